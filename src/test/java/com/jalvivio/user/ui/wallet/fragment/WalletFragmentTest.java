/*
 * Follows a user's path from the launcher's consent, through the map's avatar, to the personal
 * center. It then checks what the center shows for a user readied to ride and where each row
 * navigates. Navigation is read from Robolectric's record of started activities. Screens hosted by
 * ContainerActivity are told apart by the fragment class name in their FRAGMENT extra. The center
 * is built from the exact intent the map started, so the map's navigation is covered too.
 */
package com.jalvivio.user.ui.wallet.fragment;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.balance.BalanceFragment;
import com.jalvivio.user.ui.coupon.CouponGroupFragment;
import com.jalvivio.user.ui.customerService.CustomerServiceFragment;
import com.jalvivio.user.ui.deposit.DepositFragment;
import com.jalvivio.user.ui.helmet.HelmetCardFragment;
import com.jalvivio.user.ui.login.LoginActivity;
import com.jalvivio.user.ui.map.MapActivity;
import com.jalvivio.user.ui.myInfo.InfoListFragment;
import com.jalvivio.user.ui.myWallet.MyWalletFragment;
import com.jalvivio.user.ui.purchasedCycling.PurchasedCyclingFragment;
import com.jalvivio.user.ui.reservation.ReservationGroupFragment;
import com.jalvivio.user.ui.set.SetListFragment;
import com.jalvivio.user.ui.strokeList.fragment.StrokeListFragment;
import com.jalvivio.user.ui.walletDetail.WalletDetailListFragment;
import com.jalvivio.user.ui.webView.WebViewFragment;
import com.xycx.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import me.goldze.mvvmhabit.base.ContainerActivity;
import unnamed.FragmentWalletBinding;
import unnamed.MapBinding;

/** The personal center, opened by the map's avatar of a logged-in user (the map from the launcher); its rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {

    /**
     * Clicks a row, idles the main looper so posted navigation runs, and returns the next started
     * intent. It returns null if the row started nothing, and the caller then fails with a
     * NullPointerException.
     */
    private static Intent opened(ContainerActivity page, View row) {
        row.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void theMapsAvatarOpensThePersonalCenterWhoseRowsOpenTheirScreens() throws Exception {
        TestSupport.readyToRide(TestSupport.server(), "13800003001");
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Accepting the consent makes the launcher start the map for the logged-in user. That
        // intent is used to build the MapActivity.
        launcher.findViewById(R.id.agree_button).performClick();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        MapBinding m = binding(map);
        m.executePendingBindings();
        ShadowLooper.idleMainLooper();
        // Drains everything the map started by itself, so the next intent read is the avatar's.
        // The loop body is empty because the call in the condition consumes each intent.
        while (shadowOf(map).getNextStartedActivity() != null) {
            // what the map opened on its own (its ads)
        }
        m.userImage.performClick();
        ShadowLooper.idleMainLooper();
        Intent center = shadowOf(map).getNextStartedActivity();
        assertEquals(WalletFragment.class.getCanonicalName(), center.getStringExtra(ContainerActivity.FRAGMENT));

        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, center).setup().get();
        FragmentWalletBinding b = binding(page);
        await(() -> {
            b.executePendingBindings();
            return b.phone.getText().length() > 0 && b.depositStatus.getText().length() > 0;
        });
        assertEquals("138****3001", b.phone.getText().toString());
        assertEquals("已认证", b.verifyState.getText().toString());
        // Shows a balance of 10 with nothing granted, two coupons, a paid deposit, and a 20 yuan
        // helmet deposit with a refund action. This is the state readyToRide leaves.
        assertEquals("余额 10(包含赠送金额0元)", b.balance.getText().toString());
        assertEquals("优惠券 2", b.couponTotal.getText().toString());
        assertEquals("已缴纳", b.depositStatus.getText().toString());
        assertEquals("头盔诚信金 20元", b.helmetAmount.getText().toString());
        assertEquals("退诚信金", b.helmetAction.getText().toString());

        // Pairs each row with the fragment its click should open. All rows are checked on one
        // page, which works because opened() consumes each intent it reads.
        Object[][] rows = {
                {b.couponTotal, CouponGroupFragment.class}, {b.depositStatus, DepositFragment.class},
                {b.strokeList, StrokeListFragment.class}, {b.purchasedCycling, PurchasedCyclingFragment.class},
                {b.balance, BalanceFragment.class}, {b.myWallet, MyWalletFragment.class},
                {b.customerService, CustomerServiceFragment.class}, {b.setList, SetListFragment.class},
                {b.reservation, ReservationGroupFragment.class}, {b.info, InfoListFragment.class},
                {b.helmetAction, HelmetCardFragment.class}, {b.walletDetail, WalletDetailListFragment.class}};
        for (Object[] row : rows) {
            assertEquals(((Class<?>) row[1]).getCanonicalName(), opened(page, (View) row[0]).getStringExtra(ContainerActivity.FRAGMENT));
        }
        // The how-to-return row opens WebViewFragment, passing the page title and address inside
        // the BUNDLE extra.
        Intent howTo = opened(page, b.howToReturn);
        assertEquals(WebViewFragment.class.getCanonicalName(), howTo.getStringExtra(ContainerActivity.FRAGMENT));
        assertEquals("如何还车", howTo.getBundleExtra(ContainerActivity.BUNDLE).getString("title"));
        assertEquals("https://static.app-docs.example/operate/document/close-lock", howTo.getBundleExtra(ContainerActivity.BUNDLE).getString("url"));
    }
}
