/*
 * Drives the appeal screen against a StandInServer session. A logged-in user with one ended ride
 * opens the form, and submitting is refused, one missing input at a time, until a type and a
 * picture are given. The server then accepts the appeal and the screen closes. A second appeal for
 * the same order gets a MessageDialog instead. open and takePicture are public so other tests can
 * reuse them.
 */
package com.jalvivio.user.ui.appeal;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.user.TestSupport;
import com.xycx.user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.ServiceFixtures;
import standin.server.StandInServer;
import unnamed.AppealBinding;
import unnamed.MessageDialog;

/** The appeal of a ride order, as the trip detail and customer service start it with {orderSn}. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppealActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    /** The appeal screen as its callers start it. */
    public static AppealActivity open(String orderSn, String comboSn) {
        // orderSn is always set, but comboSn only when given, so an order-level appeal carries no
        // comboSn extra.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AppealActivity.class);
        intent.putExtra("orderSn", orderSn);
        if (comboSn != null) intent.putExtra("comboSn", comboSn);
        return Robolectric.buildActivity(AppealActivity.class, intent).setup().get();
    }

    /** The camera (another app on the device) returns its picture for the picture frame's request. */
    public static void takePicture(Activity activity, View frame) {
        frame.performClick();
        ShadowLooper.idleMainLooper();
        // The tap must have asked for a result with an image-capture intent. The reply is a 64x48
        // bitmap in the "data" extra with RESULT_OK.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(90, 140, 60));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
    }

    @Test
    public void anAppealNeedsATypeAndAPictureThenTheServerTakesItOnce() throws Exception {
        String phone = "13900004101";
        TestSupport.logIn(server, phone);
        // Gives the user an ended ride and returns its order number.
        String orderSn = ServiceFixtures.endedRide(server, phone, 30.5728, 104.0668);

        AppealActivity appeal = open(orderSn, null);
        AppealBinding b = binding(appeal);
        b.submitView.performClick();
        ShadowLooper.idleMainLooper();
        // The type is checked first, so with nothing chosen, submit only shows a toast.
        assertEquals("申诉类型不能为空!", ShadowToast.getTextOfLatestToast());

        b.typeOneView.performClick();
        b.typeOtherView.performClick();
        b.remarksEdit.setText("已停入停车点，仍在计费");
        // Flushes bindings so the counter reflects the 11 characters just typed, shown against the
        // 200 limit.
        b.executePendingBindings();
        assertEquals("11/200", b.tvNumber.getText().toString());
        b.submitView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("图片不能为空!", ShadowToast.getTextOfLatestToast());

        // The picture container stays hidden until a picture arrives.
        assertEquals(View.GONE, b.containerLayout.getVisibility());
        takePicture(appeal, b.carameImage);
        b.executePendingBindings();
        assertEquals(View.VISIBLE, b.containerLayout.getVisibility());
        b.submitView.performClick();
        // The reply comes on server threads, so the looper is pumped until the toast shows.
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(appeal.isFinishing());

        // A new screen for the same order. This time submitting ends in a MessageDialog, not the
        // success toast.
        AppealActivity again = open(orderSn, null);
        AppealBinding b2 = binding(again);
        b2.typeTwoView.performClick();
        b2.remarksEdit.setText("再次申诉");
        takePicture(again, b2.carameImage);
        b2.submitView.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("订单已提交申诉，将在3-5个工作日完成审核，请耐心等待。", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
    }
}
