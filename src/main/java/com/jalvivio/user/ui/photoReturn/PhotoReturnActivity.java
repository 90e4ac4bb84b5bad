/*
 * Shows a live camera preview, takes one JPEG when the view model fires its take event, and stores
 * that picture in the view model as a Base64 string. initViewObservable routes the view model's
 * take and clear events to takePicture and clearPicture. Each onResume asks for the CAMERA
 * permission and, once it is granted, puts a preview into the frame layout found in initView; the
 * camera itself opens later, when that preview's surface is created. The guard in takePicture and
 * the takingPicture flag, cleared in onPictureTaken, allow one capture at a time.
 */
package com.jalvivio.user.ui.photoReturn;

import android.Manifest;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.xycx.user.R;

import me.goldze.mvvmhabit.base.BaseActivity;

import io.reactivex.functions.Consumer;
import unnamed.FragmentPhotoReturnBinding;
import unnamed.ImageUtils;
import androidx.lifecycle.Observer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import unnamed.ToastUtils;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelProviders;

public class PhotoReturnActivity extends BaseActivity<FragmentPhotoReturnBinding, PhotoReturnViewModel> implements Camera.PictureCallback {

    public static final int PICK_PHOTO = 0;

    public static final int TAKE_PHOTO = 1;


    public String fileUrl;

    public CameraPreview preview;
    public FrameLayout mFrameLayout;
    public Bitmap bitmap;
    /** True from takePicture until its picture arrives. */
    public boolean takingPicture;
    public String image;

    @Override
    public void initParam() {

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.fragment_photo_return;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the fileUrl that onSaveInstanceState stores, so the value survives the
        // activity being recreated.
        if (savedInstanceState != null) {
            fileUrl = savedInstanceState.getString("fileUrl");
        }
    }


    @Override
    public PhotoReturnViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(PhotoReturnViewModel.class);
    }

    @Override
    public void initData() {
        initView();
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // The order number from the launching intent is sent with the report; without extras
            // orderSn keeps its empty default.
            viewModel.orderSn = bundle.getString("orderSn");
        }

    }

    private void initView(){
        mFrameLayout = findViewById(R.id.preview_f);
    }

    /**
     * Runs on every onResume where CAMERA is granted. A preview whose camera is still open is
     * kept; otherwise a new preview takes the old one's place. The camera itself is opened only in
     * CameraPreview.surfaceCreated.
     */
    private void initCamera(){
        if (preview != null && preview.camera != null) {
            return;
        }
        // Replaces a preview whose camera is gone; on the first call preview is still null.
        mFrameLayout.removeView(preview);
        takingPicture = false;
        preview = new CameraPreview(this);
        mFrameLayout.addView(preview);
    }

    public void clearPicture(){
        if (preview != null && preview.camera != null) {
            // After takePicture the camera stops its preview, and stopping and starting it shows
            // the live image again. imageBase64 is not touched here, so takePicture stays blocked
            // until clearPictureCommand empties it.
            preview.camera.stopPreview();
            preview.camera.startPreview();
        }
    }


    @Override
    public void initViewObservable() {
        viewModel.events.takePictureEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                takePicture();
            }
        });
        viewModel.events.clearPictureEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                clearPicture();
            }
        });
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Log.i("数据长度", "" + data.length);
        takingPicture = false;
        // This activity is the JPEG callback passed to takePicture, so data holds JPEG bytes. The
        // bitmap is kept and turned into the Base64 string that requestSub later sends.
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        viewModel.imageBase64 = ImageUtils.bitmapToBase64(bitmap);
    }

    public void takePicture() {
        // A stored string of at least 10 characters counts as a taken picture. Further shots are
        // ignored until clearPictureCommand resets imageBase64 to "", and while one is being taken.
        if (preview != null && preview.camera != null && viewModel.imageBase64.length() < 10 && !takingPicture) {
            takingPicture = true;
            preview.camera.takePicture(null, null, null, this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fileUrl", fileUrl);
    }


    @Override
    public void onResume() {
        super.onResume();

        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            // On a first resume the camera opens only later, when the new surface
                            // is created, so clearPicture finds camera null and does nothing. If
                            // the camera is still open, initCamera returns early and clearPicture
                            // restarts the preview.
                            initCamera();
                            clearPicture();
                        }else {
                            ToastUtils.showShort("相机权限被拒绝");
                        }
                    }
                });
    }
}
