// Plain stand-in for the Tencent Map SDK's MapView, for running this app under Robolectric: no tiles
// are drawn; it is a plain layout that shows markers as clickable child views.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each marker is a child view (its markerView, or an ImageView of its icon) placed around the
 * centre by its offset at the current zoom; a click on it goes to the map's OnMarkerClickListener.
 * A drag on the empty map pans the centre and reports the camera change. Circles are kept, not drawn.
 */
public class MapView extends FrameLayout {
    private final TencentMap map = new TencentMap(this);
    private final Map<View, Pin> pins = new LinkedHashMap<>();
    private final List<Circle> circles = new ArrayList<>();
    private float downX, downY;

    private static final class Pin {
        final Marker marker;
        final float anchorU, anchorV;

        Pin(Marker marker, float anchorU, float anchorV) {
            this.marker = marker;
            this.anchorU = anchorU;
            this.anchorV = anchorV;
        }
    }

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    public Marker addMarker(MarkerOptions options) {
        View view = options.getMarkerView();
        if (view == null) {
            ImageView icon = new ImageView(getContext());
            if (options.getIcon() != null) {
                icon.setImageResource(options.getIcon().getResourceId());
            }
            view = icon;
        }
        final Marker marker = new Marker(options.getPosition(), view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.markerClickListener != null) {
                    map.markerClickListener.onMarkerClick(marker);
                }
            }
        });
        pins.put(view, new Pin(marker, options.getAnchorU(), options.getAnchorV()));
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    /** The circles added since the last clear (for tests; the app does not read them). */
    public List<Circle> getCircles() {
        return circles;
    }

    /** The marker a child view shows, or null (for tests; the app does not read it). */
    public Marker getMarker(View child) {
        Pin pin = pins.get(child);
        return pin == null ? null : pin.marker;
    }

    void clearOverlays() {
        for (View view : new ArrayList<>(pins.keySet())) {
            removeView(view);
        }
        circles.clear();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        pins.remove(child);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        double lngPerPx = map.degreesPerPixel();
        double latPerPx = lngPerPx * Math.cos(Math.toRadians(map.center.getLatitude()));
        for (Map.Entry<View, Pin> e : pins.entrySet()) {
            View v = e.getKey();
            Pin pin = e.getValue();
            LatLng p = pin.marker.getPosition();
            if (p == null) {
                continue;
            }
            int x = (int) (getWidth() / 2 + (p.getLongitude() - map.center.getLongitude()) / lngPerPx
                    - v.getMeasuredWidth() * pin.anchorU);
            int y = (int) (getHeight() / 2 - (p.getLatitude() - map.center.getLatitude()) / latPerPx
                    - v.getMeasuredHeight() * pin.anchorV);
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            if (Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                double lngPerPx = map.degreesPerPixel();
                double latPerPx = lngPerPx * Math.cos(Math.toRadians(map.center.getLatitude()));
                map.moveCamera(new LatLng(map.center.getLatitude() + dy * latPerPx,
                        map.center.getLongitude() - dx * lngPerPx));
            }
        }
        return true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
