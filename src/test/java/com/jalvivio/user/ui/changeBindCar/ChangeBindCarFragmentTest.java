/*
 * Starts a ride on one bike, then opens the change-bike screen with the ride's order, old bike and
 * bind mode. It feeds the screen a scanned QR link for another free bike through RxBus. After the
 * subtitle names the new bike, the bind button confirms the change. The test then checks the
 * toast, that the screen closed, and that the server's ride info now holds the new bike.
 */
package com.jalvivio.user.ui.changeBindCar;

import static com.jalvivio.user.TestSupport.args;
import static com.jalvivio.user.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.entity.CarEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.AppRepository;
import unnamed.FragmentChangeBindCarBinding;
import unnamed.RxBus;

/** The bike of a ride under way changed for a scanned one. */
@RunWith(RobolectricTestRunner.class)
public class ChangeBindCarFragmentTest {

    @Test
    public void theScannedBikeIsBoundToTheRide() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.readyToRide(server, "13800001601");
        AppRepository repository = AppRepository.getInstance();
        String oldSn = TestSupport.freeBike().getBicycleSn();
        // The ride is booked directly through the repository, so the screen opens on a ride that
        // is already under way.
        String orderSn = repository.rideBook(args("bicycleSn", oldSn)).blockingFirst().getResult().getOrderSn();
        // Taken after the booking, when the first bike is no longer free.
        CarEntity newBike = TestSupport.freeBike();
        // Where the map last placed the user.
        unnamed.AppCache.getInstance().put("lat", "39.9087");
        unnamed.AppCache.getInstance().put("lng", "116.3975");

        Bundle bundle = new Bundle();
        bundle.putString("orderSn", orderSn);
        bundle.putString("bicycleSn", oldSn);
        bundle.putString("bindMode", "1");
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(ChangeBindCarFragment.class, bundle)).setup().get();
        FragmentChangeBindCarBinding b = TestSupport.binding(page);
        // The hint naming the new bike shows that the screen has loaded the bikes around the
        // cached location.
        await(() -> {
            b.executePendingBindings();
            return b.hint.getText().toString().contains(newBike.getBicycleSn());
        });

        // The scan reaches the view model as an RxBus event under its tag. The bike number is
        // carried in the sn parameter of the scanned link.
        RxBus.getDefault().send("https://bike.example/qr?sn=" + newBike.getBicycleSn(), ChangeBindCarViewModel.SCAN_EVENT_TAG);
        await(() -> {
            b.executePendingBindings();
            return ("更换为车辆 " + newBike.getBicycleSn()).equals(b.subtitle.getText().toString());
        });
        b.bind.performClick();
        await(() -> "换车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.isFinishing());
        // The server, not the screen, is the proof: the ride's bike number is now the new one.
        assertEquals(newBike.getBicycleSn(), repository.rideBicycleinfo(args()).blockingFirst().getResult().getBicycleSn());
        // The new bike is locked on the server at the end of the test.
        server.lockBike(newBike.getBicycleSn());
    }
}
