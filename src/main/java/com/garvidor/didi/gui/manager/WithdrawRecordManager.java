package com.garvidor.didi.gui.manager;

import android.text.TextUtils;

import com.garvidor.didi.model.BaseModel;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Fast-car balance and its transaction pages (d_kuaiche_trans), the fast-car twin of
 * WithdrawInfoManager: the page number travels as the request tag.
 */
public final class WithdrawRecordManager {

    private static final WithdrawRecordManager instance = new WithdrawRecordManager();

    private WithdrawRecordManager() {
    }

    public static WithdrawRecordManager getInstance() {
        return instance;
    }

    public interface WithdrawCallback {
        void onSuccess(WithdrawInfo info);
        void onError(String error);
    }

    public static class WithdrawInfo {
        public float accountBalance;
        public String withdrawNotice;
        public boolean canWithdraw;
        /** The page shown before this one, -1 when none. */
        public int page;
        /** The page these records belong to, 0 for the first. */
        public int pageSize;
        public List<BaseModel> records;
    }

    private int currentPage = -1;

    public void loadFirstPage(WithdrawCallback callback) {
        currentPage = -1;
        loadPage(-1, 20, 0, callback);
    }

    public void loadNextPage(long lastTransactionId, int size, WithdrawCallback callback) {
        loadPage(lastTransactionId, size, currentPage + 1, callback);
    }

    private void loadPage(long startId, int size, int page, final WithdrawCallback callback) {
        ApiRequests.getKuaicheTransactions(new ResultCallback() {
            @Override
            public void onResponse(String url, BaseResponse errInfo) {
                callback.onError(errInfo == null ? "" : errInfo.mErrMsg);
            }

            @Override
            public void onString(String pageText, String content) {
                int page = 0;
                if (!TextUtils.isEmpty(pageText)) {
                    try {
                        page = Integer.parseInt(pageText);
                    } catch (NumberFormatException e) {
                    }
                }
                List<BaseModel> records = ResponseParser.parseDriverTransactionsData(content);
                if (records == null) {
                    callback.onError("");
                    return;
                }
                if (records.size() == 1 && records.get(0) instanceof BaseResponse) {
                    callback.onError(((BaseResponse) records.get(0)).mErrMsg);
                    return;
                }
                WithdrawInfo info = new WithdrawInfo();
                info.records = records;
                info.page = currentPage;
                info.pageSize = page;
                try {
                    JSONObject data = new JSONObject(content).optJSONObject("data");
                    if (data != null) {
                        info.accountBalance = (float) data.optDouble("balance", 0);
                        info.withdrawNotice = data.optString("withdraw_notice");
                        info.canWithdraw = data.optInt("can_withdraw") == 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                currentPage = page;
                callback.onSuccess(info);
            }
        }, startId, size, page);
    }
}
