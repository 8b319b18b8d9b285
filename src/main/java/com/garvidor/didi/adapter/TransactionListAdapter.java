/*
 * Shows balance transactions as rows that cannot be clicked, each with amount, name, time and
 * account, using a view holder kept in each row's tag. The list comes from setTransactions, and
 * only the last row hides its divider, so the list ends without a trailing line.
 */
package com.garvidor.didi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.Transaction;
import com.garvidor.didi.ui.SecretTextView;
import com.garvidor.didi.ui.SignTextView;

import java.util.List;

public class TransactionListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Transaction> transactions;
    private Context context;

    public TransactionListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Keeps the given list reference, which getCount and getView read on each call.
     */
    public void setTransactions(List<Transaction> transactions) {
        this.transactions = transactions;
    }

    @Override
    public int getCount() {
        return transactions != null ? transactions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return transactions != null ? transactions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return transactions != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // This is only reached for positions below getCount, and getCount is zero while
        // transactions is null.
        Transaction tran = transactions.get(position);
        TransactionViewHolder holder;

        // The holder caches the five child views, so findViewById runs once per inflated row and
        // not on every bind.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.my_balance_detail_item_layout, null);
            holder = new TransactionViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.my_balance_detail_transaction_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.my_balance_detail_transaction_time);
            holder.amountView = (SignTextView) convertView.findViewById(R.id.my_balance_detail_transaction_amount);
            holder.accountView = (SecretTextView) convertView.findViewById(R.id.my_balance_detail_transaction_account);
            holder.dividerView = (ImageView) convertView.findViewById(R.id.iv_divider);

            convertView.setTag(holder);
        } else {
            holder = (TransactionViewHolder) convertView.getTag();
        }

        // The amount goes through SignTextView.setNumber instead of setText, and the account text
        // goes into a SecretTextView.
        holder.amountView.setNumber(tran.getAmount());
        holder.nameView.setText(tran.getName());
        holder.timeView.setText(tran.getTime());
        holder.accountView.setText(tran.getAccount());

        // Example: with 3 transactions, getCount() - 1 is 2, so only position 2 hides its divider.
        // The else branch shows the divider again on recycled rows that were once last.
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    static class TransactionViewHolder {
        TextView nameView;
        TextView timeView;
        SignTextView amountView;
        SecretTextView accountView;
        ImageView dividerView;
    }
}
