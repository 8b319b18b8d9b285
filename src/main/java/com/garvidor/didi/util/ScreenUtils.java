/*
 * Scales views to the device screen against a 1080x1800 reference layout. When the class is first
 * loaded, the static block computes the scale factors, density and rotation once from the
 * application context's display metrics. scalePixels, scaleTextSize, scaleDimension and
 * resizeRecursively then apply those cached factors. They change only if the public init methods
 * are called again.
 */
package com.garvidor.didi.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvidor.didi.base.BaseApplication;

public class ScreenUtils {

    // 水平方向的缩放比例
    public static float widthScale;

    // 垂直方向的缩放比例
    public static float heightScale;

    // 缩放比例
    public static float scale;

    private static final String TAG = ScreenUtils.class.getSimpleName();
    private static float density = 1.0f;
    // 屏幕旋转
    public static int rotation;

    static {
        // If the metrics report zero width or height, initScale returns early and the three scale
        // fields keep their default 0, so every scaled size becomes 0.
        initScale();
        initDensity();
        initRotation();
    }

    /**
     * 按缩放比例调整字号
     * 
     * @return Scaled size.
     */
    public static float scaleTextSize(TextView view) {
        if (view == null)
            return 0;

        // getTextSize is in pixels and is set back in pixels, so density is not applied twice;
        // calling this twice on the same view compounds the scale.
        float size = view.getTextSize(); // Original
        size *= scale;
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        return size;
    }

    /**
     * 设置控件尺寸，控件无LayoutParams时使用父控件的LayoutParams
     * 
     * @return if upate OK,return true. else false.
     */
    public static boolean setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = null;

        params = view.getLayoutParams();

        if (params == null) {
            // Falls back to the parent's params for views without params; a view with no parent
            // throws here.
            View parent = (View)view.getParent();
            // When the view has no params, the parent's params object itself is changed and then
            // shared with the child.
            params = parent.getLayoutParams();
        }

        if (params == null) {
            return false;
        }

        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
        return true;
    }

    /**
     * Use scaled dimensions.
     */
    public static float scaleDimension(int id) {
        // Uses heightScale rather than scale; for example, 30px on a 1080x1920 screen gives 30 ×
        // 1.0667 = 32.
        return BaseApplication.getAppContext().getResources().getDimension(id)
                * heightScale;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // The freshly created metrics object is replaced by the resources' own metrics.
        dm = BaseApplication.getAppContext().getResources().getDisplayMetrics();
        return (dm == null) ? 0 : dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        dm = BaseApplication.getAppContext().getResources().getDisplayMetrics();
        return (dm == null) ? 0 : dm.heightPixels;
    }

    public static int scalePixels(int x) {
        // Truncates toward zero; with scale 0.6667, 100 becomes 66.
        return (int)(x * scale);
    }

    /**
     * 计算缩放比例，以1080x1800为基准。
     */
    public static void initScale() {
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();

        if (screenWidth == 0 || screenHeight == 0)
            return;

        // In landscape the reference is turned too, so the longer side is always compared with
        // 1800.
        if (screenWidth <= screenHeight) {
            widthScale = (float)screenWidth / 1080;
            heightScale = (float)screenHeight / 1800;
        } else {
            widthScale = (float)screenWidth / 1800;
            heightScale = (float)screenHeight / 1080;
        }

        // 1.6666 is 1800/1080. A screen of 720x1280 has ratio 1.78, so scale takes widthScale
        // 0.6667 rather than heightScale 0.7111. A landscape screen always has a ratio below 1, so
        // it uses heightScale.
        if ((float)screenHeight / screenWidth >= 1.6666666F) {
            scale = widthScale;
        } else {
            scale = heightScale;
        }
    }

    /**
     * 获取屏幕密度
     */
    public static void initDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        dm = BaseApplication.getAppContext().getResources().getDisplayMetrics();
        if (dm != null) {
            density = dm.density;
        }
    }

    /**
     * Convert dp to px value
     */
    public static int dpToPx(float dp) {
        DisplayMetrics metrics = BaseApplication.getAppContext().getResources()
                .getDisplayMetrics();
        // Rounds to the nearest pixel; 10dp at density 2.75 gives 27.5 + 0.5, which is 28.
        int px = (int)(dp * metrics.density + 0.5f);

        return px;
    }

    /**
     * 初始化屏幕旋转方向
     */
    public static void initRotation() {
        // Rotation is read once here; getRotation2 returns this cached value.
        rotation = ((WindowManager)BaseApplication.getAppContext()
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
    }

    /**
     * 获取屏幕的旋转角度。
     */
    public static int getRotation2() {
        return rotation;
    }

    /**
     * 根据子项高度重新设置ListView的高度
     */
    public static void setListViewHeightByChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        View listItem = null;

        // The list's current width is passed as the size with the UNSPECIFIED mode, so items are
        // not held to that width.
        int listviewWidth = View.MeasureSpec.makeMeasureSpec(
                listView.getWidth(),
                View.MeasureSpec.UNSPECIFIED);

        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous item is passed back as the convert view, so an adapter may reuse one
            // view; each is measured before it is reused, so its height is added first.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                // Only the first item gets explicit params; a recycled view keeps them.
                listItem.setLayoutParams(new ViewGroup.LayoutParams(listviewWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(listviewWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        // The ListView must already have layout params.
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Dividers are counted between items only; an empty adapter gives height 0.
        layoutParams.height = totalHeight
                + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));

        listView.setLayoutParams(layoutParams);
    }

    /**
     * Scales the view and all below it to the screen: fixed sizes, margins, paddings and text.
     */
    public static void resizeRecursively(View view) {
        // Only positive sizes are scaled, so MATCH_PARENT, WRAP_CONTENT and 0 are left as they
        // are. Margins, paddings and text are always scaled. The parent is handled before its
        // children, depth first, and running this twice on the same tree compounds the scale.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = scalePixels(params.width);
            }
            if (params.height > 0) {
                params.height = scalePixels(params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
                m.setMargins(scalePixels(m.leftMargin), scalePixels(m.topMargin),
                        scalePixels(m.rightMargin), scalePixels(m.bottomMargin));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(scalePixels(view.getPaddingLeft()), scalePixels(view.getPaddingTop()),
                scalePixels(view.getPaddingRight()), scalePixels(view.getPaddingBottom()));
        if (view instanceof TextView) {
            scaleTextSize((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                resizeRecursively(group.getChildAt(i));
            }
        }
    }
}
