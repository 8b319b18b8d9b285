/*
 * Shows a non-cancelable confirm dialog with a title, styled content text, and cancel and confirm
 * buttons, sized to 85% of the display width. Both buttons dismiss it. Confirm then forwards the
 * click to the listener set with setConfirmListener, passing the confirm button as the view.
 * Layout, views and window size are all set in the constructor, so the text setters work before
 * show.
 */
package com.garvidor.didi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

public class EndOrderDialog extends Dialog {
    private Activity activity;
    private TextView titleView;
    private TextView contentView;
    private Button cancelButton;
    private Button confirmButton;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dismisses before calling the listener, so the listener runs while the dialog is
            // already closing.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(confirmButton);
            }
        }
    };

    public EndOrderDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_end_order);
        // The context must be an Activity; any other Context type throws ClassCastException at
        // this cast.
        activity = (Activity) context;
        bindViews();
        Display display = activity.getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width example: a 1080-pixel-wide display gives (int)(1080 * 0.85) = 918 pixels.
        p.width = (int) (display.getWidth() * 0.85);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        getWindow().setAttributes(p);
        setCancelable(false);
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setTitleText(String text) {
        // An empty or null title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }

    public void setContentText(Spannable text) {
        if (text != null) {
            contentView.setText(text);
        }
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.txt_end_order_dlg_title);
        contentView = (TextView) findViewById(R.id.txt_end_order_dlg_content);
        cancelButton = (Button) findViewById(R.id.btn_end_order_cancel);
        confirmButton = (Button) findViewById(R.id.btn_end_order_confirm);
        cancelButton.setOnClickListener(cancelClickListener);
        confirmButton.setOnClickListener(confirmClickListener);
    }

}
