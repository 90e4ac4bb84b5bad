package com.jalvivio.user.ui.strokeList;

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
import standin.server.Trips;
import unnamed.FragmentStrokeListBinding;

/** J38: the user's trips. */
@RunWith(RobolectricTestRunner.class)
public class StrokeListFragmentTest {

    @Test
    public void listsTheUsersTrips() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.logIn(server, "13800003801");
        Trips.ride(server, "13800003801", 30.6586, 104.0647);
        Trips.ride(server, "13800003801", 30.6586, 104.0647);
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(StrokeListFragment.class, null)).setup().get();
        FragmentStrokeListBinding b = binding(page);
        await(() -> b.recyclerView.getAdapter() != null && b.recyclerView.getAdapter().getItemCount() == 2);
        List<String> rows = rows(b.recyclerView);
        assertEquals(2, rows.size());
        for (String row : rows) {
            assertTrue(row, row.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d 待支付 车辆编号 \\d+ 1分钟 2.00元"));
        }
    }
}
