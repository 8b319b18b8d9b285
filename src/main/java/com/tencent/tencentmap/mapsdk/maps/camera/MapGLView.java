/*
 * Hosts the map's overlays, compass, label layer, tap handling and camera-change reporting on top
 * of the GL tile view. Overlays live in one list guarded by lock and kept in ascending z-index
 * order: each frame draws them in list order, draws the selected one last with its info window,
 * and then draws compass and labels in screen space. Touches go through mapGestureDetector to
 * handleTap and handleLongPress, which test the selector first and then overlays from the end of
 * the list backwards. Camera moves post to cameraHandler, which builds a CameraPosition for
 * cameraChangeListener. init must run before the first GL surface callback, because glRenderer is
 * assigned there.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.tencent.map.lib.gl.GLRenderer;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.AnimationListener;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shares the overlay list, selection state and listener fields between the GL thread, which draws,
 * and the thread that handles touches and API calls; lock is the monitor for the list and the
 * selection.
 */
public class MapGLView extends TileResourceManager {

    private static final String TAG = MapGLView.class.getSimpleName();

    /**
     * Static and synchronized, so concurrent views initialise ConfigManager one at a time; a null
     * context is ignored. init passes the application context here.
     */
    public static synchronized void initResources(Context context) {
        if (context != null) {
            ConfigManager.getInstance().init(context);
        }
    }

    /**
     * Stays null until init runs; onSurfaceCreated and onDrawFrame dereference it directly.
     */
    public GLRenderer glRenderer;

    /*
     * 多线程访问需加锁
     */
    public byte[] lock = new byte[0];

    /**
     * An empty string means nothing is selected. handleTap, findOverlay and findOverlayIdAt call
     * equals on this field with no null check.
     */
    private String selectedId = "";
    /**
     * Hit-tested before any overlay in onDown, onUp, handleTap and findOverlayIdAt, and drawn
     * after the selected overlay so that its window sits on top.
     */
    public SelectionHandler selector = null;

    /** 覆盖物渲染层 */
    public OverlayLayer overlayLayer = null;
    public OverlayLayer markerLayer = null;
    public OverlayLayer polylineLayer = null;
    public OverlayLayer polygonLayer = null;

    public AnimationListener animationListener = null;
    /**
     * List order is draw order and hit order: later entries are drawn above earlier ones, and taps
     * search from the end. addOverlay and setOverlayZIndex keep it sorted by z-index; every read
     * and write of the list holds lock.
     */
    public ArrayList<BaseOverlay> overlays = new ArrayList<BaseOverlay>();
    /**
     * Keyed by exact runtime class; handleTap looks up item.getClass(), so a subclass needs its
     * own registration to get onTap.
     */
    private Map<Class<? extends BaseOverlay>, OverlayRenderer> overlayRenderers = new HashMap<Class<? extends BaseOverlay>, OverlayRenderer>();

    /**
     * Created lazily by addSizeChangedListener, and set back to null by destroy.
     */
    private List<SizeChangedListener> sizeChangeListeners = null;

    public TencentMap.OnMapClickListener mapClickListener = null;
    public TouchListener.Callback touchListener = null;
    public TencentMap.OnMarkerClickListener markerClickListener = null;
    public TencentMap.OnInfoWindowClickListener infoWindowClickListener = null; // 用于infowindow
    public TencentMap.OnCameraChangeListener cameraChangeListener = null;
    public TencentMap.OnMapLongClickListener mapLongClickListener = null;

    private float compassX = 100;
    private float compassY = 100;
    private boolean compassVisible = true;
    /**
     * The constructor turns this into device pixels plus half the icon width. Example: density 2
     * and a 40-pixel-wide icon give 10*2 = 20, then 20 + 20 = 40.
     */
    private int compassMargin = 10;
    private int compassOffsetY = 0;
    private CompassLayer compassHelper = null;

    /** 标签层渲染 */
    public LogoRenderer labelLayer = null;
    private boolean labelsEnabled = true;
    /**
     * 选中状态覆盖物是否显示
     */
    private boolean selectionVisible = false;
    private TencentMapGestureListener gestureListener = null;
    private boolean scrollEnabled = true;
    private boolean zoomEnabled = true;
    private boolean rotateEnabled = true;
    private boolean tiltEnabled = true;

    /************** 地图控制类 **********************/
    private GestureConfig mapControlListener = new GestureConfig() {
        @Override
        public boolean isGestureEnabled() {
            return super.isGestureEnabled();
        }

        @Override
        public boolean isScrollEnabled() {
            return scrollEnabled;
        }

        @Override
        public boolean isRotateEnabled() {
            return rotateEnabled;
        }

        @Override
        public boolean isTiltEnabled() {
            return tiltEnabled;
        }

        @Override
        public boolean isZoomEnabled() {
            return zoomEnabled;
        }

        @Override
        public boolean isFlingEnabled() {
            return super.isFlingEnabled();
        }

        @Override
        public boolean isDoubleTapZoomEnabled() {
            return zoomEnabled;
        }

        @Override
        public boolean isTwoFingerZoomEnabled() {
            return zoomEnabled;
        }
    };

