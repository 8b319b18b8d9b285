/*
 * A vertical container inflated from navigate_info_view, with a NaviBar above a distance and time
 * indicator. The NaviBar's ButtonSlider is hidden when the view is built, and the indicator stays
 * hidden until setDistanceAndTime gets both values.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

public class NavigateInfoView extends LinearLayout {
    private NaviBar naviBar;
    
    private View indicator;
    private TextView distanceText;
    private TextView timeText;
    
    public NavigateInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        View view = inflate(getContext(), R.layout.navigate_info_view, this);
        naviBar = (NaviBar)view.findViewById(R.id.navigate_navi_bar);
        indicator = view.findViewById(R.id.navigate_indicator);
        
        distanceText = (TextView)view.findViewById(R.id.navigate_distance_tv);
        timeText = (TextView)view.findViewById(R.id.navigate_time_tv);
        
        // hide ButtonSlider
        naviBar.hideButtonSlider();
        
        hideIndicator();
    }
    
    public NaviBar getNavibar() {
        return naviBar;
    }
    
    public void setDistanceAndTime(String distance, String time) {
        // If either string is null or empty, the whole indicator is hidden and the old texts stay
        // as they were, so it never shows just one value.
        if (TextUtils.isEmpty(distance) || TextUtils.isEmpty(time)) {
            indicator.setVisibility(View.GONE);
            return;
        }
        
        distanceText.setText(distance);
        timeText.setText(time);
        indicator.setVisibility(View.VISIBLE);
    }
    
    public void hideIndicator() {
        indicator.setVisibility(View.GONE);
    }
}
