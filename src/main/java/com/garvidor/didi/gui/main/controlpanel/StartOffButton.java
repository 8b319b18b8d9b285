/*
 * Compound view that inflates main_control_panel_start_off_button into itself and routes click
 * handling to the inner text view.
 */
package com.garvidor.didi.gui.main.controlpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

public class StartOffButton extends RelativeLayout {

	private TextView mTxtStartOff;

	public StartOffButton(Context context) {
		super(context);
		this.init(context);
	}

	public StartOffButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public StartOffButton(Context context,  AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	/**
	 * Shared by all three constructors; inflating with this layout as root adds the layout's views
	 * as its children.
	 */
	private void init(Context context){
		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = vi.inflate(R.layout.main_control_panel_start_off_button,this);
		this.mTxtStartOff = (TextView) view.findViewById(R.id.main_control_panel_start_off_btn_start_off);
	}

	@Override
	public void setOnClickListener(OnClickListener v) {
		// The listener is set on the inner text view, so this layout itself gets no click
		// listener.
		this.mTxtStartOff.setOnClickListener(v);
	}

	/**
	 * Lets a shared listener check whether the view it received is this button's text view, since
	 * that view, not this layout, is the click source.
	 */
	public boolean isContentView(View view){
		return this.mTxtStartOff == view;
	}

}
