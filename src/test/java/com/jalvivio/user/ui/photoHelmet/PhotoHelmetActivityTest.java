/*
 * Runs PhotoHelmetActivity for a ride booked on a free bike, using the camera helpers of
 * PhotoReturnActivityTest. The order of steps matters: the preview surface is created first, then
 * the shutter view is clicked so a picture is requested, and only then is the picture delivered.
 * The test checks that the photo is shown, the page finishes and the server holds one empty remark
 * for the order, and it locks the bike at the end.
 */
package com.jalvivio.user.ui.photoHelmet;

import static com.jalvivio.user.TestSupport.args;
import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.ui.photoReturn.PhotoReturnActivityTest.deliverPicture;
import static com.jalvivio.user.ui.photoReturn.PhotoReturnActivityTest.openCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;

import com.jalvivio.user.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.PhotoFixtures;
import standin.server.StandInServer;
import unnamed.AppRepository;
import unnamed.PhotoHelmetBinding;

/** The helmet photo of a trip is taken, shown and sent. */
@RunWith(RobolectricTestRunner.class)
public class PhotoHelmetActivityTest {

    @Test
    public void theHelmetPhotoIsTakenAndSent() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.readyToRide(server, "13800001402");
        String bicycleSn = TestSupport.freeBike().getBicycleSn();
        String orderSn = AppRepository.getInstance().rideBook(args("bicycleSn", bicycleSn)).blockingFirst().getResult().getOrderSn();
        // Granted on the application before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        PhotoHelmetActivity page = Robolectric.buildActivity(PhotoHelmetActivity.class,
                new Intent().putExtra("orderSn", orderSn)).setup().get();
        PhotoHelmetBinding b = TestSupport.binding(page);
        b.executePendingBindings();
        Camera camera = openCamera(page.preview);

        // Clicking secondaryView requests the picture; deliverPicture then invokes the JPEG
        // callback that request left on the camera.
        b.secondaryView.performClick();
        deliverPicture(camera);
        assertNotNull(b.img.getDrawable());
        await(page::isFinishing);
        // The helmet photo carries no words, so the one remark stored for the order is empty.
        assertEquals(List.of(""), PhotoFixtures.remarks(server, orderSn));
        // Locking the bike ends the ride booked at the start.
        server.lockBike(bicycleSn);
    }
}
