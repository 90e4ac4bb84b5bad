/*
 * Drives the wallet screen inside ContainerActivity against the StandInServer. Each test seeds a
 * user, opens the screen with open, acts on its views, then checks both the screen and the user's
 * record on the server. confirm must follow the click that raises a dialog: it requires the latest
 * dialog to carry the given message and then presses its positive button. The tests cover three
 * flows: a balance refund ending at zero with a new record, a bank form that refuses a missing
 * card number, and the screens each row leads to.
 */
package com.jalvivio.user.ui.myWallet;

import static com.jalvivio.user.TestSupport.args;
import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.cycling.CyclingGroupFragment;
import com.jalvivio.user.ui.userInfo.UserInfoFragment;
import com.xycx.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.AppRepository;
import unnamed.FragmentMyWalletBinding;

/** My wallet — the balance refund, the deposit refund's bank form, the rows and the service call. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletFragmentTest {

    /**
     * The one-element array hands the built activity back to the caller, which later needs it for
     * isFinishing or started intents; the binding is the return value.
     */
    private static FragmentMyWalletBinding open(ContainerActivity[] page) throws InterruptedException {
        page[0] = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(MyWalletFragment.class, null)).setup().get();
        FragmentMyWalletBinding b = binding(page[0]);
        // The screen fills in after setup, so open waits for both the deposit status and the phone
        // to be non-empty. Each check flushes pending bindings first. This ensures the wallet and
        // user data have both arrived before any test reads or clicks.
        await(() -> {
            b.executePendingBindings();
            return b.depositStatus.getText().length() > 0 && b.phone.getText().length() > 0;
        });
        return b;
    }

    /**
     * Fails the test when the message differs, so a different question is never confirmed by
     * accident.
     */
    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
    }

    @Test
    public void theBalanceRefundConfirmedIsSentAndTheBalanceReadsZero() throws Exception {
        StandInServer server = TestSupport.server();
        String phone = "13800003101";
        TestSupport.readyToRide(server, phone);
        ContainerActivity[] page = new ContainerActivity[1];
        FragmentMyWalletBinding b = open(page);
        // The phone is shown masked, keeping the first three and last four digits: 13800003101
        // reads 138****3101.
        assertEquals("138****3101", b.phone.getText().toString());
        assertEquals("余额 10(包含赠送金额0元)", b.balance.getText().toString());
        assertEquals("已缴纳押金99元", b.depositStatus.getText().toString());

        // The refund question reports the whole balance of 10 as refundable, and confirming it
        // sends the refund.
        b.refund.performClick();
        confirm("您当前总余额10(包含赠送金额0元),可退还余额10元,退余额会清空赠送余额,确定退还吗？");
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful refund finishes the page. On the server the balance goes from 10 to 0, and
        // the balance refund becomes the newest record.
        assertTrue(page[0].isFinishing());
        assertEquals(0.0, (Double) server.user(phone).get("balance"), 0);
        List<Map<String, Object>> records = (List<Map<String, Object>>) server.user(phone).get("records");
        assertEquals("余额退款", records.get(records.size() - 1).get("title"));
        // The binding the test still holds updates to the zero balance once the refreshed wallet
        // data is bound.
        await(() -> {
            b.executePendingBindings();
            return b.balance.getText().toString().equals("余额 0(包含赠送金额0元)");
        });
    }

    @Test
    public void theDepositRefundByBankTransferNeedsEveryFieldOfTheBankForm() throws Exception {
        StandInServer server = TestSupport.server();
        String phone = "13800003102";
        TestSupport.readyToRide(server, phone);
        AppRepository repository = AppRepository.getInstance();
        // A second deposit of 1 is created and marked paid through the repository, so the server
        // deposit is 100 (the 99 from readyToRide plus 1) before the refund.
        String more = repository.walletAddDeposit(args("amount", "1", "paymentType", 1)).blockingFirst().getResult().getPdrSn();
        repository.payResult(args("rechargeSn", more, "result", "1")).blockingFirst();
        ContainerActivity[] page = new ContainerActivity[1];
        FragmentMyWalletBinding b = open(page);
        // The bank form stays hidden until the deposit refund question is confirmed.
        assertEquals(View.GONE, b.bankForm.getVisibility());

        b.depositStatus.performClick();
        confirm("是否退押金？");
        await(() -> {
            b.executePendingBindings();
            return b.bankForm.getVisibility() == View.VISIBLE;
        });
        // Name and bank are filled but the card number is left empty, so submitting only toasts
        // and the deposit stays at 100.
        b.usernameEdit.setText("张三");
        b.bankNameEdit.setText("工商银行");
        b.submitButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        assertEquals(100.0, (Double) server.user(phone).get("deposit"), 0);

        // With the card number added every field is present: the submit succeeds, the form hides
        // again and the server deposit drops to 0.
        b.bankCardEdit.setText("6222000011112222");
        b.submitButton.performClick();
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        b.executePendingBindings();
        assertEquals(View.GONE, b.bankForm.getVisibility());
        assertEquals(0.0, (Double) server.user(phone).get("deposit"), 0);
    }

    @Test
    public void theRowsOpenTheirScreensAndTheServiceRowDials() throws Exception {
        TestSupport.logIn(TestSupport.server(), "13800003103");
        ContainerActivity[] page = new ContainerActivity[1];
        FragmentMyWalletBinding b = open(page);
        // Each row click starts ContainerActivity with the target fragment's canonical name in the
        // FRAGMENT extra. Idling the main looper lets the click's work run before the started
        // intent is read.
        b.verifyStatus.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(UserInfoFragment.class.getCanonicalName(), shadowOf(page[0]).getNextStartedActivity().getStringExtra(ContainerActivity.FRAGMENT));
        b.bicycleCard.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CyclingGroupFragment.class.getCanonicalName(), shadowOf(page[0]).getNextStartedActivity().getStringExtra(ContainerActivity.FRAGMENT));

        // The dial intent is read from the application rather than the page. It carries
        // ACTION_DIAL with a tel: URI, which opens the dialer without placing the call.
        b.callPhone.performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
