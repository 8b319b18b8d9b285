/*
 * Keeps one lazily created navigation manager that sets up the engine, networking, logging and the
 * request encoder once. It holds the original and current route, and it starts or stops real or
 * simulated guidance together with periodic traffic polling. Engine callbacks in naviListener and
 * traffic poller results become Message objects with what codes in the 1001 to 1032 range, posted
 * to eventHandler. eventHandler updates the progress fields and forwards most events to callback
 * and then extraCallback. Those progress fields (prePointIndex, segmentIndex, segment start time
 * and the traffic segments list) feed both getRemainTime and the trafficSource the poller reads.
 * Lane guidance pictures are built here from asset images before their message is posted.
 */
package com.tencent.tencentmap.navisdk.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;
import com.tencent.tencentmap.navisdk.navigation.route.NavContext;
import com.tencent.tencentmap.navisdk.navigation.route.Route;
import com.tencent.tencentmap.navisdk.navigation.route.JceEncoder;
import com.tencent.tencentmap.navisdk.navigation.route.NavRequest;
import com.tencent.tencentmap.navisdk.navigation.route.NavEventListener;
import com.tencent.tencentmap.navisdk.navigation.route.LaneInfo2;
import com.tencent.tencentmap.navisdk.navigation.route.NavigationEvent;
import com.tencent.tencentmap.navisdk.navigation.route.ResourceLoader;
import com.tencent.tencentmap.navisdk.navigation.route.GuidanceDataSource;
import com.tencent.tencentmap.navisdk.navigation.route.TrafficListener;
import com.tencent.tencentmap.navisdk.navigation.route.RouteEventPoller;
import com.tencent.tencentmap.navisdk.navigation.route.RouteMatcher;
import com.tencent.tencentmap.navisdk.navigation.route.RouteRequestParams;
import com.tencent.tencentmap.navisdk.navigation.route.NaviLog;
import com.tencent.tencentmap.navisdk.navigation.route.NavigationController;
import com.tencent.tencentmap.navisdk.navigation.route.NavObserver;
import com.tencent.tencentmap.navisdk.navigation.route.PointDispatcher;
import com.tencent.tencentmap.navisdk.navigation.route.DensityScaler;
import com.tencent.tencentmap.navisdk.navigation.route.MatchedPoint;
import com.tencent.tencentmap.navisdk.navigation.route.PathPoint;
import com.tencent.tencentmap.navisdk.navigation.route.NavListener2;
import com.tencent.tencentmap.navisdk.navigation.route.NavAction;
import com.tencent.tencentmap.navisdk.navigation.route.IndexedGeoPoint;
import com.tencent.tencentmap.navisdk.search.NavigationRouteSearch;

import java.util.ArrayList;
import java.util.List;

import nornefen.Segment;

/**
 * Single instance; every public method expects the instance from getInstance, whose first call
 * fixes the context and the thread that eventHandler runs on.
 */
public class NavigationManager {
	
    /**
     * Set on the first getInstance call and never cleared in this class.
     */
    private static NavigationManager uniqueManager = null;
    /**
     * Route chosen before any reroute; setRoute keeps it when isModify is true, and searchOffRoute
     * sends it as the starting route.
     */
    Route originalRoute = null;
    /**
     * Route being driven; replaced on every setRoute and read by the traffic poller through
     * trafficSource.
     */
    Route currentRoute = null;
    private NavigationController naviEngine = null;
    private PointDispatcher simulator = null;
    /**
     * Read only by nativeListener: when true, its events are accepted without posting anything.
     */
    private boolean isForegound = false;
    /**
     * Two listeners receive forwarded events, callback first and then extraCallback; either may be
     * null and is then skipped.
     */
    private NaviCallback callback = null;
	private NaviCallback extraCallback = null;
	private NavigationRouteSearch routeSearch = null;
	
	private TtsListener ttsListener = null;
	private boolean useXunfeiTts =true;  //是否使用讯飞语音
	private final String pauseMark = "[p0]";  // pause marker inside the TTS text
	
	private NavigationManager() {
		
	}
	
	/**
	 * Only the first call builds the instance and runs initNavi with its Context; later calls
	 * ignore ctx. The first caller's thread also becomes the thread of eventHandler, since that
	 * no-argument Handler is created together with the instance and binds to that thread's Looper.
	 */
	public static NavigationManager getInstance(Context ctx) {
		if ( uniqueManager == null ) {
			uniqueManager = new NavigationManager();
			uniqueManager.initNavi(ctx);
		} 
		return uniqueManager;	
	}
	
	private void initNavi(Context ctx) {
		// Keeps the application context, which the lane picture code later uses to load assets and
		// read screen density.
		this.context = ctx.getApplicationContext();
		
		// Engine listeners are registered here, so they are in place before startRoute or
		// startSimulation is ever called.
		if (naviEngine == null) {
			naviEngine = new NavigationController();
			naviEngine.init(ctx);
			naviEngine.setListener(naviListener);
			naviEngine.setOffRouteListener(offRouteListener);
			if (locationListener != null) {
				naviEngine.setLocationListener(locationListener);
			}
		}
		
		// Lets NetUtil push a server-chosen polling interval, in seconds, into trafficUpdater
		// through trafficTimer.
		NetUtil.setTrafficUpdateTimeListener(trafficTimer);
		DensityScaler.initScale(ctx);
		
		if (ctx != null) {
			NetUtil.initNet(ctx.getApplicationContext());
		}
		// The destination id starts at 0; changeNaviDestinationId replaces it with the current
		// wall-clock time in milliseconds.
		NaviLog.destinationId = 0;
		NaviLog.imei = NaviLog.getDeviceId(ctx);
		NaviLog.clientInfo = NaviLog.getClientInfo(ctx);
		NaviLog.deviceInfo = NaviLog.getDeviceInfo(ctx);
		
		if (routeSearch == null) {
			routeSearch = new NavigationRouteSearch();
		}
		
		// Context handed to JceEncoder: only getContext returns real data; the other methods
		// return fixed values (false, null, 0 or empty strings) and setToken ignores its argument.
		NavContext jceContext = new NavContext(){
			@Override
			public boolean isDebug() {
				return false;
			}

			@Override
			public void setToken(String contentInfo) {
				
			}

			@Override
			public Context getContext() {
				return ctx.getApplicationContext();
			}

			@Override
			public String getKey() {
				return null;
			}

			@Override
			public String getDeviceId() {
				return null;
			}

			@Override
			public long getTimestamp() {
				return 0;
			}

			@Override
			public String getAppVersion() {
				return "";
			}

			@Override
			public String getPackageName() {
				return "";
			}		
		};
		JceEncoder.getInstance().setContext(jceContext);
	}
	
