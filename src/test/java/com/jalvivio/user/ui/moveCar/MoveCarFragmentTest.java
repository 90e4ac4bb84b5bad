/*
 * Books a car move during a ride and checks where the fee is paid. Both tests use
 * ChangeBatteryFragmentTest's helpers to start a ride and open the screen with the bike and order
 * number. loaded() then waits until the service hours from the server show. When the balance
 * covers the 5-yuan fee, the booking goes through and the reservation detail opens; when it does
 * not, PayActivity starts with the fee and the amount still to pay.
 */
package com.jalvivio.user.ui.moveCar;

import static com.jalvivio.user.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.ui.changeBattery.ChangeBatteryFragmentTest;
import com.jalvivio.user.ui.pay.PayActivity;
import com.jalvivio.user.ui.reservationDetail.ReservationDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.FragmentMoveCarBinding;

/** A car move booked during a ride, its fee from the balance or on the payment screen. */
@RunWith(RobolectricTestRunner.class)
public class MoveCarFragmentTest {

    /**
     * Polls with flushed bindings until the time range shows the server's service hours; the pay
     * button and fee tip are read only after this.
     */
    private static FragmentMoveCarBinding loaded(ContainerActivity page) throws InterruptedException {
        FragmentMoveCarBinding b = TestSupport.binding(page);
        await(() -> {
            b.executePendingBindings();
            return b.timeRange.getText().toString().equals("08:00-12:00 14:00-20:00");
        });
        return b;
    }

    @Test
    public void aMoveTheBalancePaysOpensItsDetailOnceTheAgreementIsRead() throws Exception {
        StandInServer server = TestSupport.server();
        CarEntity bike = TestSupport.freeBike();
        String orderSn = ChangeBatteryFragmentTest.ride(server, "13800017001");
        ContainerActivity page = ChangeBatteryFragmentTest.open(MoveCarFragment.class, bike, orderSn);
        FragmentMoveCarBinding b = loaded(page);
        assertEquals("支付挪车费5元", b.payButton.getText().toString());
        assertEquals("2.服务费5元,支付后30分钟内完成挪车", b.serviceFeeTip.getText().toString());

        // With the agreement not ticked, the click is refused with a toast and starts nothing.
        b.payButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先阅读协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        b.agreementIcon.performClick();
        b.payButton.performClick();
        // peekNextStartedActivity leaves the intent in the queue, so the next line can take it.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ReservationDetailFragment.class.getCanonicalName(), detail.getStringExtra(ContainerActivity.FRAGMENT));
        // The detail screen receives batteryOrShift as 1 in its bundle.
        assertEquals(1, detail.getBundleExtra(ContainerActivity.BUNDLE).getInt("batteryOrShift"));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // The user's balance is left at 5.0 after the fee is paid from it.
        assertEquals(5.0, server.user("13800017001").get("balance"));
    }

    @Test
    public void aMoveTheBalanceDoesNotCoverIsPaidOnThePaymentScreen() throws Exception {
        StandInServer server = TestSupport.server();
        CarEntity bike = TestSupport.freeBike();
        // This ride leaves the user one yuan, less than the 5-yuan fee.
        String orderSn = ChangeBatteryFragmentTest.rideWithOneYuan(server, "13800017002", bike);
        ContainerActivity page = ChangeBatteryFragmentTest.open(MoveCarFragment.class, bike, orderSn);
        FragmentMoveCarBinding b = loaded(page);
        b.agreementIcon.performClick();
        b.payButton.performClick();

        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets status 8, the full fee "5" as moveAmount and "4" as amount, that
        // is, 5 less the 1 already held.
        assertEquals(8, pay.getIntExtra("status", -1));
        assertEquals("5", pay.getStringExtra("moveAmount"));
        assertEquals("4", pay.getStringExtra("amount"));
    }
}
