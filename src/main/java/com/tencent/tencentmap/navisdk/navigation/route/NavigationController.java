/*
 * Connects a NavFacade guidance engine to the host app. init creates a cache directory and the
 * engine, then startRoute or startSimulation stops any running guide and starts a new one on a
 * given route. The engine gets the config object, whose getters read controller fields at call
 * time, so setter calls made later change what it reads. Engine callbacks return through forwarder
 * to the app's NavListener2 and through navListener, which updates the stored route or reports
 * going off-route. In live mode location fixes enter via notifyLocation and notifyEvent into one
 * shared LocationProvider; in simulation each getEngine call builds a simulated provider.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;
import com.tencent.tencentmap.navisdk.navigation.OffRouteListener;
import com.tencent.tencentmap.navisdk.navigation.TencentLocationChangedListener;

import java.io.File;
import java.util.ArrayList;

public class NavigationController {
   /**
    * Null until init runs; startSimulation, startRoute and stop do nothing while it is null.
    */
   private NavFacade engine = null;
   /**
    * Set once by init; config also hands it out as the session id.
    */
   private String cacheDir = null;
   /**
    * App receiver for forwarded callbacks; while it is null, forwarder drops them.
    */
   private NavListener2 listener = null;
   /**
    * Chooses live or simulated locations and the guide mode; startRoute and startSimulation set it
    * just before each guide starts.
    */
   private boolean liveLocations = false;
   private OffRouteListener offRouteListener = null;
   private Route route = null;
   /**
    * Last source reported by an engine status change, stored only while an off-route listener is
    * registered.
    */
   private GuidanceDataSource offRoute = null;
   private TencentLocationChangedListener locationListener = null;
   /**
    * Created lazily by config.getEngine in live mode and then kept for the controller's life, even
    * across later simulations.
    */
   private LocationProvider locationProvider = null;
   private boolean voiceEnabled = false;
   private boolean muted = false;
   /**
    * Given to the engine in init; each getter reads the controller's current fields, so changes
    * made after init are visible to later reads.
    */
   private NavConfig config = new NavConfig() {
      @Override
      public String getSessionId() {
         return NavigationController.this.cacheDir;
      }

      @Override
      public ResourceLoader getRoute() {
         return NavigationController.this.resourceLoader;
      }

      @Override
      public NavCallback2 getCallback() {
         return NavigationController.this.forwarder;
      }

      @Override
      public NavListener getListener() {
         return NavigationController.this.navListener;
      }

      // When liveLocations is true, the shared LocationProvider is returned, fed by notifyLocation and
      // notifyEvent. When liveLocations is false, a fresh SimulatedLocationProvider over the current
      // route is built on every call.
      @Override
      public NavigationSource getEngine() {
         NavigationSource source;
         if (NavigationController.this.liveLocations) {
            if (NavigationController.this.locationProvider == null) {
               NavigationController.this.locationProvider = new LocationProvider();
            }

            // Reapplied on every call, so a listener set after the provider exists is still
            // attached.
            if (NavigationController.this.locationListener != null) {
               NavigationController.this.locationProvider.setLocationChangedListener(NavigationController.this.locationListener);
            }

            source = NavigationController.this.locationProvider;
         } else {
            // Built over whatever route is current, including one replaced through onRouteChanged.
            source = new SimulatedLocationProvider(NavigationController.this.route);
         }

         return source;
      }

      @Override
      public int getGuideMode() {
         // Guide mode is 0 while liveLocations is true and 1 otherwise.
         return NavigationController.this.liveLocations?0:1;
      }

      @Override
      public boolean isSoundEnabled() {
         return NavigationController.this.voiceEnabled;
      }

      @Override
      public boolean isVibrateEnabled() {
         return NavigationController.this.muted;
      }
   };
   /**
    * Network access for the engine; a request that throws is reported as a null result instead of
    * an exception.
    */
   private ResourceLoader resourceLoader = new ResourceLoader() {
      @Override
      public byte[] fetch(String url) throws Exception {
         byte[] data = null;
         NetUtil.NetResponse2 response;
         try {
            response = NetUtil.doGet2(url);
         } catch (Exception e) {
            return data;
         }

         data = response.bytResponse;
         return data;
      }

      @Override
      public byte[] post(String url, byte[] body) throws Exception {
         byte[] data = null;
         NetUtil.NetResponse2 response;
         try {
            // doPost2 receives the fixed label Android_NaviSDK as its second argument, alongside
            // the body.
            response = NetUtil.doPost2(url, "Android_NaviSDK", body);
         } catch (Exception e) {
            return data;
         }

         data = response.bytResponse;
         return data;
      }
   };
   /**
    * Relays each engine callback to listener, reading the field on every call so the listener can
    * be swapped or cleared mid-guide; with no listener the call is dropped.
    */
   private NavCallback2 forwarder = new NavCallback2() {
      @Override
      public void onDebug(String text) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onDebug(text);
         }

      }

      @Override
      public void onToggle(boolean enabled) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onToggle(enabled);
         }

      }

      @Override
      public void onSwitch(boolean enabled) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onSwitch(enabled);
         }

      }

      @Override
      public void onHint(String text) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onHint(text);
         }

      }

      @Override
      public void onWarning(String text) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onWarning(text);
         }

      }

      @Override
      public void onNotice(String text) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onNotice(text);
         }

      }

      @Override
      public void onClear(String text) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onClear(text);
         }

      }

      @Override
      public void onError(String text) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onError(text);
         }

      }

      @Override
      public void onFlag(boolean enabled) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onFlag(enabled);
         }

      }

      @Override
      public void onStart() {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onStart();
         }

      }

      // Offset events are not passed on to the listener.
      @Override
      public void onOffset(String tag, int offset) {}

      @Override
      public void onProgress(int progress) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onProgress(progress);
         }

      }

      @Override
      public void onPathList(String tag, ArrayList<PathPoint> points) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onPathList(tag, points);
         }

      }

      @Override
      public void onDrawable(String tag, Drawable drawable) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onDrawable(tag, drawable);
         }

      }

      @Override
      public void onIndexedPoint(String tag, IndexedGeoPoint point) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onIndexedPoint(tag, point);
         }

      }

      @Override
      public void onIcon(String tag, Drawable drawable) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onIcon(tag, drawable);
         }

      }

      @Override
      public void onPayload(String tag, LaneInfo2 laneInfo) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onPayload(tag, laneInfo);
         }

      }

      @Override
      public void onRemove(String text) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onRemove(text);
         }

      }

      @Override
      public void onDismiss(String text) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onDismiss(text);
         }

      }

      @Override
      public void onMessage(String text) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onMessage(text);
         }

      }

      @Override
      public void onMapUpdate(String tag, MatchedPoint point, NavAction action) {
         // Logged under the engine tag even when no listener is set.
         NaviLog.log(NaviLog.TAG_ENGINE, "onUpdateMapView,navienginer");
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onMapUpdate(tag, point, action);
         }

      }

      @Override
      public void onPair(String first, String second) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onPair(first, second);
         }

      }

      @Override
      public void onPoint(String tag, GeoPoint point) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onPoint(tag, point);
         }

      }

      @Override
      public void onLevel(String tag, int level) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onLevel(tag, level);
         }

      }

      @Override
      public void onCount(String tag, int count) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onCount(tag, count);
         }

      }

      @Override
      public void onIndexEvent(String tag, int index) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onIndexEvent(tag, index);
         }

      }

      @Override
      public int onQuery(NavRequest request) {
         // With no listener the query answers 0.
         return NavigationController.this.listener != null?NavigationController.this.listener.onQuery(request):0;
      }

      @Override
      public void onState(NavigationEvent event) {
         if(NavigationController.this.listener != null) {
            NavigationController.this.listener.onState(event);
         }

      }
   };
   /**
    * Receives engine-level events: a status change marks the trip off-route and a route change
    * replaces the stored route.
    */
   NavListener navListener = new NavListener() {
      @Override
      public void onStatusChanged(GuidanceDataSource source) {
         // Without an off-route listener the source is not stored, so getOffRoute keeps returning
         // the previous value.
         if(NavigationController.this.offRouteListener != null) {
            NavigationController.this.offRoute = source;
            NavigationController.this.offRouteListener.onOffRoute();
         }

      }

      @Override
      public void onRouteChanged(Route newRoute) {
         // The new route becomes what getRoute returns and what the next simulated source is built
         // over.
         NavigationController.this.route = newRoute;
      }

      @Override
      public void onStop() {}
   };

   /**
    * Can be called repeatedly: each step runs only while its field is still null. Returns false
    * only when no cache path is found, as with a null context, and in that case no engine is
    * created.
    */
   public boolean init(Context context) {
      if(this.cacheDir == null) {
         this.cacheDir = this.getCacheDirectory(context);
         if(this.cacheDir == null) {
            return false;
         }

         File cache = new File(this.cacheDir);
         if(!cache.exists()) {
            // mkdirs also creates any missing parent directories.
            cache.mkdirs();
         }
      }

      // The config is attached right after creation, before any guide can start.
      if(this.engine == null) {
         this.engine = new NavFacade();
         this.engine.setConfig(this.config);
      }

      return true;
   }

   /**
    * Uses external storage when its state is "mounted", otherwise the app's internal files
    * directory, and appends TencentMapSDK/navigation; e.g. a files directory F gives
    * F/TencentMapSDK/navigation.
    */
   private String getCacheDirectory(Context context) {
      String path;
      if(context == null) {
         path = null;
      } else {
         if(!Environment.getExternalStorageState().equals("mounted")) {
            path = context.getFilesDir().getPath();
         } else {
            path = Environment.getExternalStorageDirectory().getPath();
         }

         if(path != null) {
            path = path + "/" + "TencentMapSDK" + "/" + "navigation";
         }
      }

      return path;
   }

   /**
    * Stops any running guide first, then sets mode and route before startGuide, so config reads
    * during start see simulation mode (guide mode 1) and the new route. A null route or missing
    * engine leaves everything unchanged.
    */
   public void startSimulation(Route r) {
      if(r != null && this.engine != null) {
         this.engine.stopGuide();
         this.liveLocations = false;
         this.route = r;
         this.engine.startGuide(this.route);
      }

   }

   /**
    * Same sequence as startSimulation, but with liveLocations set to true.
    */
   public void startRoute(Route r) {
      if(r != null && this.engine != null) {
         this.engine.stopGuide();
         this.liveLocations = true;
         this.route = r;
         this.engine.startGuide(this.route);
      }

   }

   /**
    * Stops guidance but keeps the engine, route, mode and location provider in place for a later
    * start.
    */
   public void stop() {
      if(this.engine != null) {
         this.engine.stopGuide();
      }

   }

   public void setListener(NavListener2 listener) {
      this.listener = listener;
   }

   public void setOffRouteListener(OffRouteListener offRouteListener) {
      this.offRouteListener = offRouteListener;
   }

   public Route getRoute() {
      return this.route;
   }

   /**
    * Source from the most recent stored off-route report, or null if none was stored.
    */
   public GuidanceDataSource getOffRoute() {
      return this.offRoute;
   }

   public void setLocationListener(TencentLocationChangedListener locationListener) {
      this.locationListener = locationListener;
   }

   /**
    * Read at call time by config.isSoundEnabled.
    */
   public void setVoiceEnabled(boolean voiceEnabled) {
      this.voiceEnabled = voiceEnabled;
   }

   /**
    * Read at call time by config.isVibrateEnabled.
    */
   public void setMuted(boolean muted) {
      this.muted = muted;
   }

   /**
    * Passed on only after config.getEngine has created the location provider in live mode; before
    * that the event is dropped.
    */
   public void notifyEvent(String name, int status, String description) {
      if(this.locationProvider != null) {
         this.locationProvider.onStatusChanged(name, status, description);
      }

   }

   /**
    * Same rule as notifyEvent: fixes are dropped until the live provider exists, and after that
    * keep reaching it even during a simulation.
    */
   public void notifyLocation(TencentLocation location, int error, String reason) {
      if(this.locationProvider != null) {
         this.locationProvider.onLocationChanged(location, error, reason);
      }

   }
}