	/**
	 * Application context set by initNavi; null only before initialization.
	 */
	private Context context = null;
	/**
	 * isModify false means a new trip, so the route also becomes originalRoute; true means a
	 * reroute, which keeps originalRoute and restarts traffic polling for the new route.
	 */
	public void setRoute(NaviRoute route, boolean isModify) {		
		if (!isModify) {
			originalRoute = route.getRoute();
		}
		currentRoute = route.getRoute();
		// Segment timing, point progress and traffic matching all belong to the old route, so they
		// are reset; with trafficReady false, onMapUpdate stops remapping indexes until a new
		// match arrives as message 1025.
		if (segments != null)
			segments.clear();
		segmentOffset = 0;
		prePointIndex = 0;
		segmentIndex = 0;
		trafficReady = false;
		
		// Both clocks restart so getRemainTime and estimateRemainTime measure from this moment.
		routeStartTime = this.getCurrentTime();
		segmentStartTime = this.getCurrentTime();
		
		if (isModify) {
			startUpdateTraffic();
		}
	}
	
	/**
	 * Synchronized on the manager instance, so this call and searchOffRoute are serialized;
	 * exceptions from the search propagate to the caller.
	 */
	public synchronized ArrayList<NaviRoute> searchDriveRoute(Context context, LatLng start, LatLng end, float direction,
			boolean monitorDeviation, boolean avoidHighSpeed, boolean avoidJam, boolean highSpeedFirst, List<LatLng> waypoints, int grade, float distance) throws Exception  {
				
			return routeSearch.searchNavigationRoute(context, start, end, direction, monitorDeviation, 
					avoidHighSpeed, avoidJam, highSpeedFirst, waypoints, grade, distance);
		
	}
	/**
	 * 偏航后搜索路线
	 * 
	 * @return 搜索到的路线，导航引擎或路线搜索未初始化时返回null
	 */
	public synchronized ArrayList<NaviRoute> searchOffRoute() {
		
		if (naviEngine == null || routeSearch == null) {
			return null;
		}
		
		 // Sends the first planned route, the engine's own current route (this local shadows the
		 // field) and the engine's off-route state to the way-out search.
		 Route starRoute = originalRoute;		
		 Route currentRoute = naviEngine.getRoute();
		 GuidanceDataSource state = naviEngine.getOffRoute();

		 return routeSearch.doWayOutSearch(starRoute, currentRoute, state);
		
	}	
	
	/**
	 * Same teardown as stopNavi without the log entry; traffic polling stops only if the engine
	 * exists.
	 */
	public void stopSimulateNavi() {
		if (naviEngine != null){
			naviEngine.stop();
			
			stopUpdateTraffic();
		}
	}
	
	public void simulateNavi() {
		// Without a route nothing starts, not even traffic polling.
		if (currentRoute == null) {
			return;
		}
		
		if (naviEngine != null) {
			naviEngine.startSimulation(currentRoute);
		}
		// Elapsed-time estimates count from the start of the simulation.
		routeStartTime = this.getCurrentTime();
		segmentStartTime = this.getCurrentTime();
				
		startUpdateTraffic();
	}
	
	public void startNavi() {
		// A null route makes this a no-op, so setRoute must come first.
		if (currentRoute == null) {
			return;
		}
		NaviLog.writeLog(NaviLog.logFileName, "startNavi");
		if (naviEngine != null) {
			naviEngine.startRoute(currentRoute);
		}
		
		startUpdateTraffic();
		
		routeStartTime = this.getCurrentTime();
		segmentStartTime = this.getCurrentTime();
	}
	
	/**
	 * Stops the engine and the traffic poller; the route and progress fields stay until the next
	 * setRoute.
	 */
	public void stopNavi() {
		NaviLog.writeLog(NaviLog.logFileName, "stopNavi");
		
		if (naviEngine != null) {
			naviEngine.stop();
		}
		
		stopUpdateTraffic();
	}	
	
