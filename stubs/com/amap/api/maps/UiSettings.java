// Stand-in for the AMap map SDK (no map engine runs here): the map's controls; the plain map view shows none of them.
package com.amap.api.maps;

public final class UiSettings {
    public void setLogoBottomMargin(int margin) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }
}
