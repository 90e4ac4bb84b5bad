// Stand-in for the AMap location SDK: the device's position is a setting — the system properties
// app.lat and app.lng, else a fixed default — reported to the listener when location starts.
package com.amap.api.location;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

import unnamed.PositionCallback;

public class AMapLocationClient {
    private PositionCallback listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(PositionCallback listener) {
        this.listener = listener;
    }

    public void startLocation() {
        listener.onLocationUpdated(0, new LatLng(Double.parseDouble(System.getProperty("app.lat", "39.9087")),
                Double.parseDouble(System.getProperty("app.lng", "116.3975"))));
    }
}