	public void textToSpeech(String source) {
		if (ttsListener != null) {
			// Pause marks pass through only when useXunfeiTts is true; otherwise each "[p0]"
			// becomes a full-width comma, e.g. "go[p0]left" is spoken as "go，left". Nothing
			// happens without a TtsListener.
			String temp = source;
			if (!useXunfeiTts)
				temp = temp.replace("[p0]", "，");
			ttsListener.textToSpeech(temp);
		}
	}
	/**
	 * Package-level listener; it is notified before the public one set by setNaviCallback.
	 */
	void setCallback(NaviCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * 设置主客户端导航监听器
	 * 
	 * @param callback 导航监听器
	 */
	public void setNaviCallback(NaviCallback callback) {
		this.extraCallback = callback;
	}
	
	public void setTtsListener(TtsListener tts) {
		// initTts runs right away for every non-null listener passed in, even when the same one is
		// set again.
		this.ttsListener = tts;
		if (ttsListener != null)
			ttsListener.initTts();
	}
	
	/**
	 * 获取版本号
	 * 
	 * @return 版本号
	 */
	public String getVersion() {
		return "1.0.35";
	}
	
	public void setDidiDriverPhoneNumber(String phoneNumber) {
		NaviLog.driverPhoneNumber = phoneNumber;
	}
	
	public void changeNaviDestinationId() {
		// Wall-clock milliseconds, so each call gives a new id unless two calls fall in the same
		// millisecond.
		NaviLog.destinationId = System.currentTimeMillis();
	}
	
	public final long getNaviDestinationId() {
		return NaviLog.destinationId;
	}	
	
	public void setKeDaXunFei(boolean iskedaxunfei) {
		useXunfeiTts = iskedaxunfei;
	}
	
	/**
	 * 设置定时更新Traffic时间间隔
	 * 
	 * @param time 时间间隔
	 */
	public void setUpdateTrafficInterval(int time) {
		// The value goes to setIntervalMs unchanged, while the server interval in
		// startUpdateTraffic and trafficTimer is in seconds and multiplied by 1000. Before the
		// first startUpdateTraffic there is no poller and the call does nothing.
		if (trafficUpdater != null)
			trafficUpdater.setIntervalMs(time);
	}
	/**
	 * 开始后台更新路线信息
	 */
	public void startUpdateTraffic() {
		// One poller is created lazily and reused across routes and restarts.
		if (trafficUpdater == null) {
			trafficUpdater = new RouteEventPoller();
		}
		
		// The poller pulls route and position through trafficSource and reports through
		// trafficCallback.
		trafficUpdater.start(this.trafficSource, trafficCallback);
		
		// A server interval in seconds overrides the poller's interval, e.g. 30 becomes 30000 ms;
		// 0 or less keeps whatever interval the poller already has.
		int time = NetUtil.getTrafficUpdateTime();
		if (time > 0) {
			trafficUpdater.setIntervalMs(time*1000);
		}
	}
	/**
	 * 停止后台更新路线信息
	 */
	public void stopUpdateTraffic() {
		// Stopping before any start is a no-op.
		if (trafficUpdater != null) {
			trafficUpdater.stop();
		}
	}
	
	private int prePointIndex = 0;			///<当前点
	private int segmentIndex = 0;	///<当前Segment
	private long routeStartTime = 0;		///<路线开始时间戳，单位毫秒
	private long segmentStartTime = 0;		///<segment开始时间戳，单位毫秒
	/**
	 * Traffic time per segment from the latest onTrafficTime, positioned by segmentOffset; null
	 * until the first report and cleared by setRoute.
	 */
	private ArrayList<Segment> segments = null;
	/**
	 * Engine segment index that corresponds to element 0 of segments.
	 */
	private int segmentOffset = 0;
	/**
	 * Maps engine point indexes to the indexing of the last traffic match; created by the first
	 * onRouteEvents for the current route.
	 */
	private RouteMatcher indexMapper = null;
	private RouteEventPoller trafficUpdater = null;
	
	/**
	 * Set by message 1025 and cleared by setRoute; it gates the index remapping in onMapUpdate.
	 */
	private boolean trafficReady = false;//更新路况是否开始
	private long getCurrentTime() {
		// Uptime is monotonic and unaffected by wall-clock changes, but it does not advance during
		// deep sleep, so elapsed times leave such periods out.
		return SystemClock.uptimeMillis();
	}   
  
	private long estimateRemainTime() {
				
		// Needs currentRoute non-null, which getRemainTime checks. Works in seconds, takes
		// totalTime as minutes, and returns the larger of two estimates: time left by the clock
		// and time left by point progress.
		long now = getCurrentTime();
		int passedTime = (int)(((now - routeStartTime) / 1000));
		// Clock estimate: e.g. totalTime 20 gives 1200 s; after 300 s it is 900, and it turns
		// negative once the trip outlasts the plan.
		int remainTime = currentRoute.totalTime * 60 - passedTime;
		
		float pointCount = currentRoute.points.size();
		// Progress estimate: prePointIndex 50 of 200 points is 0.25, i.e. 300 of 1200 s, leaving
		// 900; progress is capped at 1, so this estimate never drops below 0.
		float progress = (float)this.prePointIndex / pointCount;
		if (progress > 1) progress = 1;
		progress *= currentRoute.totalTime * 60;
		int estimatedRemainTime = currentRoute.totalTime * 60 - (int)progress;
		
		// With the clock at 900 and progress at 100 of 200 points (600 left), the result is 900:
		// the larger remaining time wins.
		return Math.max(remainTime, estimatedRemainTime);
	}
		

	public long getRemainTime() {
		// Returns seconds; 0 without a route, and the progress estimate whenever no traffic
		// segments apply.
		if (currentRoute == null) {
			return 0;
		}
		
		if (segments == null) {
			return estimateRemainTime();
		}
		
		int count = segments.size();
		if (count == 0) {
			return  estimateRemainTime();
		}
		
		// Position of the engine's current segment inside segments, e.g. segmentIndex 5 with
		// segmentOffset 3 is element 2; a negative value means the list starts after the current
		// segment.
		int index = this.segmentIndex - this.segmentOffset;
		if (index < 0) {
			return  estimateRemainTime();
		}
		int remaintime = 0;
		
		// The current segment counts only its unspent part: trafficTime minus the seconds since
		// segmentStartTime, clamped at 0, e.g. 120 with 30 s passed leaves 90. If index is past
		// the end of the list nothing is added and the result is 0.
		if (index < count ) {
			Segment s = segments.get(index);
			long now = getCurrentTime();
			int passed = (int)((now - segmentStartTime) / 1000);			
			remaintime = s.trafficTime - passed;
			
			if (remaintime < 0) {
				remaintime = 0;
			}
		}
		
		index += 1;
		if (index < 0) {
			index = 0;
		}
		
		// Adds every later segment in full; with elements 3 and 4 at 60 and 200, the example above
		// totals 90 + 260 = 350.
		for ( ; index < count; index++  ) {
			Segment s = segments.get(index);
			remaintime += s.trafficTime;
		}
		return remaintime;
	}
	
	private TencentLocationChangedListener locationListener = null;
	public void setOnLocationChangedListener(TencentLocationChangedListener listener) {
		// Stored so it can be set whether or not the engine exists yet; the engine receives it at
		// once when present.
		this.locationListener = listener;
		
		if (this.naviEngine != null) {
			this.naviEngine.setLocationListener(this.locationListener);
		}
	}
	
	public void setCrossingEnlargePictureEnable(boolean enable) {
		if (this.naviEngine != null) {
			this.naviEngine.setVoiceEnabled(enable);
		}
	}
	
	public void setElectriEyesPictureEnable(boolean enabled) {
		if (this.naviEngine != null) {
			this.naviEngine.setMuted(enabled);
		}
	}

	public void onStatusUpdate(String provider, int status, String desc) {
		// Status and location updates are forwarded to the engine unchanged; without an engine
		// they are dropped.
		if (naviEngine != null) {
			naviEngine.notifyEvent(provider, status, desc);
		}
	}
	
	public void onLocationChanged(TencentLocation location, int code, String desc) {
		if (naviEngine != null) {
			naviEngine.notifyLocation(location, code, desc);
		}
	}	

	/**
	 * Hands a fix from the app's own location stream to the engine, as a GPS fix.
	 */
	public void setGpsPoint(GpsLocation gps) {
		// A null fix is ignored; otherwise it is reported with ERROR_OK and an empty description,
		// the same way as onLocationChanged input.
		if (gps != null) {
			onLocationChanged(new GpsFix(gps), TencentLocation.ERROR_OK, "");
		}
	}

	/** A GpsLocation seen as a GPS TencentLocation; the address fields are empty. */
	private static final class GpsFix implements TencentLocation {
		/**
		 * Adapter that reads the wrapped GpsLocation on each call: direction backs both getBearing
		 * and getDirection, time backs both getTime and getElapsedRealtime, the provider is always
		 * "gps", numeric fields without a source are 0, and getExtra and getPoiList build a new
		 * empty object on every call.
		 */
		private final GpsLocation gps;

		GpsFix(GpsLocation gps) {
			this.gps = gps;
		}

		public float getAccuracy() { return gps.accuracy; }
		public String getAddress() { return ""; }
		public double getAltitude() { return 0; }
		public Integer getAreaStat() { return 0; }
		public float getBearing() { return gps.direction; }
		public String getCity() { return ""; }
		public String getCityCode() { return ""; }
		public int getCoordinateType() { return 0; }
		public int isMockGps() { return 0; }
		public String getDistrict() { return ""; }
		public long getElapsedRealtime() { return gps.time; }
		public int getRssi() { return 0; }
		public double getDirection() { return gps.direction; }
		public android.os.Bundle getExtra() { return new android.os.Bundle(); }
		public double getLatitude() { return gps.latitude; }
		public double getLongitude() { return gps.longitude; }
		public String getName() { return ""; }
		public String getNation() { return ""; }
		public java.util.List<com.tencent.map.geolocation.TencentPoi> getPoiList() { return new ArrayList<com.tencent.map.geolocation.TencentPoi>(); }
		public String getProvider() { return "gps"; }
		public String getProvince() { return ""; }
		public float getSpeed() { return gps.velocity; }
		public String getStreet() { return ""; }
		public String getStreetNo() { return ""; }
		public long getTime() { return gps.time; }
		public String getTown() { return ""; }
		public String getVillage() { return ""; }
	}
	  
	private OffRouteListener offRouteListener = new OffRouteListener() {
		@Override
		public void onOffRoute() {
			// Runs on whatever thread the engine calls it from, not through eventHandler. Polling
			// stops first; after a reroute, setRoute with isModify true starts it again for the
			// new route.
			stopUpdateTraffic();
			
			if (callback != null) {
				callback.onOffRoute();
			}
			
			if (extraCallback != null) {
				extraCallback.onOffRoute();
			}
		}
	};

	public void setDebug(boolean debug) {
		NaviLog.logEnabled = debug;
	}
	
	
	/***=====================*** Route update ***==========================***/
	private Handler eventHandler = new Handler() {

		// Runs on the Looper thread of eventHandler, so every progress field written here
		// (segments, segmentOffset, prePointIndex, segmentIndex, segmentStartTime, trafficReady)
		// changes on that one thread.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if ( msg == null ) return;

			// Each case notifies callback, then extraCallback, skipping a null one; codes without
			// a case are ignored.
			switch (msg.what) {
			case 1008:
				if (callback != null) {
					callback.onTurnStart();
				}
				if (extraCallback != null) {
					extraCallback.onTurnStart();
				}
				break;
			case 1009:
				if (callback != null) {
					callback.onTurnCompleted();
				}
				if (extraCallback != null) {
					extraCallback.onTurnCompleted();
				}
				break;

			case 1004:
			    
			    if (callback != null) {
			        callback.onUpdateTurnIcon("", msg.arg1);
			    }
				
				if (extraCallback != null) {
				    extraCallback.onUpdateTurnIcon("", msg.arg1);
				}
				// falls through: the road signs are updated as well
			case 1005: 				
				// Also reached from 1004; since onIndexEvent sets no obj, the road-sign text
				// passed in that case is null.
				if (callback != null) {
					callback.onUpdateRoadSigns("", (String)msg.obj);
				}				
				if (extraCallback != null) {
					extraCallback.onUpdateRoadSigns("", (String)msg.obj);
				}
				break;
			case 1010:
				Drawable icon = (Drawable)msg.obj;
				if (callback != null) {
					callback.onShowCrossingEnlargement("", icon);
				}
				
				if (extraCallback != null) {
					extraCallback.onShowCrossingEnlargement("", icon);
				}
				break;
			case 1011:
				if (callback != null) {
					callback.onHideCrossingEnlargement();
				}
				
				if (extraCallback != null) {
					extraCallback.onHideCrossingEnlargement();
				}
				break;				
			case 1012:
				// The LaneInfo already carries the composed lane bitmap, which onPayload built
				// before posting.
				LaneInfo lane = (LaneInfo)msg.obj;
				if (callback != null) {
					callback.onShowLanePicture("", lane);
				}
				
				if (extraCallback != null) {
					extraCallback.onShowLanePicture("", lane);
				}
				break;
			case 1013:
				if (callback != null) {
					callback.onHideLanePicture();
				}
				if (extraCallback != null) {
					extraCallback.onHideLanePicture();
				}
				break;
				
			case 1014: {
				// eyes stays null only for a message without obj; onPathList always posts a list,
				// possibly empty.
				ArrayList<ElectronicEye>eyes = null;
				if (msg.obj != null)
					eyes = (ArrayList<ElectronicEye>)msg.obj;
				
				if (callback != null) {
					callback.onShowCamera("", eyes);
				}
				
				if (extraCallback != null) {
					extraCallback.onShowCamera("", eyes);
				}
				}
				break;
				
			case 1015:
				if (callback != null) {
					callback.onHideCamera();
				}
				
				if (extraCallback != null) {
					extraCallback.onHideCamera();
				}
				break;
			case 1018:
				Drawable d = (Drawable)msg.obj;
				if (callback != null) {
					callback.onShowCameraEnlargement("", d);
				}
				
				if (extraCallback != null) {
					extraCallback.onShowCameraEnlargement("", d);
				}
				break;
			case 1019:
				if (callback != null) {
					callback.onHideCameraEnlargement();
				}
				
				if (extraCallback != null) {
					extraCallback.onHideCameraEnlargement();
				}
				break;	
			case 1006:
				if (callback != null) {
					callback.onUpdateSegmentLeftDistance("", msg.arg1);
				}
				
				if (extraCallback != null) {
					extraCallback.onUpdateSegmentLeftDistance("", msg.arg1);
				}
				break;
			case 1007:
				if (callback != null) {
					callback.onUpdateRouteLeftDistance("", msg.arg1);
				}
				
				if (extraCallback != null) {
					extraCallback.onUpdateRouteLeftDistance("", msg.arg1);
				}
				break;
			case 1002:
				if (callback != null) {
					callback.onRecomputeRouteStarted();
				}
				if (extraCallback != null) {
					extraCallback.onRecomputeRouteStarted();
				}
				break;	
			case 1003:
				boolean success = (msg.arg1 == 1);
				if (callback != null) {
					callback.onRecomputeRouteFinished(success);
				}
				
				if (extraCallback != null) {
					extraCallback.onRecomputeRouteFinished(success);
				}
				break;
			case 1025 :
				RouteMatcher.MatchResult mathresult = (RouteMatcher.MatchResult)msg.obj;
				// The first match with points switches on index remapping in onMapUpdate;
				// toLatLngList gives null for an empty point list.
				if (mathresult != null && mathresult.points != null) {
					trafficReady = true;
				}
				
				ArrayList<LatLng> pointList = toLatLngList(mathresult.points);				
				if (callback != null) {
					callback.onUpdateTraffc(mathresult.indexes, pointList);
				}
				
				if (extraCallback != null) {
					extraCallback.onUpdateTraffc(mathresult.indexes, pointList);
				}
				break;
			case 1026 : 
				// Replaces the segment list as a whole; arg1 is type + 1 from onTrafficTime, e.g.
				// type 2 makes engine segment 3 element 0.
				ArrayList<Segment> array = (ArrayList<Segment>)msg.obj;
				segments =array;
				segmentOffset = msg.arg1;
				break;
			case 1001 :
				MapUpdate mapupdate = (MapUpdate)msg.obj;
				// segmentStartTime restarts only when the segment changes, so getRemainTime
				// measures the time spent in the current segment; prePointIndex may already be
				// remapped by onMapUpdate.
				if (mapupdate.attached != null) {
					prePointIndex = mapupdate.attached.prePointIndex;
					if (segmentIndex != mapupdate.attached.segmentIndex) {
						segmentStartTime = getCurrentTime();
					}
					segmentIndex = mapupdate.attached.segmentIndex;
				}
				if (callback != null) {
					callback.onUpdateMapView("", mapupdate.attached, mapupdate.event);
				}
				
				if (extraCallback != null) {
					extraCallback.onUpdateMapView("", mapupdate.attached, mapupdate.event);
				}
				break;
			case 1020:
				if (callback != null) {
					callback.onArriveDestination();
				}
				
				if (extraCallback != null) {
					extraCallback.onArriveDestination();
				}
				
				// Polling stops on arrival, after both callbacks have run.
				stopUpdateTraffic();
				break;
			case 1021://gps开关
				boolean gpsSwitched =  (msg.arg1 == 1);
				if (callback != null) {
					callback.onGpsSwitched(gpsSwitched);
				}
				
				if (extraCallback != null) {
					extraCallback.onGpsSwitched(gpsSwitched);
				}
				break;
			case 1022://gps状态切换
				boolean gpsStatus = (msg.arg1 == 1);
				if (callback != null) {
					callback.onGpsStatusChanged(gpsStatus);
				}
				
				if (extraCallback != null) {
					extraCallback.onGpsStatusChanged(gpsStatus);
				}
				break;
			case 1023://卫星数变化
				if (callback != null) {
					callback.onSatelliteValidCountChanged(msg.arg1);
				}
				
				if (extraCallback != null) {
					extraCallback.onSatelliteValidCountChanged(msg.arg1);
				}
				break;
			case 1024:
				// Only the request key is forwarded; the engine already got its answer from
				// onQuery.
				NavRequest req = (NavRequest)msg.obj;	
				if (callback != null) {
					callback.onVoiceBroadcast(req.key);
				}
				
				if (extraCallback != null) {
					extraCallback.onVoiceBroadcast(req.key);
				}
				break;
			case 1027:
				if (callback != null) {
					callback.onEnterMountainRoad();
				}
				
				if (extraCallback != null) {
					extraCallback.onEnterMountainRoad();
				}
				break;
			case 1028:
				if (callback != null) {
					callback.onExitMountainRoad();
				}
				
				if (extraCallback != null) {
					extraCallback.onExitMountainRoad();
				}
				break;
			case 1029:
				ServicePoint p = (ServicePoint)msg.obj;	
				if (callback != null) {
					callback.onShowServiceInfo(p);
				}
				
				if (extraCallback != null) {
					extraCallback.onShowServiceInfo(p);
				}
				break;
			case 1030:
				if (callback != null) {
					callback.onHideServiceInfo();
				}
				
				if (extraCallback != null) {
					extraCallback.onHideServiceInfo();
				}
				break;
			case 1031:
				LatLng latlng = null;				
				if (msg.obj != null) {
					latlng = (LatLng)msg.obj;
				}				
				if (callback != null) {
					callback.onShowWarningSchool(latlng);
				}				
				if (extraCallback != null) {
					extraCallback.onShowWarningSchool(latlng);
				}
				break;
			case 1032:
				if (callback != null) {
					callback.onHideWarningSchool();
				}
				if (extraCallback != null) {
					extraCallback.onHideWarningSchool();
				}
				break;
			}
		}
		
	};

