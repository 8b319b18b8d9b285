/*
 * Builds and wires the map's model, renderer, scene, projector and camera controller, and exposes
 * them through MapContext. initEngine must run before the GL callbacks and traffic calls, because
 * it creates the buffer pool, the overlay GL context and the static traffic manager. Other threads
 * hand work to the GL thread through queueTask; each onDrawFrame runs those tasks, advances
 * animations, applies model state, draws scene layers around the engine frame and, when nothing
 * asks for another render, serves snapshot requests. Camera changes and drag gestures refresh the
 * city names sent to the traffic session while traffic is on.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.tencent.map.lib.gl.GlBufferPool;
import com.tencent.map.lib.gl.ScreenInfo;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.opengles.GL10;

/**
 * EN: MapContext implementation that owns the render engine and the camera controller. Handles the GL callbacks (surface created, size changed, draw frame), runs tasks queued for the GL thread, manages the traffic layer, looks up city names at map positions (getNameAt/getVisibleNames) and serves snapshot requests on idle frames. The traffic manager is a static instance shared by all engines.
 * CN: 实现 MapContext，持有渲染引擎和视角控制器。处理 GL 回调（surface 创建、尺寸变化、绘制帧），执行提交到 GL 线程的任务，管理路况图层，查询地图位置处的城市名称（getNameAt/getVisibleNames），并在空闲帧处理截图请求。路况管理器是所有引擎共享的静态实例。
 */
public class TouchDrivenMapEngine implements MapContext {
    private Context context;

    // 地图内各对象的引用
    private MapEvent mapModel;
    private SceneController sceneController;
    private GestureDispatcher touchDispatcher;
    private RenderEngine mapRenderer;
    private GlContext overlayRenderer;

    private GlBufferPool glBuffer;
    private ScreenshotHelper snapshotter;
    private Projector projector;
    private MapCamera2 mapController;

    // 视野
    private Rect viewport;

    /**
     * Value returned by the renderer's onSurfaceChanged; 0 until the first size change.
     */
    private float mapScale = 0f;

    // 地图引擎状态
    private boolean wasPaused;
    /**
     * Static, so every engine in the process shares one manager; the first initEngine creates it
     * and each engine registers its own session.
     */
    private static TrafficManager trafficManager;
    private boolean trafficOpen;
    /**
     * True once startCapture has run on an idle frame, so the next idle frame reads that capture
     * before starting another.
     */
    private boolean overlayDrawn = false;
    /**
     * Guarded by its own monitor: queueTask adds from any thread, runPendingTasks drains it on the
     * GL thread.
     */
    private Queue<GlTask> pendingTasks;

    // 一些初始化需要的信息
    private DataLoader dataLoader;
    private MapConfig config;
    private MapOptions options;

    public TouchDrivenMapEngine(Context context, GestureDispatcher touchDispatcher) {
        this.context = context;
        this.touchDispatcher = touchDispatcher;
        mapModel = new MapEvent();
        mapRenderer = new RenderEngine(context);
        viewport = new Rect();
        sceneController = new SceneController(this);
        projector = new Projector(mapModel, this);
        mapController = new MapCamera2(this);
        mapRenderer.setCameraController(mapController);
        snapshotter = new ScreenshotHelper();
        pendingTasks = new LinkedList<GlTask>();
        // Any camera change, and any fling, move or scroll below, re-sends visible city names;
        // refreshTrafficNames does nothing while traffic is off.
        mapController.addMapChangeListener(new MapChangeListener() {
            @Override
            public void onMapChanged() {
                refreshTrafficNames();
            }
        });
        this.touchDispatcher.addGestureListener(new GestureListener() {

            @Override
            public boolean onFling(float x, float y) {
                refreshTrafficNames();
                return super.onFling(x, y);
            }

            @Override
            public boolean onMove(float x, float y) {
                refreshTrafficNames();
                return super.onMove(x, y);
            }

            @Override
            public boolean onScroll(float x, float y) {
                refreshTrafficNames();
                return super.onScroll(x, y);
            }
        });
    }

