/*
 * An ImageView whose height is always set equal to its measured width.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 长宽一致的自定义ImageView
 * 
 *
 */
public class SquareImageView extends ImageView {
	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize(0, spec) takes the spec size for EXACTLY and AT_MOST, and 0 for
		// UNSPECIFIED, so the drawable's size is ignored here.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		int childWidthSize = getMeasuredWidth();
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
				MeasureSpec.EXACTLY);
		// The width is passed as an EXACTLY spec for both dimensions. For example, an AT_MOST 300
		// width gives a 300×300 view whatever height the parent offered.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
