/*
 * Exercises the trip detail screen for rides ended through the server's lockBike. Each test
 * readies a rider, ends or pays for a ride through AppRepository, and then opens the detail with
 * open. open keeps the controller and activity in fields, so a test can pause and resume the
 * screen or read what it started. The tests cover an unpaid trip and its recharge rows, rating a
 * paid trip, the helmet photo asked after a trip, a rental's moving fee, and a trip shown as paid
 * after paying elsewhere.
 */
package com.jalvivio.user.ui.trace;

import static com.jalvivio.user.TestSupport.args;
import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.ui.photoReturn.PhotoReturnActivityTest.deliverPicture;
import static com.jalvivio.user.ui.photoReturn.PhotoReturnActivityTest.openCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.entity.BookEntity;
import com.jalvivio.user.ui.pay.PayActivity;
import com.jalvivio.user.ui.photoHelmet.PhotoHelmetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.AppRepository;
import unnamed.FragmentTraceHeadBinding;
import unnamed.PhotoHelmetBinding;
import unnamed.TraceFragmentBinding;

/** The trip detail of an ended ride, its payment and its rating. */
@RunWith(RobolectricTestRunner.class)
public class TraceFragmentTest {
    /**
     * Set by open. Pausing and resuming it stands for leaving the screen and coming back, which
     * the tests use to make the detail reload its order.
     */
    private ActivityController<ContainerActivity> controller;
    private ContainerActivity page;

    /** A ride of the logged-in rider on the bike, ended as its rider locks it; its order number. */
    private static String endedRide(StandInServer server, String bicycleSn) {
        // Books a ride with the bike serial and takes the order number from the first result. The
        // assertion fails the test if the server does not lock the bike.
        String orderSn = AppRepository.getInstance().rideBook(args("bicycleSn", bicycleSn)).blockingFirst().getResult().getOrderSn();
        assertTrue(server.lockBike(bicycleSn));
        return orderSn;
    }

