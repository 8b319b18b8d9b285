/*
 * Shared base for the balance screens. It inflates one layout, finds the title, amount, withdraw
 * button, notice text and transaction list, and attaches an adapter over an empty transactions
 * list before the subclass takes over. onViewCreated runs initViews and then bindContent, so
 * subclasses can use every view field inside bindContent. Paging is driven by the list's load-more
 * callback, which stops the list's indicators and then asks the subclass for the next batch
 * through loadTransactions.
 */
package com.garvidor.didi.gui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garvidor.didi.adapter.TransactionListAdapter;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.Transaction;
import com.garvidor.didi.ui.AmountTextView;
import com.garvidor.didi.ui.XListView;
import com.garvidor.didi.ui.dialog.LoadingHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBalanceFragment extends Fragment implements
        XListView.XListViewListener {

    protected TextView        titleText;
    protected AmountTextView    amountView;
    protected XListView       transactionList;

    protected TransactionListAdapter adapter;
    /**
     * Handed to the adapter in initViews; subclasses add to or clear this list and then call
     * notifyDataSetChanged.
     */
    protected List<Transaction>      transactions;

    protected Button             withdrawButton;
    protected TextView           withdrawTimeView;

    /**
     * Set by TaxiBalanceFragment from its balance reply and passed to its withdraw screen.
     */
    protected String             bankNotice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_driver_balance, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated (view, savedInstanceState);

        // initViews has to run first because bindContent reads the view fields it assigns.
        initViews (view);
        bindContent();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void showProgress() {
        // Both checks skip the dialog when the fragment has no activity to show it on, such as
        // when a reply arrives after detach.
        if (isDetached()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        LoadingHelper.show(getActivity());
    }

    protected void hideProgress() {
        if (isDetached()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }
        LoadingHelper.dismissLoading(getActivity());
    }

    protected void hideWithdrawTime() {
        this.withdrawTimeView.setVisibility(View.GONE);
    }

    protected void disableWithdraw() {
        withdrawButton.setEnabled(false);
    }

    protected void enableWithdraw() {
        withdrawButton.setEnabled(true);
    }

    public abstract void loadTransactions();

    public abstract void bindContent();

    private void initViews(View view) {
        titleText = (TextView) view.findViewById(R.id.my_balance_txt_constant_total_amount);
        amountView = (AmountTextView) view.findViewById(R.id.my_balance_amount_txt_total_amount);
        // Starts at zero so nothing stale shows before the subclass sets the real balance.
        this.amountView.setAmount(0.0F);
        withdrawButton = (Button) view.findViewById(R.id.my_balance_btn_withdraw_cash);
        withdrawTimeView = (TextView) view.findViewById(R.id.withdraw_cash_time);
        transactionList = (XListView) view.findViewById(R.id.my_balance_lv_transactions);

        // The background view is shown instead of the list while the adapter has no rows.
        View tListBg = view.findViewById(R.id.my_balance_iv_transaction_list_background);
        transactionList.setEmptyView(tListBg);
        // Enables the load-more footer that ends in onLoadMore; pull-to-refresh goes to onRefresh,
        // which does nothing.
        transactionList.setPullLoadEnable(true);
        transactionList.setXListViewListener(this);
        transactionList.setSelected(true);

        adapter = new TransactionListAdapter(getActivity());
        transactions = new ArrayList<Transaction>();
        adapter.setTransactions(transactions);
        transactionList.setAdapter(adapter);
    }

    private void onLoadFinished() {
        /** 刷新或加载完毕，重置刷新时间 */
        transactionList.stopRefresh();
        transactionList.stopLoadMore();
        transactionList.setRefreshTime("刚刚");

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The indicators are stopped before the next page is requested, not when that request
        // finishes.
        onLoadFinished();
        loadTransactions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses any progress dialog still open if the fragment is destroyed while a request is
        // pending.
        hideProgress();
    }

}
