/*
 * Opens the coupon group screen for a logged-in user and finds the valid ("0") and expired ("1")
 * list tabs among its child fragments. A new user starts with two coupons, 2 yuan and 1 yuan, both
 * valid, and an expired tab showing its no-data view. After the server moves eight days on, a
 * pull-down on each tab moves the 2 yuan coupon to expired. A second test recreates the activity
 * and checks that the rebuilt tabs show the same lists.
 */
package com.jalvivio.user.ui.coupon;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.jalvivio.user.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.FragmentCouponListBinding;

/** The coupon tabs list the valid and the expired coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponGroupFragmentTest {

    /** The list of the tab of a type ("0" valid, "1" expired), once its first page is shown. */
    private static FragmentCouponListBinding tab(ContainerActivity page, String type) throws InterruptedException {
        // A one-element array lets the lambda store the binding it finds, since it can only
        // capture effectively final locals.
        FragmentCouponListBinding[] found = new FragmentCouponListBinding[1];
        await(() -> {
            // The group fragment is the container's first fragment, and its tabs are its child
            // fragments.
            Fragment group = page.getSupportFragmentManager().getFragments().get(0);
            for (Fragment tab : group.getChildFragmentManager().getFragments()) {
                // Only a tab of the wanted type with its view created has a binding to find.
                if (tab instanceof CouponListFragment && ((CouponListFragment) tab).type.equals(type) && tab.getView() != null) {
                    found[0] = DataBindingUtil.findBinding(tab.getView());
                }
            }
            // The tab counts as ready once its bindings are flushed and its list has an adapter.
            // The items may still be loading, which the callers wait for separately.
            return found[0] != null && !found[0].hasPendingBindings() && found[0].recyclerView.getAdapter() != null;
        });
        return found[0];
    }

    @Test
    public void theTabsListValidAndExpiredCoupons() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.logIn(server, "13800002001");
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(CouponGroupFragment.class, null)).setup().get();
        FragmentCouponListBinding valid = tab(page, "0");
        FragmentCouponListBinding expired = tab(page, "1");
        await(() -> valid.recyclerView.getAdapter().getItemCount() == 2);
        List<String> rows = rows(valid.recyclerView);
        // Both rows carry an expiry date in yyyy-MM-dd form, so only its shape is matched.
        assertTrue(rows.get(0), rows.get(0).matches("2元 新用户骑行券 有效期至 \\d{4}-\\d\\d-\\d\\d"));
        assertTrue(rows.get(1), rows.get(1).matches("1元 新用户骑行券 有效期至 \\d{4}-\\d\\d-\\d\\d"));
        await(() -> {
            expired.executePendingBindings();
            return expired.noData.getRoot().getVisibility() == View.VISIBLE;
        });
        assertEquals(0, expired.recyclerView.getAdapter().getItemCount());

        // A week later the 7-day coupon has run out: a pull down reloads each tab.
        server.passDays(8);
        // Each tab loads on its own, so both need a refresh to see the server's new date.
        valid.refreshLayout.startRefresh();
        expired.refreshLayout.startRefresh();
        await(() -> valid.recyclerView.getAdapter().getItemCount() == 1 && expired.recyclerView.getAdapter().getItemCount() == 1);
        assertTrue(rows(valid.recyclerView).get(0).startsWith("1元 "));
        assertTrue(rows(expired.recyclerView).get(0).startsWith("2元 "));
        expired.executePendingBindings();
        // With one expired coupon listed, the no-data view is hidden again.
        assertEquals(View.GONE, expired.noData.getRoot().getVisibility());
    }

    @Test
    public void aRecreatedTabKeepsItsList() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.logIn(server, "13800002002");
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(CouponGroupFragment.class, null)).setup();
        // recreate destroys and rebuilds the activity and its fragments. The tabs found afterwards
        // belong to the new instance.
        controller.recreate();
        ContainerActivity page = controller.get();
        FragmentCouponListBinding valid = tab(page, "0");
        FragmentCouponListBinding expired = tab(page, "1");
        await(() -> valid.recyclerView.getAdapter().getItemCount() == 2);
        // The rebuilt tabs must show the same two valid coupons and the same empty expired list as
        // a fresh screen.
        await(() -> {
            expired.executePendingBindings();
            return expired.noData.getRoot().getVisibility() == View.VISIBLE;
        });
        assertEquals(0, expired.recyclerView.getAdapter().getItemCount());
    }
}
