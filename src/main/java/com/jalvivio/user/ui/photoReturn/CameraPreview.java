package com.jalvivio.user.ui.photoReturn;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

import unnamed.AppConstants;

/**
 * Opens the default camera when its surface is created and releases it when the surface is
 * destroyed. The camera field is null outside that span, so callers must null-check it.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public final SurfaceHolder surfaceHolder;
    public Camera camera;


    public CameraPreview(Context context) {
        super(context);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        camera = Camera.open();
        try {
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            int width = 0;
            int height = 0;
            // take the first valid size of those offered
            if (sizes.size() > 0) {
                for (Camera.Size s : sizes) {
                    // Skips sizes with negative dimensions. With no offered size, width and height
                    // stay 0 when passed to the size setters below.
                    if (s.width < 0 || s.height < 0) continue;
                    width = s.width;
                    height = s.height;
                    break;
                }
            }
            params.set("jpeg-quality", 50);
            params.setRotation(90);
            params.setFocusMode("continuous-picture");
            // Preview and picture use the same size where the camera offers it for pictures;
            // else the picture takes the camera's first picture size.
            params.setPreviewSize(width, height);
            Camera.Size picture = camera.new Size(width, height);
            if (!params.getSupportedPictureSizes().contains(picture)) {
                picture = params.getSupportedPictureSizes().get(0);
            }
            params.setPictureSize(picture.width, picture.height);
            Log.i("设置", width+","+height);
            camera.setParameters(params);
            // The preview display has to be attached before startPreview. This call is the source
            // of the caught IOException.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            camera.setDisplayOrientation(90);

        } catch (IOException e) {
            Log.e(AppConstants.TAG, e.toString());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }



    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Stops the preview before releasing. Nulling camera makes the activity's null checks skip
        // capture and restart afterwards.
        this.surfaceHolder.removeCallback(this);
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }
}
