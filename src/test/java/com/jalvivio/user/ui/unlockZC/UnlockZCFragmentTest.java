/*
 * Drives UnlockZCFragment inside ContainerActivity under Robolectric. Each test picks a rentable
 * bike from the repository's nearby list and waits until the screen's four option rows are laid
 * out. It then clicks rows, buttons and dialogs, and checks the bound views, the started intents
 * and the user record on the server from TestSupport.server(). Each test readies or logs in its
 * own phone number, so balances and orders don't carry over between tests. The controller field
 * holds the one activity a test opens, so tearDown can end it.
 */
package com.jalvivio.user.ui.unlockZC;

import static com.jalvivio.user.TestSupport.args;
import static com.jalvivio.user.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.entity.BookEntity;
import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.ui.identity.IdentityFragment;
import com.jalvivio.user.ui.pay.PayActivity;
import com.jalvivio.user.ui.runCar.RunCarFragment;
import com.xycx.user.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.identity.RealNameService;
import standin.server.StandInServer;
import unnamed.AppRepository;
import unnamed.ItemUnlockBtnBinding;
import unnamed.UnlockZCBinding;

/** Renting the scanned bike by a plan, reserving it, and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class UnlockZCFragmentTest {
    /**
     * Set by open(). It stays null when a test fails before opening the screen, which is why
     * tearDown checks it.
     */
    private ActivityController<ContainerActivity> controller;

    @After
    public void tearDown() {
        // Ends the activity's lifecycle in Android's order, so no screen outlives its test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** A free bike that may be ridden per trip and rented (operateModel 1 with plans), away from the other tests' bikes. */
    private static CarEntity rentalBike() {
        // Returns the first nearby bike whose serial leaves remainder 1 modulo 3. For example,
        // serial 10 is chosen (10 % 3 == 1) and serial 9 is skipped. A serial that isn't numeric
        // throws NumberFormatException from parseLong.
        for (CarEntity car : AppRepository.getInstance().nearbicycle(args("latitude", 39.95, "longitude", 116.45)).blockingFirst().getResult()) {
            if (Long.parseLong(car.getBicycleSn()) % 3 == 1) return car;
        }
        // Fails the test at once when no nearby bike matches, instead of opening a screen with no
        // bike.
        throw new AssertionError("no rental bike");
    }

    /** The rental screen for a bike, as the scan opens it, with its options loaded. */
    private UnlockZCBinding open(String bicycleSn) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("bicycleSn", bicycleSn);
        // setup() runs the activity up to resumed and visible, so the fragment and its binding
        // exist when they are read next.
        controller = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(UnlockZCFragment.class, bundle)).setup();
        UnlockZCBinding b = TestSupport.binding(controller.get());
        // Flushes pending bindings on each check so the adapter set through data binding shows up.
        // It waits for exactly four options, because choose() later indexes rows 0 to 2.
        await(() -> {
            b.executePendingBindings();
            return b.recyclerView.getAdapter() != null && b.recyclerView.getAdapter().getItemCount() == 4;
        });
        // The options' rows are laid out on the next frame.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The child count equals four only once every row has been laid out. getChildAt in
        // choose() relies on this.
        assertEquals(4, b.recyclerView.getChildCount());
        return b;
    }

    private void choose(UnlockZCBinding b, int option) {
        // Option indices count from 0, so choose(b, 2) clicks the third row.
        b.recyclerView.getChildAt(option).performClick();
        b.executePendingBindings();
    }

    private Intent nextStarted() {
        // Idles the main looper so navigation posted by a click runs first. Returns null while
        // nothing has started, which callers use as their await condition. Each intent is returned
        // only once.
        ShadowLooper.idleMainLooper();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void choosingAPlanAndItsLevelChangesThePrice() throws Exception {
        StandInServer server = TestSupport.server();
        // readyToRide leaves the user with a 10 yuan balance, which the pay panel below deducts.
        TestSupport.readyToRide(server, "13800000901");
        CarEntity bike = rentalBike();
        UnlockZCBinding b = open(bike.getBicycleSn());
        // The flexible option, from the region's fare the scanned bike came with.
        ItemUnlockBtnBinding flexible = DataBindingUtil.getBinding(b.recyclerView.getChildAt(0));
        assertEquals("2元/30分钟", flexible.presentView.getText().toString());
        assertEquals("车辆编号：" + bike.getBicycleSn(), b.hintTextView.getText().toString());
        assertEquals(View.GONE, b.listLayout.getVisibility());

        // Choosing option 2, a daily plan, reveals the plan panel with the one-day title, a price
        // of 30 yuan and an amount of 30.
        choose(b, 2);
        assertEquals(View.VISIBLE, b.listLayout.getVisibility());
        assertEquals("日租1日", b.packageTitleText.getText().toString());
        assertEquals("30元", b.packageMoneyTitle.getText().toString());
        assertEquals("30", b.amountTextView.getText().toString());
        // After cancelButton, the title shows 3 and the amount 80. The test fixes these values
        // rather than deriving them from the one-day price.
        b.cancelButton.performClick();
        b.executePendingBindings();
        assertEquals("3", b.titleTextView.getText().toString());
        assertEquals("80", b.amountTextView.getText().toString());

        // The pay panel: the balance (10 yuan) pays first, the rest is to pay.
        b.payButton.performClick();
        await(() -> {
            b.executePendingBindings();
            return b.payPanelLayout.getVisibility() == View.VISIBLE;
        });
        // 80 yuan minus the 10 yuan balance leaves 70 to pay, and the balance is shown as a
        // deduction.
        assertEquals("-10元", b.violationText.getText().toString());
        assertEquals("70元", b.needPayTextView.getText().toString());
    }

    @Test
    public void confirmingNeedsTheAgreementThenRentsFromTheBalanceOrPaysTheRest() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.readyToRide(server, "13800000902");
        UnlockZCBinding b = open(rentalBike().getBicycleSn());
        choose(b, 2);
        // With the agreement not ticked, confirming only shows a toast asking the user to read and
        // accept the rental agreement, and starts nothing.
        b.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先阅读并同意租车协议", ShadowToast.getTextOfLatestToast());

        // A day costs 30 yuan: the balance pays 10, the payment screen the other 20.
        b.agreeView.performClick();
        assertTrue(b.agreeView.isSelected());
        b.confirmButton.performClick();
        // A one-slot array lets the lambda hand back the intent it found, since a captured local
        // must be effectively final.
        Intent[] pay = new Intent[1];
        await(() -> (pay[0] = nextStarted()) != null);
        assertEquals(PayActivity.class.getName(), pay[0].getComponent().getClassName());
        // Status 6 and amount 20 (30 minus the 10 yuan balance) are what PayActivity receives.
        // comboSn names the plan order to be paid.
        assertEquals(6, pay[0].getIntExtra("status", -1));
        assertEquals("20", pay[0].getStringExtra("amount"));
        String comboSn = pay[0].getStringExtra("comboSn");
        AppRepository repository = AppRepository.getInstance();
        // Until the payment is reported, the server has no ongoing order for this user.
        assertEquals("暂无进行中的订单", repository.rideBicycleinfo(args()).blockingFirst().getMessage());

        // Paid through the payment app (as only a test may report it): the rental starts.
        String pdrSn = repository.payRentAmount(args("amount", "20", "paymentType", 1, "comboSn", comboSn)).blockingFirst().getResult().getPdrSn();
        repository.payResult(args("rechargeSn", pdrSn, "result", "1")).blockingFirst();
        BookEntity rental = repository.rideBicycleinfo(args()).blockingFirst().getResult();
        // The rental order has order type 1, the same type ServiceFixtures.rental uses. The
        // balance is 0 because its 10 yuan went toward the plan.
        assertEquals("1", rental.getOrderState());
        assertEquals(1, rental.getOrderType());
        assertEquals(0.0, server.user("13800000902").get("balance"));
    }

    @Test
    public void aPlanTheBalanceCoversRidesAtOnce() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.readyToRide(server, "13800000903");
        UnlockZCBinding b = open(rentalBike().getBicycleSn());
        // Option 1 costs 5 yuan, which the balance covers. So confirming opens RunCarFragment
        // without a payment screen, finishes this screen, and leaves a balance of 5.
        choose(b, 1);
        assertEquals("5元", b.packageMoneyTitle.getText().toString());
        b.agreeView.performClick();
        b.confirmButton.performClick();
        Intent[] ride = new Intent[1];
        await(() -> (ride[0] = nextStarted()) != null);
        // ContainerActivity names the fragment it hosts in the FRAGMENT extra, so the test reads
        // that extra instead of the component.
        assertEquals(RunCarFragment.class.getCanonicalName(), ride[0].getStringExtra(ContainerActivity.FRAGMENT));
        assertTrue(controller.get().isFinishing());
        assertEquals(5.0, server.user("13800000903").get("balance"));
    }

    @Test
    public void aReservationCountsDownUntilCancelled() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.readyToRide(server, "13800000904");
        UnlockZCBinding b = open(rentalBike().getBicycleSn());
        // packageText switches between reserving and cancelling. Reserving first asks for
        // confirmation in a dialog that mentions the bike being kept 15 minutes.
        assertEquals("预约用车", b.packageText.getText().toString());
        b.packageText.performClick();
        // Waits for the positive button as well as the dialog, so the click below has a target.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString().contains("保留15分钟"));
        dialog.findViewById(R.id.dialog_positive).performClick();
        await(() -> {
            b.executePendingBindings();
            // The countdown starts at 15 minutes and may already read 14 when checked, so the
            // pattern accepts either minute.
            return b.couponText.getText().toString().matches("\\(预约剩余:1[45]:\\d\\d\\)");
        });
        assertEquals("取消预约", b.packageText.getText().toString());

        b.packageText.performClick();
        // A successful cancel is reported by a toast. Afterwards the label returns to reserving
        // and the countdown text is empty.
        await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        b.executePendingBindings();
        assertEquals("预约用车", b.packageText.getText().toString());
        assertEquals("", b.couponText.getText().toString());
    }

    @Test
    public void anUnverifiedUserIsSentToVerifyAndAMissingDepositIsAskedFor() throws Exception {
        StandInServer server = TestSupport.server();
        String phone = "13800000905";
        // logIn alone, unlike readyToRide, leaves the user unverified and without a deposit. So
        // confirming leads first to IdentityFragment.
        TestSupport.logIn(server, phone);
        UnlockZCBinding b = open(rentalBike().getBicycleSn());
        choose(b, 2);
        b.agreeView.performClick();
        b.confirmButton.performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(IdentityFragment.class.getName(), next[0].getComponent().getClassName());

        // Completes verification directly: RealNameService is set to pass these details and
        // aliIdentity submits them. The next confirm then moves on to the deposit check.
        RealNameService.setPassed("李四", "110101199003070905");
        AppRepository.getInstance().aliIdentity(args("realName", "李四", "identity", "110101199003070905")).blockingFirst();
        b.confirmButton.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("租车需缴纳押金99元，还车后可申请退回", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // The deposit dialog's positive button opens PayActivity with status 1 and amount 99, the
        // deposit named in the message.
        dialog.findViewById(R.id.dialog_positive).performClick();
        next[0] = nextStarted();
        assertEquals(PayActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, next[0].getIntExtra("status", -1));
        assertEquals("99", next[0].getStringExtra("amount"));

        // 立即用车 (a ride per trip) asks for the same deposit.
        b.zcCountText.performClick();
        await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("租车需缴纳押金99元，还车后可申请退回", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
    }
}
