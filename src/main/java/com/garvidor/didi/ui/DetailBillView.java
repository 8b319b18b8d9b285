/*
 * Builds a bill-detail panel from a PayInfo by turning each pay item into a PayDetailItemView row
 * inside the inflated item container. setPayInfo stores the info and builds the rows. The
 * constructor also tries to build them, but returns early because no info is set yet.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.PayInfo;
import com.garvidor.didi.util.ScreenUtils;

public class DetailBillView extends LinearLayout {

	private Context context;
	private PayInfo payInfo;

	private LinearLayout payInfoItems;

	/**
	 * A null argument is ignored. Rows from a non-null info are appended after any rows the
	 * container already holds.
	 */
	public void setPayInfo(PayInfo info) {
		if (info != null) {
			this.payInfo = info;
			setPayInfoView(context);
		}

	}

	public DetailBillView(Context context) {
		super(context);
		init(context);
	}

	public DetailBillView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context2) {
		this.context = context2;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.detail_bill_view, this);

		payInfoItems = (LinearLayout) findViewById(R.id.ll_payinfo_items);
		// payInfoItems 中的 item 在setPayInfo()时动态添加
		setPayInfoView(context);
	}


	/**
	 * 向payInfoItems中添加item。
	 */
	private void setPayInfoView(Context context) {
		// The call from init always returns here, because payInfo is still unset at that point.
		if (context == null || payInfo == null)
			return;
		String downLineText = "";
		// One child named "Tip" with value "5" gives the second line "Tip5". Two children
		// ("A","1") and ("B","2") give "A1,B2".
		for (PayInfo.Item item : payInfo.mPayItems) {

			PayDetailItemView rowItem = new PayDetailItemView(getContext());

			switch (item.mChildItems.size()) {
			case 0:
				rowItem.setData(item.mName, "", item.mValue);
				break;
			case 1:
				downLineText = item.mChildItems.get(0).mName
						+ item.mChildItems.get(0).mValue;
				rowItem.setData(item.mName, downLineText, item.mValue);
				break;
			case 2:
				downLineText = item.mChildItems.get(0).mName
						+ item.mChildItems.get(0).mValue;
				downLineText += ","
						+ (item.mChildItems.get(1).mName
								+ item.mChildItems.get(1).mValue);
				rowItem.setData(item.mName, downLineText, item.mValue);
				break;

			default:// 超过2条item的情况，不再处理
				break;
			}

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Each row gets a 4dp top margin, converted to pixels.
			lp.setMargins(0, ScreenUtils.dpToPx(4.0F), 0, 0);
			payInfoItems.addView(rowItem, lp);
		}
	}
	
}
