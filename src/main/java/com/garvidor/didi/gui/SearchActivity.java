/*
 * Lets the user pick a place from one list that shows saved history, recommended addresses or
 * typed-search suggestions. On open it loads the history for the usage passed in the intent and
 * requests recommendations. Each edit of the search box requests suggestions, and clearing the box
 * brings the recommendations back. The two request callbacks and the text watcher all rewrite the
 * same resultPois list in place and then notify the adapter. Tapping a row returns its name,
 * address and coordinates as the activity result, adds it to history for the usage, and finishes.
 */
package com.garvidor.didi.gui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.garvidor.didi.adapter.SearchPoiAdapter;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.gui.manager.SearchHistoryManager;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.ResponseInformation;
import com.garvidor.didi.model.SearchPoi;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.util.ViewUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchActivity extends RawActivity {

    private ListView suggestList;

    private EditText searchEditText;// 输入框
    private String cityId;

    /**
     * The adapter is given this exact list in onCreate, so it is only ever cleared and refilled,
     * never reassigned; a new list would leave the adapter showing stale rows.
     */
    private List<SearchPoi> resultPois = new ArrayList<SearchPoi>();
    private List<SearchPoi> recommendPois = new ArrayList<SearchPoi>();
    /**
     * Stays null when the intent has no usage extra or when the manager has no history, so every
     * use checks for null first.
     */
    private List<SearchPoi> historyPois;
    private SearchUsageCode usageCode;
    private SearchPoiAdapter adapter;
    private ImageButton backButton;
    /**
     * Page sent with each recommendation request: 1 by default, 0 for FREERIDE_DEST.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The adapter must exist before initViews binds it and before loadUsageFromIntent notifies
        // it.
        adapter = new SearchPoiAdapter(this);
        adapter.setPois(resultPois);
        cityId = DriverInfoPrefs.getInstance(this.getApplicationContext()).getDriverCityId();
        initViews();

        boolean destOnly = false;
        loadUsageFromIntent();
        // Without the extra, usage falls back to ON_BOARD_DEST, but no history is loaded, so
        // historyPois stays null.
        if (usageCode != null) {
            if (usageCode == SearchUsageCode.FREERIDE_DEST) {
                pageNum = 0;
                destOnly = true;
            }
        } else {
            usageCode = SearchUsageCode.ON_BOARD_DEST;
        }

        // The reply lands in recommendCallback, which merges it with any history already shown.
        ApiRequests.getAddrRecommend(recommendCallback, pageNum, destOnly);
    }

    public void initViews() {
        suggestList = (ListView) findViewById(R.id.search_lv_suggest);
        suggestList.setAdapter(adapter);
        suggestList.setOnItemClickListener(itemClickListener);
        searchEditText = (EditText) findViewById(R.id.search_et);
        searchEditText.addTextChangedListener(textWatcher);
        backButton = (ImageButton) findViewById(R.id.title_ibtn_Left);
        backButton.setOnClickListener(backClickListener);
        ViewUtil.adjustLayout(suggestList);
    }

    public void loadUsageFromIntent() {
        if (getIntent().hasExtra("SearchUsageCode")) {
            int ordinal = getIntent().getIntExtra("SearchUsageCode", -1);
            // The extra carries an enum ordinal, so 0 selects FREERIDE_DEST and 2 selects
            // ON_BOARD_DEST; callers and the constant order must agree.
            usageCode = SearchUsageCode.values()[ordinal];
            historyPois = SearchHistoryManager.getInstance().getHistory(usageCode);
            if (historyPois != null) {
                // History fills the list at once, before the recommendation reply arrives.
                resultPois.addAll(historyPois);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private ResultCallback searchCallback = new ResultCallback() {

        @Override
        public void onString(String tag, String response) {
            DriverLog.logInfo("placeSearch", response);

            ResponseInformation data =
                    ResponseParser.parsePOIs(response, SearchPoi.FetchType.kFetchTypeSearch.getValue());
            if (data != null) {
                // A positive code empties and hides the list, a zero code applies results, and a
                // negative code changes nothing.
                if (data.mErrCode > 0) {
                    resultPois.clear();
                    suggestList.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else if (data.mErrCode == 0) {
                    // Results are applied only while the box still holds text, so a late reply
                    // after the box was cleared cannot replace the recommendations; the adapter is
                    // still notified.
                    if (!StringUtil.isEmpty(searchEditText.getText().toString())) {
                        if (data.baseMsgs != null) {
                            resultPois.clear();
                            resultPois.addAll(data.baseMsgs);
                            // An empty result hides the list instead of showing a blank view.
                            if (resultPois.size() == 0) {
                                suggestList.setVisibility(View.GONE);
                            } else {
                                suggestList.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onBytes(String tag, byte[] bytes) {

        }

        @Override
        public void onResponse(String tag, BaseResponse response) {
            ToastUtils.getInstance().showShort(response.mErrMsg);
        }

    };

    private ResultCallback recommendCallback = new ResultCallback() {

        @Override
        public void onString(String tag, String response) {
            DriverLog.logInfo("recommendStr", response);
            ResponseInformation data =
                    ResponseParser.parseAddressList(response, SearchPoi.FetchType.kFetchTypeReco.getValue());
            if (data != null) {
                // A positive code shows the server message and empties the displayed list, but
                // leaves cached recommendations alone.
                if (data.mErrCode > 0) {
                    ToastUtils.getInstance().showShort(data.mErrMsg);
                    resultPois.clear();
                    adapter.notifyDataSetChanged();
                } else if (data.mErrCode == 0) {
                    // Recommendations are cached even while the user is typing, so clearing the
                    // box later can show them without a new request.
                    recommendPois.clear();
                    if (data.baseMsgs != null) {
                        recommendPois.addAll(data.baseMsgs);
                    }
                    // The visible list is rebuilt only when the box is empty; otherwise it holds
                    // search results.
                    if (StringUtil.isEmpty(searchEditText.getText().toString())) {
                        resultPois.clear();
                        // Order depends on usage. With history [A,B] and recommendations [B,C],
                        // FREERIDE_DEST drops B from history and gives [B,C,A]. Other usages drop
                        // B from recommendations and give [A,B,C].
                        if (usageCode == SearchUsageCode.FREERIDE_DEST) {
                            removeRecommendedFromHistory();
                            resultPois.addAll(recommendPois);
                            if (historyPois != null) {
                                resultPois.addAll(historyPois);
                            }
                        } else {
                            removeHistoryFromRecommended();
                            if (historyPois != null) {
                                resultPois.addAll(historyPois);
                            }
                            resultPois.addAll(recommendPois);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onBytes(String tag, byte[] bytes) {

        }

        @Override
        public void onResponse(String tag, BaseResponse response) {
            ToastUtils.getInstance().showShort(response.mErrMsg);
        }

    };

    /**
     * For each recommended entry, removes at most the first history entry that isSamePoint
     * matches, then moves to the next recommendation.
     */
    private void removeRecommendedFromHistory() {
        if (historyPois != null) {
            for (SearchPoi addr : recommendPois) {
                Iterator<?> it = historyPois.iterator();
                while (it.hasNext()) {
                    SearchPoi a = (SearchPoi) it.next();
                    if (DeviceInfoUtil.isSamePoint(a, addr)) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Drops every recommended entry that matches any history entry. The break ends the inner scan
     * after a removal, because the iterator allows one remove per next.
     */
    private void removeHistoryFromRecommended() {
        if (historyPois != null) {
            Iterator<?> it = recommendPois.iterator();
            while (it.hasNext()) {
                SearchPoi addr = (SearchPoi) it.next();
                for (SearchPoi a : historyPois) {
                    if (DeviceInfoUtil.isSamePoint(a, addr)) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String msg = s.toString();
            if (!StringUtil.isEmpty(msg)) {
                // Every edit sends one suggestion request, and searchCallback handles the replies.
                ApiRequests.getPlaceSuggestion(searchCallback, msg, cityId, false);

            } else {
                suggestList.setVisibility(View.VISIBLE);
                resultPois.clear();
                // The cached path always puts recommendations before history, whatever the usage.
                if (recommendPois.size() > 0) {
                    resultPois.addAll(recommendPois);
                    if (historyPois != null) {
                        resultPois.addAll(historyPois);
                    }
                } else {
                    // With nothing cached, recommendations are requested again using the same page
                    // and destOnly rule as onCreate. The list stays empty until the reply arrives.
                    boolean destOnly = false;
                    if (usageCode == SearchUsageCode.FREERIDE_DEST) {
                        destOnly = true;
                    }
                    ApiRequests.getAddrRecommend(recommendCallback, pageNum, destOnly);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // arg2 is the row position. It indexes resultPois directly because the adapter
            // displays that same list.
            SearchPoi item = resultPois.get(arg2);
            Intent intent = new Intent();
            intent.putExtra("name", item.name);
            intent.putExtra("address", item.address);
            intent.putExtra("longitude", item.lng);
            intent.putExtra("latitude", item.lat);
            SearchActivity.this.setResult(RESULT_OK, intent);

            // Saves the pick under the current usage so it appears as history the next time the
            // search opens with that usage.
            if (usageCode != null) {
                SearchHistoryManager.getInstance().addHistory(usageCode, item);
            }
            SearchActivity.this.finish();
        }

    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            SearchActivity.this.finish();

        }
    };

    /**
     * Usage modes carried in the intent as ordinals, so reordering the constants changes what
     * callers select.
     */
    public enum SearchUsageCode {
        /** 免费搭乘中的目的地 */
        FREERIDE_DEST,
        /** 空车中的目的地 */
        EMPTY_CAR_DEST,
        /** 载客中的目的地 */
        ON_BOARD_DEST,
        /** 语音播报的目的地 */
        VOICE_ORDER_DEST,
    }
}
