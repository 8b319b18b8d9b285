/*
 * A toggle button that rotates its icon to expand and rotates it again to collapse, reporting each
 * new state to an ISettingButtonListener. A touch release toggles through setActived, which sets
 * the animating flag and starts the matching rotation. The flag clears when the rotation ends.
 * While it is set, setActived calls are dropped, and touches skip styling and toggling.
 * setIsArrowRotateLeftOrRight chooses which pair of rotation animations is used.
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

public class SettingRotateButton extends RelativeLayout {
	private ImageView iconView;
	private TextView textView;
	private ISettingButtonListener listener = null;
	private Animation rotateAnimation;
	/**
	 * True from the start of an expand rotation until the start of a collapse rotation.
	 */
	private boolean expanded = false;
	private boolean animating = false;
	/**
	 * Selects which pair of rotation animation resources the expand and collapse steps load.
	 */
	private boolean arrowRotatesRight = false;

	public SettingRotateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public void setIsArrowRotateLeftOrRight(boolean rotateRight) {
		arrowRotatesRight = rotateRight;
	}

	public void setActived(boolean actived) {
		// 如果当前正在执行动画　则直接return掉
		if (animating)
			return;

		animating = true;
		// Expands only when collapsed and asked to activate. Every other case collapses, so
		// setActived(true) while already expanded runs the collapse rotation.
		if (!expanded && actived) {
			// 执行展开动画
			startExpandAnimation();
		} else {
			// 执行折叠动画
			startCollapseAnimation();
		}
		// The text returns to normal orange whichever rotation runs.
		textView.setTextColor(getResources().getColor(
				R.color.txt_setting_orange_normal));
	}

	public void setISettingButtonListener(ISettingButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a rotation runs, the event still reaches the superclass, but the pressed styling
		// and the toggle are skipped.
		if (animating)
			return super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			textView.setTextColor(getResources().getColor(
					R.color.txt_setting_orange_pressed));
			iconView.setImageResource(R.drawable.main_control_panel_btn_mode_pressed);
			break;
		case MotionEvent.ACTION_UP:
			textView.setTextColor(getResources().getColor(
					R.color.txt_setting_orange_normal));
			iconView.setImageResource(R.drawable.main_control_panel_btn_mode_normal);
			// The new state is published from the animation's start callback, not here.
			if (expanded) {
				setActived(false);
			} else {
				setActived(true);
			}
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = (View) inflater.inflate(
				R.layout.main_control_panel_setting_rotate_button, this);
		textView = (TextView) root.findViewById(R.id.txt_btn_view);
		textView.setTextColor(getResources().getColor(
				R.color.txt_setting_white_normal));
		iconView = (ImageView) root.findViewById(R.id.btn_view);
		setClickable(true);
	}

	private void startExpandAnimation() {
		if (arrowRotatesRight) {
			rotateAnimation = AnimationUtils
					.loadAnimation(
							this.getContext(),
							R.anim.main_control_panel_setting_rotate_right_clockwise_button);
		} else {
			rotateAnimation = AnimationUtils
					.loadAnimation(
							this.getContext(),
							R.anim.main_control_panel_setting_rotate_left_anticlockwise_button);
		}
		rotateAnimation.setAnimationListener(expandListener);
		iconView.startAnimation(rotateAnimation);
	}

	private void startCollapseAnimation() {
		if (arrowRotatesRight) {
			rotateAnimation = AnimationUtils
					.loadAnimation(
							this.getContext(),
							R.anim.main_control_panel_setting_rotate_right_anticlockwise_button);
		} else {
			rotateAnimation = AnimationUtils
					.loadAnimation(
							this.getContext(),
							R.anim.main_control_panel_setting_rotate_left_clockwise_button);
		}
		rotateAnimation.setAnimationListener(collapseListener);
		iconView.startAnimation(rotateAnimation);
	}

	/**
	 * expanded changes and the listener is told when the rotation starts. animating stays set
	 * until the rotation ends, so the state is reported before input is accepted again.
	 */
	private  Animation.AnimationListener expandListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
			expanded = true;
			if (listener != null)
				listener.onChanged(expanded);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			animating = false;
		}
	};

	private  Animation.AnimationListener collapseListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
			expanded = false;
			if (listener != null)
				listener.onChanged(expanded);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			animating = false;
		}
	};

}
