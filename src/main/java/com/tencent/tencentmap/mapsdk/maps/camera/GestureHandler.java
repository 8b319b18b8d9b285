/*
 * Turns gesture callbacks into camera calls on the MapCamera2 taken from mapHost, each gated by a
 * flag of the current GestureConfig. Zoom-in, two-finger zoom-out and pinch-scale hand the camera
 * a callback that calls notifyCameraChange. Double-tap-drag zoom depends on call order:
 * onDoubleTapDown stores the starting scale and each onDoubleTapMove multiplies that stored value.
 * The flinging flag is shared between the animation built in startFling and
 * onDown/onMultiTouchBegin, which stop that animation when a new touch arrives.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.graphics.PointF;

import com.tencent.map.lib.gl.ScreenInfo;

/**
 * EN: Translates gesture callbacks into map camera actions through the MapContext, according to the current GestureConfig.
 * CN: 根据当前的 GestureConfig，通过 MapContext 将手势回调转换为地图视角操作。
 */
public class GestureHandler extends GestureListener {
    private MapContext mapHost;
    private GestureConfig gestureConfig;
    /**
     * Set by onDoubleTapDown; onDoubleTapMove scales relative to it, so it only has meaning after
     * a down in the same double tap.
     */
    private float zoomStartScale;
    /**
     * True from the start of a fling animation until it expires or is stopped, or until a new
     * touch or second finger stops it; while true, startFling ignores further flings.
     */
    private boolean flinging;

    /**
     * Registers at once with a default GestureConfig, so gestures are handled even if
     * setGestureConfig is never called.
     */
    public GestureHandler(MapContext mapHost) {
        this.mapHost = mapHost;
        this.mapHost.getTouchDispatcher().addGestureListener(this);
        gestureConfig = new GestureConfig();
    }

    public void setGestureConfig(GestureConfig gestureConfig) {
        this.gestureConfig = gestureConfig;
        // Disabling every gesture unregisters the handler so no callback reaches it; any other
        // config registers it again.
        if (gestureConfig.isAllGesturesDisabled()) {
            mapHost.getTouchDispatcher().removeGestureListener(this);
        } else {
            mapHost.getTouchDispatcher().addGestureListener(this);
        }
    }

    @Override
    public boolean onDoubleTap(float x, float y) {
        if (gestureConfig.isZoomEnabled()) {
            final MapCamera2 camera = mapHost.getMapController();
            final Runnable callback = new Runnable() {
                @Override
                public void run() {
                    camera.notifyCameraChange();
                }
            };
            if (gestureConfig.isZoomAtCenter()) {
                camera.zoomIn(callback);
            } else {
                camera.zoomInAt(x, y, callback);
            }
        }
        return false;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        Logger2.debug("onSingleTap");
        if (gestureConfig.isTapEnabled()) {
            return handleSingleTap(x, y);
        }
        return false;
    }

    @Override
    public boolean onFling(float x, float y) {
        if (gestureConfig.isScrollEnabled()) {
            startFling(x, y);
        }
        return false;
    }

    @Override
    public boolean onScroll(float x, float y) {
        if (gestureConfig.isScrollEnabled()) {
            mapHost.getMapController().scrollBy(x, y);
        }
        return false;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return false;
    }

    @Override
    public boolean onDoubleTapDown(float x, float y) {
        if (gestureConfig.isZoomEnabled()) {
            zoomStartScale = mapHost.getMapController().getScale();
        }
        return false;
    }

    @Override
    public boolean onDoubleTapMove(float x, float y) {
        if (gestureConfig.isZoomEnabled()) {
            // Maps the finger's vertical position to 0..10: y=0 gives 10, y=height/2 gives 5,
            // y=height gives 0; zoomCurve turns that into a factor of the scale stored at
            // double-tap down.
            float lat = (1.0f - y/ScreenInfo.height)*10;
            float zoom = zoomCurve(lat);
            mapHost.getMapController().setScale(zoom*zoomStartScale);
        }
        return true;
    }

    /**
     * Piecewise linear and continuous at 5: lat 0 gives 0.2, lat 5 gives 1.0, lat 10 gives 1 +
     * 5*4/5 = 5.0; a finger off screen gives lat outside 0..10 and extends the lines.
     */
    private static float zoomCurve(float lat) {
        if (lat < 5) {
            return 0.2f + 0.8f*lat/5;
        }
        return 1f + ((lat - 5)*4)/5;
    }

    @Override
    public boolean onDoubleTapUp(float x, float y) {
        return false;
    }

