/*
 * Shows a non-cancelable loading dialog that counts seconds down and then switches to a spinner.
 * startCountDown stores the start value and posts countDownTask through MainThreadHelper. Each run
 * shows the number, decrements it and reposts itself after 1000 ms, until the count drops below 1;
 * the number views are then hidden and the progress bar is shown. onStop removes the pending task
 * so the chain ends with the dialog.
 */
package com.garvidor.didi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.threading.MainThreadHelper;

public class GrabbedLoadingDialog extends Dialog {
    private Activity activity;
    private TextView countNumView;
    private TextView countSecView;
    private ProgressBar progressBar;

    private int countDown = -1;
    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            // Example: startCountDown(3) shows 3, 2, 1 one second apart, and the fourth run, with
            // countDown at 0, shows the progress bar and stops reposting. A start of 0 or less,
            // including the initial -1, goes straight to the spinner.
            if (countDown < 1) {
                countNumView.setVisibility(View.GONE);
                countSecView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                countNumView.setVisibility(View.VISIBLE);
                countSecView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                DriverLog.logInfo("mCountDownNumSec", countDown + "");
                countNumView.setText("" + countDown);
                --countDown;
                MainThreadHelper.postDelayed(countDownTask, 1000);
            }
        }
    };

    public GrabbedLoadingDialog(Context context) {
        super(context, R.style.AuctionGrabbedOrderLoadingDialog);
        activity = (Activity) context;
        setCancelable(false);
    }

    public void startCountDown(int sec) {
        // The task reads views bound in onCreate, which runs on first show, so the dialog must be
        // created by the time the posted task runs.
        countDown = sec;
        MainThreadHelper.post(countDownTask);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_grabbed_loading);
        countNumView = (TextView) findViewById(R.id.txt_count_down_num);
        countSecView = (TextView) findViewById(R.id.txt_count_down_sec);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_loading);

        Display display = activity.getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Window is 80% of the display width, e.g. (int)(1080 * 0.80) = 864 pixels.
        p.width = (int) (display.getWidth() * 0.80);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        getWindow().setAttributes(p);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes any pending tick so it stops reposting and touching views after the dialog
        // stops.
        MainThreadHelper.removeTask(countDownTask);
    }

    @Override
    public void dismiss() {
        // An IllegalArgumentException from super.dismiss is printed instead of thrown to the
        // caller.
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
