// Stand-in for the AMap map SDK (no map engine runs here): a custom map style; with no map engine, nothing uses the style files.
package com.amap.api.maps.model;

public final class CustomMapStyleOptions {

    public CustomMapStyleOptions setEnable(boolean enable) {
        return this;
    }

    public CustomMapStyleOptions setStyleDataPath(String path) {
        return this;
    }

    public CustomMapStyleOptions setStyleExtraPath(String path) {
        return this;
    }
}
