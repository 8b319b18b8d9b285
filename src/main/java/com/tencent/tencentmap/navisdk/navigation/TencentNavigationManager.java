/*
 * Provides one shared object that plans driving routes, draws them on a map view, runs real or
 * simulated guidance and re-plans whenever the car leaves its route, all on top of a
 * NavigationManager instance. Route planning runs in AsyncTask subclasses: OffRouteSearchTask
 * handles the main route and off-route re-plans, while RouteSearchTask handles extra searches
 * whose results go only to the caller's callback. A finished main search keeps the first route,
 * creates a NavigationOverlay on first use with the settings stored so far, and hands the route to
 * the NavigationManager. Guidance events from the NavigationManager pass through innerCallback to
 * the callback set by setNaviCallback. The pending off-route task, the retry counter and the
 * gesture flags are shared between tasks and handler runnables, and lockSearching guards the task
 * swaps.
 */
package com.tencent.tencentmap.navisdk.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers are expected to go in this order: setMapView before startNavi or simulateNavi,
 * setStartPosition and setDestinationPosition before calculateRoute, then a route (found
 * automatically or chosen with setNaviRoute) before guidance starts.
 */
public class TencentNavigationManager {
	
	  /**
	   * Holds tuning values that setConfig copies in: the retry delay and the touch recovery time
	   * are in milliseconds, and retryCount is a count. Its retryCount default of 10 differs from
	   * the manager's own default of 180, so passing a fresh instance lowers the retry limit.
	   */
	  public static class DidiConfig {
	        public int reTryDelayTime = 5 * 1000;
	        public int mapRecoverAfterTouch = 5 * 1000;
	        public int retryCount = 10;
	    }
	 
	 /**
	  * Created on first use by getInstance and kept for the life of the process.
	  */
	 private static TencentNavigationManager didManager=null;
	 private MapView mapView=null;
	 private NavigationManager naviManager=null;
	 private NavigationOverlay naviOverlay=null;
	 /**
	  * The route being guided. It is set from the first search result or by setNaviRoute, and read
	  * by getNaviTime, getRemainPassPoint and showNaviOverlay.
	  */
	 private NaviRoute routeCurrrent=null;//当前的路线
	 
	 /**
	  * Filled by setStartPosition. A main (not off-route) search returns no routes while this is
	  * still null.
	  */
	 private GpsLocation startGpsPt=null;//起始点，供外部用
	 /**
	  * Only read here. While it is null, route searches send an accuracy of 0 and a velocity of 0.
	  */
	 private GpsLocation currentGpsPt=null;//当前点
	 
	 
	 private LatLng destinationPt=null;
	 private Context mContex=null;
	 
	 private boolean boUseDefaultRes=true;//使用默认的图片还是使用外部提供的图片，默认为系统自带的图片
	 private boolean boShowNaviOverlay=true;//显示默认的路线覆盖物
	 private boolean boAutoChooseRoute=true;
	 /**
	  * At most one off-route task is pending at a time: runOffRouteSearchRoute creates a new one
	  * only while this is null, and onSearchResult sets it back to null.
	  */
	 private OffRouteSearchTask searchOffRouteTask=null;//偏离路线搜索任务
	 
	 
	 /**
	  * Zero-length array used only as the monitor for the task field and the queued retry
	  * runnable.
	  */
	 private byte[] lockSearching=new byte[0];//添加lock是为了添加和移除任务时线程安全

	 
	 private   SearchOffRouteCallback searchOffRouteCallback=null;
	 private   SearchRouteCallback searchRouteCallbck=null;
	 /**
	  * The no-argument Handler binds to the Looper of whichever thread first runs getInstance.
	  * Every retry and compass-restore runnable is posted to it.
	  */
	 private   Handler handlerUi=new Handler();
	 
	 
	 /**
	  * Upper bound on off-route search attempts. onSearchResult compares currentRetryCount against
	  * it, and setConfig can replace it.
	  */
	 private int defaultRetryConut=180;
	 private int defaultRetryDelayTime=5 * 1000;
     private int defaultTouchMapTime=5 * 1000;	 
     
	 /**
	  * Reset to 0 on each off-route report and raised by one each time runOffRouteSearchRoute
	  * starts a task, so it counts the attempts for the current deviation.
	  */
	 private int currentRetryCount=0;
	 
	 /**
	  * Number of ACTION_MOVE events since the last ACTION_DOWN. mapToucher uses it to ignore small
	  * drags.
	  */
	 private int iActionMoveCount=0;
	 /**
	  * Compass mode as it was just before a touch or compass click turned it off. runSetNaviMode
	  * restores it only if it was on.
	  */
	 private boolean  boCurrentCompassMode=false;
	 private boolean  boMultpleRoutes=true;//是否支持多路线查询
	 private boolean  boAvoidHighway=false;
	 private boolean  boAvoidToll=false;
	 private boolean  boShortTimeOrShortDist=true;
	 private List<LatLng> listPassWayPoints=null;
	 
	 private int iMarginLeft=0;
	 private int iMarginRight=0;
	 private int iMarginTop=0;
	 private int iMarginBom=0;
	 
	 private boolean boAddStartEndPoint=true;
	 private boolean boHasSetMargin=false;
	 private int iNaviBarHigh=0;
	 private int iNaviBarBom=0;
	 private boolean boSetNaviBarHigh=false;
	 
	 /**
	  * Proportions passed to the map's setNaviFixingProportion in 3D. The setters clamp them to
	  * 0..1, and they take effect when guidance starts or when set3D runs during guidance.
	  */
	 float fNaviRate_x=0.5f;
	 float fNaviRate_y=0.75f;
	 
	 /**
	  * The 2D counterparts, applied through setNaviFixingProportion2D in the same places.
	  */
	 float fNaviRate2D_x=0.5f;
	 float fNaviRate2D_y=0.5f;
	 final float fDefaultRate=0.5f;
	 
	 private boolean boIs3D=true;
	 /**
	  * Set to true by startNavi and simulateNavi, and to false by stopNavi and on arrival. set3D
	  * reads it to decide whether to reapply the fixing proportions.
	  */
	 private boolean boIsNavigation=false;//不启动
	 private TencentNaviCallback dididNaviCallback=null; 
	 
	 
	 /**
	  * Registered on the NavigationManager in the constructor. Each event is forwarded only when
	  * an outer callback is set, and several are renamed on the way: the turn icon becomes
	  * onTurnDirection, segment and route distances become onSetDistanceToNextEvent and
	  * onSetDistanceTotalLeft, and road signs become onSetNextRoadName.
	  */
	 private NaviCallback innerCallback=new NaviCallback() {
		
		@Override
		public int onVoiceBroadcast(String ttsStr) {
			// Voice text is not forwarded, and 0 is always returned to the NavigationManager.
			return 0;
		}
		
		@Override
		public void onUpdateTurnIcon(String turnName, int eventTypeId) {
			if(dididNaviCallback!=null)
			{
				// Only the event type id goes out; the turn name is dropped.
				dididNaviCallback.onTurnDirection(eventTypeId);
			}
			
		}
		
		@Override
		public void onUpdateTraffc(ArrayList<Integer> arrState,ArrayList<LatLng> arrPts) {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onUpdateTraffc(arrState, arrPts);
			}
		}

