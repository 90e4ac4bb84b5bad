// Stand-in for the AMap map SDK (no map engine runs here): the bounds of some positions.
package com.amap.api.maps.model;

public final class LatLngBounds {
    private LatLngBounds() {
    }

    public static final class Builder {

        public Builder include(LatLng point) {
            return this;
        }
    }
}
