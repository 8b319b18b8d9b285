/*
 * Extends the map SDK's MapView so one screen can show a fixed set of single-instance markers: the
 * own location, a smaller own-location variant, a passenger, a start and a destination. It also
 * draws one route polyline or hands a route to the shared navigation manager, moves the camera to
 * fit points or routes, and shows coloured distance or wait-time text above markers. Each marker
 * field stays null until its first show call; later show calls only move the existing marker, and
 * the hide methods or reset remove markers and null the fields. Route methods draw first and then
 * zoom through a chain of zoomToSpan overloads that ends in an animated camera move. The
 * info-window methods build a list of ColoredText, install it as the map-wide adapter and then
 * open the window on a marker.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.R;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.navisdk.navigation.NaviRoute;
import com.tencent.tencentmap.navisdk.navigation.TencentNavigationManager;

import java.util.ArrayList;
import java.util.List;

public class TencentMapView extends MapView {

    /**
     * Map controller taken from getMap() in init(); every drawing, camera and info-window call
     * goes through it, so it must be set before any public method runs.
     */
    private TencentMap mMapHandler;

    /**
     * Marker handles: null means the marker is not on the map. The show methods create the marker
     * on first use and move it afterwards. hideRouteLineAndMarkers and reset are the places that
     * clear these fields.
     */
    private Marker mFromMarker;

    private Marker mToMarker;

    private Marker mFromMarker1;

    private Marker mToMarker1;

    private Marker mFromMarker2;

    private Marker mToMarker2;

    private Marker mMyLocMarker;

    private Marker mMyLocSmallMarker;

    private Marker mCurrentPsngerMarker;

    /**
     * At most one route polyline is kept; each showRouteLine overload removes the previous one
     * before adding its replacement.
     */
    private Polyline mPolyline;

    /**
     * Every constructor calls init() after super so that mMapHandler and the UI settings are ready
     * before any other method is used.
     */
    public TencentMapView(Context context) {
        super(context);
        init();
    }

    public TencentMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TencentMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }



    /**
     * Creates the own-location marker on the first valid call and moves it on later calls; a (0,
     * 0) coordinate is ignored entirely.
     */
    public void showMyLocation(double longtitude, double latitude) {
        if (isCoordinateValid(longtitude, latitude)) {
            // Arguments arrive longitude first, but LatLng takes latitude first, so the order is
            // swapped here.
            LatLng latLng = new LatLng(latitude, longtitude);
            if (mMyLocMarker == null) {
                MarkerOptions markerOpt = new MarkerOptions();
                markerOpt.position(latLng);
                markerOpt.icon(BitmapDescriptorFactory.fromResource(R.drawable.common_map_location_ic));
                // An anchor of (0.5, 0.5) centres the icon on the coordinate, which suits a round
                // location dot.
                markerOpt.anchor(0.5f, 0.5f);
                mMyLocMarker = mMapHandler.addMarker(markerOpt);
                // addMarker's result is checked before use, so a null return just leaves the field
                // null and the next call will try to create the marker again.
                if (null != mMyLocMarker) {
                    mMyLocMarker.setInfoWindowEnable(false);
                }
            } else {
                mMyLocMarker.setPosition(new LatLng(latitude, longtitude));
            }
        }
    }

    /**
     * Only moves an own-location marker that already exists; unlike showMyLocation it never
     * creates one.
     */
    public void updateMyLocation(double longtitude, double latitude) {
        if (isCoordinateValid(longtitude, latitude)) {
            if (null != mMyLocMarker) {
                mMyLocMarker.setPosition(new LatLng(latitude, longtitude));
            }
        }
    }

    /**
     * Keeps a separate marker from mMyLocMarker, so both can be on the map at once;
     * hideMyLocMarker leaves this one in place.
     */
    public void showMyLocationSmall(double longtitude, double latitude) {
        if (isCoordinateValid(longtitude, latitude)) {
            LatLng latLng = new LatLng(latitude, longtitude);
            if (mMyLocSmallMarker == null) {
                Bitmap image = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.common_map_location_ic);
                // Integer arithmetic scales each side to two thirds, rounding down: a 60x90 icon
                // becomes 40x60, and a 64-pixel side becomes 128 / 3 = 42.
                Bitmap smaller = Bitmap.createScaledBitmap(image, image.getWidth() * 2 / 3,
                        image.getHeight() * 2 / 3, false);
                MarkerOptions markerOpt = new MarkerOptions();
                markerOpt.position(latLng);
                markerOpt.icon(BitmapDescriptorFactory.fromBitmap(smaller));
                markerOpt.anchor(0.5f, 0.5f);
                mMyLocSmallMarker = mMapHandler.addMarker(markerOpt);
                if (null != mMyLocSmallMarker) {
                    mMyLocSmallMarker.setInfoWindowEnable(false);
                }
            } else {
                mMyLocSmallMarker.setPosition(new LatLng(latitude, longtitude));
            }
        }
    }

    /**
     * Same create-or-move pattern as showMyLocation, using the passenger icon and a centred
     * anchor.
     */
    public void showCurrentPsngerMarker(double longtitude, double latitude) {
        if (isCoordinateValid(longtitude, latitude)) {
            LatLng latLng = new LatLng(latitude, longtitude);
            if (mCurrentPsngerMarker == null) {
                MarkerOptions markerOpt = new MarkerOptions();
                markerOpt.position(latLng);
                markerOpt.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.ico_passenger_now));
                markerOpt.anchor(0.5f, 0.5f);
                mCurrentPsngerMarker = mMapHandler.addMarker(markerOpt);
                if (null != mCurrentPsngerMarker) {
                    mCurrentPsngerMarker.setInfoWindowEnable(false);
                }
            } else {
                mCurrentPsngerMarker.setPosition(latLng);
            }
        }
    }

    /**
     * Shares mFromMarker with showFromToMarker, so whichever method runs first creates the marker
     * and the other only moves it.
     */
    public void showFromMarker(double longtitude, double latitude) {
        if (isCoordinateValid(longtitude, latitude)) {
            LatLng startPosition = new LatLng(latitude, longtitude);
            if (mFromMarker == null) {
                MarkerOptions startOpt = new MarkerOptions();
                startOpt.position(startPosition);
                startOpt.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.go_pick_navigate_from_ic));
                // An anchor of (0.5, 1) puts the bottom centre of the pin icon on the coordinate.
                startOpt.anchor(0.5f, 1f);
                mFromMarker = mMapHandler.addMarker(startOpt);
                if (null != mFromMarker) {
                    mFromMarker.setInfoWindowEnable(false);
                }
            } else {
                mFromMarker.setPosition(startPosition);
            }
        }
    }

    public void showToMarker(double longtitude, double latitude) {
        if (isCoordinateValid(longtitude, latitude)) {
            LatLng standPosition = new LatLng(latitude, longtitude);
            if (mToMarker == null) {
                MarkerOptions standOpt = new MarkerOptions();
                standOpt.position(standPosition);
                standOpt.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.go_pick_navigate_to_ic));
                standOpt.anchor(0.5f, 1f);
                mToMarker = mMapHandler.addMarker(standOpt);
                if (null != mToMarker) {
                    mToMarker.setInfoWindowEnable(false);
                }
            } else {
                mToMarker.setPosition(standPosition);
            }
        }
    }

    /**
     * Needs both coordinates to be valid; if either one is (0, 0), neither marker is created or
     * moved. Otherwise it does the same work as showFromMarker followed by showToMarker.
     */
    public void showFromToMarker(double fromLongtitude, double fromLatitude, double destLongtitude,
            double destLatitude) {
        if (isCoordinateValid(fromLongtitude, fromLatitude)
                && isCoordinateValid(destLongtitude, destLatitude)) {
            LatLng startPosition = new LatLng(fromLatitude, fromLongtitude);
            if (mFromMarker == null) {
                MarkerOptions startOpt = new MarkerOptions();
                startOpt.position(startPosition);
                startOpt.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.go_pick_navigate_from_ic));
                startOpt.anchor(0.5f, 1f);
                mFromMarker = mMapHandler.addMarker(startOpt);
                if (null != mFromMarker) {
                    mFromMarker.setInfoWindowEnable(false);
                }
            } else {
                mFromMarker.setPosition(startPosition);
            }
            LatLng destPosition = new LatLng(destLatitude, destLongtitude);
            if (mToMarker == null) {
                MarkerOptions endOpt = new MarkerOptions();
                endOpt.position(destPosition);
                endOpt.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.go_pick_navigate_to_ic));
                endOpt.anchor(0.5f, 1f);
                mToMarker = mMapHandler.addMarker(endOpt);
                if (null != mToMarker) {
                    mToMarker.setInfoWindowEnable(false);
                }
            } else {
                mToMarker.setPosition(destPosition);
            }
        }
    }

    /**
     * Draws the route as the single polyline, then fits the camera to the route plus both end
     * points with 20 dp on every side. fromPoint and toPoint must be non-null because zoomToSpan
     * reads their fields.
     */
    public void showRouteLine(NaviRoute naviRoute, LatLng fromPoint, LatLng toPoint) {
        if (naviRoute != null) {
            List<LatLng> points = naviRoute.getRoutePoints();
            if (points != null && !points.isEmpty()) {
                PolylineOptions options = new PolylineOptions();
                options.addAll(points);
                // Removing the old polyline first keeps only one route on the map; otherwise each
                // call would stack another line.
                if (mPolyline != null) {
                    mPolyline.remove();
                }
                mPolyline = mMapHandler.addPolyline(options);
                if (mPolyline != null) {
                    mPolyline.setCustomerColorTexture("color_texture_didi.png", null, 9);
                    int[] grade2 = {
                        3
                    };
                    int[] colorIndex2 = {
                        0
                    };
                    mPolyline.setColors(grade2, colorIndex2);
                }
                // zoomToSpan returns early for routes with fewer than two points, so a one-point
                // route is drawn but the camera does not move.
                zoomToSpan(naviRoute, fromPoint, toPoint);
            }
        }
    }

    /**
     * Gives the route to the shared navigation manager instead of drawing mPolyline, so
     * hideRouteLine does not clear it; hideTrafficRouteLine does.
     */
    public void showTrafficRouteLine(NaviRoute naviRoute, LatLng fromPoint, LatLng toPoint) {
        if (naviRoute != null) {
            List<LatLng> points = naviRoute.getRoutePoints();
            if (points != null && !points.isEmpty()) {
                TencentNavigationManager routemanage = TencentNavigationManager
                        .getInstance(getContext());
                routemanage.setNaviRoute(naviRoute);
                zoomToSpan(naviRoute, fromPoint, toPoint);
            }
        }
    }

    /**
     * Same drawing as the three-argument overload, but the camera padding depends on the given
     * margins.
     */
    public void showRouteLine(NaviRoute naviRoute, LatLng fromPoint, LatLng toPoint,
            int marginLeft, int marginRight) {
        if (naviRoute != null) {
            List<LatLng> points = naviRoute.getRoutePoints();
            if (points != null && !points.isEmpty()) {
                PolylineOptions options = new PolylineOptions();
                options.addAll(points);
                if (mPolyline != null) {
                    mPolyline.remove();
                }
                mPolyline = mMapHandler.addPolyline(options);
                if (mPolyline != null) {
                    mPolyline.setCustomerColorTexture("color_texture_didi.png", null, 9);
                    int[] grade2 = {
                        3
                    };
                    int[] colorIndex2 = {
                        0
                    };
                    mPolyline.setColors(grade2, colorIndex2);
                }
                // Each margin gets 10 added and is then raised to at least 20. For example, 5
                // becomes 15 and then 20, while 30 becomes 40.
                marginLeft += 10;
                marginRight += 10;
                if(marginLeft < 20){
                    marginLeft = 20;
                }
                if(marginRight < 20){
                    marginRight = 20;
                }
                // The adjusted values go into zoomToSpan's topMargin and bottomMargin positions,
                // with 20 for leftMargin and rightMargin; all four are read as dp there.
                zoomToSpan(naviRoute, fromPoint, toPoint, 20, marginLeft, 20, marginRight);
            }
        }
    }

    /**
     * Traffic counterpart of the margin overload: it hands the route to the navigation manager and
     * applies the same margin adjustment before zooming.
     */
    public void showTrafficRouteLine(NaviRoute naviRoute, LatLng fromPoint, LatLng toPoint,
            int marginLeft, int marginRight) {
        if (naviRoute != null) {
            List<LatLng> points = naviRoute.getRoutePoints();
            if (points != null && !points.isEmpty()) {
                TencentNavigationManager routemanage = TencentNavigationManager
                        .getInstance(getContext());
                routemanage.setNaviRoute(naviRoute);
                marginLeft += 10;
                marginRight += 10;
                if(marginLeft < 20){
                    marginLeft = 20;
                }
                if(marginRight < 20){
                    marginRight = 20;
                }
                zoomToSpan(naviRoute, fromPoint, toPoint, 20, marginLeft, 20, marginRight);
            }
        }
    }

    /**
     * Lets the caller supply the grade and colour-index arrays, which go straight to setColors
     * instead of the fixed single-entry arrays.
     */
    public void showRouteLine(NaviRoute naviRoute, LatLng fromPoint, LatLng toPoint, int[] grade,
            int[] colorIndex) {
        if (naviRoute != null) {
            List<LatLng> points = naviRoute.getRoutePoints();
            if (points != null && !points.isEmpty()) {
                PolylineOptions options = new PolylineOptions();
                options.setLatLngs(points);
                if (mPolyline != null) {
                    mPolyline.remove();
                }
                mPolyline = mMapHandler.addPolyline(options);
                if (mPolyline != null) {
                    mPolyline.setCustomerColorTexture("color_texture_didi.png", null, 9);
                    mPolyline.setColors(grade, colorIndex);
                }
                zoomToSpan(naviRoute, fromPoint, toPoint);
            }
        }
    }

    /**
     * Removes only the polyline drawn by showRouteLine; markers and any navigation-manager route
     * stay.
     */
    public void hideRouteLine() {
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
    }

    /**
     * Clearing the manager's route and its overlay undoes showTrafficRouteLine; this works even if
     * no route was set.
     */
    public void hideTrafficRouteLine() {
        TencentNavigationManager routemanage = TencentNavigationManager.getInstance(getContext());
        routemanage.setNaviRoute(null);
        routemanage.removeNavigationOverlay();
    }

    /**
     * Removes just the full-size own-location marker, so a later showMyLocation creates a fresh
     * one.
     */
    public void hideMyLocMarker(){
        if(mMyLocMarker != null){
            mMyLocMarker.remove();
            mMyLocMarker = null;
        }
    }

    /**
     * Removes the polyline and each non-null marker field, nulling each one so the next show call
     * creates a new marker rather than moving a removed one. The navigation-manager route is not
     * touched.
     */
    public void hideRouteLineAndMarkers() {
        hideRouteLine();
        if (mFromMarker != null) {
            mFromMarker.remove();
            mFromMarker = null;
        }
        if (mToMarker != null) {
            mToMarker.remove();
            mToMarker = null;
        }

        if (mFromMarker1 != null) {
            mFromMarker1.remove();
            mFromMarker1 = null;
        }
        if (mToMarker1 != null) {
            mToMarker1.remove();
            mToMarker1 = null;
        }

        if (mFromMarker2 != null) {
            mFromMarker2.remove();
            mFromMarker2 = null;
        }
        if (mToMarker2 != null) {
            mToMarker2.remove();
            mToMarker2 = null;
        }

        if (mMyLocMarker != null) {
            mMyLocMarker.remove();
            mMyLocMarker = null;
        }
        if (mMyLocSmallMarker != null) {
            mMyLocSmallMarker.remove();
            mMyLocSmallMarker = null;
        }

        if (mCurrentPsngerMarker != null) {
            mCurrentPsngerMarker.remove();
            mCurrentPsngerMarker = null;
        }

    }

    /**
     * Clamps the requested zoom into the map's allowed range before animating. With limits 3 and
     * 20, a zoom of 25 gives 20, 1 gives 3, and 15 stays 15.
     */
    public void zoomToPosition(double longtitude, double latitude, float zoom) {
        float minZoom = mMapHandler.getMinZoomLevel();
        float maxZoom = mMapHandler.getMaxZoomLevel();
        // After this step minZoom holds max(zoom, min level), and the next step lowers maxZoom to
        // that value when it is smaller, so maxZoom ends up as the clamped zoom.
        if (zoom > minZoom) {
            minZoom = zoom;
        }
        if (minZoom < maxZoom) {
            maxZoom = minZoom;
        }
        if (isCoordinateValid(longtitude, latitude)) {
            LatLng position = new LatLng(latitude, longtitude);
            mMapHandler.animateCamera(CameraUpdateFactory.newLatLngZoom(position, maxZoom));
        }
    }

    /**
     * Fits both points with the default dimension margins. If only one point is valid, it centres
     * on that point at zoom 17; if neither is valid, the camera does not move.
     */
    public void zoomToSpan(double fromLongtitude, double fromLatitude, double destLongtitude,
            double destLatitude) {
        LatLng defaultFromLoc = null;
        LatLng defaultToLoc = null;
        if (isCoordinateValid(fromLongtitude, fromLatitude)) {
            defaultFromLoc = new LatLng(fromLatitude, fromLongtitude);
        }
        if (isCoordinateValid(destLongtitude, destLatitude)) {
            defaultToLoc = new LatLng(destLatitude, destLongtitude);
        }
        if (defaultFromLoc != null && defaultToLoc != null) {
            LatLngBounds bounds = new LatLngBounds(defaultFromLoc, defaultToLoc);
            // These dimensions are already in pixels, so no density scaling is applied, unlike the
            // margin overload below.
            int margin = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.map_zoom_default_margin);
            int topMargin = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.map_zoom_default_top_margin);
            mMapHandler.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, margin,
                    margin, topMargin, margin));
        } else if (defaultFromLoc != null) {
            // With a single point there is no box to fit, so zoom 17 is used.
            mMapHandler.animateCamera(CameraUpdateFactory.newLatLngZoom(defaultFromLoc, 17));
        } else if (defaultToLoc != null) {
            mMapHandler.animateCamera(CameraUpdateFactory.newLatLngZoom(defaultToLoc, 17));
        }
    }

    /**
     * Same fallback rules as the overload above, but each margin is a dp value or, if negative,
     * the default dimension.
     */
    public void zoomToSpan(double fromLongtitude, double fromLatitude, double destLongtitude,
            double destLatitude, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        LatLng defaultFromLoc = null;
        LatLng defaultToLoc = null;
        if (isCoordinateValid(fromLongtitude, fromLatitude)) {
            defaultFromLoc = new LatLng(fromLatitude, fromLongtitude);
        }
        if (isCoordinateValid(destLongtitude, destLatitude)) {
            defaultToLoc = new LatLng(destLatitude, destLongtitude);
        }
        int defaultMargin = getContext().getResources()
                .getDimensionPixelSize(R.dimen.map_zoom_default_margin);
        int defaultTopMargin = getContext().getResources()
                .getDimensionPixelSize(R.dimen.map_zoom_default_top_margin);
        if (defaultFromLoc != null && defaultToLoc != null) {
            // Margins are rounded to pixels. For example, 40 dp at density 3.0 gives 40 * 3 + 0.5
            // = 120.5, which becomes 120 px.
            float density = getContext().getResources().getDisplayMetrics().density;
            // negative margins fall back to the default dimensions, others are dp values
            int paddingLeft = leftMargin < 0 ? defaultMargin : (int) (leftMargin * density + 0.5f);
            int paddingRight = rightMargin < 0 ? defaultMargin : (int) (rightMargin * density + 0.5f);
            int paddingTop = topMargin < 0 ? defaultTopMargin : (int) (topMargin * density + 0.5f);
            int paddingBottom = bottomMargin < 0 ? defaultMargin: (int) (bottomMargin * density + 0.5f);
            LatLngBounds bounds = new LatLngBounds(defaultFromLoc, defaultToLoc);
            mMapHandler.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, paddingLeft,
                    paddingRight, paddingTop, paddingBottom));
        } else if (defaultFromLoc != null) {
            mMapHandler.animateCamera(CameraUpdateFactory.newLatLngZoom(defaultFromLoc, 17));
        } else if (defaultToLoc != null) {
            mMapHandler.animateCamera(CameraUpdateFactory.newLatLngZoom(defaultToLoc, 17));
        }
    }

    /**
     * Builds a bounding box from all route points plus both end points and passes its south-west
     * and north-east corners as the two points to fit.
     */
    public void zoomToSpan(NaviRoute naviRoute, LatLng fromPoint, LatLng toPoint, int leftMargin,
            int topMargin, int rightMargin, int bottomMargin) {
        if (naviRoute != null) {
            List<LatLng> points = naviRoute.getRoutePoints();
            // Fewer than two route points cannot form a span, so the camera is left as it is.
            if (points == null || points.isEmpty() || points.size() < 2) {
                return;
            }
            double minLongitude = points.get(0).longitude;
            double minLatitude = points.get(0).latitude;
            double maxLongitude = points.get(0).longitude;
            double maxLatitude = points.get(0).latitude;
            // Starts from the first point and widens the minimum and maximum longitude and
            // latitude with each later point.
            for (int i = 1; i < points.size(); i++) {
                LatLng temp = points.get(i);
                minLongitude = temp.longitude < minLongitude ? temp.longitude : minLongitude;
                minLatitude = temp.latitude < minLatitude ? temp.latitude : minLatitude;
                maxLongitude = temp.longitude > maxLongitude ? temp.longitude : maxLongitude;
                maxLatitude = temp.latitude > maxLatitude ? temp.latitude : maxLatitude;
            }
            // Widens the box to include fromPoint and toPoint, so end points off the route stay in
            // view. Both must be non-null.
            minLongitude = minLongitude < fromPoint.longitude ? minLongitude : fromPoint.longitude;
            minLongitude = minLongitude < toPoint.longitude ? minLongitude : toPoint.longitude;
            minLatitude = minLatitude < fromPoint.latitude ? minLatitude : fromPoint.latitude;
            minLatitude = minLatitude < toPoint.latitude ? minLatitude : toPoint.latitude;
            maxLongitude = maxLongitude > fromPoint.longitude ? maxLongitude : fromPoint.longitude;
            maxLongitude = maxLongitude > toPoint.longitude ? maxLongitude : toPoint.longitude;
            maxLatitude = maxLatitude > fromPoint.latitude ? maxLatitude : fromPoint.latitude;
            maxLatitude = maxLatitude > toPoint.latitude ? maxLatitude : toPoint.latitude;
            // The corners are checked by isCoordinateValid again, so a corner that falls exactly
            // at (0, 0) is treated as missing and the other corner is shown at zoom 17.
            zoomToSpan(minLongitude, minLatitude, maxLongitude, maxLatitude, leftMargin, topMargin,
                    rightMargin, bottomMargin);
        }
    }

    /**
     * Uses 20 dp on all four sides.
     */
    public void zoomToSpan(NaviRoute naviRoute, LatLng fromPoint, LatLng toPoint) {
        zoomToSpan(naviRoute, fromPoint, toPoint, 20, 20, 20, 20);
    }

    public void showTraffic() {
        mMapHandler.setTrafficEnabled(true);
    }

    public void hideTraffic() {
        mMapHandler.setTrafficEnabled(false);
    }

    /**
     * Animates back to bearing 0 and tilt 0 while keeping the current target and zoom.
     * callback.done() runs only when the animation finishes, not when it is cancelled.
     */
    public void rotateMapToNorth(final RotateCallback callback) {
        TencentMap.CancelableCallback cancelCallback = new TencentMap.CancelableCallback() {

            @Override
            public void onFinish() {
                callback.done();
            }

            @Override
            public void onCancel() {
            }
        };
        // Copying target and zoom from the current position changes only the rotation and tilt.
        CameraPosition current = mMapHandler.getCameraPosition();
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(current.target).zoom(current.zoom).tilt(0).bearing(0).build());
        // With a null callback the plain animateCamera is used, since onFinish would otherwise
        // dereference null.
        if (callback != null) {
            mMapHandler.animateCamera(update, cancelCallback);
        } else {
            mMapHandler.animateCamera(update);
        }
    }

    /**
     * Straightens the camera and removes every overlay on the map, then forgets all handles so
     * later show calls add new markers.
     */
    public void reset() {
        rotateMapToNorth(null);
        mMapHandler.clear();

        // clear() has already removed these overlays from the map; nulling the fields stops later
        // calls from moving or removing objects that are no longer shown.
        mMyLocMarker = null;
        mFromMarker = null;
        mToMarker = null;
        mPolyline = null;
        mFromMarker1 = null;
        mToMarker1 = null;
        mFromMarker2 = null;
        mToMarker2 = null;
        mMyLocSmallMarker = null;
        mCurrentPsngerMarker = null;

    }


	/**
	 * Shows the distance text over the own-location marker; nothing happens when that marker does
	 * not exist.
	 */
	public void showSyncOrderDistanceInfoWindow(float lineDistance) {
		if (mMyLocMarker != null) {
	        ArrayList<ColoredText> distanceTexts = getDistanceColorTextList(
	                getContext().getString(R.string.go_pick_distance_to_pasnger),
	                lineDistance);
            // The map has one adapter for all markers, so installing a new one replaces the text
            // any earlier info window would show.
            mMapHandler.setInfoWindowAdapter(new TextInfoWindowAdapter(
	                distanceTexts));
	        // Markers are created with info windows disabled, so the window is enabled here, on
	        // first use, before it is shown.
	        if(!mMyLocMarker.isInfoWindowEnable()){
	        	mMyLocMarker.setInfoWindowEnable(true);
	        }
	        mMyLocMarker.showInfoWindow();
		}
	}


	/**
	 * Same as the method above, but the window opens over the start marker.
	 */
	public void showAsyncOrderDistanceInfoWindow(float lineDistance) {
        if (mFromMarker != null) {
            ArrayList<ColoredText> distanceTexts = getDistanceColorTextList(
                    getContext().getString(R.string.go_pick_distance_to_pasnger),
                    lineDistance);
            mMapHandler.setInfoWindowAdapter(new TextInfoWindowAdapter(
                    distanceTexts));
            if(!mFromMarker.isInfoWindowEnable()){
            	mFromMarker.setInfoWindowEnable(true);
            }
            mFromMarker.showInfoWindow();
        }
	}

	/**
	 * Closes the start marker's window only if it is open; its enabled flag and the adapter stay
	 * as they are.
	 */
	public void hideAsyncOrderDistanceOverMarker() {
		if(mFromMarker != null){
			if (mFromMarker.isInfoWindowShown()) {
				mFromMarker.hideInfoWindow();
			}
		}
	}

    /**
     * Shows a grey label followed by the time in orange as mm:ss over the own-location marker. A
     * negative value leaves the time part empty.
     */
    public void showWaitTime(long seconds) {
        if (mMyLocMarker != null) {
            ArrayList<ColoredText> list = new ArrayList<ColoredText>();
            Resources rs = BaseApplication.getAppContext().getResources();
            int gray = rs.getColor(R.color.c_gray_666666);
            int orange = rs.getColor(R.color.c_orange_ff8a01);
            ColoredText text_1 = new ColoredText(getContext().getString(
                    R.string.go_pick_wait_time), gray);
            ColoredText text_2 = new ColoredText(ts2String(seconds), orange);
            list.add(text_1);
            list.add(text_2);
            mMapHandler
                    .setInfoWindowAdapter(new TextInfoWindowAdapter(
                            list));
            if(!mMyLocMarker.isInfoWindowEnable()){
            	mMyLocMarker.setInfoWindowEnable(true);
            }
            mMyLocMarker.showInfoWindow();
        }
    }

    /**
     * Negative distances are dropped, so the -1 returned by lineDistance for a null point shows
     * nothing.
     */
    public void showPsngerDistance(float distance) {
        if(distance < 0) return;
        if (mMyLocMarker != null) {
            ArrayList<ColoredText> distanceTexts = getDistanceColorTextList(
                    getContext().getString(R.string.go_pick_psnger_distance), distance);
            mMapHandler.setInfoWindowAdapter(new TextInfoWindowAdapter(
                    distanceTexts));
            if(!mMyLocMarker.isInfoWindowEnable()){
            	mMyLocMarker.setInfoWindowEnable(true);
            }
            mMyLocMarker.showInfoWindow();
        }
    }
    
    /**
     * Same as showPsngerDistance, but uses a different label string.
     */
    public void showPsngerDistance_1(float distance) {
    	if(distance < 0) return;
    	if (mMyLocMarker != null) {
    		ArrayList<ColoredText> distanceTexts = getDistanceColorTextList(
    				getContext().getString(R.string.go_pick_psnger_distance_1), distance);
    		mMapHandler.setInfoWindowAdapter(new TextInfoWindowAdapter(
    				distanceTexts));
    		if(!mMyLocMarker.isInfoWindowEnable()){
    			mMyLocMarker.setInfoWindowEnable(true);
    		}
    		mMyLocMarker.showInfoWindow();
    	}
    }
    
    /**
     * Same as showPsngerDistance, but uses another label string.
     */
    public void showPsngerDistance_2(float distance) {
    	if(distance < 0) return;
    	if (mMyLocMarker != null) {
            ArrayList<ColoredText> distanceTexts = getDistanceColorTextList(
                    getContext().getString(R.string.go_pick_psnger_distance_2), distance);
            mMapHandler.setInfoWindowAdapter(new TextInfoWindowAdapter(
                    distanceTexts));
            if(!mMyLocMarker.isInfoWindowEnable()){
            	mMyLocMarker.setInfoWindowEnable(true);
            }
            mMyLocMarker.showInfoWindow();
        }
    }

    /**
     * Shows the distance to the destination over the own-location marker. Unlike the passenger
     * variants, it does not check for negative distances.
     */
    public void showDestDistance(float distance) {
        if (mMyLocMarker != null) {
            ArrayList<ColoredText> distanceTexts = getDistanceColorTextList(
                    getContext().getString(R.string.go_pick_dest_distance), distance);
            mMapHandler.setInfoWindowAdapter(new TextInfoWindowAdapter(
                    distanceTexts));
            if(!mMyLocMarker.isInfoWindowEnable()){
            	mMyLocMarker.setInfoWindowEnable(true);
            }
            mMyLocMarker.showInfoWindow();
        }
    }

    // a coordinate at (0, 0) is treated as missing
    public static boolean isCoordinateValid(double longtitude, double latitude) {
        // The point is rejected only when both axes are within 1e-6 degrees of zero, so (0, 30)
        // still counts as valid.
        return !(Math.abs(longtitude - 0.0) < 1e-6 && Math.abs(latitude - 0.0) < 1e-6);
    }

    /**
     * Returns the distance in metres between two points, using the platform's
     * Location.distanceBetween.
     */
    public static float lineDistance(double latitude1, double longitude1, double latitude2,
            double longitude2) {
        // distanceBetween writes the distance into index 0 and fills more slots only as the array
        // length allows, so any length of at least one works.
        float[] distSum = new float[30];
        float lenDist = 0;
        // On an IllegalArgumentException the method returns 0 rather than throwing.
        try {
            Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, distSum);
            lenDist = distSum[0];
        } catch (IllegalArgumentException e) {
        }
        return lenDist;
    }

    /**
     * Returns -1 when either point is null, so callers can tell a missing point apart from a zero
     * distance.
     */
    public static float lineDistance(LatLng latLng1, LatLng latLng2) {
        if (latLng1 != null && latLng2 != null) {
            return lineDistance(latLng1.latitude, latLng1.longitude, latLng2.latitude,
                    latLng2.longitude);
        }
        return -1;
    }

    /**
     * Called by rotateMapToNorth once the rotation animation finishes.
     */
    public static interface RotateCallback {
        public void done();
    }

    /**
     * Fetches the map controller and sets up the gestures and controls shown by this view. It also
     * sets a fixing proportion on the shared navigation manager used by the traffic route methods.
     */
    private void init() {
        mMapHandler = this.getMap();
        mMapHandler.getUiSettings().setZoomControlsEnabled(false);
        mMapHandler.getUiSettings().setAllGesturesEnabled(true);
        mMapHandler.getUiSettings().setRotateGesturesEnabled(true);
        mMapHandler.setLogoVisible(false);
        TencentNavigationManager navigationManager =
        	TencentNavigationManager.getInstance(getContext());
        navigationManager.setNaviFixingProportion(0.5f, 0.7f);
        ImConfig.getInstance().getDriverId();
    }

    /**
     * Converts metres to kilometres with one decimal, rounding at the 100 m step. For example,
     * 1250 gives 12.5, which rounds to 13 and shows as "1.3"; 40 shows as "0.0".
     */
    private String floatToString(float distance) {
        return String.valueOf((float) (Math.round(distance / 100)) / 10);
    }

    /**
     * Formats seconds as minutes:seconds, with both parts padded to two digits. For example, 125
     * gives "02:05"; minutes are not capped, so 3725 gives "62:05".
     */
    private String ts2String(long seconds) {
        String time = "";
        if (seconds < 0) {
            return time;
        }
        long s = seconds % 60;
        int m = (int) (seconds / 60);
        String ms = (m < 10) ? ("0" + m + ":") : (m + ":");
        String ss = (s < 10) ? ("0" + s) : ("" + s);
        time = ms + ss;
        return time;
    }

    /**
     * Builds three pieces for bindText: the grey prefix, the orange kilometre value padded with a
     * space on each side, and the grey unit label.
     */
    private ArrayList<ColoredText> getDistanceColorTextList(String prefixText,
            float distance) {

        ArrayList<ColoredText> list = new ArrayList<ColoredText>();
        Resources rs = BaseApplication.getAppContext().getResources();
        int gray = rs.getColor(R.color.c_gray_666666);
        int orange = rs.getColor(R.color.c_orange_ff8a01);
        ColoredText text_1 = new ColoredText(prefixText, gray);
        ColoredText text_2 = new ColoredText(" " + floatToString(distance) + " ", orange);
        ColoredText text_3 = new ColoredText(getContext().getString(
                R.string.go_pick_navigation_kilometer), gray);
        list.add(text_1);
        list.add(text_2);
        list.add(text_3);
        return list;
    }

    /**
     * One run of text and its colour int. Because the class is non-static, each instance belongs
     * to a TencentMapView.
     */
    public class ColoredText {
        private String text;

        private int color;

        public ColoredText(String text, int color) {
            this.text = text;
            this.color = color;
        }

        public String getText() {
            return text;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * Renders a list of ColoredText as a single coloured line. The same inflated view is returned
     * for both the window and the contents callbacks.
     */
    private class TextInfoWindowAdapter implements TencentMap.InfoWindowAdapter {

        private final ArrayList<ColoredText> texts;

        private final TextView titleView;

        private View view;

        /**
         * The layout is inflated once per adapter; each show call creates a new adapter, so every
         * call gets a new view.
         */
        public TextInfoWindowAdapter(ArrayList<ColoredText> texts) {
            this.texts = texts;
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.custom_info_contents, null);
            // The title view is found through the map SDK's own resource id, so the layout must
            // contain a view with that id.
            titleView = (TextView) view.findViewById(com.tencent.sdk.R.id.title);
        }

        /**
         * Rebinding on every callback keeps the view in step with the list when the SDK asks again
         * for the same marker.
         */
        @Override
        public View getInfoContents(Marker marker) {
            bindText();
            return view;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            bindText();
            return view;
        }

        @Override
        public View getInfoWindowPressState(Marker marker) {
            // Returns null, so there is no separate view for the pressed state.
            return null;
        }

        /**
         * Concatenates all pieces, then colours each run in turn. For pieces of length 3, 5 and 2,
         * the spans cover 0 to 3, 3 to 8 and 8 to 10, each run starting where the last one ended.
         */
        public void bindText() {
            int start = 0;
            int end = 0;
            // An empty list clears the title rather than keeping the text from an earlier bind.
            if (!texts.isEmpty()) {
                String title = "";
                for (ColoredText textInfo : texts) {
                    title += textInfo.getText();
                }
                SpannableString styledText = new SpannableString(title);
                start = 0;
                for (ColoredText textInfo : texts) {
                    styledText.setSpan(new ForegroundColorSpan(textInfo.getColor()), start,
                            (end = start + textInfo.getText().length()),
                            0);
                    start = end;
                }
                titleView.setText(styledText);
            } else {
                titleView.setText("");
            }
        }
    }
}
