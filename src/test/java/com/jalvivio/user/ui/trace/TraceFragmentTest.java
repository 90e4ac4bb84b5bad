package com.jalvivio.user.ui.trace;

import static com.jalvivio.user.TestSupport.args;
import static com.jalvivio.user.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.AppRepository;
import unnamed.FragmentTraceHeadBinding;
import unnamed.TraceFragmentBinding;

/** J10: the trip detail of an ended ride, its payment and its rating. */
@RunWith(RobolectricTestRunner.class)
public class TraceFragmentTest {
    private ContainerActivity page;

    /** A ride of the logged-in rider, ended as its rider locks the bike; its order number. */
    private static String endedRide(StandInServer server) {
        String bicycleSn = TestSupport.freeBike().getBicycleSn();
        String orderSn = AppRepository.getInstance().rideBook(args("bicycleSn", bicycleSn)).blockingFirst().getResult().getOrderSn();
        assertTrue(server.lockBike(bicycleSn));
        return orderSn;
    }

    private TraceFragmentBinding open(String orderSn) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("orderSn", orderSn);
        bundle.putString("jumpType", "1");
        page = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(TraceFragment.class, bundle)).setup().get();
        TraceFragmentBinding b = TestSupport.binding(page);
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
        String orderSn = endedRide(server);
        TraceFragmentBinding b = open(orderSn);

        assertEquals("2.00", b.tvPayNum.getText().toString());
        assertEquals("2元", b.tvAllPay.getText().toString());
        assertEquals(List.of("2.00元", "10元", "30元 送3元", "50元 送8元", "100元 送20元"), TestSupport.rows(b.rvRecharge));
        // The row of the amount owed is chosen once the rows are shown.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(b.rvRecharge.getChildAt(0).isSelected());

        b.rvRecharge.getChildAt(2).performClick();
        b.executePendingBindings();
        assertEquals("30", b.tvPayNum.getText().toString());
        assertEquals("31.0", b.tvRechargeStr.getText().toString());
        b.payBalanceView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("您需要阅读并同意充值协议", ShadowToast.getTextOfLatestToast());
        b.tvAgreement.performClick();
        b.payBalanceView.performClick();
        ShadowLooper.idleMainLooper();
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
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
        TraceFragmentBinding b = open(endedRide(server));
        FragmentTraceHeadBinding head = ((TraceFragment) page.getSupportFragmentManager().getFragments().get(0)).head;
        head.executePendingBindings();
        assertEquals(View.VISIBLE, head.commentLayout.getVisibility());
        assertEquals("-2元", b.tvMoneyPay.getText().toString());

        head.submitView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择满意度", ShadowToast.getTextOfLatestToast());

        head.satisfactionThree.performClick();
        await(() -> {
            head.executePendingBindings();
            return head.submitLayout.getVisibility() == View.VISIBLE;
        });
        assertEquals("好骑", TestSupport.rows(head.tagList).get(0));
        head.tagList.getChildAt(0).performClick();
        head.commentEdit.setText("车况很好");
        head.submitView.performClick();
        await(() -> {
            head.executePendingBindings();
            return head.commentLayout.getVisibility() == View.GONE;
        });
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        head.submitView.performClick();
        await(() -> "该行程已评价".equals(ShadowToast.getTextOfLatestToast()));
        page.finish();
    }
}
