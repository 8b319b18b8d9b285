/*
 * Shows WebViewToolItem entries in a panel at the bottom of an AlertDialog, split into pages of
 * pageSize items, each a three-column grid inside a ViewPager. show2 builds the whole panel: it
 * chunks the items, adds one dot indicator per page and highlights the current page as the pager
 * moves. Taps on grid cells go to the listener from setItemClickListener, which every page's grid
 * shares. Tapping the panel background or the cancel button, or calling dismiss, plays a slide-out
 * animation and dismisses the dialog when it ends. dialog, panelView and pager are set only by
 * show2, so getCurrentPage and dismiss depend on it having run.
 */
package com.garvidor.didi.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.webview1.WebViewToolItem;

import java.util.ArrayList;
import java.util.List;

public class WebViewToolPanel {
    private AdapterView.OnItemClickListener itemClickListener;
    private AlertDialog dialog;
    View panelView;
    private ViewPager pager;
    /**
     * Items per pager page; with three grid columns, 6 fills two rows.
     */
    private int pageSize = 6;

    public void show2(final Activity activity,
            final List<WebViewToolItem> items) {
        if (items == null) {
            return;
        }

        // Builder.show creates and displays the dialog at once; its window content is replaced
        // below with panelView.
        dialog = new AlertDialog.Builder(activity).show();
        final Window window = dialog.getWindow();
        panelView = LayoutInflater.from(activity).inflate(R.layout.layout_webview_tool, null);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.webview_tool_footer_slide_in);
        panelView.startAnimation(animation);
        final LinearLayout indicatorLayout = (LinearLayout) panelView.findViewById(R.id.linearLayoutPoints);
        // Taps on the panel itself that no child consumes close it with the slide-out animation.
        panelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWithAnimation(dialog, panelView);
            }
        });


        // Chunking example: 14 items with pageSize 6 give pages of 6, 6 and 2. A page is added
        // only when the next item would overflow it, so the last partial page is added after the
        // loop.
        List<ArrayList<WebViewToolItem>> pages = new ArrayList<ArrayList<WebViewToolItem>>();
        ArrayList<WebViewToolItem> currentPage = new ArrayList<WebViewToolItem>();
        for (WebViewToolItem item : items) {
            if (currentPage.size() == pageSize) {
                pages.add(currentPage);
                currentPage = new ArrayList<WebViewToolItem>();
            }
            currentPage.add(item);
        }

        // Empty items give zero pages, no indicators and an empty pager.
        if (currentPage.size() > 0) {
            pages.add(currentPage);
        }

        // The first dot is highlighted to match the pager's initial page, since onPageSelected
        // only fires on later changes.
        addIndicators(pages.size(), activity, indicatorLayout);
        updateIndicators(0, indicatorLayout);

        pager = (ViewPager) panelView.findViewById(R.id.viewPager);
        // Three or fewer items fit in one grid row, so the pager height is fixed at 109 dp, e.g.
        // 218 pixels at density 2.0; larger sets keep the layout's own height.
        if (items.size() <= 3) {
            pager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (109 * panelView.getResources().getDisplayMetrics().density)));

        }
        pager.setAdapter(new ToolPagerAdapter(activity, pages));
        // A single page needs no dots, so the indicator row is hidden.
        if (pages.size() > 1) {
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicators(position, indicatorLayout);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        panelView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        // Replaces the AlertDialog's content with the panel, full width and wrap-content height,
        // anchored to the bottom center.
        window.setContentView(panelView);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        // The attributes are changed and written back through setAttributes here.
        params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);

        View button = panelView.findViewById(R.id.btnWebViewToolCancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWithAnimation(dialog, panelView);
            }
        });
    }

    /**
     * Each grid reads this when the pager instantiates its page, so set it before show2 to reach
     * every page. The reported position is within the page, 0 to pageSize - 1. The index in the
     * whole list is getCurrentPage() * getPageSize() + position.
     */
    public void setItemClickListener(AdapterView.OnItemClickListener l) {
        this.itemClickListener = l;
    }

    /**
     * Binds one page's items to grid cells, with a ViewHolder kept in each cell's tag so that
     * recycled cells skip the findViewById lookups.
     */
    private static class WebViewToolAdapter extends BaseAdapter {
        private List<WebViewToolItem> items;
        private Context context;

        public WebViewToolAdapter(List<WebViewToolItem> items,
                Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.item_layout_webview_tool_gridview, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.imgIcon);
                holder.label = (TextView) view.findViewById(R.id.txtName);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            WebViewToolItem item = items.get(position);
            ImageView imageView = holder.icon;
            // An iconResId of -1 means no local drawable, and only then is iconUrl checked.
            if (item.iconResId != -1) {
                imageView.setImageResource(item.iconResId);
            } else if (!TextUtils.isEmpty(item.iconUrl)) {
                // the icon path is not loaded here
            }
            TextView textView = holder.label;
            textView.setText(item.name);


            return view;
        }

        private static class ViewHolder {
            public ImageView icon;
            public TextView label;
        }
    }

    /**
     * Creates one three-column GridView per page on demand and removes it when the pager discards
     * it; the page view is also the key object, which isViewFromObject compares by identity.
     */
    private class ToolPagerAdapter extends PagerAdapter {
        private Context context;
        private List<ArrayList<WebViewToolItem>> pages = new ArrayList<ArrayList<WebViewToolItem>>();

        public ToolPagerAdapter(Context context,
                List<ArrayList<WebViewToolItem>> pages) {
            this.context = context;
            this.pages = pages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView page = new GridView(context);
            page.setNumColumns(3);
            page.setSelector(R.color.transparent);
            page.setVerticalScrollBarEnabled(false);
            // 24 dp gap between grid rows, converted to pixels with the display density.
            page.setVerticalSpacing((int) (24 * context.getResources().getDisplayMetrics().density));
            page.setAdapter(new WebViewToolAdapter(pages.get(position), context));
            page.setOnItemClickListener(itemClickListener);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    public int getCurrentPage() {
        // pager is assigned in show2, so this needs show2 to have run.
        return pager.getCurrentItem();
    }

    public void dismiss() {
        hideWithAnimation(dialog, panelView);
    }

    public int getPageSize() {
        return pageSize;
    }


    /**
     * The dialog is dismissed only in onAnimationEnd, so it stays visible while the panel slides
     * out.
     */
    private static void hideWithAnimation(final AlertDialog dialog, View view) {
        Context context = dialog.getContext();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.webview_tool_footer_slide_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dialog.dismiss();
            }
        });
        view.startAnimation(animation);
    }

    /**
     * 添加指示器
     * @param count
     * @param context
     * @param layout
     */
    private void addIndicators(int count, Context context, LinearLayout layout) {
        // Each dot is 5 dp square with an 8 dp left margin; at density 3.0 that is 15 pixels with
        // a 24-pixel margin.
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) (5 * density), (int) (5 * density));
            params.leftMargin = (int) (8 * density);
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.shape_circle_linkgray);
            layout.addView(imageView);
        }
    }

    private void updateIndicators(int currentPage, LinearLayout layout) {
        // 更新指示器
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Casts each child to ImageView, matching the dots addIndicators adds; only the dot at
            // currentPage is drawn black.
            ImageView imageView = (ImageView) layout.getChildAt(i);
            if (i == currentPage) {
                imageView.setImageResource(R.drawable.shape_circle_black);
            } else {
                imageView.setImageResource(R.drawable.shape_circle_linkgray);
            }
        }
    }
}
