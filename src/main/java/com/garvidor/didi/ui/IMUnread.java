/*
 * Provides an unread badge that stays invisible until it gets a positive count.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

public class IMUnread extends TextView {
    public IMUnread(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setVisibility(INVISIBLE);
    }

    public void setUnreadCount(int cnt) {
        // A count of 1 to 9 shows the digit on im_unread. A count of 10 or more shows
        // im_unread_more with no text. Zero or less hides the badge but keeps its space.
        if (cnt > 0) {
            setVisibility(VISIBLE);
            if (cnt < 10) {
                setBackgroundResource(R.drawable.im_unread);
                setText("" + cnt);
            } else {
                setBackgroundResource(R.drawable.im_unread_more);
                setText("");
            }
        } else {
            setVisibility(INVISIBLE);
        }
    }
}
