/*
 * Full-screen map panel for one trip order. The host forwards lifecycle calls to the embedded
 * TencentMapView through startMap to destroyMap, and showOrder slides the panel in and draws
 * markers and a route via refreshMap. Route search is asynchronous: searchRoute hands over a
 * RouteSearchCallback that carries the order's publish id. The callback draws only if the view is
 * not destroyed and the current order still has that id. The back button slides the panel out.
 */
package com.garvidor.didi.ui.order;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.analytics.OrderLifeCycle;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.ui.TencentMapView;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.ToastUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.navigation.NaviRoute;
import com.tencent.tencentmap.navisdk.navigation.TencentNavigationManager;
import com.tencent.tencentmap.navisdk.navigation.WayPoint;

import java.util.ArrayList;
import java.util.List;

public class OrderMapView extends RelativeLayout {
    private TencentMapView mapView;
    private View topBar;
    private TextView titleView;
    private ImageView backButton;
    private TripOrder tripOrder;
    /**
     * Set by destroyMap and read by the route callback, so a search that finishes after
     * destruction draws nothing.
     */
    private boolean destroyed = false;

    public OrderMapView(Context context) {
        super(context);
        initViews();
    }
    public OrderMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    public OrderMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void startMap() {
        if (null != mapView) {
            mapView.onStart();
        }
    }

    public void resumeMap() {
        if (null != mapView) {
            mapView.onResume();
        }
    }

    public void pauseMap() {
        if (null != mapView) {
            mapView.onPause();
        }
    }

    public void stopMap() {
        if (null != mapView) {
            mapView.onStop();
        }
    }

    /**
     * The flag is set even when mapView is null, so late route results are still dropped.
     */
    public void destroyMap() {
        if(null != mapView) {
            mapView.onDestroy();
        }

        this.destroyed = true;
    }

    /**
     * The order is stored before refreshMap, which reads it. The show counter is bumped only for a
     * non-null order.
     */
    public void showOrder(TripOrder tripOrder) {
        this.tripOrder = tripOrder;
        this.setVisibility(View.VISIBLE);
        Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.main_order_map_in);
        startAnimation(enterAnimation);

        refreshMap();

