/*
 * A button whose text and colors follow an order state code and three flags. refreshColors picks
 * the look from active and usrSelected. refreshText picks a string from the state code, with
 * commonOrder, master, active and usrSelected choosing among the variants. setState,
 * setUsrSelected and advance redraw right away, while setActive, setMaster and setCommonOrder only
 * store the flag until the next redraw.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.garvidor.didi.gui.AppStyles;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.OrderState;

public class OrderStateBtn extends Button {

    /**
     * getState returns this same instance, and advance changes it in place, so holders of the
     * returned state see each advance.
     */
    private OrderState state = new OrderState();
    private boolean active = true;
    private boolean usrSelected = false;
    private boolean master = false;

    private boolean commonOrder = false;

    public OrderStateBtn(Context context) {
        super(context, null);
    }

    public OrderStateBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderStateBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only the three-argument constructor reads the OrderStateBtn attributes and paints the
        // initial colors and text; the other constructors keep the field defaults.
        if (attrs != null) {
            TypedArray a = context
                    .obtainStyledAttributes(attrs, AppStyles.StyleableAttrs.OrderStateBtn);
            // 0: state, 1: active, 2: selected, 3: master
            if (a.hasValue(0)) {
                int s = a.getInt(0, 0);
                state = new OrderState(s);
            }

            if (a.hasValue(3)) {
                master = a.getBoolean(3, false);
            }

            if (a.hasValue(1)) {
                this.active = a.getBoolean(1, true);
            }

            if (a.hasValue(2)) {
                this.usrSelected = a.getBoolean(2, false);
            }

            // The TypedArray is recycled after all four values are read, as obtainStyledAttributes
            // requires.
            a.recycle();
        }

        refreshColors();
        refreshText();

    }

    public void setState(OrderState newState) {
        // A null state is ignored, and the current one is kept.
        if (newState != null) {
            state = newState;
            refreshColors();
            refreshText();
        }
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Stored only; a caller must call refreshColors to show it, as OrderSelectBar does.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setUsrSelected(boolean selected) {
        // Selection changes only when the state code is above 0; at code 0 the call is ignored.
        if (state.getState() > 0) {
            usrSelected = selected;
            refreshColors();
            refreshText();
        }
    }

    public void advance() {
        // Only the text is refreshed, since the colors depend on the flags and not on the state.
        state.advanceState();
        refreshText();
    }

    public OrderState getState() {
        return state;
    }

    public void setMaster(boolean flag) {
        master = flag;
    }

    /**
     * 是否为常规单， 显示不同文字
     */
    public void setCommonOrder(boolean value) {
        commonOrder = value;
    }

    protected void refreshColors() {
        // Inactive wins over selection: a disabled but selected button still gets the disabled
        // background color.
        if (!active) {
            setTextColor(getResources().getColor(R.color.c_white_f1f1f3));
            setBackgroundColor(getResources().getColor(R.color.pick_passenger_btn_disable));
        } else if (usrSelected) { // 已经被选择
            setTextColor(getResources().getColor(R.color.c_white_f1f1f3));
            setBackgroundResource(R.drawable.btn_orange_selector);
        } else { // 未被选择
            setTextColor(getResources().getColor(R.color.c_orange_ff8903));
            setBackgroundResource(R.drawable.btn_white_selector);
        }
    }

    private void refreshText() {
        // Codes 3 and 12 share the onboard texts, and any code not listed, for example 4, falls
        // through to the arrived texts.
        switch (state.getState()) {
            case 0:
                // For code 0, commonOrder picks the error text instead of the uninitialized text.
                if (commonOrder) {
                    setText(R.string.btn_state_error); // 未处理状态
                } else {
                    setText(R.string.btn_uninit_psnger_2);
                }
                break;
            case 1:
                // For code 1 outside a common order, master wins over active, so only non-master
                // buttons show the inactive wording.
                if (commonOrder) {
                    setText(R.string.btn_init_psnger);
                } else {
                    if (master) {
                        setText(R.string.btn_init_psnger_1);
                    } else if (active) {
                        setText(R.string.btn_init_psnger_2);
                    } else {
                        setText(R.string.btn_init_inactive_psnger_2);
                    }
                }
                break;
            case 2:
                if (commonOrder) {
                    setText(R.string.btn_in_place_psnger);
                } else {
                    if (master) {
                        setText(R.string.btn_in_place_psnger_1);
                    } else {
                        setText(R.string.btn_in_place_psnger_2);
                    }
                }
                break;
            case 3:
            case 12:
                if (commonOrder) {
                    setText(R.string.btn_sel_onboard_psnger);
                } else {
                    if (master) {
                        if (usrSelected) {
                            setText(R.string.btn_sel_onboard_psnger_1);
                        } else {
                            setText(R.string.btn_unsel_onboard_psnger_1);
                        }
                    } else {
                        if (usrSelected) {
                            setText(R.string.btn_sel_onboard_psnger_2);
                        } else {
                            setText(R.string.btn_unsel_onboard_psnger_2);
                        }
                    }
                }
                break;
            default:
                if (commonOrder) {
                    setText(R.string.btn_arrived_psnger);
                } else {
                    if (master) {
                        setText(R.string.btn_arrived_psnger_1);
                    } else {
                        setText(R.string.btn_arrived_psnger_2);
                    }
                }
                break;
        }
    }

}
