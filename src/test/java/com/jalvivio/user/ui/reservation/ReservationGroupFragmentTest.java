/*
 * Books a battery swap and a car move for one ride through the repository, then opens
 * ReservationGroupFragment in ContainerActivity. It checks each kind's tab and the detail screen a
 * row opens. The tab helper searches the group's child fragments for the list of a type that has a
 * view and an adapter holding the expected number of rows, so it waits through both fragment
 * creation and loading. The detail screen is built from the intent the row click starts, and is
 * checked for its state, its time and a single map marker on the bike.
 */
package com.jalvivio.user.ui.reservation;

import static com.jalvivio.user.TestSupport.args;
import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.model.Marker;
import com.jalvivio.user.TestSupport;
import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.ui.changeBattery.ChangeBatteryFragmentTest;
import com.jalvivio.user.ui.reservationDetail.ReservationDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.AppRepository;
import unnamed.FragmentBasePagerBinding;
import unnamed.FragmentReservationDetailBinding;
import unnamed.FragmentReservationListBinding;

/** The reservation records, a tab per kind, each row opening its detail on the map. */
@RunWith(RobolectricTestRunner.class)
public class ReservationGroupFragmentTest {

    /** The list of the tab of a type ("0" battery swaps, "1" car moves), once its rows are in. */
    private static FragmentReservationListBinding tab(ContainerActivity page, String type, int rows) throws InterruptedException {
        // A one-element array lets the lambda passed to await store the binding it finds.
        FragmentReservationListBinding[] found = new FragmentReservationListBinding[1];
        await(() -> {
            // The group is taken to be the activity's first fragment, and its tabs the group's
            // child fragments.
            Fragment group = page.getSupportFragmentManager().getFragments().get(0);
            for (Fragment tab : group.getChildFragmentManager().getFragments()) {
                // A tab without a view has no binding yet; when several tabs match, the last one
                // checked is kept.
                if (tab instanceof ReservationListFragment && ((ReservationListFragment) tab).type.equals(type) && tab.getView() != null) {
                    found[0] = DataBindingUtil.findBinding(tab.getView());
                }
            }
            // Requiring the row count as well as an adapter keeps an empty, still-loading list
            // from being returned.
            return found[0] != null && found[0].recyclerView.getAdapter() != null
                    && found[0].recyclerView.getAdapter().getItemCount() == rows;
        });
        return found[0];
    }

    @Test
    public void theSwapAndTheMoveBookedShowInTheirTabsAndOpenOnTheMap() throws Exception {
        StandInServer server = TestSupport.server();
        CarEntity bike = TestSupport.freeBike();
        String orderSn = ChangeBatteryFragmentTest.ride(server, "13800018101");
        AppRepository repository = AppRepository.getInstance();
        // Tomorrow's date is now plus 86,400,000 ms (24 hours), formatted as yyyy-MM-dd with
        // Locale.ROOT so the digits do not follow the device locale.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + 86_400_000L));
        // The swap is reserved for tomorrow at 09:30, the exact time its row later shows.
        repository.reserveBattery(args("bicycleId", "", "orderSn", orderSn, "reserveBicycleTime", tomorrow + " 09:30",
                "comboSn", "", "parkId", "", "reserveType", 1)).blockingFirst();
        // reserveCheck on the bike followed by payShiftAmount of 5 books the move that later
        // appears in the type "1" tab.
        repository.reserveCheck(args("bicycleSn", bike.getBicycleSn(), "orderSn", orderSn)).blockingFirst();
        repository.payShiftAmount(args("shiftAmount", "5", "comboSn", "", "paymentType", 2)).blockingFirst();

        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(ReservationGroupFragment.class, null)).setup().get();
        FragmentReservationListBinding swaps = tab(page, "0", 1);
        // The tab shown is the one resumed, and a tab loads on resume.
        FragmentBasePagerBinding group = DataBindingUtil.findBinding(page.getSupportFragmentManager().getFragments().get(0).getView());
        assertEquals("预约记录", group.titleBar.getText().toString());
        // Item 1 of the pager is the moves tab.
        group.viewPager.setCurrentItem(1);
        FragmentReservationListBinding moves = tab(page, "1", 1);
        assertEquals("普通换电 已预约 车辆编号 " + bike.getBicycleSn() + " 预约时间 " + tomorrow + " 09:30", rows(swaps.recyclerView).get(0));
        List<String> moveRows = rows(moves.recyclerView);
        // The move row is checked only by prefix, because it ends with the order time, which the
        // test does not set.
        assertTrue(moveRows.get(0), moveRows.get(0).startsWith("预约挪车 已预约 车辆编号 " + bike.getBicycleSn() + " 下单时间 "));

        // Clicking the first swap row starts ContainerActivity for ReservationDetailFragment.
        // peekNextStartedActivity waits without consuming the intent, which is then taken to build
        // the detail screen.
        swaps.recyclerView.getChildAt(0).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ReservationDetailFragment.class.getCanonicalName(), detail.getStringExtra(ContainerActivity.FRAGMENT));
        ContainerActivity shown = Robolectric.buildActivity(ContainerActivity.class, detail).setup().get();
        FragmentReservationDetailBinding d = TestSupport.binding(shown);
        await(() -> {
            d.executePendingBindings();
            return d.stateText.getText().toString().equals("已预约");
        });
        assertEquals("预约时间: " + tomorrow + " 09:30", d.timeText.getText().toString());
        // Exactly one marker is expected, placed on the bike's latitude and longitude within 1e-9.
        List<Marker> markers = d.mapView.getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(bike.getLat(), markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(bike.getLng(), markers.get(0).getPosition().longitude, 1e-9);
    }
}
