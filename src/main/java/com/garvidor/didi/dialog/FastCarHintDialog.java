/*
 * Shows a non-cancelable hint dialog with a title, content text and one acknowledge button that
 * only dismisses it. The constructor inflates the layout, binds the views and sets the window to
 * 85% of the display width, so setTitleText and setContentText can be called before show.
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

public class FastCarHintDialog extends Dialog {
    private Activity activity;
    private TextView titleView;
    private TextView contentView;
    private Button knowButton;
    private View.OnClickListener closeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public FastCarHintDialog(Context context) {
        super(context);
        // The context must be an Activity, since its WindowManager supplies the display width
        // below.
        activity = (Activity) context;
        // Must come before setContentView, as window features cannot be requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fastcar_hint);
        bindViews();
        Display display = activity.getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = (int) (display.getWidth() * 0.85);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        getWindow().setAttributes(p);
        setCancelable(false);
    }

    public void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        knowButton = (Button) findViewById(R.id.btn_i_know);
        knowButton.setOnClickListener(closeClickListener);
    }

    public void setTitleText(Spannable titleText) {
        // An empty or null title is ignored, while content only skips null, so an empty Spannable
        // still clears the content view.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

    }

    public void setContentText(Spannable contentText) {
        if (contentText != null) {
            contentView.setText(contentText);
        }

    }
}
