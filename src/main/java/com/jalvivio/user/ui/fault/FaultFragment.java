/*
 * Collects a bike fault report. It copies the launch arguments into the view model, lets the user
 * toggle seven bike-part views, and opens the scan screen and the camera. When the view model
 * fires its events, the fragment reacts. faultSelectEvent reads the toggles back into the view
 * model's flags before it asks for the matching faults. cameraEvent starts a capture whose
 * thumbnail comes back through onActivityResult as a preview and as a Base64 data URI.
 * messageEvent shows a one-button dialog.
 */
package com.jalvivio.user.ui.fault;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.jalvivio.user.zxing.CaptureActivity;
import com.xycx.user.R;

import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentFaultBinding;
import unnamed.ImageUtils;
import unnamed.MessageDialog;
import unnamed.RecyclerAdapter;
import unnamed.ViewModelFactory;

/**
 * Fault report of a bike: the parts of the bike and their fault types, a description and a picture.
 * Started with {orderSn, carNum, endTime, faultSource} by the trip detail and customer service.
 */
public class FaultFragment extends BaseFragmentWithViewModel<FragmentFaultBinding, FaultViewModel> {
    /**
     * Request code of the camera capture; onActivityResult handles only results carrying this
     * code.
     */
    private static final int TAKE_PHOTO = 1;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_fault;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public FaultViewModel initViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(requireActivity().getApplication())).get(FaultViewModel.class);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // orderSn and the car number fall back to empty strings when the argument is absent.
            viewModel.orderSn = bundle.getString("orderSn", "");
            viewModel.bicycleSn.set(bundle.getString("carNum", ""));
            // The default is the view model's own value, so faultSource stays as it was when the
            // argument is missing.
            viewModel.faultSource = bundle.getString("faultSource", viewModel.faultSource);
        }
        binding.setAdapter(new RecyclerAdapter());
        for (View part : new View[]{binding.partHandle, binding.partOther, binding.partHelmet, binding.partCushion,
                binding.partFrontWheel, binding.partCarBody, binding.partAfterWheel}) {
            // Each part acts as a toggle. The selection lives only in the view state until
            // faultSelectEvent copies it into the view model.
            part.setOnClickListener(v -> v.setSelected(!v.isSelected()));
        }
        // The scan screen answers on the bus key it is given, which the view model listens on.
        binding.scanView.setOnClickListener(v -> {
            Bundle scan = new Bundle();
            scan.putString("scan", FaultViewModel.SCAN_FAULT_EVENT);
            startActivity(CaptureActivity.class, scan);
        });
        // Runs after the arguments are copied, so the view model already holds orderSn and the car
        // number when it starts.
        viewModel.requestNetWork();
    }

    @Override
    public void initViewObservable() {
        // The capture intent sets no output file, so the result carries only the small thumbnail
        // bitmap under the extra "data".
        viewModel.events.cameraEvent.observe(this, o -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO));
        viewModel.events.faultSelectEvent.observe(this, o -> {
            // Copies the seven toggles as they are when the event fires. Only then does
            // getSelectFault run, so the list follows the current selection.
            viewModel.handleEnabled = binding.partHandle.isSelected();
            viewModel.otherEnabled = binding.partOther.isSelected();
            viewModel.helmetEnabled = binding.partHelmet.isSelected();
            viewModel.cushionEnabled = binding.partCushion.isSelected();
            viewModel.frontWheelEnabled = binding.partFrontWheel.isSelected();
            viewModel.carBodyEnabled = binding.partCarBody.isSelected();
            viewModel.afterWheelEnabled = binding.partAfterWheel.isSelected();
            viewModel.getSelectFault();
            viewModel.faultListVisibility.set(View.VISIBLE);
        });
        viewModel.events.messageEvent.observe(this, message -> new MessageDialog.Builder(requireActivity())
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("我知道了", (dialog, which) -> dialog.dismiss())
                .create(R.layout.custom_dialog_layout)
                .show());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a result without data leaves any earlier picture and faultImage
        // unchanged.
        if (requestCode == TAKE_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            viewModel.imageDrawable.set(new BitmapDrawable(getResources(), bitmap));
            // The same bitmap is shown and also sent, prefixed as a JPEG data URI so the text
            // carries its own type.
            viewModel.faultImage = "data:image/jpeg;base64," + ImageUtils.bitmapToBase64(bitmap);
            viewModel.imageVisibility.set(View.VISIBLE);
        }
    }
}
