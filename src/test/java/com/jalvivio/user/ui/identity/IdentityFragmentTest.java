/*
 * Drives the identity screen through real-name checks against the server from
 * TestSupport.server(), which answers the screen's requests and keeps each user's verifyState.
 * Each test logs in its own phone through open(), types a name and ID number, clicks a verify
 * button and waits for the toast that ends the request. It then reads the stored verifyState back
 * from the server: "0" after a refused quick check, "1" after a passed one, "2" once card photos
 * go to review. pick() returns gallery results so the photo path runs without a real picker.
 */
package com.jalvivio.user.ui.identity;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.jalvivio.user.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import standin.identity.RealNameService;
import standin.server.StandInServer;
import unnamed.FragmentIdentityBinding;

/** Real-name verification against the stand-in server and its verification service. */
@RunWith(RobolectricTestRunner.class)
public class IdentityFragmentTest {
    /**
     * Assigned in setUp before each test; tests read user records back from it to see what the
     * screen's requests stored.
     */
    private StandInServer server;
    /**
     * The activity opened by open(); tests check isFinishing on it, and the review test replaces
     * it with a second instance.
     */
    private IdentityFragment screen;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    /**
     * Logs in before the activity is built, so the screen starts with that session already in
     * place.
     */
    private FragmentIdentityBinding open(String phone, String name, String number) {
        TestSupport.logIn(server, phone);
        screen = Robolectric.buildActivity(IdentityFragment.class).setup().get();
        FragmentIdentityBinding b = binding(screen);
        // Pending data binding is flushed before typing, so the typed name and number are what the
        // later click reads.
        b.executePendingBindings();
        b.nameEdit.setText(name);
        b.numberEdit.setText(number);
        return b;
    }

    @Test
    public void aPersonTheServiceDoesNotPassIsRefused() throws Exception {
        String phone = "13800003301";
        FragmentIdentityBinding b = open(phone, "张三", "110101199003070011");
        assertEquals(View.VISIBLE, b.uploadPanel.getVisibility());
        assertEquals(View.GONE, b.resultPanel.getVisibility());

        // No setPassed call was made for this pair, and the test expects a refusal: the toast, the
        // screen still open and verifyState "0".
        b.aliIdentityButton.performClick();
        await(() -> "实名认证未通过，请核对姓名和身份证号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("0", server.user(phone).get("verifyState"));
    }

    @Test
    public void aPersonTheServicePassesIsVerified() throws Exception {
        String phone = "13800003302";
        // The service is given an upper-case X while the screen is typed a lower-case x, and the
        // test still expects a pass, so a case difference in the final character must not block
        // verification.
        RealNameService.setPassed("李四", "11010119900307002X");
        FragmentIdentityBinding b = open(phone, "李四", "11010119900307002x");
        b.aliIdentityButton.performClick();
        await(() -> "实名认证成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Success closes the screen and the server stores verifyState "1".
        assertTrue(screen.isFinishing());
        assertEquals("1", server.user(phone).get("verifyState"));
    }

    /** Picks a picture for the side whose tab was tapped, as the gallery would hand it back. */
    private void pick(View tab, String uri) {
        // Tapping a side's tab starts a GET_CONTENT request for result; idling the main looper
        // lets a posted start run before the request is fetched.
        tab.performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // A small 60x40 bitmap encoded as PNG gives the content resolver real image bytes to
        // decode when the screen opens the returned URI.
        Bitmap card = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        card.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The stream is registered before receiveResult, so it is already there if the screen
        // opens the URI while it handles the result.
        shadowOf(screen.getContentResolver()).registerInputStream(Uri.parse(uri), new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    @Test
    public void theCardPhotosGoToReviewAndTheScreenThenShowsTheReview() throws Exception {
        String phone = "13800003303";
        FragmentIdentityBinding b = open(phone, "王五", "110101199003070038");
        // Clicking before any photo is picked gives the front-side prompt, so the front photo is
        // the first thing checked.
        b.identityVerifyButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请重新上传身份证正面", ShadowToast.getTextOfLatestToast());

        // Each side gets its own URI, so the two registered streams stay apart.
        pick(b.frontTab, "content://media/external/images/media/1");
        pick(b.backTab, "content://media/external/images/media/2");
        b.identityVerifyButton.performClick();
        await(() -> "正在审核".equals(ShadowToast.getTextOfLatestToast()));
        // Sending the photos closes the screen and leaves the user at state "2", under review.
        assertTrue(screen.isFinishing());
        assertEquals("2", server.user(phone).get("verifyState"));

        // Back on the screen while the review runs, the quick check shows the review instead of the form.
        screen = Robolectric.buildActivity(IdentityFragment.class).setup().get();
        FragmentIdentityBinding again = binding(screen);
        again.nameEdit.setText("王五");
        again.numberEdit.setText("110101199003070038");
        // On this second visit the quick-check button is what shows the review: the server answers
        // with the in-review toast and the screen swaps its panels.
        again.aliIdentityButton.performClick();
        await(() -> "实名信息审核中，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        // Bindings are flushed after the toast, so the panel visibility reflects the server's
        // answer.
        again.executePendingBindings();
        assertEquals(View.GONE, again.uploadPanel.getVisibility());
        assertEquals(View.VISIBLE, again.resultPanel.getVisibility());
    }
}
