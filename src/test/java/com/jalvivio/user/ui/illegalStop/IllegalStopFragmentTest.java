/*
 * Walks the illegal-parking report screen from loading to a report stored on the server. The
 * screen runs inside a ContainerActivity and fills its address from the last map position in
 * AppCache. It loads five kinds into a list and gets the scanned bike number as an RxBus message.
 * It refuses to submit until a kind and a photo are present. A submit with a session the server
 * rejects shows an error toast without leaving; a second submit with the real session stores one
 * report, whose fields the test reads back through server.illegalReports.
 */
package com.jalvivio.user.ui.illegalStop;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.AppCache;
import unnamed.FragmentIllegalStopBinding;
import unnamed.RxBus;

/** An illegally parked bike reported with its scanned number, a kind, the place and a photo. */
@RunWith(RobolectricTestRunner.class)
public class IllegalStopFragmentTest {

    @Test
    public void theReportReachesTheServerWithTheScannedBikeAKindAndThePhoto() throws Exception {
        StandInServer server = TestSupport.server();
        String phone = "13800024001";
        TestSupport.logIn(server, phone);
        // Supplies the bike whose number the scan result carries later.
        CarEntity bike = TestSupport.freeBike();
        // The map keeps the position it last had.
        AppCache.getInstance().put("lat", "39.9087");
        // Put before the screen is built, because the address is expected from these values:
        // 39.9087 and 116.3975 come back with five decimals each, latitude first, then longitude.
        AppCache.getInstance().put("lng", "116.3975");
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(IllegalStopFragment.class, null)).setup().get();
        FragmentIllegalStopBinding b = TestSupport.binding(page);
        // The kind list and the address both arrive asynchronously, so each poll flushes bindings
        // and the wait ends only when five rows and a non-empty address are present.
        await(() -> {
            b.executePendingBindings();
            return b.typeList.getAdapter() != null && b.typeList.getAdapter().getItemCount() == 5
                    && !b.addressView.getText().toString().isEmpty();
        });
        assertEquals("北纬39.90870°, 东经116.39750°", b.addressView.getText().toString());
        // The first row is the kind clicked later; the server stores it as parkType "1".
        assertEquals("未停在停车点", rows(b.typeList).get(0));

        // The scan opens CaptureActivity; its result comes back not as an activity result but as
        // an RxBus message sent under the token carried in the intent's "scan" extra.
        b.scanView.performClick();
        ShadowLooper.idleMainLooper();
        Intent scan = shadowOf(page).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The message is a whole URL with the number in its query, and the field must show only
        // the bike's number, so the screen pulls the number out of the URL.
        RxBus.getDefault().send("https://bike.example/qr?sn=" + bike.getBicycleSn(), scan.getStringExtra("scan"));
        b.executePendingBindings();
        assertEquals(bike.getBicycleSn(), b.bicycleSnView.getText().toString());

        // The checks run in order: with no kind picked, the kind error shows first; once a kind is
        // chosen, the missing photo is reported.
        b.submitView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("违停类型不能为空", ShadowToast.getTextOfLatestToast());
        b.typeList.getChildAt(0).performClick();
        b.contentInput.setText("挡住了小区门口");
        b.submitView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("图片不能为空!", ShadowToast.getTextOfLatestToast());

        // A photo from the album.
        b.photoImage.performClick();
        ShadowLooper.idleMainLooper();
        Dialog choice = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) ((ViewGroup) choice.findViewById(android.R.id.content)).getChildAt(0);
        // The photo click opens a choice dialog whose second item is the album, which starts
        // ACTION_PICK on external images.
        items.getChildAt(1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/24");
        // registerInputStreamSupplier makes a new stream on each open, so every read of the URI
        // gets the full PNG bytes.
        shadowOf(page.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // A report the server could not take is told, and may be sent again.
        String session = AppCache.getInstance().getString("sessionId");
        // The real session is saved first and restored right after the error toast, so the retry
        // sends with it.
        AppCache.getInstance().put("sessionId", "expired");
        b.submitView.performClick();
        await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        AppCache.getInstance().put("sessionId", session);
        b.submitView.performClick();

        // Success closes the screen; the count of one report shows that the failed attempt stored
        // nothing.
        await(page::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> reports = server.illegalReports(phone);
        assertEquals(1, reports.size());
        assertEquals(bike.getBicycleSn(), reports.get(0).get("bicycleSn"));
        assertEquals("1", reports.get(0).get("parkType"));
        assertEquals("挡住了小区门口", reports.get(0).get("content"));
        assertEquals("北纬39.90870°, 东经116.39750°", reports.get(0).get("reportAddress"));
        // The photo reaches the server as a string of more than 100 characters, so encoded image
        // data was sent, not an empty value.
        assertTrue(((String) reports.get(0).get("fileImage")).length() > 100);
    }
}
