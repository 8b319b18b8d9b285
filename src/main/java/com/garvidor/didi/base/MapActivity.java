/*
 * Base activity that hosts a map view and drives turn-by-turn navigation through the Tencent
 * navigation manager singleton. The order of calls is: onContentChanged finds the map view,
 * initNavi wires the listeners and config into the manager, then startNavi or searchRoute issue
 * route requests tagged with an increasing task id. Route results come back through
 * StartNaviCallback or the local ExtraRouteCallback, and only the one matching the latest id is
 * applied. Navigation events are turned into voice prompts and text, then handed to protected hook
 * methods for subclasses to render. finishNavi and onDestroy undo the location, GPS-check and
 * wake-lock state that onNaviOn sets up.
 */
package com.garvidor.didi.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.helper.OrderHelper;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.locate.LocationService;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.ui.TencentMapView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.BitmapUtil;
import com.garvidor.didi.util.DateTimeFormatUtils;
import com.garvidor.didi.util.ScreenUtils;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.LocationUtils;
import com.garvidor.didi.util.ToastUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.navigation.AttachedPoint;
import com.tencent.tencentmap.navisdk.navigation.ElectronicEye;
import com.tencent.tencentmap.navisdk.navigation.EventPoint;
import com.tencent.tencentmap.navisdk.navigation.LaneInfo;
import com.tencent.tencentmap.navisdk.navigation.NaviRoute;
import com.tencent.tencentmap.navisdk.navigation.ServicePoint;
import com.tencent.tencentmap.navisdk.navigation.TencentLocationChangedListener;
import com.tencent.tencentmap.navisdk.navigation.TencentNavigationManager;
import com.tencent.tencentmap.navisdk.navigation.TipInfo;
import com.tencent.tencentmap.navisdk.navigation.TtsListener;

import java.util.ArrayList;
import java.util.Arrays;

public class MapActivity extends RawActivity {
    private static final String TRACE_PATH = "/sdcard/2015-04-11_12-53-00-000.txt";
    private static final boolean START_RECORD = false;
    private static final boolean START_SIMULATE = false;
    /**
     * Checked with a strict greater-than in searchRoute, in the units TencentMapView.lineDistance
     * returns, so a distance of exactly 50 also skips planning.
     */
    private static final int MIN_SEARCH_ROUTE_DISTANCE = 50; // 小于这个距离就不再规划路径

    public static final int MIN_NAVI_DISTANCE = 50; // 小于这个距离就不导航
    /**
     * Period in milliseconds (2000) between GPS-loss checks once navigation is running.
     */
    private static final long GPS_CHECK_LOOP_TIME = 1000 * 2;

    protected TencentMapView mMapView;
    /**
     * Volatile so that the location listener callbacks see the latest value without locking. It is
     * set in onNaviOn and cleared in finishNavi.
     */
    protected volatile boolean mIsNavigating = false;
    /**
     * True from startNavi until finishNavi, so it covers the route-calculation phase before
     * mIsNavigating turns true. onDestroy checks both flags.
     */
    protected volatile boolean mIsNaviOpen = false;
    private Order mOrder;
    /**
     * Shared by startNavi and searchRoute. Each request pre-increments it, and each callback
     * compares its own id against it. Example: startNavi returns 1, then searchRoute returns 2, so
     * a late result for task 1 is ignored.
     */
    private int mCurrentSearchRouteTaskId = 0;
    protected boolean mIsNightMode = false;

    /**
     * Only logs each off-route re-search stage. Re-planning itself is left to the manager.
     */
    private TencentNavigationManager.SearchOffRouteCallback mSearchOffRouteCallback =
            new TencentNavigationManager.SearchOffRouteCallback() {
                @Override
                public void onBeginToSearch() {
                    DriverLog.logNet("beginOffRouteSearch");
                }

                @Override
                public void onOffRouteRetryFail() {
                    DriverLog.logNet("offRouteSearchFail");
                }

                @Override
                public void onFinishToSearch(ArrayList<NaviRoute> naviRoutes, String errMsg) {
                    // Null and empty route lists are both logged as a search that finished with no
                    // road.
                    if (naviRoutes == null || naviRoutes.isEmpty()) {
                        DriverLog.logNet("offRouteSearchSuccessButNoRoad");
                    } else {
                        DriverLog.logNet("offRouteSearchSuccessHasRoad");
                    }

                }

                @Override
                public void onNavigationFence() {
                    DriverLog.logNet("onNavigationFence");
                }
            };