		@Override
		public void onUpdateSegmentLeftDistance(String turnName, int iLeftDistance) {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onSetDistanceToNextEvent(iLeftDistance);
			}
		}
		
		@Override
		public void onUpdateRouteLeftDistance(String turnName, int iLeftDistance) {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onSetDistanceTotalLeft(iLeftDistance);
			}
			
		}
		
		@Override
		public void onUpdateRoadSigns(String turnName, String roadSigns) {
            // A null road sign is dropped instead of being forwarded.
            if(dididNaviCallback!=null&&roadSigns!=null)
            {
            	dididNaviCallback.onSetNextRoadName(roadSigns);
            }
			
			
		}
		
		@Override
		public void onUpdateMapView(String turnName, AttachedPoint attachPt,
				EventPoint eventPt) {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onUpdateMapView(turnName, attachPt, eventPt);
			}
		}
		
		@Override
		public void onTurnStart() {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onTurnStart();
			}
		}
		
		@Override
		public void onTurnCompleted() {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onTurnCompleted();
			}
		}
		
		@Override
		public void onSatelliteValidCountChanged(int satelliteNum) {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onSatelliteValidCountChanged(satelliteNum);
			}
		}
		
		@Override
		public void onShowTipInfo(String turnName, TipInfo tipInfo) {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onShowTipInfo(turnName, tipInfo);
			}
		}
		
		@Override
		public void onShowLanePicture(String turnName, LaneInfo laneInfo) {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onShowLanePicture(turnName, laneInfo);
			}
		}
		
		@Override
		public void onShowCrossingEnlargement(String turnName, Drawable d) {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onShowCrossingEnlargement(turnName, d);
			}
		}
		@Override
		public void onShowCamera(String str, ArrayList<ElectronicEye> electronicEyes) {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onShowCamera(str, electronicEyes);
			}
		}
		@Override
		public void onShowCameraEnlargement(String str, Drawable d) {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onShowCameraEnlargement(str, d);
			}
		}
		
		@Override
		public void onRecomputeRouteStarted() {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onRecomputeRouteStarted();
			}
		}
		
		@Override
		public void onRecomputeRouteFinished(boolean boSuccess) {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onRecomputeRouteFinished(boSuccess);
			}
		}
		
		@Override
		public void onOffRoute() {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onOffRoute();
			}
		}
		
		@Override
		public void onHideTipIcon() {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onHideTipIcon();
			}
			
		}
		@Override
		public void onHideLanePicture() {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onHideLanePicture();
			}
		}
		
		@Override
		public void onHideCrossingEnlargement() {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onHideCrossingEnlargement();
			}
			
		}

		@Override
		public void onHideCameraEnlargement() {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onHideCameraEnlargement();
			}
		}

		@Override
		public void onHideCamera() {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onHideCamera();
			}
		}

		@Override
		public void onGpsSwitched(boolean boGpsOpened) {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onGpsSwitched(boGpsOpened);
			}
		}
		
		@Override
		public void onGpsStatusChanged(boolean boAvtived) {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onGpsStatusChanged(boAvtived);
			}
		}
		
		@Override
		public void onArriveDestination() {
			if(dididNaviCallback!=null)
			{
				dididNaviCallback.onArriveDestination();
			}
			
			if(mapView!=null)
			{
			}
			// Clearing the flag on arrival means later set3D calls no longer reapply the fixing
			// proportions.
			boIsNavigation=false;
			
		}

		@Override
		public void showTrafficEvent() {
			if (dididNaviCallback!=null) {
				dididNaviCallback.showTrafficEvent();
			}
		}

        @Override
        public void onEnterMountainRoad() {
            if(dididNaviCallback != null){
                dididNaviCallback.onEnterMountainRoad();
            }
        }

        @Override
        public void onExitMountainRoad() {
            if(dididNaviCallback != null){
                dididNaviCallback.onExitMountainRoad();
            }
        }

        @Override
        public void onShowServiceInfo(ServicePoint servicePoint) {
            if(dididNaviCallback != null){
                dididNaviCallback.onShowServiceInfo(servicePoint);
            }
        }

        @Override
        public void onHideServiceInfo() {
            if(dididNaviCallback != null){
                dididNaviCallback.onHideServiceInfo();
            }
        }

        @Override
        public void onShowWarningSchool(LatLng latLng) {
            if(dididNaviCallback != null){
                dididNaviCallback.onShowWarningSchool(latLng);
            }
        }

        @Override
        public void onHideWarningSchool() {
            if(dididNaviCallback != null){
                dididNaviCallback.onHideWarningSchool();
            }
        }
    };
	
	
    public static TencentNavigationManager getInstance(Context context)
    {
    	// The context of the first call builds the instance, and the arguments of later calls are
    	// ignored.
    	if(didManager==null) didManager=new TencentNavigationManager(context);
    	 return didManager;
    }
    
    private TencentNavigationManager(Context context)
    
    
    { 
       // Only the application context is kept, so this long-lived singleton does not hold on to an
       // Activity.
       mContex=context.getApplicationContext();
       naviManager=NavigationManager.getInstance(mContex);
       // From here on, every guidance event from the NavigationManager arrives through
       // innerCallback.
       naviManager.setNaviCallback(innerCallback);
       
    }
    
  
    /**
	 *设置地图
	 */
    public void setMapView(MapView mapView)
    {
    	
    	// Takes the touch listener off the old map. After the loop, childView is either the first
    	// GLSurfaceView child or null, because any other child is reset to null before the next
    	// pass.
    	if(this.mapView!=null)
    	{
    		final int  iChildNum=this.mapView.getChildCount();
    		View  childView=null;
    		int i=0;
    		
    		for(i=0;i<iChildNum;i++)
    		{
    		   childView=this.mapView.getChildAt(i);
    		   
    		   if(childView!=null)
    		   {
    			   if(childView instanceof GLSurfaceView)
    			   {
    				   break;
    			   }
    			   
    			   childView=null;
    		   }
    		}
    		
    		
    		if(childView!=null)
    		{
    			childView.setOnTouchListener(null);
    		}
    		
    	}
    	
    	if(this.mapView!=null&&this.mapView.getMap()!=null)
    	{
    		 this.mapView.getMap().setOnCompassClickedListener(null);
    	}
    	
    	
    	// The overlay is given the old view before the reference is dropped.
    	if(this.mapView!=null&&naviOverlay!=null)
    	{
    	    naviOverlay.updateOverlayView(this.mapView);
    		this.mapView=null;
    		
    	}
    	
		this.mapView=mapView;
		
		// For the new map, the same scan finds the GLSurfaceView that takes the touch listener.
		if(this.mapView!=null)
		{
			
			final int  iChildNum=this.mapView.getChildCount();
			
			View  childView=null;
			int i=0;
			
			for(i=0;i<iChildNum;i++)
			{
			   childView=this.mapView.getChildAt(i);
			   
			   if(childView!=null)
			   {
				   if(childView instanceof GLSurfaceView)
				   {
					   break;
				   }
				   
				   childView=null;
			   }
			}
			
			
			// The touch listener and the compass listener are both installed only when a
			// GLSurfaceView child exists, so a map without one gets neither.
			if(childView!=null)
			{
				childView.setOnTouchListener(mapToucher);
				this.mapView.getMap().setOnCompassClickedListener(onCompassClickedListener);
			}
			
			
		}
				
    }
    
    /**
   	 *设置监听器，设置播放监听
   	 */
    public void setTtsListener(TtsListener ttsListener)
    {
    	naviManager.setTtsListener(ttsListener);
    }
    
    /**
     * 设置起始点，当不使用gps时，需要设置起始点
     * @param startPt
     */
    
    public void setStartPosition(GpsLocation startPt)
    {
    	
    	// A null argument leaves the earlier start point in place. The fields are copied, so later
    	// changes to the caller's object do not reach the search.
    	if(startPt!=null)
    	{
    		if(startGpsPt==null)
    		{
    			startGpsPt=new GpsLocation();
    		}
    		
    		startGpsPt.latitude=startPt.latitude;
    		startGpsPt.longitude=startPt.longitude;
    		startGpsPt.accuracy=startPt.accuracy;
    		startGpsPt.direction=startPt.direction;
    		startGpsPt.time=startPt.time;
    		startGpsPt.velocity=startPt.velocity;
    	}
    }
    
    /**
     * 设置当前的导航终点
     * @param destPt
     */
    public void setDestinationPosition(LatLng destPt)
    {
    	if(destPt!=null)
    	{
    		// The destination is stored as a copy. A new destination id is then generated, and
    		// getNaviDestinationId reads that id back.
    		destinationPt=new LatLng(destPt.latitude,destPt.longitude);
    		
    		naviManager.changeNaviDestinationId();//重新换个id，用来记录任务
    	}
    }
    
    
    
    /**
	    * 开始模拟导航
	    * @return
	    */
    public boolean simulateNavi()
    {
    	boolean boSimulateNavi=true;
    	
    	// Returns false when no route has been drawn. The other branch calls mapView.getMap()
    	// directly, so setMapView must already have been called.
    	if(naviOverlay==null||naviOverlay.isNavigationLineNull())
    	{
    		boSimulateNavi=false;
    		
    		//如果没有找到路线，就直接返回失败
    	}
    	else
    	{
    		if(boIs3D)
    		{
    			mapView.getMap().setNaviFixingProportion(fNaviRate_x, fNaviRate_y);
    		}
    		else
    		{
    			mapView.getMap().setNaviFixingProportion2D(fNaviRate2D_x, fNaviRate2D_y);
    		}
    		
    		// Cancels any pending off-route search and removes any queued retry, so no re-plan
    		// starts during a simulation.
    		stopOffRouteTask();//启动模拟导航，应该停止偏航检测
    		
    		naviManager.simulateNavi();
    		boIsNavigation=true;
    		boSimulateNavi=true;
    	}
    	
    	
    	return boSimulateNavi;
    }
    /**
     * 终止模拟导航
     */
    public void stopSimulateNavi()
    {
    	naviManager.stopSimulateNavi();
    }
    
    
    /**
     * 开始即时导航，使用该函数之前需要创建起点到终点的路线
     * @return
     */
    public boolean startNavi()
    {
    	boolean boStartSuccess=true;
    	
    	// The off-route search is cancelled first, even when guidance then fails to start because
    	// there is no map.
    	stopOffRouteTask();
        
    	// Fails with false, and leaves guidance state alone, when no map view or map is set.
    	if(mapView==null||mapView.getMap()==null)
    	{
    		//启动导航失败，没有map
    		boStartSuccess=false;
    	}
    	else
    	{
    		if(boIs3D)
    		{
    			mapView.getMap().setNaviFixingProportion(fNaviRate_x, fNaviRate_y);
    		}
    		else
    		{
    			mapView.getMap().setNaviFixingProportion2D(fNaviRate2D_x, fNaviRate2D_y);
    		}
    		naviManager.startNavi();
    		boIsNavigation=true;
    	}
    	
    	
    	return boStartSuccess;
    }
    /**
     * 停止即时导航
     */
    public void stopNavi()
    {
    	if(mapView!=null&&mapView.getMap()!=null)
    	{
    	}
    	    // Cancels the off-route search and any queued retry before guidance stops, so no
    	    // re-plan arrives afterwards.
    	    stopOffRouteTask();//偏航搜索
    	    
    	    naviManager.stopNavi();
    	    boIsNavigation=false;
    }
    
    /**
     * Sets the shared cancel flag, which makes shouldStop true for every OffRouteSearchTask,
     * including one started by calculateRoute. Only the next calculateRoute clears the flag again.
     */
    public void stopCalcuteRouteTask()
    {
    	stopOffRouteTask();
    	boCancelTask=true;
    }
    
    /**
     * 停止偏离查询线程
     */
    private boolean  boCancelTask=false;
    /**
     * requestCancel only sets a flag, so a search already running still finishes, and
     * onSearchResult then drops its result. Removing the queued runnable stops any retry that has
     * not started yet.
     */
    private void stopOffRouteTask()
    {
    	synchronized(lockSearching)
    	{
    		if(searchOffRouteTask!=null) 
    			searchOffRouteTask.requestCancel();
    		
    		if(handlerUi!=null)
    		   handlerUi.removeCallbacks(runOffRouteSearchRoute);
    		
    	}
    }
    
    public void setSearchOffRouteCallback(SearchOffRouteCallback callback)
    {
    	searchOffRouteCallback=callback;
    }
    
    public void setSearchRouteCallbck(SearchRouteCallback callback)
    {
    	searchRouteCallbck=callback;
    }
    
    /**
     * 设置是否需要多路线查询，默认为多路线查询
     * @param boMultpleLine
     */
    public void setMultipleRoutes(boolean boMultpleLine)
    {
    	boMultpleRoutes=boMultpleLine;
    }
    
    public void setNaviCallback(TencentNaviCallback  callback)
    {
    	dididNaviCallback=callback;
    }
    
    /**
     * 设置是否使用默认的图片，默认是使用程序自带的图片
     * @param boDefaultRes
     */
    public void setUseDefaultRes(boolean boDefaultRes)
    {
    	// Forwards to an existing overlay only when the value changes. An overlay created later
    	// reads the stored flag in showNaviOverlay.
    	if(boDefaultRes!=boUseDefaultRes)
    	{
    		boUseDefaultRes=boDefaultRes;
    		if(naviOverlay!=null) naviOverlay.setUseDefaultRes(boUseDefaultRes);
    	}
    }
    
    /**
     * 设置司机电话号码，直接交给navigationManager处理
     * @param didriverPhone
     */
    public void setDidiDriverPhoneNumber(String didriverPhone)
    {
    	naviManager.setDidiDriverPhoneNumber(didriverPhone);
    	
    }
    
    /**
     * 开始规划一条路线
     */
    public synchronized  boolean calculateRoute()
    {
    	// Returns true as soon as a task is queued; the routes arrive later through
    	// searchRouteCallbck. The task is not stored in searchOffRouteTask, so only the shared
    	// cancel flag set by stopCalcuteRouteTask can drop its result.
    	boolean beginSearch=true;
    	if(destinationPt!=null)
    	{
    		boCancelTask=false;//计算新的路线
    		OffRouteSearchTask  searchTask=new OffRouteSearchTask();
        	searchTask.setOffRoute(false);
        	 searchTask.setPassWayPoints(listPassWayPoints);
        	
        	searchTask.execute(new Void[0]);
    	}
    	else
    	{
    		beginSearch=false;
    	}
    	
    	return beginSearch;
    }
    
    /**
     * 添加路线查询
     * @param callback
     * @param startPoint
     * @param destPoint
     * @return
     */
    public boolean startExtraRoutesearch(SearchRouteCallback callback,LatLng startPoint,LatLng destPoint
    		,float direction,boolean boAvoidHighway,boolean boAvoidToll,boolean boShortTimeOrShortDist,
    		boolean boMultpleLines,List<LatLng> passPt
    		)
    {
    	// Runs apart from the main route: the result goes only to the given callback and never
    	// changes routeCurrrent or the overlay. Returns false, and starts nothing, when the
    	// callback, the start or the destination is null.
    	boolean beginSearch=true;
    	
    	
    	if(callback!=null&&startPoint!=null&&destPoint!=null)
    	{
    		RouteSearchTask task=new RouteSearchTask();
    		task.setCallback(callback);//回调
    		
    		task.setEndpoints(startPoint, destPoint);
    		task.setDirection(direction);
    		
    		task.setAvoidHighway2(boAvoidHighway);
    		task.setAvoidToll2(boAvoidToll);
    		task.setShortestTimeOrShortestDist2(boShortTimeOrShortDist);
    		task.setMultipleRoutes2(boMultpleLines);
    		task.setWayPoints2(passPt);
    		
    		
    		
    		task.execute(new Void[0]);
    	}
    	else
    	{
    		beginSearch=false;
    	}
    	
    	return beginSearch;
    }
    
    
    /**
     * 设置是否自动选择导航路线
     * @param boAutoChoose
     */
    public void setAutoChooseNaviRoute(boolean boAutoChoose)
    {
    	// When false, the results of a main search go only to the callback, and the caller picks
    	// one with setNaviRoute. Off-route results are always applied, whatever this flag says.
    	boAutoChooseRoute=boAutoChoose;
    }
    
    
    /**
     * 去掉该线路的显示
     */
    public void removeNavigationOverlay()
    {
    	if(naviOverlay!=null)
    	{
    		naviOverlay.removeFromMap();
    	}
    }
    /**
     * 设置路线是否显示默认的路线覆盖物，默认为TRUE
     * @param boShowNaviOverlay
     */
    public void setNavOverlayVisible(boolean boShowNaviOverlay)
    {
    	if(boShowNaviOverlay!=this.boShowNaviOverlay)
    	{
    		this.boShowNaviOverlay=boShowNaviOverlay;
    		if(naviOverlay!=null) naviOverlay.setShowNaviBar(this.boShowNaviOverlay);
    	}
    }
    
    /**
     * 设置是否显示起始覆盖物 默认是显示的
     * @param boVisible
     */
    public void setMarkerOvelayVisible(boolean boVisible)
    {
    	
    	boAddStartEndPoint=boVisible;
    	
    	if(naviOverlay!=null)
    	{
    	    naviOverlay.setMarkerOvelayVisible(boAddStartEndPoint);
    	}
    }
    
    
    /**
     * 获取自定义导航条的高度
     * @return
     */
    public int getNaviBarHight()
    {
    	return naviOverlay==null?0:naviOverlay.getNaviBarHight();
    }
    
    /**
     * 设置导航路线的边距
     * @param iLeft
     * @param iRight
     * @param iTop
     * @param iBom
     */
    public void setNavigationLineMargin(int iLeft,int iRight,int iTop,int iBom)
    {
    	iMarginLeft=iLeft;
    	iMarginRight=iRight;
    	iMarginTop=iTop;
    	iMarginBom=iBom;
    	
    	// The margins are remembered so that an overlay created later by showNaviOverlay gets them
    	// too.
    	boHasSetMargin=true;
    	
    	if(naviOverlay!=null)
    	{
    		naviOverlay.setNavigationLineMargin(iMarginLeft, iMarginRight, iMarginTop, iMarginBom);
    	}
    }
    /**
     * 获取剩余经过点
     * 
     * 返回值：当返回空时，表示问题，返回类型是列表时，元素为空，表示没有问题
     * 
     * @return
     */
    private List<LatLng> getRemainPassPoint()
    {
    	
    	// Returns null when there are no way points, no overlay, no current route, a negative
    	// current index, or a null or empty route way-point list. Otherwise it returns a list that
    	// may be empty. For example, with a current index of 5 and route way points at indexes 3,
    	// 7 and 9, it returns the coordinates of 7 and 9.
    	List<LatLng>  listLatPasses=null;
        
    	if(listPassWayPoints!=null&&naviOverlay!=null)
    	{
    		//只保留当前导航点及之后的经过点
    		int iCurPoint=naviOverlay.getCurrentNaviPointIndex();
    		
    		if(iCurPoint>=0&&routeCurrrent!=null)
    		{
    			List<WayPoint> remainPoint=routeCurrrent.getWayPoints();
    			
    			if(remainPoint!=null)
    			{
    				WayPoint  pt=null;
    				final int iSize=remainPoint.size();
    				
    				if(iSize>0)
    				{
    					listLatPasses=new ArrayList<LatLng>();
    					int i=0;
    					
    					for(i=0;i<iSize;i++)
    					{
    						pt=remainPoint.get(i);
    						if(pt!=null&&pt.index>=iCurPoint)
    						{
    							LatLng  latPt=new LatLng(pt.point.latitude,pt.point.longitude);
    							listLatPasses.add(latPt);
    						}
    					}
    				}
    			}
    		}
    		
    	} 
    	
    	return listLatPasses;
    }
    
    /**
     * 设置寻路的经过点
     * @param passWayPoints
     */
    public void setWayPoints(List<LatLng> passWayPoints)
    {
    	
    	// The list is stored by reference and used by calculateRoute, and by off-route re-plans
    	// only to decide whether remaining points are looked up.
    	listPassWayPoints=passWayPoints;
    	
    }
    
    /**
     * 设置是否避开高速
     * @param boAvoidHighway
     */
    public void setAvoidHighway(boolean boAvoidHighway)
    {
    	this.boAvoidHighway=boAvoidHighway;
    }
    
    
    /**
     * 设置是否规避收费路段
     * @param boAvoidToll
     */
    public void setAvoidToll(boolean boAvoidToll)
    {
    	this.boAvoidToll=boAvoidToll;
    }
    
    /**
     *  设置最短时间或者最短距离路线，当为true时表示最短时间，false表示最短距离路线，默认为最短时间
     * @param boShortTimeOrShortDist
     */
    public void setShortestTimeOrShortestDist(boolean boShortTimeOrShortDist)
    {
    	this.boShortTimeOrShortDist=boShortTimeOrShortDist;
    }
    
    
    /**
     * 获取当前版本号
     * @return 
     */
    public String getVersion()
    {
    	return naviManager.getVersion();
    }
   
    
    /**
     * 获取当前剩余的时间
     */
    public int getRemainTime()
    {
    	
    	// Returns 0 when there is no NavigationManager; otherwise its remaining time is narrowed
    	// to int.
    	return naviManager!=null?(int) naviManager.getRemainTime():0;
    }
    
    
    /**
     * 设置科大讯飞引擎是否可用
     * @param boKda
     */
    public void setKeDaXunFei(boolean boKda)
    {
    	if(naviManager!=null)
    	{
    		naviManager.setKeDaXunFei(boKda);
    	}
    }
    /**
     * 获取剩余总时间
     * 如果失败会返回-1
     */
    public int getNaviTime()
    {
    	// Returns -1 when no route has been set yet.
    	return routeCurrrent==null?-1:routeCurrrent.getTime();
    }
    
    /**
     * 设置更新实时路况的时间间隔
     * @param iTimeInterval
     */
    public void setTrafficUpdateTimeInterval(int iTimeInterval)
    {
    	if(naviManager!=null)
    	{
    		naviManager.setUpdateTrafficInterval(iTimeInterval);
    	}
    }
    
    /**
     * 开始更新实时路况
     */
    public void startUpdateTraffic()
    {
    	if(naviManager!=null)
    	{
    		naviManager.startUpdateTraffic();
    	}
    }
    
    /**
     * 停止更新实时路况
     */
    public void stopUpdateTraffic()
    {
    	if(naviManager!=null)
    	{
    		naviManager.stopUpdateTraffic();
    	}
    }
    
    /**
     *  设置自定义导航条的高度和底边距
     * @param ihigh
     * @param iBom
     */
    public void  setNaviBarHighAndBom(int ihigh,int iBom)
    {
    	iNaviBarHigh=ihigh;
    	iNaviBarBom=iBom;	
    	// As with the margins, the values are stored so that a new overlay gets them through
    	// showNaviOverlay.
    	boSetNaviBarHigh=true;
    	
    	if(naviOverlay!=null)
    	{
    		naviOverlay.setNaviBarHigh(iNaviBarHigh, iNaviBarBom);
    	}
    }
    
    public void  animateToCarPosition()
    {
    	// Does nothing without an overlay, a map, or a known car position.
    	if(naviOverlay!=null&&mapView!=null&&mapView.getMap()!=null)
    	{
    		LatLng latpt=naviOverlay.getCarPosition();
    		
    		if(latpt!=null)
    		{
    			mapView.getMap().animateCamera(CameraUpdateFactory.newLatLng(latpt));
    		}
    	}
    }
   
    
    /**
     * 获取最新位置信息的回调函数，默认情况下，外部没有设定GPS，那么用户可以使用该回调库，来获取最新的信息
     * @param changedListener
     */
   public void setGetLatestLocationListener(TencentLocationChangedListener changedListener)
   {
	   if(naviManager!=null)
	   {
		   naviManager.setOnLocationChangedListener(changedListener);
	   }
   }
   
  
   public LatLng getCarPosition()
   {
	   return naviOverlay==null?null:naviOverlay.getCarPosition();
   }
   
   /**
    * 设置是否放大转弯路线图片
    * @param  boCrossEnable 是否放大
    */
   public void  setCrossingEnlargePictureEnable(boolean boCrossEnable)
   {
       if(naviManager!=null)
       {
    	   naviManager.setCrossingEnlargePictureEnable(boCrossEnable);
       }
   }
   
   /**
    * 设置是否需要电子眼图片
    * @param boElectroneEnable
    */
   public void setElectriEyesPictureEnable(boolean boElectroneEnable)
   {
	   if(naviManager!=null)
	   {
		   naviManager.setElectriEyesPictureEnable(boElectroneEnable);
	   }
   }
   
   public void onStatusUpdate(String name, int status, String desc)
   {
	   if(naviManager!=null)
	   {
		   naviManager.onStatusUpdate(name, status, desc);
	   }
   }

    public void onLocationChanged(TencentLocation location, int error, String reason) {
       // The location fields are logged before the location is passed to the NavigationManager.
       naviManager.writeLogFile("onLocationChanged,location="+location.getLatitude()+","
    +  location.getLongitude()+",accury="+location.getAccuracy()  +",time="+location.getTime()+",speed="+location.getSpeed()+",Provider="+location.getProvider()+",Bearing="+location.getBearing());
    	
    	if(naviManager!=null)
	   {
		   naviManager.onLocationChanged(location, error, reason);
	   }
	   
    }

	/**
	 * Updates the mode and the overlay. During guidance, it reapplies the fixing proportions for
	 * the new mode. Switching to 2D animates the camera to its current bearing with tilt 0, which
	 * flattens the view without turning it.
	 */
	public void  set3D(boolean bo3D)
	{
		boIs3D=bo3D;
		if(naviOverlay!=null) naviOverlay.set3D(boIs3D);
		
		if(boIsNavigation) //如果此时处于导航状态
		{
			if(boIs3D)
			{
				mapView.getMap().setNaviFixingProportion(fNaviRate_x, fNaviRate_y);//3D时候的适应效果
			}
			else
			{
				mapView.getMap().setNaviFixingProportion2D(fNaviRate2D_x, fNaviRate2D_y);//2D时候的适应效果
			}
		}
		
		if(!boIs3D&&mapView!=null)
		{
			float  fRotate=mapView.getMap().getCameraPosition().bearing;
			mapView.getMap().animateCamera(CameraUpdateFactory.rotateTo(fRotate,0));
		}
	}
	
	/**
	 * 设置导航模式下的适应效果
	 * @param fFixProportionX
	 * @param fFixProportionY
	 */
	public void  setNaviFixingProportion(float fFixProportionX,float fFixProportionY)
	{
		// Clamps each proportion into 0..1. For example, the input (1.3, -0.2) is stored as (1.0,
		// 0).
		if(fFixProportionX<0)
		{
			fFixProportionX=0;
		}
		else if(fFixProportionX>1.0f)
		{
			fFixProportionX=1.0f;
		}
		
		if(fFixProportionY<0)
		{
			fFixProportionY=0;
		}
		else if(fFixProportionY>1.0f)
		{
			fFixProportionY=1.0f;
		}
		
		// The values are only stored here. The map gets them at the next startNavi or
		// simulateNavi, or when set3D runs during guidance.
		fNaviRate_x= fFixProportionX;//x的起始比率
		fNaviRate_y= fFixProportionY;//y的起始比列
		
	}
	
	/**
	 * 设置2D导航模式下的适应效果
	 * @param fFixProportionX
	 * @param fFixProportionY
	 */
	public void  setNaviFixingProportion2D(float fFixProportionX,float fFixProportionY)
	{
		// The same clamping as the 3D setter, applied to the 2D values.
		if(fFixProportionX<0)
		{
			fFixProportionX=0;
		}
		else if(fFixProportionX>1.0f)
		{
			fFixProportionX=1.0f;
		}
		
		if(fFixProportionY<0)
		{
			fFixProportionY=0;
		}
		else if(fFixProportionY>1.0f)
		{
			fFixProportionY=1.0f;
		}
		
		fNaviRate2D_x=fFixProportionX;
		fNaviRate2D_y=fFixProportionY;
		
	}
	
   
	public void setDebug(boolean boDebug)
	{
		if(naviManager!=null)
		{
		   naviManager.setDebug(boDebug);
		}
	}
	
	
	/**
	 * Cancels searches and retries first, then removes the route drawing, then stops the
	 * simulation and real guidance.
	 */
	public void onDestroy()
	{
		
		stopCalcuteRouteTask();
		removeNavigationOverlay();
		stopSimulateNavi();
		stopNavi();
		
	}
	
	/**
	 * Receives the guidance events that innerCallback forwards, some of them under the renamed
	 * methods noted there.
	 */
	public interface TencentNaviCallback 
    {
   
	   public void  onUpdateMapView(String turnName, AttachedPoint attachPt, EventPoint eventPt); 
	   
	   /**
	    * 要开始导航，将展示导航引导面板
	    */
		public void onBeginNavi();
	  	//开始转弯
	  	public void onTurnStart();
	  	//结束转弯
	  	public void onTurnCompleted();
	  	//电子眼
	  	public void onShowCamera(String cameraName, ArrayList<ElectronicEye> electronicEyes);
	  	public void onHideCamera();
	  	//路口放大图
	  	public void onShowCrossingEnlargement(String enlargementName, Drawable enlargementDrawble);
	  	public void onHideCrossingEnlargement();
	  	//设置转弯图标
	  	public void onTurnDirection(int index);
	  	//显示提示信息
	  	public void onShowTipInfo(String tipsTitle, TipInfo tipsaInfo);
	  	public void onHideTipIcon();
	  	//显示车道信息
	  	public void onShowLanePicture(String laneName, LaneInfo arrowInfo);
	  	public void onHideLanePicture();
	  	//设置距离下个路口距离
	  	public void onSetDistanceToNextEvent(int segmentDistance);
	  	//设置剩余总距离
	  	public void onSetDistanceTotalLeft(int routeDistance);
	  	//设置下一个路口名称
	  	public void onSetNextRoadName(String nextRoadSign); 
	  	//更新路牌信息
	  	public void onUpdateRoadSigns(String turnName, String roadSigns);
	  	//更新路线剩余距离
	  	public void onUpdateRouteLeftDistance(String turnName, int iLeftDistance);
	  	//更新路段剩余距离
	  	public void onUpdateSegmentLeftDistance(String turnName, int iLeftDistance);
	  	//更新转弯图标
	  	public void onUpdateTurnIcon(String turnName, int eventTypeId);
	  	//设置卫星数量
	  	public void onSatelliteValidCountChanged(int count);
	  	//接受gps信号
	  	public void onGpsStatusChanged(boolean bGpsCountNormal);
	  	//设置gps开关
	  	public void onGpsSwitched(boolean bOpened);
	  	//完成导航回调
	  	public void onArriveDestination();
	  	public void onOffRoute();
	  	//实时路况信息回调
	  	public void onUpdateTraffc(ArrayList<Integer> arrState,ArrayList<LatLng> arrPts);
	  	
	  	public void showTrafficEvent();
	  	
	  	//重新算路开始
	  	public void onRecomputeRouteStarted();
	  	
	  	//重新算路完成
	  	public void onRecomputeRouteFinished(boolean success);
	  	
        //进入山路回调
        public void onEnterMountainRoad();
	  	
        //退出山路回调
        public void onExitMountainRoad();
        //到达服务区回调
        public void onShowServiceInfo(ServicePoint servicePoint);
        //离开服务区回调
        public void onHideServiceInfo();
        
        public void onShowWarningSchool(LatLng latLng);
        
        public void onHideWarningSchool();

		public void onShowCameraEnlargement(String cameraName, Drawable cameraBitmap);

		public void onHideCameraEnlargement();
    }
	 
	 public interface   SearchRouteCallback
	 {
		 //开始搜索
		 public void   onBeginToSearch();
		 /**
		  * On failure arrRoute is null and errorMsg carries the exception message. For searches
		  * started by calculateRoute, errorMsg is an empty string when no exception occurred.
		  */
		 public void   onFinishToSearch(ArrayList<NaviRoute> arrRoute,String errorMsg);
	 }
	 
	 /**
	  * onNavigationFence fires when an off-route search returns an empty list that is not null.
	  * onOffRouteRetryFail fires once the retry limit is passed.
	  */
	 public interface  SearchOffRouteCallback
	 {

		 public void   onBeginToSearch();
		 //路线搜索结果
		 public void   onFinishToSearch(ArrayList<NaviRoute> arrRoute,String errorMsg);
		 //导航偏离失败
		 public void  onOffRouteRetryFail();
		  
		 public void onNavigationFence();
	 }
	 
	 /**
	  * Given to the overlay. Each off-route report starts a new attempt count and replaces any
	  * queued retry with an immediate post, so one report leads to at most one queued run.
	  */
	 private OffRouteListener offRouteListener=new OffRouteListener() {
			
			@Override
			public void onOffRoute() {
				
				currentRetryCount=0;//重新置为0
				handlerUi.removeCallbacks(runOffRouteSearchRoute);
				handlerUi.post(runOffRouteSearchRoute);
			}
	    };
		
		/**
		 * Returns false so the map still handles every gesture. After more than two moves since
		 * the last down event, compass mode is turned off, and its restore is scheduled
		 * defaultTouchMapTime later. Each further move pushes that restore back again.
		 */
		private View.OnTouchListener mapToucher=new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					iActionMoveCount=0;
				}
				else if(event.getAction()==MotionEvent.ACTION_MOVE)
				{
					iActionMoveCount++;
				}
				
				// For example, down then two moves leaves the count at 2 and does nothing. A third
				// move makes it 3 and turns compass mode off.
				if(iActionMoveCount>2)//降低灵敏度
				{	
					if(naviOverlay!=null)
					{
						boCurrentCompassMode=naviOverlay.getCompassMode();
						naviOverlay.setAsistCompassMode(false);//手动偏移导航面板
						handlerUi.removeCallbacks(runSetNaviMode);
						handlerUi.postDelayed(runSetNaviMode,defaultTouchMapTime);
					}
					
				}
				
				
				return false;
			}
		};
		
		
		private Runnable runSetNaviMode=new Runnable() {
			
			@Override
			public void run() {
				// Restores compass mode only if it was on when the touch or click turned it off.
				if(naviOverlay!=null&&boCurrentCompassMode)
				{
				     naviOverlay.setAsistCompassMode(true);
				}
			}
		};
		
		private Runnable runOffRouteSearchRoute=new Runnable() {
			

			@Override
			public void run() {
				
				// Does nothing while a task is still pending, so a report that arrives during a
				// search does not start a second search. The attempt count rises only when a task
				// is actually created.
				synchronized (lockSearching) {
					if(searchOffRouteTask==null)
					{
		    		
						currentRetryCount++;
						
						naviManager.writeLogFile("post offroute search");
			    		searchOffRouteTask=new OffRouteSearchTask();
			    		
			    		if(listPassWayPoints!=null)
			    		{
			    			
			    			// The remaining way points are attached only when the list is not null
			    			// and not empty.
			    			List<LatLng> pts=getRemainPassPoint();
			    			if(pts!=null&&pts.size()>0)
			    			{
			    			  searchOffRouteTask.setPassWayPoints(pts);
			    			}
			    			
			    		}
			    		searchOffRouteTask.setOffRoute(true);
			    	    searchOffRouteTask.execute(new Void[0]); 
					}
					
				}
	    		
			}
		};
		
		/**
		 * A null argument is ignored. The new values apply to the next touch, compass click or
		 * retry.
		 */
		public void setConfig(DidiConfig  didiConfig) {
			if(didiConfig != null){
				this.defaultRetryDelayTime = didiConfig.reTryDelayTime;
				this.defaultTouchMapTime = didiConfig.mapRecoverAfterTouch;
				this.defaultRetryConut = didiConfig.retryCount;
			}
		}

	    /**
	     * A compass click pauses compass mode the same way a drag does, using the same restore
	     * delay.
	     */
	    private TencentMap.OnCompassClickedListener onCompassClickedListener=new TencentMap.OnCompassClickedListener() {
			
			@Override
			public void onCompassClicked() {
				
				if(naviOverlay!=null)
				{
					boCurrentCompassMode=naviOverlay.getCompassMode();
					naviOverlay.setAsistCompassMode(false);//手动偏移导航面板
					handlerUi.removeCallbacks(runSetNaviMode);
					handlerUi.postDelayed(runSetNaviMode,defaultTouchMapTime);
				}
				
			}
		};
		
	/**
	 * One instance per search. The offRoute flag, set before execute, chooses between an off-route
	 * re-plan and a main route search from the stored start point.
	 */
	class OffRouteSearchTask extends AsyncTask
	{
		private boolean  offRoute=true;
		private String  errorMsg="";
		private List<LatLng> passWayPoints=null;
		
		private boolean cancelled = false;
		
		
		/**
		 * True after the task's own cancel request or after the shared cancel set by
		 * stopCalcuteRouteTask.
		 */
		private boolean  shouldStop()
		{
			return boCancelTask||cancelled;
		}
		
		public void requestCancel()
		{
			
			cancelled = true;
		}
		
		public void setPassWayPoints(List<LatLng> passWayPoints)
		{
			this.passWayPoints=passWayPoints;
		}
		
		public synchronized void setOffRoute(boolean offRoute)
		{
			this.offRoute=offRoute;
		}

		@Override
		protected ArrayList<NaviRoute> doInBackground(Object[] params) {
			return searchRoutes((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onSearchResult((ArrayList<NaviRoute>) result);
		}

		protected ArrayList<NaviRoute> searchRoutes(Void ... largs) {
			
			ArrayList<NaviRoute> arrRoutes=null;
			
			// The cancel flags are checked only once before the search. A cancel that arrives
			// during the search is handled in onSearchResult.
			if(shouldStop()) return arrRoutes;
			
			if(offRoute)
			{
			   // An off-route search takes no inputs from this class and relies on the
			   // NavigationManager's own state.
			   if(naviManager!=null) arrRoutes=naviManager.searchOffRoute();
			}
			else
			{
			  // Without a start point this branch leaves the result null, and the callback then
			  // gets null with an empty error message.
			  if(largs!=null&&startGpsPt!=null)
			  {
				    float direction;
				    	
					LatLng   latPt;
					
					if(offRoute)
					{
						direction=currentGpsPt.direction;
						latPt=new LatLng(currentGpsPt.latitude, currentGpsPt.longitude);
					}
					else
					{
						direction=startGpsPt.direction;
						latPt=new LatLng(startGpsPt.latitude, startGpsPt.longitude);
	    	    
					}
				     boolean boUselinelines=boMultpleRoutes;
				     
				     if(offRoute
				    		 )
				     {
				    	 boUselinelines=false;
				     }				    
				     
				     int iAccuracy=0;
				     float fvelocity=0;
				     if(currentGpsPt!=null)
				     {
				    	 iAccuracy=currentGpsPt.accuracy;
				    	 fvelocity=currentGpsPt.velocity;
				     }
				     
				     try {
						// Any exception becomes a null result, and its message is kept for the
						// callback.
						arrRoutes=naviManager.searchDriveRoute(mContex,latPt, destinationPt, direction,boAvoidHighway,boAvoidToll,boShortTimeOrShortDist,boUselinelines,passWayPoints,iAccuracy,fvelocity);
					} catch (Exception e) {
						errorMsg=e.getMessage();
						e.printStackTrace();
						arrRoutes=null;
					}
				}
			  }
			
			return arrRoutes;
		}
		

		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			
			 
		}
		
		/**
		 * Runs on the UI thread through onPostExecute, so changes to the overlay and the handler
		 * happen on that thread.
		 */
		protected void onSearchResult(ArrayList<NaviRoute> arrRoutes)
		{
			 super.onPostExecute(arrRoutes);
			 
			 // After stopOffRouteTask or stopCalcuteRouteTask, a finished result is dropped. No
			 // overlay or callback update happens, but searchOffRouteTask is cleared so later
			 // off-route runs can start a new search.
			 if(shouldStop())
			 {
				 synchronized (lockSearching) {
					 if(searchOffRouteTask==this) searchOffRouteTask=null;
				 }
				 return;
			 }
			 
			 /**
			  * 对重新路线进行筛选
			  */
			 if((boAutoChooseRoute||offRoute)&&arrRoutes!=null&&arrRoutes.size()!=0)
			 {
				routeCurrrent=arrRoutes.get(0);
				try {
					showNaviOverlay(offRoute);
				} catch (Exception e) {
					
				}
			 }
			 
			 
			 // A main search never retries; its result, null or not, goes straight to
			 // searchRouteCallbck.
			 if(!offRoute)//查找路线
			 {
				 if(searchRouteCallbck!=null)
				 {
					 searchRouteCallbck.onFinishToSearch(arrRoutes, errorMsg);
				 }
			 }
			 else
			 {
				 
				 
				 synchronized (lockSearching) {
					 // The field is cleared before the callbacks and the retry are posted, so a
					 // later run of runOffRouteSearchRoute can create a new task.
					 searchOffRouteTask=null;//清空后立刻释放
				}
				 
				   if(searchOffRouteCallback!=null)
				   {
					    searchOffRouteCallback.onFinishToSearch(arrRoutes, errorMsg);
					    
					    // An empty list means the search was blocked, while null means it failed
					    // and goes on to the retry logic below.
					    if(arrRoutes!=null&&arrRoutes.size()==0)
					    {
					    	searchOffRouteCallback.onNavigationFence();//当搜索路线的个数为0时，表示收到电子围栏的拦截，停止导航
					    	
					    }
				   }
				   
				   if(arrRoutes==null)
				   {
					   
					   // With the default limit of 180, attempts 1 to 180 each post another try
					   // when they fail, and a failure of attempt 181 ends the retries, so there
					   // are 181 attempts in all.
					   boolean boPostNextRetry=(currentRetryCount<=defaultRetryConut);
					   
					   if(!boPostNextRetry)
					   {
						   if(searchOffRouteCallback!=null)
						   {
						       searchOffRouteCallback.onOffRouteRetryFail();
						   }
						   naviManager.notifyResearchRouteFail();
						   
					   }
					   else
					   {
						   if(shouldStop())
						   {
							    //停止界面的东西
							    naviManager.notifyResearchRouteFail();
						   }
						   else
						   {
							   int postDelay=defaultRetryDelayTime;
							      
							   // The first three failures retry after 1 s, and every later failure
							   // waits defaultRetryDelayTime (5 s by default).
							   if(currentRetryCount<=3)//前3次都很快
							   {
								   postDelay=1*1000;
							   }
							   
							   handlerUi.removeCallbacks(runOffRouteSearchRoute);
							   handlerUi.postDelayed(runOffRouteSearchRoute, postDelay);
							   
						   }
						   
					   }
					   
					   
					   
				   }
				   
			 }
		}
	    
		@Override
		protected void onPreExecute() {
			
			// Runs on the UI thread before the background search and signals the callback that
			// matches the task's mode.
			if(offRoute)
			{
				 if(searchOffRouteCallback!=null)
				 {
				    searchOffRouteCallback.onBeginToSearch();
				 }
			}
			else
			{
				if(searchRouteCallbck!=null)
				{
					searchRouteCallbck.onBeginToSearch();
				}
			}
			
			
			
			super.onPreExecute();
		}
	}
	
	
	/**
	 * Used only by startExtraRoutesearch. Every search option comes from the setters, never from
	 * the manager's own fields.
	 */
	class RouteSearchTask extends AsyncTask
	{
		private String errorMsg=null;
		private List<LatLng> wayPoints=null;
		/**
		 * Kept at -1 unless setDirection is called before execute.
		 */
		private float direction=-1;
		private LatLng startPt=null;
		private LatLng endPt=null;
		private boolean multipleRoutes=false;
		private boolean avoidHighway=false;
		private boolean avoidToll=false;
		private boolean shortestTimeOrShortestDist=true;
		private SearchRouteCallback  callback=null;
		@Override
		protected Object doInBackground(Object[] params) {
			return searchRoutes((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onSearchResult((ArrayList<NaviRoute>) result);
		}
		
		public void setDirection(float direction)
		{
			this.direction=direction;
		}
		
		public void setEndpoints(LatLng startPt,LatLng endPt)
		{
			this.startPt=startPt;
			this.endPt=endPt;
		}
		
		public void setMultipleRoutes2(boolean multipleRoutes)
		{
			this.multipleRoutes=multipleRoutes;
		}
		
		public void setAvoidHighway2(boolean avoidHighway)
		{
			this.avoidHighway=avoidHighway;
		}
		
		public void setAvoidToll2(boolean avoidToll)
		{
			this.avoidToll=avoidToll;
		}
		
		public void setShortestTimeOrShortestDist2(boolean shortestTimeOrShortestDist)
		{
			this.shortestTimeOrShortestDist=shortestTimeOrShortestDist;
		}
		
		public void setCallback(SearchRouteCallback callback)
		{
			this.callback=callback;
		}
		
		public void setWayPoints2(List<LatLng> wayPoints)
		{
			this.wayPoints=wayPoints;
		}
		
		protected ArrayList<NaviRoute> searchRoutes(Void ... largs) {
			
			ArrayList<NaviRoute>  arrRoutes=null;
			
			if(largs!=null)
			{
				try {
					// Accuracy and velocity are always sent as 0 for these searches.
					arrRoutes=naviManager.searchDriveRoute(mContex,startPt, endPt,direction,avoidHighway,avoidToll,shortestTimeOrShortestDist,multipleRoutes,wayPoints,0,0);
				} catch (Exception e) {
					errorMsg=e.getMessage();
					arrRoutes=null;
				}
			}
			
			return arrRoutes;
		}

		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		protected void onSearchResult(ArrayList<NaviRoute> arrRoutes)
		{
			  super.onPostExecute(arrRoutes);
			  // The callback gets null on failure, with errorMsg still null when no exception was
			  // thrown.
			  if(callback!=null)
			  {
				  callback.onFinishToSearch(arrRoutes, errorMsg);
			  }
			
		}
	    
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			if(callback!=null)
			{
				callback.onBeginToSearch();
			}
		}
	}
	
	/**
	 * Lets the caller pick one of the search results and draws it as a new route, with the
	 * zoom-to-route step.
	 */
	public void setNaviRoute(NaviRoute  routeNavi)
	{
		routeCurrrent=routeNavi;
		showNaviOverlay(false);
	}
	
	/**
	 * Builds the overlay on first use from every stored setting, so settings made before any route
	 * exist are not lost. Drawing needs both a map view and a route; otherwise only the overlay
	 * object is prepared.
	 */
	private void  showNaviOverlay(boolean offRouteRefresh)
	{
		naviManager.writeLogFile("showNaviOverlay,isoffroute="+offRouteRefresh);
		
		    if(naviOverlay==null)
		    {
		        naviOverlay=new NavigationOverlay();
		        
		        naviOverlay.setShowNaviBar(boShowNaviOverlay);
		        naviOverlay.setUseDefaultRes(boUseDefaultRes);
		        
		        naviOverlay.setMarkerOvelayVisible(boAddStartEndPoint);
		        
		        naviOverlay.setNaviManager(naviManager);
		       
		        // Each new overlay starts with compass mode on.
		        naviOverlay.setCompassMode(true);
		        
		        // This wiring lets the overlay's off-route reports start re-planning through
		        // offRouteListener.
		        naviOverlay.setOffrouteListener(offRouteListener);
		        
		        if(boSetNaviBarHigh == true)
				{
			        naviOverlay.setNaviBarHigh(iNaviBarHigh,iNaviBarBom);
				}
		        
		        naviOverlay.set3D(boIs3D);
		        
		        if(boHasSetMargin)
		        {
		        	naviOverlay.setNavigationLineMargin(iMarginLeft, iMarginRight, iMarginTop, iMarginBom);
		        }
		    }
		    
		  if(mapView!=null&&routeCurrrent!=null)
		  {
			   
			   // The NavigationManager receives the route before the overlay is added, and drawing
			   // errors are swallowed so that the route still takes effect.
			   naviManager.setRoute(routeCurrrent,offRouteRefresh);
			   try{
				   
				    naviOverlay.addToMap(mapView.getMap(),offRouteRefresh);
			   }
			   catch(Exception e)
			   {
				   
			   }
			   
			   // Zooming happens only for a new route, so an off-route refresh during driving does
			   // not move the camera.
			   if(!offRouteRefresh)
			   {
				   naviOverlay.zoomToNaviRoute();//缩放到导航路线
			   }
		  }
	}
	
	public long getNaviDestinationId()
	{
		return naviManager.getNaviDestinationId();
	}
}
