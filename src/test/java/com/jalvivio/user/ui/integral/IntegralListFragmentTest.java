/*
 * Opens the credit-points list for a newly logged-in user and passes the balance to show in
 * through the screen's bundle under "integral". The balance text comes from that bundle, while the
 * log rows come from the server, which for this user holds one entry: the sign-up credit of +100.
 */
package com.jalvivio.user.ui.integral;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static com.jalvivio.user.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.jalvivio.user.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.FragmentIntegralListBinding;

/** The credit points held and their log. */
@RunWith(RobolectricTestRunner.class)
public class IntegralListFragmentTest {

    @Test
    public void listsTheUsersCreditLog() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.logIn(server, "13800002101");
        Bundle bundle = new Bundle();
        // The header text is expected to equal this string exactly.
        bundle.putString("integral", "100");
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(IntegralListFragment.class, bundle)).setup().get();
        FragmentIntegralListBinding b = binding(page);
        // Rows load asynchronously, so the wait ends only once the adapter holds exactly one
        // entry.
        await(() -> b.recyclerView.getAdapter() != null && b.recyclerView.getAdapter().getItemCount() == 1);
        b.executePendingBindings();
        assertEquals("100", b.integralText.getText().toString());
        List<String> rows = rows(b.recyclerView);
        // A row reads as title, a middle part, then the signed amount; only the two ends are
        // fixed, so the middle is left unchecked.
        assertTrue(rows.get(0), rows.get(0).startsWith("新用户注册 "));
        assertTrue(rows.get(0), rows.get(0).endsWith(" +100"));
    }
}
