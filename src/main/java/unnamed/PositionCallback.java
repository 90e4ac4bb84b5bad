/*
 * Declares one callback that receives an int tag and a map LatLng coordinate.
 */
package unnamed;

import com.amap.api.maps.model.LatLng;

/**
 * 功能描述:位置回调接口，传入一个整数和一个坐标
 */
public interface PositionCallback {
    void onLocationUpdated(int tag, LatLng coord);
}
