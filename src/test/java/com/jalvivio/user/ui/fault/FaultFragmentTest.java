/*
 * A Robolectric test of the fault-report form, run with Robolectric's native graphics mode. The
 * test builds the container intent by hand with the bundle keys orderSn, carNum, endTime and
 * faultSource. It walks through the submit checks in the order the form applies them: at least one
 * fault type, then a picture. It then attaches a photo through AppealActivityTest.takePicture and
 * expects the server to accept the report and the screen to finish.
 */
package com.jalvivio.user.ui.fault;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.appeal.AppealActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.ServiceFixtures;
import standin.server.StandInServer;
import unnamed.FragmentFaultBinding;
import unnamed.RecyclerAdapter;

/** A fault report, as the trip detail and customer service start it with {orderSn, carNum, endTime, faultSource}. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaultFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    @Test
    public void aFaultNeedsATypeThenTheServerTakesItWithTheBikeAndPicture() throws Exception {
        String phone = "13900004301";
        TestSupport.logIn(server, phone);
        // The ended ride supplies orderSn. A separate free bike near the same point supplies
        // carNum, which the form shows in bicycleSnView.
        String orderSn = ServiceFixtures.endedRide(server, phone, 30.2741, 120.1551);
        String bike = ServiceFixtures.freeBikeSn(server, 30.2741, 120.1551);
        Bundle bundle = new Bundle();
        bundle.putString("orderSn", orderSn);
        bundle.putString("carNum", bike);
        bundle.putLong("endTime", System.currentTimeMillis());
        bundle.putString("faultSource", "3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class);
        intent.putExtra(ContainerActivity.FRAGMENT, FaultFragment.class.getCanonicalName());
        // The fragment reads its arguments from the bundle stored under ContainerActivity.BUNDLE;
        // the fragment name goes under FRAGMENT.
        intent.putExtra(ContainerActivity.BUNDLE, bundle);
        Activity screen = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        FragmentFaultBinding b = binding(screen);
        // Bindings are flushed so that the bike number is already in the view when the next line
        // checks it.
        b.executePendingBindings();
        assertEquals(bike, b.bicycleSnView.getText().toString());

        // Submitting before any fault type is chosen stops at the type check with a toast.
        b.submitView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择至少一个故障类型", ShadowToast.getTextOfLatestToast());

        b.partFrontWheel.performClick();
        b.partHandle.performClick();
        // The types load asynchronously, so the select view is clicked again on each poll until
        // the adapter reports five types.
        await(() -> {
            b.faultSelectView.performClick();
            return b.faultList.getAdapter().getItemCount() == 5;
        });
        b.executePendingBindings();
        assertEquals(View.VISIBLE, b.faultList.getVisibility());
        // Measuring and laying out at 1080×1920 gives the RecyclerView a size, so it creates view
        // holders; without layout findViewHolderForAdapterPosition would find none.
        b.faultList.measure(0, 0);
        b.faultList.layout(0, 0, 1080, 1920);
        b.faultList.findViewHolderForAdapterPosition(4).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(b.faultList.findViewHolderForAdapterPosition(4).itemView.isSelected());
        b.submitView.performClick();
        ShadowLooper.idleMainLooper();
        // With a type chosen, the next check is the missing picture.
        assertEquals("图片不能为空!", ShadowToast.getTextOfLatestToast());

        AppealActivityTest.takePicture(screen, b.photoView);
        b.executePendingBindings();
        // The taken photo makes the image area visible; submitting after that succeeds and
        // finishes the screen.
        assertEquals(View.VISIBLE, b.imageLayout.getVisibility());
        b.submitView.performClick();
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
    }
}
