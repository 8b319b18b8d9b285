/*
 * Coordinates route planning and turn-by-turn guidance on a map. Callers set a start point, a
 * destination, optional via-points and route options, then calculateRoute runs a background
 * RouteSearchTask. Its result is either shown at once on a lazily created NavigationOverlay or
 * handed to the caller, who picks a route and passes it back through setNaviRoute. After
 * startNavi, setGpsPoint feeds fixes to NavigationManager; when the overlay reports leaving the
 * route, the latest fix becomes the new start and one off-route search is posted on the UI
 * handler, guarded by lockSearching and retried on failure if the caller asks. Map drags and
 * compass clicks pause compass-follow mode and restore it after a delay, and cancellation combines
 * a per-task flag with the shared boCancelTask flag.
 */
package com.tencent.tencentmap.navisdk.navigation;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 专车导航接口控制类<br>
 * 
 */
public class DidiNavigationManager
{
    public interface OnCancelAsyncTask
    {
        boolean isCancel();
    }

    /**
     * Receives progress of searches started automatically after leaving the route; onBeginToSearch
     * runs on the UI thread before the background search and onFinishToSearch after it.
     */
    public static interface SearchOffRouteCallback
    {
        void onBeginToSearch();

        /**
         * routes is null when the search threw, and errMsg then holds that exception's message;
         * otherwise errMsg stays empty.
         */
        void onFinishToSearch(ArrayList<NaviRoute> routes, String errMsg);

        /**
         * Asked only after a finish with null routes; returning true posts another off-route
         * search after the configured retry delay.
         */
        boolean reTry();
    }

    /**
     * Receives progress of caller-started searches: the main search from calculateRoute and
     * independent searches from startExtraRoutesearch.
     */
    public static interface SearchRouteCallback
    {
        void onBeginToSearch();

        /**
         * For calculateRoute searches errMsg is empty unless the search threw; for extra searches
         * it is null in that case.
         */
        void onFinishToSearch(ArrayList<NaviRoute> routes, String errMsg);
    }

    /**
     * Both values are delays in milliseconds, as used with Handler.postDelayed; setConfig copies
     * them, so later edits to this object have no effect.
     */
    public static class DidiConfig
    {
        /* 偏航后的重试计算周期 */
        public int reTryTime = 5000;
        /* 手动触摸后，地图恢复的延时时间 */
        public int mapRecoverAfterTouch = 5000;
    }

    /**
     * Receives navigation events relayed by innerCallback, only while setNaviCallback holds a
     * non-null callback.
     */
    public static interface DidiNaviCallback
    {
        void onArriveDestination();

        void onBeginNavi();

        /**
         * 正在导航到某个点
         * 
         * @param Direction
         *            到达此点的前进方向枚举，如左转
         * @param DistanceRemain
         *            预计距离下一个准备点的距离
         * @param NaviPointIndex
         *            使用此索引，可以得到导航点结果中到达此点的前进方向和距离
         */
        void onTurnDirection(int Direction, int DistanceRemain, int NaviPointIndex, String strInter, String instructionTxt);

        /**
         * 偏航：已经偏离了原来计算出来的路径
         */
        void onOffRoute();

    }

