/*
 * A compact navigation panel inflated from navigate_info that shows a turn icon, an instruction
 * text and the distance to the next turn; NaviBar embeds it for its navigation mode. The distance
 * text starts invisible and becomes visible only through setVeerDistance. showFailure and
 * showNaviClosed hide it again and show the failure icon.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

public class NavigateInfo extends RelativeLayout{
	private ImageView turnIcon;
	private TextView naviText;
	private TextView veerDistanceText;
	private TextView distanceText;
	
	public NavigateInfo(Context context) {
        super(context);
        initViews();
    }
	
	public NavigateInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
	
	public NavigateInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
	
	/**
     * 设置导航转向距离
     * @param distance 单位：米
     */
	public void setVeerDistance(int distance) {
	    // Uses the same rounding as the other panels: above 1000 m it shows whole kilometres (2600
	    // becomes 3 km), otherwise whole metres. The text is made visible after it is set.
	    if (distance > 1000) {
            int km = Math.round(distance / 1000f);
            veerDistanceText.setText(km + getContext().getString(R.string.go_pick_navigation_kilometer));
        } else {
            veerDistanceText.setText(distance + getContext().getString(R.string.go_pick_navigation_meter));
        }
	    veerDistanceText.setVisibility(VISIBLE);
	}
	
	public void setTurnIcon(Bitmap bitmap) {
	    turnIcon.setImageBitmap(bitmap);
	}
	
	public void setNaviText(String naviText) {
		this.naviText.setText(naviText);
	}
	
	public void showFailure(String msg) {
	    // INVISIBLE keeps the text's space in the layout, unlike GONE; setVeerDistance is the only
	    // call that shows it again.
	    veerDistanceText.setVisibility(INVISIBLE);
	    turnIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.go_pick_navigate_failed_ic));
	    naviText.setText(msg);
	}
	
	public void showNaviClosed() {
	    veerDistanceText.setVisibility(INVISIBLE);
	    turnIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.go_pick_navigate_failed_ic));
        naviText.setText(R.string.go_pick_navi_closed);
    }
	
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View v = inflater.inflate(R.layout.navigate_info, this);
		veerDistanceText = (TextView)v.findViewById(R.id.go_pick_navi_veer_distance);
		veerDistanceText.setVisibility(INVISIBLE);
		turnIcon = (ImageView)v.findViewById(R.id.go_pick_navigation_ic);
		naviText = (TextView)v.findViewById(R.id.go_pick_navigation_txt);
		distanceText = (TextView)v.findViewById(R.id.go_pick_navigation_distance);
	}
	
}
