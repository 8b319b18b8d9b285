/*
 * A LinearLayout that inflates pay_detail_item_foldable_view and keeps references to its one large
 * and two small PayDetailItemView children.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garvidor.didi.gui.R;

public class PayDetailItemFoldableView extends LinearLayout {

	private boolean folded = false;
	private boolean expanded = false;

	private PayDetailItemView item1;
	private PayDetailItemView item2;
	private PayDetailItemView item3;

	public PayDetailItemFoldableView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
	}

	private void initViews(Context context) {

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated children attach to this view, so the lookups below find them by id.
		View view = layoutInflater.inflate(R.layout.pay_detail_item_foldable_view, this);

		// item1 holds the large item, and item2 and item3 the two small ones, as their layout ids
		// show.
		item1 = (PayDetailItemView) view.findViewById(R.id.item_large);
		item2 = (PayDetailItemView) view.findViewById(R.id.item_small_1);
		item3 = (PayDetailItemView) view.findViewById(R.id.item_small_2);
	}

}
