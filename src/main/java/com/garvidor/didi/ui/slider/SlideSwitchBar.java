package com.garvidor.didi.ui.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

/**
 * A row of options of which one is chosen (or none, at position -1); tapping an option chooses it
 * and tells the listener. A locked bar (setSlide(false)) keeps its position and still tells the
 * listener what was tapped.
 */
public class SlideSwitchBar extends LinearLayout {

    private SlideChangeListener listener;
    private String[] items = new String[0];
    private int position = -1;
    private boolean slideEnabled = true;
    private int disableIndex = -1;

    public SlideSwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnSlideListener(SlideChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the options and the chosen one, without telling the listener. */
    public void setItems(String[] items, int position) {
        this.items = items == null ? new String[0] : items;
        removeAllViews();
        for (int i = 0; i < this.items.length; i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(this.items[i]);
            item.setGravity(Gravity.CENTER);
            item.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemTapped(index);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setPosition(position);
    }

    public void setPosition(int position) {
        setPosition(position, false);
    }

    /** Chooses an option; notify says whether the listener hears it. */
    public void setPosition(int position, boolean notify) {
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            boolean chosen = i == position;
            item.setSelected(chosen);
            item.setBackgroundResource(chosen ? R.color.slide_item_chosen_bg : R.color.slide_item_bg);
            item.setTextColor(getResources().getColor(chosen ? R.color.slide_item_chosen_text : R.color.slide_item_text));
        }
        if (notify && listener != null) {
            listener.onSlide(position);
        }
    }

    public int getPosition() {
        return position;
    }

    /** The older selectors' names: the listener hears the chosen index. */
    public void setOnSlideSelectedChangedListener(final IOnSlideSelectedChangedListener listener) {
        setOnSlideListener(listener == null ? null : new SlideChangeListener() {
            @Override
            public void onSlide(int position) {
                listener.onSelectedChanged(position);
            }
        });
    }

    public void setSelected(int position, boolean notify) {
        setPosition(position, notify);
    }

    public void setSelected(int position) {
        setPosition(position);
    }

    public int getSelected() {
        return position;
    }

    public void setTextArray(String[] items, int position) {
        setItems(items, position);
    }

    public String[] getTextArray() {
        return items;
    }

    /** The horizontal centre of the chosen option on the screen. */
    public int getCursorCenterLocationOnScreen() {
        View chosen = position >= 0 && position < getChildCount() ? getChildAt(position) : this;
        int[] location = new int[2];
        chosen.getLocationOnScreen(location);
        return location[0] + chosen.getWidth() / 2;
    }

    /** false locks the bar at its position. */
    public void setSlide(boolean enabled) {
        slideEnabled = enabled;
    }

    public boolean isOn() {
        return slideEnabled;
    }

    /** The option a locked bar stays on. */
    public void setDisableIndex(int index) {
        disableIndex = index;
    }

    public int getDisableIndex() {
        return disableIndex;
    }

    private void onItemTapped(int index) {
        if (slideEnabled) {
            setPosition(index, true);
        } else if (listener != null) {
            listener.onSlide(index);
        }
    }
}
