// Stand-in for the Baidu map SDK (a renderer, positioning and geocoding server; not served). The
// map keeps its state and tells its listener of status changes as a finished animation would.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public int mapType;
    public boolean myLocationEnabled;
    public MyLocationData myLocationData;
    public final List<Marker> overlays = new ArrayList<>();
    public InfoWindow infoWindow;
    private float maxZoom = 21;
    private float minZoom = 4;
    private MapStatus status = new MapStatus(null, 12);
    private OnMapStatusChangeListener statusListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** Sets the status at once, zoom clamped to the limits; the listener hears of it later. */
    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus next = new MapStatus(update.status.target, Math.max(minZoom, Math.min(maxZoom, update.status.zoom)));
        status = next;
        handler.post(() -> {
            if (statusListener != null) {
                statusListener.onMapStatusChangeStart(next);
                statusListener.onMapStatusChange(next);
                statusListener.onMapStatusChangeFinish(next);
            }
        });
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options.position, options.icon);
        overlays.add(marker);
        return marker;
    }

    public void showInfoWindow(InfoWindow window) {
        // This only stores the window for tests to read and shows nothing on screen, unlike
        // Baidu's map.
        infoWindow = window;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        // The callback runs on the next main-looper turn whatever has been drawn; Baidu's map
        // calls it once the map has finished loading.
        handler.post(callback::onMapLoaded);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }
}
