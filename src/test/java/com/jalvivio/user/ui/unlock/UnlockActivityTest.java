package com.jalvivio.user.ui.unlock;

import static com.jalvivio.user.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.ui.runCar.RunCarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.identity.RealNameService;
import standin.server.StandInServer;
import unnamed.ActivityUnlockBinding;
import unnamed.AppRepository;

/** J07: unlock of a bike paid per ride, routed by the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class UnlockActivityTest {

    private static ActivityUnlockBinding open(String bicycleSn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnlockActivity.class)
                .putExtra("bicycleSn", bicycleSn).putExtra("battery", 80).putExtra("mileage", "40");
        return TestSupport.binding(Robolectric.buildActivity(UnlockActivity.class, intent).setup().get());
    }

    private static String startedScreen(android.app.Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0].getStringExtra(ContainerActivity.FRAGMENT);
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
        assertEquals(RunCarFragment.class.getCanonicalName(), startedScreen((android.app.Activity) b.getRoot().getContext()));
        server.lockBike(bike.getBicycleSn());
    }

    @Test
    public void aUserWithoutDepositIsSentToTheDepositScreen() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.logIn(server, "13800000402");
        RealNameService.setPassed("李四", "110101199003070402");
        AppRepository.getInstance().aliIdentity(TestSupport.args("realName", "李四", "identity", "110101199003070402")).blockingFirst();
        ActivityUnlockBinding b = open(TestSupport.freeBike().getBicycleSn());
        b.rideButton.performClick();
        await(() -> "请先缴纳押金".equals(ShadowToast.getTextOfLatestToast()));
        // 6007 asks the deposit's amount, then the dialog leads to the deposit payment.
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.xycx.user.R.id.dialog_positive) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.xycx.user.R.id.dialog_positive).performClick();
        ShadowLooper.idleMainLooper();
        Intent pay = shadowOf((android.app.Activity) b.getRoot().getContext()).getNextStartedActivity();
        assertEquals(com.jalvivio.user.ui.pay.PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("status", -1));
        assertEquals("99", pay.getStringExtra("amount"));
    }

    @Test
    public void anEmptyBikeNumberAsksToTryAgain() throws Exception {
        TestSupport.server();
        ActivityUnlockBinding b = open("");
        b.rideButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
