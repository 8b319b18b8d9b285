/*
 * Wraps one dialog that shows an error text with a single info button and the caller's listener.
 * show does nothing for a null or empty message, and dismiss removes the dialog only while it is
 * shown.
 */
package com.garvidor.didi.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.garvidor.didi.dialog.DialogActionListener;
import com.garvidor.didi.dialog.MyDialog;

public class UpgradeMsgInfoDlg {
	private MyDialog mDlgConfirm = null;
	private DialogActionListener mDlgConfirmListener = null;
	private String mMsgInfo = null;

	public UpgradeMsgInfoDlg(
			final Context argContext, 
			final String argMsgInfo,
			final DialogActionListener argDialogListener
	) {
		mDlgConfirm = new MyDialog(argContext);
		mMsgInfo = argMsgInfo;
		mDlgConfirmListener = argDialogListener;
	}
	
	public void show() {
		if (!TextUtils.isEmpty(mMsgInfo)) {			
			mDlgConfirm.showInfoDialog(
					mMsgInfo, 
					null, 
					mDlgConfirmListener
			);				
		}
	}
	
	public void dismiss() {
		if (mDlgConfirm.isShown()) {
			mDlgConfirm.removeDialog();
		}
	}
}
