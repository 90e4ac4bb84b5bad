/*
 * Hosts the home map and draws on it from three values held by the Activity: the latest location,
 * the nearby bikes and the parking sites. Each location fix recentres the map, redraws, and hands
 * the coordinates to the view model. The view model answers through carsEvent and parksEvent, and
 * each answer replaces its list and triggers another full redraw. The MapView's lifecycle methods
 * are forwarded from the Activity's own.
 */
package com.jalvivio.user.ui.map;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.entity.ParkEntity;
import com.xycx.user.R;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import unnamed.MapBinding;
import unnamed.ViewModelFactory;

/** The home screen after consent; single in its task so a car sent before it starts still arrives. */
public class MapActivity extends BaseActivity<MapBinding, MapViewModel> {
    /**
     * Set by each location fix; the user's marker is drawn at this point.
     */
    private LatLng position;
    private List<CarEntity> cars = new ArrayList<>();
    private List<ParkEntity> parks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must receive onCreate with the saved state before it is used. onResume,
        // onPause, onSaveInstanceState and onDestroy below forward to it in the same way.
        binding.map.onCreate(savedInstanceState);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_map;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public MapViewModel initViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(MapViewModel.class);
    }

    @Override
    public void initData() {
        AMapLocationClient locationClient = new AMapLocationClient(this);
        // Every fix moves the camera to zoom 16 and redraws. The view model then asks for bikes
        // and parking sites around the fix, and their answers redraw again.
        locationClient.setLocationListener((tag, coord) -> {
            position = coord;
            binding.map.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(coord, 16));
            drawMap();
            viewModel.onLocation(coord.latitude, coord.longitude);
        });
        locationClient.startLocation();
        viewModel.requestAdv();
    }

    @Override
    public void initViewObservable() {
        viewModel.carsEvent.observe(this, list -> {
            // The whole list is replaced rather than merged, so bikes no longer reported disappear
            // on the redraw.
            cars = list;
            drawMap();
        });
        viewModel.parksEvent.observe(this, list -> {
            parks = list;
            drawMap();
        });
    }

    /** The parking sites as outlines, the user's position, and a marker per free bike. */
    private void drawMap() {
        AMap map = binding.map.getMap();
        // Clears everything first, so each redraw shows the current lists exactly once without
        // duplicate markers.
        map.clear();
        for (ParkEntity park : parks) {
            PolygonOptions outline = new PolygonOptions().strokeWidth(3).strokeColor(Color.rgb(30, 136, 229)).fillColor(Color.argb(40, 30, 136, 229));
            for (List<Double> point : park.getBounds()) {
                // Each bound point is stored longitude first. For example, [120.1, 30.2] becomes
                // LatLng(30.2, 120.1).
                outline.add(new LatLng(point.get(1), point.get(0)));
            }
            map.addPolygon(outline);
        }
        map.addMarker(new MarkerOptions().position(position).title("我的位置")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_my_location))));
        for (CarEntity car : cars) {
            map.addMarker(new MarkerOptions().position(new LatLng(car.getLat(), car.getLng())).title(car.getBicycleSn())
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.bike_nor))));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.map.onResume();
        // The avatar and unread point are refreshed on every return, for instance after logging
        // in.
        viewModel.showUser();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed before the Activity's own teardown.
        binding.map.onDestroy();
        super.onDestroy();
    }
}
