package com.jalvivio.user.zxing;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalvivio.user.ui.base.viewModel.ScanBoxViewModel;
import com.jalvivio.user.ui.photoReturn.CameraPreview;
import com.xycx.user.R;

import me.goldze.mvvmhabit.base.BaseActivity;
import unnamed.ActivityCaptureBinding;
import unnamed.RxBus;

/**
 * Scans a QR code from the camera's preview frames and sends its text on the Messenger token given
 * in the "scan" extra (SCAN_DEFAULT without one), then closes.
 */
public class CaptureActivity extends BaseActivity<ActivityCaptureBinding, ScanBoxViewModel> implements Camera.PreviewCallback {
    /** The token of a scan started without a "scan" extra. */
    public static final String SCAN_DEFAULT = "CaptureActivity.SCAN_DEFAULT";

    public CameraPreview preview;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_capture;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        viewModel.setTitleText("扫一扫");
        viewModel.setHintText("将车身二维码放入框内，即可自动扫描");
        preview = new CameraPreview(this);
        // Added after the preview's own callback, so the camera is open when this one runs.
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                preview.camera.setPreviewCallback(CaptureActivity.this);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        binding.previewFrame.addView(preview);
    }

    /** Decodes one preview frame (NV21); a frame without a readable code waits for the next. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            camera.setPreviewCallback(null);
            String token = getIntent().getStringExtra("scan");
            RxBus.getDefault().send(text, token != null ? token : SCAN_DEFAULT);
            finish();
        } catch (ReaderException e) {
            reader.reset();
        }
    }
}