	private NavObserver emptyListener = new NavObserver() {		
	};	
	
	private NavEventListener nativeListener = new NavEventListener() {
		
		@Override
		public boolean onEvent(int flag, int event, String message, byte[] context) {
			// When isForegound is true every event is accepted without posting. Otherwise flag 1
			// decodes a NavRequest from message and context, posts its key and returns true; flags
			// 2 and 7 post an empty message and, like any other flag, return false.
			if (!isForegound) {
				switch (flag) {
				case 1://play audio;
				{
					NavRequest request = NavRequest.fromBytes(message, context);
					String audio = request.key;
					Message msg = eventHandler.obtainMessage();
					msg.obj = audio;
					msg.what = 1;
					eventHandler.sendMessage(msg);
					return true;
				}
				case 2:
				{
					Message msg = eventHandler.obtainMessage();
					msg.what = 2;
					eventHandler.sendMessage(msg);
				}
					break;
				case 7:
				{
					Message msg = eventHandler.obtainMessage();
					msg.what = 7;
					eventHandler.sendMessage(msg);
				}
					break;
				}
				return false;
			}
			
			return true;
		}
		
	};
	/***=================*** Image Loading ***==============================***/
	private Bitmap laneBgLeft;
	/**
	 * Together with laneBgLeft, background slices for lane pictures, loaded once by
	 * loadLaneBackgrounds; the first slot uses the left slice, the last slot the right one, and
	 * every other slot the middle one.
	 */
	private Bitmap laneBgRight;
	private Bitmap laneBgMiddle;
	/**
	 * Pixel sizes derived from 35, 32 and 44 dp; zero until loadLaneBackgrounds runs.
	 */
	private int laneEdgeWidth = 0;
	private int laneMiddleWidth = 0;
	private int laneHeight = 0;
	/**
	 * Set after the first loading with a context, so backgrounds are built only once per instance.
	 */
	private boolean laneBgReady = false;
	