    /**
     *  用户必须重载这个函数，调用底层的TTS语音合成，一般是调用Android系统自带的类似
     *  textToSpeech（text）；
     */
    private TtsListener mTtsListener = new TtsListener() {
        // Intentionally empty, because speech goes through PlayTaskManager rather than an engine
        // that the manager would initialise.
        public void initTts() {
        };

        public void textToSpeech(String text) {
            // Routes every navigation prompt through the mute check and the shared play queue.
            playTTsVoice(text);
        }
    };

    /**
     * Gives the navigation manager the last fix held by LocateManager whenever it asks for the
     * latest location.
     */
    private TencentLocationChangedListener mGetLastLocListener = new TencentLocationChangedListener() {
        @Override
        public TencentLocation getLastKnownLocation() {
            return LocateManager.getInstance().getLastLocation();
        }
    };

    private TencentNavigationManager.TencentNaviCallback mDidiNaviCallback = new TencentNavigationManager.TencentNaviCallback() {
        @Override
        public void onArriveDestination() {
            //到达终点
            playTTsVoice(getString(R.string.go_pick_arrivel_destination));
            // Arrival only plays the prompt and calls the hook. Navigation is not stopped here, so
            // a subclass or finishNavi has to end it.
            naviArriveDestination();
        }

        @Override
        public void onOffRoute() {
            //偏航
        }

        @Override
        public void onBeginNavi() {
            //导航开始
        }

        @Override
        public void onHideCameraEnlargement() {
        }

        @Override
        public void onHideCrossingEnlargement() {
        }

        @Override
        public void onHideLanePicture() {
        }

        @Override
        public void onEnterMountainRoad() {
            //进入山区
        }

        @Override
        public void onExitMountainRoad() {
            //离开山区
        }

        @Override
        public void onGpsStatusChanged(boolean b) {

        }

        @Override
        public void onGpsSwitched(boolean b) {

        }

        @Override
        public void onHideCamera() {

        }

        @Override
        public void onHideServiceInfo() {

        }

        @Override
        public void onHideTipIcon() {

        }

        @Override
        public void onHideWarningSchool() {

        }

        @Override
        public void showTrafficEvent() {

        }

        @Override
        public void onRecomputeRouteFinished(boolean b) {

        }

        @Override
        public void onRecomputeRouteStarted() {

        }

        @Override
        public void onSatelliteValidCountChanged(int i) {

        }

        @Override
        public void onShowCamera(String s, ArrayList<ElectronicEye> arrayList) {

        }

        @Override
        public void onShowCameraEnlargement(String s, Drawable drawable) {

        }

        @Override
        public void onShowCrossingEnlargement(String s, Drawable drawable) {

        }

        @Override
        public void onShowLanePicture(String s, LaneInfo laneInfo) {

        }

        @Override
        public void onShowServiceInfo(ServicePoint servicePoint) {

        }

        @Override
        public void onShowTipInfo(String s, TipInfo tipInfo) {

        }

        @Override
        public void onShowWarningSchool(LatLng latLng) {

        }

        @Override
        public void onUpdateMapView(String s, AttachedPoint attachedPoint, EventPoint eventPoint) {

        }

        @Override
        public void onUpdateRoadSigns(String s, String s1) {

        }

        @Override
        public void onUpdateRouteLeftDistance(String s, int i) {

        }

        @Override
        public void onUpdateSegmentLeftDistance(String s, int i) {

        }

        @Override
        public void onUpdateTraffc(ArrayList<Integer> arrayList, ArrayList<LatLng> arrayList1) {

        }

        @Override
        public void onUpdateTurnIcon(String s, int i) {

        }

        // 有对应图标的转向类型，需保持升序以便二分查找
        private final int[] iconTypes = new int[]{
                0x01, 0x02, 0x03, 0x04, 0x05, 0x06,
                0x07, 0x08, 0x0A, 0x0B, 0x0C, 0x0D,
                0x0E, 0x0F, 0x14, 0x15, 0x16, 0x17,
                0x18, 0x19, 0x1E, 0x1F, 0x28, 0x29,
                0x33, 0x34, 0x35, 0x36, 0x37, 0x38,
                0x39, 0x3A, 0x3B, 0x3F, 0x47, 0x51,
                0x52};

        @Override
        public void onTurnDirection(int type) {
            Bitmap bitmap;
            // Arrays.binarySearch only gives correct answers if iconTypes stays sorted ascending.
            // A non-negative result means the type has its own icon.
            if (Arrays.binarySearch(iconTypes, type)>=0) {
                // The int is concatenated in decimal, so type 0x0A loads "navi_icon_10.png", or
                // "dark_navi_icon_10.png" in night mode.
                String icoPath = mIsNightMode ? ("dark_navi_icon_"+type+".png") : ("navi_icon_"+type+".png");
                bitmap = BitmapUtil.getBitmap(icoPath);
            }
            else {
                // Any type missing from the table, for example 0x09, falls back to the goal icon,
                // so the hook always receives a bitmap request.
                String icoPath = mIsNightMode ? "dark_navi_icon_goal.png" : "navi_icon_goal.png";
                bitmap = BitmapUtil.getBitmap(icoPath);
            }
            naviTurnDirection(type,bitmap);
        }

        @Override
        public void onSetDistanceToNextEvent(int i) {
            naviSetDistanceToNextEvent(i);

        }

        @Override
        public void onSetDistanceTotalLeft(int i) {
            String distance;
            String remainTime;
            // i is taken as metres and shown as kilometres with two decimals. For example, 12345
            // becomes "12.35" followed by the km string.
            distance = String.format("%.2f",i/1000.f) + getString(R.string.common_km);
            // The remaining time is read from the manager in seconds, not passed in with the
            // distance.
            int r = TencentNavigationManager.getInstance(BaseApplication.getAppContext()).getRemainTime();
            int h = r / 3600;
            // Example: r = 3725 gives h = 1 and m = 2. Values under 60 seconds give an empty
            // remainTime string, because both parts are skipped when they are zero.
            int m = (r%3600)/60;
            StringBuilder builder = new StringBuilder();
            if (h > 0) {
                builder.append(h).append(getString(R.string.common_hour));
            }
            if (m > 0) {
                builder.append(m).append(getString(R.string.common_minute));
            }
            remainTime = builder.toString();
            naviSetDistanceTotalLeft(distance, remainTime);
        }

        @Override
        public void onSetNextRoadName(String name) {
            naviSetNextRoadName(name);
        }

        @Override
        public void onTurnCompleted() {

        }

        @Override
        public void onTurnStart() {

        }
    };

