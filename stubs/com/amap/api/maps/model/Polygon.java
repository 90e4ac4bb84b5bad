// Stand-in for the AMap map SDK (no map engine runs here): a polygon on the map.
package com.amap.api.maps.model;

import java.util.List;

public final class Polygon {
    private final PolygonOptions options;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public float getStrokeWidth() {
        return options.strokeWidth;
    }

    public int getStrokeColor() {
        return options.strokeColor;
    }

    public int getFillColor() {
        return options.fillColor;
    }
}