    /**
     * 初始化地图引擎，根据 MapConfig 中的路径加载数据
     *
     * @param context 上下文
     * @param options 初始化所需的各项参数
     */
    public boolean initEngine(Context context, MapOptions options) {
        this.options = options;
        // 初始化地图引擎时需要设置的外部能力
        if (this.options.getDebugOptions() != null) {
            // Logger2.enabled is only changed when debug options are given; otherwise it keeps its
            // current value.
            Logger2.enabled = this.options.getDebugOptions().isLogEnabled();
        }
        Logger2.info("initEngine");

        MapConfig config = options.getConfig();
        this.config = config;
        // 地图引擎初始化
        mapRenderer.setEngineCallback(options.getEngineCallback());
        // 覆盖层资源
        glBuffer = new GlBufferPool(100);

        dataLoader = new DataLoader(context, this, this.config, options.getBitmapProvider());

        String config_path = config.getConfigPath();
        String edit_path = config.getEditPath();
        String edit_dir = config.getEditDir();

        // The loader is opened before and closed after the renderer's initialization, which
        // receives it.
        dataLoader.begin();
        boolean initOk = mapRenderer.initEngine(context, dataLoader, config_path, edit_path, edit_dir);
        dataLoader.end();
        overlayRenderer = new GlContext(this, glBuffer);
        // Only the first engine to initialize creates the manager, so the traffic debug flag comes
        // from that engine's options alone.
        if (trafficManager == null) {
            trafficManager = new TrafficManager();
            if (this.options.getDebugOptions() != null) {
                TrafficUpdater.debug = this.options.getDebugOptions().isTrafficDebugEnabled();
            }
        }
        // Every call registers a session, also when initOk reports failure.
        trafficManager.addSession(this, options.getEngineCallback());
        return initOk;
    }

    public GlBufferPool getGlBuffer() {
        return glBuffer;
    }

    private Context getContext() {
        return context;
    }

    /**
     * 恢复引擎渲染，路况开启时重新加载路况
     */
    public void onResume() {
        if (mapRenderer != null) {
            mapController.onResume();
            mapRenderer.onResume();
            // Renderer state is restored only if onPause saved it.
            if (wasPaused) {
                mapRenderer.restoreState();
                wasPaused = false;
            }
            // Re-enabling re-sends city names and turns the traffic layer back on after onPause
            // detached the session.
            if (trafficOpen) {
                setTrafficEnabled(true);
            }
            Logger2.debug("engine resume");
        }
    }

    /**
     * 暂停引擎渲染，路况开启时暂停路况会话
     */
    public void onPause() {
        if (mapRenderer != null) {
            mapController.onPause();
            // State is saved before the renderer pauses so onResume can restore it.
            mapRenderer.saveState();
            wasPaused = true;
            mapRenderer.onPause();
            if (trafficOpen) {
                detachTraffic();
            }
            Logger2.debug("engine pause");
        }
    }

    /**
     * 销毁渲染引擎并注销路况会话
     */
    public void onDestroy() {
        Logger2.info("engine destroy");
        Logger2.debug("engine destroy");
        if (mapRenderer != null) {
            mapRenderer.onDestroy();
        }

        if (trafficManager != null) {
            // Only this engine's session is removed; the static manager stays for other engines.
            trafficManager.removeSession(this);
        }
    }

    private interface GlTask {
        void runOnGl(GL10 gl);
    }

    private void queueTask(GlTask task) {
        synchronized (pendingTasks) {
            pendingTasks.add(task);
        }
        // Requests a render so a frame runs and drains the queue.
        requestRender();
    }

    /**
     * 在 GL 线程中重新加载标注
     */
    public void refreshLabels() {
        if (mapRenderer != null) {
            queueTask(new GlTask() {
                @Override
                public void runOnGl(GL10 gl) {
                    if (mapRenderer != null) {
                        mapRenderer.reloadLabels();
                    }
                }
            });
        }
    }