    /**
     * Runs a one-off route search with its own endpoints and options, independent of the manager's
     * start, destination and navigation state; results go only to its callback and never change
     * the shown route.
     */
    class ExtraRouteSearchTask extends
            AsyncTask<Void, Void, ArrayList<NaviRoute>>
    {

        /**
         * Stays null unless the search throws, in which case it holds the exception message for
         * the callback.
         */
        private String errorMsg = null;
        private List<LatLng> passPoints = null;
        private float heading = 0;
        private LatLng startPt = null;
        private LatLng endPt = null;
        private boolean multipleRoutes = false;
        private boolean avoidHighway = false;
        private boolean avoidToll = false;
        private boolean shortestTime = true;
        private SearchRouteCallback callback = null;

        public ExtraRouteSearchTask()
        {
        }

        @Override
        protected ArrayList<NaviRoute> doInBackground(Void... params)
        {
            return searchRoute(params);
        }

        @Override
        protected void onPostExecute(ArrayList<NaviRoute> result)
        {
            handleResult(result);
        }

        public void setDirection(float direction)
        {
            heading = direction;
        }

        public void setEndpoints(LatLng startPoint, LatLng endPoint)
        {
            this.startPt = startPoint;
            this.endPt = endPoint;
        }

        public void setMultipleRoutes2(boolean boMultiple)
        {
            this.multipleRoutes = boMultiple;
        }

        public void setAvoidHighway2(boolean boAvoidHighway)
        {
            this.avoidHighway = boAvoidHighway;
        }

        public void setAvoidToll2(boolean boAvoidToll)
        {
            this.avoidToll = boAvoidToll;
        }

        public void setShortestTime(boolean boShortTime)
        {
            this.shortestTime = boShortTime;
        }

        public void setCallback(SearchRouteCallback callback)
        {
            this.callback = callback;
        }

        public void setPassPoints(List<LatLng> pts)
        {
            this.passPoints = pts;
        }

        /**
         * AsyncTask.execute() with no arguments passes an empty array, not null, so the search
         * always runs; any exception from searchDriveRoute becomes a null result.
         */
        protected ArrayList<NaviRoute> searchRoute(Void... params)
        {
            ArrayList<NaviRoute> routes = null;
            if (params != null)
            {
                try
                {
                    routes = naviManager.searchDriveRoute(mContex,
                            this.startPt, endPt, heading, avoidHighway,
                            avoidToll, shortestTime, multipleRoutes, passPoints);

                }
                catch (Exception e)
                {
                    routes = null;
                    errorMsg = e.getMessage();
                }
            }
            return routes;
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
        }

        /**
         * Runs on the UI thread after the search; the callback receives the result even when it is
         * null after a failure.
         */
        protected void handleResult(ArrayList<NaviRoute> routes)
        {
            super.onPostExecute(routes);
            if (this.callback != null)
            {
                this.callback.onFinishToSearch(routes, this.errorMsg);
            }
        }

        /**
         * Notifies the callback on the UI thread before doInBackground starts.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            if (this.callback != null)
            {
                this.callback.onBeginToSearch();
            }
        }
    }

    // 路线规划，由于耗时太大，需要使用线程
    class RouteSearchTask extends AsyncTask<Void, Void, ArrayList<NaviRoute>>
    {

        /**
         * True means a search after leaving the route, starting from the latest GPS fix; false
         * means a first search from the start point. The default is true, so calculateRoute sets
         * false explicitly.
         */
        private boolean offRoute = true;
        private String errorMsg = "";
        private List<LatLng> passPoints = null;

        /**
         * Per-task cancel flag set by requestCancel; the shared boCancelTask flag also cancels
         * tasks from calculateRoute, which are not stored in searchOffRouteTask.
         */
        private boolean cancelled = false;

        public RouteSearchTask()
        {
        }

        @Override
        protected ArrayList<NaviRoute> doInBackground(Void... params)
        {
            return searchRoute(params);
        }

        @Override
        protected void onPostExecute(ArrayList<NaviRoute> result)
        {
            handleResult(result);
        }

        /**
         * Checked before the search and twice in handleResult, so a cancel between steps still
         * keeps the result from being applied or reported.
         */
        private boolean shouldAbort()
        {
            return boCancelTask || cancelled;
        }

        public void requestCancel()
        {
            cancelled = true;
        }

        public void setPassPoints(List<LatLng> pts)
        {
            this.passPoints = pts;
        }

        public void setOffRoute(boolean boOffRoute)
        {
            this.offRoute = boOffRoute;
        }

        /**
         * Reads startGpsPt or currentGpsPt and the manager's option fields on the worker thread,
         * so it uses whatever values they hold when the background work runs.
         */
        protected ArrayList<NaviRoute> searchRoute(Void... params)
        {
            ArrayList<NaviRoute> routes = null;
            if (shouldAbort())
            {
                return routes;
            }
            if (params != null)
            {
                LatLng pt = null;
                float heading = 0;
                // Off-route searches start from the latest fix copied in by setGpsPoint, so
                // currentGpsPt must already have been set.
                if (this.offRoute)
                {
                    heading = currentGpsPt.direction;
                    pt = new LatLng(currentGpsPt.latitude,
                            currentGpsPt.longitude);
                }
                else
                {
                    heading = startGpsPt.direction;
                    pt = new LatLng(startGpsPt.latitude, startGpsPt.longitude);
                }
                // 初次规划时考虑用户设置中的多路径选项
                // 回到路线时不要多路径，因为我们会接受第一条推荐线路
                boolean multipleForSearch = boMultpleRoutes;
                if (this.offRoute)
                {
                    multipleForSearch = false;
                }
                // Any exception becomes a null result with its message kept in errorMsg.
                try
                {

                    routes = naviManager.searchDriveRoute(mContex, pt,
                            destinationPt, heading, boAvoidHighway,
                            boAvoidToll, boShortTimeOrShortDist,
                            multipleForSearch, this.passPoints);

                }
                catch (Exception e)
                {
                    routes = null;
                    errorMsg = e.getMessage();
                }
            }
            return routes;
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
        }

        /**
         * Runs on the UI thread: applies the first route when routes are chosen automatically or
         * the driver left the route, then reports to the callback matching the search kind.
         */
        protected void handleResult(ArrayList<NaviRoute> routes)
        {
            super.onPostExecute(routes);
            if (this.shouldAbort())
            {
                return;
            }
            // 如果不需要让用户选择，则第一个为最优路径。
            if (boAutoChooseRoute || this.offRoute)
            {
                // Example: a search returning three routes with auto choose on makes routes.get(0)
                // the current route and starts guidance on it; an empty or null list leaves the
                // previous route in place.
                if (routes != null && routes.size() != 0)
                {
                    routeCurrrent = routes.get(0);
                    try
                    {
                        // Exceptions from building or drawing the overlay are swallowed so the
                        // callbacks below still run.
                        showNaviOverlay();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }

            // A second check so that no finish callback fires once a cancel has been requested.
            if (this.shouldAbort())
            {
                return;
            }

            if (!this.offRoute)
            {
                if (searchRouteCallbck != null)
                {
                    searchRouteCallbck.onFinishToSearch(routes, errorMsg);
                }
            }
            else
            {
                boolean reSearchRoute = false;
                // Clearing the slot under the lock lets runOffRouteSearchRoute start a new
                // off-route task, including the retry posted below.
                synchronized (lockSearching)
                {
                    searchOffRouteTask = null;
                }
                if (searchOffRouteCallback != null)
                {
                    searchOffRouteCallback.onFinishToSearch(routes, errorMsg);
                    if (routes == null)
                    {
                        reSearchRoute = searchOffRouteCallback.reTry();
                    }
                }
                // Example: with reTryTime 5000, a null result and reTry returning true schedule
                // the next off-route search five seconds later; any pending post is removed first
                // so only one is queued.
                if (reSearchRoute)
                {
                    handlerUi.removeCallbacks(runOffRouteSearchRoute);
                    handlerUi.postDelayed(runOffRouteSearchRoute,
                            defaultRetryTime);
                }
            }

        }

        /**
         * Runs on the UI thread before the search and calls onBeginToSearch on the callback
         * matching the search kind.
         */
        @Override
        protected void onPreExecute()
        {
            if (this.offRoute)
            {
                if (searchOffRouteCallback != null)
                {
                    searchOffRouteCallback.onBeginToSearch();
                }
            }
            else
            {
                if (searchRouteCallbck != null)
                {
                    searchRouteCallbck.onBeginToSearch();
                }
            }
            super.onPreExecute();
        }
    }

    /**
     * Single shared instance created by getInstance.
     */
    private static DidiNavigationManager didManager = null;
    private MapView mapView = null;
    /**
     * Performs the route searches and guidance that this class delegates to.
     */
    private NavigationManager naviManager = null;
    // 负责绘制和默认导航事件控制
    private NavigationOverlay naviOverlay = null;
    /**
     * Route being guided, set from the first search result or by setNaviRoute; getRemainPassPoint
     * reads its waypoints.
     */
    private NaviRoute routeCurrrent = null;
    /**
     * Origin for first searches; offRouteListener overwrites it in place with the latest fix, so
     * later first searches also start there.
     */
    private GpsLocation startGpsPt = null;
    /**
     * Latest fix, updated only while navigating; the same object is reused and its fields
     * overwritten by each setGpsPoint call.
     */
    private GpsLocation currentGpsPt = null;
    private LatLng destinationPt = null;

    /**
     * Context from the first getInstance call, passed to every route search.
     */
    private Context mContex = null;

    /**
     * Gates setGpsPoint; toggled by startNavi and stopNavi.
     */
    private boolean boNaviState = false;
    // 默认使用默认的司机头像和起点终点资源
    private boolean boUseDefaultRes = true;
    // 默认展示导航信息
    private boolean boShowNaviOverlay = true;
    // 默认自动选择路线
    private boolean boAutoChooseRoute = true;
    /**
     * 保证同时有且只有一个规划路线请求任务在运行
     */
    private RouteSearchTask searchOffRouteTask = null;
    /** 保护searchOffRouteTask分配为null后的线程同步 */
    private byte[] lockSearching = new byte[0];

    /**
     * Used for off-route searches only; searchRouteCallbck receives results from calculateRoute.
     */
    private SearchOffRouteCallback searchOffRouteCallback = null;
    private SearchRouteCallback searchRouteCallbck = null;

    /**
     * Created on the thread that constructs the manager, so the first getInstance call must run on
     * a thread with a Looper, normally the UI thread; all delayed work here is posted to it.
     */
    private Handler handlerUi = new Handler();
    /**
     * Delay in milliseconds before retrying a failed off-route search; overwritten by setConfig.
     */
    private int defaultRetryTime = 5000;
    /**
     * Delay in milliseconds before compass-follow mode is restored after a drag or a compass
     * click.
     */
    private int defaultTouchMapTime = 5000;

    /**
     * MOVE events counted since the last DOWN, used to tell a drag from a tap.
     */
    private int iActionMoveCount = 0;
    /**
     * Compass mode captured when follow mode is paused, so runSetNaviMode restores it only if it
     * was on.
     */
    private boolean boCurrentCompassMode = false;

    // 默认使用多路径导航
    private boolean boMultpleRoutes = true;
    // 默认不采用此规划策略
    private boolean boAvoidHighway = false;
    private boolean boAvoidToll = false;
    private boolean boShortTimeOrShortDist = true;
    // 默认添加起点、终点maker
    private boolean boAddStartEndPoint = true;
    // 默认没有设置边框
    private boolean boHasSetMargin = false;
    private DidiNaviCallback dididNaviCallback = null;

    /**
     * Via-points from setWayPoints; first searches use the list as given, while off-route searches
     * use only the route's waypoints not yet passed.
     */
    private List<LatLng> listPassWayPoints = null;

    /**
     * Margins are kept so an overlay created later by showNaviOverlay also gets them;
     * boHasSetMargin tells whether any were set.
     */
    private int iMarginLeft = 0;
    private int iMarginRight = 0;
    private int iMarginTop = 0;
    private int iMarginBom = 0;

    // 内部导航回调
    private NaviCallback innerCallback = new NaviCallback()
    {

        // Latest instruction text from onNewVehiclePostion, attached to each later turn event
        // because onTurnDirection does not carry it.
        String instructionText = "";

        @Override
        public void onBeginNavi()
        {
            if (dididNaviCallback != null)
            {
                dididNaviCallback.onBeginNavi();
            }
        }

        @Override
        public void onNewVehiclePostion(LatLng point, float heading,
                int preNaviPointIndex, String instructionText)
        {
            this.instructionText = instructionText;
        }

        @Override
        public void onTextToSpeach(String strTts)
        {
            // no op
        }

        @Override
        public void onOffRoute()
        {
            if (dididNaviCallback != null)
            {
                dididNaviCallback.onOffRoute();
            }
        }

        @Override
        public void onArriveDestination()
        {
            if (dididNaviCallback != null)
            {
                dididNaviCallback.onArriveDestination();
            }
        }

        // Relays the turn with the cached instruction text; before any position update that text
        // is empty.
        @Override
        public void onTurnDirection(int iCarDirection, int iDistanceRemain,
                int iPointIndex, String streetName)
        {
            if (dididNaviCallback != null)
            {
                dididNaviCallback.onTurnDirection(iCarDirection,
                        iDistanceRemain, iPointIndex, streetName,
                        this.instructionText);
            }
        }

    };

    /**
     * Returns false so the map still receives every touch; the listener only watches the gesture.
     */
    private View.OnTouchListener mapToucher = new View.OnTouchListener()
    {

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                iActionMoveCount = 0;
            }
            else if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                iActionMoveCount++;
            }

            // Example: DOWN, three MOVEs, then UP gives a count of 3, which is over 2, so follow
            // mode pauses; a tap with one or two MOVEs leaves it alone.
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                if (iActionMoveCount > 2)
                {
                    if (naviOverlay != null)
                    {
                        boCurrentCompassMode = naviOverlay.getCompassMode();
                        // 如果在导航过程中有过地图移动操作，则关闭罗盘跟随模式
                        naviOverlay.setAsistCompassMode(false);
                        // 延时恢复
                        handlerUi.removeCallbacks(runSetNaviMode);
                        // Removing the earlier post first restarts the delay, so follow mode
                        // returns only after the full time has passed since the last drag.
                        handlerUi.postDelayed(runSetNaviMode,
                                defaultTouchMapTime);
                    }
                }
            }
            return false;
        }
    };

    private Runnable runSetNaviMode = new Runnable()
    {

        @Override
        public void run()
        {
            // Follow mode returns only if it was on when paused.
            if (naviOverlay != null && boCurrentCompassMode)
            {
                naviOverlay.setAsistCompassMode(true);
            }
        }
    };

    private Runnable runOffRouteSearchRoute = new Runnable()
    {

        @Override
        public void run()
        {
            // The lock and null check keep at most one off-route search running, however often
            // this runnable is posted.
            synchronized (lockSearching)
            {
                if (searchOffRouteTask == null)
                {
                    searchOffRouteTask = new RouteSearchTask();
                    // Remaining via-points are passed only when some are left; otherwise the
                    // search runs without via-points.
                    if (listPassWayPoints != null)
                    {
                        List<LatLng> remainPoints = getRemainPassPoint();
                        if (remainPoints != null && remainPoints.size() > 0)
                        {
                            searchOffRouteTask.setPassPoints(remainPoints);
                        }
                    }
                    searchOffRouteTask.setOffRoute(true);
                    // The task starts while the lock is held, so stopOffRouteTask cannot clear the
                    // slot between assignment and start.
                    searchOffRouteTask.execute();
                }
            }
        }
    };

    /**
     * Installed on the overlay by showNaviOverlay; it makes the current fix the new start point
     * and queues an off-route search.
     */
    private OffRouteListener offRouteListener = new OffRouteListener()
    {

        @Override
        public void onOffRoute()
        {
            // Fields are copied into the existing object, which is created here if
            // setStartPosition has not run yet. If setGpsPoint has not run yet, this throws
            // NullPointerException.
            if (startGpsPt == null)
                startGpsPt = new GpsLocation();
            startGpsPt.latitude = currentGpsPt.latitude;
            startGpsPt.longitude = currentGpsPt.longitude;
            startGpsPt.accuracy = currentGpsPt.accuracy;
            startGpsPt.direction = currentGpsPt.direction;
            startGpsPt.time = currentGpsPt.time;
            startGpsPt.velocity = currentGpsPt.velocity;

            // Dropping any pending post before posting keeps repeated off-route events from
            // queuing several runs; runOffRouteSearchRoute also skips if a search is already
            // active.
            handlerUi.removeCallbacks(runOffRouteSearchRoute);
            handlerUi.post(runOffRouteSearchRoute);
        }
    };

    private TencentMap.OnCompassClickedListener onCompassClickedListener = new TencentMap.OnCompassClickedListener()
    {

        @Override
        public void onCompassClicked()
        {
            if (naviOverlay != null)
            {
                // Uses the same pause and delayed restore as a map drag.
                boCurrentCompassMode = naviOverlay.getCompassMode();
                // 点击罗盘后暂时关闭罗盘跟随模式
                naviOverlay.setAsistCompassMode(false);
                // 延时恢复
                handlerUi.removeCallbacks(runSetNaviMode);
                handlerUi.postDelayed(runSetNaviMode, defaultTouchMapTime);
            }
        }
    };

    /**
     * Binds NavigationManager to the given context; private so instances come only from
     * getInstance.
     */
    private DidiNavigationManager(Context context)
    {
        mContex = context;
        naviManager = NavigationManager.getInstance(mContex);
    }

    /**
     * Creates the instance on the first call only; later calls return it and ignore their context.
     */
    public static DidiNavigationManager getInstance(final Context context)
    {
        if (didManager == null)
        {
            didManager = new DidiNavigationManager(context);
        }
        return didManager;
    }

    /**
     * 设置MapView
     * 
     * @param mapview
     */
    public void setMapView(MapView mapview)
    {
        // Releases the old map: the touch listener is removed from its first GLSurfaceView child
        // and its compass listener cleared, so it no longer pauses follow mode.
        if (mapView != null)
        {
            // 释放原地图的touch事件
            int iCount = mapView.getChildCount();
            GLSurfaceView surfaceView = null;
            for (int i = 0; i < iCount; i++)
            {
                View child = mapView.getChildAt(i);
                if (child != null && child instanceof GLSurfaceView)
                {
                    surfaceView = (GLSurfaceView) child;
                    break;
                }
            }
            if (surfaceView != null)
            {
                surfaceView.setOnTouchListener(null);
            }
        }

        if (mapView != null)
        {
            if (mapView.getMap() != null)
            {
                mapView.getMap().setOnCompassClickedListener(null);
            }
        }

        if (mapView != null && this.naviOverlay != null)
        {
            this.naviOverlay.updateOverlayView(mapView);
            mapView = null;
        }
        mapView = mapview;

        // Touch and compass listeners are attached only if the new map has a GLSurfaceView child;
        // the overlay is bound to this map later by showNaviOverlay.
        if (mapView != null)
        {
            // 把地图的touch事件拿过来
            int iCount = mapView.getChildCount();
            GLSurfaceView surfaceView = null;
            for (int i = 0; i < iCount; i++)
            {
                View child = mapView.getChildAt(i);
                if (child != null && child instanceof GLSurfaceView)
                {
                    surfaceView = (GLSurfaceView) child;
                    break;
                }
            }
            if (surfaceView != null)
            {
                surfaceView.setOnTouchListener(mapToucher);
                mapView.getMap()
                        .setOnCompassClickedListener(onCompassClickedListener);
            }
        }
    }

    /**
     * 设置语音合成回调
     * 
     * @param listener
     */
    public void setTtsListener(TtsListener listener)
    {
        naviManager.setTtsListener(listener);
    }

    /**
     * 设置起点
     * 
     * @param startPoint
     */
    public void setStartPosition(GpsLocation startPoint)
    {
        // Null is ignored; fields are copied into a reused object, so later changes to the
        // caller's instance do not move the start.
        if (startPoint != null)
        {
            if (startGpsPt == null)
                startGpsPt = new GpsLocation();
            startGpsPt.latitude = startPoint.latitude;
            startGpsPt.longitude = startPoint.longitude;
            startGpsPt.accuracy = startPoint.accuracy;
            startGpsPt.direction = startPoint.direction;
            startGpsPt.time = startPoint.time;
            startGpsPt.velocity = startPoint.velocity;

        }
    }

    /**
     * 设置当前GPS点，仅在导航状态下生效
     * 
     * @param gps
     */

    public void setGpsPoint(GpsLocation gps)
    {
        // Fixes outside navigation are dropped; while navigating, gps must be non-null.
        if (boNaviState)
        {
            // 在导航过程中才计算路线偏航
            if (currentGpsPt == null)
                currentGpsPt = new GpsLocation();
            currentGpsPt.latitude = gps.latitude;
            currentGpsPt.longitude = gps.longitude;
            currentGpsPt.accuracy = gps.accuracy;
            currentGpsPt.direction = gps.direction;
            currentGpsPt.time = gps.time;
            currentGpsPt.velocity = gps.velocity;
            // Fixes are stored but reach NavigationManager only once a route line is present on
            // the overlay.
            if (naviOverlay != null && !naviOverlay.isNavigationLineNull())
            {
                naviManager.setGpsPoint(currentGpsPt);
            }

        }
    }

    /**
     * 设置目的地<br>
     * 
     * @param destinationLatLng
     */
    public void setDestinationPosition(LatLng destinationLatLng)
    {
        // 每次设置目的地都分配一个新的id

        if (destinationLatLng != null)
        {
            // Copied so later edits to the caller's LatLng do not move the destination; each
            // non-null call also assigns a new destination id, read back by getNaviDestinationId.
            destinationPt = new LatLng(destinationLatLng.latitude,
                    destinationLatLng.longitude);
            naviManager.changeNaviDestinationId();
        }
    }

    public boolean simulateNavi()
    {
        boolean result = false;
        // Simulation needs a shown route line; without one the call returns false and does
        // nothing.
        if (naviOverlay == null || naviOverlay.isNavigationLineNull())
        {
            ;
        }
        else
        {
            naviManager.simulateNavi();
            result = true;
        }
        return result;
    }

    public void stopSimulateNavi()
    {
        naviManager.stopSimulateNavi();
    }

    /**
     * 开始导航，之后setGpsPoint才会生效
     */
    public void startNavi()
    {
        // Only enables setGpsPoint; guidance itself starts when a route is shown.
        boNaviState = true;
    }

    public void stopNavi()
    {
        boNaviState = false;
    }

    /**
     * 设置重新规划路线回调
     * 
     * @param callback
     */
    public void setSearchOffRouteCallback(SearchOffRouteCallback callback)
    {
        this.searchOffRouteCallback = callback;
    }

    /**
     * 设置主动路径规划回调
     * 
     * @param callback
     */
    public void setSearchRouteCallbck(SearchRouteCallback callback)
    {
        this.searchRouteCallbck = callback;
    }

    /**
     * 是否使用多路径规划
     * 
     * @param boMultiple
     */
    public void setMultipleRoutes(boolean boMultiple)
    {
        boMultpleRoutes = boMultiple;
    }

    public void setNaviCallback(DidiNaviCallback callback)
    {
        // A null callback also detaches innerCallback from NavigationManager, so no events are
        // relayed.
        if (callback == null)
        {
            naviManager.setNaviCallback(null);
            this.dididNaviCallback = null;
        }
        else
        {
            naviManager.setNaviCallback(innerCallback);
            this.dididNaviCallback = callback;
        }
    }

    /**
     * 是否使用默认的司机头像和起点终点maker
     * 
     * @param bo
     */
    public void setUseDefaultRes(boolean bo)
    {
        // Stored for overlays created later and pushed to an existing one.
        if (bo != boUseDefaultRes)
        {
            boUseDefaultRes = bo;
            if (naviOverlay != null)
            {
                naviOverlay.setUseDefaultRes(boUseDefaultRes);
            }
        }
    }

    public void setDidiDriverPhoneNumber(String strPhone)
    {
        naviManager.setDidiDriverPhoneNumber(strPhone);
    }

    public synchronized boolean calculateRoute()
    {
        boolean result = false;
        // Returns false without searching if the start or the destination is missing.
        if (startGpsPt == null || destinationPt == null)
        {
            ;
        }
        else
        {
            result = true;
            // Clearing boCancelTask re-enables tasks after stopCalcuteRouteTask; any running or
            // pending off-route search is stopped so it cannot replace the route this search
            // returns.
            boCancelTask = false;
            stopOffRouteTask();
            // This task is not kept in searchOffRouteTask, so only boCancelTask can cancel it.
            RouteSearchTask task = new RouteSearchTask();
            task.setOffRoute(false);
            task.setPassPoints(listPassWayPoints);
            task.execute();
        }
        return result;
    }

    /**
     * 是否展示导航信息栏
     * 
     * @param bShow
     */
    public void setNavOverlayVisible(boolean bShow)
    {
        if (bShow != this.boShowNaviOverlay)
        {
            boShowNaviOverlay = bShow;
            if (naviOverlay != null)
            {
                naviOverlay.setShowNaviBar(boShowNaviOverlay);
            }
        }
    }

    private void showNaviOverlay()
    {
        // Creates the overlay once with the stored settings and listeners; later calls reuse it.
        if (naviOverlay == null)
        {
            naviOverlay = new NavigationOverlay();
            naviOverlay.setShowNaviBar(boShowNaviOverlay);
            naviOverlay.setUseDefaultRes(boUseDefaultRes);
            naviOverlay.setMarkerOvelayVisible(boAddStartEndPoint);
            naviOverlay.setNaviManager(naviManager);
            naviOverlay.setCompassMode(true);
            naviOverlay.setOffrouteListener(offRouteListener);

            if (boHasSetMargin)
            {
                naviOverlay.setNavigationLineMargin(iMarginLeft, iMarginRight,
                        iMarginTop, iMarginBom);
            }
        }

        // Guidance starts only when both a map and a current route are present; otherwise the call
        // just prepares the overlay.
        if (mapView == null)
        {
        }
        else
        {
            if (routeCurrrent == null)
            {
                ;
            }
            else
            {
                // Binds the overlay to the map, gives the route to NavigationManager and starts
                // guidance, then draws the overlay; a failure while adding it to the map is
                // ignored and zooming still runs.
                naviOverlay.updateOverlayView(mapView);
                naviManager.setRoute(routeCurrrent);
                naviManager.startNavi();
                try
                {
                    naviOverlay.addToMap(mapView.getMap());
                }
                catch (Exception e)
                {
                }
                naviOverlay.zoomToNaviRoute();
            }
        }
    }

    /**
     * 配置参数
     * 
     * @param config
     */
    public void setConfig(DidiConfig config)
    {
        // Null leaves the current delays unchanged; new values apply to delays posted afterwards.
        if (config != null)
        {
            this.defaultRetryTime = config.reTryTime;
            this.defaultTouchMapTime = config.mapRecoverAfterTouch;
        }
    }

    public void setNaviRoute(NaviRoute route)
    {
        // When routes are not chosen automatically, the caller picks one from onFinishToSearch and
        // passes it here to show it and start guidance; null only clears the current route.
        this.routeCurrrent = route;

        showNaviOverlay();
    }

    public long getNaviDestinationId()
    {
        return naviManager.getNaviDestinationId();
    }

    /**
     * 启动一个单独的路径搜索请求，计算从startPoint到endPoint之间的路径
     * 
     * @param startPoint
     * @param endPoint
     */
    public boolean startExtraRoutesearch(SearchRouteCallback callback,
            LatLng startPoint, LatLng endPoint, float heading,
            boolean avoidHighway, boolean avoidToll, boolean shortestTime,
            boolean multipleRoutes, List<LatLng> passPoints)
    {
        boolean result = false;
        // Returns false without searching if the callback or either endpoint is null; otherwise
        // the result goes only to the callback.
        if (callback == null || startPoint == null || endPoint == null)
        {
            ;
        }
        else
        {
            result = true;
            ExtraRouteSearchTask task = new ExtraRouteSearchTask();
            task.setCallback(callback);
            task.setEndpoints(startPoint, endPoint);
            task.setDirection(heading);
            task.setAvoidHighway2(avoidHighway);
            task.setAvoidToll2(avoidToll);
            task.setShortestTime(shortestTime);
            task.setMultipleRoutes2(multipleRoutes);
            task.setPassPoints(passPoints);
            task.execute();
        }
        return result;
    }

    /**
     * 是否自动选择路线，如果没有设置自动选择路线，则在返回的路线中接口调用者可以选择一条，此接口调用者应该负责随后的路线展示
     * 
     * @param boAuto
     */
    public void setAutoChooseNaviRoute(boolean boAuto)
    {
        // Applies to first searches only; off-route results always take the first route when any
        // is returned.
        boAutoChooseRoute = boAuto;
    }

    public void removeNavigationOverlay()
    {
        if (naviOverlay != null)
        {
            naviOverlay.removeFromMap();
        }
    }

    /**
     * 是否展示起点终点maker
     * 
     * @param bShow
     */
    public void setMarkerOvelayVisible(boolean bShow)
    {
        // Stored for overlays created later and pushed to an existing one.
        boAddStartEndPoint = bShow;
        if (naviOverlay != null)
        {
            naviOverlay.setMarkerOvelayVisible(boAddStartEndPoint);
        }
    }

    /**
     * 获取导航条的高度，如果返回0，说明导航条没有显示出来或者没有创建成功
     * 
     * @return
     */
    public int getNaviBarHight()
    {
        if (naviOverlay == null)
        {
            return 0;
        }
        else
        {
            return naviOverlay.getNaviBarHight();
        }
    }

    /**
     * 设置规划路线在地图显示的边界大小
     * 
     * @param left
     * @param right
     * @param top
     * @param bom
     */
    public void setNavigationLineMargin(int left, int right, int top, int bom)
    {
        // Stored even without an overlay, so showNaviOverlay applies them when it creates one.
        iMarginLeft = left;
        iMarginRight = right;
        iMarginTop = top;
        iMarginBom = bom;
        boHasSetMargin = true;
        if (naviOverlay != null)
        {
            naviOverlay.setNavigationLineMargin(iMarginLeft, iMarginRight,
                    iMarginTop, iMarginBom);
        }
    }

    /**
     * Returns the route's waypoints whose index is at or beyond the overlay's current navigation
     * point index. It returns null when via-points, overlay, route or waypoints are missing, or
     * when the index is negative. Example: with index 12 and waypoints at 5, 15 and 30, the result
     * holds the points at 15 and 30; if every waypoint is behind, the list is empty.
     */
    private List<LatLng> getRemainPassPoint()
    {
        List<LatLng> remainPoints = null;
        if (listPassWayPoints == null || naviOverlay == null)
        {
            ;
        }
        else
        {
            // 获取未经过的途经点，重新获取路线
            int iResult = naviOverlay.getCurrentNaviPointIndex();
            if (iResult < 0)
            {
                ;
            }
            else
            {
                if (routeCurrrent == null)
                {
                    ;
                }
                else
                {
                    List<WayPoint> points = routeCurrrent.getWayPoints();
                    if (points == null)
                    {
                        ;
                    }
                    else
                    {
                        int iSize = points.size();
                        if (iSize <= 0)
                        {
                            ;
                        }
                        else
                        {
                            remainPoints = new ArrayList<LatLng>();
                            for (int i = 0; i < iSize; i++)
                            {
                                WayPoint p = points.get(i);
                                if (p == null || p.index < iResult)
                                {
                                    continue;
                                }
                                else
                                {
                                    remainPoints.add(new LatLng(p.point.latitude, p.point.longitude));
                                }
                            }
                        }
                    }
                }
            }
        }
        return remainPoints;
    }

    /**
     * 设置用户选择的路径点
     * 
     * @param pts
     */
    public void setWayPoints(List<LatLng> pts)
    {
        // The list is kept by reference, so later changes to it affect the next searches.
        this.listPassWayPoints = pts;
    }

    public void setAvoidHighway(boolean boAvoid)
    {
        this.boAvoidHighway = boAvoid;
    }

    public void setAvoidToll(boolean boAvoid)
    {
        this.boAvoidToll = boAvoid;
    }

    public void setShortestTimeOrShortestDist(boolean boShortTime)
    {
        this.boShortTimeOrShortDist = boShortTime;
    }

    /**
     * 获取版本号
     * 
     * @return
     */
    public String getVersion()
    {
        return naviManager.getVersion();
    }

    /**
     * 停止路径规划
     */
    public void stopCalcuteRouteTask()
    {
        // Cancels the off-route task and pending retries, then sets boCancelTask so a running
        // first search also drops its result; the flag stays set until the next calculateRoute.
        stopOffRouteTask();
        boCancelTask = true;
    }

    /**
     * Shared cancel flag read by every RouteSearchTask through shouldAbort.
     */
    private boolean boCancelTask = false;

    private void stopOffRouteTask()
    {
        // Held so runOffRouteSearchRoute cannot start a task between cancel and clear; removing
        // the pending runnable also drops queued retries.
        synchronized (lockSearching)
        {
            if (searchOffRouteTask != null)
            {
                searchOffRouteTask.requestCancel();
                searchOffRouteTask = null;
            }
            handlerUi.removeCallbacks(runOffRouteSearchRoute);
        }
    }
}
