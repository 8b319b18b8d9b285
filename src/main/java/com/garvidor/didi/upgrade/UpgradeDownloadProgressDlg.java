/*
 * Dialog that shows download progress as a bar, a percentage and megabytes done over total.
 * onCreate inflates the layout, finds the three views and sizes the window to 80% of the screen
 * width. setProgress fills those views, so it must only be called once the dialog has been shown.
 * The back key is swallowed, so the user cannot close it.
 */
package com.garvidor.didi.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

public class UpgradeDownloadProgressDlg extends Dialog {
	private ProgressBar mProgressBarLoading = null;
	private TextView mTxtPercent = null;
	private TextView mTxtValue = null;
	private Activity mContext = null;

	public UpgradeDownloadProgressDlg(Context context) {
		super(context);
		
		// The context must be an Activity, because onCreate reads its window manager; any other
		// Context throws ClassCastException here.
		mContext = (Activity)context;
	}
	
	public void setProgress(int argTotal, int argDone) {
		// Example: total 2097152 and done 1048576 give 50% and "1.00M/2.00M". With total 0 the
		// ratio is NaN or Infinity, which casts to 0 or Integer.MAX_VALUE, and the latter is
		// clamped to 100.
		int tmpPercent = (int)((argDone * 1.0 / argTotal) * 100);
		if(tmpPercent > 100) {
			tmpPercent = 100;
		}
		
		double tmpTotal = argTotal * 1.0 / 1024 / 1024;
		// Sizes under 0.01 MB are shown as 0.01M, so a download that has just started never reads
		// 0.00M.
		if(tmpTotal < 0.01) {
			tmpTotal = 0.01;
		}
		
		double tmpDone = argDone * 1.0 / 1024 / 1024;
		if(tmpDone < 0.01) {
			tmpDone = 0.01;
		}
		
		mProgressBarLoading.setProgress(tmpPercent);
		mTxtPercent.setText(tmpPercent + "%");
		mTxtValue.setText(String.format("%.2fM", tmpDone) + "/" + String.format("%.2fM", tmpTotal));
	}
	
	@Override
	protected void onCreate(
			Bundle savedInstanceState) {		
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
		setContentView(R.layout.dialog_upgrade_progress);

		mTxtPercent = (TextView) findViewById(R.id.txt_percent);
		mTxtValue = (TextView) findViewById(R.id.txt_value);
		mProgressBarLoading = (ProgressBar) findViewById(R.id.progress_bar_done);
		mProgressBarLoading.setMax(100);
		
		/*
		 * 对话框宽度设为屏幕宽度的80%
		 */
		WindowManager wm = mContext.getWindowManager();
		Display display = wm.getDefaultDisplay();

		WindowManager.LayoutParams lp = this.getWindow()
				.getAttributes();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// For example, a 1080-pixel-wide display gives an 864-pixel-wide dialog.
		lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
		this.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		this.getWindow().setAttributes(lp);

		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) { /*屏蔽back键*/
			// Returning false without calling super drops both the down and the up back events, so
			// the dialog stays open.
			return false;
		} 
		return super.dispatchKeyEvent(event);
	}	
}
