/*
 * Shows the driver's balance and a paged list of transactions. onCreate shows the cached balance
 * and asks for page 0 with cursor -1. balanceCallback stores bank, withdraw and balance data from
 * each response in DriverInfoPrefs and appends the page's transactions. onLoadMore asks for the
 * next page, using the last row's id as a cursor and lastPage + 1 as the page. A successful return
 * from the withdraw screen resets paging and loads page 0 again.
 */
package com.garvidor.didi.gui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.garvidor.didi.adapter.TransactionListAdapter;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.model.BaseModel;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.Transaction;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.ui.AmountTextView;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.XListView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.webview1.WebActivity1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包-余额详情页
 * 
 */
public class MyBalanceActivity extends RawActivity implements XListView.XListViewListener {

    private XListView transactionList;

    private TitleView titleView;

    private AmountTextView amountView;

    private TransactionListAdapter transactionAdapter;

    private List<Transaction> transactions; // 交易详情

    /**
     * A page with fewer items than this tells the list there is no more data.
     */
    private final int pageSize = 20;

    /**
     * Id of the last loaded transaction, sent as the paging cursor; it keeps its previous value,
     * starting at -1, while the list is empty.
     */
    private long lastTransactionId = -1; // 上一次分页传递的id

    private Button withdrawButton; // 提现

    /**
     * Number of the last page handled, or -1 before any; it picks the empty first-load view and
     * blocks stale pages from being appended twice.
     */
    private int lastPage = -1;

    /**
     * Taken from the latest response and passed to the withdraw screen; it is null until a
     * response arrives.
     */
    private String bankNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        initViews();

        DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(BaseApplication.getAppContext());
        // The cached balance shows at once, before the network reply can update it.
        amountView.setAmountWithAnimation(prefs.getDriverBalance());
        transactionAdapter = new TransactionListAdapter(this);
        transactions = new ArrayList<Transaction>();
        transactionAdapter.setTransactions(transactions);
        transactionList.setAdapter(transactionAdapter);

