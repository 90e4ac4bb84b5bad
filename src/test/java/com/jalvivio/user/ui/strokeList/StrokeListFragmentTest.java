/*
 * Books a ride on a free bike and locks the bike through the server to end it. It then checks that
 * the trip list shows exactly that one trip and that tapping the trip opens the trace screen.
 */
package com.jalvivio.user.ui.strokeList;

import static com.jalvivio.user.TestSupport.args;
import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static com.jalvivio.user.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.strokeList.fragment.StrokeListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.AppRepository;
import unnamed.FragmentStrokeListBinding;

/** The user's trips. */
@RunWith(RobolectricTestRunner.class)
public class StrokeListFragmentTest {

    @Test
    public void listsTheUsersTrips() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.readyToRide(server, "13800003801");
        String bicycleSn = TestSupport.freeBike().getBicycleSn();
        // blockingFirst waits for the booking call's first emission, so the ride exists before the
        // bike is locked.
        AppRepository.getInstance().rideBook(args("bicycleSn", bicycleSn)).blockingFirst();
        server.lockBike(bicycleSn);
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(StrokeListFragment.class, null)).setup().get();
        FragmentStrokeListBinding b = binding(page);
        // The list fills asynchronously, so the check waits for an adapter that holds exactly the
        // one trip.
        await(() -> b.recyclerView.getAdapter() != null && b.recyclerView.getAdapter().getItemCount() == 1);
        List<String> rows = rows(b.recyclerView);
        // The pattern accepts any date and time but fixes the status, bike number, duration and
        // fare. The row text is passed as the assertion message, so a mismatch shows what was
        // drawn.
        assertTrue(rows.get(0), rows.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d 已完成 车辆编号 " + bicycleSn + " 1分钟 2.00元"));

        // A tap on the trip opens its detail.
        b.recyclerView.getChildAt(0).performClick();
        // Runs the click's posted work before the started intent is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.content.Intent detail = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(com.jalvivio.user.ui.trace.TraceFragment.class.getCanonicalName(), detail.getStringExtra(ContainerActivity.FRAGMENT));
    }
}
