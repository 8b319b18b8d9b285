/*
 * Image view whose measured height is always three fifths of its measured width.
 */
package com.garvidor.didi.gui.register;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageView extends ImageView {

	public RatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Divides before multiplying, so a width of 1082 gives 1082 / 5 = 216, and 216 × 3 = 648.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() / 5 * 3);
	}

}