	private Bitmap createLaneBitmap(LaneInfo2 payload) {
		// The lane string and flag string must be non-empty and equally long; flag character i
		// being '1' highlights lane i. Any other input gives no bitmap.
		if (payload == null || payload.lane == null || payload.lane.length() == 0 || payload.flag == null
				|| payload.flag.length() == 0) {
			return null;
		}
		
		int count = payload.lane.length();
		if (payload.flag.length() != count)
			return null;
		
		char []array = payload.lane.toCharArray();
		char [] flag = payload.flag.toCharArray();
		
		// Backgrounds are loaded lazily with the first lane picture, which is built in onPayload
		// before its message is posted.
		loadLaneBackgrounds(this.context);
		
		// E.g. lane "12" with flag "01" gives lane_1.png and then lane_2_highlight.png.
		Bitmap []laneBmps = this.getLaneBitmaps(array, flag);
			
		Bitmap result = this.composeLaneBitmaps(laneBmps);
		return result;
		
	}
	
	public Bitmap[] getLaneBitmaps(char lane[], char flag[]) {
		if (lane == null || flag == null)
			return null;
		
		int count = lane.length;
		if (flag.length != count)
			return null;

		// The array length equals the lane count; an entry stays null when its code has no image
		// or the asset does not load, and composeLaneBitmaps still draws that slot's empty
		// background.
		Bitmap[] result = new Bitmap[count];

		for (int i = 0; i < count; i++) {
			String imageName = getLaneImageName(lane[i], flag[i] == '1');
			if (imageName.equals(""))
				continue;

			result[i] = NaviLog.loadAssetBitmap(this.context, imageName, true);
			if (result[i] != null) {
				// Each loaded icon is scaled by DensityScaler like the background slices.
				result[i] = DensityScaler.scaleForPort(result[i]);
			}
		}

		return result;
	}
	
	
	
