/*
 * Loads the driver's transaction history one page at a time and, from the same response, the
 * balance and bank card details. Each request goes through ApiRequests.getTransactions. A
 * successful response stores the withdraw and bank card info in DriverInfoPrefs and reports the
 * balance and notice to a BalanceCallback. It then either delivers the page's items to a
 * PageCallback or reports an error. The manager remembers the last page loaded: refresh resets it
 * and loads page 0, and loadNextPage asks for the page after it.
 */
package com.garvidor.didi.gui.manager;

import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.model.BaseModel;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class WithdrawInfoManager {

    /**
     * Eager singleton; the private constructor stops any other instance from being made.
     */
    private static final WithdrawInfoManager instance = new WithdrawInfoManager();

    private WithdrawInfoManager() {
    }

    public static WithdrawInfoManager getInstance() {
        return instance;
    }

    /**
     * A successful response sends the balance and the bank_notice text; failures send the error
     * message.
     */
    public static interface BalanceCallback {
        void onBalance(int balance, String bankNotice);
        void onError2(String errorText);
    }

    public static interface PageCallback {
        void onLoaded(PageData pageData);
        void onError(String errorText);
    }

    /**
     * previousPage is the page the manager had recorded before this response (-1 after refresh),
     * and currentPage is the page number the server reported.
     */
    public static class PageData {
        public int previousPage;
        public int currentPage;
        public List<BaseModel> items;

        public PageData(int previousPage, int currentPage,
                        List<BaseModel> items) {
            this.previousPage = previousPage;
            this.currentPage = currentPage;
            this.items = items;
        }
    }


    /**
     * -1 means nothing has loaded yet, so the next page asked for is 0.
     */
    private int currentPage = -1;

    public void loadNextPage(long driverId, int size,
                             BalanceCallback balanceCallback, PageCallback callback) {
        // currentPage moves forward only when a page is delivered. A call made before the previous
        // response arrives, or after a failure, asks for the same page again.
        loadPage(driverId, size, currentPage + 1, balanceCallback, callback);
    }

    public void refresh(BalanceCallback balanceCallback, PageCallback callback) {
        currentPage = -1;
        // Resets paging before the request and asks for page 0 with 20 items, passing -1 as the
        // driver id.
        loadPage(-1, 20, 0, balanceCallback, callback);
    }

    /**
     * Either callback may be null. Callbacks run from the request's result handler, and
     * currentPage is updated there as well.
     */
    public void loadPage(long driverId, int size, int page, final BalanceCallback balanceCallback, final PageCallback queryCallback) {
        ApiRequests.getTransactions(new ResultCallback() {
            @Override
            public void onResponse(String url, BaseResponse errInfo) {

                // This path is treated as a failure, so both callbacks receive the response's
                // error message.
                if (queryCallback != null) {
                    queryCallback.onError(errInfo.mErrMsg);
                }

                if (balanceCallback != null) {
                    balanceCallback.onError2(errInfo.mErrMsg);
                }
            }

            @Override
            public void onString(String pageText, String content) {

                // The page number comes from pageText; empty or non-numeric text gives 0. Example:
                // "3" gives 3 and "abc" gives 0.
                String text = pageText;
                int currPage = 0;
                if (!TextUtils.isEmpty(text)) {
                    try {
                        currPage = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                    }
                }

                // Parsed on its own, so the page can still be delivered when the balance block
                // below fails on invalid JSON.
                List<BaseModel> transactions = ResponseParser.parseDriverTransactions(content);

                try {
                    // Missing fields take the optX defaults: status -1, balance 0, and empty
                    // strings for the rest.
                    JSONObject jsonObject = new JSONObject(content);
                    DriverInfoPrefs driverInfoPrefs = DriverInfoPrefs.getInstance(BaseApplication.getAppContext());
                    String withdrawInfo = jsonObject.optString("withdraw_info");
                    driverInfoPrefs.setWithdrawInfo(withdrawInfo);

                    int status = jsonObject.optInt("status", -1);
                    String statusText = jsonObject.optString("status_text");
                    String name = jsonObject.optString("driverName");
                    String bankCard = jsonObject.optString("bank_card");
                    String notice = jsonObject.optString("bank_notice");
                    int banlance = jsonObject.optInt("balance");
                    if (balanceCallback != null) {
                        balanceCallback.onBalance(banlance, notice);
                    }
                    // The bank card details are saved after onBalance runs, so the callback sees
                    // the stored values from the previous response.
                    driverInfoPrefs.setBankCardInfo(status, name, bankCard, statusText);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A list that failed to parse is reported only to the page callback, with an empty
                // message.
                if (transactions == null) {
                    if (queryCallback != null) {
                        queryCallback.onError("");
                    }
                } else if (transactions.size() == 1 && transactions.get(0) instanceof BaseResponse) {
                    BaseResponse errInfo = (BaseResponse)transactions.get(0);
                    if (errInfo.mErrCode > 0) {
                        if (queryCallback != null) {
                            queryCallback.onError(errInfo.mErrMsg);
                        }
                        if (balanceCallback != null) {
                            balanceCallback.onError2(errInfo.mErrMsg);
                        }
                    }
                } else {
                    if (queryCallback != null) {
                        // Example: after refresh, the first success with pageText "0" delivers
                        // PageData(-1, 0, items) and sets currentPage to 0, so loadNextPage then
                        // asks for page 1.
                        PageData pageData = new PageData(currentPage, currPage, transactions);
                        queryCallback.onLoaded(pageData);
                    }
                    currentPage = currPage; //更新当前页
                }
            }
        }, driverId, size, page);
    }
}
