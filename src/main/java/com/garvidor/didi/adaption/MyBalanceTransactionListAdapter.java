/*
 * Supplies read-only rows for a list of balance transactions, each showing amount, description,
 * time and partner account. The list is swapped in with setTransactionList, and count, item and id
 * lookups treat a null list as empty. getView caches child views in a ViewHolder on the view tag
 * and hides the divider under the last row only.
 */
package com.garvidor.didi.adaption;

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

public class MyBalanceTransactionListAdapter extends BaseAdapter {
	private List<Transaction> mTransactionList;
	private LayoutInflater mInflater;
	private Context mContext;
	
	
	
	public MyBalanceTransactionListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}
	
	/**
	 * Stores only the reference. No notifyDataSetChanged is issued here, so the caller triggers
	 * the redraw.
	 */
	public void setTransactionList(List<Transaction> list) {
		this.mTransactionList = list;
	}
	
	@Override
	public int getCount() {
		if (mTransactionList != null) {
			return mTransactionList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (mTransactionList != null) {
			return mTransactionList.get(position);
		} else {
			return null;
		}
	}

	/**
	 * The position doubles as the id; it is 0 when no list is set.
	 */
	@Override
	public long getItemId(int position) {
		if (mTransactionList == null) {
			return 0;
		} else {
			return position;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Transaction transaction = mTransactionList.get(position);
		
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_balance_detail_item_layout, null);
			holder = new ViewHolder();
			holder.mNameTextView = (TextView) convertView.findViewById(R.id.my_balance_detail_transaction_name);
			holder.mTimeTextView = (TextView) convertView.findViewById(R.id.my_balance_detail_transaction_time);
			holder.mAmountSignTextView = (SignTextView) convertView.findViewById(R.id.my_balance_detail_transaction_amount);
			holder.mAccountSecretTextView = (SecretTextView) convertView.findViewById(R.id.my_balance_detail_transaction_account);
			holder.mDividerImageView = (ImageView)convertView.findViewById(R.id.iv_divider);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.mAmountSignTextView.setNumber(transaction.getAmount());
		holder.mNameTextView.setText(transaction.getTransactionDescription());
		holder.mTimeTextView.setText(transaction.getTime());
		holder.mAccountSecretTextView.setText(transaction.getPartnerID());
		// Only the last row, at getCount()-1, hides its divider. Other rows set it visible
		// explicitly, since a recycled view may still carry the hidden state.
		if(position == getCount()-1){
			holder.mDividerImageView.setVisibility(View.GONE);
		}else{
			holder.mDividerImageView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	/**
	 * Every row reports itself disabled, so the list treats rows as not clickable or selectable.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	static class ViewHolder {
		TextView mNameTextView;
		TextView mTimeTextView;
		SignTextView mAmountSignTextView;
		SecretTextView mAccountSecretTextView;
		ImageView mDividerImageView;
	}
}