	// maps a lane code to its image asset, an empty name for codes without an image
	private String getLaneImageName(char l, boolean highlight){
		// Digits 0 to 9 and the letters A, B, C, E, F and P have their own images; other letters
		// reuse one of those, e.g. 'G' and 'R' draw lane_0. D and any other character give an
		// empty name, which getLaneBitmaps skips. Letters match in either case.
		if(l == '0'){
			return highlight ? "lane_0_highlight.png"
		               : "lane_0.png";
		}
		if(l == '1'){
			return highlight ? "lane_1_highlight.png"
		               : "lane_1.png";
		}
		if(l == '2'){
			return highlight ? "lane_2_highlight.png"
		               : "lane_2.png";
		}
		if(l == '3'){
			return highlight ? "lane_3_highlight.png"
		               : "lane_3.png";
		}
		if(l == '4'){
			return highlight ? "lane_4_highlight.png"
		               : "lane_4.png";
		}
		if(l == '5'){
			return highlight ? "lane_5_highlight.png"
		               : "lane_5.png";
		}
		if(l == '6'){
			return highlight ? "lane_6_highlight.png"
		               : "lane_6.png";
		}
		if(l == '7'){
			return highlight ? "lane_7_highlight.png"
		               : "lane_7.png";
		}
		if(l == '8'){
			return highlight ? "lane_8_highlight.png"
		               : "lane_8.png";
		}
		if(l == '9'){
			return highlight ? "lane_9_highlight.png"
		               : "lane_9.png";
		}
		if(l == 'A' || l == 'a'){
			return highlight ? "lane_a_highlight.png"
		               : "lane_a.png";
		}
		if(l == 'B' || l == 'b'){
			return highlight ? "lane_b_highlight.png"
		               : "lane_b.png";
		}
		if(l == 'C' || l == 'c'){
			return highlight ? "lane_c_highlight.png"
		               : "lane_c.png";
		}
		if(l == 'D' || l == 'd'){
			return "";
		}
		if(l == 'E' || l == 'e'){
			return highlight ? "lane_e_highlight.png"
		               : "lane_e.png";
		}
		if(l == 'F' || l == 'f'){
			return highlight ? "lane_f_highlight.png"
		               : "lane_f.png";
		}
		if(l == 'G' || l == 'g'){
			return highlight ? "lane_0_highlight.png"
		               : "lane_0.png";
		}
		if(l == 'H' || l == 'h'){
			return highlight ? "lane_1_highlight.png"
		               : "lane_1.png";
		}
		if(l == 'I' || l == 'i'){
			return highlight ? "lane_5_highlight.png"
		               : "lane_5.png";
		}
		if(l == 'J' || l == 'j'){
			return highlight ? "lane_2_highlight.png"
		               : "lane_2.png";
		}
		if(l == 'K' || l == 'k'){
			return highlight ? "lane_9_highlight.png"
		               : "lane_9.png";
		}
		if(l == 'L' || l == 'l'){
			return highlight ? "lane_6_highlight.png"
		               : "lane_6.png";
		}
		if(l == 'M' || l == 'm'){
			return highlight ? "lane_b_highlight.png"
		               : "lane_b.png";
		}
		if(l == 'N' || l == 'n'){
			return highlight ? "lane_7_highlight.png"
		               : "lane_7.png";
		}
		if(l == 'O' || l == 'o'){
			return highlight ? "lane_3_highlight.png"
		               : "lane_3.png";
		}
		if(l == 'P' || l == 'p'){
			return highlight ? "lane_p_highlight.png"
		               : "lane_p.png";
		}
		if(l == 'Q' || l == 'q'){
			return highlight ? "lane_a_highlight.png"
		               : "lane_a.png";
		}
		if(l == 'R' || l == 'r'){
			return highlight ? "lane_0_highlight.png"
		               : "lane_0.png";
		}
		if(l == 'S' || l == 's'){
			return highlight ? "lane_3_highlight.png"
		               : "lane_3.png";
		}
		if(l == 'T' || l == 't'){
			return highlight ? "lane_8_highlight.png"
		               : "lane_8.png";
		}
		if(l == 'U' || l == 'u'){
			return highlight ? "lane_4_highlight.png"
		               : "lane_4.png";
		}
		if(l == 'V' || l == 'v'){
			return highlight ? "lane_a_highlight.png"
		               : "lane_a.png";
		}
		if(l == 'W' || l == 'w'){
			return highlight ? "lane_6_highlight.png"
		               : "lane_6.png";
		}
		if(l == 'X' || l == 'x'){
			return highlight ? "lane_c_highlight.png"
		               : "lane_c.png";
		}
		if(l == 'Y' || l == 'y'){
			return highlight ? "lane_7_highlight.png"
		               : "lane_7.png";
		}
		if(l == 'Z' || l == 'z'){
			return highlight ? "lane_1_highlight.png"
		               : "lane_1.png";
		}
		
		return "";
	}
	
	private void loadLaneBackgrounds(Context ctx) {
		// Returns early without marking ready when ctx is null, so a later call can still load the
		// slices.
		if (ctx == null || laneBgReady) {
			return;
		}
		
		// dpToPx rounds to the nearest pixel, e.g. at density 2.0 these are 70, 64 and 88 px; at
		// 1.5, 35 dp becomes 53 px.
		laneEdgeWidth = dpToPx(ctx, 35);	///<左右两侧车道背景宽度
		laneMiddleWidth = dpToPx(ctx, 32);	///<中间车道背景宽度
		laneHeight = dpToPx(ctx, 44);		///<高度
		
		laneBgLeft = NaviLog.loadAssetBitmap(this.context, "lane_bg_left.9.png", true);
		laneBgLeft = DensityScaler.scaleForPort(laneBgLeft);
		laneBgRight = NaviLog.loadAssetBitmap(this.context, "lane_bg_right.9.png", true);
		laneBgRight = DensityScaler.scaleForPort(laneBgRight);
		laneBgMiddle = NaviLog.loadAssetBitmap(this.context, "lane_bg_middle.9.png", true);
		laneBgMiddle = DensityScaler.scaleForPort(laneBgMiddle);
		
		// Each slice is redrawn to exactly its slot size, so composeLaneBitmaps can place the
		// slices edge to edge.
		laneBgLeft = this.resizeBitmap(ctx, laneBgLeft, laneEdgeWidth, laneHeight);
		laneBgRight = this.resizeBitmap(ctx, laneBgRight, laneEdgeWidth, laneHeight);
		laneBgMiddle = this.resizeBitmap(ctx, laneBgMiddle, laneMiddleWidth, laneHeight);
		laneBgReady = true;
		
	}
		
	private Bitmap resizeBitmap(Context ctx, Bitmap src, int width, int height) {
		
		// A null source or context gives null.
		if (src == null || ctx == null) {
			return null;
		}
		
		// Drawing through a BitmapDrawable with its bounds set stretches src to width by height on
		// a new ARGB_8888 bitmap.
		BitmapDrawable d = new BitmapDrawable(ctx.getResources(), src);
		
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(result);
		d.setBounds(0, 0, width, height);
		d.draw(c);
		return result;
	}
	
	private int dpToPx(Context ctx, float dpSize) {
		float density = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel.
		return (int)(dpSize * density + 0.5f);
	}
	
