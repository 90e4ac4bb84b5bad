/*
 * Robolectric tests of the customer-service hub fragment, hosted in ContainerActivity. Each test
 * first writes its users, rides or appeals to the server and only then calls openHub, because the
 * hub loads the last order and the question list as it starts. loaded polls until that data has
 * reached the views. opened and toastOf click a view, drain the main looper, and read what the
 * click produced. The cases are an ended bike ride, a rental order, an anonymous user, an already
 * appealed ride, and a logged-in user with no orders.
 */
package com.jalvivio.user.ui.customerService;

import static com.jalvivio.user.TestSupport.args;
import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.appeal.AppealActivity;
import com.jalvivio.user.ui.appealList.AppealListFragment;
import com.jalvivio.user.ui.applyPark.ApplyParkFragment;
import com.jalvivio.user.ui.billingRules.BillingRulesFragment;
import com.jalvivio.user.ui.fault.FaultFragment;
import com.jalvivio.user.ui.trace.TraceFragment;
import com.jalvivio.user.ui.traceZC.TraceZCFragment;
import com.jalvivio.user.ui.webView.WebViewFragment;
import com.xycx.user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Base64;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.ServiceFixtures;
import standin.server.StandInServer;
import unnamed.AppRepository;
import unnamed.CustomerServiceBinding;

