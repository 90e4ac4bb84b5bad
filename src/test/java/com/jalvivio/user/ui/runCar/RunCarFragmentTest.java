/*
 * Checks the riding screen RunCarFragment for a ride booked through the repository. The tests
 * cover that MapActivity leads to it while a ride is under way, and that it shows the bike, rings
 * it and passes the orderSn to the helmet purchase and to each entry screen. They also check that
 * the server locking the bike ends the ride and opens the trip detail. Messages sent on RxBus
 * under the helmet and photo tokens update the screen's labels. The rental test books a plan
 * instead and follows the return into one of two branches, chosen by the moveAmount the server
 * reports.
 */
package com.jalvivio.user.ui.runCar;

import static com.jalvivio.user.TestSupport.args;
import static com.jalvivio.user.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.ui.map.MapActivity;
import com.jalvivio.user.ui.pay.PayActivity;
import com.jalvivio.user.ui.trace.TraceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.AppRepository;
import unnamed.FragmentRunCarBinding;
import unnamed.RxBus;

/** The riding screen shows the ride under way and its entries. */
@RunWith(RobolectricTestRunner.class)
public class RunCarFragmentTest {

    @Test
    public void theMapOpensTheRideUnderWay() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.readyToRide(server, "13800000302");
        AppRepository.getInstance().rideBook(args("bicycleSn", TestSupport.freeBike().getBicycleSn())).blockingFirst();
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        // Each check drains every intent started so far and collects its fragment name. The test
        // passes once RunCarFragment is among them, whatever else the map started.
        java.util.List<String> started = new java.util.ArrayList<>();
        await(() -> {
            for (Intent next; (next = shadowOf(map).getNextStartedActivity()) != null; ) {
                started.add(String.valueOf(next.getStringExtra(ContainerActivity.FRAGMENT)));
            }
            return started.contains(RunCarFragment.class.getCanonicalName());
        });
    }

    @Test
    public void showsTheRideAndRingsAndBuysAHelmetForIt() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.readyToRide(server, "13800000301");
        CarEntity bike = TestSupport.freeBike();
        String orderSn = AppRepository.getInstance().rideBook(args("bicycleSn", bike.getBicycleSn())).blockingFirst().getResult().getOrderSn();

        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(RunCarFragment.class, null)).setup().get();
        FragmentRunCarBinding b = TestSupport.binding(page);
        await(() -> {
            b.executePendingBindings();
            // The bike number appearing shows the ride data is bound. The battery then reads with
            // a percent sign, and the amount so far as 2元.
            return bike.getBicycleSn().equals(b.bicycleSn.getText().toString());
        });
        assertEquals(bike.getBattery() + "%", b.battery.getText().toString());
        assertEquals("2元", b.amount.getText().toString());

        b.ring.performClick();
        await(() -> ("车辆" + bike.getBicycleSn() + "正在响铃").equals(ShadowToast.getTextOfLatestToast()));

        // Buying a helmet opens PayActivity in scene 5 with the ride's orderSn.
        b.buyHelmet.performClick();
        ShadowLooper.idleMainLooper();
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(5, pay.getIntExtra("status", -1));
        assertEquals(orderSn, pay.getStringExtra("orderSn"));
        // Each entry opens a screen whose BUNDLE extra carries the ride's orderSn. Idling after
        // each click lets its intent be read before the next click.
        for (android.view.View entry : new android.view.View[]{b.changeBattery, b.moveCar, b.fault, b.changeBike}) {
            entry.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(orderSn, shadowOf(page).getNextStartedActivity().getBundleExtra(ContainerActivity.BUNDLE).getString("orderSn"));
        }
        // Sending on the two tokens updates the helmet and photo labels without going through
        // those screens.
        RxBus.getDefault().send("购买头盔", RunCarViewModel.TOKEN_BUY_HELMET);
        RxBus.getDefault().send("拍照完成", RunCarViewModel.PHOTO_RETURN_TOKEN);
        b.executePendingBindings();
        assertEquals("已购买头盔", b.buyHelmet.getText().toString());
        assertEquals("已拍照", b.photoReturn.getText().toString());

        // The rider locks the bike: the ride ends and its trip detail opens.
        server.lockBike(bike.getBicycleSn());
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent found, because
        // getNextStartedActivity consumes it.
        await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(TraceFragment.class.getCanonicalName(), next[0].getStringExtra(ContainerActivity.FRAGMENT));
        assertEquals(orderSn, next[0].getBundleExtra(ContainerActivity.BUNDLE).getString("orderSn"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRentalIsReturnedAsTheServerPricesIt() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.readyToRide(server, "13800000303");
        String rented = null;
        for (CarEntity car : AppRepository.getInstance().nearbicycle(args("latitude", 39.9087, "longitude", 116.3975)).blockingFirst().getResult()) {
            // The loop keeps the last car with a battery of at least 30 and a number not divisible
            // by 3; the test assumes such a car exists.
            if (car.getBattery() >= 30 && Long.parseLong(car.getBicycleSn()) % 3 != 0) rented = car.getBicycleSn();
        }
        // An hour's plan (5 yuan), paid from the balance.
        String comboSn = AppRepository.getInstance().rentBook(args("bicycleSn", rented, "comboType", 1, "comboNum", "1")).blockingFirst().getResult().getComboSn();
        // The moveAmount from the server's ride info decides which branch of the return is
        // checked.
        String moveAmount = AppRepository.getInstance().rideBicycleinfo(args()).blockingFirst().getResult().getMoveAmount();
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(RunCarFragment.class, null)).setup().get();
        FragmentRunCarBinding b = TestSupport.binding(page);
        await(() -> {
            b.executePendingBindings();
            return b.returnRent.getVisibility() == android.view.View.VISIBLE;
        });
        // Within its plan a rental owes nothing yet; the battery swap is booked on its plan.
        assertEquals("0元", b.amount.getText().toString());
        // The comboSn is checked through the BUNDLE extra of the screen the swap entry starts.
        b.changeBattery.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(comboSn, shadowOf(page).getNextStartedActivity().getBundleExtra(ContainerActivity.BUNDLE).getString("comboSn"));
        b.returnRent.performClick();
        if ("0".equals(moveAmount)) {
            // Inside a parking site and within its plan: the bike is just locked.
            await(() -> "租车时长内，请在停车点锁车还车".equals(ShadowToast.getTextOfLatestToast()));
        } else {
            // Outside a parking site: the moving fee is paid on the rental scene 7.
            ShadowLooper.idleMainLooper();
            // Scene 7 carries the fee twice, as moveAmount and as amount.
            Intent pay = shadowOf(page).getNextStartedActivity();
            assertEquals(7, pay.getIntExtra("status", -1));
            assertEquals(moveAmount, pay.getStringExtra("moveAmount"));
            assertEquals(moveAmount, pay.getStringExtra("amount"));
        }
        // Locking ends the rental on either branch.
        server.lockBike(rented);
    }
}
