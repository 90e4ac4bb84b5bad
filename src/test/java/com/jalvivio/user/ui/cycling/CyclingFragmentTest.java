/*
 * Robolectric tests of the cycling-card screens. The first test follows one card from list
 * selection, through the purchase-notice checkbox, into PayActivity with status 3, then posts an
 * AliPayResult on RxBus and waits for both screens to finish. It then opens
 * PurchasedCyclingFragment to see the bought card listed. The second test builds
 * CyclingGroupFragment and checks that its second tab is the bought-card list, which is empty for
 * a new user.
 */
package com.jalvivio.user.ui.cycling;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.pay.PayActivity;
import com.jalvivio.user.ui.purchasedCycling.PurchasedCyclingFragment;
import com.xycx.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.ActivityPayBinding;
import unnamed.AliPayResult;
import unnamed.CyclingFragmentBindingImpl;
import unnamed.FragmentPurchasedCyclingBinding;
import unnamed.ItemCyclingBinding;
import unnamed.ItemPurchasedCyclingBinding;
import unnamed.RxBus;

/** A cycling card chosen, the purchase notice agreed, paid through the pay screen (scene 3), then listed as bought. */
@RunWith(RobolectricTestRunner.class)
public class CyclingFragmentTest {

    /**
     * setup() runs the lifecycle up to resume, so the hosted fragment starts loading immediately;
     * callers then poll for the result.
     */
    private static ContainerActivity open(Class<?> fragment) {
        Intent intent = TestSupport.screen(fragment, null);
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    @Test
    public void aCardIsBoughtOnlyWithTheNoticeAgreedAndThenShowsAmongTheCardsBought() throws Exception {
        StandInServer server = TestSupport.server();
        String phone = "13800001901";
        TestSupport.logIn(server, phone);
        ContainerActivity screen = open(CyclingFragment.class);
        CyclingFragmentBindingImpl b = binding(screen);
        // Waits for the two cards on offer to load. The pay bar stays hidden until a card has been
        // chosen.
        await(() -> b.recyclerView.getChildCount() == 2);
        assertEquals(View.GONE, b.payLayout.getVisibility());
        ItemCyclingBinding card = DataBindingUtil.getBinding(b.recyclerView.getChildAt(0));
        assertEquals("7天骑行卡", card.ruleNameText.getText().toString());

        // Choosing a card fills the pay bar with the price button, the remark and the original
        // price, which is drawn with strike-through.
        card.itemLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, b.payLayout.getVisibility());
        assertEquals("立即支付9.9元", b.payStrView.getText().toString());
        assertEquals("7天内骑行免费", b.remarkView.getText().toString());
        assertEquals("14", b.originalAmountView.getText().toString());
        assertTrue((b.originalAmountView.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // Until the notice is agreed, paying only shows a toast, and the null check confirms that
        // no pay screen was started.
        b.payStrView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先阅读并同意骑行卡购买须知", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The toggle flips its selected state on the click itself, so the check needs no looper
        // idle.
        b.payStateView.performClick();
        assertTrue(b.payStateView.isSelected());
        b.payStrView.performClick();
        ShadowLooper.idleMainLooper();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Status 3 is the scene the pay screen uses for card purchases. Amount and ruleId are
        // strings taken from the chosen first card.
        assertEquals(3, pay.getIntExtra("status", -1));
        assertEquals("9.9", pay.getStringExtra("amount"));
        assertEquals("1", pay.getStringExtra("ruleId"));

        // The purchase call is the pay screen's; Alipay (its first choice) is not installed, and the
        // test stands in for it reporting the order paid.
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        ((ActivityPayBinding) binding(payScreen)).payButton.performClick();
        // The toast shows that the pay click reached the Alipay step. Only after that does the
        // posted result meet a pending payment that the pay screen can complete.
        await(() -> "没有安装支付宝，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        RxBus.getDefault().post(new AliPayResult(Map.of("resultStatus", "9000")));
        // A successful payment finishes both the card screen and the pay screen and shows the
        // success toast.
        await(() -> screen.isFinishing() && payScreen.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        ContainerActivity bought = open(PurchasedCyclingFragment.class);
        FragmentPurchasedCyclingBinding p = binding(bought);
        // The single bought card shows as a row, and the empty view stays hidden.
        await(() -> p.recyclerView.getChildCount() == 1);
        assertEquals(View.GONE, p.noData.getRoot().getVisibility());
        ItemPurchasedCyclingBinding row = DataBindingUtil.getBinding(p.recyclerView.getChildAt(0));
        assertEquals("7天骑行卡", row.ruleNameText.getText().toString());
        assertTrue(row.cardRemarksText.getText().toString().startsWith("有效期至"));
    }

    @Test
    public void thePagerShowsTheCardsOnOfferThenTheCardsBought() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.logIn(server, "13800001902");
        ContainerActivity screen = open(CyclingGroupFragment.class);
        // Idling lets the pager and the tab layout attach their adapter and tabs before they are
        // read.
        ShadowLooper.idleMainLooper();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals("已购骑行卡", tabs.getTabAt(1).getText().toString());
        // instantiateItem returns the fragment that backs a page, so the test can check its type
        // and reach its view.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof CyclingFragment);
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        // No card bought yet: the empty view shows.
        FragmentPurchasedCyclingBinding p = DataBindingUtil.findBinding(((Fragment) pager.getAdapter().instantiateItem(pager, 1)).requireView());
        await(() -> p.noData.getRoot().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, p.recyclerView.getVisibility());
    }
}
