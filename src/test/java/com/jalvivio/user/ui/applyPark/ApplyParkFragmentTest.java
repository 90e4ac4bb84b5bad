/*
 * Drives the apply-for-a-parking-site screen inside ContainerActivity with a logged-in user and a
 * location set through system properties. It checks that the map places one marker at that
 * location and that submitting without a reason is refused with a toast. It then sends one
 * application while the session is invalid and another after the session is restored. A "提交成功"
 * dialog ends the flow, and its positive button closes the screen.
 */
package com.jalvivio.user.ui.applyPark;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.appeal.AppealActivityTest;
import com.xycx.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.AppCache;
import unnamed.FragmentApplyParkBinding;
import unnamed.MessageDialog;

/** Applying for a parking site where the user stands, as customer service starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyParkFragmentTest {

    @Test
    public void theApplicationReachesTheServerWithAReason() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.logIn(server, "13900004401");
        // These JVM-wide properties place the user, so the finally block clears them to keep them
        // from leaking into later tests in the same process.
        System.setProperty("app.lat", "22.5431");
        System.setProperty("app.lng", "114.0579");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class);
            intent.putExtra(ContainerActivity.FRAGMENT, ApplyParkFragment.class.getCanonicalName());
            Activity screen = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
            FragmentApplyParkBinding b = binding(screen);
            // The marker appears only after the map has loaded, so the test waits for exactly one
            // before reading its position.
            await(() -> b.map.getMap().getMapScreenMarkers().size() == 1);
            assertEquals(22.5431, b.map.getMap().getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);

            // Nothing has been entered yet, so the empty-reason check fires before any request is
            // made.
            b.submitView.performClick();
            await(() -> "请填写申请理由".equals(ShadowToast.getTextOfLatestToast()));

            b.reasonEdit.setText("地铁站口共享单车较多，无处停放");
            // A reason and a photo are both in place before the first real submit.
            AppealActivityTest.takePicture(screen, b.photoView);
            // An application the server could not take is told, and may be sent again.
            String session = AppCache.getInstance().getString("sessionId");
            // The saved session is swapped for an invalid one, so the server rejects this submit
            // and the screen reports "网络错误".
            AppCache.getInstance().put("sessionId", "expired");
            b.submitView.performClick();
            await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
            // Restoring the saved session lets the same filled-in form be sent again unchanged.
            AppCache.getInstance().put("sessionId", session);
            b.submitView.performClick();
            await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("提交成功", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
            // Pressing the dialog's positive button is what finishes the screen.
            dialog.findViewById(R.id.dialog_positive).performClick();
            assertTrue(screen.isFinishing());
        } finally {
            System.clearProperty("app.lat");
            System.clearProperty("app.lng");
        }
    }
}
