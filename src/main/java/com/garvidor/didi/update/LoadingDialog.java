/*
 * Wraps a ProgressDialog that shows a message and cannot be cancelled, so the back key does not
 * close it. dismissProgress acts only while the dialog is showing, and it logs any exception from
 * dismiss instead of passing it on.
 */
package com.garvidor.didi.update;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 对系统的ProgressDialog封装
 */
public class LoadingDialog {
	private ProgressDialog progressDialog;

	public LoadingDialog(Context context, String desc) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(desc);
		progressDialog.setCancelable(false);
	}

	public void showProgress() {
		progressDialog.show();
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
