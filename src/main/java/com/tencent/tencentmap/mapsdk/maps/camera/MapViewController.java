/*
 * Adapts a map API's camera, projection and listener calls onto a MapGLView and its camera. The
 * public moveCamera and animateCamera read a CameraUpdate's parameter type and route it to a
 * private helper. Each helper either writes the camera directly or builds a CameraAnimation fed by
 * cameraProvider, and cameraListener applies each animation frame back to the camera.
 * Fit-to-bounds requests need the view size; while it is still zero they are stored on the view
 * and replayed by sizeCallback once the surface reports a size. Zoom math converts between zoom
 * levels, camera scale factors and a mercator plane through latLngToMercator and mercatorToLatLng,
 * and one static RenderManager is shared by every instance through the lifecycle callbacks.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;

public final class MapViewController extends MapViewBase implements MapControl,MapStateListener,SizeChangedListener {
    private MapGLView mapView = null;
    private Context context = null;
    private final GeoPoint2 pivotStart = null;
    private final GeoPoint2 pivotEnd = null;
    /**
     * One renderer for the whole process: the first constructor creates, starts and initializes
     * it, and the lifecycle methods of every instance start, pause and stop this same object.
     */
    private static RenderManager sharedRenderer = null;

    /**
     * Builds the view and hooks this controller into it. The instance field initializers for
     * sizeCallback, cameraListener and cameraProvider run before this body, so cameraListener is
     * already set when it is registered at the end. The object pool and the renderer are static
     * and are created only while still null, so later instances reuse them.
     */
    public MapViewController(ViewGroup parent, Context context){
        this.context = context;
        if(this.mapView == null){
            this.mapView = new MapGLView(this.context);
            this.mapView.chooseStorageDir(context);
        }
        if(AssetLoader.pool == null){
            AssetLoader.pool = new ObjectPool(10);
        }
        this.mapView.addOverlay(this);
        if(null == sharedRenderer) {
            sharedRenderer = new RenderManager();
            sharedRenderer.start();
            sharedRenderer.init();
        }
        this.mapView.getCamera().addListener(this.cameraListener);
    }

    /**
     * Drops the view and context. Afterwards the methods that test mapView for null do nothing,
     * and cameraProvider returns its zero or null defaults. The shared pool is released through
     * its static reference.
     */
    public void release(){
        if (mapView != null) {
            mapView.release();
            mapView = null;
        }
        if (context != null) {
            context = null;
        }
        if (AssetLoader.pool != null) {
            AssetLoader.pool.release();
        }
    }
    /**
     * Unprojects a screen pixel through the view's projector and converts the resulting GeoPoint2
     * to a LatLng through AssetLoader.
     */
    @Override
    public LatLng toLatLng(Point point) {
        ScreenPoint screenPoint = new ScreenPoint(point.x,point.y);
        GeoPoint2 g2 = mapView.getProjector().unproject(screenPoint);
        LatLng latlng = AssetLoader.toLatLng(g2);
        return latlng;
    }

    /**
     * Inverse of toLatLng; returns null once the view has been released. Projected coordinates are
     * rounded to the nearest pixel, so 120.5 becomes 121 and 120.4 becomes 120.
     */
    @Override
    public Point toScreenPoint(LatLng latLng) {
        if (this.mapView == null) {
            return null;
        }
        GeoPoint2 g2 = AssetLoader.toGeoPoint(latLng);
        ScreenPoint scPoint = this.mapView.getProjector().project(g2);
        Point p = new Point();
        p.x = (int) Math.round(scPoint.x);
        p.y = (int) Math.round(scPoint.y);
        return p;
    }

    /**
     * Unprojects the four view corners, with y growing downward so the bottom corners use
     * viewHeight, and builds bounds that enclose all four. Under tilt or bearing the corners need
     * not form a rectangle on the ground, so every corner is included rather than two.
     */
    @Override
    public VisibleRegion getVisibleRegion() {
        Point leftBottom = new Point(0,this.mapView.viewHeight);
        Point rightBottom = new Point(this.mapView.viewWidth,this.mapView.viewHeight);
        Point leftTop = new Point(0,0);
        Point rightTop = new Point(this.mapView.viewWidth,0);
        LatLng pt_lb = toLatLng(leftBottom);
        LatLng pt_rb = toLatLng(rightBottom);
        LatLng pt_lt = toLatLng(leftTop);
        LatLng pt_rt = toLatLng(rightTop);
        LatLngBounds bounds = LatLngBounds.builder().include(pt_lb).include(pt_rb).include(pt_lt).include(pt_rt).build();
        VisibleRegion region = new VisibleRegion(pt_lb,pt_rb,pt_lt,pt_rt,bounds);
        return region;
    }

    @Override
    public View getView(){
        return mapView;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        if (0 != width && 0 != height && pivotStart != null && pivotEnd == null) {

        }
    }

    /**
     * Without animation, raises the integer zoom level by one. The animated path instead hands a
     * relative zoom of +1 to a camera animation, which reads its starting state from
     * cameraProvider and reports to the callback.
     */
    private void zoomIn(boolean zoom_with_anim, TencentMap.CancelableCallback zoomIn_anim_callback) {
        if (!zoom_with_anim) {
            int result = this.mapView.getCamera().getZoomLevel() + 1;
            mapView.getCamera().setZoomLevel(result);
        } else {
            CameraAnimation animation = new CameraAnimation(10000);
            animation.zoomBy(1.0f);
            animation.setSource(cameraProvider);
            animation.setCallback(zoomIn_anim_callback);
            mapView.getCamera().animate(animation);
        }
    }

    /**
     * Mirror of zoomIn with a step of -1.
     */
    private void zoomOut(boolean zoom_with_anim, TencentMap.CancelableCallback zoomOut_anim_callback) {
        if (!zoom_with_anim) {
            int result = this.mapView.getCamera().getZoomLevel() - 1;
            mapView.getCamera().setZoomLevel(result);
        } else {
            CameraAnimation animation = new CameraAnimation(10000);
            animation.zoomBy(-1.0f);
            animation.setSource(cameraProvider);
            animation.setCallback(zoomOut_anim_callback);
            mapView.getCamera().animate(animation);
        }
    }

    /**
     * Pans by a pixel distance; a zero move on both axes returns early, so no animation or
     * callback is started. Fractions are truncated toward zero by the int casts, so 2.7 becomes 2
     * and -2.7 becomes -2.
     */
    private void scrollBy(float xPixel, float yPixel, boolean scroll_with_anim, TencentMap.CancelableCallback scroll_anim_callback) {
        if (this.mapView != null && (xPixel != 0.0F || yPixel != 0.0F)) {
            if (!scroll_with_anim) {
                mapView.getCamera().scrollBy((int)xPixel, (int)yPixel);
            } else {
                CameraAnimation animation = new CameraAnimation(10000);
                animation.scrollBy((int)xPixel, (int)yPixel);
                animation.setSource(cameraProvider);
                animation.setCallback(scroll_anim_callback);
                mapView.getCamera().animate(animation);
            }
        }
    }

    /**
     * Sets an absolute zoom level. Without animation the level is capped at the lock's zoom level
     * and turned into a scale factor of 1 / 2^(cap - level): with a cap of 20, level 18 gives
     * 0.25, and level 22 is capped to 20 and gives 1. The animated path passes the level to the
     * animation uncapped.
     */
    private void zoomToLevel(float level, boolean zoom_with_anim, TencentMap.CancelableCallback zoom_anim_callback) {
        if (this.mapView != null) {
            if (!zoom_with_anim) {
                int MaxZoomLevel = this.mapView.getLock().getZoomLevel();
                float zoomLevel = level >= MaxZoomLevel ? MaxZoomLevel : level;
                double scale = 1.0D / Math.pow(2.0D, (double)(MaxZoomLevel - zoomLevel));
                mapView.getCamera().setScaleFactor((float) scale);
            } else {
                CameraAnimation animation = new CameraAnimation(10000);
                animation.setZoom(level);
                animation.setSource(cameraProvider);
                animation.setCallback(zoom_anim_callback);
                mapView.getCamera().animate(animation);
            }

        }
    }

    /**
     * Zooms relative to the current scale. A negative delta gives 1 / 2^|delta| and a positive one
     * 1 / 0.5^delta, which is 2^delta, so -1 halves the current scale factor and +2 quadruples it.
     * A zero delta returns without touching the camera.
     */
    private void zoomBy(float zoomDelta, boolean zoom_with_anim, TencentMap.CancelableCallback zoom_anim_callback) {
        if (this.mapView != null && zoomDelta != 0.0F) {
            if (!zoom_with_anim) {
                float scale;

                if (zoomDelta < 0.0F) {
                    scale = (float)(1.0D / Math.pow(2.0D, (double)Math.abs(zoomDelta)));
                } else {
                    scale = (float)(1.0D / Math.pow(0.5D, (double)(Math.abs(zoomDelta))));
                }


                // The factor is relative, so it is multiplied onto the current scale rather than
                // replacing it.
                scale *= mapView.getCamera().getScaleFactor();

                mapView.getCamera().setScaleFactor(scale);
            } else {
                CameraAnimation animation = new CameraAnimation(10000);
                animation.zoomBy(zoomDelta);
                animation.setSource(cameraProvider);
                animation.setCallback(zoom_anim_callback);
                mapView.getCamera().animate(animation);
            }
        }
    }

    /**
     * Uses the same scale rule as zoomBy, but the camera zooms around the screen point (x, y),
     * with the view center passed as the reference. The animated path stores (x, y) as an offset,
     * which cameraListener applies around each frame.
     */
    private void zoomAround(float zoomDelta, float x, float y, boolean zoom_with_anim, TencentMap.CancelableCallback zoom_anim_callback){
        if (this.mapView != null && zoomDelta != 0.0F) {
            if (!zoom_with_anim) {
                float scale;

                if (zoomDelta < 0.0F) {
                    scale = (float)(1.0D / Math.pow(2.0D, (double)Math.abs(zoomDelta)));
                } else {
                    scale = (float)(1.0D / Math.pow(0.5D, (double)Math.abs(zoomDelta)));
                }

                mapView.getCamera().zoomAround(scale, x, y, mapView.viewWidth / 2, mapView.viewHeight / 2, null);
            } else {
                CameraAnimation animation = new CameraAnimation(10000);
                animation.setOffset((int)x,(int)y);
                animation.zoomBy(zoomDelta);
                animation.setSource(cameraProvider);
                animation.setCallback(zoom_anim_callback);
                mapView.getCamera().animate(animation);
            }
        }
    }

    /**
     * Applies a full camera position; a null position does nothing. The non-animated path writes
     * center, scale, bearing and tilt in that order, using the capped level-to-scale rule of
     * zoomToLevel. The animated path passes the zoom uncapped.
     */
    private void moveCameraTo(CameraPosition cameraPosition, boolean zoom_with_anim, TencentMap.CancelableCallback zoom_anim_callback) {
        if (this.mapView != null) {
            if (cameraPosition != null) {
                GeoPoint2 center = AssetLoader.toGeoPoint(cameraPosition.target);
                if (!zoom_with_anim) {
                    float zoom = cameraPosition.zoom;
                    int MaxZoomLevel = this.mapView.getLock().getZoomLevel();
                    float zoomLevel = zoom >= MaxZoomLevel ? MaxZoomLevel : zoom;
                    double scale = 1.0D / Math.pow(2.0D, (double)(MaxZoomLevel - zoomLevel));
                    mapView.getCamera().setCenterMicro(center.getLatMicro(), center.getLngMicro());
                    mapView.getCamera().setScale((float)scale);
                    mapView.getCamera().setBearing(cameraPosition.bearing);
                    mapView.getCamera().setTilt(cameraPosition.tilt);
                } else {
                    CameraAnimation animation = new CameraAnimation(10000);
                    if(null != center) {
                        animation.setMicroCenter(center.getLatMicro(), center.getLngMicro());
                    }
                    animation.setZoom(cameraPosition.zoom);
                    animation.setBearing(cameraPosition.bearing);
                    animation.setTilt(cameraPosition.tilt);
                    animation.setSource(cameraProvider);
                    animation.setCallback(zoom_anim_callback);
                    mapView.getCamera().animate(animation);
                }
            }
        }
    }

    /**
     * Degrees become microdegrees by truncation, so 39.9087654 becomes 39908765. The zoom is
     * converted to a scale exactly as in zoomToLevel.
     */
    private void setCenterZoom(double lat, double lng, float zoom, boolean zoom_with_anim, TencentMap.CancelableCallback zoom_anim_callback) {
        if (this.mapView != null) {
            int latMicro = (int)(lat * 1000000.0D);
            int lngMicro = (int)(lng * 1000000.0D);
            if (!zoom_with_anim) {
                int MaxZoomLevel = this.mapView.getLock().getZoomLevel();
                float zoomLevel = zoom >= MaxZoomLevel ? MaxZoomLevel : zoom;
                double scale = 1.0D / Math.pow(2.0D, (double)(MaxZoomLevel - zoomLevel));
                mapView.getCamera().setCenterMicro(latMicro, lngMicro);
                mapView.getCamera().setScale((float)scale);
            } else {
                CameraAnimation animation = new CameraAnimation(10000);
                animation.setMicroCenter(latMicro, lngMicro);
                animation.setZoom(zoom);
                animation.setSource(cameraProvider);
                animation.setCallback(zoom_anim_callback);
                mapView.getCamera().animate(animation);
            }
        }
    }

    /**
     * Moves only the center and leaves zoom, bearing and tilt as they are. Degrees become
     * truncated microdegrees as in setCenterZoom.
     */
    private void setCenter(double lat, double lng, boolean zoom_with_anim, TencentMap.CancelableCallback zoom_anim_callback) {
        if (this.mapView != null) {
            int latMicro = (int)(lat * 1000000.0D);
            int lngMicro = (int)(lng * 1000000.0D);
            if (!zoom_with_anim) {
                mapView.getCamera().setCenterMicro(latMicro, lngMicro);
            } else {
                CameraAnimation animation = new CameraAnimation(10000);
                animation.setMicroCenter(latMicro, lngMicro);
                animation.setSource(cameraProvider);
                animation.setCallback(zoom_anim_callback);
                mapView.getCamera().animate(animation);
            }
        }
    }


    /**
     * Fits bounds with equal padding on every side and resets bearing and tilt to zero. Null
     * bounds, or a null corner, do nothing.
     */
    private void fitBounds(LatLngBounds latLngBounds, int padding,boolean zoom_with_anim,TencentMap.CancelableCallback zoom_anim_callback){
        if (null != latLngBounds && null != latLngBounds.northeast && null != latLngBounds.southwest) {
            if(0 != this.mapView.viewWidth && 0 != this.mapView.viewHeight) {
                // Clears any pending deferred fit so it cannot override this one later.
                this.mapView.setSurfaceChangeListener((SizeCallback)null);
                GeoPoint2 groundPivot = new GeoPoint2();
                // computeFitZoom writes the center to use into groundPivot. That center can differ
                // from the middle of the bounds when the padding is uneven.
                float fit_zoom = this.computeFitZoom(padding,padding,padding,padding,latLngBounds.southwest, latLngBounds.northeast,groundPivot);

                int latMicro = groundPivot.getLatMicro();
                int lngMicro = groundPivot.getLngMicro();
                float zoom = fit_zoom;
                if(!zoom_with_anim){
                    mapView.getCamera().setCenterMicro(latMicro, lngMicro);
                    // The fit zoom goes through zoomToLevel, so it is capped at the lock's zoom
                    // level.
                    this.zoomToLevel(zoom,false,null);
                    mapView.getCamera().setBearing(0.0D);
                    mapView.getCamera().setTilt(0.0D);
                }else {
                    CameraAnimation animation = new CameraAnimation(10000);
                    animation.setBearing(0.0F);
                    animation.setTilt(0.0F);
                    animation.setMicroCenter(latMicro, lngMicro);
                    animation.setZoom(zoom);
                    animation.setSource(cameraProvider);
                    animation.setCallback(zoom_anim_callback);
                    mapView.getCamera().animate(animation);
                }
            }else{
                // The view has no size yet: keep the request and apply it once the size is known.
                this.mapView.pivotLatLng = latLngBounds.southwest;
                this.mapView.pivotLatLng2 = latLngBounds.northeast;
                this.mapView.fitPadding = padding;
                this.mapView.animationCallback = zoom_anim_callback;
                this.mapView.setSurfaceChangeListener(sizeCallback);
            }
        }
    }

    /**
     * Sets bearing and tilt together, either directly or as one animation carrying both.
     */
    private void setBearingTilt(float bearing, float tilt, boolean zoom_with_anim, TencentMap.CancelableCallback zoom_anim_callback){

        if (zoom_with_anim) {
            CameraAnimation animation = new CameraAnimation(10000);
            animation.setBearing(bearing);
            animation.setTilt(tilt);
            animation.setSource(cameraProvider);
            animation.setCallback(zoom_anim_callback);
            mapView.getCamera().animate(animation);
        } else {
            mapView.getCamera().setBearing(bearing);
            mapView.getCamera().setTilt(tilt);
        }
    }

    /**
     * Same as fitBounds, but with a separate padding for each side. The deferred branch stores all
     * four values on the view so sizeCallback can replay them.
     */
    private void fitBoundsWithPadding(LatLngBounds latLngBounds, int left,int right, int top, int bottom,boolean zoom_with_anim,TencentMap.CancelableCallback zoom_anim_callback){
        if (null != latLngBounds && null != latLngBounds.northeast && null != latLngBounds.southwest) {
            if(0 != this.mapView.viewWidth && 0 != this.mapView.viewHeight) {
                // As in fitBounds, a stale deferred fit must not run after this one.
                this.mapView.setSurfaceChangeListener((SizeCallback)null);

                GeoPoint2 groundPivot = new GeoPoint2();
                float fit_zoom = this.computeFitZoom(left,right,top,bottom,latLngBounds.southwest, latLngBounds.northeast,groundPivot);


                int latMicro = groundPivot.getLatMicro();
                int lngMicro = groundPivot.getLngMicro();
                float zoom = fit_zoom;
                if(!zoom_with_anim){
                    mapView.getCamera().setCenterMicro(latMicro, lngMicro);
                    this.zoomToLevel(zoom,false,null);
                    mapView.getCamera().setBearing(0.0D);
                    mapView.getCamera().setTilt(0.0D);
                }else {
                    CameraAnimation animation = new CameraAnimation(10000);
                    animation.setBearing(0.0F);
                    animation.setTilt(0.0F);
                    animation.setMicroCenter(latMicro, lngMicro);
                    animation.setZoom(zoom);
                    animation.setSource(cameraProvider);
                    animation.setCallback(zoom_anim_callback);
                    mapView.getCamera().animate(animation);
                }
            }else{
                // The view has no size yet: keep the request and apply it once the size is known.
                this.mapView.pivotLatLng = latLngBounds.southwest;
                this.mapView.pivotLatLng2 = latLngBounds.northeast;
                this.mapView.padLeft = left;
                this.mapView.padRight = right;
                this.mapView.padTop = top;
                this.mapView.padBottom = bottom;
                this.mapView.animationCallback = zoom_anim_callback;
                this.mapView.setSurfaceChangeListener(sizeCallback);
            }
        }
    }

    /**
     * Reads center, bearing, tilt and fractional zoom from the camera. A negative bearing is
     * wrapped into the positive range: -90 gives -90 % 360 + 360 = 270.
     */
    @Override
    public CameraPosition getCameraPosition() {
        GeoPoint2 center = this.mapView.getCamera().getCenter();
        LatLng latlng = AssetLoader.toLatLng(center);
        float bearing = (float)this.mapView.getCamera().getBearing();
        if(bearing < 0.0F) {
            bearing = bearing % 360.0F + 360.0F;
        }

        float tilt = (float)this.mapView.getCamera().getTilt();
        float zoom = this.getCurrentZoom();
        return CameraPosition.builder().zoom(zoom).target(latlng).bearing(bearing).tilt(tilt).build();
    }

    /**
     * Returns the lock's integer zoom level, which the scale factors in this class are measured
     * against. It is not the fractional zoom that getCurrentZoom gives.
     */
    @Override
    public float getZoomLevel() {
        float zoomLevel =  this.mapView.getLock().getZoomLevel();
        return zoomLevel;
    }

    @Override
    public float getMaxZoomLevel() {
        float maxZoomLevel =  this.mapView.getLock().getMaxZoomLevel();
        return maxZoomLevel;
    }

    /**
     * Reads the update's type and runs the matching helper without animation or callback. Types 0
     * and 1 step the zoom and 2 pans; 3 to 5 zoom to a level, by a delta or around a point; 6
     * applies a full position; 7 and 9 set the center from two different parameter fields; 8 sets
     * center and zoom; 10 and 11 fit bounds with uniform or per-side padding; 12 sets bearing and
     * tilt. Any other type, and a null update or parameter block, is ignored.
     */
    @Override
    public void moveCamera(CameraUpdate cameraUpdate) {
        if (null != cameraUpdate) {
            CameraParams param = cameraUpdate.getParams();
            if (param != null) {
                switch(param.type) {
                    case 0:
                        zoomIn(false, null);
                        break;
                    case 1:
                        zoomOut(false, null);
                        break;
                    case 2:
                        this.scrollBy(param.scrollX, param.scrollY, false, null);
                        break;
                    case 3:
                        this.zoomToLevel(param.zoomLevel, false, null);
                        break;
                    case 4:
                        this.zoomBy(param.zoomDelta, false, null);
                        break;
                    case 5:
                        // Type 5 reads pivotPoint, so that field must be set for this type.
                        this.zoomAround(param.zoomAroundDelta,param.pivotPoint.x,param.pivotPoint.y, false, null);
                        break;
                    case 6:
                        this.moveCameraTo(param.cameraPosition, false, null);
                        break;
                    case 7:
                        this.setCenter(param.center.latitude, param.center.longitude, false, null);
                        break;
                    case 8:
                        this.setCenterZoom(param.centerWithZoom.latitude, param.centerWithZoom.longitude, param.zoomWithCenter, false, null);
                        break;
                    case 9:
                        this.setCenter(param.centerLat, param.centerLng, false, null);
                        break;
                    case 10:
                        this.fitBoundsWithPadding(param.bounds, param.padding, param.padding, param.padding, param.padding,false ,null);
                        break;
                    case 11:
                        this.fitBoundsWithPadding(param.bounds, param.padLeft, param.padRight, param.padTop, param.padBottom,false ,null);
                        break;
                    case 12:
                        this.setBearingTilt(param.bearing, param.tilt,false ,null);
                        break;

                }
            }
        }

    }

    /**
     * Same type table as moveCamera, but every helper is asked to animate and receives the
     * caller's callback.
     */
    @Override
    public void animateCamera(CameraUpdate cameraUpdate, TencentMap.CancelableCallback cancelableCallback) {
        if (null != cameraUpdate) {
            CameraParams param = cameraUpdate.getParams();
            if (param != null) {
                switch(param.type) {
                    case 0:
                        zoomIn(true, cancelableCallback);
                        break;
                    case 1:
                        zoomOut(true, cancelableCallback);
                        break;
                    case 2:
                        this.scrollBy(param.scrollX, param.scrollY, true, cancelableCallback);
                        break;
                    case 3:
                        this.zoomToLevel(param.zoomLevel, true, cancelableCallback);
                        break;
                    case 4:
                        this.zoomBy(param.zoomDelta, true, cancelableCallback);
                        break;
                    case 5:
                        this.zoomAround(param.zoomAroundDelta,param.pivotPoint.x,param.pivotPoint.y, true, cancelableCallback);
                        break;
                    case 6:
                        this.moveCameraTo(param.cameraPosition, true, cancelableCallback);
                        break;
                    case 7:
                        this.setCenter(param.center.latitude, param.center.longitude, true, cancelableCallback);
                        break;
                    case 8:
                        this.setCenterZoom(param.centerWithZoom.latitude, param.centerWithZoom.longitude, param.zoomWithCenter, true, cancelableCallback);
                        break;
                    case 9:
                        this.setCenter(param.centerLat, param.centerLng, true, cancelableCallback);
                        break;
                    case 10:
                        this.fitBoundsWithPadding(param.bounds, param.padding, param.padding, param.padding, param.padding,true ,cancelableCallback);
                        break;
                    case 11:
                        this.fitBoundsWithPadding(param.bounds, param.padLeft, param.padRight, param.padTop, param.padBottom,true ,cancelableCallback);
                        break;
                    case 12:
                        this.setBearingTilt(param.bearing, param.tilt,true ,cancelableCallback);
                        break;
                }
            }
        }

    }

    @Override
    public void stopAnimation() {
        this.mapView.getCamera().stopAnimations();
    }

    /**
     * Type 2 turns satellite mode on and type 1 turns it off, both on the camera and in
     * AssetLoader's global state. Any other value leaves both unchanged.
     */
    @Override
    public void setMapType(int mapType) {
        if (mapType == 2) {
            this.mapView.getCamera().setSatelliteMode(true);
            AssetLoader.setSatelliteMode(true);
        } else if (mapType == 1) {
            this.mapView.getCamera().setSatelliteMode(false);
            AssetLoader.setSatelliteMode(false);
        }

    }

    /**
     * Reports only 1 or 2, derived from the camera's satellite flag.
     */
    @Override
    public int getMapType() {
        return this.mapView.getCamera().isSatelliteMode() ? 2 : 1;
    }

    /**
     * The lock object also supplies the zoom levels used elsewhere in this class; here only its
     * locked flag changes.
     */
    @Override
    public void setInteractionLocked(boolean locked) {
        this.mapView.getLock().setLocked(locked);
    }

    @Override
    public boolean isInteractionLocked() {
        return this.mapView.getLock().isLocked();
    }

    public Context getContext() {
        return context;
    }


    /**
     * Replays a fit request that arrived while the view had no size. It acts only once both
     * dimensions are non-zero. It then unregisters itself, computes zoom and center from the
     * stored corners and padding, and always animates, even when the original request was not
     * animated. All stored state is cleared afterwards, so a later size change cannot repeat the
     * fit.
     */
    private MapViewController.SizeCallback sizeCallback = new MapViewController.SizeCallback() {
        @Override
        public void onSizeReady() {
            if (0 != mapView.viewWidth && 0 != mapView.viewHeight) {
                // Unregistering first keeps a further size notification from running this again.
                mapView.setSurfaceChangeListener((SizeCallback) null);
                if (null != mapView.pivotLatLng && null != mapView.pivotLatLng2) {
                    GeoPoint2 groundPivot = new GeoPoint2();
                    float zoom;
                    if (mapView.padLeft != 0 || mapView.padRight != 0 || mapView.padTop != 0 || mapView.padBottom != 0) {
                        zoom = computeFitZoom(mapView.padLeft,
                                mapView.padRight,
                                mapView.padTop,
                                mapView.padBottom,
                                mapView.pivotLatLng,
                                mapView.pivotLatLng2,
                                groundPivot);
                    } else {
                        zoom = computeFitZoom(0, 0, 0, 0, mapView.pivotLatLng, mapView.pivotLatLng2, groundPivot);
                    }

                    TencentMap.CancelableCallback callback = mapView.animationCallback;
                    int latMicro = groundPivot.getLatMicro();
                    int lngMicro = groundPivot.getLngMicro();
                    CameraAnimation animation = new CameraAnimation(10000);
                    animation.setBearing(0.0F);
                    animation.setTilt(0.0F);
                    animation.setMicroCenter(latMicro, lngMicro);
                    animation.setZoom(zoom);
                    animation.setSource(cameraProvider);
                    animation.setCallback(callback);
                    mapView.getCamera().animate(animation);
                    // Resets the stored fields to the values that mean no fit is pending.
                    mapView.pivotLatLng = null;
                    mapView.pivotLatLng2 = null;
                    mapView.padLeft = 0;
                    mapView.padRight = 0;
                    mapView.padTop = 0;
                    mapView.padBottom = 0;
                    mapView.animationCallback = null;
                }
            }
        }
    };

    /**
     * Applies each property carried by a CameraAnimation frame to the camera in a fixed order: an
     * offset shift, pixel center, zoom, geographic center, bearing, tilt, and then the opposite
     * offset shift. Frames of any other type or class are ignored.
     */
    private MapCamera2.Listener cameraListener = new MapCamera2.Listener() {
        @Override
        public void onAnimation(MapAnimation anim) {
            if (anim.type == 10000 && anim instanceof CameraAnimation) {
                CameraAnimation animation = (CameraAnimation)anim;
                // Shifts the center by (half view - offset) before the other properties are set;
                // the matching block at the end shifts by (offset - half view). With a 1080x1920
                // view and an offset of (540, 960), both shifts are zero.
                if (animation.hasOffset()) {
                    int offsetX = animation.getOffsetX();
                    int offsetY = animation.getOffsetY();
                    mapView.getCamera().setCenter((double)(mapView.viewWidth / 2 - offsetX), (double)(mapView.viewHeight / 2 - offsetY));
                }

                if (animation.hasPixelCenter()) {
                    int pixelX = animation.getPixelCenterX();
                    int pixelY = animation.getPixelCenterY();
                    mapView.getCamera().setCenter((double)pixelX, (double)pixelY);
                }

                if (animation.hasZoom()) {
                    float scaleFactor = animation.getZoom();
                    mapView.getCamera().setZoom(scaleFactor);
                }

                if (animation.hasMicroCenter()) {
                    int latMicro = animation.getMicroCenterLat();
                    int lngMicro = animation.getMicroCenterLng();
                    mapView.getCamera().setCenterMicro(latMicro, lngMicro);
                    // When the frame carries the map-offset flag, the new center is also passed to
                    // the view as a pixel offset.
                    if (animation.hasMapOffset()) {
                        mapView.setPixelOffset(latMicro, lngMicro);
                    }
                }

                if (animation.hasBearing()) {
                    double bearing = (double)animation.getBearing();
                    mapView.getCamera().setBearing(bearing);
                }

                if (animation.hasTilt()) {
                    double tilt = (double)animation.getTilt();
                    mapView.getCamera().setTilt(tilt);
                }

                if (animation.hasOffset()) {
                    int offsetX = animation.getOffsetX();
                    int offsetY = animation.getOffsetY();
                    mapView.getCamera().setCenter((double)(offsetX - mapView.viewWidth / 2), (double)(offsetY - mapView.viewHeight / 2));
                }

            }
        }
    };

    @Override
    void onCreate() {

    }
    /**
     * Resumes the view and restarts the shared renderer. Because the renderer is static, this
     * affects every instance.
     */
    @Override
    void onResume() {
        this.mapView.onResume();
        sharedRenderer.start();
    }

    /**
     * Pauses the view and the shared renderer. Because the renderer is static, this affects every
     * instance.
     */
    @Override
    void onPause(){
        this.mapView.onPause();
        sharedRenderer.pause();
    }
    /**
     * Stops the renderer shared by all instances, then calls the view's onSurfaceReady.
     */
    @Override
    void onDestroy(){
        sharedRenderer.stop();
        this.mapView.onSurfaceReady();
    }

    /**
     * Supplies the live camera state that animations start from. Every getter returns 0 or null
     * once mapView has been released, and post drops the runnable when there is no view or
     * handler, so an animation that outlives the view reads neutral values.
     */
    private CameraAnimation.Source cameraProvider = new CameraAnimation.Source() {
        @Override
        public float getZoom() {
            return mapView == null ? 0.0f : mapView.getCamera().getScaleFactor();
        }

        @Override
        public int getZoomLevel() {
            return mapView == null ? 0 : mapView.getLock().getZoomLevel();
        }

        @Override
        public GeoPoint2 getCenter() {
            return mapView == null ? null : mapView.getCamera().getCenter();
        }

        @Override
        public float getBearing() {
            return mapView == null ? 0.0f : (float) mapView.getCamera().getBearing();
        }

        @Override
        public float getTilt() {
            return mapView == null ? 0.0f : (float) mapView.getCamera().getTilt();
        }

        // Gives the fractional zoom from getCurrentZoom, whereas getZoom returns the raw scale
        // factor.
        @Override
        public float getCurrentZoom() {
            return mapView == null ? 0.0f : MapViewController.this.getCurrentZoom();
        }

        @Override
        public GeoPoint2 getPivot() {
            return mapView == null ? null : mapView.getCenterPoint();
        }

        @Override
        public void post(Runnable runnable) {
            if (null == runnable || null == mapView || null == mapView.handler) {
                return;
            }
            mapView.handler.post(runnable);
        }
    };
    @Override
    void onAttach() {

    }
    @Override
    void onDetach() {

    }

    @Override
    void setOnMapClickListener(TencentMap.OnMapClickListener listener) {
        this.mapView.mapClickListener = listener;
    }

    @Override
    void setOnMapLongClickListener(TencentMap.OnMapLongClickListener listener) {
        this.mapView.mapLongClickListener = listener;
    }

    @Override
    void setOnMarkerClickListener(TencentMap.OnMarkerClickListener listener) {
        this.mapView.markerClickListener = listener;
    }
    @Override
    void setOnInfoWindowClickListener(TencentMap.OnInfoWindowClickListener listener){
        this.mapView.infoWindowClickListener = listener;
    }

    /**
     * Also tells the view whether a listener is now set, with null counting as none.
     */
    @Override
    void setOnCameraChangeListener(TencentMap.OnCameraChangeListener listener){
        this.mapView.cameraChangeListener = listener;
        this.mapView.setCameraListenerActive(listener != null);
    }

    /**
     * Delegates with a zoom of 0.
     */
    @Override
    void animateTo(LatLng latLng, float rotate, float tilt,boolean follow) {
        animateTo(latLng, rotate, tilt, 0f,follow);
    }

    /**
     * Builds a follow animation with a duration of 1000 and the given center, zoom, bearing and
     * tilt. The offset comes from the view's center when follow is true and from its pivot
     * otherwise. Running animations are stopped first so this one replaces them.
     */
    @Override
    void animateTo(LatLng latLng, float rotate, float tilt, float zoom,boolean follow) {
        CameraAnimation animation = new CameraAnimation(10000);
        animation.setMicroCenter((int) (latLng.latitude * 1000000.0f), (int) (latLng.longitude * 1000000.0f));
        animation.setZoom(zoom);
        animation.setBearing(rotate);
        animation.setTilt(tilt);
        animation.setSource(cameraProvider);
        animation.setFollow(true);
        animation.setDuration(1000);
        if(follow) {
            animation.setOffset(this.mapView.getCenterX(), this.mapView.getCenterY());
        }else{
            animation.setOffset(this.mapView.getPivotX(), this.mapView.getPivotY());
        }

        mapView.getCamera().stopAnimations();
        mapView.getCamera().animate(animation);
    }

    private float estimateZoom(int width, int height, GeoPoint2 pt1, GeoPoint2 pt2, boolean scrollTo) {
        return 0;
    }

    /**
     * Converts both points to truncated microdegrees and passes them, with the view size, to
     * estimateZoom.
     */
    @Override
    float calcZoomBetween(LatLng pt1, LatLng pt2) {
        GeoPoint2 groundPivot1 = new GeoPoint2((int) (pt1.latitude * 1000000.0d), (int) (pt1.longitude * 1000000.0d));
        GeoPoint2 groundPivot2 = new GeoPoint2((int) (pt2.latitude * 1000000.0d), (int) (pt2.longitude * 1000000.0d));
        return estimateZoom(this.mapView.viewWidth, this.mapView.viewHeight, groundPivot1, groundPivot2, false);
    }

    @Override
    void takeSnapshot(Handler handler, Bitmap.Config config) {
        mapView.requestSnapshot(handler, config);
    }

    @Override
    public void setLabelStyle(int style) {
        mapView.labelLayer.setStyle(style);
    }

    @Override
    void addLabel(int labelId) {
        mapView.labelLayer.addLabel(labelId, context);
    }
    /**
     * Requests a frame so the removal is drawn without waiting for another redraw.
     */
    @Override
    void removeLabel(int labelId){
        mapView.labelLayer.removeLabel(labelId, context);
        mapView.getCamera().requestFrame();
    }

    /**
     * Returns null for a null point. Otherwise the lock does the lookup on the point's GeoPoint2
     * form.
     */
    @Override
    String getAreaCode(LatLng pt) {
        if(null == pt){
            return null;
        }
        GeoPoint2 p = AssetLoader.toGeoPoint(pt);
        String code = mapView.getLock().getAreaCode(p);
        return code;
    }
    @Override
    void setLabelsEnabled(boolean visible) {
        if(null != this.mapView) {
            this.mapView.setLabelsEnabled(visible);
        }
    }
    @Override
    void setGestureListener(TencentMapGestureListener listener) {
        if(null != this.mapView){
            this.mapView.setGestureListener(listener);
        }
    }
    @Override
    void setSelectionVisible(boolean visible){
        if(null != mapView){
            mapView.setSelectionVisible(visible);
        }
    }
    /**
     * Requests a frame so the new order is drawn.
     */
    @Override
    void setOverlayOrder(int overlay, float order) {
        if(null != mapView){
            mapView.labelLayer.setOrder(overlay,order,this.getContext());
            mapView.getCamera().requestFrame();
        }
    }
    /**
     * Returns 0 when there is no view or no label layer.
     */
    @Override
    float getOverlayOrder(int overlay) {
        if(null != mapView && null != mapView.labelLayer){
            return mapView.labelLayer.getOrder(overlay);
        }
        return 0;
    }

    /**
     * Clamps each ratio to [0, 1], turns it into a pixel offset within the view and stores the
     * ratios on the view, where computeZoom reads them back. For example, x = 0.5 and y = 1.3 on a
     * 1080x1920 view give (540, 1920) after y is clamped to 1.
     */
    @Override
    void setCenterRatio(float x, float y) {
        if(null != this.mapView){
            if (x < 0.0f) {
                x = 0.0f;
            } else if ((double) x > 1.0d) {
                x = 1.0f;
            }
            if (y < 0.0f) {
                y = 0.0f;
            } else if ((double) y > 1.0d) {
                y = 1.0f;
            }
            int centerX = (int) (this.mapView.viewWidth * x);
            int centerY = (int) (this.mapView.viewHeight * y);
            this.mapView.setCenterOffset(centerX, centerY);
            mapView.centerRatioX = x;
            mapView.centerRatioY = y;
        }
    }

    @Override
    void setCompassOffsetY(int offset) {
        if(null != mapView){
            mapView.setCompassOffsetY(offset);
        }
    }

    @Override
    String getVersion() {
        return "2.0.32";
    }

    @Override
    int verify(byte[] key, String name) {
        return -1;
    }

    @Override
    void setOnCompassClickListener(TencentMap.OnCompassClickedListener listener) {
        if(null != mapView){

            this.mapView.compassClickListener = listener;
        }
    }

    /**
     * Callback the view uses to report that its surface has a size; sizeCallback is the
     * implementation registered for deferred fits.
     */
    public interface SizeCallback {
        void onSizeReady();
    }

    /**
     * Projects a point onto a square mercator plane 2.68435456E08 units wide, with longitude -180
     * at 0 and the equator in the middle; y grows northward, unlike screen y. Longitude 90 gives x
     * = 67108864 + 134217728 = 201326592. The sine of latitude is clamped to ±0.9999 so the log
     * stays finite near the poles, which caps latitude at about ±89.2 degrees. The given point is
     * reused when non-null.
     */
    public ScreenPoint latLngToMercator(GeoPoint2 lnglat, ScreenPoint point) {
        double l = 2.68435456E08 / 2.0D;
        double lnglatLat = (double)lnglat.getLatMicro() / 1000000.0D;
        double lnglatLng = (double)lnglat.getLngMicro() / 1000000.0D;
        double sinLat = Math.min(Math.max(Math.sin(lnglatLat * 0.017453292519943295D), -0.9999D), 0.9999D);
        double mercX = 2.68435456E08 / 360.0D * lnglatLng + l;
        double mercY = 2.68435456E08 / 6.283185307179586D * Math.log((1.0D + sinLat) / (1.0D - sinLat)) * 0.5D + l;
        if(null == point) {
            point = new ScreenPoint();
        }

        point.set(mercX, mercY);
        return point;
    }

    /**
     * Estimates a zoom that shows the box between min and max inside the view, allowing for tilt.
     * Spans are measured on the mercator plane, so a span equal to the available pixels gives zoom
     * 20, and each doubling lowers the zoom by one: a 4000-unit width in a 1000-pixel view gives
     * log2(4) = 2 and zoom 18. Negative logs are clamped to 0, so the result never exceeds 20.
     * Returns 0 when the view has no size or a corner is null.
     */
    public float calcZoomForBounds(float angle, int topOffset, int bottomOffset, LatLng min, LatLng max) {
        int viewWidth = this.mapView.viewWidth;
        int viewHeight = this.mapView.viewHeight;
        if(viewWidth != 0 && viewHeight != 0 && min != null && max != null){
            GeoPoint2 latLng_min = AssetLoader.toGeoPoint(min);
            GeoPoint2 latLng_max = AssetLoader.toGeoPoint(max);
            ScreenPoint pixelSize = latLngToMercator(latLng_min,null);
            ScreenPoint pixelSizeMax = latLngToMercator(latLng_max,null);
            double pixel_x = pixelSizeMax.x - pixelSize.x;

            if(pixel_x < 0){
                pixel_x = Math.abs(pixel_x);
            }
            double pixel_y = pixelSizeMax.y - pixelSize.y;
            if(pixel_y < 0){
                pixel_y = Math.abs(pixel_y);
            }
            double width = pixel_x * 1.0D;
            double height = pixel_y * 1.0D;
            // At 90 degrees the cosine is 0 and the height division below would have no finite
            // result, so the angle is pulled back to 89.
            if(angle == 90.0F) {
                angle = 89.0F;
            }
            // Cosine of the tilt angle: 60 degrees gives 0.5, which doubles dh below.
            double lat_pivot = Math.cos((double)angle * 3.141592653589793D / 180.0D);

            // Visible height, stretched by the tilt of the camera.
            int dh = (int)((double)(viewHeight - topOffset - bottomOffset) / lat_pivot);

            // A non-positive height, such as offsets larger than the view, is replaced by 1 so the
            // log below stays defined.
            int bottom_limit = dh;
            if(dh <= 0) {
                bottom_limit = 1;
            }

            int dw = viewWidth;
            int top_limit = dw;
            if(viewWidth <= 0) {
                top_limit = 1;
            }

            double l12 = Math.log(width / (double)top_limit) / Math.log(2.0D);
            double l22 = Math.log(height / (double)bottom_limit) / Math.log(2.0D);
            l12 = l12 < 0.0D?0.0D:l12;
            l22 = l22 < 0.0D?0.0D:l22;
            double maxLevel = Math.max(l12, l22);
            float zoom = (float)(20.0D - maxLevel);
            return zoom;
        }
        return 0.0F;
    }

    /**
     * Fits the box between two corners into the view minus padding, in the same way as
     * calcZoomForBounds but without tilt and without clamping negative logs, so a box smaller than
     * the padded view yields a zoom above 20. When pivot is given, it receives the center the
     * camera should use so the box lands in the middle of the padded area. Returns 0 for a view
     * with no size or a null corner, and then leaves pivot untouched.
     */
    public float computeFitZoom(int left_padding, int right_padding, int top_padding, int bottom_padding,LatLng leftLocation, LatLng rightLocation, GeoPoint2 pivot){
        int viewWidth = this.mapView.viewWidth;
        int viewHeight = this.mapView.viewHeight;
        if(viewWidth != 0 && viewHeight != 0 && leftLocation != null && rightLocation != null){
            GeoPoint2 latLng_min = AssetLoader.toGeoPoint(leftLocation);
            GeoPoint2 latLng_max = AssetLoader.toGeoPoint(rightLocation);
            ScreenPoint pixelSize = latLngToMercator(latLng_min,null);
            ScreenPoint pixelSizeMax = latLngToMercator(latLng_max,null);
            double pixel_x = pixelSizeMax.x - pixelSize.x;
            if(pixel_x < 0){
                pixel_x = Math.abs(pixel_x);
            }
            double pixel_y = pixelSizeMax.y - pixelSize.y;
            if(pixel_y < 0){
                pixel_y = Math.abs(pixel_y);
            }
            double width = pixel_x * 1.0D;
            double height = pixel_y * 1.0D;
            // Padding wider than the view leaves at least 1 pixel, so the division stays defined.
            int bottom_limit = (viewHeight - top_padding - bottom_padding);
            if(bottom_limit <= 0) {
                bottom_limit = 1;
            }

            int top_limit = (viewWidth - left_padding - right_padding);
            if(top_limit <= 0) {
                top_limit = 1;
            }

            double l1 = Math.log(width / (double)top_limit) / Math.log(2.0D);
            double l2 = Math.log(height / (double)bottom_limit) / Math.log(2.0D);
            double maxLevel = Math.max(l1, l2);
            float result = (float)(20.0D - maxLevel);
            if(pivot != null){
                // Shift the middle of the bounds by the padding difference, in mercator units.
                double pivx = (leftLocation.latitude + rightLocation.latitude) / 2.0D;
                double pivy = (leftLocation.longitude + rightLocation.longitude) / 2.0D;
                LatLng pivotLatLng = new LatLng(pivx,pivy);
                // At the fitted zoom each pixel is 2^maxLevel mercator units, and half the padding
                // difference is the shift. With left 100, right 0 and maxLevel 1, the x shift is
                // -100 units. That moves the center west, so the box appears right of the screen
                // center, away from the larger left padding.
                double pivX = (double)(right_padding - left_padding) * Math.pow(2.0D, maxLevel) / 2.0D;
                // Mercator y grows northward, so more top padding than bottom padding gives a
                // positive shift. This moves the center north and pushes the box down the screen.
                double pivY = (double)(top_padding - bottom_padding) * Math.pow(2.0D, maxLevel) / 2.0D;
                ScreenPoint ptm = latLngToMercator(AssetLoader.toGeoPoint(pivotLatLng),null);
                ptm.x += pivX;
                ptm.y += pivY;
                GeoPoint2 gPoint = mercatorToLatLng(ptm,null);
                pivot.setLatMicro(gPoint.getLatMicro());
                pivot.setLngMicro(gPoint.getLngMicro());
            }

            return result;
        }

        return 0.0F;
    }

    /**
     * Inverse of latLngToMercator: the exponential undoes the log and recovers the sine of
     * latitude. A y at the middle of the plane gives latitude 0, and an x at the middle gives
     * longitude 0. Results are truncated to microdegrees and written into result, or into a new
     * point when result is null.
     */
    private GeoPoint2 mercatorToLatLng(ScreenPoint pt, GeoPoint2 result) {
        double l = 2.68435456E08 / 2.0D;
        double lng = (pt.x - l) / (2.68435456E08 / 360.0D);
        double lat = Math.asin(1.0D - 2.0D / (Math.pow(Math.E, (pt.y - l) / 0.5D / (2.68435456E08 / 6.283185307179586D)) + 1.0D)) * 180.0D / Math.PI;
        if(result == null) {
            result = new GeoPoint2(0, 0);
        }

        result.setLatMicro((int)(lat * 1000000.0D));
        result.setLngMicro((int)(1000000.0D * lng));
        return result;
    }

    /**
     * Combines the integer zoom level with the camera scale: level 18 with scale 0.5 gives 18 +
     * log2(0.5) = 17.
     */
    public float getCurrentZoom() {
        return (float)((float)this.mapView.getCamera().getZoomLevel() + Math.log(this.mapView.getCamera().getScale()) / Math.log(2.0D));
    }
    /**
     * Gives the zoom for bounds while leaving y pixels at the top and everything below the pivot
     * line at the bottom. With follow, the view center supplies the pivot line; without follow,
     * the view pivot is used and the tilt is ignored. Height 1920 with pivot y 960 gives a bottom
     * offset of 960. A negative pivot y falls back to half the view width, and null bounds give 0.
     */
    @Override
    float estimateBoundsZoom(LatLngBounds bounds, float tilt,int y, boolean follow) {
        if (bounds == null) {
            return 0.0f;
        }
        int pivotY = follow ? this.mapView.getCenterY() : this.mapView.getPivotY();
        if (!follow) {
            tilt = 0.0f;
        }
        if (pivotY < 0) {
            pivotY = this.mapView.viewWidth / 2;
        }
        float zoom = calcZoomForBounds(tilt, y, this.mapView.viewHeight - pivotY, bounds.southwest, bounds.northeast);
        return zoom;
    }
    /**
     * Refines a zoom for two points. Starting from calcZoomForBounds' estimate, with the camera
     * centered on point1 at the given bearing and tilt, it projects point2 at steps of 0.1 up to
     * the lock's zoom level. It returns the first zoom at which point2 falls outside x in [0, w]
     * and y in [y, h]. If point2 stays inside, the loop ends just past the lock's level. A null
     * point gives 0.
     */
    @Override
    float computeZoom(LatLng point1, LatLng point2, float tilt, float rotate, int y, boolean follow) {
        if (point1 == null || point2 == null) {
            return 0.0f;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(point1);
        builder.include(point2);
        int pivotY = follow ? this.mapView.getCenterY() : this.mapView.getPivotY();
        if (!follow) {
            tilt = 0.0f;
        }
        if (pivotY < 0) {
            pivotY = this.mapView.viewWidth / 2;
        }
        float maxZoom = calcZoomForBounds(tilt, y, this.mapView.viewHeight - pivotY, builder.build().southwest, builder.build().northeast);
        int latMicro = (int) (point1.latitude * 1000000.0d);
        int lngMicro = (int) (point1.longitude * 1000000.0d);
        // Trial zooms are set on this event and projected through a projector built from it.
        MapEvent event = this.mapView.getCamera().createEvent();
        event.setMicroCenter(latMicro, lngMicro);
        event.setBearing(rotate);
        event.setTilt(tilt);
        Projector projector = new Projector(event, this.mapView.getProjection());
        float minZoom = (float) this.mapView.getLock().getZoomLevel();
        int w = this.mapView.viewWidth;
        int h = this.mapView.viewHeight;
        GeoPoint2 point = new GeoPoint2((int) (point2.latitude * 1000000.0d), (int) (point2.longitude * 1000000.0d));
        // The pivot is given relative to the middle of the view, so ratios of 0.5 map to 0.
        event.setPivot(this.mapView.centerRatioX - 0.5f, this.mapView.centerRatioY - 0.5f);
        float result = maxZoom;
        // Zoom in step by step until the second point leaves the visible area.
        while (result <= minZoom) {
            event.setScale((float) (1.0d / Math.pow(2.0d, (double) (((float) this.mapView.getLock().getZoomLevel()) - result))));
            ScreenPoint screen = projector.project(point);
            // screen.y is compared with y rather than 0, so the top band reserved by the caller
            // counts as outside.
            if (screen.x < 0.0d || screen.x > ((double) w) || screen.y < ((double) y) || screen.y > ((double) h)) {
                break;
            }
            result = (float) (((double) result) + 0.1d);
        }
        return result;
    }
    /**
     * Wraps computeFitZoom for LatLng callers. The microdegree pivot is written back in degrees
     * into the caller's object, so 39908765 becomes 39.908765. A null pivot still gets the zoom
     * returned.
     */
    @Override
    float computeFitZoomTo(int left, int right,int top, int bottom, LatLng leftBottom, LatLng rightTop, LatLng pivot) {
        GeoPoint2 mPivot = new GeoPoint2();
        float fitZoom = computeFitZoom(left, right, top, bottom, leftBottom, rightTop, mPivot);
        if (pivot != null) {
            pivot.latitude = ((double) mPivot.getLatMicro()) / 1000000.0d;
            pivot.longitude = ((double) mPivot.getLngMicro()) / 1000000.0d;
        }
        return fitZoom;
    }

    /**
     * Clamps the ratios as setCenterRatio does, but sets the view's pivot offset and stores the
     * pivot ratios.
     */
    @Override
    void setPivotRatio(float x, float y) {
        if (this.mapView != null) {
            if (x < 0.0f) {
                x = 0.0f;
            } else if (((double) x) > 1.0d) {
                x = 1.0f;
            }
            if (y < 0.0f) {
                y = 0.0f;
            } else if (((double) y) > 1.0d) {
                y = 1.0f;
            }
            int pivotX = (int) (((float) this.mapView.viewWidth) * x);
            int pivotY = (int) (((float) this.mapView.viewHeight) * y);
            this.mapView.setPivotOffset(pivotX, pivotY);
            this.mapView.pivotRatioX = x;
            this.mapView.pivotRatioY = y;
        }
    }

    @Override
    void rotateBy(float deltaBearing, float deltaTilt){
        if(null != this.mapView){
            this.mapView.getCamera().rotateBy(deltaBearing, deltaTilt, 0);
        }
    }

    public void setOverlayOnTop(boolean on) {
        this.mapView.setZOrderMediaOverlay(on);
    }
    /**
     * Builds the same animation as animateTo, except that no offset is set; running animations are
     * stopped first.
     */
    @Override
    void moveTo(LatLng latLng, float rotate, float tilt, float zoom, boolean follow) {
        CameraAnimation animation = new CameraAnimation(10000);
        animation.setMicroCenter((int) (latLng.latitude * 1000000.0f), (int) (latLng.longitude * 1000000.0f));
        animation.setZoom(zoom);
        animation.setBearing(rotate);
        animation.setTilt(tilt);
        animation.setSource(cameraProvider);
        animation.setFollow(true);
        animation.setDuration(1000);

        mapView.getCamera().stopAnimations();
        mapView.getCamera().animate(animation);
    }
}
