/*
 * Shows a loading dialog that counts seconds down and then switches to a progress spinner.
 * setCountDownNumSec seeds the counter and posts a runnable that shows the number, decrements it
 * and posts itself again after 1000 ms until the counter drops below 1, when it shows the progress
 * bar instead. The runnable uses views bound in onCreate, so the count-down must start after the
 * dialog is created. onStop removes the pending runnable, and the context must be an Activity
 * because its WindowManager sizes the dialog.
 */
package com.garvidor.didi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.analytics.DriverLog;

public class AuctionGrabbedOrderLoadingDialog extends Dialog
{
    private TextView mTxtCountDownNum;
    private TextView mTxtCountDownSec;
    private ProgressBar mProgressBarLoading;
    private Activity mContext;
    /**
     * Stays -1 until setCountDownNumSec is called; any value below 1 makes the runnable show the
     * spinner rather than a number.
     */
    private int mCountDownNumSec = -1;

    /**
     * Trace with 3: the runs show 3, 2 and 1 one second apart, then the fourth run sees 0, shows
     * the progress bar and does not post again.
     */
    private Runnable mCountDownNumSecRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (mCountDownNumSec < 1)
            {
                mTxtCountDownNum.setVisibility(View.GONE);
                mTxtCountDownSec.setVisibility(View.GONE);
                mProgressBarLoading.setVisibility(View.VISIBLE);
            }
            else
            {
                mTxtCountDownNum.setVisibility(View.VISIBLE);
                mTxtCountDownSec.setVisibility(View.VISIBLE);
                mProgressBarLoading.setVisibility(View.GONE);

                DriverLog.logInfo("mCountDownNumSec", mCountDownNumSec + "");
                mTxtCountDownNum.setText(mCountDownNumSec + "");

                // The decrement comes after the display, so the first number shown is the value
                // passed in.
                --mCountDownNumSec;

                // Posting itself again is the only thing that keeps the ticks going; the branch
                // above is what ends the chain.
                MainThreadHelper.postDelayed(mCountDownNumSecRunnable, 1000);
            }
        }
    };

    public AuctionGrabbedOrderLoadingDialog(Context context)
    {
        super(context, R.style.AuctionGrabbedOrderLoadingDialog);
        // The cast requires an Activity, whose WindowManager onCreate reads.
        this.mContext = (Activity) context;
    }

    public void setCountDownNumSec(int maxCountDownNumSec)
    {
        this.mCountDownNumSec = maxCountDownNumSec;
        MainThreadHelper.post(mCountDownNumSecRunnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_grabbed_loading);

        mTxtCountDownNum = (TextView) findViewById(R.id.txt_count_down_num);
        mTxtCountDownSec = (TextView) findViewById(R.id.txt_count_down_sec);
        mProgressBarLoading = (ProgressBar) findViewById(R.id.progress_bar_loading);

        // 取得Activity的WindowManager对象
        WindowManager wm = mContext.getWindowManager();
        // 获得屏幕显示对象
        Display display = wm.getDefaultDisplay();
        // 获取对话框当前的布局属性
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置对话框的宽度是屏幕显示宽度的0.8
        lp.width = (int)(display.getWidth() * 0.8);

        // 设置对话框布局的背景图为透明色
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 该方法用来设置对话框属性
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        switch (event.getKeyCode())
        {
            case KeyEvent.KEYCODE_BACK:
                // Returning false without calling super keeps the back key from Dialog's default
                // handling, so back does not close the dialog; all other keys go through normally.
                return false;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Drops a pending tick so the runnable stops updating the views once the dialog has
        // stopped.
        MainThreadHelper.removeTask(mCountDownNumSecRunnable);
    }
}