    private LocationService.LocationCallback mTenCentLocationListener = new LocationService.LocationCallback() {

    };

    private LocateManager.LocationStatusListener mNaviLocListener = new LocateManager.LocationStatusListener() {

        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // Fixes reach the navigation manager only while navigation is active. During route
            // calculation they are dropped.
            if (mIsNavigating) {
                TencentNavigationManager manager = TencentNavigationManager.getInstance(BaseApplication.getAppContext());
                manager.onLocationChanged(location, error, reason);
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            if (mIsNavigating) {
                TencentNavigationManager manager = TencentNavigationManager.getInstance(BaseApplication.getAppContext());
                manager.onStatusUpdate(name, status, desc);
            }
        }

    };

    private Runnable mNonGpsVerifyRunnable = new Runnable() {
        @Override
        public void run() {
            // checkGpsLoss returns a state code: 1 plays the no-GPS hint, 2 plays the
            // switched-to-GPS hint, and any other value says nothing.
            int state = LocateManager.getInstance().checkGpsLoss();
            if (state == 1) {
                playTTsVoice(getString(R.string.go_pick_navigating_no_gps_hint));
            } else if (state == 2) {
                playTTsVoice(getString(R.string.go_pick_navigating_change_to_gps_hint));
            }

            // Reschedules itself every GPS_CHECK_LOOP_TIME. The loop stops only when finishNavi or
            // onDestroy removes the task from MainThreadHelper.
            MainThreadHelper.postDelayed(this, GPS_CHECK_LOOP_TIME);
        }
    };

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after setContentView, so mMapView stays null for layouts without tencent_map_view.
        // Every other use of it checks for null or requires it to be set.
        mMapView = (TencentMapView) findViewById(R.id.tencent_map_view);
        if (mMapView != null) {
            // Moves the compass 70 dp further inward so that it does not sit under overlaid views.
            int pading = ScreenUtils.dpToPx(70.0F);
            mMapView.getMap().setCompassExtraPadding(pading);
        }
    }

    /**
     * 初始化导航，需要在地图对象初始化完成后调用
     */
    protected void initNavi() {
        // Precondition: mMapView must already be found, because the manager is given it directly.
        // The manager is an application-wide singleton, so these settings persist beyond this
        // activity.
        TencentNavigationManager manager = TencentNavigationManager
                .getInstance(BaseApplication.getAppContext());
        manager.setKeDaXunFei(true);
        manager.setMapView(mMapView);
        if(BaseApplication.isDebugMode())manager.setDebug(true);
        manager.setDidiDriverPhoneNumber(ImConfig.getInstance().getDriverId());
        TencentNavigationManager.DidiConfig di = new TencentNavigationManager.DidiConfig();
        // Values are passed through to the manager's config: 5000 and 3000 are millisecond delays,
        // and 1000 is a retry count.
        di.mapRecoverAfterTouch = 5000;
        di.reTryDelayTime = 3000;
        di.retryCount = 1000;
        manager.setConfig(di);
        int margin = getResources().getDimensionPixelSize(R.dimen.map_zoom_default_margin);
        manager.setNavigationLineMargin(margin, margin, margin, margin);
        // The manager's own route and marker overlays are hidden, because this class draws route
        // lines through TencentMapView instead.
        manager.setNavOverlayVisible(false);
        manager.setMarkerOvelayVisible(false);
        manager.setSearchOffRouteCallback(mSearchOffRouteCallback);
        manager.setTtsListener(mTtsListener);
        manager.setGetLatestLocationListener(mGetLastLocListener);
        manager.setNaviCallback(mDidiNaviCallback);
    }

    @Override
    public void onStart() {
        // Each lifecycle call is forwarded to the map view before the superclass runs, and skipped
        // when the layout has no map view.
        if (mMapView != null) {
            mMapView.onStart();
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mMapView != null) {
            mMapView.onStop();
        }
        super.onStop();
    }

    @Override
    public void finish() {
        TencentNavigationManager manager = TencentNavigationManager.getInstance(this);
        // Detaches the pending route callback so that a late route result does not reach an
        // activity that is closing.
        manager.setSearchRouteCallbck(null);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the navigation state first, because finishNavi also releases the
        // high-frequency location request and the wake lock.
        if (mIsNaviOpen || mIsNavigating) {
            finishNavi();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            // Cleared so that later callbacks take their null branches instead of touching a
            // destroyed view.
            mMapView = null;
        }
        // Removed even when navigation never started, in case the GPS check loop is still queued.
        MainThreadHelper.removeTask(mNonGpsVerifyRunnable);
    }

    protected void setOrder(Order order) {
        mOrder = order;
    }

    /**
     * Holder for marker positions and distances. NULL (-1) marks a distance that has not been
     * computed.
     */
    public class MarkersInfo {
        public static final int NULL = -1;
        public LatLng mMyLocation;
        public LatLng mFromLocation;
        public LatLng mToLocation;
        public LatLng mCurrentPsngerLocation;
        public boolean mShowCurrentPsngerLocation;
        public float mPsngerDistance = NULL;
        public float mDestDistance = NULL;

    }

    /**
     * A value of -1 means unset. setMapArea and searchRoute pass -1 on unchanged when no margin is
     * given.
     */
    public class MapMargin {
        public int left = -1;
        public int top = -1;
        public int right = -1;
        public int bottom = -1;
    }

    public class RouteInfo {
        public LatLng mDest;
        public LatLng mStart;
        public TencentLocation mStartLocation;
        public boolean mIsDestMissing = false;
        public boolean mIsInvalid = false;
    }

    /**
     * The navi* methods are empty here and are called from the navigation callback. A subclass
     * overrides them to update its own UI.
     */
    protected void naviArriveDestination() {

    }

    protected void naviTurnDirection(int type, Bitmap bitmap) {

    }

    protected void naviSetDistanceToNextEvent(int i) {

    }

    protected void naviSetDistanceTotalLeft(String distance, String remainTime) {

    }

    protected void naviSetNextRoadName(String name) {

    }

    protected int startNavi(TencentLocation startLocation, LatLng dest) {
        // Shows a loading dialog that is dismissed only by the matching StartNaviCallback result.
        LoadingHelper.showWithResId(this, R.string.go_pick_prepare_navigation);
        mIsNaviOpen = true;
        TencentNavigationManager manager = TencentNavigationManager
                .getInstance(BaseApplication.getAppContext());
        // The start location is converted with LocationUtils.toGpsLocation before it is handed to
        // the manager.
        manager.setStartPosition(LocationUtils.toGpsLocation(startLocation));
        manager.setDestinationPosition(dest);
        // Replaces any earlier search callback and claims a new task id, so an older pending
        // request stops counting as current.
        manager.setSearchRouteCallbck(new StartNaviCallback(++mCurrentSearchRouteTaskId));
        manager.setAutoChooseNaviRoute(true);
        manager.calculateRoute();
        // Returns the id that naviCallback will later report, so the caller can match the result
        // to this request.
        return mCurrentSearchRouteTaskId;
    }

    protected void finishNavi() {
        TencentNavigationManager manager = TencentNavigationManager
                .getInstance(BaseApplication.getAppContext());
        manager.removeNavigationOverlay();
        // Stops the route, the navigation and any running route calculation, then clears both
        // flags and the global AppState copy.
        manager.stopNavi();
        manager.stopCalcuteRouteTask();
        mIsNavigating = false;
        mIsNaviOpen = false;
        AppState.mIsNavigating = false;
        MainThreadHelper.removeTask(mNonGpsVerifyRunnable);
        // Releases the resources taken in onNaviOn. Calling this without a prior onNaviOn still
        // clears the flags and removes the GPS task.
        LocateManager.getInstance().releaseHighFrequency();
        OrderHelper.getInstance().releaseWakeLock();
    }


    protected int searchRoute(LatLng frompoint, LatLng topoint, boolean isSearchTrafficRoute, MapMargin margin) {
        // Local callback that remembers the endpoints and margins of one search, so that the route
        // can be drawn with them later.
        class ExtraRouteCallback implements TencentNavigationManager.SearchRouteCallback {
            private final int taskId; // 搜索路线任务id
            private final LatLng startPoint;
            private final LatLng endPoint;
            private boolean isTrafficRoute;
            private int marginTop;
            private int marginBottom;

            public ExtraRouteCallback(int taskId, LatLng start, LatLng end, boolean traffic, int top, int bottom) {
                this.taskId = taskId;
                this.startPoint = start;
                this.endPoint = end;
                this.isTrafficRoute = traffic;
                this.marginTop = top;
                this.marginBottom = bottom;
            }

            @Override
            public void onBeginToSearch() {

            }

            @Override
            public void onFinishToSearch(ArrayList<NaviRoute> arrayList, String s) {
                // Only the latest request is handled, and only while the activity is not
                // finishing. Stale results do not dismiss the loading dialog.
                if (taskId == mCurrentSearchRouteTaskId && !isFinishing()) {
                    LoadingHelper.dismissLoading(MapActivity.this);
                    if (!isFinishing() && (arrayList != null && !arrayList.isEmpty())) {
                        // Route previews are not drawn once turn-by-turn navigation is active, so
                        // they do not cover the navigation line.
                        if (!mIsNavigating) {
                            if (mMapView != null) {
                                if (isTrafficRoute) {
                                    // Only the first route in the result is drawn. The traffic
                                    // flag picks between the traffic-coloured line and the plain
                                    // line.
                                    mMapView.showTrafficRouteLine(arrayList.get(0), startPoint, endPoint, marginTop, marginBottom);
                                } else {
                                    mMapView.showRouteLine(arrayList.get(0), startPoint, endPoint, marginTop, marginBottom);
                                }
                            }
                        }
                    }
                }
            }
        }
        ;

        // Only the top and bottom margins are used. Left and right of MapMargin are ignored by
        // route drawing.
        int top = -1;
        int bottom = -1;
        if (margin != null) {
            top = margin.top;
            bottom = margin.bottom;
        }
        int taskId;
        // 计算两个点的距离，如果两个点距离小于MIN_SEARCH_ROUTE_DISTANCE， 那么就不规划路径，就无法导航
        if (TencentMapView.lineDistance(frompoint, topoint) > MIN_SEARCH_ROUTE_DISTANCE) {
            TencentNavigationManager manager = TencentNavigationManager.getInstance(this);
            manager.setMarkerOvelayVisible(false);
            // Unlike startNavi, this turns off automatic route choice, because the result is only
            // previewed.
            manager.setAutoChooseNaviRoute(false);
            manager.startExtraRoutesearch(new ExtraRouteCallback(++mCurrentSearchRouteTaskId, frompoint, topoint, isSearchTrafficRoute, top, bottom),
                    frompoint, topoint, 0, false, false, true, false, null);
            taskId = mCurrentSearchRouteTaskId;
        } else {
            taskId = -1;
        }
        return taskId;
    }

    protected void naviCallback(boolean isSuccess, int taskId) {

    }

    protected void searchRouteCallback(boolean isSuccess, int taskId) {

    }

    private class StartNaviCallback implements TencentNavigationManager.SearchRouteCallback {
        private final int taskId; // 搜索路线任务id

        public StartNaviCallback(int taskId) {
            this.taskId = taskId;
        }

        @Override
        public void onBeginToSearch() {

        }

        @Override
        public void onFinishToSearch(ArrayList<NaviRoute> arrayList, String s) {
            // The same stale-result rule as ExtraRouteCallback: a result is applied only if its id
            // is still the latest and the activity is alive.
            if (taskId == mCurrentSearchRouteTaskId && !isFinishing()) {
                LoadingHelper.dismissLoading(MapActivity.this);
                if (arrayList != null && !arrayList.isEmpty()) {
                    TencentNavigationManager manager = TencentNavigationManager.getInstance(BaseApplication.getAppContext());
                    // The manager is started before onNaviOn, which then turns on the flags,
                    // high-frequency location, the GPS check loop and the wake lock.
                    manager.startNavi();
                    onNaviOn();
                    naviCallback(true, taskId);

                    // The tracking event is sent only when an order is set. It records the first
                    // route's id, the order id if it is non-empty, and the start time.
                    if(mOrder !=null){
                        android.support.v4.util.ArrayMap<String,Object> params = new android.support.v4.util.ArrayMap<>(2);
                        params.put("id",arrayList.get(0).getRoute().getRouteId());
                        if(!TextUtils.isEmpty(mOrder.mOrderId))params.put("order_id",mOrder.mOrderId);
                        params.put("start_time" ,DateTimeFormatUtils.formatTimeStamp(TimeUtils2.nowMillis()));

                        OmegaTracker.trackEvent("dmap_d_n_navistart",
                                "\u5bfc\u822a\u6210\u529f\u540e\uff0c\u8bb0\u5f55routeid\u548c\u8ba2\u5355id", params);
                    }

                } else {
                    playTTsVoice(getString(R.string.go_pick_navi_line_failed));
                    // Shows the message returned by the search when there is one. Otherwise it
                    // falls back to the same failure string that was spoken.
                    String msg = TextUtils.isEmpty(s)?getString(R.string.go_pick_navi_line_failed):s;
                    ToastUtils.getInstance().showShort(msg);
                    naviCallback(false, taskId);
                }
            }
        }
    }

    protected void setMapArea(LatLng myPosition, LatLng otherPoint,
                              LatLng centerPoint, MapMargin margin) {
        int left = -1;
        int top = -1;
        int right = -1;
        int bottom = -1;
        if (margin != null) {
            left = margin.left;
            top =  margin.top;
            right = margin.right;
            bottom = margin.bottom;
        }

        // When both points are present, the map zooms to fit them inside the margins. Otherwise it
        // centres on centerPoint at zoom 15. With neither, it does nothing. mMapView must be
        // non-null here.
        if (myPosition != null && otherPoint != null) {
            // zoomToSpan takes longitude before latitude for each point.
            mMapView.zoomToSpan(myPosition.longitude, myPosition.latitude,
                    otherPoint.longitude, otherPoint.latitude, left, top, right, bottom);
        } else if (centerPoint != null) {
            mMapView.zoomToPosition(centerPoint.longitude, centerPoint.latitude,
                    15.0F);
        }
    }

    private void playTTsVoice(String text) {
        // Prompts are dropped, not queued, while the device is muted.
        if (!(DeviceInfoUtil.isMuted())) {
            PlayTaskManager manager = PlayTaskManager
                    .getInstance(this);
            manager.enqueue(text, PlayTask.TaskType.TASK_TYPE_NAVI);
        }
    }

    private void onNaviOn() {
        // Without a map view, none of the navigating state is set, even though the manager was
        // already started.
        if (mMapView != null) {
            mIsNavigating = true;
            AppState.mIsNavigating = true;
            mMapView.hideMyLocMarker();
            playTTsVoice(getString(R.string.go_pick_navi_line_success));

            // mNaviLocListener passes each high-frequency fix to the manager only once
            // mIsNavigating is true, which is set just above.
            LocateManager.getInstance().requestHighFrequency(mNaviLocListener);
            // The GPS-loss state is reset so that the first check, two seconds later, compares
            // against this navigation session.
            LocateManager.getInstance().resetGpsLossState();
            MainThreadHelper.postDelayed(mNonGpsVerifyRunnable, GPS_CHECK_LOOP_TIME);

            OrderHelper.getInstance().acquireWakeLock();
        }
    }
}
