/*
 * Exercises the launch screen's consent gate, which turns on the IS_AGREEMENT flag in AppCache.
 * With no flag, the agreement dialog shows. Agreeing stores the flag, closes the screen and starts
 * MapActivity; disagreeing closes it and starts nothing. With the flag already set, the dialog
 * stays hidden and the map starts only after a one-second delay on the main looper.
 */
package com.jalvivio.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.map.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.AppCache;
import unnamed.MapBinding;

/** The consent gate. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * setup() runs create through resume, so the gate has shown or hidden its dialog by the time
     * the activity is returned.
     */
    private LoginActivity launch() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static View view(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void firstLaunchShowsTheAgreementDialog() {
        LoginActivity activity = launch();
        assertEquals(View.VISIBLE, view(activity, com.xycx.user.R.id.agreement_dialog_layout).getVisibility());
        assertEquals("欢迎使用易行", ((android.widget.TextView) view(activity, com.xycx.user.R.id.dialog_title)).getText().toString());
        // The dialog content must include the privacy-policy title in its corner brackets.
        assertTrue(((android.widget.TextView) view(activity, com.xycx.user.R.id.dialog_content)).getText().toString().contains("「隐私政策」"));
    }

    @Test
    public void agreeStoresConsentAndOpensTheMap() throws Exception {
        // The server is set up here because this test goes on to open the map.
        TestSupport.server();
        LoginActivity activity = launch();
        view(activity, com.xycx.user.R.id.agree_button).performClick();
        assertTrue(AppCache.getInstance().getBoolean("IS_AGREEMENT", false));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        // The map is built from the started intent, and idling the looper lets its startup posts
        // run before the binding is read.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MapBinding binding = TestSupport.binding(map);
        // With no car sent, the car card stays hidden and the avatar has an image.
        assertEquals(View.GONE, binding.infoCarLayout.getVisibility());
        assertTrue(binding.userImage.getDrawable() != null);
    }

    @Test
    public void disagreeCloses() {
        LoginActivity activity = launch();
        view(activity, com.xycx.user.R.id.disagree_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterLaunchGoesToTheMapAfterOneSecond() {
        AppCache.getInstance().put("IS_AGREEMENT", true);
        LoginActivity activity = launch();
        assertEquals(View.GONE, view(activity, com.xycx.user.R.id.agreement_dialog_layout).getVisibility());
        // Nothing has started yet: the delayed start is still queued.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Advancing the main looper by exactly 1000 ms runs the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
