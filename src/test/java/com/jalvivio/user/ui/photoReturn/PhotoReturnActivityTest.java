/*
 * Tests PhotoReturnActivity with a camera driven by hand. openCamera creates the preview surface
 * and returns the camera it opened, and deliverPicture feeds a small JPEG into the camera's
 * pending JPEG callback. A ride is booked first so the return has an orderSn, and a plain object
 * registered on RxBus under PHOTO_RETURN_TOKEN collects what the riding screen is told. The second
 * test checks how preview and picture sizes are picked from what the camera offers, and that a
 * pause and resume keeps a single preview.
 */
package com.jalvivio.user.ui.photoReturn;

import static com.jalvivio.user.TestSupport.args;
import static com.jalvivio.user.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.runCar.RunCarViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.server.PhotoFixtures;
import standin.server.StandInServer;
import unnamed.AppRepository;
import unnamed.PhotoReturnBindingImpl;
import unnamed.RxBus;

/** The return photo of a ride, with the rider's words, reaches the server and the riding screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoReturnActivityTest {

    /** The camera is a device: its preview surface comes up, and a JPEG arrives for the picture asked for. */
    public static Camera openCamera(CameraPreview preview) {
        // Calling surfaceCreated directly plays the surface coming up; the preview's camera field
        // is read only after that call.
        preview.surfaceCreated(preview.getHolder());
        return preview.camera;
    }

    /**
     * Must follow a click that calls takePicture, because the callback comes from Camera's private
     * mJpegCallback field, which holds the JPEG callback passed to that call. A 64x48 bitmap
     * compressed at quality 80 gives a valid JPEG to hand over.
     */
    public static void deliverPicture(Camera camera) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        Camera.PictureCallback callback = ReflectionHelpers.getField(camera, "mJpegCallback");
        callback.onPictureTaken(jpeg.toByteArray(), camera);
    }

    @Test
    public void aPhotoWithWordsIsSentAndTheRidingScreenIsTold() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.readyToRide(server, "13800001401");
        String bicycleSn = TestSupport.freeBike().getBicycleSn();
        String orderSn = AppRepository.getInstance().rideBook(args("bicycleSn", bicycleSn)).blockingFirst().getResult().getOrderSn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<String> told = new ArrayList<>();
        Object ridingScreen = new Object();
        RxBus.getDefault().register(ridingScreen, RunCarViewModel.PHOTO_RETURN_TOKEN, String.class, told::add);

        PhotoReturnActivity page = Robolectric.buildActivity(PhotoReturnActivity.class,
                new Intent().putExtra("orderSn", orderSn)).setup().get();
        PhotoReturnBindingImpl b = TestSupport.binding(page);
        b.executePendingBindings();
        Camera camera = openCamera(page.preview);

        // Submitting before any picture is taken only toasts.
        b.submitView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("图片不能为空!", ShadowToast.getTextOfLatestToast());

        // The typed remark is sent with the photo; clicking countView requests the picture that
        // deliverPicture then supplies.
        b.remarksEdit.setText("停在白线内");
        b.countView.performClick();
        deliverPicture(camera);
        b.submitView.performClick();
        // The listener gets exactly one message. By then the page is finishing and the server
        // holds the remark for the order.
        await(() -> !told.isEmpty());
        assertEquals(List.of("拍照完成"), told);
        assertTrue(page.isFinishing());
        assertEquals(List.of("停在白线内"), PhotoFixtures.remarks(server, orderSn));
        // Unregistering removes the listener registered above, and locking the bike ends the ride
        // booked at the start.
        RxBus.getDefault().unregister(ridingScreen);
        server.lockBike(bicycleSn);
    }

    @Test
    public void theCameraGetsSizesItOffersAndAResumeKeepsItsPreview() throws Exception {
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // This camera offers one preview size, in which it takes no pictures.
        Camera offered = Camera.open();
        // 640x480 is the only preview size and is not among the picture sizes 1280x960 and
        // 800x600, so the picture size is chosen on its own: 1280 wide here. The test relies on
        // the activity's camera reporting these parameters.
        offered.getParameters().set("preview-size-values", "640x480");
        offered.getParameters().set("picture-size-values", "1280x960,800x600");
        offered.release();
        ActivityController<PhotoReturnActivity> controller = Robolectric.buildActivity(PhotoReturnActivity.class).setup();
        PhotoReturnActivity page = controller.get();
        CameraPreview preview = page.preview;
        Camera.Parameters params = openCamera(preview).getParameters();
        assertEquals(640, params.getPreviewSize().width);
        assertEquals(1280, params.getPictureSize().width);

        // After a pause and a resume the page still holds the same CameraPreview, and the frame
        // layout has one child rather than a second preview.
        controller.pause().resume();
        assertSame(preview, page.preview);
        assertEquals(1, page.mFrameLayout.getChildCount());
    }
}
