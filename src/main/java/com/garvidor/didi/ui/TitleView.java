package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

import java.util.List;

/**
 * The screens' title bar: a back button on the left, the title in the middle and an optional
 * text button on the right, which can open a drop-down menu of items with icons.
 */
public class TitleView extends RelativeLayout {

    private TextView backView;
    private TextView titleView;
    private TextView rightView;
    private PopupWindow menu;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.title_view, this);
        backView = (TextView) findViewById(R.id.title_view_back);
        titleView = (TextView) findViewById(R.id.title_view_name);
        rightView = (TextView) findViewById(R.id.title_view_right);
    }

    public void setTitleName(String title) {
        titleView.setText(title);
    }

    public void setTitleText(String title) {
        setTitleName(title);
    }

    public void setTitle(String title) {
        setTitleName(title);
    }

    /** Title only, with neither button. */
    public void setTitleOnly(String title) {
        setTitleName(title);
        setLeftClickListener(null);
        hideRightButton();
    }

    /** Title with the back button; a null listener hides the button. */
    public void setTitle(String title, View.OnClickListener backListener) {
        setTitleName(title);
        setLeftClickListener(backListener);
        hideRightButton();
    }

    public void setTitle(String title, View.OnClickListener backListener, boolean showRight) {
        setTitle(title, backListener);
        rightView.setVisibility(showRight ? View.VISIBLE : View.GONE);
    }

    public void setTitleWithBack(String title, View.OnClickListener backListener) {
        setTitle(title, backListener);
    }

    public void setTitleAndBack(String title, View.OnClickListener backListener) {
        setTitle(title, backListener);
    }

    public void getTitleHasBack(String title, View.OnClickListener backListener) {
        setTitle(title, backListener);
    }

    public void initBack(String title, View.OnClickListener backListener) {
        setTitle(title, backListener);
    }

    public void initTitle(String title, View.OnClickListener backListener) {
        setTitle(title, backListener);
    }

    public void setup(String title, View.OnClickListener backListener) {
        setTitle(title, backListener);
    }

    public void showTitle(String title, View.OnClickListener backListener) {
        setTitle(title, backListener);
    }

    /** Title with the back button on the left and a text button on the right. */
    public void setTitleAndRightText(String title, String right, View.OnClickListener backListener,
                                     View.OnClickListener rightListener) {
        setTitleName(title);
        setLeftClickListener(backListener);
        setRightButton(right, rightListener);
    }

    public void setTitleAndRight(String title, String right, View.OnClickListener backListener,
                                 View.OnClickListener rightListener) {
        setTitleAndRightText(title, right, backListener, rightListener);
    }

    public void setTitleWithRight(String title, String right, View.OnClickListener backListener,
                                  View.OnClickListener rightListener) {
        setTitleAndRightText(title, right, backListener, rightListener);
    }

    public void setTitleWithRightText(String title, String right, View.OnClickListener backListener,
                                      View.OnClickListener rightListener) {
        setTitleAndRightText(title, right, backListener, rightListener);
    }

    public void setTitleWithButtons(String title, String right, View.OnClickListener backListener,
                                    View.OnClickListener rightListener) {
        setTitleAndRightText(title, right, backListener, rightListener);
    }

    public void setTitleWithBackAndAction(String title, String right, View.OnClickListener backListener,
                                          View.OnClickListener rightListener) {
        setTitleAndRightText(title, right, backListener, rightListener);
    }

    public void initBackAndRight(String title, String right, View.OnClickListener backListener,
                                 View.OnClickListener rightListener) {
        setTitleAndRightText(title, right, backListener, rightListener);
    }

    public void initTitle(String title, String right, View.OnClickListener backListener,
                          View.OnClickListener rightListener) {
        setTitleAndRightText(title, right, backListener, rightListener);
    }

    public void showTitleWithRightButton(String title, String right, View.OnClickListener backListener,
                                         View.OnClickListener rightListener) {
        setTitleAndRightText(title, right, backListener, rightListener);
    }

    /** Title with a text button on the right and no back button. */
    public void setTitleAndRightButton(String title, String right, View.OnClickListener rightListener) {
        setTitleAndRightText(title, right, null, rightListener);
    }

    public void setTitleWithAction(String title, String right, View.OnClickListener rightListener) {
        setTitleAndRightButton(title, right, rightListener);
    }

    public void initRightButton(String title, String right, View.OnClickListener rightListener) {
        setTitleAndRightButton(title, right, rightListener);
    }

    /**
     * Title with a right button that opens a menu of the given items; each item shows the icon at
     * the same index. The back button shows when backListener is not null.
     */
    public void setTitleWithMenu(String title, String right, final List<Integer> icons, final List<String> items,
                                 View.OnClickListener backListener, final AdapterView.OnItemClickListener itemListener) {
        setTitleName(title);
        setLeftClickListener(backListener);
        setRightButton(right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(icons, items, itemListener);
            }
        });
    }

    public void initMenu(String title, String right, List<Integer> icons, List<String> items,
                         View.OnClickListener backListener, AdapterView.OnItemClickListener itemListener) {
        setTitleWithMenu(title, right, icons, items, backListener, itemListener);
    }

    private void showMenu(final List<Integer> icons, List<String> items,
                          final AdapterView.OnItemClickListener itemListener) {
        dismissMenu();
        ListView list = new ListView(getContext());
        list.setBackgroundResource(R.color.title_view_menu_bg);
        list.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.title_view_menu_item, R.id.title_view_menu_text, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ImageView icon = (ImageView) view.findViewById(R.id.title_view_menu_icon);
                if (icons != null && position < icons.size()) {
                    icon.setImageResource(icons.get(position));
                }
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismissMenu();
                if (itemListener != null) {
                    itemListener.onItemClick(parent, view, position, id);
                }
            }
        });
        menu = new PopupWindow(list, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        menu.setOutsideTouchable(true);
        menu.showAsDropDown(rightView, 0, 0, Gravity.RIGHT);
    }

    public void dismissMenu() {
        if (menu != null && menu.isShowing()) {
            menu.dismiss();
        }
        menu = null;
    }

    private void setRightButton(String text, View.OnClickListener listener) {
        rightView.setText(text);
        rightView.setOnClickListener(listener);
        rightView.setVisibility(View.VISIBLE);
    }

    public void hideRightButton() {
        rightView.setVisibility(View.GONE);
    }

    public void setRightTextColor(int color) {
        rightView.setTextColor(color);
    }

    /** Sets the back button's listener; null hides the button. */
    public void setLeftClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
        backView.setVisibility(listener == null ? View.INVISIBLE : View.VISIBLE);
    }

    /** Sets the right button's listener; null hides the button. */
    public void setRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
        rightView.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    public void setLeftAndRightClickListeners(View.OnClickListener left, View.OnClickListener right) {
        setLeftClickListener(left);
        setRightClickListener(right);
    }

    /** Taxi screens use the dark bar, fast car screens the light one. */
    public void switchToTaxiStyle() {
        setBackgroundResource(R.color.title_view_bg_taxi);
    }

    public void switchToFastCarStyle() {
        setBackgroundResource(R.color.title_view_bg_fast_car);
    }
}
