/*
 * Drives UnlockActivity for a bike ridden per trip, opened with its serial, battery and mileage
 * extras. It follows where the ride button leads for different rider states. The outcomes are:
 * straight into RunCarFragment, a payment dialog for a missing or partial deposit or for the
 * helmet deposit, a toast for a rent-only bike, a failed then passed face check, or a retry toast
 * for an empty serial. Server behaviour is switched by system properties set before the server is
 * made, and tearDown clears them after each test. Tests that unlock a bike lock it again through
 * the server at the end.
 */
package com.jalvivio.user.ui.unlock;

import static com.jalvivio.user.TestSupport.args;
import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.paid;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.ui.pay.PayActivity;
import com.jalvivio.user.ui.runCar.RunCarFragment;
import com.xycx.user.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.identity.FaceAuthService;
import standin.server.StandInServer;
import unnamed.ActivityUnlockBinding;
import unnamed.AppRepository;

/** Unlock of a bike paid per ride, routed by the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class UnlockActivityTest {

    @After
    public void tearDown() {
        // System properties last for the whole JVM, so clearing them keeps a mode set by one test
        // from reaching the next.
        System.clearProperty("standin.depositMode");
        System.clearProperty("standin.faceVerify");
    }

    private static ActivityUnlockBinding open(String bicycleSn) {
        // Battery is passed as an int extra while mileage is a String.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnlockActivity.class)
                .putExtra("bicycleSn", bicycleSn).putExtra("battery", 80).putExtra("mileage", "40");
        return TestSupport.binding(Robolectric.buildActivity(UnlockActivity.class, intent).setup().get());
    }

    private static Activity page(ActivityUnlockBinding b) {
        // The binding's root was inflated in the activity, so its context is that activity.
        return (Activity) b.getRoot().getContext();
    }

    private static String startedScreen(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // Returns the FRAGMENT extra of the next started intent, which names the container screen.
        // It is null if the intent has no such extra.
        return next[0].getStringExtra(ContainerActivity.FRAGMENT);
    }

    /** The dialog that asks for a payment, with its message; its "去缴纳" opens the payment screen. */
    private static Intent payAsked(ActivityUnlockBinding b, String message) throws Exception {
        // The wait needs the latest dialog to be showing and to have a positive button. This tells
        // the payment dialog apart from one without that button.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
        // Runs the click's work so the pay intent is queued before it is read.
        ShadowLooper.idleMainLooper();
        Intent pay = shadowOf(page(b)).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    @Test
    public void aFreeBikeUnlocksIntoTheRide() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.readyToRide(server, "13800000401");
        CarEntity bike = TestSupport.freeBike();
        ActivityUnlockBinding b = open(bike.getBicycleSn());
        b.executePendingBindings();
        assertEquals("车辆编号 " + bike.getBicycleSn(), b.tipText.getText().toString());
        b.rideButton.performClick();
        assertEquals(RunCarFragment.class.getCanonicalName(), startedScreen(page(b)));
        server.lockBike(bike.getBicycleSn());
    }

    @Test
    public void aMissingOrPartDepositIsAskedForOnThePaymentScreen() throws Exception {
        // A rider made with verified, not readyToRide, has no deposit yet.
        TestSupport.verified(TestSupport.server(), "13800000402");
        ActivityUnlockBinding b = open(TestSupport.freeBike().getBicycleSn());
        b.rideButton.performClick();
        await(() -> "请先缴纳押金".equals(ShadowToast.getTextOfLatestToast()));
        // 6007 asks the deposit's amount, then the dialog leads to the deposit payment.
        Intent pay = payAsked(b, "您还没有缴纳押金，需缴纳99元押金后用车");
        // Both deposit prompts open the payment screen with status 1.
        assertEquals(1, pay.getIntExtra("status", -1));
        assertEquals("99", pay.getStringExtra("amount"));

        // Part of it paid: the rest is to be made up (6004).
        paid(AppRepository.getInstance().walletAddDeposit(args("amount", "50", "paymentType", 1)));
        b.rideButton.performClick();
        // The 49 asked is the 99 deposit less the 50 paid.
        pay = payAsked(b, "您的押金不足，需补缴49元后用车");
        assertEquals(1, pay.getIntExtra("status", -1));
        assertEquals("49", pay.getStringExtra("amount"));
    }

    @Test
    public void theHelmetDepositIsAskedBeforeUnlockAndOncePaidTheBikeUnlocks() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.verified(server, "13800000403");
        AppRepository repository = AppRepository.getInstance();
        // The deposit and the balance are paid first, so the helmet deposit is the only thing left
        // to ask for.
        paid(repository.walletAddDeposit(args("amount", "99", "paymentType", 1)));
        paid(repository.addCash(args("amount", "10", "paymentType", 1)));
        CarEntity bike = TestSupport.freeBike();
        ActivityUnlockBinding b = open(bike.getBicycleSn());
        b.rideButton.performClick();
        Intent pay = payAsked(b, "用车需缴纳头盔诚信金20元");
        // The helmet deposit comes with status 5 and 20 yuan. The payment below passes back the
        // intent's "type" extra.
        assertEquals(5, pay.getIntExtra("status", -1));
        assertEquals("20", pay.getStringExtra("amount"));

        paid(repository.payHelmetAmount(args("amount", "20", "paymentType", 1, "type", pay.getStringExtra("type"))));
        b.rideButton.performClick();
        assertEquals(RunCarFragment.class.getCanonicalName(), startedScreen(page(b)));
        server.lockBike(bike.getBicycleSn());
    }

    @Test
    public void aRegionThatAsksNoDepositUnlocksWithoutOne() throws Exception {
        // The property is set before TestSupport.server() and before the rider is made. No deposit
        // is paid anywhere in this test.
        System.setProperty("standin.depositMode", "0");
        StandInServer server = TestSupport.server();
        TestSupport.verified(server, "13800000404");
        AppRepository repository = AppRepository.getInstance();
        paid(repository.addCash(args("amount", "10", "paymentType", 1)));
        // Only the balance and the helmet deposit are paid, yet the unlock still reaches the ride.
        paid(repository.payHelmetAmount(args("amount", "20", "paymentType", 1, "type", "1")));
        CarEntity bike = TestSupport.freeBike();
        ActivityUnlockBinding b = open(bike.getBicycleSn());
        b.rideButton.performClick();
        assertEquals(RunCarFragment.class.getCanonicalName(), startedScreen(page(b)));
        server.lockBike(bike.getBicycleSn());
    }

    @Test
    public void aBikeRentedOnlyIsNotRiddenPerTrip() throws Exception {
        TestSupport.readyToRide(TestSupport.server(), "13800000405");
        String rentOnly = null;
        // The loop keeps the last nearby bike whose serial leaves 2 when divided by 3, which this
        // test treats as rent-only.
        for (CarEntity car : AppRepository.getInstance().nearbicycle(args("latitude", 39.92, "longitude", 116.42)).blockingFirst().getResult()) {
            if (Long.parseLong(car.getBicycleSn()) % 3 == 2) rentOnly = car.getBicycleSn();
        }
        open(rentOnly).rideButton.performClick();
        await(() -> "该车辆仅支持租车，请选择租车套餐".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the rider has no current ride.
        assertEquals(null, AppRepository.getInstance().rideBicycleinfo(args()).blockingFirst().getResult());
    }

    @Test
    public void theFaceCheckAskedUnlocksOnlyForThePersonItPasses() throws Exception {
        // With face checks switched on, the first press fails, because no identity has yet been
        // passed to FaceAuthService.
        System.setProperty("standin.faceVerify", "1");
        StandInServer server = TestSupport.server();
        String phone = "13800000406";
        TestSupport.readyToRide(server, phone);
        CarEntity bike = TestSupport.freeBike();
        ActivityUnlockBinding b = open(bike.getBicycleSn());
        b.rideButton.performClick();
        await(() -> "人脸比对未通过，请本人操作".equals(ShadowToast.getTextOfLatestToast()) && "0".equals(server.user(phone).get("faceAuth")));
        // The failed check starts nothing.
        assertEquals(null, shadowOf(page(b)).getNextStartedActivity());

        // Sets the identity the face check will pass. The next press then unlocks, and the server
        // records this rider's face check as "1".
        FaceAuthService.setPassed("张三", "110101199003070006");
        b.rideButton.performClick();
        assertEquals(RunCarFragment.class.getCanonicalName(), startedScreen(page(b)));
        await(() -> "1".equals(server.user(phone).get("faceAuth")));
        server.lockBike(bike.getBicycleSn());
    }

    @Test
    public void anEmptyBikeNumberAsksToTryAgain() throws Exception {
        TestSupport.server();
        // An empty serial is refused with the try-again toast once the click's work has run.
        ActivityUnlockBinding b = open("");
        b.rideButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
