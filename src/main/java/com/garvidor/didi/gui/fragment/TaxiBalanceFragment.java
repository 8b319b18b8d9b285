/*
 * Taxi version of the balance screen, fed by WithdrawInfoManager through two callback roles.
 * onBalance carries the total and the bank notice, onLoaded carries a page of transactions, and
 * onError and onError2 report failures. bindContent shows the cached balance, hides the withdraw
 * time and calls refresh with this fragment in both roles. A successful return from the withdraw
 * screen repeats that refresh. Each callback hides the progress dialog, so the first reply to
 * arrive dismisses it.
 */
package com.garvidor.didi.gui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.TaxiWithdrawCashActivity;
import com.garvidor.didi.gui.manager.WithdrawInfoManager;
import com.garvidor.didi.model.BaseModel;
import com.garvidor.didi.model.Transaction;
import com.garvidor.didi.util.ToastUtils;

import java.util.List;

public class TaxiBalanceFragment extends AbstractBalanceFragment implements WithdrawInfoManager.BalanceCallback, WithdrawInfoManager.PageCallback {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Requires both a non-null intent and RESULT_OK; any request code is accepted.
    	if(data != null && resultCode == Activity.RESULT_OK) {// 重新加载数据
    		this.transactionList.setSelection(0);
    		showProgress();    		
    		WithdrawInfoManager.getInstance().refresh(this, this);
    	}
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void loadTransactions() {
    	// The anchor is -1 when the list is empty, else the id of the last row shown. Pages are 20
    	// rows, the threshold onLoaded uses to detect the last page.
    	long lastTransactionId = -1;
		if (transactions.size() > 0) {
			lastTransactionId = transactions.get(transactions.size() - 1).getId();
		}
		WithdrawInfoManager.getInstance().loadNextPage(lastTransactionId, 20, this, this);
	}

    @Override
    public void bindContent() {
    	// Nothing in this class disables the withdraw button.
    	withdrawButton.setOnClickListener(this.withdrawClickListener);
    	titleText
				.setText(R.string.driver_balance_taxi_title);

    	DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(BaseApplication.getAppContext());
    	
    	// Unlike the fast-car screen, the cached value is passed unscaled.
    	this.amountView.setAmountWithAnimation(prefs.getDriverBalance());
    	hideWithdrawTime();
    	showProgress();
    	// 请求余额
    	WithdrawInfoManager.getInstance().refresh(this, this);
    }

    private View.OnClickListener withdrawClickListener = new View.OnClickListener() {

    	@Override
    	public void onClick(View v) {
    		Intent intent = new Intent (getActivity(),
    				TaxiWithdrawCashActivity.class);
    		// bankNotice is set only once onBalance has run; before that the extra is null.
    		intent.putExtra ("bank_notice_key", bankNotice);
    		startActivityForResult (intent, 1);
    	}

    };

	@Override
	public void onLoaded(WithdrawInfoManager.PageData data) {
		List<BaseModel> transactionList = data.items;
		if (transactionList.size() > 0) {
			// A currentPage of 0 marks a first-page reply, such as after refresh: old rows are
			// cleared and load-more is reset.
			if (data.currentPage == 0) {
				transactions.clear();
				this.transactionList.resetLoadMore();
			}
			// A batch under 20 rows, for example 7, shows the no-more footer.
			if (transactionList.size() < 20) {
				this.transactionList.showNoMore();
			}
			this.transactionList.setVisibility(View.VISIBLE);
		} else if (data.previousPage == -1) {
			this.transactionList.setVisibility(View.GONE);
		} else { 
			ToastUtils.getInstance().showShort(
					R.string.my_balance_no_more_detail);
			this.transactionList.showNoMore();
		}

		if (data.currentPage > data.previousPage) {// 页码前进时才追加记录
			for (BaseModel bm : transactionList) {
				transactions.add((Transaction) bm);
			}
		}

		adapter.notifyDataSetChanged();

		hideProgress();
	}

	@Override
	public void onError(String msg) {
        hideProgress();
		if (!TextUtils.isEmpty(msg)) {
            ToastUtils.getInstance().showShort(msg);
        }
	}

	@Override
	public void onBalance(int total, String notice) {
		// 保存提现银行卡提示
		bankNotice = notice;
		DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(BaseApplication.getAppContext());
		// The values are compared before saving, so the animation runs only on a change; setAmount
		// always follows with the saved value.
		boolean mBalanceChanged = total != prefs.getDriverBalance();
		prefs.setDriverBalance(total);
		if(mBalanceChanged) {
			amountView.setAmountWithAnimation(prefs.getDriverBalance());
		}
		amountView.setAmount(prefs.getDriverBalance());
		
		hideProgress();
	}

	@Override
	public void onError2(String msg) {
		if (!TextUtils.isEmpty(msg)) {
            ToastUtils.getInstance().showShort(msg);
        }

        hideProgress();
	}
}
