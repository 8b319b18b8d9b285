/*
 * A navigation guidance panel inflated from navi_info_view that shows the turn icon, the distance
 * to the next turn and its road name, and the remaining distance and time. The order and contact
 * extra info are passed on to the embedded call and IM buttons, which keep their own copies for
 * their actions. showNaviClosed replaces the guidance with the failure icon and a closed message
 * and empties the distance and time texts.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.ContactExtraInfo;
import com.garvidor.didi.model.Order;

public class NaviInfoView extends FrameLayout {
    private ImageView turnIcon;
    private TextView nextDistText;
    private TextView nextRoadText;
    private TextView remainDistText;
    private TextView remainTimeText;
    
    private CallButton callButton;
    private IMButton imButton;
    
    private Order order;
    private ContactExtraInfo contactExtraInfo;
    
    public NaviInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.navi_info_view, this);
        turnIcon = (ImageView)view.findViewById(R.id.ic_turn);
        callButton = (CallButton)view.findViewById(R.id.btn_call);
        imButton = (IMButton)view.findViewById(R.id.btn_im);
        nextDistText = (TextView)view.findViewById(R.id.next_dist);
        nextRoadText = (TextView)view.findViewById(R.id.next_road);
        remainDistText = (TextView)view.findViewById(R.id.remain_dist);
        remainTimeText = (TextView)view.findViewById(R.id.remain_time);
    }
    
    public void setOrder(Order order) {
        this.order = order;
        callButton.setOrder(order);
        imButton.setOrder(order);
    }
    
    public void setContactExtraInfo(ContactExtraInfo info) {
        contactExtraInfo = info;
        imButton.setContactExtraInfo(info);
    }
    
    /**
     * 设置导航转向图标
     * @param bitmap
     */
    public void setTurnIcon(Bitmap bitmap) {
        turnIcon.setImageBitmap(bitmap);
    }
    
    /**
     * 设置到导航转向距离
     * @param distance (unit: meter)
     */
    public void setNextDistance(int distance) {
        // Distances above 1000 m are rounded to whole kilometres, so 1499 shows 1 km and 1500
        // shows 2 km. 1000 m and below stay in metres, so 1000 shows 1000 m.
        if (distance > 1000) {
            int km = Math.round(distance / 1000f);
            nextDistText.setText(km + getContext().getString(R.string.go_pick_navigation_kilometer));
        } else {
            nextDistText.setText(distance + getContext().getString(R.string.go_pick_navigation_meter));
        }
    }
    
    /**
     * 设置下一个转向路名
     */
    public void setNextRoad(String roadName) {
        nextRoadText.setText(roadName);
    }
    
    /**
     * 设置剩余的路程距离和行程时间
     * @param dist
     * @param time
     */
    public void setRemainInfo(String dist, String time) {
        // Both resource strings are format patterns; dist and time are inserted as given, so any
        // unit has to be part of the passed text.
        remainDistText.setText(String.format(getResources().getString(R.string.go_pick_navi_distance), dist));
        remainTimeText.setText(String.format(getResources().getString(R.string.go_pick_navi_time), time));
    }
    
    public void showNaviClosed() {
        turnIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.go_pick_navigate_failed_ic));
        nextRoadText.setText(R.string.go_pick_navi_closed);
        nextDistText.setText("");
        remainDistText.setText("");
        remainTimeText.setText("");
    }
    
    /**
     * Re-registers the unread count callback of the IM button.
     */
    public void resetImButton() {
    	// The lookup in initViews can return null if the layout has no IM button, so the call is
    	// guarded.
    	if (imButton != null) {
    		imButton.registerUnreadCallback();
    	}
    }
}
