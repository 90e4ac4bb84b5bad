// Stand-in for the AMap search SDK's geocoder (com.amap.api.services.geocoder.GeocodeSearch): with no map data
// here, the address of a position is its coordinates written out; the answer (code 1000) comes back on the
// main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class AddressGeocoder {
    /** The answers of the geocoder. */
    public interface OnSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnSearchListener listener;

    public AddressGeocoder(Context context) throws AMapException {
        if (context == null) throw new AMapException("context is null");
    }

    public void setOnGeocodeSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeRequest request) {
        LatLonPoint point = request.point;
        String address = String.format(Locale.ROOT, "%s%.5f°, %s%.5f°",
                point.getLatitude() < 0 ? "南纬" : "北纬", Math.abs(point.getLatitude()),
                point.getLongitude() < 0 ? "西经" : "东经", Math.abs(point.getLongitude()));
        RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(address));
        main.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, 1000);
        });
    }
}