	private Bitmap composeLaneBitmaps(Bitmap bmps[]){
		
		// Needs loadLaneBackgrounds to have run, which createLaneBitmap ensures; no lanes gives
		// null.
		if (bmps == null || bmps.length < 1) {
			return null;
		}
		
		int length = bmps.length;
		
		//Calculate total width of final bitmap
		int totalWidth = 0;
		// Outer slots use the edge width and inner slots the middle width, e.g. four lanes at
		// density 2.0 give 70 + 64 + 64 + 70 = 268 px; a single lane is both first and last and
		// counts one edge width.
		for(int i = 0 ; i < length ; i++){
			if((i == 0) || (i == length - 1)){
				totalWidth += laneEdgeWidth;
			}
			else{
				totalWidth += laneMiddleWidth;
			}
		}
		
		Bitmap resultBmp = Bitmap.createBitmap(totalWidth, laneHeight, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(resultBmp);
		
		int currentPos = 0;
		// For each slot the background is drawn first and the lane icon on top, 4 px below the top
		// at the slot's left edge; currentPos advances by the same widths used for totalWidth, so
		// slots never overlap.
		for(int i = 0 ; i< length ; i++){
			if(i == 0){
				c.drawBitmap(laneBgLeft, currentPos, 0, null);
			}
			else if(i == length - 1){
				c.drawBitmap(laneBgRight, currentPos, 0, null);
			}
			else{
				c.drawBitmap(laneBgMiddle, currentPos, 0, null);
			}
			int yoffset= 4;
			
			if (bmps[i] != null) {
				c.drawBitmap(bmps[i], currentPos, yoffset, null);
			}
			
			if((i == 0) || (i == length - 1)){
				currentPos += laneEdgeWidth;
			}
			else{
				currentPos += laneMiddleWidth;
			}
		
		}
		
		c.save(Canvas.ALL_SAVE_FLAG);	
		c.restore();
		
		return resultBmp;
		
	}	

	private ArrayList<LatLng> toLatLngList(ArrayList<GeoPoint> points) {
		// Null or empty input gives null rather than an empty list; null points and failed
		// conversions are skipped, so the result can be shorter than the input.
		if (points == null) {
			return null;
		}
		
		int count = points.size();
		if (count <= 0) {
			return null;
		}
		
		ArrayList<LatLng> result = new ArrayList<LatLng>();
		for (int i = 0; i < count; i++) {
			GeoPoint point = points.get(i);
			if (point == null)
				continue;
			
			LatLng latlng = NaviLog.geoPointToLatLng(point);
			if (latlng != null) {
				result.add(latlng);
			}
		}
		return result;
	}

	private  NavListener2 naviListener = new NavListener2() {
		@Override
		public void onState(NavigationEvent info) {
			
		}		
		// Every method here converts engine data to SDK types and posts it to eventHandler under a
		// fixed what code, so callbacks run on the handler's thread rather than the engine's.
		@Override
		public void onMapUpdate(String provider, MatchedPoint mappoint, NavAction action) {		
			MapUpdate update = new MapUpdate();
			if (mappoint != null) {
				
				AttachedPoint attachedpoint = new AttachedPoint();
				attachedpoint.attached = NaviLog.geoPointToLatLng(mappoint.attached);
				attachedpoint.direction = mappoint.direction;
				attachedpoint.isValidAttach = mappoint.valid;
				attachedpoint.location = NaviLog.geoPointToLatLng(mappoint.location);
				attachedpoint.prePointIndex = mappoint.prePointIndex;
				attachedpoint.segmentIndex = mappoint.segmentIndex;
				attachedpoint.velocity = mappoint.speed;
				
				// Once traffic matching is active, point indexes go through indexMapper, so
				// callbacks and the stored prePointIndex use the matched indexing.
				if (trafficReady && indexMapper != null) {
					int mappedindex = indexMapper.getIndexMapping(attachedpoint.prePointIndex);
					attachedpoint.prePointIndex = mappedindex;
				}
				update.attached = attachedpoint;
			}
			
			// A null matched point or action leaves that field of the update null; message 1001
			// then keeps the old progress values.
			if (action != null ) {
				EventPoint point = new EventPoint();
				point.actionLength = action.actionLength;
				point.intersection = action.distance;
				point.pointIndex = action.pointIndex;
				point.segmentIndex = action.type;
				point.type = action.startIndex;
				
				if (trafficReady && indexMapper != null) {
					int mappedindex = indexMapper.getIndexMapping(point.pointIndex);
					point.pointIndex = mappedindex;
				}
				
				update.event = point;
			}
			
			Message msg = eventHandler.obtainMessage();
			msg.obj = update;
			msg.what = 1001;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public void onStart() {
			Message msg = eventHandler.obtainMessage();
			msg.what = 1002;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public void onFlag(boolean success) {
			Message msg = eventHandler.obtainMessage();
			// Booleans travel as arg1 values of 1 or 0 and are decoded again in eventHandler.
			msg.arg1 = success ? 1 : 0;
			msg.what = 1003;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public void onIndexEvent(String provider, int index) {//转向
			Message msg = eventHandler.obtainMessage();
			msg.arg1  = index;
			msg.what = 1004;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public void onPair(String provider, String cn) {//道路名信息
			Message msg = eventHandler.obtainMessage();
			msg.obj = cn;
			msg.what = 1005;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public void onCount(String provider, int count) {
			Message msg = eventHandler.obtainMessage();
			msg.arg1 = count;
			msg.what = 1006;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public void onLevel(String provider, int level) {
			Message msg = eventHandler.obtainMessage();
			msg.arg1 = level;
			msg.what = 1007;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public void onMessage(String provider) {
			Message msg = eventHandler.obtainMessage();
			msg.what = 1008;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public void onDismiss(String provider) {
			Message msg = eventHandler.obtainMessage();
			msg.what = 1009;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public void onIcon(String provider, Drawable drawable) {
			Message msg = eventHandler.obtainMessage();
			msg.obj = drawable;
			msg.what = 1010;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public void onClear(String provider) {
			Message msg = eventHandler.obtainMessage();
			msg.what = 1011;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public void onPayload(String provider, LaneInfo2 payload) {
			// The lane picture is composed here, before posting, so the handler only forwards it.
			LaneInfo laneInfo = new LaneInfo();
			laneInfo.flag = payload.flag;
			laneInfo.lane = payload.lane;
			laneInfo.mapPoint = NaviLog.geoPointToLatLng(payload.mapPoint);
			laneInfo.startIndex = payload.startIndex;
			laneInfo.laneBitmap = createLaneBitmap(payload);
			
			Message msg = eventHandler.obtainMessage();
			msg.obj = laneInfo;
			msg.what = 1012;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public void onRemove(String provider) {
			Message msg = eventHandler.obtainMessage();
			msg.what = 1013;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public void onPathList(String provider, ArrayList<PathPoint> payload) {
			// Entries without a point are dropped; an empty list is still posted.
			ArrayList<ElectronicEye> array = new ArrayList<ElectronicEye>();
			
			int length = payload.size();
			for (int i = 0; i < length; i++) {
				PathPoint point = payload.get(i);
				if (point == null)
					continue;
				
				ElectronicEye eye = new ElectronicEye();
				eye.eyeType = point.startIndex;
				eye.speed = point.endIndex;
				if (point.point != null) {
					eye.mapPoint = NaviLog.geoPointToLatLng(point.point);
					array.add(eye);
				}
			}
			
			Message msg = eventHandler.obtainMessage();
			msg.obj = array;
			msg.what = 1014;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public void onWarning(String provider) {
			Message msg = eventHandler.obtainMessage();
			msg.what = 1015;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public void onDrawable(String provider, Drawable drawable) {
			Message msg = eventHandler.obtainMessage();
			msg.obj = drawable;
			msg.what = 1018;
			eventHandler.sendMessage(msg);	
		}
		
		@Override
		public void onNotice(String provider) {
			Message msg = eventHandler.obtainMessage();
			msg.what = 1019;
			eventHandler.sendMessage(msg);		
		}
		
		@Override
		public void onDebug(String provider) {
			Message msg = eventHandler.obtainMessage();
			msg.what = 1020;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public void onSwitch(boolean success) {
			Message msg = eventHandler.obtainMessage();
			msg.arg1 = success ? 1 : 0;
			msg.what = 1021;
			eventHandler.sendMessage(msg);
		}
		@Override
		public void onToggle(boolean open) {
			Message msg = eventHandler.obtainMessage();
			msg.arg1 = open ? 1 : 0;
			msg.what = 1022;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public void onProgress(int percent) {
			Message msg = eventHandler.obtainMessage();
			msg.arg1 = percent;
			msg.what = 1023;
			eventHandler.sendMessage(msg);
		}
		
		@Override
		public int onQuery(NavRequest request) {
			// Answers 1 at once; the broadcast notice reaches the callbacks later through message
			// 1024.
			Message msg = eventHandler.obtainMessage();
			msg.obj = request;
			msg.what = 1024;
			eventHandler.sendMessage(msg);
			
            return 1;
		}
		
		@Override
		public void onIndexedPoint(String provider, IndexedGeoPoint indexPoint) {
			// A null indexPoint still posts a ServicePoint with default fields. Coordinates are
			// the integer values divided by 1,000,000, e.g. 39908000 becomes 39.908.
			ServicePoint p = new ServicePoint();
			if (indexPoint != null) {
				p.type = indexPoint.index;
				p.latitude = (double)indexPoint.point.a() / 1000000.0;
				p.longitude = (double)indexPoint.point.b() / 1000000.0;
			}
			
			Message msg = eventHandler.obtainMessage();
			msg.obj = p;
			msg.what = 1029;
			eventHandler.sendMessage(msg);		
		}
		
		@Override
		public void onHint(String provider) {
			Message msg = eventHandler.obtainMessage();
			msg.what = 1030;
			eventHandler.sendMessage(msg);				
		}

		@Override
		public void onPoint(String provider, GeoPoint mappoint) {
			// latlng stays null for a null point, and that null is posted.
			LatLng latlng = null;			
			if (mappoint != null) {
				double la = (double)mappoint.a() / 1000000.0;
				double lo = (double)mappoint.b() / 1000000.0;
				latlng = new LatLng(la, lo);
			}
			
			Message msg = eventHandler.obtainMessage();
			msg.obj = latlng;
			msg.what = 1031;
			eventHandler.sendMessage(msg);				
		}
		
		
		@Override
		public void onError(String provider) {
			Message msg = eventHandler.obtainMessage();
			msg.what = 1032;
			eventHandler.sendMessage(msg);				
		}
		
		@Override
		public void onOffset(String provider, int request) {
			
		}
	};

	private ResourceLoader networkClient = new ResourceLoader() {
		
		@Override
		public byte[] post(String url, byte[] request) throws Exception{
			// An empty or null URL gives null without a request. The suffix from NaviLog is
			// appended after a slash, and any exception from doPost2 turns into a null result
			// instead of being thrown.
			byte[] result = null;
			if (url == null || url.equals("")) {
				return result;
			}
			
			url = url + "/" + NaviLog.getUrlSuffix();
			NetUtil.NetResponse2 response = null;
			try {
				response = NetUtil.doPost2(url, "Android_NaviSDK", request);
			} catch (Exception e) {
				return result;
			}
			
			result = response.bytResponse;
			return result;
		}
		
		@Override
		public byte[] fetch(String url) throws Exception{
			// No URL check here; as in post, a request that throws gives null.
			NetUtil.NetResponse2 response = null;
			byte[] result = null;
			try {
				response = NetUtil.doGet2(url);
			} catch (Exception e) {
				return result;
			}
			
			result = response.bytResponse;
			return result;
		}
		
	};
	
	NetUtil.UpdateTrafficTimer trafficTimer = new NetUtil.UpdateTrafficTimer() {
		@Override
		public void setTrafficInterval(int time) {
			// Server interval in seconds, e.g. 60 sets 60000 ms; before the first
			// startUpdateTraffic there is no poller and the value is not kept.
			if (trafficUpdater != null) {
				trafficUpdater.setIntervalMs(time*1000);
			}
		}
	};

	private TrafficListener trafficCallback = new TrafficListener() {
		@Override
		public void onRouteEvents(String routeId, ArrayList<NavigationEvent> payload) {
			// Results for any other route id, such as a route replaced by setRoute, are dropped.
			// Matching runs on the thread that delivers this callback; only the result goes to
			// eventHandler, and only when it has indexes.
			if (currentRoute.getRouteId().equals(routeId)) {
				if (indexMapper == null) {
					// One matcher is created once and reused for every route.
					indexMapper = new RouteMatcher();
				}
				
				RouteMatcher.MatchResult result =  indexMapper.matchRoute(currentRoute, payload);
				if (result != null && result.indexes != null) {
					Message msg = eventHandler.obtainMessage();
					msg.obj =result;
					msg.what = 1025;
					eventHandler.sendMessage(msg);
				}				
			}	
			
		}
		
		@Override
		public void onTrafficTime(String routeId, int type,
				ArrayList<Segment> payload) {
			Message msg = eventHandler.obtainMessage();
			msg.obj =payload;
			// The offset is type + 1, so a type of 0 means element 0 of payload is engine segment
			// 1.
			msg.arg1 = type + 1;
			msg.what = 1026;
			eventHandler.sendMessage(msg);	
			
		}
		
	};
	
	private RouteRequestParams trafficSource = new RouteRequestParams() {		
		@Override
		public Route getRoute() {
			// Read by the poller: each getter returns the manager's live values at call time, so
			// polling follows route and progress changes without a restart.
			return currentRoute;
		}		
		@Override
		public int getCurPos() {
			return prePointIndex;
		}

		@Override
		public int getSegmentIndex() {
			// Reports the segment before the current one, never below 0: 4 gives 3, while 1 and 0
			// both give 0.
			int temp = segmentIndex;
			if (temp > 0) {
				temp--;
			}
			return temp;
		}

		@Override
		public long getUserId() {
			return 0;
		}

		@Override
		public String getImei() {
			return NaviLog.imei;
		}

		@Override
		public ResourceLoader getHttpClient() {
			// Poller requests go through networkClient, which appends the URL suffix and maps
			// request failures to null.
			return networkClient;
		}
	};

	public void writeLogFile(String content) {
		// Writes to the same log file name used by startNavi and stopNavi.
		NaviLog.writeLog(NaviLog.logFileName, content);
	}
	
	public boolean notifyResearchRouteFail() {
		// Resets the engine's off-route state; returns false and changes nothing when the engine
		// has none.
		GuidanceDataSource state = this.naviEngine.getOffRoute();
		if (state == null) {
			return false;
		}
		state.reset();
		return true;
		
	}
}
