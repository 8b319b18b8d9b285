/*
 * A two-state zoom button whose icon and text colour switch between a zoomed-out white style and a
 * zoomed-in orange style. The switch happens at once or through a scale animation. setZoomState
 * picks the path. The animated path sets an animating flag, changes zoomedIn only when the
 * animation ends, and reports the result to an ISettingButtonAnimationListener. Touches restyle
 * the button, start the zoom-in from the zoomed-out state, and report zoomedIn to an
 * ISettingButtonListener. A separate dot image can be shown or hidden.
 */
package com.garvidor.didi.ui.xbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

public class SettingScaleButton extends RelativeLayout {
	private ImageView iconView;
	private TextView textView;
	private ISettingButtonListener listener = null;
	private ISettingButtonAnimationListener animationListener = null;
	private Animation scaleAnimation;
	/**
	 * Set at once by the unanimated styles, but only at animation end on the animated path.
	 */
	private boolean zoomedIn = false;
	/**
	 * While set, a second animation request is dropped.
	 */
	private boolean animating = false;
	private ImageView dotView;
	
	public SettingScaleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	/**
	 * 用于判断缩放情况的逻辑处理
	 */
	public void setZoomState(boolean zoomIn, boolean animated) {
		// With animation, zoom-in runs only when zoomed out and asked to zoom in. Any other call,
		// including setZoomState(true, true) while already zoomed in, runs the zoom-out animation.
		// Without animation, the requested style is applied directly and zoomedIn follows it.
		if(animated) {
			if(!zoomedIn && zoomIn) {
				animateZoomIn();
			} else {
				animateZoomOut();
			}
		} else {
			if(zoomIn) {
				setZoomedInStyle();
			} else {
				setZoomedOutStyle();
			}
		}
	}
	
	public void setBtnTxt(String txt) {
		// A null text is ignored, leaving the current label.
		if (txt != null) {
			textView.setText(txt);
		}
	}
	
	public void setISettingButtonListener(ISettingButtonListener listener) {
		this.listener = listener;
	}
	
	public void setISettingButtonAnimationListener(ISettingButtonAnimationListener listener) {
		this.animationListener = listener;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While animating, the event still reaches the superclass, but press styling and state
		// changes are skipped.
		if(animating) return super.onTouchEvent(event);
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (zoomedIn == true) {
					textView.setTextColor(getResources().getColor(R.color.txt_setting_orange_pressed));
					iconView.setImageResource(
							R.drawable.main_control_panel_btn_mode_pressed);
				} else {
					textView.setTextColor(getResources().getColor(R.color.txt_setting_white_pressed));
					iconView.setImageResource(
							R.drawable.setting_zoom_out_button_pressed);
				}
				break;
			case MotionEvent.ACTION_UP:
				// Releasing while zoomed in only restores the normal look; it does not zoom out
				// here.
				if(zoomedIn) {
					textView.setTextColor(getResources().getColor(R.color.txt_setting_orange_normal));
					iconView.setImageResource(
							R.drawable.main_control_panel_btn_mode_normal);
				}
				else {
					setZoomState(true, true);
				}
				// Runs before any started animation ends, so a release from the zoomed-out state
				// reports false; zoomedIn turns true only in zoomInListener.
				if(listener != null) listener.onChanged(zoomedIn);
				break;
		}
		return super.onTouchEvent(event);
	}
	
	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater)
			context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = (View) inflater.inflate(
				R.layout.main_control_panel_setting_scale_button, this);
		textView = (TextView) root.findViewById(R.id.txt_btn_view);
		textView.setTextColor(getResources().getColor(R.color.txt_setting_white_normal));
		iconView = (ImageView) root.findViewById(R.id.btn_view);
		iconView.setImageResource(
				R.drawable.setting_zoom_out_button_normal);
		dotView = (ImageView) root.findViewById(R.id.main_setting_dot_iv);
		setClickable(true);
	}

	private void setZoomedInStyle() {
		textView.setTextColor(getResources().getColor(R.color.txt_setting_orange_normal));
		iconView.setImageResource(
				R.drawable.main_control_panel_btn_mode_normal);
		zoomedIn = true;
	}
	
	private void setZoomedOutStyle() {
		textView.setTextColor(getResources().getColor(R.color.txt_setting_white_normal));
		iconView.setImageResource(
				R.drawable.setting_zoom_out_button_normal);
		zoomedIn = false;
	}
	
	private void animateZoomIn() {
		if(animating) return;
		animating = true;
		textView.setTextColor(getResources().getColor(R.color.txt_setting_orange_normal));
		iconView.setImageResource(
				R.drawable.main_control_panel_btn_mode_normal);
		scaleAnimation =  AnimationUtils.loadAnimation(this.getContext(), R.anim.main_control_panel_setting_scale_zoom_in_button);
		scaleAnimation.setAnimationListener(zoomInListener);
		iconView.startAnimation(scaleAnimation);
	}
	
	private void animateZoomOut() {
		if(animating) return;
		animating = true;
		// The zoom-out animation plays with the orange zoomed-in look. zoomOutListener switches to
		// the zoomed-out icon and white text at its end.
		textView.setTextColor(getResources().getColor(R.color.txt_setting_orange_normal));
		iconView.setImageResource(
				R.drawable.main_control_panel_btn_mode_normal);
		scaleAnimation =  AnimationUtils.loadAnimation(this.getContext(), R.anim.main_control_panel_setting_scale_zoom_out_button);
		scaleAnimation.setAnimationListener(zoomOutListener);
		iconView.startAnimation(scaleAnimation);
	}

	/**
	 * Both listeners clear animating at the end, so the next request or touch is accepted again.
	 * They report the final state: true for zoomed in, false for zoomed out.
	 */
	private Animation.AnimationListener zoomInListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation arg0) {}

		@Override
		public void onAnimationRepeat(Animation arg0) {}
		@Override
		public void onAnimationEnd(Animation arg0) {
			zoomedIn = true;
			animating = false;
			iconView.setImageResource(R.drawable.main_control_panel_btn_mode_normal);
			if(animationListener != null) {
				animationListener.onAnimationEnd(true);
			}
		}
	};
	
	private Animation.AnimationListener zoomOutListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation arg0) {}

		@Override
		public void onAnimationRepeat(Animation arg0) {}
		@Override
		public void onAnimationEnd(Animation arg0) {
			zoomedIn = false;
			animating = false;
			iconView.setImageResource(R.drawable.setting_zoom_out_button_normal);
			textView.setTextColor(getResources().getColor(R.color.txt_setting_white_normal));
			if(animationListener != null) {
				animationListener.onAnimationEnd(false);
			}
		}
	};
	
	
	/**
	 * 设置点的显示与否
	 */
	public void setDotVisibility(boolean visibility){
		// Does nothing when the layout has no dot image.
		if(dotView != null){
			dotView.setVisibility(visibility ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * 点是否显示
	 */
	public boolean isDotVisible(){
		// Also false when the dot image is missing.
		return dotView != null && dotView.getVisibility() == View.VISIBLE;
	}
}
