/*
 * Shows an order's from and to addresses in three states. NORMAL has both texts on one line each,
 * MAX lets them wrap, and MIN hides the from row and shows an arrow. The layout can be replaced
 * through the OrderAddressViewStyle attribute, and each child lookup is null-checked so that a
 * replacement layout may leave views out. extendState records the last state applied, for
 * getExtendState.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.gui.AppStyles;
import com.garvidor.didi.gui.R;

public class OrderAddressView extends FrameLayout{
	private ExtendState extendState;
	private ImageView fromIcon;
	private TextView fromText;
	private ImageView toIcon;
	private TextView toText;
	private ImageView arrowIcon;
	
	public OrderAddressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Index 0 of the styleable holds the layout resource; when it is unset, order_address_view
		// is used.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyles.StyleableAttrs.OrderAddressViewStyle);
		int layoutId = typedArray.getResourceId(0, R.layout.order_address_view);
		
		inflate(context, layoutId, this);
		
		initViews();
	}
	
	private void initViews() {
		fromIcon = (ImageView)findViewById(R.id.ic_order_from);
		fromText = (TextView)findViewById(R.id.txt_address_from);
		toIcon = (ImageView)findViewById(R.id.ic_order_to);
		toText = (TextView)findViewById(R.id.txt_address_to);
		arrowIcon = (ImageView)findViewById(R.id.ugly_arrow);
		extendState = ExtendState.NORMAL;
	}
	
	public void setFrom(CharSequence txt) {
		if (fromText != null) {
			fromText.setText(txt);
		}
	}
	
	public void setTo(CharSequence txt) {
		if (toText != null) {
			toText.setText(txt);
		}
	}
	
	public void expand() {
		if (fromIcon != null) {
			fromIcon.setVisibility(View.VISIBLE);
		}
		if (fromText != null) {
			fromText.setVisibility(View.VISIBLE);
			fromText.setSingleLine(false);
		}
		if (toText != null) {
			toText.setSingleLine(false);
		}
		if (arrowIcon != null) {
			arrowIcon.setVisibility(View.GONE);
		}
		extendState = ExtendState.MAX;
		requestLayout();
	}
	
	/**
	 * Leaves the single-line setting of both texts unchanged, so collapsing from MAX keeps the to
	 * text wrapping until resetToNormal.
	 */
	public void collapse() {
		if (fromIcon != null) {
			fromIcon.setVisibility(View.GONE);
		}
		if (fromText != null) {
			fromText.setVisibility(View.GONE);
		}
		if (arrowIcon != null) {
			arrowIcon.setVisibility(View.VISIBLE);
		}
		extendState = ExtendState.MIN;
		requestLayout();
	}
	
	/**
	 * Restores single-line texts, the visible from row and a hidden arrow, undoing both expand and
	 * collapse.
	 */
	public void resetToNormal() {
		if (fromIcon != null) {
			fromIcon.setVisibility(View.VISIBLE);
		}
		if (fromText != null) {
			fromText.setVisibility(View.VISIBLE);
			fromText.setSingleLine(true);
		}
		if (toText != null) {
			toText.setSingleLine(true);
		}
		if (arrowIcon != null) {
			arrowIcon.setVisibility(View.GONE);
		}
		extendState = ExtendState.NORMAL;
		requestLayout();
	}
	
	public ExtendState getExtendState() {
		return extendState;
	}
	
	public enum ExtendState {
		NORMAL, MIN, MAX
	}
}