    /**
     * Posts an empty message to cameraHandler only while cameraChangeListener is set. It is
     * attached or detached by suppressCameraChange.
     */
    private final CameraEventListener cameraMoveListener = new CameraEventListener() {
        @Override
        public void onCameraChange(MapEvent event) {
            if (cameraHandler != null) {
                if (cameraChangeListener != null) {
                    cameraHandler.sendEmptyMessage(0);
                }
            }
        }
    };

    public Handler handler = null;
    private Runnable scaleChangeAction = null;

    /**
     * Together these form the state that onScaleLevelChanged moves through; both true means the
     * last change did not land on the min or max level.
     */
    private boolean zoomInStable = true;
    private boolean zoomOutStable = true;

    /**
     * Only SCALE_LEVEL_CHANGED is acted on; other event types are ignored.
     */
    private final ScaleEventListener scaleListener = new ScaleEventListener() {
        @Override
        public void onMapEvent(MapEvent.MapEventType type) {
            if (type == MapEvent.MapEventType.SCALE_LEVEL_CHANGED) {
                onScaleLevelChanged();
            }
        }
    };

    // 定时更新
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Refreshes the tile engine and then schedules itself again in 10 seconds.
            // removeCallbacks first keeps at most one copy pending, and destroy stops the loop by
            // clearing the handler.
            getTileEngine().refresh();
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 10 * 1000);
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the view, and cameraChangeListener is called on that thread.
     */
    private final Handler cameraHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null centre skips the callback entirely.
            GeoPoint2 geo = getCamera().getCenter();
            if (geo != null) {
                if (cameraChangeListener != null) {
                    LatLng centerLoc = MapUtils.toLatLng(geo);
                    float degree = getCamera().getRotation();
                    // Maps a negative rotation into the positive range. Example: -90 gives (-90 %
                    // 360) + 360 = 270.
                    if(degree < 0) {
                        degree = (degree%360)+360;
                    }
                    float tilt = getCamera().getSkew();
                    float scaleLevel = getCamera().getScaleLevel();
                    // Zoom is log2(scale) plus the integer scale level. Example: scale 2 at level
                    // 10 gives 1 + 10 = 11, and scale 0.5 gives 9.
                    float zoom = (float) (0 + Math.log(getCamera().getScale()) / Math
                            .log(2) + scaleLevel);
                    CameraPosition cp = CameraPosition.builder().zoom(zoom)
                            .target(centerLoc).bearing(degree).tilt(tilt)
                            .build();
                    cameraChangeListener.onCameraChange(cp);
                }
            }
        }
    };

    public LatLng pivotLatLng = null;
    public LatLng pivotLatLng2 = null;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;

    public int extraPadding = 0;

    /**
     * Written by onSurfaceChanged; captureSnapshot, drawCompass and getCenterPoint read these as
     * the surface size in pixels.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;

    public TencentMap.CancelableCallback animationCallback = null;

    /**
     * Replaced by the config that each takeSnapshot call passes in.
     */
    private Bitmap.Config snapshotConfig = Bitmap.Config.RGB_565;

    // 是否需要渲染
    private boolean needsRedraw = true;

    public TencentMap.OnCompassClickedListener compassClickListener = null;

    private SurfaceListener.SizeCallback surfaceChangeListener = null;

    // center
    private int centerX = Integer.MIN_VALUE;
    private int centerY = Integer.MIN_VALUE;

    // pivot
    private int pivotX = Integer.MIN_VALUE;
    private int pivotY = Integer.MIN_VALUE;

    /**
     * Fractions of the surface size; onSurfaceChanged multiplies them by the new width and height
     * to place the centre and the pivot.
     */
    public float centerRatioX = 0.5f;
    public float centerRatioY = 0.5f;

    public float pivotRatioX = 0.5f;
    public float pivotRatioY = 0.5f;

    // 中心点
    private GeoPoint2 centerPoint = null;

    /**
     * Returning true from a callback consumes the event here, and the callbacks that return false
     * leave it unconsumed. Each forwarding callback asks gestureListener only after the view's own
     * handling declines.
     */
    private final MapGestureDetector mapGestureDetector = new MapGestureDetector() {
        @Override
        public boolean onDoubleTapUp(float x, float y) {
            return false;
        }

        @Override
        public boolean onDoubleTapMove(float x, float y) {
            return false;
        }

        @Override
        public boolean onDoubleTapDown(float x, float y) {
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            // The view's long-press handling runs first; gestureListener is asked only when
            // handleLongPress returns false, which includes the case where the map long-click
            // listener was called.
            return MapGLView.this.handleLongPress(x, y) || gestureListener != null && gestureListener.onLongPress(x, y);
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            // handleTap returns true for a compass hit, an info-window hit or an overlay hit. In
            // those cases gestureListener never sees the tap.
            if (handleTap(x, y)) {
                if (compassClickListener != null && isCompassHit(x, y)) {
                    compassClickListener.onCompassClicked();
                }
                return true;
            } else if (gestureListener != null && gestureListener.onSingleTap(x, y)) {
                return true;
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return gestureListener != null && gestureListener.onDoubleTap(x, y);
        }

        @Override
        public void onGestureEnd() {

        }



        @Override
        public boolean onMultiTouchEnd() {
            return false;
        }

        @Override
        public boolean onTwoFingerTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onRotate(float rotation) {
            return false;
        }

        @Override
        public boolean onMultiTouchStart() {
            return false;
        }

        @Override
        public boolean onFling(float x, float y) {
            return gestureListener != null && gestureListener.onFling(x, y);
        }

        @Override
        public boolean onMultiTouchCancel() {
            return false;
        }

        @Override
        public boolean onScroll(float dx, float dy) {
            return gestureListener != null && gestureListener.onScroll(dx, dy);
        }

        @Override
        public boolean onScale(PointF p1, PointF p2, float scale) {
            return false;
        }

        @Override
        public boolean onRotateAndScale(PointF p1, PointF p2, double r1, double r2) {
            return false;
        }

        @Override
        public boolean onDown(float x, float y) {
            // Pressing the selector returns false so that the gesture continues. A render is
            // requested only when setPressed returns true, and gestureListener is skipped in that
            // case.
            if (selector != null) {
                if (selector.isHit(x, y)) {
                    if (selector.setPressed(true)) {
                        MapGLView.this.requestRender();
                    }
                    return false;
                }
            }
            if (gestureListener != null && gestureListener.onDown(x, y)) {
                return true;
            }
            return false;
        }

        @Override
		public boolean onUp(float x, float y) {
            if (selector != null) {
                // Releases the selector's pressed state on every up event; when setPressed reports
                // a change, the event is not passed to gestureListener.
                if (selector.setPressed(false)) {
                    MapGLView.this.requestRender();
                    return false;
                }
            }
            if (gestureListener != null && gestureListener
                    .onUp(x, y)) {
                return true;
            }
            return false;
        }
    };

    /**
     * Passes the camera's stable notification straight on to gestureListener, if one is set.
     */
    private StableListener stableListener = new StableListener() {
        @Override
        public void onStable() {
            if (gestureListener != null) {
                gestureListener.onMapStable();
            }
        }
    };

    private final CompassLayer compassLayer = new CompassLayer();

    public MapGLView(Context context) {
        super(context);
        // The decoded asset is used here for its width, and it also becomes the compass icon
        // below.
        Bitmap compass = MapUtils
                .decodeBitmap(MapUtils.loadAsset(context,
                        "compass.png"));

        // Compound assignment to an int truncates the product. Example: a density of 2.75 gives
        // 27, not 27.5.
        compassMargin *= context.getResources().getDisplayMetrics().density;
        compassMargin += compass.getWidth() / 2;
        // 设置指南针图标
        compassLayer.setIcon(false, compass, "compass", 1);

        // The field initialiser has already set labelLayer to null before this body runs, so a
        // LogoRenderer is always created here.
        if (labelLayer == null) {
            labelLayer = new LogoRenderer();
        }

        setGestureDetector(mapGestureDetector);

        // These three registrations connect the camera to the stable callback, the live gesture
        // flags and scale-level changes.
        getCamera().setStableListener(stableListener);
        getCamera().setGestureConfig(mapControlListener);
        getCamera().setScaleEventListener(scaleListener);

        if (handler == null) {
            handler = new Handler();
        }
        // The first tile refresh happens 10 seconds after construction; refreshRunnable then keeps
        // rescheduling itself.
        handler.postDelayed(refreshRunnable, 10 * 1000);
    }

    /**
     * Must run before GL surface creation, since glRenderer is read in onSurfaceCreated.
     */
    public void init(Context context) {
        initResources(context.getApplicationContext());
        initMap();
        glRenderer = getGLRenderer();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        glRenderer.onSurfaceCreated();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glColor4f(1, 1, 1, 1);

        // Overlays are drawn with source-alpha blending; drawOverlays switches to GL_ONE blending
        // for the compass and the labels.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        drawOverlays(gl);

        glRenderer.onDrawFrame(gl);

        // The capture follows all drawing for this frame, so the bitmap holds the tiles, overlays,
        // compass, labels and glRenderer output.
        if (snapshotHandler != null) {
            captureSnapshot(gl);
        }

        // Requests a render only on the first frame, because needsRedraw is cleared on that pass.
        requestInitialRender();
    }

    /**
     * 处理glSurfaceView尺寸变化
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        viewWidth = width;
        viewHeight = height;
        // Example: a 1080x1920 surface with ratios 0.5 puts the centre at (540, 960); the pivot is
        // computed the same way.
        int cx = (int) (viewWidth * centerRatioX);
        int cy = (int) (viewHeight * centerRatioY);
        setCenter(cx, cy);
        int rx = (int) (viewWidth * pivotRatioX);
        int ry = (int) (viewHeight * pivotRatioY);
        setPivot(rx, ry);
        if (surfaceChangeListener != null) {
            surfaceChangeListener.onSurfaceSizeChanged();
        }
    }

    /**
     * 渲染
     */
    public void requestInitialRender() {
        if (needsRedraw) {
            needsRedraw = false;
            requestRender();
        }
    }

    private Handler snapshotHandler;

    /**
     * 快照，需要独立的gl调用
     */
    public void takeSnapshot(Handler handler, Bitmap.Config config) {
        snapshotHandler = handler;
        snapshotConfig = config;
        getCamera().requestRefresh();
    }

    private void captureSnapshot(GL10 gl) {
        int width = viewWidth;
        int height = viewHeight;
        // Two arrays of width*height ints each; a 1080x1920 surface needs 2,073,600 ints, about
        // 8.3 MB, per array.
        int[] int0 = new int[width * height];
        int[] int1 = new int[width * height];

        IntBuffer ib = IntBuffer.wrap(int0);
        ib.position(0);
        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA,
                GL10.GL_UNSIGNED_BYTE, ib);

        // 交换红蓝通道并上下翻转
        for (int i = 0; i < height; i++) {
            for (int k = 0; k < width; k++) {
                int pix = int0[i * width + k];
                int pb = (pix >> 16) & 0xff;
                int pr = (pix << 16) & 0x00ff0000;
                int pix1 = pix & 0xff00ff00 | pr | pb;
                int1[(height - i - 1) * width + k] = pix1;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(int1, width, height, snapshotConfig);
        // The message has what 0 and the bitmap as obj. Clearing the handler afterwards stops
        // later frames from capturing again.
        snapshotHandler.sendMessage(snapshotHandler.obtainMessage(0, bitmap));
        snapshotHandler = null;
    }

    /**
     * The icon is drawn only while the map is rotated or tilted. Coordinates are relative to the
     * view centre with y pointing up. Example: width 1080 and margin 40 give x = 40 - 540 = -500,
     * which is 40 pixels from the left edge. The icon turns with the camera rotation about -z.
     */
    private void drawCompass(GL10 gl) {
        gl.glPushMatrix();
        float agile = getCamera().getRotation();
        float tilt = getCamera().getSkew();
        if (tilt != 0 || agile != 0) {
            compassX = compassMargin - viewWidth / 2;
            compassY = viewHeight / 2 - compassMargin - compassOffsetY;
            gl.glTranslatef(compassX, compassY, -getDepth());
            gl.glRotatef(agile, 0, 0, -1);

            compassLayer.bindIcon(gl, this, false).draw(gl);
        }
        gl.glPopMatrix();
    }

    /**
     * block chooses whether to take lock. An empty or whitespace-only id clears the selector; null
     * is stored without clearing anything.
     */
    public void setSelectedId(String selectedId, boolean block) {
        if (block) {
            synchronized (lock) {
                this.selectedId = selectedId;
                if (this.selectedId != null
                        && this.selectedId.trim().length() == 0) {
                    if (selector != null) {
                        selector.clear();
                    }
                }
            }
        } else {
            this.selectedId = selectedId;
            if (this.selectedId != null
                    && this.selectedId.trim().length() == 0) {
                if (selector != null) {
                    selector.clear();
                }
            }
        }
    }

    @SuppressWarnings("all")
    public GeoPoint2 getSelectedPosition() {
        synchronized (lock) {
            GeoPoint2 latlon = null;
            if (selectedId != null && selectedId.trim().length() != 0) {
                BaseOverlay selectedItem = null;
                selectedItem = findOverlay(selectedId);
                if (selectedItem == null) {
                    return null;
                }
                MarkerOverlay item = (MarkerOverlay) selectedItem;
                latlon = item.getPosition();
            }
            return latlon;
        }
    }

    public String getSelectedId() {
        return selectedId;
    }

    /**
     * 向MapLayer中添加一个OverlayItem
     */
    public boolean addOverlay(BaseOverlay overlay) {
        if (overlay == null) {
            return false;
        }
        synchronized (lock) {
            boolean ret = true;
            int count = overlays.size();
            int maxId = 0;
            int parsedId = 0;
            BaseOverlay item = null;
            int minIndex = count;
            boolean indexFlag = false;
            for (int i = 0; i < count; i++) {
                item = overlays.get(i);
                if (item == null) {
                    continue;
                }
                String tag = item.tag;
                if (tag == null) {
                    continue;
                }
                if (tag.equals("")) {
                    continue;
                }
                if (!indexFlag && item.getZIndex() >= overlay.getZIndex()) {
                    indexFlag = true;
                    minIndex = i;
                }
                parsedId = Integer.parseInt(tag);
                if (parsedId > maxId) {
                    maxId = parsedId;
                }
            }
            overlay.tag = (maxId + 1) + "";
            overlays.add(minIndex, overlay);
            return ret;
        }
    }

    /**
     * 去除图层信息
     */
    public boolean removeOverlay(String overlayId) {
        if (overlayId == null || overlayId.equals("")) {
            return false;
        }
        synchronized (lock) {
            int count = overlays.size();
            BaseOverlay item = null;
            boolean ret = false;
            for (int i = 0; i < count; i++) {
                item = overlays.get(i);
                if (item != null && item.tag.equals(overlayId)) {
                    ret = overlays.remove(item);
                    // 移除后进行内存的释放
                    if (ret) {
                        item.release();
                    }
                    return ret;
                }
            }
        }
        return false;
    }

    /**
     * A later registration for the same class replaces the earlier renderer.
     */
    public void registerRenderer(Class<? extends BaseOverlay> clz,
                  OverlayRenderer renderer) {
        overlayRenderers.put(clz, renderer);
    }

    public OverlayRenderer getRenderer(
            Class<? extends BaseOverlay> clz) {
        return overlayRenderers.get(clz);
    }

    public OverlayRenderer unregisterRenderer(
            Class<? extends BaseOverlay> clz) {
        return overlayRenderers.remove(clz);
    }

    /**
     * Order: size listeners, then each overlay under lock, then the label layer with the new size.
     */
    private void notifySizeChanged(int width, int height) {

        if (sizeChangeListeners != null) {
            int count = sizeChangeListeners.size();
            for (int i = 0; i < count; i++) {
                SizeChangedListener listener = sizeChangeListeners.get(i);
                if (listener != null) {
                    listener.onSizeChanged(width, height);
                }
            }
        }
        if (lock != null && overlays != null) {
            synchronized (lock) {
                Iterator<BaseOverlay> itr = overlays.iterator();
                BaseOverlay item = null;
                while (itr.hasNext()) {
                    item = itr.next();
                    item.onViewSizeChanged();
                }
            }
        }

        if (labelLayer != null) {
            labelLayer.updateSize(width, height, getContext());
        }
    }

    /**
     * Forwards the Android view size change to notifySizeChanged after the superclass has handled
     * it.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth,
                                 int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        notifySizeChanged(width, height);
    }

    /**
     * 处理长按
     *
     * @param x 屏幕X坐标
     * @param y 屏幕Y坐标
     * @return true, 处理
     */
    private boolean handleLongPress(float x, float y) {
        if (touchListener != null) {
            String id = findOverlayIdAt(x, y);
            if (id != null && id.trim().length() != 0) {
                touchListener.onLabelClick(id);
                return true;
            }
        }
        if (mapLongClickListener != null) {
            ScreenPoint screenPoint = new ScreenPoint(x, y);
            GeoPoint2 mapPoint = getProjection().fromScreenLocation(screenPoint);
            LatLng latLng = MapUtils.toLatLng(mapPoint);
            mapLongClickListener.onMapLongClick(latLng);
        }
        return false;
    }

    /**
     * Duplicates are rejected through contains, so a listener registered twice is called once per
     * change.
     */
    public void addSizeChangedListener(SizeChangedListener listener) {
        if (listener == null) {
            return;
        }
        if (sizeChangeListeners == null) {
            sizeChangeListeners = new ArrayList<SizeChangedListener>();
        }
        if (!sizeChangeListeners.contains(listener)) {
            sizeChangeListeners.add(listener);
        }
    }

    /**
     * 绘制覆盖物层
     *
     * @param gl gl句柄
     */
    @SuppressWarnings("all")
    private void drawOverlays(GL10 gl) {
        synchronized (lock) {
            final int count = overlays.size();
            BaseOverlay item = null;
            BaseOverlay target = null;
            for (int i = 0; i < count; i++) {
                item = overlays.get(i);
                if (item == null) {
                    continue;
                }
                if (item.tag.equals(selectedId)) {
                    if (item.isVisible() || this.selectionVisible) {
                        target = item;
                    }
                } else {
                    item.draw(gl);
                }
            }
            // 选中item在最后绘制
            if (target != null) {
                target.draw(gl);
            }

            // The info window content, position and offset are copied from the selected marker on
            // every frame it is shown; the target is cast to MarkerOverlay.
            if (selector != null && selector.isShowing() && target != null) {
                MarkerOverlay markerOverlay = (MarkerOverlay) target;
                if (markerOverlay != null && markerOverlay.isInfoWindowShown()) {
                    selector.setContent(markerOverlay.getInfoWindowTitle(),markerOverlay.getInfoWindowSnippet(),markerOverlay.getInfoWindowContent());
                    selector.setPosition(markerOverlay.getPosition());
                    if(markerOverlay.hasInfoWindowOffset() && !markerOverlay.isInfoWindowFixed()) {
                        Point vp = markerOverlay.getInfoWindowOffset();
                        selector.setOffset(vp.x, vp.y);
                        selector.setOffsetEnabled(true);
                    } else {
                        selector.setOffsetEnabled(false);
                    }
                }
                selector.draw(gl);
            }
        }
        // 将compass从其他canvas中分离出来
        gl.glPushMatrix();
        gl.glLoadIdentity();
        gl.glColor4f(1, 1, 1, 1);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        if (compassVisible) {
            drawCompass(gl);
        }
        if (labelsEnabled && labelLayer != null) {
            labelLayer.draw(gl, this);
        }
        gl.glPopMatrix();
    }

    /**
     * Tests a square as wide as the icon height, centred at (compassMargin, compassMargin +
     * compassOffsetY) in screen pixels. Example: margin 40, height 40 and offset 0 accept x and y
     * in [20, 60]. A hit also resets the camera's rotation and skew.
     */
    private boolean isCompassHit(float x, float y) {
        if (compassVisible) {

            MapCamera2 camera = getCamera();
            float agile = camera.getSkew();
            float rotation = camera.getRotation();
            if (agile == 0 && rotation == 0) {
                return false;
            }

            Bitmap bitmap = compassLayer.getIcon(false).bitmap;
            float minX = compassMargin - bitmap.getHeight() / 2;
            float maxX = compassMargin + bitmap.getHeight() / 2;
            float maxY = compassMargin + compassOffsetY + bitmap.getHeight() / 2;
            float minY = compassMargin + compassOffsetY - bitmap.getHeight() / 2;
            if (x >= minX && x <= maxX) {
                if (y <= maxY && y >= minY) {
                    camera.resetRotateAndSkew();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tap order: compass first, then the info window of the selected overlay, then overlays from
     * top to bottom, then the map click listener. Only the last case returns false. Only a compass
     * hit also fires compassClickListener in onSingleTap.
     */
    private boolean handleTap(float x, float y) {
        if (isCompassHit(x, y)) {
            return true;
        }

        Marker tar = null;
        boolean select = false;
        // Only the hit test and lookup run under lock; the listeners are called after it is
        // released.
        synchronized (lock) {
            if (!selectedId.equals("") && selector != null) {
                select = selector.isHit(x, y);
                if (select) {
                    BaseOverlay item = findOverlay(selectedId);
                    if (item != null) {
                        MarkerOverlay valItem = (MarkerOverlay) item;
                        tar = valItem.marker;
                    }
                }
            }
        }
        if (select) {
            // 点击Marker的显示文本区域
            if (infoWindowClickListener != null) {
                if (tar != null) {
                    // Called only when both the listener and the selected marker exist; the second
                    // call reports the window's size and position as the selector holds them.
                    infoWindowClickListener.onInfoWindowClick(tar);
                    infoWindowClickListener.onInfoWindowClickLocation
                            (selector.windowWidth, selector.windowHeight, selector.windowX,
                                    selector.windowY);
                }
            }
            return true;
        }

        synchronized (lock) {
            // 响应覆盖点点击事件

            // 倒序查找保证在上面的层的覆盖点优先相应
            for (int i = overlays.size() - 1; i >= 0; i--) {
                BaseOverlay item = overlays.get(i);
                if (item == null) {
                    continue;
                }
                boolean visible = item.isVisible();
                if (visible && item.isClickable()
                        && item.isHit(x, y)) {
                    OverlayRenderer renderer = overlayRenderers.get(item
                            .getClass());
                    if (renderer != null) {
                        ScreenPoint screenPoint = new ScreenPoint(x, y);
                        GeoPoint2 mapPoint = getProjection()
                                .fromScreenLocation(screenPoint);

                        renderer.onTap(item, true,
                                mapPoint);
                    }
                    return true;
                }
            }
        }

        // Returns false even after calling the map click listener, so onSingleTap still offers the
        // tap to gestureListener.
        if (mapClickListener != null) {
            ScreenPoint screenPoint = new ScreenPoint(x, y);
            GeoPoint2 mapPoint = getProjection().fromScreenLocation(screenPoint);
            LatLng latLng = MapUtils.toLatLng(mapPoint);
            mapClickListener.onMapClick(latLng);
        }
        return false;
    }

    /**
     * 设置图层顺序
     */
    public void setOverlayZIndex(String overlayId, float zIndex) {
        if (overlayId == null || overlayId.equals("")) {
            return;
        }
        synchronized (lock) {
            int count = overlays.size();
            BaseOverlay overlay = null;
            String tag = null;
            int targetIndex = -1;
            int minIndex = count;
            for (int i = 0; i < count; i++) {
                overlay = overlays.get(i);
                if (overlay == null) {
                    continue;
                }
                if (overlay.getZIndex() > zIndex) {
                    minIndex = i;
                }

                tag = overlay.tag;
                if (tag == null || tag.equals("")) {
                    continue;
                }
                if (tag.equals(overlayId)) {
                    targetIndex = i;
                }
            }
            if (targetIndex != -1 && targetIndex != minIndex) {
                // Removing the target shifts later entries down by one. Example: with count 5,
                // target 1 and no larger z, minIndex goes from 5 to 4, which is the end of the
                // four-element list.
                if (minIndex >= targetIndex) {
                    minIndex -= 1;
                }
                overlay = overlays.remove(targetIndex);
                if (overlay != null) {
                    overlays.add(minIndex, overlay);
                }
            }
        }
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    /**
     * 查找指定ID所代表的覆盖物
     *
     * @param id 覆盖物Id
     * @return Overlay
     */
    @SuppressWarnings("all")
    public BaseOverlay findOverlay(String id) {
        // The selector is matched by its tag only while a selection exists. The method takes no
        // lock itself; getSelectedPosition and handleTap call it while holding lock. Returns null
        // when nothing matches.
        BaseOverlay overlay = null;
        if (!selectedId.equals("") && selector != null && selector.tag.equals(id)) {
            overlay = selector;
        } else {
            int count = overlays.size();
            for (int i = 0; i < count; i++) {
                overlay = overlays.get(i);
                if (overlay != null) {
                    if (overlay.tag.equals(id)) {
                        return overlay;
                    } else {
                        overlay = null;
                    }
                }
            }
        }
        return overlay;
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    public void setTiltEnabled(boolean enabled) {
        tiltEnabled = enabled;
    }

    /**
     * requestRefresh makes the change show on the next frame.
     */
    public void setCompassVisible(boolean visible) {
        compassVisible = visible;
        getCamera().requestRefresh();
    }

    /**
     * @return true, 指南针可见
     */
    public boolean isCompassVisible() {
        return compassVisible;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    /**
     * @return true, 启用转
     */
    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    /**
     * @return true, TILT 启用
     */
    public boolean isTiltEnabled() {
        return tiltEnabled;
    }

    /**
     * 根据screen坐标查找Overlay
     *
     * @param x 屏幕X坐标
     * @param y 屏幕Y坐标
     * @return Overlay id
     */
    @SuppressWarnings("all")
    public String findOverlayIdAt(float x, float y) {
        synchronized (lock) {
            if (!selectedId.equals("") && selector != null) {
                if (selector.isHit(x, y)) {
                    return "";
                }
            }
            String ret = null;
            // 倒序查找保证在上面的层的覆盖点优先相应
            for (int i = overlays.size() - 1; i >= 0; i--) {
                BaseOverlay item = overlays.get(i);
                if (item == null) {
                    continue;
                }
                boolean visible = item.isVisible();
                if (!visible) {
                    continue;
                }
                if (item instanceof MarkerOverlay)
                    if (item.isHit(x, y)) {
                        ret = item.tag;
                        break;
                    }
            }

            return ret;

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * true detaches the camera listener, so camera changes stop reaching cameraChangeListener;
     * false attaches it again.
     */
    public void suppressCameraChange(boolean enabled) {
        if (!enabled) {
            getCamera().setCameraEventListener(cameraMoveListener);
        } else {
            getCamera().setCameraEventListener(null);
        }
    }

    public void onMapReady() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 清除相关属性以及内存
     */
    public void destroy() {
        // Cancels the refresh loop and any pending scaleChangeAction post made on this handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (sizeChangeListeners != null) {
            sizeChangeListeners.clear();
            sizeChangeListeners = null;
        }
        clearOverlays();
        if (overlayRenderers != null) {
            overlayRenderers.clear();
        }
    }

    /**
     * 移除所有的覆盖物
     */
    public void clearOverlays() {
        // Removes from the front count times, releasing each overlay, which leaves the list empty.
        if (overlays != null) {
            synchronized (lock) {
                int count = overlays.size();
                for (int i = 0; i < count; i++) {
                    BaseOverlay item = overlays.remove(0);
                    if (item != null) {
                        item.release();
                    }
                }
            }
        }
    }

    public void setLabelsEnabled(boolean visible) {
        labelsEnabled = visible;
    }

    @Override
    public void requestMapRender() {
        requestRender();
    }

    public void setGestureListener(TencentMapGestureListener l) {
        gestureListener = l;
    }

    /**
     * When true, the selected overlay is drawn even while it is hidden.
     */
    public void setSelectionVisible(boolean selectionVisible) {
        this.selectionVisible = selectionVisible;
    }

    /**
     *
     * 设置指南针偏移
     * @param offsetY y轴偏移距离
     */
    public void setCompassOffsetY(int offsetY) {
        // Moves both the drawn compass and its hit box down by offsetY pixels.
        this.compassOffsetY = offsetY;
        this.requestRender();
    }

    public void setSizeCallback(SurfaceListener.SizeCallback cb) {
        surfaceChangeListener = cb;
    }

    /**
     * Posts scaleChangeAction on entering the min or max level, and on the next change after that.
     * Example with min 3 and max 20: a change to 3 sets (true, false) and posts; a change to 4
     * resets both to true and posts; a change to 5 posts nothing.
     */
    private void onScaleLevelChanged() {
        boolean stablePost = false;
        int c = getMapStatus().getScaleLevel();
        int max = getMapStatus().getMaxScaleLevel();
        int min = getMapStatus().getMinScaleLevel();
        if (zoomInStable && zoomOutStable) {
            if (c == min) {
                zoomInStable = true;
                zoomOutStable = false;
                stablePost = true;
            } else if (c == max) {
                zoomInStable = false;
                zoomOutStable = true;
                stablePost = true;
            }
        } else {
            zoomInStable = true;
            zoomOutStable = true;
            stablePost = true;
        }
        if (stablePost && handler != null && scaleChangeAction != null) {
            // removeCallbacks before post keeps at most one run pending.
            handler.removeCallbacks(scaleChangeAction);
            handler.post(scaleChangeAction);
        }
    }

    public void setScaleChangeAction(Runnable r) {
        scaleChangeAction = r;
    }

    public boolean isZoomInStable() {
        return zoomInStable;
    }

    public boolean isZoomOutStable() {
        return zoomOutStable;
    }

    /**
     * A zero in either argument is ignored. x is stored as latitudeE6 and y as longitudeE6; the
     * first call seeds the cached point from the map status centre.
     */
    public void setCenterPoint(int x, int y) {
        if (x == 0 || y == 0) {
            return;
        }
        if (centerPoint == null) {
            GeoPoint2 c = getMapStatus().getCenter();
            centerPoint = new GeoPoint2(c.getLatitudeE6(), c.getLongitudeE6());
        }
        centerPoint.setLatitudeE6(x);
        centerPoint.setLongitudeE6(y);
    }

    /**
     * Computed once from the centre pixel, falling back to half the view size if no centre was
     * set, and then returned unchanged on later calls.
     */
    public GeoPoint2 getCenterPoint() {
        if (centerPoint == null) {
            if (centerX == Integer.MIN_VALUE) {
                centerX = viewWidth / 2;
            }
            if (centerY == Integer.MIN_VALUE) {
                centerY = viewHeight / 2;
            }
            ScreenPoint point = new ScreenPoint(centerX, centerY);
            centerPoint = getProjection().fromScreenLocation(point);
        }
        return centerPoint;
    }

    public int getPivotX() {
        return pivotX;
    }

    public int getPivotY() {
        return pivotY;
    }

    /**
     * 屏幕中心x 坐标
     */
    public int getCenterX() {
        return centerX;
    }

    /**
     * 屏幕中心y 坐标
     */
    public int getCenterY() {
        return centerY;
    }

    /**
     * 设置屏幕中心点点坐标
     * @param x 屏幕x坐标
     * @param y 屏幕y坐标
     */
    public void setCenter(int x, int y) {
        this.centerX = x;
        this.centerY = y;
    }

    /**
     * 设置屏幕支点坐标
     * @param x 屏幕x坐标
     * @param y 屏幕y坐标
     */
    public void setPivot(int x, int y) {
        this.pivotX = x;
        this.pivotY = y;
    }
}
