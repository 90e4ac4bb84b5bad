// Stand-in for the AMap map SDK (no map engine runs here): the map view. It draws its map's polygons and markers around the camera's centre on a plain
// background, and follows the screen's lifecycle calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;

public class TextureMapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#E8F0E0"));
    }

    public AMap getMap() {
        return map;
    }

    /**
     * The lifecycle calls do nothing here, while the SDK's view uses them to start, pause and
     * release its map rendering and to save state.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /** Where a position falls on the view (Web Mercator scale at the camera's zoom). */
    private PointF point(LatLng p) {
        // Latitude is converted to pixels at the same linear rate as longitude, unlike the SDK's
        // Mercator map, which stretches latitude away from the equator.
        double pixelsPerDegree = 256 * Math.pow(2, map.zoom) / 360 * getResources().getDisplayMetrics().density / 2;
        return new PointF((float) (getWidth() / 2.0 + (p.longitude - map.target.longitude) * pixelsPerDegree),
                (float) (getHeight() / 2.0 - (p.latitude - map.target.latitude) * pixelsPerDegree));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Polygon polygon : map.polygons) {
            Path path = new Path();
            for (LatLng p : polygon.getPoints()) {
                PointF xy = point(p);
                if (path.isEmpty()) path.moveTo(xy.x, xy.y); else path.lineTo(xy.x, xy.y);
            }
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers) {
            PointF xy = point(marker.getPosition());
            if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
                canvas.drawBitmap(marker.getIcon().getBitmap(), xy.x - marker.getIcon().getBitmap().getWidth() / 2f,
                        xy.y - marker.getIcon().getBitmap().getHeight(), paint);
            } else {
                // A marker with no bitmap icon is drawn as a blue dot here, not as the SDK's
                // default marker image.
                paint.setColor(Color.parseColor("#1E88E5"));
                canvas.drawCircle(xy.x, xy.y, 8 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }
}