    @Override
    public MapCamera2 getMapController() {
        return mapController;
    }

    @Override
    public GestureDispatcher getTouchDispatcher() {
        return touchDispatcher;
    }

    @Override
    public MapEvent getMapModel() {
        return mapModel;
    }

    @Override
    public SceneController getSceneController() {
        return sceneController;
    }

    @Override
    public RenderEngine getMapRenderer() {
        return mapRenderer;
    }

    @Override
    public MapCamera getCamera() {
        return projector;
    }

    @Override
    public Rect getViewport() {
        return viewport;
    }

    public float getMapScale() {
        return mapScale;
    }

    public void onGlCreated(GL10 gl) {
        if (mapRenderer != null) {
            Logger2.debug("engine createGL");
            mapRenderer.onSurfaceCreated(getContext(), gl);
            // A new surface gets its GL resources rebuilt and the buffer pool reset.
            mapRenderer.initGlResources();
            glBuffer.reset();
        }
    }

    public void onSizeChanged(int width, int height) {
        if (mapRenderer != null) {
            viewport.set(0, 0, width, height);
            // Writes the static ScreenInfo read by the gesture code. The extend bounds add a
            // quarter of the half size on each side: 1080x1920 gives centre 540,960, left -135,
            // right 1215, top -240, bottom 2160.
            ScreenInfo.width = width;
            ScreenInfo.height = height;
            ScreenInfo.centerX = width / 2;
            ScreenInfo.centerY = height / 2;
            ScreenInfo.extendLeft = -ScreenInfo.centerX / 4;
            ScreenInfo.extendRight = width - ScreenInfo.extendLeft;
            ScreenInfo.extendTop = -ScreenInfo.centerY / 4;
            ScreenInfo.extendBottom = height - ScreenInfo.extendTop;
            mapScale = mapRenderer.onSurfaceChanged(width, height);
            mapController.onViewportChanged();
        }
    }

    private void runPendingTasks(GL10 gl) {
        synchronized (pendingTasks) {
            // Tasks run while the lock is held, so queueTask on another thread waits until the
            // batch is done; the batch is cleared afterwards.
            if (!pendingTasks.isEmpty()) {
                Iterator<GlTask> ti = pendingTasks.iterator();
                while (ti.hasNext()) {
                    final GlTask t = ti.next();
                    t.runOnGl(gl);
                }
                pendingTasks.clear();
            }
        }
    }

    public void onDrawFrame(GL10 gl) {
        if (mapRenderer != null) {
            runPendingTasks(gl);

            // needRender collects whether animation, state change or the engine frame wants
            // another frame. Queued tasks run first so their changes show in this frame, and scene
            // layers are drawn below and above the engine's frame.
            boolean needRender = false;
            needRender |= this.mapController.updateAnimation();
            needRender |= this.mapRenderer.applyState(mapModel.getState());

            overlayRenderer.beginFrame(gl);
            sceneController.drawBottomLayers(overlayRenderer, projector);
            needRender |= this.mapRenderer.renderFrame();
            sceneController.drawTopLayers(overlayRenderer, projector);

            // 没有需要继续渲染的内容时处理截图请求
            if (!needRender) {
                // Snapshots take two idle frames: one starts a capture by fitting the camera, the
                // next reads the pixels drawn with that camera, then starts the following request.
                if (overlayDrawn) {
                    snapshotter.readCapture(gl, overlayRenderer, projector);
                    overlayDrawn = false;
                }
                snapshotter.startCapture(gl, overlayRenderer, projector);
                overlayDrawn = true;
            }

            // Keeps the render loop going only while something is still changing.
            if (needRender) {
                this.requestRender();
            }
        }
    }

    public boolean isTrafficOpen() {
        return trafficOpen;
    }

