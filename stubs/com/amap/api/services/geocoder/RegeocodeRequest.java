// Stand-in for the AMap search SDK (com.amap.api.services): a reverse-geocoding request (RegeocodeQuery): the
// position, the search radius in meters and the coordinate system.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeRequest {
    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeRequest(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
