/*
 * Holds a message, optional button text and a listener, and shows them through DialogHelper as a
 * single-button info dialog.
 */
package com.garvidor.didi.update;

import android.content.Context;
import android.text.TextUtils;

import com.garvidor.didi.dialog.DialogActionListener;
import com.garvidor.didi.dialog.DialogHelper;

/*
 * 自定义对话框
 */
public class MessageDialog {
	private DialogHelper dialog;
	private DialogActionListener listener;
	private String message;
	/**
	 * Null when the object is built with the three-argument constructor, and passed on to
	 * DialogHelper as it is.
	 */
	private String buttonText;

	public MessageDialog(Context context, String message,
			DialogActionListener listener) {
		dialog = new DialogHelper(context);
		this.message = message;
		this.listener = listener;
	}

	public MessageDialog(Context context, String message, String buttonText,
			DialogActionListener listener) {
		dialog = new DialogHelper(context);
		this.message = message;
		this.listener = listener;
		this.buttonText = buttonText;
	}

	public void show() {
		// An empty or null message shows nothing, so dismiss then has nothing to close.
		if (!TextUtils.isEmpty(message)) {
			dialog.showInfoDialog(message, buttonText, listener);
		}
	}

	public void dismiss() {
		if (dialog.isDialogShowing()) {
			dialog.dismissDialog();
		}
	}
}
