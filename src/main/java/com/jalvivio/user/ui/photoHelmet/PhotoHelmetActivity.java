/*
 * Takes a helmet photo and hands it to the view model for upload. A camera preview is added once
 * camera permission is granted on resume. The view model's take-picture event makes this screen
 * shoot. The JPEG callback then decodes the photo, shows it in the image view and passes it on as
 * Base64 for sending.
 */
package com.jalvivio.user.ui.photoHelmet;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalvivio.user.ui.photoReturn.CameraPreview;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xycx.user.R;

import me.goldze.mvvmhabit.base.BaseActivity;
import unnamed.ImageUtils;
import unnamed.PhotoHelmetBinding;
import unnamed.ToastUtils;
import unnamed.ViewModelFactory;

/** The helmet photo of a trip (bundle orderSn): a camera preview; the photo taken is shown and sent. */
public class PhotoHelmetActivity extends BaseActivity<PhotoHelmetBinding, PhotoHelmetViewModel> implements Camera.PictureCallback {
    /**
     * Null until camera permission is first granted; it is created once and kept, so later resumes
     * never add a second preview.
     */
    public CameraPreview preview;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_photo_helmet;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public PhotoHelmetViewModel initViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(PhotoHelmetViewModel.class);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            viewModel.orderSn = bundle.getString("orderSn");
        }
    }

    @Override
    public void initViewObservable() {
        viewModel.takePictureEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // With no preview or no open camera yet, for example before permission is granted,
                // the tap does nothing.
                if (preview != null && preview.camera != null) {
                    // Only the fourth argument, the JPEG callback, is set, so onPictureTaken
                    // receives compressed JPEG bytes.
                    preview.camera.takePicture(null, null, null, PhotoHelmetActivity.this);
                }
            }
        });
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        binding.img.setImageBitmap(bitmap);
        viewModel.uploadImage(ImageUtils.bitmapToBase64(bitmap));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission is asked on every resume, so a grant given after leaving and returning to the
        // screen still builds the preview.
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (!granted) {
                ToastUtils.showShort("相机权限被拒绝");
            } else if (preview == null) {
                preview = new CameraPreview(this);
                binding.previewF.addView(preview);
            }
        });
    }
}
