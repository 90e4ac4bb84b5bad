/*
 * Shows the appeal form and feeds what the user enters into AppealViewModel. initData copies the
 * order and plan serials from the intent, draws the four type checkboxes from the view model's
 * flags and wires their toggles and the 200-character counter. initViewObservable opens the camera
 * or a notice dialog when the view model fires its events. onActivityResult turns the camera's
 * picture into a JPEG data URI on the view model, which the form then shows.
 */
package com.jalvivio.user.ui.appeal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.xycx.user.R;

import me.goldze.mvvmhabit.base.BaseActivity;
import unnamed.AppealBinding;
import unnamed.ImageUtils;
import unnamed.MessageDialog;
import unnamed.ViewModelFactory;

/**
 * The appeal form of a ride order ("orderSn"), or of one plan of a rental order ("orderSn" and
 * "comboSn"): the types, a description and a picture from the camera.
 */
public class AppealActivity extends BaseActivity<AppealBinding, AppealViewModel> {
    /**
     * Request code for the camera; onActivityResult matches it so results of other requests are
     * ignored.
     */
    private static final int TAKE_PHOTO = 1;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_appeal;
    }

    @Override
    public int initVariableId() {
        // The binding variable slot the base class uses to bind the view model to the layout.
        return 3;
    }

    @Override
    public AppealViewModel initViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(AppealViewModel.class);
    }

    @Override
    public void initData() {
        // Without extras, orderSn and comboSn keep whatever the view model already holds.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            viewModel.orderSn = bundle.getString("orderSn", "");
            // Defaults to "", which leaves the appeal tied to the ride order alone; a non-empty
            // value ties it to one plan of a rental order.
            viewModel.comboSn = bundle.getString("comboSn", "");
        }
        // The icons are drawn from the view model's flags, not set unchecked. The view model comes
        // from ViewModelProviders and outlives the activity on rotation, so the flags may already
        // be set, and the boxes must match them.
        viewModel.typeOneIcon.set(typeIcon(viewModel.hasTypeOne));
        viewModel.typeTwoIcon.set(typeIcon(viewModel.hasTypeTwo));
        viewModel.typeThreeIcon.set(typeIcon(viewModel.hasTypeThree));
        viewModel.typeOtherIcon.set(typeIcon(viewModel.hasTypeOther));
        // Each click flips the flag and redraws only that box's icon; the four types are
        // independent, so any number of them may be checked.
        binding.typeOneView.setOnClickListener(v -> {
            viewModel.hasTypeOne = !viewModel.hasTypeOne;
            viewModel.typeOneIcon.set(typeIcon(viewModel.hasTypeOne));
        });
        binding.typeTwoView.setOnClickListener(v -> {
            viewModel.hasTypeTwo = !viewModel.hasTypeTwo;
            viewModel.typeTwoIcon.set(typeIcon(viewModel.hasTypeTwo));
        });
        binding.typeThreeView.setOnClickListener(v -> {
            viewModel.hasTypeThree = !viewModel.hasTypeThree;
            viewModel.typeThreeIcon.set(typeIcon(viewModel.hasTypeThree));
        });
        binding.typeOtherView.setOnClickListener(v -> {
            viewModel.hasTypeOther = !viewModel.hasTypeOther;
            viewModel.typeOtherIcon.set(typeIcon(viewModel.hasTypeOther));
        });
        // Recomputes the counter on every change, for example 37 characters shows "37/200".
        viewModel.appealContent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.tvNumber.setText(viewModel.appealContent.get().length() + "/200");
            }
        });
    }

    /**
     * Picks the checked or unchecked check-box drawable for one type.
     */
    private Drawable typeIcon(boolean selected) {
        return ContextCompat.getDrawable(this, selected ? R.mipmap.icon_check_select : R.mipmap.icon_check_normal);
    }

    @Override
    public void initViewObservable() {
        // The picture frame's click: the camera takes the appeal's picture.
        viewModel.viewEvents.cameraEvent.observe(this, o -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO));
        // Each message the view model posts opens a dialog with one button that only dismisses it.
        viewModel.viewEvents.messageEvent.observe(this, message -> new MessageDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("我知道了", (dialog, which) -> dialog.dismiss())
                .create(R.layout.custom_dialog_layout)
                .show());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, or a missing result intent, leaves the picture and the view model
        // untouched.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && data != null) {
            // The camera returns this small bitmap in the "data" extra because no output file was
            // asked for in the capture intent.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            binding.ivCarame.setImageBitmap(bitmap);
            // The picture is kept on the view model as a data URI: the prefix followed by the
            // JPEG's Base64 text.
            viewModel.appealImage = "data:image/jpeg;base64," + ImageUtils.bitmapToBase64(bitmap);
            // The content area under the picture frame is shown only once a picture exists.
            viewModel.contentVisibility.set(View.VISIBLE);
        }
    }
}
