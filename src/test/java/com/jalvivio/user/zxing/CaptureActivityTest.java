/*
 * Feeds preview frames to CaptureActivity through Robolectric's shadow camera. A decoded QR text
 * must arrive on the RxBus token the caller passed in the scan extra, and the activity must then
 * finish. It also checks the map's scan paths: a logged-out user is sent to login, and a scanned
 * bike opens the unlock screen its serial selects. Frames are drawn with ZXing's QRCodeWriter so
 * the decoder sees a real code.
 */
package com.jalvivio.user.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.map.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MapBinding;
import unnamed.RxBus;

/** A QR code in the camera's frames reaches the token its caller gave. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** An NV21 frame of the preview's size whose luminance shows the QR code of text. */
    private static byte[] frame(String text, Camera.Size size) throws Exception {
        // The code is a square the size of the shorter preview side, drawn in the top-left corner.
        // A 640×480 preview gets a 480×480 code.
        int side = Math.min(size.width, size.height);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width×height luminance bytes followed by half as many chroma bytes, hence
        // 3/2. For 640×480 that is 460800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma. The loop below overwrites only the luminance plane, so the chroma
        // half keeps this value.
        Arrays.fill(data, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become 0, and everything else, including the area beside the code,
                // becomes 255, giving full contrast.
                data[y * size.width + x] = (byte) (x < side && y < side && qr.get(x, y) ? 0 : 255);
            }
        }
        return data;
    }

    private static void openCamera(CaptureActivity capture) {
        // As Android does: the callbacks in the order they were added, the preview's own first.
        SurfaceHolder holder = capture.preview.getHolder();
        // The preview's own callback runs first so its camera is open before the other registered
        // callbacks run. The loop skips it to avoid a second call.
        capture.preview.surfaceCreated(holder);
        for (SurfaceHolder.Callback callback : shadowOf(capture.preview).getFakeSurfaceHolder().getCallbacks()) {
            if (callback != capture.preview) callback.surfaceCreated(holder);
        }
    }

    @Test
    public void aQrCodeInThePreviewIsSentOnTheCallersToken() throws Exception {
        List<String> received = new ArrayList<>();
        Object recipient = new Object();
        // Listens for String messages on the SCAN_TEST token, the same token passed to the
        // activity in the scan extra. recipient is the key unregistered at the end.
        RxBus.getDefault().register(recipient, "SCAN_TEST", String.class, received::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("scan", "SCAN_TEST");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        openCamera(capture);
        Camera camera = capture.preview.camera;

        // A blank frame of the right size holds no code, so nothing may be sent and the activity
        // keeps scanning.
        shadowOf(camera).invokePreviewCallback(new byte[camera.getParameters().getPreviewSize().width
                * camera.getParameters().getPreviewSize().height * 3 / 2]);
        assertTrue(received.isEmpty());

        shadowOf(camera).invokePreviewCallback(frame("https://bike.example/qr?sn=80000007", camera.getParameters().getPreviewSize()));
        // The text arrives once and unchanged, and the activity finishes after sending it.
        assertEquals(Arrays.asList("https://bike.example/qr?sn=80000007"), received);
        assertTrue(capture.isFinishing());
        RxBus.getDefault().unregister(recipient);
    }

    @Test
    public void theMapsScanButtonSendsALoggedOutUserToLogin() throws Exception {
        TestSupport.server();
        // Nothing logs in before this, so the map sees a logged-out user.
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        MapBinding b = TestSupport.binding(map);
        b.executePendingBindings();
        assertEquals("扫码用车", b.contentMainBottom.scanTitle.getText().toString());
        b.contentMainBottom.scanButton.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        List<String> started = new ArrayList<>();
        // Collects every started intent, since the map may also start screens of its own. Only the
        // presence of the login screen is asserted.
        for (Intent next; (next = shadowOf(map).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.contains("com.jalvivio.user.ui.login.NewLoginActivity"));
    }

    @Test
    public void aBikeScannedFromTheMapOpensItsUnlockScreen() throws Exception {
        standin.server.StandInServer server = TestSupport.server();
        TestSupport.logIn(server, "13800000601");
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        // Sends each nearby bike's link on the default scan token, as the scanner would. Ad
        // screens the map starts are skipped when looking for the resulting screen.
        for (com.jalvivio.user.entity.CarEntity bike : unnamed.AppRepository.getInstance()
                .nearbicycle(TestSupport.args("latitude", 39.9087, "longitude", 116.3975)).blockingFirst().getResult()) {
            RxBus.getDefault().send("https://bike.example/qr?sn=" + bike.getBicycleSn(), CaptureActivity.SCAN_DEFAULT);
            Intent[] next = new Intent[1];
            TestSupport.await(() -> {
                for (Intent i; (i = shadowOf(map).getNextStartedActivity()) != null; ) {
                    if (!i.getComponent().getClassName().endsWith("TopAdvActivity")) next[0] = i;
                }
                return next[0] != null;
            });
            // A serial divisible by 3 opens UnlockActivity with the serial as an extra; others
            // open UnlockZCFragment. For example, 12 opens UnlockActivity and 13 opens the
            // fragment. The test returns at the first such bike, so the fragment check covers only
            // the bikes listed before it.
            if (Long.parseLong(bike.getBicycleSn()) % 3 == 0) {
                assertEquals(com.jalvivio.user.ui.unlock.UnlockActivity.class.getName(), next[0].getComponent().getClassName());
                assertEquals(bike.getBicycleSn(), next[0].getStringExtra("bicycleSn"));
                return;
            }
            assertEquals(com.jalvivio.user.ui.unlockZC.UnlockZCFragment.class.getCanonicalName(), next[0].getStringExtra(me.goldze.mvvmhabit.base.ContainerActivity.FRAGMENT));
        }
    }
}
