package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

/**
 * A list that refreshes when pulled down at its top and loads more when its footer is reached or
 * tapped. The listener hears both; the caller ends them with stopRefresh and stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int PULL_DISTANCE = 60;

    private XListViewListener listener;
    private final TextView header;
    private final TextView footer;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loading;
    private boolean noMore;
    private String noMoreText;
    private String refreshTime;
    private float downY = -1;
    private boolean footerAdded;
    private OnScrollListener outerScrollListener;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = makeLine(context);
        header.setVisibility(View.GONE);
        footer = makeLine(context);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        noMoreText = context.getString(R.string.xlistview_no_more);
        addHeaderView(header, null, false);
        super.setOnScrollListener(this);
    }

    private static TextView makeLine(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!footerAdded) {
            addFooterView(footer, null, false);
            footerAdded = true;
        }
        super.setAdapter(adapter);
        updateFooter();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        outerScrollListener = l;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setIsEnablePullDownRefresh(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnable(boolean enabled) {
        pullLoadEnabled = enabled;
        if (enabled) {
            noMore = false;
        }
        updateFooter();
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    public void setNoMoreText(String text) {
        noMoreText = text;
        updateFooter();
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        loading = false;
        updateFooter();
    }

    /** Shows that the list holds every item: the footer no longer loads. */
    public void showNoMore() {
        noMore = true;
        loading = false;
        updateFooter();
    }

    public void showNoMoreData() {
        showNoMore();
    }

    /** Lets the footer load again after showNoMore. */
    public void resetFooter() {
        noMore = false;
        loading = false;
        updateFooter();
    }

    public void resetLoadMore() {
        resetFooter();
    }

    private void updateFooter() {
        if (noMore) {
            footer.setText(noMoreText);
            footer.setVisibility(View.VISIBLE);
        } else if (!pullLoadEnabled) {
            footer.setVisibility(View.GONE);
        } else {
            footer.setText(loading ? R.string.xlistview_loading : R.string.xlistview_load_more);
            footer.setVisibility(View.VISIBLE);
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnabled || noMore || loading) {
            return;
        }
        loading = true;
        updateFooter();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        String text = getContext().getString(R.string.xlistview_refreshing);
        if (refreshTime != null) {
            text = text + " " + refreshTime;
        }
        header.setText(text);
        header.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float density = getResources().getDisplayMetrics().density;
                if (pullRefreshEnabled && downY >= 0 && getFirstVisiblePosition() == 0
                        && ev.getRawY() - downY > PULL_DISTANCE * density) {
                    startRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
