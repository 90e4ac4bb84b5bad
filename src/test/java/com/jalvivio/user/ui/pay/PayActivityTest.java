/*
 * Exercises PayActivity, opened with a Bundle whose status picks the payment scene, against the
 * StandInServer with no payment app present, so Alipay and WeChat attempts end in a not-installed
 * toast. WeChat results are then posted on RxBus by hand, in the shape the payment callback takes.
 * setUp gets the server through TestSupport.server, and tearDown destroys whatever activity open
 * built. The last test skips the screen and drives the repository directly to check how a fee is
 * split between the balance and an outside payment.
 */
package com.jalvivio.user.ui.pay;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static com.jalvivio.user.TestSupport.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.entity.PayEntity;
import com.jalvivio.user.entity.ZCPayEntity;
import com.jalvivio.user.event.WxPayResult;
import com.jalvivio.user.ui.identity.IdentityFragment;
import com.xycx.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.http.BaseResponse;
import standin.server.StandInServer;
import unnamed.ActivityPayBinding;
import unnamed.AppRepository;
import unnamed.RxBus;

/** The payment screen against the stand-in server; no payment app is installed. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private StandInServer server;
    /**
     * Kept in a field so tearDown can destroy the activity; it stays null when a test never opens
     * the screen.
     */
    private ActivityController<PayActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        // A closed screen stops listening for payment results on the bus.
        if (controller != null) controller.destroy();
    }

    /**
     * executePendingBindings runs once so the title, agreement text and row visibility are bound
     * before the test reads them.
     */
    private ActivityPayBinding open(Bundle extras) {
        controller = Robolectric.buildActivity(PayActivity.class, new Intent().putExtras(extras)).setup();
        ActivityPayBinding b = binding(controller.get());
        b.executePendingBindings();
        return b;
    }

    /**
     * Returns the resource id the drawable was created from, so a test can tell the selected icon
     * from the unselected one by its R.mipmap id.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The server keeps records as a loosely typed list of maps, hence the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> records(String phone) {
        return (List<Map<String, Object>>) server.user(phone).get("records");
    }

    @Test
    public void theDepositNeedsTheAgreementAndThenAVerifiedUser() throws Exception {
        String phone = "13800001101";
        TestSupport.logIn(server, phone);
        Bundle extras = new Bundle();
        // Status 1 is the deposit scene: the title shows the amount followed by 元, and the
        // agreement row is visible.
        extras.putInt("status", 1);
        extras.putString("amount", "99");
        ActivityPayBinding b = open(extras);
        assertEquals("99元", b.titleText.getText().toString());
        assertEquals("《示例押金协议》", b.contentText.getText().toString());
        assertEquals(View.VISIBLE, b.agreementRow.getVisibility());

        // Paying before the agreement is ticked only toasts; no activity is started.
        b.payButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先阅读协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // Ticking the agreement switches its icon to the selected one. A user who is logged in but
        // not verified is then sent to IdentityFragment, and the server deposit stays 0.
        b.agreementIcon.performClick();
        assertEquals(R.mipmap.icon_pay_select, icon(b.agreementIcon));
        b.payButton.performClick();
        await(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(IdentityFragment.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0.0, server.user(phone).get("deposit"));
    }

    @Test
    public void withNoPaymentAppInstalledTheAppSaysSoAndOnlyAPaidResultRecharges() throws Exception {
        String phone = "13800001102";
        TestSupport.logIn(server, phone);
        Bundle extras = new Bundle();
        // Status 0 is the recharge scene, here with price option 3; it hides the agreement row.
        extras.putInt("status", 0);
        extras.putString("amount", "50");
        extras.putString("prcId", "3");
        ActivityPayBinding b = open(extras);
        assertEquals("50元", b.titleText.getText().toString());
        assertEquals("《示例充值协议》", b.contentText.getText().toString());
        assertEquals(View.GONE, b.agreementRow.getVisibility());

        // Alipay is chosen at first.
        b.payButton.performClick();
        await(() -> "没有安装支付宝，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));

        // Choosing the WeChat row marks the rechargeIcon view selected and the depositIcon view
        // unselected.
        b.wxPayRow.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.mipmap.icon_pay_select, icon(b.rechargeIcon));
        assertEquals(R.mipmap.icon_pay_unselect, icon(b.depositIcon));
        b.payButton.performClick();
        await(() -> "没有安装微信，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));

        // The test stands in for WeChat reporting back: first a cancel, then, on a second try, a payment.
        WxPayResult cancelled = new WxPayResult();
        // An error_code of -2 is handled as a cancel: a toast appears and the screen stays open.
        cancelled.error_code = -2;
        RxBus.getDefault().post(cancelled);
        await(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(controller.get().isFinishing());

        // The screen keeps listening after a cancel, so a second attempt followed by error_code 0
        // completes the recharge and finishes the page.
        b.payButton.performClick();
        await(() -> "没有安装微信，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        WxPayResult paid = new WxPayResult();
        paid.error_code = 0;
        RxBus.getDefault().post(paid);
        await(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(controller.get().isFinishing());
        // The balance is awaited rather than read at once. Worked: 50 paid plus 8 given makes 58,
        // with 8 kept as present and a single record whose title names the gift of 8.
        await(() -> server.user(phone).get("balance").equals(58.0));
        assertEquals(8.0, server.user(phone).get("present"));
        assertEquals(1, records(phone).size());
        assertEquals("余额充值(赠送8元)", records(phone).get(0).get("title"));
    }

    @Test
    public void aReservationFeeIsTakenFromTheBalanceAndOnlyWhatItLeavesIsPaidThroughTheApp() throws Exception {
        String phone = "13800001103";
        TestSupport.logIn(server, phone);
        AppRepository repository = AppRepository.getInstance();
        // A recharge of 10, marked paid through the repository, gives the starting balance of 10
        // without opening the screen.
        PayEntity recharge = repository.addCash(args("amount", "10", "prcId", "1", "paymentType", 1)).blockingFirst().getResult();
        repository.payResult(args("rechargeSn", recharge.getPdrSn(), "result", "1")).blockingFirst();
        assertEquals(10.0, server.user(phone).get("balance"));

        // Covered: applied at once, nothing to pay.
        BaseResponse<ZCPayEntity> covered = repository.payShiftAmount(args("shiftAmount", "4", "paymentType", 2, "comboSn", "")).blockingFirst();
        assertTrue(covered.isOk());
        assertEquals(0.0, covered.getResult().getNeedPay(), 0);
        assertNull(covered.getResult().getPaymentDTO());
        assertEquals(6.0, server.user(phone).get("balance"));

        // Short: the rest is a payment, and the balance is only taken once it is paid.
        ZCPayEntity shortOf = repository.payUrgentBatteryAmount(args("urgentAmount", "10", "paymentType", 1, "comboSn", "",
                "bicycleId", "7", "orderSn", "", "parkId", "3")).blockingFirst().getResult();
        assertEquals(4.0, shortOf.getNeedPay(), 0);
        assertEquals("wxpay", shortOf.getPaymentDTO().getPdrPaymentCode());
        assertEquals(6.0, server.user(phone).get("balance"));
        repository.payResult(args("rechargeSn", shortOf.getPaymentDTO().getPdrSn(), "result", "1")).blockingFirst();
        assertEquals(0.0, server.user(phone).get("balance"));
        // The titles follow the server's record order: the recharge, the move fee, then the urgent
        // fee.
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> record : records(phone)) titles.add((String) record.get("title"));
        assertEquals(List.of("余额充值", "挪车预约费", "紧急换电费"), titles);
        // A payment is applied once.
        assertEquals("支付单已处理", repository.payResult(args("rechargeSn", shortOf.getPaymentDTO().getPdrSn(), "result", "1")).blockingFirst().getMessage());
    }
}
