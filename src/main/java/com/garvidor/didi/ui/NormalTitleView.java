/*
 * A title bar with a text title, a divider and a left button, configured from XML attributes. The
 * constructor reads the title from styleable index 0 and a divider flag from index 1, which
 * defaults to true and hides the divider when false. Clicking the left button calls the registered
 * listener, or finishes the hosting Activity when none is set.
 */
package com.garvidor.didi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.res.ResourceStyleables;

public class NormalTitleView extends RelativeLayout implements View.OnClickListener {
	public interface LeftClickListener {
		public void onLeftClick();
	}

	private TextView titleText;
	private ImageButton leftButton;
	private ImageView divider;
	private Context context;
	private LeftClickListener leftClickListener;

	/**
	 * This is the only constructor, so the view is built from layout XML with attributes; initView
	 * must run first because the attribute values are written into the views it finds.
	 */
	public NormalTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		TypedArray array = context.obtainStyledAttributes(attrs, ResourceStyleables.NormalTitleView);
		String title = array.getString(0);
		titleText.setText(title);
		boolean dividerFlag = array.getBoolean(1, true);
		// Recycles the TypedArray once both values are read; it must not be used after this.
		array.recycle();
		if(!dividerFlag) {
			divider.setVisibility(GONE);
		}
	}

	private void initView() {
		View v = inflate(getContext(), R.layout.normal_title, this);
		titleText = (TextView) v.findViewById(R.id.title_txt_name);
		divider = (ImageView) v.findViewById(R.id.title_iv_divider);
		leftButton = (ImageButton) v.findViewById(R.id.title_ibtn_Left);
		leftButton.setOnClickListener(this);
	}
	
	public void setOnLeftButtonClickListener(LeftClickListener listener) {
		leftClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_ibtn_Left:
			// The fallback casts the constructing context to Activity, so without a listener the
			// view must have been built with an Activity context.
			if (leftClickListener != null) {
				leftClickListener.onLeftClick();
			} else {
				((Activity) context).finish();
			}
			break;
		default:
			break;
		}
	}
}
