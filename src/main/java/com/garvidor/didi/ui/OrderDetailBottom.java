/*
 * A LinearLayout that fills itself with the order_detail_bottom layout when built from XML and
 * keeps references to the icon and text views found in it.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

public class OrderDetailBottom extends LinearLayout {
	
	private ImageView icon ;
	private TextView text ;

	public OrderDetailBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
    private void initViews(){
    	LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    	// Passing this as the root attaches the inflated children to this layout and returns the
    	// layout itself, so the lookups below search its new children.
    	View view = layoutInflater.inflate(R.layout.order_detail_bottom, this);
    	icon = (ImageView) view.findViewById(R.id.order_detail_bottom_ic);
    	text = (TextView) view.findViewById(R.id.order_detail_bottom_txt);
    }

}
