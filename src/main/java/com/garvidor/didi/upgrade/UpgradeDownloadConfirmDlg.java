/*
 * Chooses and shows the update prompt for one parsed update response, wrapping a single dialog
 * instance that show and dismiss share. A non-empty update URL means a new version exists; the
 * force flag picks a one-button info dialog over a two-button confirm/ignore dialog, and both
 * report to the caller's listener.
 */
package com.garvidor.didi.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.dialog.DiDiDialog;
import com.garvidor.didi.dialog.DialogActionListener;
import com.garvidor.didi.dialog.MyDialog;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.UpdateResponse;

public class UpgradeDownloadConfirmDlg {
	private MyDialog mDlgConfirm = null;
	private DialogActionListener mDlgConfirmListener = null;
	private UpdateResponse mUpdateResponse = null;

	public UpgradeDownloadConfirmDlg(
			final Context argContext, 
			final UpdateResponse argUpdateResponse,
			final DialogActionListener argDialogListener
	) {
		mDlgConfirm = new MyDialog(argContext);
		mUpdateResponse = argUpdateResponse;
		mDlgConfirmListener = argDialogListener;
	}
	
	/**
	 * usrClick matters only when there is no update: a manual check gets a "no update needed"
	 * notice, while an automatic check with an empty URL shows nothing at all.
	 */
	public void show(boolean usrClick) {
		if (!TextUtils.isEmpty(mUpdateResponse.updateUrl)) { /*有新的版本*/	
			/*强制升级*/
			if (mUpdateResponse.isForce) {
				mDlgConfirm.showInfoDialog(
						mUpdateResponse.updateMessage, 
						mUpdateResponse.updateConfirm, 
						mDlgConfirmListener
				);				
				
			/*非强制升级*/
			} else {
				mDlgConfirm.showDialog(
						mUpdateResponse.updateMessage, 
						mUpdateResponse.updateConfirm, 
						mUpdateResponse.updateIgnore, 
						DiDiDialog.IconType.INFO, 
						mDlgConfirmListener
				);
			}	
		} else if(usrClick){			
			Context c = BaseApplication.getAppContext();
			String tip = c.getString(R.string.update_no_need);
			String ok = c.getString(R.string.confirm);
			
			mDlgConfirm.showInfoDialog(
					tip, 
					ok, 
					new DialogActionListener() {
							@Override
							public void onConfirm() {
								UpgradeDownloadConfirmDlg.this.dismiss();
							}
							
							@Override
							public void onCancel() {
								UpgradeDownloadConfirmDlg.this.dismiss();
							}
					}				
			);
		}
	}
	
	public void dismiss() {
		// removeDialog is called only while the dialog is shown, so dismissing twice or before
		// show does nothing.
		if (mDlgConfirm != null && mDlgConfirm.isShown()) {
			mDlgConfirm.removeDialog();
		}
	}
}
