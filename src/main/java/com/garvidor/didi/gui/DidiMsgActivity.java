/*
 * Lists timeline announcements loaded from AnnounceManager in a pinned-section list, and reloads
 * the whole list whenever the manager reports a change. Tapping an item runs its portal action and
 * marks it read; long-pressing a text announcement copies its content. The screen opens scrolled
 * to the newest item, and the scroll listener records the topmost position reached. onStop then
 * marks as read, in one batch, the unread text announcements of portal type 8 with an empty portal
 * URL from that position to the end.
 */
package com.garvidor.didi.gui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.garvidor.didi.adapter.AnnounceAdapter;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.database.AnnounceManager;
import com.garvidor.didi.helper.ActivityHelper;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.ui.PinnedSectionListView;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滴滴消息页
 */
public class DidiMsgActivity extends RawActivity {

    private PinnedSectionListView listView;
    private TitleView titleView;

    private AnnounceAdapter adapter;

    /**
     * The adapter is built on this same list, so refilling it and calling notifyDataSetChanged
     * updates the view without a new adapter.
     */
    private ArrayList<BaseAnnounce> announces = new ArrayList<BaseAnnounce>();
    private AnnounceManager announceDatabase;
    private SparseIntArray positionsBySection = new SparseIntArray();

    /**
     * Topmost position seen: it is set after the initial scroll to the last item and only lowered
     * by scrollListener. onStop treats the range from here to the end as viewed.
     */
    private int firstVisiblePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_didimsg);

        announceDatabase = AnnounceManager.getInstance(getApplicationContext());
        // Loaded before the adapter is created, so the adapter starts with the data.
        loadAnnounces();

        initViews();
        // 注册数据库变动监听器
        announceDatabase.registerTextListener(announceListener);
        adapter = new AnnounceAdapter(getApplicationContext(), announces);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        listView.setOnScrollListener(scrollListener);

        // With items present, the list jumps to the last one and the first visible position is
        // read right after as the starting mark; an empty list leaves the mark at 0 and shows the
        // empty view.
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
            firstVisiblePosition = listView.getFirstVisiblePosition();
        }
    }

    private void initViews() {
        listView = (PinnedSectionListView) findViewById(R.id.list);
        titleView = (TitleView) findViewById(R.id.title);

        titleView.setTitleAndBack(getString(R.string.didi_msg_title), backClickListener);

        View emptyView = findViewById(R.id.didi_msg_empty_view);
        listView.setEmptyView(emptyView);
    }

    /**
     * 加载消息到内存中
     */
    private void loadAnnounces() {
        ArrayList<BaseAnnounce> annoces = announceDatabase.queryTimelineAnnounces();
        announces.addAll(annoces);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 在onStop的时候处理
        Handler handler = new Handler();
        // The marking work is posted to a handler created on this thread, so it runs after onStop
        // returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The bounds check keeps the loop inside the list, which a reload may have
                // shortened. E.g. 10 items with the mark at 3 checks positions 9 down to 3.
                if (announces.size() > 0 && (firstVisiblePosition < announces.size()) && (firstVisiblePosition >= 0)) {
                    List<Integer> announceIndices = new ArrayList<Integer>();
                    for (int p = announces.size() - 1; p >= firstVisiblePosition; --p) {
                        BaseAnnounce announce = announces.get(p);
                        if (announce instanceof TextAnnounce) {
                            TextAnnounce textAnnounce = (TextAnnounce) announce;
                            if (!textAnnounce.isRead() && textAnnounce.getPortalType() == 8
                                    && TextUtils.isEmpty(textAnnounce.getPortalUrl())) {
                                announceIndices.add(announce.getIndex());
                            }
                        }
                    }
                    if (announceIndices.size() > 0) {
                        AnnounceManager.getInstance(BaseApplication.getAppContext()).markReadBatch(announceIndices);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        announceDatabase.unregisterTextListener(announceListener);
        super.onDestroy();
    }

    private AnnounceManager.AnnounceListener announceListener = new AnnounceManager.AnnounceListener() {
        @Override
        public void onAnnouncesChanged(ArrayList<BaseAnnounce> announces) {
            // The list passed in is ignored; the timeline is queried again and replaces the
            // contents in place.
            ArrayList<BaseAnnounce> as = AnnounceManager.getInstance(getApplicationContext()).queryTimelineAnnounces();
            DidiMsgActivity.this.announces.clear();
            DidiMsgActivity.this.announces.addAll(as);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 返回键点击事件
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DidiMsgActivity.this.finish();
        }
    };

    // region ListView related
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores positions past the end of the list.
            if (announces.size() > position) {
                BaseAnnounce announce = announces.get(position);
                ActivityHelper.handleAction(DidiMsgActivity.this, announce.getPortalUrl(), announce.getTitle(), announce.getNeedPublicParam(), announce.getPortalType());
                announceDatabase.markRead(announce.getIndex());
            }
        }
    };

    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @SuppressLint("NewApi")
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Only text announcements are copied, with their content used as both clip label and
            // text; the HONEYCOMB check picks which clipboard API to use. Returning true marks the
            // long press as handled even for other types.
            if (adapter != null) {
                BaseAnnounce announce = (BaseAnnounce) adapter.getItem(position);
                if (announce instanceof TextAnnounce) {
                    TextAnnounce textAnnounce = (TextAnnounce) announce;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText(textAnnounce.getContent(),textAnnounce.getContent()));
                    } else {
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(textAnnounce.getContent());
                    }
                    ToastUtils.getInstance().showShort(R.string.didi_msg_copy_success);
                }
            }
            return true;
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Keeps the minimum first visible item, so scrolling back down never raises the mark.
            if (firstVisibleItem < firstVisiblePosition) {
                firstVisiblePosition = firstVisibleItem;
            }
        }
    };
    // endregion
}
