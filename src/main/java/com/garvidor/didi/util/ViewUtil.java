package com.garvidor.didi.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * Keyboard and input-field helpers of the form screens.
 */
public class ViewUtil {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s) || s.trim().length() == 0;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void showKeyboard(final EditText edit) {
        edit.requestFocus();
        edit.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) edit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }

    /** Scrolls the form to its end while the keyboard covers the lower part of the window. */
    public static void watchKeyboard(final ScrollView scrollView) {
        final View root = scrollView.getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int covered = root.getHeight() - r.bottom;
                if (covered > root.getHeight() / 4) {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            }
        });
    }

    public static void setupScrollView(ScrollView scrollView) {
        watchKeyboard(scrollView);
    }

    public static void initScrollView(ScrollView scrollView) {
        watchKeyboard(scrollView);
    }

    /** The scroll view does not take the focus from its fields, and follows the keyboard. */
    public static void disableScrollFocus(ScrollView scrollView) {
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        scrollView.setFocusable(false);
        watchKeyboard(scrollView);
    }

    /** Hides the keyboard once the list is scrolled, so the results show. */
    public static void adjustLayout(final ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    hideKeyboard(view);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    public static void setPasswordMask(EditText edit) {
        edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /** Shows a clear mark at the end of a non-empty field; a touch on it empties the field. */
    public static void setClearable(final EditText edit) {
        final Drawable clear = edit.getContext().getResources()
                .getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setBounds(0, 0, edit.getLineHeight(), edit.getLineHeight());
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable[] d = edit.getCompoundDrawables();
                edit.setCompoundDrawables(d[0], d[1], s.length() > 0 ? clear : null, d[3]);
            }
        });
        edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable right = edit.getCompoundDrawables()[2];
                if (right != null && event.getAction() == MotionEvent.ACTION_UP
                        && event.getX() > edit.getWidth() - edit.getPaddingRight() - right.getBounds().width()) {
                    edit.setText("");
                    return true;
                }
                return false;
            }
        });
    }

    /** The file an image view shows, as its tag holds it. */
    public static String getImageFileName(ImageView view) {
        Object tag = view.getTag();
        return tag == null ? null : tag.toString();
    }
}