    private TraceFragmentBinding open(String orderSn) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("orderSn", orderSn);
        bundle.putString("jumpType", "1");
        controller = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(TraceFragment.class, bundle)).setup();
        page = controller.get();
        TraceFragmentBinding b = TestSupport.binding(page);
        // The order number appears only once the order has loaded, so each check runs pending
        // bindings and waits for the number to match.
        await(() -> {
            b.executePendingBindings();
            return orderSn.equals(b.tvOrderNum.getText().toString());
        });
        return b;
    }

    @Test
    public void anUnpaidTripShowsWhatIsOwedAndARechargeRowSetsThePayAmount() throws Exception {
        StandInServer server = TestSupport.server();
        // A rider whose balance (1 yuan) does not cover a trip's fare (2 yuan).
        TestSupport.readyToRide(server, "13800001001", "1");
        String orderSn = endedRide(server, TestSupport.freeBike().getBicycleSn());
        TraceFragmentBinding b = open(orderSn);

        // With 2.00 owed against a 1-yuan balance, both the pay amount and the total show the
        // fare.
        assertEquals("2.00", b.tvPayNum.getText().toString());
        assertEquals("2元", b.tvAllPay.getText().toString());
        // The first recharge row is the amount owed, followed by the fixed rows.
        assertEquals(List.of("2.00元", "10元", "30元 送3元", "50元 送8元", "100元 送20元"), TestSupport.rows(b.rvRecharge));
        // The row of the amount owed is chosen once the rows are shown.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(b.rvRecharge.getChildAt(0).isSelected());

        // Row 2 is "30元 送3元", and picking it replaces the pay amount with 30.
        b.rvRecharge.getChildAt(2).performClick();
        b.executePendingBindings();
        assertEquals("30", b.tvPayNum.getText().toString());
        // The asserted 31.0 equals the 1-yuan balance plus the 30-yuan row.
        assertEquals("31.0", b.tvRechargeStr.getText().toString());
        b.payBalanceView.performClick();
        ShadowLooper.idleMainLooper();
        // Paying before the agreement is ticked only raises this toast and starts nothing.
        assertEquals("您需要阅读并同意充值协议", ShadowToast.getTextOfLatestToast());
        // Tapping the agreement text ticks it, so the next pay press goes through.
        b.tvAgreement.performClick();
        b.payBalanceView.performClick();
        ShadowLooper.idleMainLooper();
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The intent carries the chosen 30, not the 2.00 owed, together with the trip's order
        // number.
        assertEquals(0, pay.getIntExtra("status", -1));
        assertEquals("30", pay.getStringExtra("amount"));
        assertEquals("2", pay.getStringExtra("prcId"));
        assertEquals(orderSn, pay.getStringExtra("orderSn"));
        page.finish();
    }

    @Test
    public void aPaidTripIsRatedOnceAndOnlyWithALevel() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.readyToRide(server, "13800001002");
        TraceFragmentBinding b = open(endedRide(server, TestSupport.freeBike().getBicycleSn()));
        // The rating header is reached through the fragment's head field, taking the fragment as
        // the first one in the container's manager.
        FragmentTraceHeadBinding head = ((TraceFragment) page.getSupportFragmentManager().getFragments().get(0)).head;
        head.executePendingBindings();
        assertEquals(View.VISIBLE, head.commentLayout.getVisibility());
        // The balance covered the whole fare, so the detail shows the 2 yuan as paid out.
        assertEquals("-2元", b.tvMoneyPay.getText().toString());

        // Submitting before a satisfaction level is chosen is refused with a toast.
        head.submitView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择满意度", ShadowToast.getTextOfLatestToast());

        head.satisfactionThree.performClick();
        // Choosing a level loads its tags and shows the submit area, which the check waits for
        // before a tag is picked.
        await(() -> {
            head.executePendingBindings();
            return head.submitLayout.getVisibility() == View.VISIBLE;
        });
        assertEquals("好骑", TestSupport.rows(head.tagList).get(0));
        head.tagList.getChildAt(0).performClick();
        head.commentEdit.setText("车况很好");
        head.submitView.performClick();
        // A successful rating hides the comment area.
        await(() -> {
            head.executePendingBindings();
            return head.commentLayout.getVisibility() == View.GONE;
        });
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // A second submit for the same trip is refused with the already-rated toast.
        head.submitView.performClick();
        await(() -> "该行程已评价".equals(ShadowToast.getTextOfLatestToast()));
        page.finish();
    }

    @Test
    public void aTripOnAHelmetBikeAsksForTheHelmetPhotoAndThenPays() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.readyToRide(server, "13800001003", "1");
        // The filter takes a bike whose serial is a multiple of 5. The test expects such a trip to
        // start the helmet photo screen as soon as the detail opens.
        String orderSn = endedRide(server, TestSupport.freeBike(n -> n % 5 == 0).getBicycleSn());
        TraceFragmentBinding b = open(orderSn);
        Intent photo = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoHelmetActivity.class.getName(), photo.getComponent().getClassName());
        // The camera permission is granted before PhotoHelmetActivity is built and set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PhotoHelmetActivity helmet = Robolectric.buildActivity(PhotoHelmetActivity.class, photo).setup().get();
        Camera camera = openCamera(helmet.preview);
        TestSupport.<PhotoHelmetBinding>binding(helmet).secondaryView.performClick();
        deliverPicture(camera);
        // Taking and delivering the picture ends with the photo screen finishing itself.
        await(helmet::isFinishing);

        // The detail comes back and reloads its order.
        b.tvOrderNum.setText("");
        // The number was blanked just before, so the wait below passes only after the pause and
        // resume have loaded the order again.
        controller.pause().resume();
        await(() -> {
            b.executePendingBindings();
            return orderSn.equals(b.tvOrderNum.getText().toString());
        });
        // With the photo taken, the pay press goes straight to PayActivity.
        b.payBalanceView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PayActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRentalEndedOutsideAParkingSiteShowsItsMovingFee() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.readyToRide(server, "13800001004");
        AppRepository repository = AppRepository.getInstance();
        // The filter keeps serials that leave 1 when divided by 3, as rentalBikes in
        // TraceZCFragmentTest does. It also leaves out the multiples of 5 that the helmet test
        // uses. One plan of type 1 is rented.
        repository.rentBook(args("bicycleSn", TestSupport.freeBike(n -> n % 3 == 1 && n % 5 != 0).getBicycleSn(), "comboType", 1, "comboNum", "1")).blockingFirst();
        // rideBicycleinfo gives the rider's current ride, here the rental. Its move amount and
        // combo serial feed the payment below.
        BookEntity ride = repository.rideBicycleinfo(args()).blockingFirst().getResult();
        // The riding screen's return pays the moving fee on the pay screen's scene 7.
        TestSupport.paid(repository.payRentMoveAmount(args("amount", ride.getMoveAmount(), "moveAmount", ride.getMoveAmount(),
                "comboSn", ride.getComboSn(), "paymentType", 1)));
        TraceFragmentBinding b = open(ride.getOrderSn());
        // The moving-fee row is shown, and the total is the 5-yuan fee alone.
        assertEquals(View.VISIBLE, b.llDispatch.getVisibility());
        assertEquals("5元", b.tvDispatch.getText().toString());
        assertEquals("5元", b.tvAllPay.getText().toString());
    }

    @Test
    public void aTripPaidOnThePayScreenShowsPaidOnReturn() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.readyToRide(server, "13800001005", "1");
        TraceFragmentBinding b = open(endedRide(server, TestSupport.freeBike().getBicycleSn()));
        // The 1-yuan balance does not cover the fare, so the pay press starts PayActivity. Its
        // amount and order number are reused for the payment below.
        b.payBalanceView.performClick();
        ShadowLooper.idleMainLooper();
        Intent pay = shadowOf(page).getNextStartedActivity();
        // The pay screen pays the trip through WeChat, which reports it paid.
        TestSupport.paid(AppRepository.getInstance().walletOrderPay(args("amount", pay.getStringExtra("amount"), "orderSn", pay.getStringExtra("orderSn"), "paymentType", 1)));

        // Coming back reloads the order. Once the trip is paid, both the pay button and the
        // recharge area are hidden.
        controller.pause().resume();
        await(() -> {
            b.executePendingBindings();
            return b.payBalanceView.getVisibility() == View.GONE;
        });
        assertEquals(View.GONE, b.llPayRecharge.getVisibility());
    }
}