    @Override
    public boolean onTwoFingerSingleTap() {
        if (gestureConfig.isTwoFingerTapEnabled()) {
            final MapCamera2 camera = mapHost.getMapController();
            camera.zoomOut(new Runnable() {
                @Override
                public void run() {
                    camera.notifyCameraChange();
                }
            });
        }
        return false;
    }

    @Override
    public boolean onMultiTouchBegin() {
        if (flinging) {
            mapHost.getMapController().stopAnimation();
            flinging = false;
        }
        return false;
    }

    @Override
    public boolean onTilt(float vdzi) {
        // Needs both the config flag and the controller's permission; the delta is scaled by 2/8,
        // so a 40 px vertical drag calls tiltBy(10).
        if (gestureConfig.isTiltEnabled()) {
            if (mapHost.getMapController().isRotateTiltAllowed()) {
                mapHost.getMapController().tiltBy((vdzi / 8) * 2);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onMultiTouchEnd() {
        return false;
    }

    @Override
    public boolean onRotate(PointF prevP1, PointF prevP2, float degrees) {
        if (gestureConfig.isRotateEnabled()) {
            if (mapHost.getMapController().isRotateTiltAllowed()) {
                mapHost.getMapController().rotateBy(degrees, prevP1.x, prevP1.y, prevP2.x, prevP2.y);
            }
        }
        return false;
    }

    @Override
    public boolean onScale(PointF firstLocation, PointF secondLocation, double start, double current) {
        if (gestureConfig.isScaleEnabled()) {
            final MapCamera2 camera = mapHost.getMapController();
            // The factor is the ratio of finger spans, e.g. start 200 px and current 300 px scale
            // by 1.5.
            camera.scaleBy(current/start, firstLocation.x, firstLocation.y, secondLocation.x, secondLocation.y, new Runnable() {
                @Override
                public void run() {
                    camera.notifyCameraChange();
                }
            });
        }
        return false;
    }

    @Override
    public boolean onDown(float x, float y) {
        // A new touch halts a running fling so the map stops under the finger.
        if (flinging) {
            mapHost.getMapController().stopAnimation();
            flinging = false;
        }
        return false;
    }

    @Override
    public boolean onUp(float x, float y) {
        return false;
    }

    private boolean handleSingleTap(float x, float y) {
        // Hit-tests against the scene through the projector camera; the scene's answer becomes
        // onSingleTap's return value.
        SceneController scene = mapHost.getSceneController();
        MapCamera camera = mapHost.getCamera();
        return scene.onTap(camera, x, y);
    }

    /**
     * Divisor selection: both speeds under 500 divide by 500 (300,400 gives 0.6,0.8), both under
     * 1000 divide by 1000 (800,200 gives 0.8,0.2), anything faster divides by 128 (2000 gives
     * about 15.6). Duration is the larger speed shifted right by 3, at least 512 ms: 8000 gives
     * 1000 ms, 2000 gives 250 and so 512.
     */
    private void startFling(float vx, float vy) {
        if (!flinging) {
            int size = 500;
            int speedY = 1000;
            int speedamp = 128;
            if (Math.abs(vx) < size && Math.abs(vy) < size) {
                speedamp = size;
            } else if (Math.abs(vx) < speedY && Math.abs(vy) < speedY) {
                speedamp = speedY;
            }

            float fax = vx/speedamp;
            float fay = vy/speedamp;

            long duration = Math.max(512L, (long) Math.max(Math.abs(vx), Math.abs(vy)) >> 3);

            final PointF step = new PointF(fax, fay);
            // Zero velocity on both axes starts no animation and leaves flinging false.
            if (step.x != 0 || step.y != 0) {
                final long t0 = System.currentTimeMillis();

                flinging = true;
                MapAnimation animation = new MapAnimation(3, new double[]{0, 0}) {
                    @Override
                    public void onStop() {
                        flinging = false;
                    }

                    @Override
                    public boolean update() {
                        // Time is measured from the fling start; past duration the animation
                        // clears flinging and returns true.
                        long dt = System.currentTimeMillis() - t0;
                        if (dt > duration) {
                            flinging = false;
                            return true;
                        }

                        // Each axis eases with its step as start and -step as change over
                        // duration; an axis with zero step keeps its initial 0.
                        if (step.x != 0) {
                            values[0] = Easing.easeOut(dt, step.x, -step.x, duration);
                        }
                        if (step.y != 0) {
                            values[1] = Easing.easeOut(dt, step.y, -step.y, duration);
                        }
                        return false;
                    }
                };
                mapHost.getMapController().addAnimation(animation);
            }
        }
    }
}
