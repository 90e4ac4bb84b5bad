/*
 * Drives the settings screen inside a ContainerActivity against a StandInServer with a logged-in
 * rider. The logout test first brings up a MapActivity in the logged-in state and pauses it. It
 * then logs out from settings and resumes the map. It checks that the avatar and the red point
 * show the logged-out state, and that tapping the avatar starts NewLoginActivity. The other test
 * checks where the change-phone and identity rows lead.
 */
package com.jalvivio.user.ui.set;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.changePhone.ChangePhoneFragment;
import com.jalvivio.user.ui.identity.IdentityFragment;
import com.jalvivio.user.ui.login.NewLoginActivity;
import com.jalvivio.user.ui.map.MapActivity;
import com.xycx.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.AppRepository;
import unnamed.FragmentSetListBinding;
import unnamed.MapBinding;

/** The settings rows, and logging out back to the map. */
@RunWith(RobolectricTestRunner.class)
public class SetListFragmentTest {

    /**
     * Builds the container with the settings fragment and runs it through setup, so the fragment's
     * view and binding exist when this returns.
     */
    private static ContainerActivity open() {
        return Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(SetListFragment.class, null)).setup().get();
    }

    @Test
    public void logOutReturnsTheMapLoggedOut() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.logIn(server, "13800003501");
        ActivityController<MapActivity> map = Robolectric.buildActivity(MapActivity.class).setup();
        MapBinding m = binding(map.get());
        // Waiting for the red point to become visible confirms the map has drawn the logged-in
        // state before logout. Bindings are run first on each check so the view reflects the
        // latest data.
        await(() -> {
            m.executePendingBindings();
            return m.redPointView.getVisibility() == View.VISIBLE;
        });
        // The map stays paused while settings is open, as it would be behind another screen. The
        // logged-out checks come after the later resume.
        map.pause();

        ContainerActivity page = open();
        FragmentSetListBinding b = binding(page);
        b.executePendingBindings();
        b.logout.performClick();
        // Runs the work the click posted on the main looper before the repository and the started
        // intent are read.
        ShadowLooper.idleMainLooper();
        assertFalse(AppRepository.getInstance().isLogin());
        assertTrue(page.isFinishing());
        // getNextStartedActivity removes the intent it returns, so the map intent can be read only
        // once.
        assertEquals(MapActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        map.resume();
        m.executePendingBindings();
        assertEquals(View.GONE, m.redPointView.getVisibility());
        // Once logged out, the avatar shows the default head resource.
        assertEquals(R.mipmap.icon_user_head, shadowOf(m.userImage.getDrawable()).getCreatedFromResId());
        m.userImage.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(map.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRowsOpenChangePhoneAndIdentity() throws Exception {
        TestSupport.logIn(TestSupport.server(), "13800003502");
        ContainerActivity page = open();
        FragmentSetListBinding b = binding(page);
        b.executePendingBindings();
        b.changePhone.performClick();
        ShadowLooper.idleMainLooper();
        Intent changePhone = shadowOf(page).getNextStartedActivity();
        // The change-phone row opens another container screen, so its FRAGMENT extra is checked.
        // The identity row's intent is checked by its component class name.
        assertEquals(ChangePhoneFragment.class.getCanonicalName(), changePhone.getStringExtra(ContainerActivity.FRAGMENT));
        b.identity.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(IdentityFragment.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
