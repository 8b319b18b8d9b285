/*
 * Shows a title-less dialog with a progress bar, a percentage and a downloaded/total size in
 * megabytes. The dialog is sized to 80% of the screen width, and the back key does not close it.
 * updateProgress works only after show has run onCreate, because onCreate finds the views.
 */
package com.garvidor.didi.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

/*
 * 文件下载进度对话框
 */
public class DownloadProgressDialog extends Dialog {
	private Activity activity;
	private ProgressBar progressBar;
	private TextView percentText;
	private TextView valueText;
	
	public DownloadProgressDialog(Context context) {
		super(context);
		// The context must be an Activity, or this cast throws ClassCastException; its window
		// manager is used to size the dialog.
		this.activity = (Activity) context;
	}

	public void updateProgress(int allSize, int curSize) {
		// For example, 1048576 of 5242880 bytes gives 20, and the dialog shows 20% with
		// 1.00M/5.00M; values over 100 are clamped to 100.
		int progress = (int) ((curSize * 1.0 / allSize) * 100);
		if (progress > 100) {
			progress = 100;
		}
		
		double allSizeM = (allSize * 1.0 / 1024) / 1024;
		// Sizes under 0.01 MB show as 0.01M, so a zero byte count never prints 0.00M.
		allSizeM = allSizeM < 0.01 ? 0.01 : allSizeM;
		double curSizeM = (curSize * 1.0 / 1024) / 1024;
		curSizeM = curSizeM < 0.01 ? 0.01 : curSizeM;
		
		progressBar.setProgress(progress);
		percentText.setText(progress + "%");
		valueText.setText(String.format("%.2fM", curSizeM) + "/"
				+ String.format("%.2fM", allSizeM));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_upgrade_progress);
		percentText = (TextView) findViewById(R.id.txt_percent);
		valueText = (TextView) findViewById(R.id.txt_value);

		progressBar = (ProgressBar) findViewById(R.id.progress_bar_done);
		progressBar.setMax(100);

		Display d = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// For example, a display 1080 pixels wide gives a dialog 864 pixels wide.
		params.width = (int) (d.getWidth() * 0.8);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getWindow().setAttributes(params);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			// Returning false swallows the back key, so the user cannot close the dialog with it.
			return false;
		}
		return super.dispatchKeyEvent(event);
	}
}
