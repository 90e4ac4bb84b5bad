/*
 * Opens the recharge screen for a logged-in user and waits for the four amounts the server offers.
 * It reads the second row's labels and checks the two refusals in order: no amount selected, then
 * the protocol not ticked. Once both are satisfied, the recharge button starts PayActivity with
 * scene 0, the chosen amount and its id. The test then builds PayActivity from that intent to
 * confirm it titles itself with the amount.
 */
package com.jalvivio.user.ui.balance;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.FragmentBalanceBinding;
import unnamed.ItemBalanceBinding;

import androidx.databinding.DataBindingUtil;

/** Recharge amounts from the server, one selected, the protocol tick, then the pay screen (scene 0). */
@RunWith(RobolectricTestRunner.class)
public class BalanceFragmentTest {

    @Test
    public void rechargeNeedsAnAmountAndTheProtocolThenOpensThePayScreenWithTheAmountChosen() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.logIn(server, "13800001201");
        Intent intent = TestSupport.screen(BalanceFragment.class, null);
        ContainerActivity screen = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        FragmentBalanceBinding b = binding(screen);
        // Waiting only for an item count of 4 is not enough, because getChildAt(1) below needs the
        // second row to be laid out as a child view.
        await(() -> b.recyclerView.getAdapter() != null && b.recyclerView.getAdapter().getItemCount() == 4
                && b.recyclerView.getChildCount() > 1);
        assertEquals(View.GONE, b.animatedView.getVisibility());
        ItemBalanceBinding second = DataBindingUtil.getBinding(b.recyclerView.getChildAt(1));
        assertEquals("30元", second.rechargeAmountText.getText().toString());
        assertEquals("送3元", second.presentAmountText.getText().toString());

        // No amount is selected yet. idleMainLooper runs the queued main-thread work so the toast
        // has been shown before it is read.
        b.rechargeButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先选择需要充值的金额", ShadowToast.getTextOfLatestToast());

        // Clicking second, then first, then second again checks that selection moves between rows
        // and that only one row stays selected.
        second.itemLayout.performClick();
        ItemBalanceBinding first = DataBindingUtil.getBinding(b.recyclerView.getChildAt(0));
        first.itemLayout.performClick();
        second.itemLayout.performClick();
        assertTrue(second.itemLayout.isSelected());
        assertEquals(false, first.itemLayout.isSelected());
        b.rechargeButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("您需要阅读并同意充值协议", ShadowToast.getTextOfLatestToast());
        // The protocol check must block navigation, so no activity has been started yet.
        assertNull(shadowOf(screen).getNextStartedActivity());

        b.protocolTick.performClick();
        assertTrue(b.protocolTick.isSelected());
        b.rechargeButton.performClick();
        ShadowLooper.idleMainLooper();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Status 0 is the recharge scene, and the amount and prcId are those of the second row as
        // the server sent them.
        assertEquals(0, pay.getIntExtra("status", -1));
        assertEquals("30", pay.getStringExtra("amount"));
        assertEquals("2", pay.getStringExtra("prcId"));

        // The pay screen is built from the captured intent to check that it reads the amount
        // extra.
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        assertEquals("30元", ((TextView) payScreen.findViewById(com.xycx.user.R.id.title_text)).getText().toString());
    }
}
