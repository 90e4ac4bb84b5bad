// Stand-in for the AMap map SDK (no map engine runs here): the map view of the screens that use MapView; it
// draws its map's polygons and markers as the texture map view does.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class MapView extends TextureMapView {
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
