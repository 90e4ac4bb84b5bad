/*
 * Books battery swaps during a ride. The helpers set up a riding user, open the swap screen with
 * the ride's bundle, and wait until the server's service hours have loaded. One test books an
 * ordinary swap: it picks a time, ticks the agreement, submits, and checks that the opened
 * reservation detail shows the type, bike and time. Another test checks the two refusals in order:
 * agreement first, then time. The last books an urgent swap whose 3 yuan fee exceeds a 1 yuan
 * balance, which leads to PayActivity with status 9.
 */
package com.jalvivio.user.ui.changeBattery;

import static com.jalvivio.user.TestSupport.args;
import static com.jalvivio.user.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.ui.pay.PayActivity;
import com.jalvivio.user.ui.reservationDetail.ReservationDetailFragment;
import com.xycx.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.AppRepository;
import unnamed.ChangeBatteryBinding;
import unnamed.FragmentReservationDetailBinding;

/** A battery swap booked during a ride, ordinary at a chosen time or urgent for a fee. */
@RunWith(RobolectricTestRunner.class)
public class ChangeBatteryFragmentTest {

    /** The riding screen's entry: the ride's values in the bundle. */
    public static ContainerActivity open(Class<?> screen, CarEntity bike, String orderSn) {
        // The screen reads the ride's values from this bundle. Only the order number and the
        // bike's number carry data here.
        Bundle bundle = new Bundle();
        bundle.putString("orderSn", orderSn);
        bundle.putString("bicycleId", "");
        bundle.putString("bicycleSn", bike.getBicycleSn());
        bundle.putString("parkId", "");
        bundle.putString("comboSn", "");
        return Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(screen, bundle)).setup().get();
    }

    /**
     * Makes the user ready to ride and books a free bike, returning the order number that the swap
     * screen needs.
     */
    public static String ride(StandInServer server, String phone) {
        TestSupport.readyToRide(server, phone);
        return AppRepository.getInstance().rideBook(args("bicycleSn", TestSupport.freeBike().getBicycleSn())).blockingFirst().getResult().getOrderSn();
    }

    /**
     * The service-hours text is filled from the server, so it appearing is the sign that the
     * screen's data has arrived before any click.
     */
    private static ChangeBatteryBinding loaded(ContainerActivity page) throws InterruptedException {
        ChangeBatteryBinding b = TestSupport.binding(page);
        await(() -> {
            b.executePendingBindings();
            return b.tipsTimeText.getText().toString().equals("08:00~12:00 14:00~20:00");
        });
        return b;
    }

    @Test
    public void anOrdinarySwapAtTheChosenTimeShowsInItsDetail() throws Exception {
        StandInServer server = TestSupport.server();
        CarEntity bike = TestSupport.freeBike();
        String orderSn = ride(server, "13800015001");
        ContainerActivity page = open(ChangeBatteryFragment.class, bike, orderSn);
        ChangeBatteryBinding b = loaded(page);
        // An ordinary swap is free while the monthly allowance lasts, here 8 remaining.
        assertEquals("免费预约", b.payTitleText.getText().toString());
        assertEquals("(本月剩余 8 次)", b.ordinaryText.getText().toString());

        // The wheel picker opens as a dialog. Confirming without scrolling accepts its default
        // hour, which is then read back from the screen.
        b.estimateLayout.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.wheel_picker_address_confirm).performClick();
        b.executePendingBindings();
        String time = b.timeHourText.getText().toString();
        assertTrue(time, time.matches("\\d\\d:00"));
        // ivOk is the agreement tick, and payTitleText doubles as the submit button.
        b.ivOk.performClick();
        b.payTitleText.performClick();

        // peek waits without consuming the intent, so getNextStartedActivity can still take it on
        // the next line.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ReservationDetailFragment.class.getCanonicalName(), detail.getStringExtra(ContainerActivity.FRAGMENT));
        assertTrue(page.isFinishing());
        // The detail screen is built from the captured intent to check what the server recorded
        // for the booking.
        ContainerActivity shown = Robolectric.buildActivity(ContainerActivity.class, detail).setup().get();
        FragmentReservationDetailBinding d = TestSupport.binding(shown);
        await(() -> {
            d.executePendingBindings();
            return d.stateText.getText().toString().equals("已预约");
        });
        assertEquals("普通换电", d.typeText.getText().toString());
        assertEquals("车辆编号: " + bike.getBicycleSn(), d.bicycleSnText.getText().toString());
        // The detail time ends with the hour chosen in the picker, preceded by a space after the
        // date part.
        assertTrue(d.timeText.getText().toString(), d.timeText.getText().toString().endsWith(" " + time));
    }

    @Test
    public void theAgreementAndATimeAreNeededFirst() throws Exception {
        StandInServer server = TestSupport.server();
        CarEntity bike = TestSupport.freeBike();
        String orderSn = ride(server, "13800015002");
        ContainerActivity page = open(ChangeBatteryFragment.class, bike, orderSn);
        ChangeBatteryBinding b = loaded(page);

        // With nothing ticked, the agreement check comes first.
        b.payTitleText.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先阅读协议", ShadowToast.getTextOfLatestToast());
        // Once the agreement is ticked, the missing time is the next refusal, and nothing is
        // started.
        b.ivOk.performClick();
        b.payTitleText.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择正确时间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A rider whose balance is one yuan: verified, deposit paid, one yuan recharged, riding a bike. */
    public static String rideWithOneYuan(StandInServer server, String phone, CarEntity bike) {
        // The extra "1" recharges one yuan, so the balance is 1 before the swap.
        TestSupport.readyToRide(server, phone, "1");
        // Books the given bike so that the caller's bike and the ride match.
        return AppRepository.getInstance().rideBook(args("bicycleSn", bike.getBicycleSn())).blockingFirst().getResult().getOrderSn();
    }

    @Test
    public void anUrgentSwapTheBalanceDoesNotCoverIsPaidOnThePaymentScreen() throws Exception {
        StandInServer server = TestSupport.server();
        CarEntity bike = TestSupport.freeBike();
        String orderSn = rideWithOneYuan(server, "13800015003", bike);

        ContainerActivity page = open(ChangeBatteryFragment.class, bike, orderSn);
        ChangeBatteryBinding b = loaded(page);
        // Switching to urgent sets the fee title and hides the time picker, because an urgent swap
        // needs no chosen time.
        b.urgentBgLayout.performClick();
        b.executePendingBindings();
        assertEquals("支付加急费 3 元", b.payTitleText.getText().toString());
        assertEquals(View.GONE, b.estimateLayout.getVisibility());
        b.ivOk.performClick();
        b.payTitleText.performClick();

        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Status 9 is the urgent-swap payment. moveAmount is the fee of 3, and amount "2" is that
        // fee less the 1 yuan balance (3 − 1 = 2).
        assertEquals(9, pay.getIntExtra("status", -1));
        assertEquals("3", pay.getStringExtra("moveAmount"));
        assertEquals("2", pay.getStringExtra("amount"));
        assertEquals(orderSn, pay.getStringExtra("orderSn"));
    }
}
