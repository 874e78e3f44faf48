// Plain stand-in for the Tencent Map SDK's TencentMap, for running this app under Robolectric.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

/**
 * The map's controller: camera (centre and zoom), markers and listeners. Every camera call reports
 * onCameraChange and then onCameraChangeFinish at once, with the new centre as target.
 */
public final class TencentMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView view;
    LatLng center = new LatLng(0, 0);
    int zoom = 10;
    OnMarkerClickListener markerClickListener;
    private OnMapCameraChangeListener cameraListener;

    TencentMap(MapView view) {
        this.view = view;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
        moveCamera(center);
    }

    public void setCenter(LatLng center) {
        moveCamera(center);
    }

    /** Where the camera points now (for tests; the app does not read it). */
    public LatLng getMapCenter() {
        return center;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapCameraChangeListener(OnMapCameraChangeListener listener) {
        cameraListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        return view.addMarker(options);
    }

    /** Removes every marker and circle. */
    public void clearAllOverlays() {
        view.clearOverlays();
    }

    void moveCamera(LatLng target) {
        center = target;
        view.requestLayout();
        if (cameraListener != null) {
            CameraPosition position = new CameraPosition(target);
            cameraListener.onCameraChange(position);
            cameraListener.onCameraChangeFinish(position);
        }
    }

    /** Degrees of longitude per pixel at the current zoom (256-pixel tiles, 2^zoom of them). */
    double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, zoom));
    }
}