        if (null != this.tripOrder) {
            OrderLifeCycle.getInstance().incrementShowMap(this.tripOrder.mTripId);
        }
    }

    public void refreshMap() {
        // The reset runs before the early return, so even a null order or one without content
        // still gets a reset map.
        mapView.reset();

        if(null == tripOrder || tripOrder.hasNoOrder()) {
            return;
        }

        // Type 0 routes from the current location to the pickup point. Any other type routes from
        // the pickup to the destination.
        if (tripOrder.mOrderType == 0) {
            topBar.setBackgroundResource(DeviceInfoUtil.getThemeAttrResourceId(R.attr.main_order_sync_bg, getContext()));
            titleView.setText(R.string.main_order_get_passenger_map);

            Order order = tripOrder.mOrder;
            double fromLng = order.mFromLng;
            double fromLat = order.mFromLat;

            // Only the pickup point is validated here, and the location from LocateManager is used
            // as returned. When the pickup is invalid, nothing is drawn.
            if (TencentMapView.isCoordinateValid(fromLng, fromLat)) {
                mapView.showFromMarker(fromLng, fromLat);

                double loceanLng = LocateManager.getInstance().getLongitude(true);
                double locationLat = LocateManager.getInstance().getLatitude();
                mapView.showMyLocationSmall(loceanLng, locationLat);

                mapView.zoomToSpan(loceanLng, locationLat, fromLng, fromLat);

                // The TencentMapView methods above take longitude first, while LatLng takes
                // latitude first, so the arguments are swapped when building start and end.
                LatLng start = new LatLng(locationLat, loceanLng);
                LatLng end = new LatLng(fromLat, fromLng);

                searchRoute(start, end);
            }
        } else {
            topBar.setBackgroundResource(DeviceInfoUtil.getThemeAttrResourceId(R.attr.main_order_async_bg, getContext()));
            titleView.setText(R.string.main_order_trip_map);

            Order order = tripOrder.mOrder;
            double fromLng = order.mFromLng;
            double fromLat = order.mFromLat;
            double toLng = order.mToLng;
            double toLat = order.mToLat;

            // Both endpoints must be valid. If either fails, no markers, zoom or route are drawn.
            if (TencentMapView.isCoordinateValid(fromLng, fromLat)
                    && TencentMapView.isCoordinateValid(toLng, toLat)) {
                mapView.showFromToMarker(fromLng, fromLat, toLng, toLat);
                mapView.zoomToSpan(fromLng, fromLat, toLng, toLat);

                LatLng start = new LatLng(fromLat, fromLng);
                LatLng end = new LatLng(toLat, toLng);
                searchRoute(start, end);
            }
        }
    }

    private OnClickListener backClickListener = new OnClickListener() {
        public void onClick(View v) {
            Animation leaveAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.main_order_map_out);
            // GONE takes effect at once, and the leave animation is then started on the
            // OrderMapView itself, because the anonymous listener resolves startAnimation to the
            // outer view.
            OrderMapView.this.setVisibility(View.GONE);
            startAnimation(leaveAnimation);
        }
    };

    private void initViews() {
        inflate(getContext(), R.layout.main_order_fragment_map_layout, this);

        mapView = (TencentMapView) findViewById(R.id.viewstub_content);
        topBar = findViewById(R.id.llt_main_order_map_top);
        backButton = (ImageView) findViewById(R.id.iv_main_order_map_back);
        titleView = (TextView) findViewById(R.id.tv_main_order_map_title);

        backButton.setOnClickListener(backClickListener);
    }

    private void searchRoute(LatLng start, LatLng end) {
        searchRoute(start, end, null);
    }

    /**
     * Turns off the navigation manager's own markers and its automatic route choice, then
     * searches. The current order's publish id goes into the callback. tripOrder is non-null here
     * because refreshMap returns early otherwise. The two-argument form passes null midPoints.
     */
    private void searchRoute(LatLng start, LatLng end, List<LatLng> midPoints) {
        TencentNavigationManager navigationManager = TencentNavigationManager.getInstance(BaseApplication.getAppContext());
        navigationManager.setMarkerOvelayVisible(false);
        navigationManager.setAutoChooseNaviRoute(false);
        navigationManager.startExtraRoutesearch(new RouteSearchCallback(tripOrder.mPublishId, start, end), start, end, 0, false, false, true, false, midPoints);
    }

    private class RouteSearchCallback implements TencentNavigationManager.SearchRouteCallback {
        /**
         * The order's publish id at request time, compared with the current order when the results
         * arrive.
         */
        private final String publishId;
        private final LatLng fromPoint;
        private final LatLng toPoint;

        public RouteSearchCallback(String publishId, LatLng fromPoint, LatLng toPoint) {
            this.publishId = publishId;
            this.fromPoint = fromPoint;
            this.toPoint = toPoint;
        }

        @Override
        public void onBeginToSearch() {

        }

        /**
         * The id comparison ignores case, so ids that differ only in letter case count as the same
         * order. Any discarded result shows msg as a long toast when msg is non-empty, and a drawn
         * result never shows it.
         */
        @Override
        public void onFinishToSearch(ArrayList<NaviRoute> routes, String msg) {
            // discard the result if destroyed, stale or empty
            if (OrderMapView.this.destroyed
                    || TextUtils.isEmpty(publishId)
                    || (null == tripOrder)
                    || !publishId.equalsIgnoreCase(tripOrder.mPublishId)
                    || null == routes
                    || routes.isEmpty()) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.getInstance().showLong(msg);
                }
            } else {
                // 获取路线点详细信息
                List<WayPoint> wayPoints = routes.get(0).getWayPoints();
                // Unless there are exactly three waypoints, the first route is drawn through the
                // overload without widths.
                if ((null == wayPoints) || (3 != wayPoints.size())) {
                    mapView.showRouteLine(routes.get(0), fromPoint, toPoint);
                } else {
                    // With exactly three waypoints, each width is paired with a start index: width
                    // 2 from index 0, width 3 from the second waypoint's index and width 2 from
                    // the third's. For example, waypoint indices 40 and 120 give starts {0, 40,
                    // 120}, so the middle stretch gets width 3.
                    int wayPointStart1 = wayPoints.get(1).index;
                    int wayPointStart2 = wayPoints.get(2).index;
                    int[] widths = {2, 3, 2};
                    int[] wayPointStarts = {0, wayPointStart1, wayPointStart2};
                    mapView.showRouteLine(routes.get(0), fromPoint, toPoint, widths, wayPointStarts);
                }
            }
        }
    }
}