        // 第一次默认传-1
        LoadingHelper.showWithResId(this, R.string.loading);
        // The final 0 is the page number; onLoadMore passes lastPage + 1 in the same place for
        // later pages.
        ApiRequests.getTransactions(balanceCallback, -1, pageSize, 0);
    }

    /**
     * Closes both the pull-refresh and the load-more indicators, then stamps the refresh time.
     */
    private void refreshListView() {
        transactionList.stopRefresh();
        transactionList.stopLoadMore();
        transactionList.setRefreshTime("刚刚");
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.my_balance_title_view);
        String title = getString(R.string.my_balance_my_balance);
        String rightText = getString(R.string.need_help);
        titleView.setTitleAndRightText(title, rightText, backListener, helpListener);
        titleView.setRightTextColor(getResources().getColor(R.color.c_orange_ff8b01));

        // 余额
        amountView = (AmountTextView) findViewById(R.id.my_balance_amount_txt_total_amount);
        amountView.setAmount(0f);
        withdrawButton = (Button) findViewById(R.id.my_balance_btn_withdraw_cash);
        withdrawButton.setOnClickListener(withdrawListener);

        transactionList = (XListView) findViewById(R.id.my_balance_lv_transactions);
        transactionList.setPullLoadEnable(true);
        transactionList.setXListViewListener(this);
        transactionList.setSelected(true);
    }

    private View.OnClickListener backListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener withdrawListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent withdrawIntent = new Intent(getBaseContext(), TaxiWithdrawCashActivity.class);
            withdrawIntent.putExtra("bank_notice_key", bankNotice);
            // Any OK result that carries data reloads the list, whatever the request code.
            startActivityForResult(withdrawIntent, 1);
        }
    };

    private ResultCallback balanceCallback = new ResultCallback() {
        @Override
        public void onResponse(String requestTag, BaseResponse response) {
            // On a plain error response the spinner is closed and the server message is shown; the
            // list is left as it is.
            LoadingHelper.dismissLoading(MyBalanceActivity.this);
            ToastUtils.getInstance().showShort(response.mErrMsg);
        }

        @Override
        public void onBytes(String requestTag, byte[] bytes) {

        }

        @Override
        public void onString(String requestTag, String jsonStr) {
            LoadingHelper.dismissLoading(MyBalanceActivity.this);
            // The page number comes from the request tag and falls back to 0 when the tag is empty
            // or not numeric.
            int page = 0;
            if (!TextUtils.isEmpty(requestTag)) {
                try {
                    page = Integer.parseInt(requestTag);
                } catch (NumberFormatException e) {

                }
            }
            List<BaseModel> models = ResponseParser.parseDriverTransactions(jsonStr);
            // The same JSON is parsed a second time for account fields; a JSONException skips the
            // prefs updates, but the transaction models are still handled below.
            try {
                JSONObject obj = new JSONObject(jsonStr);
                bankNotice = obj.optString("bank_notice");
                DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(getApplicationContext());
                prefs.setWithdrawInfo(obj.optString("withdraw_info"));
                // Bank status defaults to -1 when the field is absent.
                int bankStatus = obj.optInt("status", -1);
                String bankStatusText = obj.optString("status_text");
                String bankOwner = obj.optString("driverName");
                String bankNumber = obj.optString("bank_card");
                int balance = obj.optInt("balance");

                prefs.setBankCardInfo(bankStatus, bankOwner, bankNumber, bankStatusText);

                // The change is checked before saving. For example, cached 500 and received 800
                // animates to 800, then setAmount fixes the shown value at 800.
                boolean balanceChanged = balance != prefs.getDriverBalance();
                prefs.setDriverBalance(balance);

                if (balanceChanged) {
                    int countBalance = prefs.getDriverBalance();
                    amountView.setAmountWithAnimation(countBalance);
                }
                amountView.setAmount(prefs.getDriverBalance());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (models != null) {
                // A lone BaseResponse means the server sent an error instead of rows; a toast
                // appears only when its error code is above 0.
                if (models.size() == 1 && models.get(0) instanceof BaseResponse) {
                    BaseResponse baseResponse = (BaseResponse) models.get(0);
                    if (baseResponse.mErrCode > 0) {
                        ToastUtils.getInstance().showShort(baseResponse.mErrMsg);
                    }
                } else {
                    if (models.size() > 0) {
                        // Page 0 replaces the list, so the reload after a withdrawal does not
                        // duplicate rows.
                        if (page == 0) {
                            transactions.clear();
                            transactionList.resetLoadMore();
                        }
                        // With pageSize 20, a page of 12 items marks the end of the data.
                        if (models.size() < pageSize) {
                            transactionList.showNoMoreData();
                        }
                        transactionList.setVisibility(View.VISIBLE);
                    } else {
                        // 第一次返回为空，显示返回数据空的界面
                        if (lastPage == -1) {
                            transactionList.setVisibility(View.GONE);
                        } else {
                            ToastUtils.getInstance().showShort(R.string.my_balance_no_more_detail);
                            transactionList.showNoMoreData();
                        }
                    }
                    // Only pages newer than the last one are appended. After lastPage becomes 2, a
                    // repeated page-2 reply adds nothing, although lastPage is still set below.
                    if (page > lastPage) {
                        for (BaseModel model : models) {
                            transactions.add((Transaction) model);
                        }
                    }

                    lastPage = page;
                    transactionAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private View.OnClickListener helpListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens the help page in WebActivity1, built from the common URL parameters plus fixed
            // source, business type and question id.
            Intent intent = new Intent(getApplicationContext(), WebActivity1.class);

            intent.putExtra("web_activity_title", getString(R.string.do_not_work_title));
            HashMap<String, String> params = new HashMap<String, String>();
            UrlUtils.addCommonParams(params);
            params.put("source", "app_czcsj_txqa");
            params.put("businessType", "2");
            params.put("qid", "1000024");
            intent.putExtra("web_activity_url",
                    UrlUtils.buildUrl("http://help.example/static/questionList.html", params));
            startActivity(intent);
        }
    };

    /**
     * Pull-to-refresh does nothing here; only load-more and the withdraw return fetch data.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        refreshListView();
        if (transactions.size() > 0) {
            // The cursor is the id of the current last row, so the server continues after it.
            lastTransactionId = transactions.get(transactions.size() - 1).getId();
        }
        ApiRequests.getTransactions(balanceCallback, lastTransactionId, pageSize, lastPage + 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && resultCode == RESULT_OK) {
            transactionList.setSelection(0);
            lastPage = -1;
            ApiRequests.getTransactions(balanceCallback, -1, pageSize, 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