    public void setTrafficEnabled(boolean isOpen) {
        Logger2.info("setTraffic isOpen:" + isOpen);
        trafficOpen = isOpen;
        // Both branches use the static manager, so initEngine must have run first. Below zoom
        // level 11 a single fixed nationwide name is sent instead of probing the viewport.
        if (isOpen) {
            if (mapController.getZoomLevel() < 11) {
                pushTrafficNames(new String[]{"全国"});
            } else {
                pushTrafficNames(getVisibleNames());
            }
            startTrafficLayer();
        } else {
            trafficManager.stopSession(this);
            stopTrafficLayer();
        }
    }

    public String getNameAt(GeoPoint2 geoPoint) {
        // A non-null name from the bitmap provider wins; otherwise the point is projected to the
        // screen and the renderer is asked for the city there. Returns an empty string only when
        // no renderer exists.
        if (options != null) {
            BitmapProvider bmpProvider = options.getBitmapProvider();
            if (bmpProvider != null) {
                final String provideName = bmpProvider.getCityName(geoPoint);
                if (provideName != null) {
                    return provideName;
                }
            }
        }

        if (mapRenderer == null) {
            return "";
        }
        Point p = Projector.toScreenPoint(mapModel, geoPoint);
        return mapRenderer.getCityNameAt(p.x, p.y);
    }

    public String[] getVisibleNames() {
        // Probes the centre and four corners of the camera's geographic bounds, passing each
        // probe's y first and x second to GeoPoint2. Empty names are dropped and the set removes
        // duplicates, so the result holds 0 to 5 names in no defined order.
        Rect viewport = mapController.getGeoBounds();
        Point[] probePoints = getProbePoints(viewport);
        HashSet<String> names = new HashSet<>();
        for (Point p : probePoints) {
            final String name = getNameAt(new GeoPoint2(p.y, p.x));
            if (!StringUtils.isEmpty(name)) {
                names.add(name);
            }
        }
        return names.toArray(new String[0]);
    }

    private Point[] getProbePoints(Rect bounds) {
        return new Point[]{
                new Point(bounds.centerX(), bounds.centerY()),
                new Point(bounds.left, bounds.top),
                new Point(bounds.left, bounds.bottom),
                new Point(bounds.right, bounds.top),
                new Point(bounds.right, bounds.bottom),
        };
    }

    private void startTrafficLayer() {
        if (mapRenderer != null) {
            mapRenderer.enableTraffic();
        }
    }

    private void stopTrafficLayer() {
        if (mapRenderer != null) {
            mapRenderer.disableTraffic();
        }
    }

    public void requestRender() {
        mapController.requestRender();
    }

    private void pushTrafficNames(String[] names) {
        // Replaces this engine's city list in the shared manager.
        trafficManager.updateCities(this, names);
    }

    private void detachTraffic() {
        // Called from onPause while traffic is on; onResume later sends the names again.
        trafficManager.refreshSession(this);
    }

    private void refreshTrafficNames() {
        if (isTrafficOpen()) {
            // Same zoom 11 threshold as setTrafficEnabled, but the traffic layer is left as it is.
            if (mapController.getZoomLevel() < 11) {
                trafficManager.updateCities(this, new String[]{"全国"});
            } else {
                trafficManager.updateCities(this, getVisibleNames());
            }
        }
    }

    @Override
    public String toString() {
        return mapModel != null ? mapModel.toString() : "";
    }

    // Screenshot helpers.
    private class ScreenshotHelper {
        /**
         * The request being served between prepareCapture and readCapture.
         */
        private CaptureRequest current;
        /**
         * Guarded by its own monitor; a request leaves it only through finishCapture.
         */
        private final ArrayList<CaptureRequest> pending = new ArrayList<>();

        private CaptureRequest peekFirst() {
            CaptureRequest captureRequest = null;
            synchronized (pending) {
                if (pending.size() > 0) {
                    captureRequest = pending.get(0);
                }
            }
            return captureRequest;
        }

