// Stand-in for the AMap map SDK (no map engine runs here): the map of a map view. It keeps the markers, polygons and camera it is given, and its view
// draws them on a plain background.
package com.amap.api.maps;

import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    final List<Marker> markers = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();
    LatLng target = new LatLng(39.9087, 116.3975);
    float zoom = 15;
    private final UiSettings uiSettings = new UiSettings();
    private final TextureMapView view;

    AMap(TextureMapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        view.invalidate();
        return polygon;
    }

    /** Removes every marker and polygon. */
    public void clear() {
        markers.clear();
        polygons.clear();
        view.invalidate();
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        if (update.zoom != null) zoom = update.zoom;
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
    }
}
