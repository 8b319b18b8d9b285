/*
 * Keeps one progress dialog and one CommonDialog in static fields. Each show dismisses and drops
 * the previous instance, then builds a fresh one on the given context. DialogListener closes the
 * common dialog on every callback, so subclasses that call super first, as the dispatch activity
 * does, close the dialog before their own action.
 */
package com.didi.sdk.dface.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.didi.sdk.login.view.CommonDialog;

public class DialogHelper {

	private static ProgressDialog progressDialog;
	private static CommonDialog commonDialog;

	public static void showLoading(Context context, String message) {
		showProgressDialog(context, message, true, null);
	}

	public static void showProgressDialog(Context context, String loadMsg, boolean isCancelable,
			DialogInterface.OnCancelListener listener) {
		// Dismissing first also nulls the field, so a new dialog is always made for the current
		// context.
		dismissProgressDialog();
		if (progressDialog == null)
			progressDialog = new ProgressDialog(context);

		progressDialog.setMessage(loadMsg);
		progressDialog.setCancelable(isCancelable);
		progressDialog.setOnCancelListener(listener);
		// The context is cast to Activity, so it must be one, and nothing is shown while it is
		// finishing.
		if (context != null && !((Activity) context).isFinishing()) {

			progressDialog.show();
		}
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}

	public static void showConfirmDialog(Activity context, String msg, String confirmBtn, String cancelBtn,
			DialogListener listener) {
		// Nothing is shown for a null or finishing activity.
		if (context == null || context.isFinishing())
			return;

		dismissCommonDialog();

		if (commonDialog == null)
			commonDialog = new CommonDialog(context);

		commonDialog.setIconVisible(false);
		// Empty title and two buttons, and taps outside do not close it.
		commonDialog.setTitleAndMessage("", msg);
		commonDialog.setButtonType(CommonDialog.ButtonType.TWO);
		commonDialog.setPositiveText(confirmBtn);
		commonDialog.setNegativeText(cancelBtn);
		if (listener == null)
			listener = new DefaultDialogListener();
		commonDialog.setCallback(listener);
		commonDialog.setCanceledOnTouchOutside(false);
		commonDialog.show();
	}

	public static void showSingleButtonDialog(Context context, String msg, String confirmBtn, DialogListener listener) {
		if (context == null)
			return;

		dismissCommonDialog();

		if (commonDialog == null)
			commonDialog = new CommonDialog(context);

		// Null title and one button, and a null listener falls back to DefaultDialogListener.
		commonDialog.setTitleAndMessage(null, msg);
		commonDialog.setPositiveText(confirmBtn);
		if (listener == null)
			listener = new DefaultDialogListener();
		commonDialog.setCallback(listener);
		commonDialog.setButtonType(CommonDialog.ButtonType.ONE);
		commonDialog.show();
	}

	public static void dismissCommonDialog() {
		if (commonDialog != null) {
			if (commonDialog.isShowing()) {
				try {
					// Failures while dismissing are printed and ignored, and the field is cleared
					// either way.
					commonDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			commonDialog = null;
		}
	}

	/**
	 * Each override only calls super, so it behaves like DialogListener; it is the fallback when a
	 * caller passes no listener.
	 */
	private static class DefaultDialogListener extends DialogListener {
		@Override
		public void onSingleClick() {
			super.onSingleClick();
		}

		@Override
		public void onPositiveClick() {
			super.onPositiveClick();
		}

		@Override
		public void onNegativeClick() {
			super.onNegativeClick();
		}

		@Override
		public void onNeutralClick() {
			super.onNeutralClick();
		}

		@Override
		public void onCancel() {
			super.onCancel();
		}

		@Override
		public void onDismiss() {
			super.onDismiss();
		}
	}

	public static class DialogListener implements CommonDialog.Callback {
		@Override
		public void onSingleClick() {
			dismissCommonDialog();
		}

		@Override
		public void onPositiveClick() {
			dismissCommonDialog();
		}

		@Override
		public void onNegativeClick() {
			dismissCommonDialog();
		}

		@Override
		public void onNeutralClick() {
			dismissCommonDialog();
		}

		@Override
		public void onCancel() {
			dismissCommonDialog();
		}

		@Override
		public void onDismiss() {
			dismissCommonDialog();
		}
	}
}
