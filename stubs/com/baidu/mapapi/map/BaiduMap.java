// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap): the map controller of a
// MapView. No map is rendered. The overlays, info window, location data and map status are kept
// in memory and handed back (the markers and the info window show on the view, see MapView); status changes, "frames" and the snapshot are reported a moment
// later on the main thread, as the SDK's render thread does; a tap on the view reaches the marker
// under it or the map click listener with the point's coordinates.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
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

    public interface OnMapDrawFrameCallback {
        void onMapDrawFrame(GL10 gl, MapStatus drawingMapStatus);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private static final float MARKER_TOUCH_DP = 24;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<OnMarkerClickListener>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12);
    private float maxZoom = 21;
    private float minZoom = 3;
    private InfoWindow infoWindow;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private boolean myLocationEnabled;
    private boolean loaded;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapLoadedCallback loadedCallback;
    private OnMapDrawFrameCallback drawFrameCallback;

    BaiduMap(MapView view) {
        this.view = view;
    }

    int viewWidth() {
        return view.getWidth();
    }

    int viewHeight() {
        return view.getHeight();
    }

    public final MapStatus getMapStatus() {
        return status;
    }

    public final Projection getProjection() {
        return new Projection(this);
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        changed();
        return overlay;
    }

    public final List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<Overlay>();
        for (OverlayOptions option : options) {
            added.add(addOverlay(option));
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        changed();
    }

    /** The markers or the info window changed: the view shows them again. */
    void changed() {
        view.showOverlays(overlays, infoWindow);
    }

    public final void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        infoWindow = null;
        changed();
    }

    public final void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        changed();
    }

    public final void hideInfoWindow() {
        infoWindow = null;
        changed();
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public final void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public final void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        status = new MapStatus(status.target, clampZoom(status.zoom));
    }

    public final void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public final void animateMapStatus(MapStatusUpdate update) {
        // The change is applied at once, as in setMapStatus, and the status listener then gets
        // start, change and finish together with the final status, whereas the SDK animates the
        // change over a short time.
        changeStatus(update);
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) {
            markerClickListeners.add(listener);
        }
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public final void setOnMapDrawFrameCallback(OnMapDrawFrameCallback callback) {
        drawFrameCallback = callback;
    }

    public final void snapshot(final SnapshotReadyCallback callback) {
        // The snapshot is a blank ARGB bitmap the size of the view (at least 1 by 1 pixel), not a
        // picture of the map as the SDK gives.
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, viewWidth()), Math.max(1, viewHeight()),
                Bitmap.Config.ARGB_8888);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    /** The map view is on screen: the map has loaded and draws its first frame. */
    void onLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
        if (drawFrameCallback != null) {
            // The GL10 argument is null here and on each status change, unlike the SDK, which
            // passes the OpenGL context it draws with.
            drawFrameCallback.onMapDrawFrame(null, status);
        }
    }

    /** A tap at a point of the view: the marker under it, else the map click listener. */
    void onTap(float x, float y) {
        float slop = MARKER_TOUCH_DP * view.getResources().getDisplayMetrics().density;
        Projection projection = getProjection();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (!(overlay instanceof Marker) || !overlay.visible || ((Marker) overlay).position == null) {
                continue;
            }
            Point point = projection.toScreenLocation(((Marker) overlay).position);
            if (Math.abs(point.x - x) <= slop && y <= point.y + slop && y >= point.y - 2 * slop) {
                onMarkerTap((Marker) overlay);
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    void onMarkerTap(Marker marker) {
        for (OnMarkerClickListener listener : new ArrayList<OnMarkerClickListener>(markerClickListeners)) {
            listener.onMarkerClick(marker);
        }
    }

    private void changeStatus(MapStatusUpdate update) {
        LatLng target = status.target;
        float zoom = status.zoom;
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            zoom = zoomToFit(update.bounds, zoom);
        } else if (update.status != null) {
            if (update.status.target != null) {
                target = update.status.target;
            }
            if (!Float.isNaN(update.status.zoom)) {
                zoom = update.status.zoom;
            }
        }
        status = new MapStatus(target, clampZoom(zoom));
        changed();
        final MapStatus changed = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusChangeListener != null) {
                    statusChangeListener.onMapStatusChangeStart(changed);
                    statusChangeListener.onMapStatusChange(changed);
                    statusChangeListener.onMapStatusChangeFinish(changed);
                }
                if (drawFrameCallback != null) {
                    drawFrameCallback.onMapDrawFrame(null, changed);
                }
            }
        });
    }

    private float zoomToFit(LatLngBounds bounds, float current) {
        if (viewWidth() <= 0 || viewHeight() <= 0) {
            return current;
        }
        double width = Projection.mercatorX(bounds.northeast) - Projection.mercatorX(bounds.southwest);
        double height = Projection.mercatorY(bounds.northeast) - Projection.mercatorY(bounds.southwest);
        double metresPerPixel = Math.max(width / viewWidth(), height / viewHeight());
        if (metresPerPixel <= 0) {
            return maxZoom;
        }
        return (float) (18 - Math.log(metresPerPixel) / Math.log(2));
    }

    private float clampZoom(float zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }
}
