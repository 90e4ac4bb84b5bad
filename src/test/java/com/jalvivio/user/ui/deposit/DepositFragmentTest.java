/*
 * Robolectric tests of the deposit screen in each of its states. verifiedUser logs in and passes
 * real-name verification first, because deposits need it. payDeposit creates and confirms a
 * payment through the repository without any screen. The tests cover paying through PayActivity
 * with status 1 and a WeChat result, a refund that needs a reason, a deposit paid in two parts
 * whose refund goes through a bank form, and the card mode set by the "standin.depositMode"
 * property, where cards are bought with status 2. Each call to open builds a new activity and
 * replaces screen, so shadowOf(screen) reads only the latest one.
 */
package com.jalvivio.user.ui.deposit;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.event.WxPayResult;
import com.jalvivio.user.ui.pay.PayActivity;
import com.xycx.user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.identity.RealNameService;
import standin.server.StandInServer;
import unnamed.ActivityPayBinding;
import unnamed.AppCache;
import unnamed.AliPayResult;
import unnamed.AppRepository;
import unnamed.FragmentDepositBinding;
import unnamed.FragmentRefundDepositBinding;
import unnamed.ItemBackDepositBinding;
import unnamed.ItemDepositBinding;
import unnamed.RxBus;

/** The deposit paid through the pay screen (scene 1), its refund with reasons, and the bank form for 6008. */
@RunWith(RobolectricTestRunner.class)
public class DepositFragmentTest {
    /**
     * A fresh server for every test, created in setUp.
     */
    private StandInServer server;
    /**
     * Set by open; later shadowOf(screen) calls and finishing checks refer to the most recently
     * opened deposit screen.
     */
    private ContainerActivity screen;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    /** A logged-in user whose name and ID number the verification service passes (deposits need it). */
    private void verifiedUser(String phone, String identity) {
        // The login comes first so that the identity call is made for this user. setPassed comes
        // before aliIdentity so that the name and ID number pass verification.
        TestSupport.logIn(server, phone);
        RealNameService.setPassed("王五", identity);
        AppRepository.getInstance().aliIdentity(args("realName", "王五", "identity", identity)).blockingFirst();
    }

    /**
     * Builds a request map from alternating key and value arguments, for example ("amount", "99",
     * "paymentType", 1) gives {amount=99, paymentType=1}. Keys must be Strings or the cast throws;
     * an odd count throws on the missing value; a repeated key keeps the last value.
     */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** A deposit payment made and reported paid as the pay screen does it. */
    private static void payDeposit(String amount) {
        AppRepository repository = AppRepository.getInstance();
        // Two steps in order: walletAddDeposit creates the payment and returns its pdrSn, and
        // payResult with result "1" reports that pdrSn as paid, which is how the deposit reaches
        // the user's balance.
        String pdrSn = repository.walletAddDeposit(args("amount", amount, "paymentType", 1)).blockingFirst().getResult().getPdrSn();
        repository.payResult(args("rechargeSn", pdrSn, "result", "1")).blockingFirst();
    }

    private FragmentDepositBinding open() throws InterruptedException {
        Intent intent = TestSupport.screen(DepositFragment.class, null);
        // Each call replaces screen with the new activity, so earlier screens are no longer
        // checked by later assertions.
        screen = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        FragmentDepositBinding b = binding(screen);
        // A non-empty title marks the deposit configuration as loaded. Callers then wait
        // separately on the action button, which reflects the user's deposit state.
        await(() -> !b.titleText.getText().toString().isEmpty());
        return b;
    }

