/*
 * Runs real-name verification as an Activity. When the view model emits a side through
 * identityTypeSelected, the Activity opens a content picker for images and uses that side as the
 * request code. onActivityResult decodes the picked image, shows it in the matching image view,
 * and stores it as Base64 JPEG in the view model's front or back field.
 */
package com.jalvivio.user.ui.identity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.xycx.user.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.goldze.mvvmhabit.base.BaseActivity;
import unnamed.FragmentIdentityBinding;
import unnamed.ToastUtils;
import unnamed.ViewModelFactory;

/**
 * Real-name verification. Started as an Activity wherever the server asks for verification. The
 * front and back tabs pick a photo of the ID card, which the view model sends as Base64 JPEG.
 */
public class IdentityFragment extends BaseActivity<FragmentIdentityBinding, IdentityViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.fragment_identity;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public IdentityViewModel initViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(IdentityViewModel.class);
    }

    @Override
    public void initViewObservable() {
        // 0 front, 1 back: the side is the request code of the picture pick.
        viewModel.identityTypeSelected.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer side) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The side travels as the request code, so onActivityResult knows which card face
                // the picked image belongs to.
                startActivityForResult(intent, side);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result returns quietly, and any image shown earlier stays.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap;
        // try-with-resources closes the stream. A read failure ends the same way as an image that
        // cannot be decoded, with the toast below.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            ToastUtils.showShort("图片读取失败");
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Re-encodes whatever format was picked as JPEG at quality 80. NO_WRAP then gives a single
        // Base64 line with no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        String image = Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
        // Request code 0 is the front; any other code is stored as the back.
        if (requestCode == 0) {
            binding.frontImage.setImageBitmap(bitmap);
            viewModel.identityCardFrontImg = image;
        } else {
            binding.backImage.setImageBitmap(bitmap);
            viewModel.identityCardBackImg = image;
        }
    }
}
