/*
 * Chooses which update dialog to show from an UpdateResponse; a non-empty updateUrl means an
 * update is offered, and the user's choice goes to the given listener. A forced update gets a
 * single-button dialog with no ignore option, while an optional one gets confirm and ignore
 * buttons. Without an updateUrl, a no-update notice appears only when showUi is true, and its
 * buttons just close it.
 */
package com.garvidor.didi.update;

import android.content.Context;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.dialog.DiDiDialog;
import com.garvidor.didi.dialog.DialogActionListener;
import com.garvidor.didi.dialog.DialogHelper;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.UpdateResponse;

public class UpdateDialogHelper {
	private DialogHelper dialog;
	private UpdateResponse updateResponse;
	private DialogActionListener listener;

	public UpdateDialogHelper(Context context,
			UpdateResponse updateResponse, DialogActionListener listener) {
		dialog = new DialogHelper(context);
		this.updateResponse = updateResponse;
		this.listener = listener;
	}

	public void showUpdate(final boolean showUi) {
		if (!TextUtils.isEmpty(updateResponse.updateUrl)) {
			if (updateResponse.isForce) {
				dialog.showInfoDialog(updateResponse.updateMessage,
						updateResponse.updateConfirm, listener);
			} else {
				dialog.showDialog(updateResponse.updateMessage,
						updateResponse.updateConfirm,
						updateResponse.updateIgnore, DiDiDialog.IconType.INFO, listener);
			}
		} else if(showUi){
			// Strings come from the application context, so they do not depend on the context the
			// dialog was built with.
			final Context context = BaseApplication.getAppContext();
			String dialogMsg = context.getString(R.string.update_no_need);
			String confirmMessage = context.getString(R.string.confirm);
			dialog.showInfoDialog(dialogMsg, confirmMessage, new DialogActionListener() {
				@Override
				public void onConfirm() {
					dismiss();
				}

				@Override
				public void onCancel() {
					dismiss();
				}
			});
		}
	}

	public void dismiss() {
		if (dialog != null && dialog.isDialogShowing()) {
			dialog.dismissDialog();
		}
	}
}
