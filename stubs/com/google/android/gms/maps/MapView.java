// Stand-in for Google Maps' MapView: a plain view that draws the recorded lines and markers of its
// GoogleMap, fitted to its size, on a background that tells the map type; no tiles.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final int[] BACKGROUNDS = {Color.rgb(232, 234, 237), Color.rgb(60, 80, 60), Color.rgb(222, 214, 190)};
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    /** Hands the map over after the caller's current work, as the real map does once loaded. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUNDS[Math.max(0, Math.min(2, map.mapType - 1))]);
        List<LatLng> all = new ArrayList<>();
        for (Polyline line : map.polylines) all.addAll(line.options.points);
        for (Marker marker : map.markers) all.add(marker.options.position);
        if (all.isEmpty()) return;
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng p : all) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-6);
        float scale = (float) (Math.min(getWidth(), getHeight()) * 0.8 / span);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        double midLat = (minLat + maxLat) / 2, midLng = (minLng + maxLng) / 2;
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            paint.setColor(line.options.color);
            paint.setStrokeWidth(line.options.width / 2);
            LatLng previous = null;
            for (LatLng p : line.options.points) {
                if (previous != null) {
                    canvas.drawLine(cx + (float) (previous.longitude - midLng) * scale, cy - (float) (previous.latitude - midLat) * scale,
                            cx + (float) (p.longitude - midLng) * scale, cy - (float) (p.latitude - midLat) * scale, paint);
                }
                previous = p;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        for (Marker marker : map.markers) {
            LatLng p = marker.options.position;
            canvas.drawCircle(cx + (float) (p.longitude - midLng) * scale, cy - (float) (p.latitude - midLat) * scale, 8, paint);
        }
    }
}
