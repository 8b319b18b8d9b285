/*
 * Places a MapGLView in a container, overlays a right-aligned column with a location button above
 * standard zoom controls, and maps UI settings onto the map view's own switches. The constructor
 * inserts the map view and registers a scale-change callback. initialize then creates the buttons,
 * loads their images, subscribes to size changes and wires the clicks. The button column is built
 * and attached only when a non-zero size arrives through onSizeChanged, and each later size change
 * re-applies its layout and visibility. destroy empties the container and drops references, after
 * which the scale callback does nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ZoomControls;

public class ZoomControlsView extends UiSettingsDelegate implements SizeChangeListener {
    private ViewGroup container = null;
    private MapGLView mapView = null;
    private LocationClickListener locationListener = null;
    private LocationButton locationButton = null;
    private ZoomControls zoomControls = null;
    private View zoomLayout = null;
    private boolean zoomControlsVisible = true;
    private boolean locationButtonVisible = false;
    private float zoomInRatio = 0.02f;
    private float zoomOutRatio = 0.022f;
    private float logoRatio = 0.0185f;
    private float compassRatio = 0.6675f;
    private float compassSelectedRatio = 0.673f;
    private float compassDisabledRatio = 0.6853f;
    private float marginRatioX = 0.012f;
    private float marginRatioY = 0.0125f;
    private float marginRatioZ = 0.0104f;
    /**
     * Runs when the map scale changes and enables each zoom button only while the map reports that
     * direction as stable. Once destroy nulls mapView, it does nothing.
     */
    private Runnable zoomStateUpdater = new Runnable() {
        @Override
        public void run() {
            if (ZoomControlsView.this.mapView != null) {
                boolean zoomInEnabled = ZoomControlsView.this.mapView.isZoomInStable();
                boolean zoomOutEnabled = ZoomControlsView.this.mapView.isZoomOutStable();
                ZoomControlsView.this.zoomControls.setIsZoomInEnabled(zoomInEnabled);
                ZoomControlsView.this.zoomControls.setIsZoomOutEnabled(zoomOutEnabled);
            }
        }
    };

    public interface LocationClickListener {
        void onLocationClick();
    }

    public ZoomControlsView(ViewGroup container, View view) {
        FrameLayout.LayoutParams params = null;
        this.container = container;
        this.mapView = (MapGLView) view;
        // The map view is added only if it is not already a child. It goes in at index 0, filling
        // the container (-1 is MATCH_PARENT), so later children such as the button column draw
        // above it.
        if (this.container.indexOfChild(this.mapView) < 0) {
            params = new FrameLayout.LayoutParams(-1, -1);
            this.container.addView(this.mapView, 0, params);
            this.container.requestLayout();
        }
        this.mapView.setScaleChangeAction(this.zoomStateUpdater);
    }

    public void destroy() {
        // Removing all views also takes the map view out of the container; click listeners are
        // cleared before the references are dropped.
        this.container.removeAllViews();
        this.zoomControls.setOnZoomInClickListener(null);
        this.zoomControls.setOnZoomOutClickListener(null);
        this.locationButton.setOnClickListener(null);
        this.locationButton.release();
        if (this.locationListener != null) {
            this.locationListener = null;
        }
        this.locationButton = null;
        this.mapView = null;
        this.container = null;
    }

    @Override
    void initialize() {
        // The button and zoom controls must exist before images are loaded and listeners are
        // bound. Subscribing to size changes is what later builds the column.
        this.locationButton = new LocationButton(this.container.getContext());
        this.zoomControls = new ZoomControls(this.container.getContext());
        loadButtonImages();
        this.mapView.addSizeChangeListener(this);
        bindListeners();
    }

    public void setOnLocationClickListener(LocationClickListener listener) {
        this.locationListener = listener;
    }

    private void bindListeners() {
        this.zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom buttons call the controller's zoomIn and zoomOut with no completion
                // callback; their enabled state is updated separately by zoomStateUpdater.
                ZoomControlsView.this.mapView.getMapController().zoomIn((Runnable) null);
            }
        });
        this.zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZoomControlsView.this.mapView.getMapController().zoomOut((Runnable) null);
            }
        });
        this.locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Location clicks are dropped while no LocationClickListener is set.
                if (ZoomControlsView.this.locationListener != null) {
                    ZoomControlsView.this.locationListener.onLocationClick();
                }
            }
        });
    }

    private void loadButtonImages() {
        Bitmap locationBitmap = AssetLoader.decodeBitmap(AssetLoader.openAsset(this.container.getContext(), "location_enable.png"));
        Bitmap normalBitmap = AssetLoader.decodeBitmap(AssetLoader.openAsset(this.container.getContext(), "location_state_normal.png"));
        Bitmap selectedBitmap = AssetLoader.decodeBitmap(AssetLoader.openAsset(this.container.getContext(), "location_state_selected.png"));
        // location_enable.png becomes the centered foreground image, while the normal and selected
        // images become the pressed-state background through setStateBitmaps.
        this.locationButton.setScaleType(ImageView.ScaleType.CENTER);
        this.locationButton.setImageBitmap(locationBitmap);
        this.locationButton.setStateBitmaps(this.container.getContext(), normalBitmap, selectedBitmap);
    }

    private View createZoomLayout(Context context) {
        LinearLayout zoomLayout = new LinearLayout(context);
        // Orientation 1 is vertical and gravity 5 is right, so the location button sits above the
        // zoom controls, both right-aligned at wrap-content size (-2).
        zoomLayout.setOrientation(1);
        zoomLayout.setGravity(5);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-2, -2);
        zoomLayout.addView(this.locationButton, params);
        params = new android.widget.LinearLayout.LayoutParams(-2, -2);
        // The gap between the two is 5 dp converted to pixels.
        params.topMargin = dpToPx(context, 5.0f);
        zoomLayout.addView(this.zoomControls, params);
        return zoomLayout;
    }

    private int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 1.5, 5 dp gives 7.5
        // + 0.5 = 8.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    private void updateLayout(int width, int height) {
        // Zero or negative sizes are ignored, so nothing is attached before the view has a real
        // size.
        if (width > 0 && height > 0) {
            if (this.zoomLayout == null) {
                this.zoomLayout = createZoomLayout(this.container.getContext());
            }
            if (this.zoomLayout != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                // Gravity 85 is BOTTOM (80) combined with RIGHT (5); the 5 margins are raw pixels,
                // not dp.
                params.gravity = 85;
                params.bottomMargin = 5;
                params.rightMargin = 5;
                // The column is added once and afterwards only has its layout params updated, so
                // repeated size changes never add it twice.
                if (this.container.indexOfChild(this.zoomLayout) < 0) {
                    this.container.addView(this.zoomLayout, params);
                } else {
                    this.container.updateViewLayout(this.zoomLayout, params);
                }
                if (this.zoomControlsVisible) {
                    // 0 is VISIBLE and 4 is INVISIBLE, which hides a view but keeps its space.
                    // Applying the stored flags here covers changes made before the column
                    // existed.
                    this.zoomControls.setVisibility(0);
                } else {
                    this.zoomControls.setVisibility(4);
                }
                if (this.locationButtonVisible) {
                    this.locationButton.setVisibility(0);
                } else {
                    this.locationButton.setVisibility(4);
                }
            }
        }
    }

    @Override
    void setZoomControlsEnabled(boolean isVisible) {
        // Acts only when the flag changes, and it touches zoomControls directly, so initialize
        // must already have run.
        if (this.zoomControlsVisible != isVisible) {
            this.zoomControlsVisible = isVisible;
            if (this.zoomControlsVisible) {
                this.zoomControls.setVisibility(0);
            } else {
                this.zoomControls.setVisibility(4);
            }
        }
    }

    @Override
    void setCompassEnabled(boolean isVisible) {
        this.mapView.setCompassVisible(isVisible);
    }

    @Override
    void setLocationButtonEnabled(boolean isVisible) {
        if (this.locationButtonVisible != isVisible) {
            this.locationButtonVisible = isVisible;
            // The null check lets this run before initialize; updateLayout then applies the stored
            // flag.
            if (this.locationButton != null) {
                if (this.locationButtonVisible) {
                    this.locationButton.setVisibility(0);
                } else {
                    this.locationButton.setVisibility(4);
                }
            }
        }
    }

    @Override
    void setScaleControlsEnabled(boolean enabled) {
        // Scale controls are the zoom gestures; each other setter and getter uses its own switch.
        this.mapView.setZoomEnabled(enabled);
    }

    @Override
    void setRotateGesturesEnabled(boolean enabled) {
        this.mapView.setRotateEnabled(enabled);
    }

    @Override
    void setTiltGesturesEnabled(boolean enabled) {
        this.mapView.setTiltEnabled(enabled);
    }

    @Override
    void setScrollGesturesEnabled(boolean enabled) {
        this.mapView.setScrollEnabled(enabled);
    }

    @Override
    void setAllGesturesEnabled(boolean allTouch) {
        // All four gesture switches get the same flag; zoom-button and location-button visibility
        // are left alone.
        setScaleControlsEnabled(allTouch);
        setRotateGesturesEnabled(allTouch);
        setTiltGesturesEnabled(allTouch);
        setScrollGesturesEnabled(allTouch);
    }

    @Override
    boolean isZoomControlsEnabled() {
        // The zoom controls and location button report this object's stored flags, while the other
        // getters ask the map view.
        return this.zoomControlsVisible;
    }

    @Override
    boolean isCompassEnabled() {
        return this.mapView.isCompassVisible();
    }

    @Override
    boolean isLocationButtonEnabled() {
        return this.locationButtonVisible;
    }

    @Override
    boolean isScaleControlsEnabled() {
        return this.mapView.isZoomEnabled();
    }

    @Override
    boolean isRotateGesturesEnabled() {
        return this.mapView.isRotateEnabled();
    }

    @Override
    boolean isTiltGesturesEnabled() {
        return this.mapView.isTiltEnabled();
    }

    @Override
    boolean isScrollGesturesEnabled() {
        return this.mapView.isScrollEnabled();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        updateLayout(width, height);
    }
}
