/*
 * Covers renting a second bike while a rental is under way. The rider rents one bike for an hour
 * through AppRepository, and then the rental screen for another bike is driven through rentAnHour.
 * The test expects the app to open TraceZCFragment for the running rental instead of renting the
 * second bike. That order screen's renew button opens the rental screen for the first bike again,
 * titled for renewal. Renewing from the remaining balance closes that screen and leaves the
 * balance at zero.
 */
package com.jalvivio.user.ui.traceZC;

import static com.jalvivio.user.TestSupport.args;
import static com.jalvivio.user.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.ui.unlockZC.UnlockZCFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.AppRepository;
import unnamed.FragmentTraceZcBinding;
import unnamed.UnlockZCBinding;

/** Renting while a rental runs opens that rental order, whose renewal adds a plan to it. */
@RunWith(RobolectricTestRunner.class)
public class TraceZCFragmentTest {

    /**
     * Asks the server for bikes near fixed coordinates and keeps, in the server's order, those
     * whose serial leaves 1 when divided by 3. parseLong throws if a serial is not a whole number.
     * The test needs at least two matches, since it reads indexes 0 and 1.
     */
    private static List<CarEntity> rentalBikes() {
        List<CarEntity> bikes = new ArrayList<>();
        for (CarEntity car : AppRepository.getInstance().nearbicycle(args("latitude", 39.96, "longitude", 116.46)).blockingFirst().getResult()) {
            if (Long.parseLong(car.getBicycleSn()) % 3 == 1) bikes.add(car);
        }
        return bikes;
    }

    /** A screen opened as the app opened it, with its bindings done. */
    private static ContainerActivity open(Intent intent) {
        // Builds the container from an intent the app itself started and runs setup, so the screen
        // gets the app's own extras.
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    /** The rental screen after an hour chosen and the agreement ticked: confirmed. */
    private static UnlockZCBinding rentAnHour(ContainerActivity page) throws Exception {
        UnlockZCBinding b = TestSupport.binding(page);
        await(() -> {
            b.executePendingBindings();
            // The plan list loads asynchronously, so the wait needs all four rows before one is
            // picked.
            return b.recyclerView.getAdapter() != null && b.recyclerView.getAdapter().getItemCount() == 4;
        });
        // Runs main-looper work due within the next 100 ms before any row is clicked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        b.recyclerView.getChildAt(1).performClick();
        b.agreeView.performClick();
        // The agreement is ticked before confirming.
        b.confirmButton.performClick();
        return b;
    }

    /**
     * Waits for the screen to start something and returns that intent. It is held in a one-element
     * array because the lambda cannot reassign a local and the call removes the intent from the
     * queue.
     */
    private static Intent next(ContainerActivity page) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aRentalUnderWayIsShownAndRenewed() throws Exception {
        StandInServer server = TestSupport.server();
        String phone = "13800000906";
        TestSupport.readyToRide(server, phone);
        List<CarEntity> bikes = rentalBikes();
        String rented = bikes.get(0).getBicycleSn();
        // An hour (5 yuan), paid from the balance.
        assertEquals("0", AppRepository.getInstance().rentBook(args("bicycleSn", rented, "comboType", 1, "comboNum", "1")).blockingFirst().getResult().getNeedPayAmount());

        // Renting another bike: the server names the rental under way, and the app opens it.
        Bundle bundle = new Bundle();
        bundle.putString("bicycleSn", bikes.get(1).getBicycleSn());
        ContainerActivity other = open(TestSupport.screen(UnlockZCFragment.class, bundle));
        rentAnHour(other);
        Intent trace = next(other);
        assertEquals(TraceZCFragment.class.getCanonicalName(), trace.getStringExtra(ContainerActivity.FRAGMENT));
        // The running rental's order number travels in the started screen's bundle, and the order
        // screen must show it.
        String rentalSn = trace.getBundleExtra(ContainerActivity.BUNDLE).getString("orderSn");

        ContainerActivity order = open(trace);
        FragmentTraceZcBinding t = TestSupport.binding(order);
        await(() -> {
            t.executePendingBindings();
            return rentalSn.equals(t.orderSnView.getText().toString());
        });
        // A running rental offers renewal and shows the hour's 5-yuan amount.
        assertEquals(View.VISIBLE, t.reletButton.getVisibility());
        assertEquals("5元", t.amountView.getText().toString());

        // Renewing by an hour: the balance left (5 yuan) covers it, and the screen closes.
        t.reletButton.performClick();
        Intent relet = next(order);
        assertEquals(UnlockZCFragment.class.getCanonicalName(), relet.getStringExtra(ContainerActivity.FRAGMENT));
        // The renewal is for the first bike, not the one the second rental was attempted on.
        assertEquals(rented, relet.getBundleExtra(ContainerActivity.BUNDLE).getString("bicycleSn"));
        ContainerActivity renew = open(relet);
        UnlockZCBinding r = rentAnHour(renew);
        assertEquals("续租", r.titleBar.getText().toString());
        await(renew::isFinishing);
        // The 5 yuan left, minus the 5-yuan hour, leaves 0.0 in the server's record for this
        // rider.
        assertEquals(0.0, server.user(phone).get("balance"));
    }
}
