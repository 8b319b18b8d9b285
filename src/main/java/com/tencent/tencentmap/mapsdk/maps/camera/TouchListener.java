/*
 * Manages markers drawn on a GL map view and the info window shown for the selected marker. Most
 * marker calls look up a BaseOverlay by id while holding glView.lock, change it, then ask the
 * view's controller to update once the lock is released. Clicks and showInfoWindow go through
 * onOverlayClick, which posts a MarkerMessage to a Handler. handleInfoWindowMessage then picks or
 * builds an info window view, attaches it to the MapView, sets the selected id and snapshots the
 * view into bitmaps for the view's selector. A drag handler installed on the GL view moves a
 * draggable marker under the finger. An animation callback stores layer animations and shared
 * camera settings.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.maps.InfoWindowAnimationManager;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.AnimationListener;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

public class TouchListener extends MapController implements OverlayRenderer {
    private MapGLView glView = null;
    /**
     * The first delegate passed to addMarker; later calls do not replace it.
     */
    private MarkerDelegate markerListener = null;
    private MapView mapView = null;
    private View defaultInfoWindow = null;
    /**
     * The info window view currently in use. It is either an adapter's own view, the shared custom
     * container or defaultInfoWindow.
     */
    private View infoWindowView = null;
    private View pressedInfoWindowView = null;
    private ViewGroup customInfoContainer = null;
    private LinearLayout customInfoLayout = null;
    /**
     * Set by destroy so the handler ignores messages that were queued before teardown.
     */
    private boolean destroyed = false;
    /**
     * These match the ids given to the title and snippet TextViews in buildDefaultContent and used
     * in the findViewById lookups.
     */
    private final int titleId = 1;
    private final int snippetId = 2;
    private TencentMap.InfoWindowAdapter infoWindowAdapter = null;
    private InfoWindowAnimationManager animationManager = null;
    private TencentMap.OnMarkerDragListener markerDragListener = null;
    /**
     * Runs info window work on the handler's looper. A message is handled only while not destroyed
     * and only when it carries a MarkerMessage in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (!TouchListener.this.destroyed && message.obj != null) {
                MarkerMessage markerMessage = (MarkerMessage) message.obj;
                TouchListener.this.handleInfoWindowMessage(markerMessage);
                super.handleMessage(message);
            }
        }
    };
    /**
     * Installed on the GL view by the constructor. startDrag arms it for one marker; after that,
     * move events reposition that marker and end events finish the drag.
     */
    private DragHandler dragHandler = new DragHandler() {
        private Marker marker = null;
        private boolean dragging = false;

        @Override // com.tencent.tencentmap.mapsdk.maps.camera.TouchListener.DragHandler
        public void reset() {
            this.dragging = false;
            this.marker = null;
        }

        @Override // com.tencent.tencentmap.mapsdk.maps.camera.TouchListener.DragHandler
        public void handleTouch(MotionEvent event) {
            // Touches are ignored unless a drag is active and a marker is held.
            if (!this.dragging || this.marker == null) {
                return;
            }
            // Action values 1, 3 and 4 are ACTION_UP, ACTION_CANCEL and ACTION_OUTSIDE, which end
            // the drag. 2 is ACTION_MOVE.
            switch (event.getAction()) {
                case 1:
                case 3:
                case 4:
                    this.dragging = false;
                    if (TouchListener.this.markerDragListener != null) {
                        TouchListener.this.markerDragListener.onMarkerDragEnd(this.marker);
                    }
                    this.marker = null;
                    return;
                case 2:
                    // Touch coordinates are cut to whole pixels, then turned into a LatLng through
                    // the GL view's projection. The marker's own setPosition carries the change
                    // back to its overlay.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    ScreenPoint pScr = new ScreenPoint(x, y);
                    LatLng latLng = AssetLoader.toLatLng(TouchListener.this.glView.getProjection().fromScreen(pScr));
                    this.marker.setPosition(latLng);
                    if (TouchListener.this.markerDragListener != null) {
                        TouchListener.this.markerDragListener.onMarkerDrag(this.marker);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }

        @Override // com.tencent.tencentmap.mapsdk.maps.camera.TouchListener.DragHandler
        public void startDrag(String id) {
            // An id that is empty or only whitespace disarms any drag.
            if (id.trim().length() == 0) {
                this.marker = null;
                this.dragging = false;
                return;
            }
            // If no marker matches, marker becomes null and handleTouch then treats the handler as
            // idle.
            this.marker = TouchListener.this.findMarker(id);
            if (this.marker != null) {
                // Non-draggable markers are refused without a drag-start callback.
                if (!this.marker.isDraggable()) {
                    this.marker = null;
                    this.dragging = false;
                    return;
                }
                this.dragging = true;
                if (TouchListener.this.markerDragListener != null) {
                    TouchListener.this.markerDragListener.onMarkerDragStart(this.marker);
                }
            }
        }
    };
    /**
     * Handed to InfoWindowAnimationManager. Layer animations go into the GL view's fields, while
     * duration, enabled flag and ratios go into static CameraState fields, which are shared by
     * every instance.
     */
    private InfoWindowAnimationManager.AnimationCallback animationCallback = new InfoWindowAnimationManager.AnimationCallback() {
        @Override // com.tencent.tencentmap.mapsdk.maps.InfoWindowAnimationManager.AnimationCallback
        public void setMarkerLayerAnimation(Animation animation) {
            if (animation == null) {
                TouchListener.this.glView.markerLayer = null;
            } else {
                TouchListener.this.glView.markerLayer = animation.glAnimation;
            }
        }

        @Override // com.tencent.tencentmap.mapsdk.maps.InfoWindowAnimationManager.AnimationCallback
        public void setPolylineLayerAnimation(Animation animation) {
            if (animation == null) {
                TouchListener.this.glView.polylineLayer = null;
            } else {
                TouchListener.this.glView.polylineLayer = animation.glAnimation;
            }
        }

        @Override // com.tencent.tencentmap.mapsdk.maps.InfoWindowAnimationManager.AnimationCallback
        public void setOverlayLayerAnimation(Animation animation) {
            if (animation == null) {
                TouchListener.this.glView.overlayLayer = null;
            } else {
                TouchListener.this.glView.overlayLayer = animation.glAnimation;
            }
        }

        @Override // com.tencent.tencentmap.mapsdk.maps.InfoWindowAnimationManager.AnimationCallback
        public void setPolygonLayerAnimation(Animation animation, AnimationListener listener) {
            if (animation == null) {
                TouchListener.this.glView.polygonLayer = null;
            } else {
                TouchListener.this.glView.polygonLayer = animation.glAnimation;
            }
            TouchListener.this.glView.animationListener = listener;
        }

        @Override // com.tencent.tencentmap.mapsdk.maps.InfoWindowAnimationManager.AnimationCallback
        public void startAnimation() {
            // Runs only when a selector exists, some marker is selected (non-empty id) and a
            // polygon layer animation has been set. Only the polygon layer animation is applied to
            // the selector.
            if (TouchListener.this.glView.selector != null && !TouchListener.this.glView.getSelectedId().equals("") && TouchListener.this.glView.polygonLayer != null) {
                TouchListener.this.glView.selector.setAnimation(TouchListener.this.glView.polygonLayer);
                TouchListener.this.glView.selector.setAnimationListener(TouchListener.this.glView.animationListener);
                TouchListener.this.glView.selector.startAnimation();
                TouchListener.this.glView.requestRender();
            }
        }

        @Override // com.tencent.tencentmap.mapsdk.maps.InfoWindowAnimationManager.AnimationCallback
        public void setAnimationDuration(int animationDuration) {
            CameraState.animationDuration = animationDuration;
        }

        @Override // com.tencent.tencentmap.mapsdk.maps.InfoWindowAnimationManager.AnimationCallback
        public void setEnabled(boolean enable) {
            CameraState.enabled = enable;
        }

        @Override // com.tencent.tencentmap.mapsdk.maps.InfoWindowAnimationManager.AnimationCallback
        public void setRatio(float ratioX, float ratioY) {
            // Both ratios are clamped to [0, 1]. For example, setRatio(1.4f, -0.2f) stores 1.0 and
            // 0.0.
            float ratioXX = ratioX;
            float ratioYY = ratioY;
            if (ratioXX > 1.0f) {
                ratioXX = 1.0f;
            } else if (ratioXX < 0.0f) {
                ratioXX = 0.0f;
            }
            if (ratioYY > 1.0f) {
                ratioYY = 1.0f;
            } else if (ratioYY < 0.0f) {
                ratioYY = 0.0f;
            }
            CameraState.ratioX = ratioXX;
            CameraState.ratioY = ratioYY;
        }
    };

    public interface DragHandler {
        void handleTouch(MotionEvent motionEvent);

        void reset();

        void startDrag(String str);
    }

    /**
     * glView must be a MapGLView, or the cast throws ClassCastException.
     */
    public TouchListener(MapView mapView, View glView) {
        this.glView = (MapGLView) glView;
        this.mapView = mapView;
        this.glView.touchListener = this.dragHandler;
    }

    /**
     * Marks the listener destroyed and unregisters it as the MarkerOverlay renderer before
     * dropping the GL view and the views it created.
     */
    public void destroy() {
        this.handler.removeCallbacks(null);
        this.glView.removeOverlayRenderer(MarkerOverlay.class);
        this.destroyed = true;
        this.glView = null;
        if (this.markerDragListener != null) {
            this.markerDragListener = null;
        }
        if (this.infoWindowAdapter != null) {
            this.infoWindowAdapter = null;
        }
        if (this.defaultInfoWindow != null) {
            this.defaultInfoWindow = null;
        }
        // Views inside the shared custom container are removed before the reference is dropped.
        if (this.customInfoContainer != null) {
            this.customInfoContainer.removeAllViews();
            this.customInfoContainer = null;
        }
        if (this.customInfoLayout != null) {
            this.customInfoLayout = null;
        }
        if (this.markerListener != null) {
            this.markerListener = null;
        }
        if (this.mapView != null) {
            this.mapView = null;
        }
        if (this.defaultInfoWindow != null) {
            ViewGroup infoWindow = (ViewGroup) this.defaultInfoWindow;
            if (infoWindow != null) {
                infoWindow.removeAllViews();
            }
            this.defaultInfoWindow.setBackgroundDrawable(null);
            this.defaultInfoWindow = null;
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    Marker addMarker(MarkerOptions options, MarkerDelegate delegate) {
        MarkerOverlay markerOverlay;
        if (this.markerListener == null) {
            this.markerListener = delegate;
        }
        if (options.is3D()) {
            markerOverlay = new TextureOverlay(this.glView);
        } else {
            markerOverlay = new MarkerOverlay(this.glView);
        }
        markerOverlay.setOptions(options);
        this.glView.addOverlay(markerOverlay);
        // This listener is registered as renderer for both overlay classes only when none is
        // registered yet, so adding many markers registers it once per class.
        if (this.glView.getOverlayRenderer(MarkerOverlay.class) == null) {
            this.glView.putOverlayRenderer(MarkerOverlay.class, this);
        }
        if (this.glView.getOverlayRenderer(TextureOverlay.class) == null) {
            this.glView.putOverlayRenderer(TextureOverlay.class, this);
        }
        this.glView.getController().update();
        // The Marker takes the overlay's tag as its id. That id is what later calls pass back to
        // findOverlay.
        markerOverlay.marker = new Marker(options, delegate, markerOverlay.tag);
        return markerOverlay.marker;
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void removeMarker(String id) {
        boolean restoreSelection;
        if (this.glView != null) {
            synchronized (this.glView.lock) {
                BaseOverlay overlay = this.glView.findOverlay(id);
                if (overlay != null) {
                    if (this.glView.overlays.remove(overlay)) {
                        overlay.release2();
                        if (id.equals(this.glView.getSelectedId())) {
                            restoreSelection = false;
                            this.glView.setSelectedId("", restoreSelection);
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            // No update happens when the id is unknown or the overlay was not in the list, because
            // those paths return inside the lock.
            this.glView.getController().update();
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setMarkerAnchor(String id, float u, float v) {
        if (this.glView != null) {
            synchronized (this.glView.lock) {
                BaseOverlay overlay = this.glView.findOverlay(id);
                if (overlay != null) {
                    if (overlay instanceof MarkerOverlay) {
                        ((MarkerOverlay) overlay).setAnchor(u, v);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            this.glView.getController().update();
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setMarkerFlat(String id, boolean flat) {
        if (this.glView != null) {
            this.glView.getController().update();
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setMarkerIcon(String id, BitmapDescriptor icon) {
        if (this.glView != null) {
            synchronized (this.glView.lock) {
                BaseOverlay overlay = this.glView.findOverlay(id);
                if (overlay != null) {
                    if (overlay instanceof MarkerOverlay) {
                        ((MarkerOverlay) overlay).setIcon(icon);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            this.glView.getController().update();
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setMarkerPosition(String id, LatLng position) {
        if (this.glView != null) {
            synchronized (this.glView.lock) {
                BaseOverlay overlay = this.glView.findOverlay(id);
                if (overlay != null) {
                    if (overlay instanceof MarkerOverlay) {
                        ((MarkerOverlay) overlay).setPosition(AssetLoader.toGeoPoint(position));
                        if (id.equals(this.glView.getSelectedId()) && this.glView.selector != null) {
                            GeoPoint2 selectPoint = AssetLoader.toGeoPoint(position);
                            this.glView.selector.setLocation(selectPoint);
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            this.glView.getController().update();
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setMarkerTitle(String id, String title) {
        if (this.glView != null) {
            synchronized (this.glView.lock) {
                if (this.glView.selector != null && id.equals(this.glView.getSelectedId())) {
                    this.glView.setSelectedId("", false);
                } else {
                    return;
                }
            }
            // Called after the lock is released; showInfoWindow takes the lock again itself.
            showInfoWindow(id);
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setMarkerSnippet(String id, String snippet) {
        if (this.glView != null) {
            synchronized (this.glView.lock) {
                if (this.glView.selector != null && id.equals(this.glView.getSelectedId())) {
                    this.glView.setSelectedId("", false);
                } else {
                    return;
                }
            }
            showInfoWindow(id);
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setMarkerClickable(String id, boolean clickable) {
        if (this.glView != null) {
            synchronized (this.glView.lock) {
                BaseOverlay overlay = this.glView.findOverlay(id);
                if (overlay != null) {
                    overlay.setClickable(clickable);
                } else {
                    return;
                }
            }
            this.glView.getController().update();
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    boolean showInfoWindow(String id) {
        if (this.glView == null) {
            return false;
        }
        synchronized (this.glView.lock) {
            BaseOverlay overlay = this.glView.findOverlay(id);
            if (overlay == null) {
                return false;
            }
            if (overlay instanceof MarkerOverlay) {
                onOverlayClick((MarkerOverlay) overlay, false, null);
            } else {
                return false;
            }
        }
        this.glView.getController().update();
        return true;
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    boolean hideInfoWindow(String markerId) {
        if (!markerId.equals(this.glView.getSelectedId())) {
            return false;
        }
        clearSelection();
        return true;
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    boolean isInfoWindowShown(String markerId) {
        // True only when the marker is selected, a selector exists and the selector reports itself
        // shown.
        return markerId.equals(this.glView.getSelectedId()) && this.glView.selector != null && this.glView.selector.isShown();
    }

    private Marker findMarker(String id) {
        // Returns null for a null or empty id, after destroy, for an unknown id, or when the id
        // belongs to an overlay that is not a MarkerOverlay.
        Marker returnMarker = null;
        if (id != null && !id.equals("") && this.glView != null) {
            synchronized (this.glView.lock) {
                BaseOverlay overlay = this.glView.findOverlay(id);
                if (overlay != null) {
                    if (overlay instanceof MarkerOverlay) {
                        returnMarker = ((MarkerOverlay) overlay).marker;
                    } else {
                        return null;
                    }
                }
            }
        }
        return returnMarker;
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.OverlayRenderer
    public void onOverlayClick(BaseOverlay overlay, boolean isTouch, GeoPoint2 point) {
        MarkerOverlay markerOverlay = (MarkerOverlay) overlay;
        MarkerMessage markerMessage = new MarkerMessage();
        markerMessage.markerId = markerOverlay.tag;
        markerMessage.position = markerOverlay.getPosition();
        markerMessage.clicked = isTouch;
        if (this.handler != null) {
            // Clearing all pending callbacks and messages first means only the latest click is
            // handled. For example, two quick clicks on markers a and b leave only b's message.
            this.handler.removeCallbacksAndMessages(null);
            Message message = this.handler.obtainMessage();
            message.obj = markerMessage;
            this.handler.sendMessage(message);
        }
    }

    private void updateInfoWindow(Marker marker) {
        // The adapter is asked in order: a full window view, then contents to wrap in the shared
        // container, then nothing, which selects the default window. If the adapter returns view A
        // and later view B, A is detached from the MapView and infoWindowView becomes B. If it
        // returns A again, nothing changes.
        View view = this.infoWindowAdapter.getInfoWindow(marker);
        if (view != null) {
            if (this.infoWindowView != null) {
                if (!this.infoWindowView.equals(view)) {
                    if (this.mapView.indexOfChild(this.infoWindowView) >= 0) {
                        this.mapView.removeView(this.infoWindowView);
                    }
                    this.infoWindowView = view;
                    return;
                }
                return;
            }
            this.infoWindowView = view;
            return;
        }
        View view2 = this.infoWindowAdapter.getInfoContents(marker);
        if (view2 == null) {
            bindDefaultInfoWindow(marker);
            this.infoWindowView = this.defaultInfoWindow;
            return;
        }
        View wrapView = wrapCustomInfoView(view2);
        if (this.infoWindowView != null) {
            if (!this.infoWindowView.equals(wrapView)) {
                if (this.mapView.indexOfChild(this.infoWindowView) >= 0) {
                    this.mapView.removeView(this.infoWindowView);
                }
                this.infoWindowView = wrapView;
                return;
            }
            return;
        }
        this.infoWindowView = wrapView;
    }

    private void updatePressedView(Marker marker) {
        // Same replacement rule as updateInfoWindow, applied to the pressed-state view. A null
        // result clears the field.
        View pressedView = this.infoWindowAdapter.getInfoWindowPressState(marker);
        if (pressedView != null) {
            if (this.pressedInfoWindowView != null) {
                if (!this.pressedInfoWindowView.equals(pressedView)) {
                    if (this.mapView.indexOfChild(this.pressedInfoWindowView) >= 0) {
                        this.mapView.removeView(this.pressedInfoWindowView);
                    }
                    this.pressedInfoWindowView = pressedView;
                    return;
                }
                return;
            }
            this.pressedInfoWindowView = pressedView;
            return;
        }
        this.pressedInfoWindowView = null;
    }

    private void bindDefaultInfoWindow(Marker marker) {
        // The default window is built once; later calls only rewrite its title and snippet text.
        if (this.defaultInfoWindow == null) {
            this.defaultInfoWindow = createDefaultInfoWindow(marker);
        } else {
            updateDefaultInfoWindowText(marker);
        }
    }

    private void updateDefaultInfoWindowText(Marker marker) {
        if (this.defaultInfoWindow != null && marker != null) {
            // Ids 1 and 2 are the title and snippet TextViews added by buildDefaultContent.
            TextView titleView = (TextView) this.defaultInfoWindow.findViewById(1);
            if (titleView != null) {
                titleView.setText(marker.getTitle());
            }
            TextView snippetView = (TextView) this.defaultInfoWindow.findViewById(2);
            if (snippetView != null) {
                snippetView.setText(marker.getSnippet());
            }
        }
    }

    /**
     * One container is created lazily and shared by all markers. A custom view replaces the
     * previous content only if it is not already a child.
     */
    private View wrapCustomInfoView(View customView) {
        if (this.customInfoContainer == null) {
            this.customInfoContainer = createInfoWindowContainer(this.mapView.getContext());
            this.customInfoLayout = new LinearLayout(this.mapView.getContext());
            // Gravity 17 is CENTER, orientation 1 is VERTICAL, and -2 is WRAP_CONTENT. The bottom
            // padding is 30, against 10 on the other sides.
            this.customInfoLayout.setGravity(17);
            this.customInfoLayout.setOrientation(1);
            this.customInfoLayout.setPadding(10, 10, 10, 30);
            this.customInfoContainer.addView(this.customInfoLayout, new LinearLayout.LayoutParams(-2, -2));
        }
        if (this.customInfoLayout.indexOfChild(customView) < 0) {
            this.customInfoLayout.removeAllViews();
            this.customInfoLayout.addView(customView);
        }
        return this.customInfoContainer;
    }

    private View createDefaultInfoWindow(Marker marker) {
        ViewGroup infoWindow = createInfoWindowContainer(this.mapView.getContext());
        buildDefaultContent(infoWindow, this.mapView.getContext());
        // Visibility 8 is GONE, so the window stays hidden until handleInfoWindowMessage attaches
        // it.
        infoWindow.setVisibility(8);
        TextView titleView = (TextView) infoWindow.findViewById(1);
        if (titleView != null) {
            titleView.setText(marker.getTitle());
        }
        TextView snippetView = (TextView) infoWindow.findViewById(2);
        if (snippetView != null) {
            snippetView.setText(marker.getSnippet());
        }
        return infoWindow;
    }

    private LinearLayout createInfoWindowContainer(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        // The bitmap's nine-patch chunk lets NinePatchDrawable stretch the background around the
        // content. The empty Rect gives the drawable no extra padding.
        Bitmap background = AssetLoader.loadBitmap(context, "marker_infowindow.9.png");
        byte[] buffer = background.getNinePatchChunk();
        linearLayout.setBackgroundDrawable(new NinePatchDrawable(context.getResources(), background, buffer, new Rect(), null));
        return linearLayout;
    }

    private void buildDefaultContent(ViewGroup parent, Context context) {
        if (parent != null && context != null) {
            LinearLayout content = new LinearLayout(context);
            content.setGravity(17);
            content.setOrientation(1);
            content.setPadding(10, 10, 10, 30);
            TextView titleText = new TextView(context);
            // Gravity 3 is LEFT. -16777216 is opaque black. The text "Title" is a placeholder that
            // createDefaultInfoWindow replaces with the marker's title.
            titleText.setGravity(3);
            titleText.setId(1);
            titleText.setTextColor(-16777216);
            titleText.setText("Title");
            content.addView(titleText, new LinearLayout.LayoutParams(-2, -2));
            TextView snippetText = new TextView(context);
            snippetText.setGravity(3);
            snippetText.setId(2);
            snippetText.setTextColor(-16777216);
            snippetText.setText("Snippet");
            content.addView(snippetText, new LinearLayout.LayoutParams(-2, -2));
            parent.addView(content);
        }
    }

    /**
     * Works on the GL view's selection state. A message for an unknown id clears the selection.
     * Otherwise the click listener is called only for real touches, and the window is built only
     * when the marker allows info windows.
     */
    private void handleInfoWindowMessage(MarkerMessage markerMessage) {
        if (markerMessage != null && this.glView != null) {
            String id = markerMessage.markerId;
            GeoPoint2 position = markerMessage.position;
            boolean press = markerMessage.clicked;
            Marker marker = findMarker(id);
            if (marker == null) {
                this.glView.setSelectedId("", true);
            } else {
                if (this.glView.markerClickListener != null && press) {
                    this.glView.markerClickListener.onMarkerClick(marker);
                }
                if (marker.isInfoWindowEnable()) {
                    // Re-clicking the selected marker with no adapter returns early, keeping the
                    // existing window. With an adapter, the window is rebuilt so the adapter can
                    // return new views.
                    if (this.glView.getSelectedId().equals(id)) {
                        if (this.infoWindowAdapter == null) {
                            return;
                        }
                        if (this.glView.selector != null) {
                            this.glView.selector.setSelectionChanged(false);
                        }
                    } else if (this.glView.selector != null) {
                        this.glView.selector.setSelectionChanged(true);
                    }
                    if (this.infoWindowAdapter == null) {
                        bindDefaultInfoWindow(marker);
                        this.infoWindowView = this.defaultInfoWindow;
                    } else {
                        updateInfoWindow(marker);
                        updatePressedView(marker);
                    }
                    // New views are added with WRAP_CONTENT and set to INVISIBLE (4). They take
                    // part in layout without being drawn, so ViewSnapshot can capture them. The
                    // parent check keeps a view that already has a parent from being added twice.
                    if (this.infoWindowView != null && this.infoWindowView.getParent() == null && this.mapView.indexOfChild(this.infoWindowView) < 0) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                        this.mapView.addView(this.infoWindowView, params);
                        this.infoWindowView.setVisibility(4);
                    }
                    if (this.pressedInfoWindowView != null && this.pressedInfoWindowView.getParent() == null) {
                        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(-2, -2);
                        this.mapView.addView(this.pressedInfoWindowView, params2);
                        this.pressedInfoWindowView.setVisibility(4);
                    }
                    if (this.glView.selector != null) {
                        // Reads the selected id before setSelectedId changes it. For example, with
                        // nothing selected, clicking a marker gives infoWindowEnabled true and
                        // hadSelection false. A later click on another marker gives false and
                        // true.
                        String tmpMarkerId = this.glView.getSelectedId();
                        if (tmpMarkerId != null && tmpMarkerId.trim().length() != 0) {
                            this.glView.selector.setInfoWindowEnabled(false);
                        } else {
                            this.glView.selector.setInfoWindowEnabled(true);
                        }
                    }
                    String tmpMarkerId2 = this.glView.getSelectedId();
                    if (tmpMarkerId2 != null && tmpMarkerId2.trim().length() != 0) {
                        if (this.glView.selector != null) {
                            this.glView.selector.setHadSelection(true);
                        }
                    } else if (this.glView.selector != null) {
                        this.glView.selector.setHadSelection(false);
                    }
                    // The new selection is set before the snapshot, so updateInfoWindowBitmap sees
                    // this marker's id and location.
                    this.glView.setSelectedId(id, true);
                    updateInfoWindowBitmap();
                }
            }
        }
    }

    private void clearSelection() {
        // The true flag here matches handleInfoWindowMessage and differs from the false used by
        // removeMarker and clearMarkers.
        this.glView.setSelectedId("", true);
        this.glView.getController().update();
    }

    private void updateInfoWindowBitmap() {
        // If the main view cannot be captured, nothing changes. The pressed bitmap is optional and
        // becomes null when there is no pressed view.
        Bitmap pressedBitmap;
        Bitmap bmp = ViewSnapshot.capture(this.infoWindowView);
        if (bmp != null) {
            if (this.pressedInfoWindowView != null) {
                pressedBitmap = ViewSnapshot.capture(this.pressedInfoWindowView);
            } else {
                pressedBitmap = null;
            }
            synchronized (this.glView.lock) {
                // The selector is created lazily on first use, with info windows enabled. The
                // MarkerOverlay renderer is registered again if destroy or nothing else registered
                // it.
                if (this.glView.selector == null) {
                    this.glView.selector = new SelectionHandler(this.glView);
                    this.glView.selector.setInfoWindowEnabled(true);
                    if (this.glView.getOverlayRenderer(MarkerOverlay.class) == null) {
                        this.glView.putOverlayRenderer(MarkerOverlay.class, this);
                    }
                }
                this.glView.selector.setBitmap(bmp);
                this.glView.selector.setPressedBitmap(pressedBitmap);
                // The anchor is moved to the selected location only when a polyline layer
                // animation has been set.
                if (this.glView.polylineLayer != null) {
                    this.glView.selector.setAnchorLocation(this.glView.getSelectedLocation());
                }
                this.glView.selector.setEnabled(true);
            }
            this.glView.getController().update();
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void clearMarkers() {
        // Removes every MarkerOverlay and keeps all other overlays. Each removal shifts later
        // items left, so i and count are both lowered. For example, [M, P, M] removes M at 0,
        // keeps P, then removes the M that has moved to index 1.
        synchronized (this.glView.lock) {
            int count = this.glView.overlays.size();
            for (int i = 0; i < count; i++) {
                BaseOverlay o = this.glView.overlays.get(i);
                if (o != null && (o instanceof MarkerOverlay)) {
                    this.glView.overlays.remove(o);
                    ((MarkerOverlay) o).marker = null;
                    o.release2();
                    i--;
                    count--;
                }
            }
            this.glView.setSelectedId("", false);
        }
        this.glView.getController().update();
        // Reset so the drag handler does not keep a marker that has just been removed.
        this.dragHandler.reset();
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setOnMarkerInfoWindowAdapter(TencentMap.InfoWindowAdapter adapter) {
        // A null adapter makes handleInfoWindowMessage fall back to the default window.
        this.infoWindowAdapter = adapter;
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setOnMarkerDragListener(TencentMap.OnMarkerDragListener markerDragListener) {
        this.markerDragListener = markerDragListener;
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setMarkerAlpha(String markerId, float alpha) {
        if (this.glView != null) {
            synchronized (this.glView.lock) {
                BaseOverlay overlay = this.glView.findOverlay(markerId);
                if (overlay != null) {
                    if (overlay instanceof MarkerOverlay) {
                        ((MarkerOverlay) overlay).setAlpha(alpha);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            this.glView.getController().update();
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    float getMarkerAlpha(String markerId) {
        if (this.glView == null) {
            return 0.0f;
        }
        synchronized (this.glView.lock) {
            BaseOverlay overlay = this.glView.findOverlay(markerId);
            if (overlay == null) {
                return 0.0f;
            }
            if (overlay instanceof MarkerOverlay) {
                return ((MarkerOverlay) overlay).getAlpha();
            }
            return 0.0f;
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    LatLng getMarkerPosition(String markerId) {
        LatLng returnLatLng = null;
        if (this.glView == null) {
            return null;
        }
        synchronized (this.glView.lock) {
            BaseOverlay overlay = this.glView.findOverlay(markerId);
            if (overlay == null) {
                return null;
            }
            if (overlay instanceof MarkerOverlay) {
                GeoPoint2 pos = ((MarkerOverlay) overlay).getPosition();
                if (pos != null) {
                    returnLatLng = AssetLoader.toLatLng(pos);
                }
            } else {
                return null;
            }
        }
        return returnLatLng;
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setMarkerVisibilityFlags(String markerId, boolean visible, boolean flat) {
        if (this.glView != null) {
            synchronized (this.glView.lock) {
                BaseOverlay overlay = this.glView.findOverlay(markerId);
                if (overlay != null) {
                    if (overlay instanceof MarkerOverlay) {
                        ((MarkerOverlay) overlay).visible = visible;
                        ((MarkerOverlay) overlay).flat = flat;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            this.glView.getController().update();
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    InfoWindowAnimationManager getInfoWindowAnimationManager() {
        if (this.animationManager == null) {
            this.animationManager = new InfoWindowAnimationManager(this.animationCallback);
        }
        return this.animationManager;
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void startMarkerAnimation(String markerId, Animation animation) {
        if (this.glView != null) {
            synchronized (this.glView.lock) {
                BaseOverlay overlay = this.glView.findOverlay(markerId);
                if (overlay != null && (overlay instanceof MarkerOverlay)) {
                    ((MarkerOverlay) overlay).setAnimation(animation.glAnimation);
                }
            }
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    boolean isMarkerVisible(String markerId) {
        if (this.glView == null) {
            return false;
        }
        synchronized (this.glView.lock) {
            BaseOverlay overlay = this.glView.findOverlay(markerId);
            if (overlay == null) {
                return false;
            }
            if (overlay instanceof MarkerOverlay) {
                boolean flag = ((MarkerOverlay) overlay).isVisible();
                this.glView.getController().update();
                return flag;
            }
            return false;
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setAnimationListener(String markerId, AnimationListener animationListener) {
        if (this.glView != null) {
            synchronized (this.glView.lock) {
                BaseOverlay overlay = this.glView.findOverlay(markerId);
                if (overlay != null && (overlay instanceof MarkerOverlay)) {
                    ((MarkerOverlay) overlay).setAnimationListener(animationListener);
                }
            }
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setMarkerRotation(String markerId, float rotation) {
        if (this.glView != null) {
            synchronized (this.glView.lock) {
                BaseOverlay overlay = this.glView.findOverlay(markerId);
                if (overlay != null) {
                    if (overlay instanceof MarkerOverlay) {
                        ((MarkerOverlay) overlay).setRotation(rotation);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            this.glView.getController().update();
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setMarkerVisible(String markerId, boolean visible) {
        if (this.glView != null) {
            synchronized (this.glView.lock) {
                BaseOverlay overlay = this.glView.findOverlay(markerId);
                if (overlay != null) {
                    if (overlay instanceof MarkerOverlay) {
                        ((MarkerOverlay) overlay).setVisible(visible);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            this.glView.getController().update();
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setMarkerDraggable(String markerId, boolean draggable) {
        if (this.glView != null) {
            synchronized (this.glView.lock) {
                BaseOverlay overlay = this.glView.findOverlay(markerId);
                if (overlay != null && (overlay instanceof MarkerOverlay)) {
                    ((MarkerOverlay) overlay).setDraggable(draggable);
                }
            }
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    boolean isMarkerDraggable(String markerId) {
        if (this.glView == null) {
            return false;
        }
        synchronized (this.glView.lock) {
            BaseOverlay overlay = this.glView.findOverlay(markerId);
            if (overlay == null) {
                return false;
            }
            if (overlay instanceof MarkerOverlay) {
                return ((MarkerOverlay) overlay).draggable;
            }
            return false;
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setMarkerInfoWindowOffset(String markerId, int offsetX, int offsetY) {
        if (this.glView != null) {
            synchronized (this.glView.lock) {
                BaseOverlay overlay = this.glView.findOverlay(markerId);
                if (overlay != null && (overlay instanceof MarkerOverlay)) {
                    ((MarkerOverlay) overlay).setInfoWindowOffset(offsetX, offsetY);
                }
            }
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void updateMarker(String markerId, MarkerOptions options) {
        if (this.glView != null) {
            synchronized (this.glView.lock) {
                BaseOverlay overlay = this.glView.findOverlay(markerId);
                if (overlay != null && (overlay instanceof MarkerOverlay)) {
                    ((MarkerOverlay) overlay).setOptions(options);
                }
            }
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setMarkerScale(String markerId, float scale) {
        if (this.glView != null) {
            synchronized (this.glView.lock) {
                BaseOverlay overlay = this.glView.findOverlay(markerId);
                if (overlay != null) {
                    if (this.glView.overlays.remove(overlay)) {
                        overlay.setScale(scale);
                        this.glView.addOverlay(overlay);
                        this.glView.getController().update();
                    }
                }
            }
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.camera.MapController
    void setOnTrafficUpdateListener(TencentMap.OnTrafficUpdateListener onTrafficUpdateListener) {
    }

    /**
     * Carries one click from onOverlayClick to handleInfoWindowMessage. clicked is true only for
     * real touches.
     */
    private static class MarkerMessage {
        boolean clicked = false;
        String markerId = "";
        GeoPoint2 position = null;

        private MarkerMessage() {
        }
    }
}