/** The customer-service hub shows the last order and the common questions, and its rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceFragmentTest {
    /**
     * Recreated for every test in setUp; endedRide, the fixtures and the login helpers write into
     * it before the hub opens.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    private static ContainerActivity openHub() {
        // setup() drives the activity through create, start and resume, so the fragment sends its
        // loads right away; the server state a test expects has to be in place before this call.
        return Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(CustomerServiceFragment.class, null)).setup().get();
    }

    /** The hub once the questions (and, for a user with orders, the last order) have arrived. */
    private static CustomerServiceBinding loaded(Activity hub, boolean withOrder) throws InterruptedException {
        // Data-binding updates are deferred, so executePendingBindings runs inside the poll;
        // without it the text checks could see empty views after the model has filled. The wait
        // ends once the list has at least one row and, when withOrder is true, startTimeView is no
        // longer empty, which marks the last-order section as filled; callers whose user has no
        // order pass false so the wait does not hang on that field.
        CustomerServiceBinding b = binding(hub);
        await(() -> {
            b.executePendingBindings();
            return b.recyclerView.getAdapter() != null && b.recyclerView.getAdapter().getItemCount() > 0
                    && (!withOrder || b.startTimeView.getText().length() > 0);
        });
        return b;
    }

    /** The screen a click opened: the activity started, with the fragment and bundle of a container screen. */
    private static Intent opened(Activity hub, View row) {
        // Idling the main looper runs the work the click posted, so a startActivity it triggers is
        // recorded before it is read. getNextStartedActivity consumes the intent, so each call
        // sees only what its own click started, and it returns null when the click started
        // nothing.
        row.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(hub).getNextStartedActivity();
    }

    private static String toastOf(View row) {
        // Works like opened, but returns the text of the most recent toast, or null if no toast
        // has been shown.
        row.performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String fragmentOf(Intent intent) {
        // ContainerActivity carries the fragment class name as a string, so the tests compare it
        // with getCanonicalName of the expected fragment.
        return intent.getStringExtra(ContainerActivity.FRAGMENT);
    }

    private static Bundle bundleOf(Intent intent) {
        return intent.getBundleExtra(ContainerActivity.BUNDLE);
    }

    /** A ride of a user ready to ride, started and ended at its bike; its order number. */
    private String endedRide(String phone) {
        // The order of steps matters: the user is made ready to ride, rideBook starts a ride on a
        // free bike and returns its orderSn, and lockBike then ends that ride, which leaves an
        // ended order for the hub to show as the last one.
        TestSupport.readyToRide(server, phone);
        String bike = TestSupport.freeBike().getBicycleSn();
        String orderSn = AppRepository.getInstance().rideBook(args("bicycleSn", bike)).blockingFirst().getResult().getOrderSn();
        server.lockBike(bike);
        return orderSn;
    }

    @Test
    public void showsTheLastRideAndTheQuestionsAndItsRowsOpenTheirScreens() throws Exception {
        String orderSn = endedRide("13900004001");
        ContainerActivity hub = openHub();
        CustomerServiceBinding b = loaded(hub, true);
        // The amount and the one-minute duration come from the ride that endedRide booked and
        // locked. For an ended ride the order-count view stays hidden.
        assertEquals("￥2.00元", b.amountView.getText().toString());
        assertEquals("用车时长:00:01:00", b.isNoPayView.getText().toString());
        assertEquals(View.GONE, b.orderCountView.getVisibility());
        assertEquals(View.VISIBLE, b.isNoPayLongView.getVisibility());
        assertEquals(View.GONE, b.runCarTimeView.getVisibility());
        // The first page holds five questions. Clicking nextPageView replaces them with the
        // remaining two instead of adding them to the list.
        assertEquals(Arrays.asList("如何开锁用车？", "如何还车？", "计费规则是怎样的？", "押金如何退还？", "车辆无法开锁怎么办？"),
                TestSupport.rows(b.recyclerView));
        b.nextPageView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("还车后仍在计费怎么办？", "如何申请停车点？"), TestSupport.rows(b.recyclerView));

        // On the second page, child 1 is the parking-point question. Its title travels in the
        // bundle to the web view screen.
        Intent question = opened(hub, b.recyclerView.getChildAt(1));
        assertEquals(WebViewFragment.class.getCanonicalName(), fragmentOf(question));
        assertEquals("如何申请停车点？", bundleOf(question).getString("title"));

        // For a bike ride the order row opens TraceFragment with jumpType "0"; the rental test
        // below shows that a rental opens TraceZCFragment instead.
        Intent trace = opened(hub, b.contentLayout);
        assertEquals(TraceFragment.class.getCanonicalName(), fragmentOf(trace));
        assertEquals(orderSn, bundleOf(trace).getString("orderSn"));
        assertEquals("0", bundleOf(trace).getString("jumpType"));

        Intent fault = opened(hub, b.faultView);
        assertEquals(FaultFragment.class.getCanonicalName(), fragmentOf(fault));
        assertEquals(orderSn, bundleOf(fault).getString("orderSn"));
        assertEquals("3", bundleOf(fault).getString("faultSource"));

        // For a ride, the appeal row starts AppealActivity directly and passes orderSn as a plain
        // extra, not inside a container bundle.
        Intent appeal = opened(hub, b.appealView);
        assertEquals(AppealActivity.class.getName(), appeal.getComponent().getClassName());
        assertEquals(orderSn, appeal.getStringExtra("orderSn"));

        assertEquals(BillingRulesFragment.class.getCanonicalName(), fragmentOf(opened(hub, b.runCarLongView)));
        assertEquals(ApplyParkFragment.class.getCanonicalName(), fragmentOf(opened(hub, b.runCarMoneyView)));

        Intent dial = opened(hub, b.callPhoneView);
        // ACTION_DIAL only fills in the dialer, so no call permission is involved in this check.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void aRentalOrderOpensItsOrderPageAndItsPlansToAppeal() throws Exception {
        String phone = "13900004002";
        TestSupport.logIn(server, phone);
        String orderSn = ServiceFixtures.rental(server, phone, 30.2741, 120.1551, 2);
        ContainerActivity hub = openHub();
        CustomerServiceBinding b = loaded(hub, true);

        Intent trace = opened(hub, b.contentLayout);
        assertEquals(TraceZCFragment.class.getCanonicalName(), fragmentOf(trace));
        assertEquals(orderSn, bundleOf(trace).getString("orderSn"));
        Intent plans = opened(hub, b.appealView);
        assertEquals(AppealListFragment.class.getCanonicalName(), fragmentOf(plans));
        assertEquals(orderSn, bundleOf(plans).getString("orderSn"));
    }

    @Test
    public void anAppealedRideIsNotAppealedAgainAndTheRowsNeedALoginAndAnOrder() throws Exception {
        // No login happens before this hub opens, so there is no order; loaded is told not to wait
        // for the order fields.
        ContainerActivity hub = openHub();
        CustomerServiceBinding b = loaded(hub, false);
        assertEquals(View.VISIBLE, b.orderCountView.getVisibility());
        // The order row reports that there is no order, and the rows that need an account ask for
        // a login instead of opening a screen.
        assertEquals("当前无订单", toastOf(b.contentLayout));
        assertEquals("请先登录", toastOf(b.appealView));
        assertEquals("请先登录", toastOf(b.runCarMoneyView));
        assertEquals(View.GONE, b.onlineService.getVisibility());
        // Closes the anonymous hub so that the next openHub and shadowOf(hub) checks refer to a
        // fresh activity.
        hub.finish();

        String orderSn = endedRide("13900004003");
        // A short byte array encoded as Base64 serves as the picture of the appeal.
        String picture = Base64.getEncoder().encodeToString(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        // The appeal is filed through the repository before the hub opens, so the hub loads this
        // order already marked as appealed.
        AppRepository.getInstance().tripAppeal(args("orderSn", orderSn, "bicycleSn", "", "appealType", "1",
                "appealContent", "费用不对", "appealImage", picture)).blockingFirst();
        hub = openHub();
        b = loaded(hub, true);
        // For an appealed order the click shows a dialog with the review notice, and the null
        // check confirms that no appeal screen was started.
        b.appealView.performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("订单已提交申诉，将在3-5个工作日完成审核，请耐心等待。", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void aUserWithNoOrdersSeesTheEmptyStateAndNoToast() throws Exception {
        TestSupport.logIn(server, "13900004004");
        CustomerServiceBinding b = loaded(openHub(), false);
        // Waits until the latest dialog is no longer showing, so the load has ended before the
        // absence of a toast is checked; this relies on a dialog having been shown while the hub
        // loaded.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, b.orderCountView.getVisibility());
        // Unlike the anonymous case, a logged-in user with no orders sees the empty order view and
        // no toast at all.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
