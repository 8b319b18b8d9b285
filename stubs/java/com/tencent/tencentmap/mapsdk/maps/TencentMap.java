// Stand-in for the map SDK's TencentMap: keeps the camera, markers and lines that the stand-in MapView draws.
package com.tencent.tencentmap.mapsdk.maps;

import android.view.View;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public class TencentMap implements Marker.Owner, Polyline.Owner {
    public static final float MIN_ZOOM = 4f;
    public static final float MAX_ZOOM = 20f;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);

        View getInfoWindowPressState(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnCompassClickedListener {
        void onCompassClicked();
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private LatLng target = new LatLng(39.908, 116.397);
    private float zoom = 15f;
    private float tilt;
    private float bearing;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private boolean logoVisible = true;
    private int compassExtraPadding;
    private float naviFixX = 0.5f, naviFixY = 0.75f;
    private float naviFix2DX = 0.5f, naviFix2DY = 0.75f;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCompassClickedListener compassListener;
    private OnMapContinuousDownloadListener downloadListener;

    TencentMap(MapView view) {
        this.view = view;
    }

    public MapView getMapView() {
        return view;
    }

    LatLng target() {
        return target;
    }

    float zoom() {
        return zoom;
    }

    int viewWidth() {
        return view.getWidth() > 0 ? view.getWidth() : 480;
    }

    int viewHeight() {
        return view.getHeight() > 0 ? view.getHeight() : 800;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(this, options);
        markers.add(m);
        view.invalidate();
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(this, options);
        polylines.add(p);
        view.invalidate();
        return p;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    @Override
    public void onChanged(Marker marker) {
        view.invalidate();
    }

    @Override
    public void onRemoved(Marker marker) {
        markers.remove(marker);
        view.invalidate();
    }

    @Override
    public void onChanged(Polyline line) {
        view.invalidate();
    }

    @Override
    public void onRemoved(Polyline line) {
        polylines.remove(line);
        view.invalidate();
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom, tilt, bearing);
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    private static float clampZoom(double z) {
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    /** The largest zoom at which the box of two points fits in a w x h pixel area. */
    private static float fitZoom(LatLng a, LatLng b, int w, int h) {
        double dx = Math.abs(Projection.worldX(a.longitude, 0) - Projection.worldX(b.longitude, 0));
        double dy = Math.abs(Projection.worldY(a.latitude, 0) - Projection.worldY(b.latitude, 0));
        double zx = dx > 0 ? Math.log(Math.max(1, w) / dx) / Math.log(2) : MAX_ZOOM;
        double zy = dy > 0 ? Math.log(Math.max(1, h) / dy) / Math.log(2) : MAX_ZOOM;
        return clampZoom(Math.min(zx, zy));
    }

    public float getZoomToSpanLevel(LatLng from, LatLng to) {
        if (from == null || to == null) return -1;
        return fitZoom(from, to, viewWidth(), viewHeight());
    }

    /** The zoom for navigation that keeps the car and the next route point in view above the bottom padding. */
    public float calNaviLevel2(LatLng car, LatLng next, float tilt, float rotate, int bottomPadding, boolean is3D) {
        if (car == null) return zoom;
        if (next == null) return 18f;
        return Math.min(18f, fitZoom(car, next, viewWidth(), Math.max(1, viewHeight() - bottomPadding) / 2));
    }

    public float calNaviLevel(LatLngBounds bounds, float rotate, int bottomPadding, boolean is3D) {
        return Math.min(18f, fitZoom(bounds.southwest, bounds.northeast, viewWidth(), Math.max(1, viewHeight() - bottomPadding)));
    }

    private void apply(CameraUpdate update) {
        if (update.bounds != null) {
            int w = viewWidth() - update.padLeft - update.padRight;
            int h = viewHeight() - update.padTop - update.padBottom;
            zoom = fitZoom(update.bounds.southwest, update.bounds.northeast, w, h);
            target = update.bounds.getCenter();
        } else {
            CameraPosition p = update.position;
            if (p.target != null) target = p.target;
            if (p.zoom >= 0) zoom = clampZoom(p.zoom);
            if (p.tilt >= 0) tilt = p.tilt;
            if (!Float.isNaN(p.bearing)) bearing = p.bearing;
        }
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    /** The stand-in does not animate: the camera moves at once and the callback is told it finished. */
    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        apply(update);
        if (callback != null) callback.onFinish();
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        animateCamera(update, callback);
    }

    public void animateToNaviPosition(LatLng position, float bearing, float tilt, float zoom, boolean is3D) {
        apply(new CameraUpdate(new CameraPosition(position, zoom, tilt, bearing)));
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        view.invalidate();
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setLogoVisible(boolean visible) {
        logoVisible = visible;
    }

    public void setCompassExtraPadding(int padding) {
        compassExtraPadding = padding;
    }

    public void setNaviFixingProportion(float x, float y) {
        naviFixX = x;
        naviFixY = y;
    }

    public void setNaviFixingProportion2D(float x, float y) {
        naviFix2DX = x;
        naviFix2DY = y;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        view.invalidate();
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void setOnCompassClickedListener(OnCompassClickedListener listener) {
        compassListener = listener;
    }

    public void setOnMapContinuousDownloadListener(OnMapContinuousDownloadListener listener) {
        downloadListener = listener;
    }
}
