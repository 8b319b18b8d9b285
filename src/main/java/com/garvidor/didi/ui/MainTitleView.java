/*
 * A title bar for the home screen with three tappable areas, a left layout, a centre title and a
 * right layout, plus an unread marker on each side. Both constructors inflate the layout and look
 * up the views, so the other methods work right after construction. setPage marks one area as
 * selected and the other two as unselected, which lets their drawables show the current page.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

/**
 * 软件首页Home的Title栏.
 */
public class MainTitleView extends LinearLayout {
	private RelativeLayout mineLayout;
	private RelativeLayout moreLayout;
	private TextView titleText;
	private ImageView leftUnreadIcon;
	private ImageView rightUnreadIcon;

	public MainTitleView(Context context) {
		super(context);
		initViews();
	}

	public MainTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * 切换页面.
	 * 
	 * @param id
	 *            0 / 1 / 2
	 */
	public void setPage(int id) {
		// Ids other than 0, 1 and 2 match no case and leave the selection as it was.
		switch (id) {
		case 0:// 个人中心
			mineLayout.setSelected(true);
			titleText.setSelected(false);
			moreLayout.setSelected(false);
			break;

		case 1://进入首页;
			mineLayout.setSelected(false);
			titleText.setSelected(true);
			moreLayout.setSelected(false);
			break;

		case 2://更多;
			mineLayout.setSelected(false);
			titleText.setSelected(false);
			moreLayout.setSelected(true);
			break;
		}
	}

	public void setOnClickListeners(OnClickListener mineListener,
			OnClickListener mainListener, OnClickListener moreListener) {
		mineLayout.setOnClickListener(mineListener);
		titleText.setOnClickListener(mainListener);
		moreLayout.setOnClickListener(moreListener);
	}

	public void setLeftUnreadState(boolean unread) {
		// GONE rather than INVISIBLE, so a hidden marker takes up no space.
		leftUnreadIcon.setVisibility(unread ? View.VISIBLE : View.GONE);
	}

	public void setRightUnreadState(boolean unread) {
		rightUnreadIcon.setVisibility(unread ? View.VISIBLE : View.GONE);
	}

	private void initViews() {
		// Inflating with this bar as root adds the layout's views as its children, so findViewById
		// can find them.
		inflate(getContext(), R.layout.main_title_layout, this);
		mineLayout = (RelativeLayout) findViewById(R.id.rlt_main_title_mine);
		leftUnreadIcon = (ImageView) findViewById(R.id.iv_main_title_unread_mine);
		titleText = (TextView) findViewById(R.id.tv_main_title_main);
		moreLayout = (RelativeLayout) findViewById(R.id.rlt_main_title_more);
		rightUnreadIcon = (ImageView) findViewById(R.id.iv_main_title_unread_more);
	}

}
