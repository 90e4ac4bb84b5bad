/*
 * Tests the map home screen: markers near a position, the car card filled over RxBus, the unread
 * red point, the bottom panel's entries and the banner entry. The first test sets the position
 * through the app.lat and app.lng system properties and clears them in finally, so later tests do
 * not see them. Screens opened from the map are read back one at a time from the activity's
 * started-intent queue. The tests on messages and the bottom panel log a user in on the server
 * before building the map.
 */
package com.jalvivio.user.ui.map;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.jalvivio.user.TestSupport;
import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.entity.InfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;
import standin.server.StandInServer;
import unnamed.AppRepository;
import unnamed.MapBinding;
import unnamed.RxBus;

/** The map home screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    @Test
    public void showsTheBikesAndParkingSitesAroundThePosition() throws Exception {
        // Set before the activity is built, so the map starts from these coordinates.
        System.setProperty("app.lat", "31.2304");
        System.setProperty("app.lng", "121.4737");
        try {
            MapBinding b = binding(Robolectric.buildActivity(MapActivity.class).setup().get());
            // The first marker is the user's own position, so more than one marker means at least
            // one nearby bike or site has been drawn.
            await(() -> b.map.getMap().getMapScreenMarkers().size() > 1);
            List<Marker> markers = b.map.getMap().getMapScreenMarkers();
            assertEquals("我的位置", markers.get(0).getTitle());
            for (Marker bike : markers.subList(1, markers.size())) {
                LatLng p = bike.getPosition();
                float[] meters = new float[1];
                // distanceBetween writes the distance in metres into meters[0]; every marker after
                // the first must lie within 1000 m of the set position.
                android.location.Location.distanceBetween(31.2304, 121.4737, p.latitude, p.longitude, meters);
                assertTrue(meters[0] <= 1000);
            }
        } finally {
            System.clearProperty("app.lat");
            System.clearProperty("app.lng");
        }
    }

    @Test
    public void aCarSentOnTheCarTokenFillsTheCarCard() {
        MapBinding b = binding(Robolectric.buildActivity(MapActivity.class).setup().get());
        b.executePendingBindings();
        assertEquals(View.GONE, b.infoCarLayout.getVisibility());
        CarEntity car = new CarEntity();
        car.setBicycleSn("80000042");
        car.setBattery(64);
        car.setMsg("车辆不在运营区域");
        // The car reaches the screen over RxBus under TOKEN_CAR; the card then shows the number
        // behind its prefix and the message as given.
        RxBus.getDefault().send(car, MapViewModel.TOKEN_CAR);
        b.executePendingBindings();
        assertEquals(View.VISIBLE, b.infoCarLayout.getVisibility());
        assertEquals("车辆编号 80000042", b.contentMainNewCarInfo.carSn.getText().toString());
        assertEquals("车辆不在运营区域", b.contentMainNewCarInfo.carMsg.getText().toString());
        // Closing the card hides the layout again.
        b.contentMainNewCarInfo.closeCar.performClick();
        b.executePendingBindings();
        assertEquals(View.GONE, b.infoCarLayout.getVisibility());
    }

    @Test
    public void theRedPointFollowsUnreadMessages() throws Exception {
        TestSupport.logIn(server, "13800000101");
        // The controller is kept so the same activity can be paused and resumed later.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        MapBinding b = binding(controller.get());
        await(() -> {
            b.executePendingBindings();
            return b.redPointView.getVisibility() == View.VISIBLE;
        });
        // The test expects this fetch of the single message to mark it read on the server.
        BaseResponse<InfoEntity> read = AppRepository.getInstance().messageList(new HashMap<String, Object>()).blockingFirst();
        assertEquals(1, read.getResult().getItems().size());
        // Pause then resume makes the screen check its unread state again, and the wait below
        // expects the point to disappear.
        controller.pause().resume();
        await(() -> {
            b.executePendingBindings();
            return b.redPointView.getVisibility() == View.GONE;
        });
    }

    @Test
    public void theBottomPanelOpensTheIllegalStopReportAndCustomerService() throws Exception {
        TestSupport.logIn(server, "13800000102");
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        MapBinding b = binding(map);
        b.executePendingBindings();
        // Both entries are clicked before the queue is read, and each intent's FRAGMENT extra is
        // collected; ContainerActivity names its fragment by canonical class name.
        b.contentMainBottom.illegalStop.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        b.contentMainBottom.customerService.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        List<String> screens = new java.util.ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so the loop ends once the queue
        // is empty.
        for (android.content.Intent next; (next = org.robolectric.Shadows.shadowOf(map).getNextStartedActivity()) != null; ) {
            screens.add(next.getStringExtra(me.goldze.mvvmhabit.base.ContainerActivity.FRAGMENT));
        }
        assertTrue(screens.contains(com.jalvivio.user.ui.illegalStop.IllegalStopFragment.class.getCanonicalName()));
        assertTrue(screens.contains(com.jalvivio.user.ui.customerService.CustomerServiceFragment.class.getCanonicalName()));
    }

    @Test
    public void theBannerEntryOpensTheMapsAds() throws Exception {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        MapBinding b = binding(map);
        // The banner entry shows only after its ads load, so each poll flushes bindings first.
        await(() -> {
            b.executePendingBindings();
            return b.contentMainBottom.bannerEntry.getVisibility() == View.VISIBLE;
        });
        b.contentMainBottom.bannerEntry.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.content.Intent banner = null;
        // Other activities may be started too, so the loop keeps the last intent aimed at
        // BannerActivity.
        for (android.content.Intent next; (next = org.robolectric.Shadows.shadowOf(map).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(com.jalvivio.user.ui.banner.BannerActivity.class.getName())) banner = next;
        }
        // The server supplies three ads, passed as a parcelable list under "Banner".
        assertEquals(3, banner.getParcelableArrayListExtra("Banner").size());
    }
}