        public synchronized CaptureRequest prepareCapture(GL10 gl) {
            // Looks at the first pending request without removing it, so it stays first until
            // finishCapture.
            current = peekFirst();

            if (current != null) {
                // A ready request is finished at once without capturing.
                if (current.isReady()) {
                    finishCapture(current);
                } else {
                    // Snapshot mode begins here and ends in finishCapture. The target box is
                    // centred and shifted by 20 dp: screen width 1080, capture width 600 and
                    // density 3 give (1080-600)/2 + 60 = 300.
                    mapController.beginSnapshot();

                    Rect area = current.area;

                    int width = current.width;
                    int height = current.height;

                    Rect bounds = new Rect();
                    int offset = (int) (DensityUtils.getDensity(context) * 20);

                    bounds.left = bounds.right = (ScreenInfo.width - width) / 2 + offset;
                    bounds.top = bounds.bottom = (ScreenInfo.height - height) / 2 + offset;

                    mapController.fitBounds(area, bounds);

                    return current;
                }
            }
            return null;
        }

        public synchronized void startCapture(GL10 gl, GlContext renderer, MapCamera camera) {
            if (mapRenderer != null) {
                CaptureRequest current = prepareCapture(gl);

                if (current != null) {
                    if (!current.isReady()) {
                        // Pushes the camera fitted by prepareCapture into the renderer so the next
                        // frame draws the capture area.
                        mapRenderer.applyState(mapModel.getState());
                    }
                }
            }
        }

        public synchronized void readCapture(GL10 gl, GlContext renderer, MapCamera camera) {
            if (current != null && !current.isReady()) {
                int width = current.width;
                int height = current.height;

                CaptureCallback cb = current.callback;
                Overlay overlay = current.overlay;

                // The overlay is drawn before reading so it appears in the image.
                if (overlay != null) {
                    overlay.draw(renderer, camera);
                }

                Bitmap image = readPixels(gl, width, height);
                // A request cancelled meanwhile is still read and finished, but its callback is
                // skipped.
                if (cb != null && !current.isCancelled()) {
                    cb.onCaptured(image, overlay);
                }

                finishCapture(current);
            }
        }

        /**
         * Cancelling doubles as the done mark that callbacks check; a request already cancelled is
         * left as it is.
         */
        private void finishCapture(CaptureRequest request) {
            if (request != null) {
                if (!request.isCancelled()) {
                    request.cancel();

                    synchronized (pending) {
                        pending.remove(request);
                    }

                    mapController.endSnapshot();
                }
            }
        }

        private Bitmap readPixels(GL10 gl, int width, int height) {
            int pixels[] = new int[width * height];
            int converted[] = new int[pixels.length];

            IntBuffer buf = IntBuffer.wrap(pixels);
            buf.position(0);
            // Reads the width x height box centred on the screen; GL rows run bottom to top, while
            // Bitmap rows run top to bottom.
            gl.glReadPixels((ScreenInfo.width - width) / 2, (ScreenInfo.height - height) / 2,
                    width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);
            // 上下翻转并交换 R、B 通道
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // Row i lands in row height-i-1, e.g. with height 4 row 0 becomes row 3; the
                    // 0xff00ff00 mask keeps alpha and green in place.
                    int p = pixels[i * width + j];
                    int r = (p << 16) & 0x00ff0000;
                    int b = (p >> 16) & 0x000000ff;
                    converted[(height - i - 1) * width + j] = (p & 0xff00ff00) | r | b;
                }
            }

            // RGB_565 drops alpha and reduces colour depth.
            return Bitmap.createBitmap(converted, width, height, Bitmap.Config.RGB_565);
        }
    }

    private class CaptureRequest {
        private Rect area;
        private int width;
        private int height;
        private CaptureCallback callback;
        private Overlay overlay;

        /**
         * cancelled is read and written under the request's lock; ready is read without it.
         */
        private boolean cancelled;
        private boolean ready;

        public synchronized boolean isCancelled() {
            return this.cancelled;
        }

        public synchronized void cancel() {
            this.cancelled = true;
        }

        public boolean isReady() {
            return this.ready;
        }
    }
}
