/*
 * Checks that opening the message list clears the map's unread red point. A map with a logged-in
 * user first shows the point. The map is then paused while the list screen loads the server's
 * single message, and on resume the map checks again and hides the point. The map's binding is
 * polled with flushed bindings because the unread state arrives asynchronously.
 */
package com.jalvivio.user.ui.myInfo;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static com.jalvivio.user.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.map.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.FragmentInfoListBinding;
import unnamed.MapBinding;

/** The messages; reading them clears the map's red point. */
@RunWith(RobolectricTestRunner.class)
public class InfoListFragmentTest {

    @Test
    public void readingTheMessagesClearsTheMapsRedPoint() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.logIn(server, "13800003701");
        ActivityController<MapActivity> map = Robolectric.buildActivity(MapActivity.class).setup();
        MapBinding m = binding(map.get());
        await(() -> {
            m.executePendingBindings();
            return m.redPointView.getVisibility() == View.VISIBLE;
        });

        // Pausing stands for leaving the map for the list; the later resume makes it check unread
        // state again.
        map.pause();
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(InfoListFragment.class, null)).setup().get();
        FragmentInfoListBinding b = binding(page);
        // The list loads asynchronously, so the wait ends only once the adapter holds exactly one
        // message.
        await(() -> b.recyclerView.getAdapter() != null && b.recyclerView.getAdapter().getItemCount() == 1);
        List<String> rows = rows(b.recyclerView);
        // The welcome row reads as title, a middle part, then the body; only the two ends are
        // fixed.
        assertTrue(rows.get(0), rows.get(0).startsWith("欢迎使用易行 "));
        assertTrue(rows.get(0), rows.get(0).endsWith(" 扫码即可开锁骑行，还车请停入停车点。"));
        b.executePendingBindings();
        // With one row present, the empty-state view stays hidden.
        assertEquals(View.GONE, b.noData.getRoot().getVisibility());

        map.resume();
        await(() -> {
            m.executePendingBindings();
            return m.redPointView.getVisibility() == View.GONE;
        });
    }
}
