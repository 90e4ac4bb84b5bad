/*
 * Fetches the ads from AppRepository, as the map screen would receive them, and hands them to
 * BannerActivity as a parcelable list under "Banner". The private tap helper moves the banner to
 * an ad's page and clicks that page's view. The test expects three ads with three different
 * outcomes. The first opens CyclingFragment in ContainerActivity, the second starts nothing, and
 * the third opens WebViewFragment with the ad's link as its "url". The close button finishes the
 * screen.
 */
package com.jalvivio.user.ui.banner;

import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.entity.AdvEntity;
import com.jalvivio.user.ui.cycling.CyclingFragment;
import com.jalvivio.user.ui.webView.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.ContainerActivity;
import unnamed.ActivityBannerBinding;
import unnamed.AppRepository;

/** The map's ads in the banner; a tap opens the ad's target by its link. */
@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {

    /** Taps the ad the banner shows at position (its real index). */
    private static void tap(ActivityBannerBinding b, int position) {
        // The banner's pager holds an extra page in front of the real ones, so real index 0 sits
        // at pager item 1. Passing false jumps to the page without a smooth scroll.
        b.banner.setCurrentItem(position + 1, false);
        ShadowLooper.idleMainLooper();
        // A ViewPager2 keeps its pages in an internal RecyclerView, which is its first child. The
        // click must go to the view holder for the current item.
        RecyclerView pages = (RecyclerView) b.banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(b.banner.getCurrentItem()).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTapOnAnAdOpensItsTarget() throws Exception {
        // Only the server is needed here, because the ads are read directly from the repository
        // without a login.
        TestSupport.server();
        Map<String, Object> query = new HashMap<>();
        query.put("regionId", "1");
        query.put("locationType", 2);
        query.put("inputPlatform", 3);
        List<AdvEntity> ads = AppRepository.getInstance().getAdvertisement(query).blockingFirst().getResult();
        Intent intent = new Intent().putParcelableArrayListExtra("Banner", new ArrayList<>(ads));
        BannerActivity screen = Robolectric.buildActivity(BannerActivity.class, intent).setup().get();
        ActivityBannerBinding b = binding(screen);
        // getRealCount excludes the extra looping pages, so 3 is the number of ads the server
        // returned.
        assertEquals(3, b.banner.getRealCount());

        tap(b, 0);
        Intent cards = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals(CyclingFragment.class.getCanonicalName(), cards.getStringExtra(ContainerActivity.FRAGMENT));

        // The mini program needs WeChat, which is not installed: the request goes nowhere.
        tap(b, 1);
        assertNull(shadowOf(screen).getNextStartedActivity());

        tap(b, 2);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewFragment.class.getCanonicalName(), page.getStringExtra(ContainerActivity.FRAGMENT));
        // The web page is passed in the fragment bundle, and its url must be the third ad's link
        // unchanged.
        assertEquals(ads.get(2).getAdvLink(), page.getBundleExtra(ContainerActivity.BUNDLE).getString("url"));

        b.closeView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }
}
