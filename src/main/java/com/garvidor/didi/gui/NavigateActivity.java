/*
 * Shows a turn-by-turn navigation screen from the driver's current position to a destination
 * passed in the launch intent, built on the Tencent navigation SDK and the shared map activity.
 * onCreate validates the destination, registers GNSS/GPS status listeners and a secondary location
 * consumer, and sets this activity's callbacks on the navigation manager. It then calls
 * checkAndStartNavigation, which builds a RouteState, draws it and asks the manager to calculate a
 * route. A successful RouteSearchCallback starts guidance and sets the navigating flag, which
 * gates location forwarding, the GPS-loss voice check and the wake lock. Stopping reverses this
 * and redraws the idle map, and routeRequestSeq, shared by both search callbacks, makes sure only
 * the newest request's result is used.
 */
package com.garvidor.didi.gui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.garvidor.didi.R;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.MapActivity;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.helper.OrderHelper;
import com.garvidor.didi.lib.DirectionLib;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.locate.LocationService;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.ui.GpsStatusView;
import com.garvidor.didi.ui.NaviBar;
import com.garvidor.didi.ui.NavigateInfoView;
import com.garvidor.didi.ui.TencentMapView;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.DialogCallback;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.ui.dialog.TextDialogHelper;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.navigation.AttachedPoint;
import com.tencent.tencentmap.navisdk.navigation.ElectronicEye;
import com.tencent.tencentmap.navisdk.navigation.EventPoint;
import com.tencent.tencentmap.navisdk.navigation.GpsLocation;
import com.tencent.tencentmap.navisdk.navigation.LaneInfo;
import com.tencent.tencentmap.navisdk.navigation.NaviRoute;
import com.tencent.tencentmap.navisdk.navigation.ServicePoint;
import com.tencent.tencentmap.navisdk.navigation.TencentLocationChangedListener;
import com.tencent.tencentmap.navisdk.navigation.TencentNavigationManager;
import com.tencent.tencentmap.navisdk.navigation.TipInfo;
import com.tencent.tencentmap.navisdk.navigation.TtsListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class NavigateActivity extends MapActivity {
    private TitleView titleView;
    private NavigateInfoView navigateInfoView;
    private GpsStatusView gpsStatusView;

    private LatLng destLocation;

    private String startLocationName;
    private String destLocationName;

    /**
     * True only between onRouteFound and resetNavigationState; while true, locateCallback forwards
     * updates to the navigation manager and locationListener stops drawing on the map.
     */
    private boolean navigating = false;
    /**
     * Last GPS setting seen when the window gained focus. It starts false, so a first focus with
     * GPS off counts as no change and shows no dialog.
     */
    private boolean lastGpsEnabled = false;

    /**
     * Last turn code from onTurnDirection, used only to choose the turn icon file.
     */
    private int turnDirection = 0;
    /**
     * Number of satellites used in the current fix, rewritten on each satellite status event and
     * reset to 0 in onDestroy; 3 or more counts as a good signal.
     */
    private int satelliteCount = 0;

    /**
     * State most recently drawn by applyRouteState; it stays null until the first apply, and
     * locationListener ignores fixes while it is null.
     */
    private RouteState routeState;

    /**
     * Incremented before each route or traffic search. Each callback keeps the value it was
     * created with and drops its result once the counter has moved on. Example: the first route
     * search makes it 1, a traffic search started after a stop makes it 2, and a late result for
     * request 1 is then ignored.
     */
    private int routeRequestSeq = 0;
    /**
     * Set by finish() after it has already stopped navigation and cleared the search callback, so
     * onDestroy skips repeating that teardown.
     */
    private boolean finishing = false;
    /**
     * Time the open-GPS dialog from showOpenGpsDialog was last dismissed. onWindowFocusChanged
     * waits more than 5000 ms after it before showing its own GPS prompt.
     */
    private long lastGpsDialogTime = 0;

    /**
     * Polls LocateManager every 2000 ms. Result 1 speaks the no-GPS hint, result 2 the
     * change-to-GPS hint, and any other result is silent. Because the task reposts itself, it runs
     * until removeTask is called in resetNavigationState or onDestroy.
     */
    private Runnable gpsCheckTask = new Runnable() {
        @Override
        public void run() {
            switch (LocateManager.getInstance().checkGpsLoss()) {
                case 1:
                    playVoicePrompt(getString(R.string.go_pick_navigating_no_gps_hint));
                    break;
                case 2:
                    playVoicePrompt(getString(R.string.go_pick_navigating_change_to_gps_hint));
                    break;
            }

            // Reposts even after speaking, so a lasting condition is announced again every two
            // seconds.
            MainThreadHelper.postDelayed(gpsCheckTask, 2000);
        }
    };

    /**
     * Drives the GPS status animation: frames play while the signal counts as bad and stop when it
     * counts as good. Started and stopped events count as bad and a first fix as good. A satellite
     * status event counts as good only with at least three satellites used in the fix.
     */
    private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            switch (event) {
                case GpsStatus.GPS_EVENT_STARTED:
                    gpsStatusView.playFrames();
                    DriverLog.logLocation("gps status ng:" + event);
                    break;

                case GpsStatus.GPS_EVENT_STOPPED:
                    gpsStatusView.playFrames();
                    DriverLog.logLocation("gps status ng:" + event);
                    break;

                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    gpsStatusView.stopFrames();
                    DriverLog.logLocation("gps status ok:" + event);
                    break;

                // The event carries no satellite data, so the current status is read from the
                // system location service. Example: with 5 satellites visible and 2 used in the
                // fix, satelliteCount becomes 2 and the animation keeps playing.
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    int usedSatelliteCount = 0;
                    LocationManager locationManager = (LocationManager) BaseApplication.getAppContext()
                            .getSystemService(Context.LOCATION_SERVICE);
                    GpsStatus status = locationManager.getGpsStatus(null);
                    for(GpsSatellite satellite:status.getSatellites()){
                        if(satellite.usedInFix()){
                            usedSatelliteCount++;
                        }
                    }
                    satelliteCount = usedSatelliteCount;

                    if(satelliteCount >= 3){
                        gpsStatusView.stopFrames();
                        DriverLog.logLocation("gps status ok:" + event);
                    }else{
                        gpsStatusView.playFrames();
                        DriverLog.logLocation("gps status ng:" + event);
                    }
                    break;
            }

        }
    };

    // From Android 11 on the system refuses GpsStatus listeners; the same events come through GnssStatus.
    private GnssStatus.Callback gnssStatusCallback = new GnssStatus.Callback() {
        // Each lifecycle event is mapped onto the legacy event code, so both API paths share the
        // same animation and log lines.
        @Override
        public void onStarted() {
            gpsStatusListener.onGpsStatusChanged(GpsStatus.GPS_EVENT_STARTED);
        }

        @Override
        public void onStopped() {
            gpsStatusListener.onGpsStatusChanged(GpsStatus.GPS_EVENT_STOPPED);
        }

        @Override
        public void onFirstFix(int ttffMillis) {
            gpsStatusListener.onGpsStatusChanged(GpsStatus.GPS_EVENT_FIRST_FIX);
        }

        // Applies the same three-satellite rule as the legacy listener, but counts from the status
        // passed in instead of querying the location manager. The log still uses the legacy event
        // code.
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            int usedSatelliteCount = 0;
            for (int i = 0; i < status.getSatelliteCount(); i++) {
                if (status.usedInFix(i)) {
                    usedSatelliteCount++;
                }
            }
            satelliteCount = usedSatelliteCount;
            if (satelliteCount >= 3) {
                gpsStatusView.stopFrames();
                DriverLog.logLocation("gps status ok:" + GpsStatus.GPS_EVENT_SATELLITE_STATUS);
            } else {
                gpsStatusView.playFrames();
                DriverLog.logLocation("gps status ng:" + GpsStatus.GPS_EVENT_SATELLITE_STATUS);
            }
        }
    };

    /**
     * Secondary consumer of location fixes, registered in onCreate and removed in onDestroy. It
     * updates the map only after applyRouteState has set routeState and only while not navigating;
     * during navigation it does nothing.
     */
    private LocateManager.LocationProviderListener locationListener = new LocateManager.LocationProviderListener() {
        @Override
        public void onLocation(TencentLocation location) {
            if (routeState == null) {
                return;
            }

            LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
            if (!navigating) {
                // The my-location marker is refreshed only if the applied state had a known
                // current position.
                if (routeState.currentLocation != null) {
                    mMapView.showMyLocation(location.getLongitude(), location.getLatitude());
                }

                // A destDistance of -1 means no distance is shown; otherwise the straight-line
                // distance from this fix to toPoint is displayed.
                if (routeState.destDistance != -1) {
                    float distance = TencentMapView.lineDistance(latlng, routeState.toPoint);
                    mMapView.showDestDistance(distance);
                }
            }
        }
    };

    /**
     * Only logs each stage of the off-route search; nothing else in this activity reacts to the
     * results.
     */
    private TencentNavigationManager.SearchOffRouteCallback offRouteCallback = new TencentNavigationManager.SearchOffRouteCallback() {
        @Override
        public void onBeginToSearch() {
            DriverLog.logNet("beginOffRouteSearch");
        }

        @Override
        public void onOffRouteRetryFail() {
            DriverLog.logNet("offRouteSearchFail");
        }

        @Override
        public void onFinishToSearch(ArrayList<NaviRoute> naviRoutes, String starDesc) {
            // A null list and an empty list are both logged as a success with no road.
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
     * Routes every text the navigation SDK wants spoken through playVoicePrompt, so SDK guidance
     * is also dropped during a phone call.
     */
    private TtsListener ttsListener = new TtsListener() {
        @Override
        public void initTts() {
        }

        @Override
        public void textToSpeech(String text) {
            playVoicePrompt(text);
        }
    };

    /**
     * Answers the navigation manager's requests for a last position with LocateManager's latest
     * fix.
     */
    private TencentLocationChangedListener lastLocationListener = new TencentLocationChangedListener() {
        @Override
        public TencentLocation getLastKnownLocation() {
            return LocateManager.getInstance().getLastLocation();
        }
    };

    /**
     * Guidance events from the navigation manager. Only arrival, next road name, distance to the
     * next event, remaining totals and turn direction update this screen; the other handlers are
     * empty.
     */
    private TencentNavigationManager.TencentNaviCallback naviCallback = new TencentNavigationManager.TencentNaviCallback() {
        // Turn codes that get a per-code icon file name. The array must stay in ascending order,
        // because onTurnDirection searches it with Arrays.binarySearch.
        private final int[] turnIconCodes = new int[] {
            1, 2, 3, 4, 5, 6,
            7, 8,10, 11, 12, 13,
            14, 15, 20, 21, 22, 23,
            24, 25, 30, 31, 40, 41,
            51, 52, 53, 54, 55, 56,
            57, 58, 59, 63, 71, 81,
            82
        };

        @Override
        public void onUpdateMapView(String s, AttachedPoint attachedPoint, EventPoint eventPoint) {
        }

        @Override
        public void onUpdateTraffc(ArrayList<Integer> arrayList, ArrayList<LatLng> arrayList2) {
        }

        @Override
        public void onUpdateTurnIcon(String text, int indexCode) {
        }

        @Override
        public void onUpdateRouteLeftDistance(String s, int i) {
        }

        @Override
        public void onUpdateSegmentLeftDistance(String s, int i) {
        }

        @Override
        public void onUpdateRoadSigns(String s, String s1) {
        }

        @Override
        public void onShowCamera(String s, ArrayList<ElectronicEye> arrayList) {
        }

        @Override
        public void onHideCamera() {
        }

        @Override
        public void onShowCameraEnlargement(String s, Drawable drawable) {
        }

        @Override
        public void onHideCameraEnlargement() {
        }

        @Override
        public void onShowCrossingEnlargement(String s, Drawable drawable) {
        }

        @Override
        public void onHideCrossingEnlargement() {
        }

        @Override
        public void onShowLanePicture(String s, LaneInfo laneInfo) {
        }

        @Override
        public void onHideLanePicture() {
        }

        @Override
        public void onShowTipInfo(String s, TipInfo tipInfo) {
        }

        @Override
        public void onHideTipIcon() {
        }

        // Queues the arrival prompt, then stops navigation through the same path used when leaving
        // the screen.
        @Override
        public void onArriveDestination() {
            playVoicePrompt(getString(R.string.go_pick_arrivel_destination));

            stopNavigationWithPrompt();

            navigateInfoView.hideIndicator();
        }

        @Override
        public void onBeginNavi() {
        }

        @Override
        public void onOffRoute() {
        }

        @Override
        public void onSetNextRoadName(String name) {
            navigateInfoView.getNavibar().getNaviView().setNaviText(name);
        }

        @Override
        public void onSetDistanceToNextEvent(int dis) {
            navigateInfoView.getNavibar().getNaviView().setVeerDistance(dis);
        }

        // Turns meters into kilometers with two decimals and reads the remaining time from the
        // manager as seconds, leaving out zero hours or minutes. Example: 12340 m and 3725 s give
        // "12.34" with the km unit and 1 hour 2 minutes. A remaining time under 60 s gives empty
        // time text.
        @Override
        public void onSetDistanceTotalLeft(int leftDistance) {
            String distanceText = String.format("%.2f",
                    (float) leftDistance / 1000) + getString(R.string.common_km);

            int leftTime = TencentNavigationManager.getInstance(BaseApplication.getAppContext()).getRemainTime();
            int leftHour = leftTime / 3600;
            int leftMinute = (leftTime % 3600) / 60;

            StringBuilder builder = new StringBuilder();
            if (leftHour > 0) {
                builder.append(leftHour).append(getString(R.string.common_hour));
            }
            if (leftMinute > 0) {
                builder.append(leftMinute).append(getString(R.string.common_minute));
            }

            String timeText = builder.toString();

            navigateInfoView.setDistanceAndTime(distanceText, timeText);
        }

        // Stores the code and loads the matching asset. Codes not in turnIconCodes fall back to
        // navi_icon_goal.png. Example: code 3 is listed and gives navi_icon_3.png; code 9 is not
        // listed and gives the goal icon.
        @Override
        public void onTurnDirection(int turnDirection) {
            NavigateActivity.this.turnDirection = turnDirection;

            String fileName;
            if (Arrays.binarySearch(turnIconCodes, NavigateActivity.this.turnDirection) >= 0) {
                fileName = "navi_icon_" + NavigateActivity.this.turnDirection + ".png";
            } else {
                fileName = "navi_icon_goal.png";
            }

            Bitmap icon = loadAssetBitmap(NavigateActivity.this, fileName);
            navigateInfoView.getNavibar().getNaviView().setTurnIcon(icon);
        }

        @Override
        public void onTurnStart() {
        }

        @Override
        public void onTurnCompleted() {
        }

        @Override
        public void onGpsStatusChanged(boolean err) {
        }

        @Override
        public void onGpsSwitched(boolean goodGps) {
        }

        @Override
        public void onSatelliteValidCountChanged(int count) {
        }

        @Override
        public void onRecomputeRouteStarted() {
        }

        @Override
        public void onRecomputeRouteFinished(boolean record) {
        }

        @Override
        public void showTrafficEvent() {
        }

        @Override
        public void onEnterMountainRoad() {
        }

        @Override
        public void onExitMountainRoad() {
        }

        @Override
        public void onShowServiceInfo(ServicePoint servicePoint) {
        }

        @Override
        public void onHideServiceInfo() {
        }

        @Override
        public void onShowWarningSchool(LatLng latLng) {
        }

        @Override
        public void onHideWarningSchool() {
        }
    };

    /**
     * High-frequency location callback, registered in onRouteFound. Status and location updates
     * reach the navigation manager only while navigating, so updates that arrive after a stop are
     * dropped.
     */
    private LocateManager.LocationStatusListener locateCallback = new LocateManager.LocationStatusListener() {
        @Override
        public void onStatusUpdate(String s, int i, String s1) {
            if (navigating) {
                TencentNavigationManager.getInstance(BaseApplication.getAppContext()).onStatusUpdate(s, i, s1);
            }
        }

        @Override
        public void onLocationChanged(TencentLocation location, int eventCode, String eventInfo) {
            if (navigating) {
                TencentNavigationManager.getInstance(BaseApplication.getAppContext()).onLocationChanged(location, eventCode, eventInfo);
            }
        }
    };

    private LocationService.LocationCallback locateListener = new LocationService.LocationCallback() {
    };

    /**
     * The activity finishes before any layout or listener setup if the intent is missing, the
     * destination is unusable, or the driver is already within 50 m of the destination.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, which runs further down only when navigation goes
        // ahead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getIntent() == null) {
            finish();
            return;
        }

        // Missing extras default to 0, and any coordinate at or below 0 is rejected, so a zero or
        // negative latitude or longitude closes the screen.
        destLocation = new LatLng(getIntent().getDoubleExtra("dest_location_latitude", 0),
                getIntent().getDoubleExtra("dest_location_longitude", 0));
        if (destLocation.latitude <= 0 || destLocation.longitude <= 0) {
            finish();
            return;
        }

        startLocationName = getIntent().getStringExtra("start_location_name");
        destLocationName = getIntent().getStringExtra("dest_location_name");

        // A state with autoRoute false, built only for the distance check and never drawn.
        RouteState routeState = buildRouteState(false);
        // Under 50 m of straight-line distance, a toast and a spoken hint replace navigation, and
        // the screen closes without ever setting a layout.
        if (TencentMapView.lineDistance(routeState.startPoint, routeState.destPoint) < 50) {
            String message = getString(R.string.go_pick_navi_near_dest);
            ToastUtils.getInstance().showLong(R.string.go_pick_navi_near_dest);
            playVoicePrompt(message);

            finish();
        } else {
            setContentView(R.layout.activity_navigate);
            initViews();

            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Android 11 and later use the GNSS callback, older versions the legacy listener;
            // onDestroy checks the same version to unregister the matching one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                locationManager.registerGnssStatusCallback(gnssStatusCallback);
            } else {
                locationManager.addGpsStatusListener(gpsStatusListener);
            }

            LocateManager.getInstance().setSecondaryConsumer(locationListener);

            // The SDK callbacks must be on the manager before checkAndStartNavigation starts a
            // route calculation.
            initNavigationManager();

            checkAndStartNavigation(true);
        }
    }

    /**
     * Rechecks the GPS setting each time the window gains focus and offers the settings screen
     * only when the setting has just changed to off.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            boolean gpsEnabled = DeviceInfoUtil.isGpsEnabledInSettings();
            if (gpsEnabled != lastGpsEnabled) {
                if (!gpsEnabled) {
                    // Holds this dialog back for 5000 ms after the open-GPS dialog was dismissed.
                    // lastGpsDialogTime starts at 0, so before any dismissal this check always
                    // passes.
                    if (System.currentTimeMillis() - lastGpsDialogTime > 5000) {
                        TextDialogHelper.showConfirmWithText(this, getString(R.string.dialog_tip_open_gps),
                                getString(R.string.set),
                                getString(R.string.cancel),
                                new DialogCallback() {
                                    @Override
                                    public void onPositive() {
                                        DeviceInfoUtil.openLocationSettings(NavigateActivity.this);
                                    }
                                });
                    }
                }
            }

            // Recorded on every focus gain, so the dialog appears once per switch to off, not on
            // each refocus while GPS stays off.
            lastGpsEnabled = gpsEnabled;
        }
    }

    /**
     * When finish() has run, it already stopped navigation and cleared the search callback;
     * otherwise both happen here. Listener removal, releasing the high-frequency request, removing
     * the GPS check task and clearing the secondary consumer happen in both cases.
     */
    @Override
    protected void onDestroy() {
        if (!finishing) {
            if (navigating) {
                stopNavigationWithPrompt();
            }

            TencentNavigationManager.getInstance(this).setSearchRouteCallbck(null);
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
        } else {
            locationManager.removeGpsStatusListener(gpsStatusListener);
        }
        satelliteCount = 0;

        // Releases the high-frequency request made in onRouteFound; this runs even if navigation
        // never started.
        LocateManager.getInstance().releaseHighFrequency();

        MainThreadHelper.removeTask(gpsCheckTask);

        LocateManager.getInstance().clearSecondaryConsumer(locationListener);

        super.onDestroy();
    }

    /**
     * Overridden so every exit, including the title action, the near-destination check and an
     * invalid launch, stops navigation and clears the route search callback set by
     * startRouteCalculation before the activity goes.
     */
    @Override
    public void finish() {
        if (navigating) {
            stopNavigationWithPrompt();
        }

        TencentNavigationManager.getInstance(this).setSearchRouteCallbck(null);

        finishing = true;
        super.finish();
    }

    /**
     * The title is the destination name, or the app name when that is null or empty, and its click
     * listener finishes the activity. The guidance panel stays hidden until a route is found.
     */
    private void initViews() {
        String title;

        titleView = (TitleView) findViewById(R.id.navigation_title_view);
        navigateInfoView = (NavigateInfoView) findViewById(R.id.navigate_info_view);
        gpsStatusView = (GpsStatusView) findViewById(R.id.navigate_gps_status);

        title = (TextUtils.isEmpty(destLocationName) ? getString(R.string.app_name) : destLocationName);
        titleView.setTitle(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        navigateInfoView.setVisibility(View.GONE);
    }

    /**
     * Sets display options and registers this activity's SDK listeners on the manager; the route
     * search callback is set separately for each request in startRouteCalculation.
     */
    private void initNavigationManager() {
        TencentNavigationManager navigationManager = TencentNavigationManager.getInstance(
                BaseApplication.getAppContext());

        navigationManager.setKeDaXunFei(true);
        navigationManager.setMapView(mMapView);

        if (BaseApplication.isDebugMode()) {
            navigationManager.setDebug(true);
        }

        navigationManager.setDidiDriverPhoneNumber(ImConfig.getInstance().getDriverId());

        TencentNavigationManager.DidiConfig didiConfig = new TencentNavigationManager.DidiConfig();
        didiConfig.mapRecoverAfterTouch = 5 * 1000;
        didiConfig.reTryDelayTime = 3 * 1000;
        didiConfig.retryCount = 1000;

        navigationManager.setConfig(didiConfig);

        // The same default margin goes on all four sides of the navigation line.
        int margin = getResources().getDimensionPixelSize(R.dimen.map_zoom_default_margin);
        navigationManager.setNavigationLineMargin(margin, margin, margin, margin);
        // Turns off the SDK's own overlays; this activity draws its markers and traffic line
        // through mMapView instead.
        navigationManager.setNavOverlayVisible(false);
        navigationManager.setMarkerOvelayVisible(false);

        navigationManager.setSearchOffRouteCallback(offRouteCallback);
        navigationManager.setTtsListener(ttsListener);
        navigationManager.setGetLatestLocationListener(lastLocationListener);
        navigationManager.setNaviCallback(naviCallback);
    }

    /**
     * Captures what to draw. When a current position is known, the route runs from it to the
     * intent destination, the destination marker sits at the end, and the map frames both points.
     * With no current position every point field stays null, which callers check. autoZoom stays
     * true only when autoRoute is true.
     */
    private RouteState buildRouteState(boolean autoRoute) {
        RouteState routeState = new RouteState();

        routeState.currentLocation = getCurrentLocation();
        if (routeState.currentLocation != null) {
            routeState.startPoint = routeState.currentLocation;
            routeState.destPoint = destLocation;
            routeState.driverLocation = getDriverLocation();

            // 地图显示状态
            routeState.toPoint = routeState.destPoint;
            routeState.spanStart = routeState.startPoint;
            routeState.spanEnd = routeState.destPoint;

            if (!autoRoute) {
                routeState.autoZoom = false;
            }
        }

        return routeState;
    }

    /**
     * Returns null when StringUtil.isInvalidCoordinate rejects LocateManager's coordinates, so
     * callers check for null to learn that no position is known.
     */
    private LatLng getCurrentLocation() {
        double latitude = LocateManager.getInstance().getLatitude();
        double longitude = LocateManager.getInstance().getLongitude(true);

        if (!StringUtil.isInvalidCoordinate(longitude, latitude)) {
            return new LatLng(latitude, longitude);
        }

        return null;
    }

    /**
     * Uses the same validity check as getCurrentLocation but returns the full TencentLocation,
     * whose provider, bearing, accuracy, time and speed toGpsLocation uses for the route start.
     */
    private TencentLocation getDriverLocation() {
        TencentLocation lastLocation = LocateManager.getInstance().getLastLocation();
        if (lastLocation == null
                || StringUtil.isInvalidCoordinate(lastLocation.getLongitude(), lastLocation.getLatitude())) {
            return null;
        }

        return lastLocation;
    }

    /**
     * Dismisses any loading dialog first, then requires a GPS provider that is enabled in
     * settings, otherwise it offers the settings. Both a current position and a driver location
     * are needed; without either, only a toast appears. Otherwise the state is drawn, a loading
     * dialog is shown and a route is calculated from the driver location; RouteSearchCallback
     * dismisses that dialog.
     */
    private void checkAndStartNavigation(boolean fromActivityLaunch) {
        LoadingHelper.dismissLoading(this);

        if (mMapView != null) {
            if (!DeviceInfoUtil.hasGpsProvider() || !DeviceInfoUtil.isGpsEnabledInSettings()) {
                showOpenGpsDialog();
                return;
            }

            RouteState routeState = buildRouteState(true);
            if (routeState.currentLocation == null || routeState.driverLocation == null) {
                ToastUtils.getInstance().showLong(getString(R.string.go_pick_cant_get_driver_position));
            } else if (routeState.startPoint != null && routeState.destPoint != null) {
                applyRouteState(routeState);

                LoadingHelper.showWithResId(this, R.string.go_pick_prepare_navigation);

                startRouteCalculation(routeState.driverLocation, routeState.destPoint);
            }
        }
    }

    /**
     * Removes the route overlay, stops guidance and cancels any pending route calculation, then
     * resets this screen's state.
     */
    private void stopNavigationManager() {
        TencentNavigationManager navigationManager = TencentNavigationManager.getInstance(BaseApplication.getAppContext());
        navigationManager.removeNavigationOverlay();
        navigationManager.stopNavi();
        navigationManager.stopCalcuteRouteTask();

        resetNavigationState();
    }

    /**
     * The stop sound goes through playNow rather than the queue used by playVoicePrompt, and
     * without its in-call check.
     */
    private void stopNavigationWithPrompt() {
        ArrayList<PlayData> taskList = new ArrayList<PlayData>();
        taskList.add(new PlayData(R.raw.didi_go_pick_navigate_stop));
        PlayTask playTask = new PlayTask(getApplicationContext(), PlayTask.TaskType.TASK_TYPE_NAVI, taskList, null);
        PlayTaskManager.getInstance(getApplicationContext()).playNow(playTask);

        stopNavigationManager();
    }

    /**
     * Switches into navigation mode: it sets the local and app-wide flags, hides the map's
     * location marker, shows the guidance panel, and starts location, the 2000 ms GPS check, the
     * wake lock and high-frequency updates. resetNavigationState reverses the flags, the task, the
     * panel, location and the wake lock, while onDestroy releases the high-frequency request.
     */
    private void onRouteFound() {
        // Without a map view nothing is switched on.
        if (mMapView == null) {
            return;
        }

        navigating = true;
        AppState.mIsNavigating = true;

        mMapView.hideMyLocMarker();
        playVoicePrompt(getString(R.string.go_pick_navi_line_success));

        navigateInfoView.setVisibility(View.VISIBLE);

        NaviBar naviBar = navigateInfoView.getNavibar();
        naviBar.showNavigateInfo();
        naviBar.getNaviView().setNaviText(getString(R.string.go_pick_navi_line_success));
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.go_pick_navigate_succ_ic);
        naviBar.getNaviView().setTurnIcon(icon);
        naviBar.getNaviView().setNaviText(getString(R.string.go_pick_navi_start));

        LocateManager.getInstance().startLocate();

        MainThreadHelper.postDelayed(gpsCheckTask, 2000);

        OrderHelper.getInstance().acquireWakeLock();

        LocateManager.getInstance().requestHighFrequency(locateCallback);
    }

    /**
     * Runs after the manager has been stopped. navigating must already be false before
     * startExtraRouteSearch, because TrafficRouteCallback drops its result while navigating.
     */
    private void resetNavigationState() {
        navigating = false;
        AppState.mIsNavigating = false;

        MainThreadHelper.removeTask(gpsCheckTask);

        navigateInfoView.setVisibility(View.GONE);

        NaviBar naviBar = navigateInfoView.getNavibar();
        naviBar.getNaviView().setNaviText(getString(R.string.go_pick_navi_closed));
        naviBar.showAddressLayout();

        startExtraRouteSearch();

        LocateManager.getInstance().stopLocate();

        OrderHelper.getInstance().releaseWakeLock();

        navigateInfoView.hideIndicator();
    }

    /**
     * Draws markers for whichever points are set, then frames the map. It uses the span between
     * spanStart and spanEnd, with spanPadding's four values passed in order when present; without
     * a span it zooms to level 15 on the current position. The state is stored last, so
     * locationListener starts drawing only after something has been applied.
     */
    private void applyRouteState(RouteState routeState) {
        if (routeState.currentLocation != null) {
            mMapView.showMyLocation(routeState.currentLocation.longitude, routeState.currentLocation.latitude);
        }

        if (routeState.fromPoint != null) {
            mMapView.showFromMarker(routeState.fromPoint.longitude, routeState.fromPoint.latitude);
        }

        if (routeState.toPoint != null) {
            mMapView.showToMarker(routeState.toPoint.longitude, routeState.toPoint.latitude);
        }

        if (routeState.destDistance != -1) {
            mMapView.showDestDistance(routeState.destDistance);
        }

        if (routeState.spanStart != null && routeState.spanEnd != null) {
            if (routeState.spanPadding == null) {
                mMapView.zoomToSpan(routeState.spanStart.longitude, routeState.spanStart.latitude,
                        routeState.spanEnd.longitude, routeState.spanEnd.latitude);
            } else {
                mMapView.zoomToSpan(
                        routeState.spanStart.longitude, routeState.spanStart.latitude,
                        routeState.spanEnd.longitude, routeState.spanEnd.latitude,
                        routeState.spanPadding[0],
                        routeState.spanPadding[1],
                        routeState.spanPadding[2],
                        routeState.spanPadding[3]);
            }
        } else if (routeState.currentLocation != null) {
            mMapView.zoomToPosition(routeState.currentLocation.longitude, routeState.currentLocation.latitude, 15);
        }

        this.routeState = routeState;
    }

    /**
     * Redraws the idle map from a fresh state. When autoZoom is set and the points are more than
     * 50 m apart, it requests a route for display only, with automatic route choice off. Without a
     * current position only a toast is shown.
     */
    private void startExtraRouteSearch() {
        if (mMapView != null) {
            RouteState routeState = buildRouteState(false);
            if (routeState.currentLocation == null) {
                ToastUtils.getInstance().showLong(getString(R.string.go_pick_cant_get_driver_position));
            } else {
                applyRouteState(routeState);

                if (routeState.autoZoom
                        && routeState.startPoint != null && routeState.destPoint != null
                        && TencentMapView.lineDistance(routeState.startPoint, routeState.destPoint) > 50) {

                    TencentNavigationManager navigationManager = TencentNavigationManager.getInstance(this);

                    navigationManager.setMarkerOvelayVisible(false);
                    navigationManager.setAutoChooseNaviRoute(false);

                    // Incremented before the callback captures it, so this request's id matches
                    // the counter until another search starts and makes earlier results stale.
                    ++routeRequestSeq;

                    navigationManager.startExtraRoutesearch(
                            new TrafficRouteCallback(routeRequestSeq, routeState.startPoint, routeState.destPoint),
                            routeState.startPoint, routeState.destPoint, 0, false, false, true, false, null);
                }
            }
        }
    }

    /**
     * Converts a fix into the SDK's start format. Only GPS-provider fixes carry direction,
     * accuracy, time and speed, while other providers give only coordinates. A null input returns
     * null.
     */
    private GpsLocation toGpsLocation(TencentLocation location) {
        GpsLocation gpsLocation = null;

        if (location != null) {
            gpsLocation = new GpsLocation();

            gpsLocation.latitude = location.getLatitude();
            gpsLocation.longitude = location.getLongitude();

            if ("gps".equals(location.getProvider())) {
                // A bearing of 0 counts as missing, so such a GPS fix takes its direction from
                // DirectionLib.getCurDirection() instead.
                if (location.getBearing() > 0) {
                    gpsLocation.direction = location.getBearing();
                } else {
                    gpsLocation.direction = DirectionLib.getCurDirection();
                }

                // The float accuracy is truncated, for example 12.9 becomes 12.
                gpsLocation.accuracy = (int)location.getAccuracy();
                gpsLocation.time = location.getTime();
                gpsLocation.velocity = location.getSpeed();
            }
        }

        return gpsLocation;
    }

    /**
     * The only caller passes a driver location already checked non-null, so toGpsLocation returns
     * an object here. Start, destination and a fresh callback are set before calculateRoute, and
     * automatic route choice is on, unlike in the traffic search.
     */
    private void startRouteCalculation(TencentLocation startLocation, LatLng endLocation) {
        TencentNavigationManager navigationManager = TencentNavigationManager.getInstance(BaseApplication.getAppContext());
        GpsLocation location = toGpsLocation(startLocation);
        DriverLog.logInfo("locationStart", "" + location.direction);

        navigationManager.setStartPosition(location);
        navigationManager.setDestinationPosition(endLocation);
        // Pre-increment, so the callback stores the same value routeRequestSeq now holds.
        navigationManager.setSearchRouteCallbck(new RouteSearchCallback(++routeRequestSeq));

        navigationManager.setAutoChooseNaviRoute(true);

        navigationManager.calculateRoute();
    }

    /**
     * Shown when GPS is missing or off at start; the time of its dismissal sets the 5000 ms hold
     * in onWindowFocusChanged.
     */
    private void showOpenGpsDialog() {
        String title = getString(R.string.go_pick_no_gps_tip);
        String buttonText = getString(R.string.go_pick_open_gps_rightnow);
        TextDialogHelper.showConfirmWithButton(this, title, buttonText, new DialogCallback() {
            @Override
            public void onDismiss() {
                lastGpsDialogTime = System.currentTimeMillis();
            }

            @Override
            public void onPositive() {
                DeviceInfoUtil.openLocationSettings(NavigateActivity.this);
            }
        });
    }

    /**
     * Queues text as a navigation-type play task. During a phone call the prompt is dropped, not
     * delayed.
     */
    private void playVoicePrompt(String prompt) {
        if (!DeviceInfoUtil.isInCall()) {
            PlayTaskManager.getInstance(this).enqueue(prompt, PlayTask.TaskType.TASK_TYPE_NAVI);
        }
    }

    /**
     * Returns null when the asset cannot be opened or decoded; the exception is printed and not
     * rethrown.
     */
    private Bitmap loadAssetBitmap(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();

        Bitmap bitmap = null;
        try {
            InputStream inputStream = assetManager.open(fileName); // 选择路有问题会抛异常
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  bitmap;
    }

    /**
     * Handles the result of the calculation started by startRouteCalculation; results for an older
     * request id are ignored. A null or empty list reports failure by voice, toast and the navi
     * view, using the SDK message when there is one. Otherwise guidance starts and onRouteFound
     * switches the screen.
     */
    public class RouteSearchCallback implements TencentNavigationManager.SearchRouteCallback {
        private final int requestId;

        public RouteSearchCallback(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void onBeginToSearch() {
        }

        @Override
        public void onFinishToSearch(ArrayList<NaviRoute> naviRouteArrayList, String msg) {
            if (requestId != routeRequestSeq) {
                return;
            }

            LoadingHelper.dismissLoading(NavigateActivity.this);

            if (naviRouteArrayList == null || naviRouteArrayList.isEmpty()) {
                playVoicePrompt(getString(R.string.go_pick_navi_line_failed));

                String text = TextUtils.isEmpty(msg) ? getString(R.string.go_pick_navi_line_failed) : msg;
                ToastUtils.getInstance().showLong(text);

                navigateInfoView.getNavibar().getNaviView().showFailure(text);
            } else {
                TencentNavigationManager.getInstance(BaseApplication.getAppContext()).startNavi();
                onRouteFound();
            }
        }
    }

    /**
     * Holder for one map snapshot. A destDistance of -1 means no distance, and spanPadding, when
     * set, holds four values in the order zoomToSpan takes them.
     */
    private class RouteState {
        public LatLng currentLocation;

        public LatLng startPoint;
        public LatLng destPoint;
        public TencentLocation driverLocation;

        public LatLng fromPoint;
        public LatLng toPoint;

        public float destDistance = -1;

        public LatLng spanStart;
        public LatLng spanEnd;
        public boolean autoZoom = true;
        public int[] spanPadding;
    }

    /**
     * Draws the first returned route as a traffic line between the captured points. It does so
     * only for the newest request and only while the activity is not finishing, not navigating and
     * still has a map view.
     */
    private class TrafficRouteCallback implements TencentNavigationManager.SearchRouteCallback {
        private final int requestId;
        private final LatLng startPoint;
        private final LatLng destPoint;

        public TrafficRouteCallback(int requestId, LatLng startPoint, LatLng destPoint) {
            this.requestId = requestId;

            this.startPoint = startPoint;
            this.destPoint = destPoint;
        }

        @Override
        public void onBeginToSearch() {
        }

        @Override
        public void onFinishToSearch(ArrayList<NaviRoute> naviRouteArrayList, String s) {
            if (requestId != routeRequestSeq || isFinishing()) {
                return;
            }

            if (naviRouteArrayList == null || naviRouteArrayList.isEmpty()) {
                return;
            }

            if (navigating || mMapView == null) {
                return;
            }

            // Divides the measured nav bar height in pixels by the display density; for example
            // 150 px at density 3.0 gives 50. An unmeasured bar gives 0.
            int topMargin = (int)(navigateInfoView.getNavibar().getMeasuredHeight() /
                    getResources().getDisplayMetrics().density);
            mMapView.showTrafficRouteLine(naviRouteArrayList.get(0), startPoint, destPoint, topMargin, -1);
        }
    }
}
