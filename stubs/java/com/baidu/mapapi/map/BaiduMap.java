/**
 * Stand-in for the Baidu map SDK's BaiduMap (native renderer, not served). It keeps the map status,
 * the overlays and the listeners. A status change takes effect at once, is reported to the status
 * listener (start, change, finish) and "draws a frame" (the draw-frame callback, with a null GL10).
 * The first layout of the MapView calls the loaded callback and draws a frame. Test hooks:
 * getOverlays(), performMapClick(LatLng), performMapPoiClick(MapPoi), performMarkerClick(Marker).
 */
package com.baidu.mapapi.map;

import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class BaiduMap {
    public interface OnMapDrawFrameCallback {
        void onMapDrawFrame(GL10 gl, MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private volatile MapStatus status = new MapStatus(12f, new LatLng(39.915, 116.404));
    private boolean loaded;
    private volatile OnMapDrawFrameCallback drawFrameCallback;
    private volatile OnMarkerClickListener markerClickListener;
    private volatile OnMapStatusChangeListener statusChangeListener;
    private volatile OnMapLoadedCallback loadedCallback;
    private volatile OnMapClickListener mapClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setOnMapDrawFrameCallback(OnMapDrawFrameCallback callback) {
        drawFrameCallback = callback;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        change(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        change(update);
    }

    public Projection getProjection() {
        return new Projection(status, width(), height());
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        synchronized (overlays) {
            overlays.add(overlay);
        }
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        synchronized (overlays) {
            overlays.remove(overlay);
        }
    }

    public void clear() {
        synchronized (overlays) {
            overlays.clear();
        }
    }

    /** Test hook: the overlays on the map now, in the order they were added. */
    public List<Overlay> getOverlays() {
        synchronized (overlays) {
            return new ArrayList<>(overlays);
        }
    }

    /** Test hook: a tap on the map at the point. */
    public void performMapClick(LatLng point) {
        OnMapClickListener l = mapClickListener;
        if (l != null) {
            l.onMapClick(point);
        }
    }

    /** Test hook: a tap on a point of interest. */
    public boolean performMapPoiClick(MapPoi poi) {
        OnMapClickListener l = mapClickListener;
        return l != null && l.onMapPoiClick(poi);
    }

    /** Test hook: a tap on a marker of this map. */
    public boolean performMarkerClick(Marker marker) {
        OnMarkerClickListener l = markerClickListener;
        return l != null && l.onMarkerClick(marker);
    }

    void laidOut() {
        OnMapLoadedCallback l = loadedCallback;
        if (!loaded && l != null) {
            loaded = true;
            l.onMapLoaded();
        }
        drawFrame();
    }

    private void change(MapStatusUpdate update) {
        MapStatus old = status;
        float zoom = old.zoom;
        LatLng target = old.target;
        if (update.bounds != null) {
            if (update.bounds.northeast != null) {
                target = update.bounds.getCenter();
                zoom = Projection.fitZoom(update.bounds, width(), height());
            }
        } else {
            if (!Float.isNaN(update.status.zoom)) {
                zoom = update.status.zoom;
            }
            if (update.status.target != null) {
                target = update.status.target;
            }
        }
        MapStatus now = new MapStatus(Math.max(3f, Math.min(21f, zoom)), target);
        status = now;
        OnMapStatusChangeListener l = statusChangeListener;
        if (l != null) {
            l.onMapStatusChangeStart(old);
            l.onMapStatusChange(now);
            l.onMapStatusChangeFinish(now);
        }
        drawFrame();
    }

    private void drawFrame() {
        OnMapDrawFrameCallback c = drawFrameCallback;
        if (c != null) {
            c.onMapDrawFrame(null, status);
        }
    }

    // Before the first layout the map takes the size of the screen.
    private int width() {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return view.getWidth() > 0 ? view.getWidth() : dm.widthPixels;
    }

    private int height() {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return view.getHeight() > 0 ? view.getHeight() : dm.heightPixels;
    }
}
