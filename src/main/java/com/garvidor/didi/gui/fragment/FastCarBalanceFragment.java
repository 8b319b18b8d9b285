/*
 * Fast-car version of the balance screen, fed by WithdrawRecordManager through one callback that
 * returns the balance, the withdraw notice, a page of records and whether withdrawal is allowed.
 * bindContent shows the cached balance, keeps withdraw disabled and requests the first page.
 * onSuccess then updates the cached balance, the notice, the list and the button. A result from
 * the withdraw screen reloads from the first page, and load-more asks for the records after the
 * last one shown.
 */
package com.garvidor.didi.gui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.gui.DiDiFastCarWithdrawCashActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.manager.WithdrawRecordManager;
import com.garvidor.didi.model.BaseModel;
import com.garvidor.didi.model.Transaction;
import com.garvidor.didi.util.ToastUtils;

import java.util.List;

public class FastCarBalanceFragment extends AbstractBalanceFragment implements WithdrawRecordManager.WithdrawCallback {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult (requestCode, resultCode, data);
        // A null result intent is ignored even when the result code is OK.
        if (data == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {// 重新加载数据
            this.transactionList.setSelection(0);
            showProgress();
            WithdrawRecordManager.getInstance().loadFirstPage (this);
        }
    }

    @Override
    public void loadTransactions() {
        // With an empty list the anchor stays -1; otherwise it is the id of the last row shown.
        // Pages are requested 20 at a time, the same size onSuccess uses to detect the last page.
        long lastTransactionId = -1;
        if (transactions.size() > 0) {
            lastTransactionId = transactions.get(transactions.size() - 1)
                    .getId();
        }
        WithdrawRecordManager.getInstance().loadNextPage (lastTransactionId, 20, this);
    }

    @Override
    public void bindContent() {
        titleText.setText (R.string.driver_balance_didi_fast_car_title);

        DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(BaseApplication
                .getAppContext());
        // The cached balance is scaled by 100 before display, so 12.5 is passed as 1250.
        amountView.setAmountWithAnimation(prefs.getFastCarDriverBalance() * 100.0F);

        // Withdraw stays disabled until onSuccess reports canWithdraw.
        disableWithdraw();
        withdrawButton.setOnClickListener(withdrawClickListener);

        showProgress();
        WithdrawRecordManager.getInstance().loadFirstPage (this);
    }

    @Override
    public void onSuccess(WithdrawRecordManager.WithdrawInfo balance) {
        DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(
                BaseApplication.getAppContext());

        // The values are compared before saving, so the animation runs only when the server value
        // differs from the cached one. setAmount below runs either way.
        boolean mBalanceChanged = balance.accountBalance != prefs
                .getFastCarDriverBalance();

        prefs.setFastCarDriverBalance(balance.accountBalance);

        if (mBalanceChanged) {
            amountView
                    .setAmountWithAnimation(prefs.getFastCarDriverBalance() * 100.0F);
        }

        amountView.setAmount(prefs.getFastCarDriverBalance() * 100.0F);

        if (TextUtils.isEmpty(balance.withdrawNotice)) {
            hideWithdrawTime();
        } else {
            withdrawTimeView.setVisibility(View.VISIBLE);
            withdrawTimeView.setText(balance.withdrawNotice);
        }

        List<BaseModel> transactionList = balance.records;
        if (transactionList.size() > 0) {
            // A pageSize of 0 marks a first-page reply: the old rows are cleared and load-more is
            // reset before any new rows are appended.
            if (balance.pageSize == 0) {
                transactions.clear();
                this.transactionList.resetLoadMore();
            }
            // A batch under 20 means there is no further page; a batch of 12 rows, for example,
            // shows the no-more footer.
            if (transactionList.size() < 20) {
                this.transactionList.showNoMore();
            }
            this.transactionList.setVisibility(View.VISIBLE);
        } else if (balance.page == -1) {
            this.transactionList.setVisibility(View.GONE);
        } else {
            ToastUtils.getInstance().showShort(
                    R.string.my_balance_no_more_detail);
            this.transactionList.showNoMore();
        }

        // pageSize is compared with page the same way TaxiBalanceFragment compares currentPage
        // with previousPage.
        if (balance.pageSize > balance.page) {// 页码前进时才追加记录
            for (BaseModel bm : transactionList) {
                transactions.add((Transaction) bm);
            }
        }

        adapter.notifyDataSetChanged();
        if (balance.canWithdraw) {
            enableWithdraw();
        } else {
            disableWithdraw();
        }

        hideProgress();
    }

    @Override
    public void onError(String error) {
        hideProgress();
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.getInstance().showShort(error);
        }
    }

    private View.OnClickListener withdrawClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(),
                    DiDiFastCarWithdrawCashActivity.class);
            // Uses request code 1. onActivityResult reloads for any request code when the intent
            // is non-null and the result is RESULT_OK.
            startActivityForResult(intent, 1);
        }

    };
}