    @Test
    public void aDepositPaidThroughThePayScreenShowsAsPaidOnTheNextRead() throws Exception {
        String phone = "13800001301";
        verifiedUser(phone, "110101199001011301");
        FragmentDepositBinding b = open();
        await(() -> "缴押金".equals(b.actionButton.getText().toString()));
        assertEquals("您需要缴押金", b.headerText.getText().toString());
        // The required amount of 99 is also written to AppCache under depositValue, which the
        // check below reads back.
        assertEquals("99元", b.amountText.getText().toString());
        assertEquals("充值押金99元", b.rechargeText.getText().toString());
        assertEquals("99", AppCache.getInstance().getString("depositValue"));

        b.actionButton.performClick();
        ShadowLooper.idleMainLooper();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Status 1 is the pay screen's deposit scene, and the amount is passed as the string "99".
        assertEquals(1, pay.getIntExtra("status", -1));
        assertEquals("99", pay.getStringExtra("amount"));

        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        ActivityPayBinding p = binding(payScreen);
        // The agreement is ticked and WeChat chosen before paying. The toast shows the WeChat step
        // was reached, and the posted WxPayResult with error_code 0 completes it. Polling the
        // server's deposit until it reads 99.0 shows the pay screen reported the payment.
        p.agreementIcon.performClick();
        p.wxPayRow.performClick();
        p.payButton.performClick();
        await(() -> "没有安装微信，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        WxPayResult paid = new WxPayResult();
        paid.error_code = 0;
        RxBus.getDefault().post(paid);
        await(() -> server.user(phone).get("deposit").equals(99.0));
        assertTrue(payScreen.isFinishing());

        // A new screen reads the state again, so the button now offers a refund and the header
        // shows the deposit as paid.
        FragmentDepositBinding again = open();
        await(() -> "退押金".equals(again.actionButton.getText().toString()));
        assertEquals("已缴纳押金", again.headerText.getText().toString());
        assertEquals("99元", again.amountText.getText().toString());
        assertEquals("您已获得骑行资格", again.descText.getText().toString());
    }

    @Test
    public void aRefundNeedsAReasonAndIsThenAccepted() throws Exception {
        String phone = "13800001302";
        verifiedUser(phone, "110101199001011302");
        payDeposit("99");
        FragmentDepositBinding b = open();
        await(() -> "退押金".equals(b.actionButton.getText().toString()));
        b.actionButton.performClick();
        // The refund click shows the refund layout, whose four reasons arrive asynchronously,
        // hence the wait on both conditions.
        await(() -> b.refundLayout.getVisibility() == View.VISIBLE && b.reasonList.getChildCount() == 4);

        // With no reason selected, refunding only shows a toast, and the server still holds 99.0.
        b.refundButton.performClick();
        await(() -> "请选择退押金原因".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(99.0, server.user(phone).get("deposit"));

        // The reason at index 1 is selected, and the last record on the server carries that
        // reason's text as its refundType.
        ItemBackDepositBinding reason = DataBindingUtil.getBinding(b.reasonList.getChildAt(1));
        reason.reasonText.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(reason.reasonText.isSelected());
        b.refundButton.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("退押金已受理，将在3-5个工作日内到账，请注意查收。",
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        assertEquals(0.0, server.user(phone).get("deposit"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> records = (List<Map<String, Object>>) server.user(phone).get("records");
        assertEquals("押金太高", records.get(records.size() - 1).get("refundType"));
        // The positive button of the acceptance dialog finishes the deposit screen.
        dialog.findViewById(R.id.dialog_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDepositPaidInTwoPaymentsGoesBackByBankTransferThroughTheBankForm() throws Exception {
        String phone = "13800001303";
        verifiedUser(phone, "110101199001011303");
        // After paying 50 of 99, the screen asks for the remaining 49 (99 − 50). The second
        // payment of 49 brings the total to 99, but as two payments.
        payDeposit("50");
        FragmentDepositBinding b = open();
        await(() -> "去补缴".equals(b.actionButton.getText().toString()));
        assertEquals("您需要补缴押金", b.headerText.getText().toString());
        assertEquals("49元", b.amountText.getText().toString());
        payDeposit("49");

        FragmentDepositBinding again = open();
        await(() -> "退押金".equals(again.actionButton.getText().toString()));
        again.actionButton.performClick();
        await(() -> again.reasonList.getChildCount() == 4);
        ((ItemBackDepositBinding) DataBindingUtil.getBinding(again.reasonList.getChildAt(0))).reasonText.performClick();
        again.refundButton.performClick();
        // peekNextStartedActivity does not consume the intent, so the getNextStartedActivity call
        // below still reads it.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(View.GONE, again.refundLayout.getVisibility());
        Intent bank = shadowOf(screen).getNextStartedActivity();
        // The started component is the class RefundDepositFragment itself, which is why the test
        // builds it with buildActivity.
        assertEquals(RefundDepositFragment.class.getName(), bank.getComponent().getClassName());

        RefundDepositFragment form = Robolectric.buildActivity(RefundDepositFragment.class, bank).setup().get();
        FragmentRefundDepositBinding f = binding(form);
        f.usernameEdit.setText("王五");
        f.bankNameEdit.setText("示例银行");
        // With the card number still empty, submitting only shows the "fill in everything" toast.
        // Once all three fields are set, the form submits, finishes and the deposit drops to 0.0.
        f.submitButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        f.bankCardEdit.setText("6222000011112222");
        f.submitButton.performClick();
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        assertEquals(0.0, server.user(phone).get("deposit"));
    }

    @Test
    public void whereTheRegionAsksForADepositCardTheCardsOnOfferAreBoughtThroughThePayScreen() throws Exception {
        String phone = "13800001304";
        verifiedUser(phone, "110101199001011304");
        // The server reads this property to switch to card mode. It is cleared in finally so later
        // tests run in the normal mode even if this one fails.
        System.setProperty("standin.depositMode", "2");
        try {
            FragmentDepositBinding b = open();
            // Two cards load into cardList, and cardLayout stays hidden in this state.
            await(() -> b.cardList.getChildCount() == 2);
            assertEquals("用车资格卡", b.titleText.getText().toString());
            assertEquals(View.GONE, b.cardLayout.getVisibility());
            ItemDepositBinding card = DataBindingUtil.getBinding(b.cardList.getChildAt(0));
            assertEquals("19.9元", card.cashAmountText.getText().toString());

            // In card mode, selecting a card starts the pay screen at once with status 2, the
            // card's amount and its ruleId; there is no separate pay button.
            card.itemLayout.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(card.itemLayout.isSelected());
            Intent pay = shadowOf(screen).getNextStartedActivity();
            assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals(2, pay.getIntExtra("status", -1));
            assertEquals("19.9", pay.getStringExtra("amount"));
            assertEquals("1", pay.getStringExtra("ruleId"));

            PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
            ActivityPayBinding p = binding(payScreen);
            // No payment row is tapped here, so the pay button goes to the Alipay step, as its
            // toast shows, and the posted AliPayResult completes it.
            p.agreementIcon.performClick();
            p.payButton.performClick();
            await(() -> "没有安装支付宝，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
            RxBus.getDefault().post(new AliPayResult(Map.of("resultStatus", "9000")));
            // The server records the bought card under depositCard, which is null until then.
            await(() -> server.user(phone).get("depositCard") != null);

            FragmentDepositBinding again = open();
            // With a card held, a fresh screen offers riding instead of paying and shows the
            // card's name and terms.
            await(() -> "去骑行".equals(again.actionButton.getText().toString()));
            assertEquals("月度资格卡", again.headerText.getText().toString());
            assertEquals("30天内免押金用车", again.descText.getText().toString());
        } finally {
            System.clearProperty("standin.depositMode");
        }
    }
}
