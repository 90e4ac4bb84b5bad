/*
 * Opens the billing rules screen against the server and checks that the rules layout replaces the
 * no-rules text. It also checks the general fare line and the hour, day and month rent prices as
 * the server defines them.
 */
package com.jalvivio.user.ui.billingRules;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jalvivio.user.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.goldze.mvvmhabit.base.ContainerActivity;
import unnamed.FragmentBillingRulesBinding;

/** The billing rules read from the server's fare and rent rule. */
@RunWith(RobolectricTestRunner.class)
public class BillingRulesFragmentTest {

    @Test
    public void showsTheFareAndRentRuleOfTheServer() throws Exception {
        TestSupport.server();
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(BillingRulesFragment.class, null)).setup().get();
        FragmentBillingRulesBinding b = binding(page);
        // Data binding applies changes on a later frame, so each poll flushes pending bindings
        // before reading the visibility that the loaded rules switch on.
        await(() -> {
            b.executePendingBindings();
            return b.rulesLayout.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, b.noRulesText.getVisibility());
        assertEquals("2元30分钟起 时长费1元30分钟", b.generalRuleText.getText().toString());
        assertEquals("5元起", b.hourPriceText.getText().toString());
        assertEquals("30元起", b.dayPriceText.getText().toString());
        assertEquals("260元起", b.monthPriceText.getText().toString());
    }
}
