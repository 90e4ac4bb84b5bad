/*
 * Starts the map against a fresh server and follows the ad screens it launches. Each
 * TopAdvActivity carries its index in "thisSelect" and answers with a toast until its consent box
 * is ticked. Once ticked, it finishes and starts the next index. The test expects index 1 to be
 * the last, after which nothing is started.
 */
package com.jalvivio.user.ui.topAdv;

import static com.jalvivio.user.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.map.MapActivity;
import com.xycx.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.widget.CheckBox;

/** The map shows the server's start-up ads one after another, each behind its consent box. */
@RunWith(RobolectricTestRunner.class)
public class TopAdvActivityTest {

    @Test
    public void adsAreShownInOrderBehindTheirConsent() throws Exception {
        TestSupport.server();
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        // A one-element array lets the lambda keep the intent it pops. A local captured by a
        // lambda cannot be reassigned, and getNextStartedActivity removes the intent, so it could
        // not be read a second time.
        Intent[] first = new Intent[1];
        await(() -> (first[0] = shadowOf(map).getNextStartedActivity()) != null);
        assertEquals(TopAdvActivity.class.getName(), first[0].getComponent().getClassName());
        assertEquals(0, first[0].getIntExtra("thisSelect", -1));

        // The ad is built from the intent the map started, so it receives the same "thisSelect"
        // extra.
        TopAdvActivity ad = Robolectric.buildActivity(TopAdvActivity.class, first[0]).setup().get();
        ad.findViewById(R.id.next_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("您需同意才能正确用车", ShadowToast.getTextOfLatestToast());
        // Pressing next with the box unticked must leave the ad open.
        assertTrue(!ad.isFinishing());

        ((CheckBox) ad.findViewById(R.id.agree_check_box)).setChecked(true);
        ad.findViewById(R.id.next_button).performClick();
        assertTrue(ad.isFinishing());
        Intent second = shadowOf(ad).getNextStartedActivity();
        assertEquals(1, second.getIntExtra("thisSelect", -1));

        TopAdvActivity last = Robolectric.buildActivity(TopAdvActivity.class, second).setup().get();
        ((CheckBox) last.findViewById(R.id.agree_check_box)).setChecked(true);
        last.findViewById(R.id.next_button).performClick();
        assertTrue(last.isFinishing());
        assertNull(shadowOf(last).getNextStartedActivity());
    }
}
