/*
 * Runs the whole in-app upgrade as a singleton: it checks for an update, shows the offer,
 * downloads a full APK or a patch, merges a patch with ApkPatcher and starts installation. Worker
 * classes report back with integer codes sent to a Handler on the main looper, so dialog changes
 * happen on the main thread, and negative codes map to error texts. start must run first, because
 * it sets the context, the showUi flag and the activity reference that the handler and listeners
 * use. Dialogs are built only while the softly held activity is still reachable, and each step
 * closes the dialogs left open by the step before.
 */
package com.garvidor.didi.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.dialog.DialogActionListener;
import com.garvidor.didi.download.DownloadManager;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.UpdateResponse;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.FileUtil2;
import com.garvidor.didi.util.ToastUtils;

import java.lang.ref.SoftReference;

public class UpgradeManager {
	/**
	 * Created lazily under the class lock by getInstance; the handler field needs
	 * BaseApplication's context when the instance is constructed.
	 */
	private static UpgradeManager instance = null;
	private Context context;

	private UpdateResponse updateResponse;

	private LoadingDialog loadingDialog;
	private UpdateDialogHelper upgradeDialog;
	private DownloadProgressDialog downloadProgressDialog;
	private MessageDialog upgradeListenerDialog;
	private MessageDialog md5ErrorDialog;

	private ApkPatcher apkPatcher = null;
	private UpdateChecker updateChecker;

	/**
	 * A soft reference lets the activity be reclaimed; getActivity then returns null and the steps
	 * that build dialogs are skipped.
	 */
	private SoftReference<Activity> activityRef;

	/**
	 * Blocks a second start within 2000 ms; it is volatile so the reset posted through
	 * MainThreadHelper is seen by any thread that calls start.
	 */
	private volatile boolean starting = false;
	/**
	 * When false, the check runs silently, with no wait dialog, no no-update notice and no error
	 * dialogs. Accepting an update sets it to true so that download and merge errors are shown.
	 */
	private boolean showUi = false;

	private Runnable resetStartingFlag = new Runnable() {
		@Override
		public void run() {
			starting = false;
		}
	};

	private Handler handler = new Handler(BaseApplication.getAppContext().getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Codes 1, 2 and -8 come from UpdateChecker, and 6, 7, -9 and -10 come from
			// ApkPatcher; any other code shows a generic error.
			switch (msg.what) {
			case 1:
				showWaitDialog();
				break;
			case 2:
				handleResponse((String) msg.obj);
				break;
			case 6:
				showMergingDialog();
				break;
			case 7:
				installMergedApk();
				break;

			case -8:
				showError(context.getString(R.string.upgrade_error_response_apk_upgrade_error));
				break;
			case -9:
				showError(context.getString(R.string.upgrade_error_ota_no_enough_space));
				break;
			case -10:
				showError(context.getString(R.string.upgrade_error_ota_jni));
				break;
			default:
				showError(context.getString(R.string.upgrade_error_default));
				break;
			}
		}
	};

	public static synchronized UpgradeManager getInstance() {
		if (instance == null) {
			instance = new UpgradeManager();
		}
		return instance;
	}

	private Activity getActivity() {
		return activityRef != null ? activityRef.get() : null;
	}

	public void start(Activity activity, boolean showUi) {
		if (starting) {
			return;
		}
		// The flag is cleared on a timer, not when the check ends, so a call more than two seconds
		// later starts another check even if one is still running.
		starting = true;
		// Only the application context is kept for strings and intents, so the manager does not
		// hold the activity strongly.
		this.context = activity.getApplicationContext();
		this.showUi = showUi;
		this.activityRef = new SoftReference<Activity>(activity);

		updateChecker = new UpdateChecker(handler);
		updateChecker.start3();

		MainThreadHelper.postDelayed(resetStartingFlag, 2000L);
	}

	private void showWaitDialog() {
		if (showUi) {
			if (loadingDialog != null) {
				loadingDialog.dismissProgress();
			}
			if (getActivity() != null) {
				loadingDialog = new LoadingDialog(getActivity(),
						context.getString(R.string.wait_net));
				loadingDialog.showProgress();
			}
		}
	}

	private void handleResponse(String jsonString) {
		// The wait dialog is closed before parsing, so it is gone whatever the outcome.
		if (showUi && loadingDialog != null) {
			loadingDialog.dismissProgress();
		}
		BaseResponse response = ResponseParser.parseUpdateResponse(jsonString);
		if (response != null && response instanceof UpdateResponse) {

			// When md5Normal is false, the MD5 error dialog appears instead of an update dialog
			// and offers the full installer download.
			if(((UpdateResponse) response).md5Normal){
				updateResponse = (UpdateResponse) response;

				if (getActivity() != null) {
					upgradeDialog = new UpdateDialogHelper(getActivity(), updateResponse,
							upgradeListener);
					// With showUi false and no updateUrl, UpdateDialogHelper shows nothing.
					upgradeDialog.showUpdate(showUi);
				}
			} else {
				showMd5Error();
			}
		} else {
			showError(context.getString(R.string.upgrade_error_response_apk_upgrade_json));
		}
	}

	/*
	 * 下载进度
	 */
	private void showProgressDialog() {
		if (downloadProgressDialog != null
				&& downloadProgressDialog.isShowing()) {
			try {
				downloadProgressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (getActivity() != null) {
			downloadProgressDialog = new DownloadProgressDialog(getActivity());
			downloadProgressDialog.show();
		}
	}

	/**
	 * If no dialog exists yet, this call only creates and shows one; its sizes appear with the
	 * next progress report.
	 */
	private void updateDownloadProgress(int allSize, int curSize) {
		if (downloadProgressDialog != null) {
			downloadProgressDialog.updateProgress(allSize, curSize);
			if (!downloadProgressDialog.isShowing()) {
				downloadProgressDialog.show();
			}
		} else {
			showProgressDialog();
		}
	}

	/**
	 * 安装Apk
	 */
	private void installApk() {
		if (downloadProgressDialog != null
				&& downloadProgressDialog.isShowing()) {
			try {
				downloadProgressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 全量包直接安装，否则合并补丁
		if (updateResponse.updateUrl.endsWith("apk")) {
			DeviceInfoUtil.installApk(BaseApplication.getAppContext(),
					DeviceInfoUtil.getApkUpgradeDir()
							+ DeviceInfoUtil
									.getFileNameFromPath(updateResponse.updateUrl));
		} else {
			String patchName = DeviceInfoUtil
					.getFileNameFromPath(updateResponse.updateUrl);
			apkPatcher = new ApkPatcher(handler, patchName);
			apkPatcher.start4();
		}
	}

	/**
	 * 合并补丁dialog
	 */
	private void showMergingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismissProgress();
		}
		String dialogMsg = context.getString(R.string.wait_upgrade_merging);
		if (getActivity() != null) {
			loadingDialog = new LoadingDialog(getActivity(), dialogMsg);
			loadingDialog.showProgress();
		}
	}

	/*
	 * 安装合并后的Apk
	 */
	private void installMergedApk() {
		if (loadingDialog != null) {
			loadingDialog.dismissProgress();
		}
		// This is null unless the last merge succeeded. apkPatcher is non-null here because only
		// ApkPatcher sends 7, and installApk creates it first.
		if (apkPatcher.getMergedApkPath() != null) {
			DeviceInfoUtil.installApk(BaseApplication.getAppContext(),
					apkPatcher.getMergedApkPath());
		} else {
			showError(context.getString(R.string.upgrade_error_ota_no_merged_apk));
		}
	}

	private DialogActionListener upgradeListener = new DialogActionListener() {
		@Override
		public void onConfirm() {
			// Set so that later download and merge errors are shown even when the check itself ran
			// silently.
			showUi = true;
			if (upgradeDialog != null) {
				upgradeDialog.dismiss();
			}

			if (!TextUtils.isEmpty(updateResponse.updateUrl)) {
				if (!DeviceInfoUtil.isExternalStorageReady()) {
					showError(context.getString(R.string.upgrade_error_no_sd));
				} else if (!DeviceInfoUtil.hasEnoughExternalStorage()) {
					showError(context
							.getString(R.string.upgrade_error_space_no_enough));
				} else {
					// Clears the upgrade directory before each download so files from an earlier
					// attempt are not reused.
					FileUtil2.deleteDirectory(DeviceInfoUtil
							.getApkUpgradeDir());
					showProgressDialog();

					// 开始下载增量包/全量包
					DownloadManager downloadManager = DownloadManager.getInstance(BaseApplication.getAppContext());
					downloadManager.setListener(downloadListener);
					String addResult = downloadManager.addTask(updateResponse.updateUrl,
							DeviceInfoUtil.getApkUpgradeDir());
					// addTask answers with the same_task_exists text when the URL is already
					// queued; that task is then resumed instead of being added again.
					if (context.getString(R.string.same_task_exists).equalsIgnoreCase(addResult)) {
						downloadManager.resumeTask(updateResponse.updateUrl);
					}
				}
			}
		}

		@Override
		public void onCancel() {
			if (upgradeDialog != null) {
				upgradeDialog.dismiss();
			}
			if (updateResponse.isForce) {
				// 强制升级，点击取消后，退出应用
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	};

	/*
	 * 异常对话框
	 */
	private void showError(String dialogMsg) {
		if (loadingDialog != null) {
			loadingDialog.dismissProgress();
		}
		if (upgradeDialog != null) {
			upgradeDialog.dismiss();
		}
		if (downloadProgressDialog != null
				&& downloadProgressDialog.isShowing()) {
			try {
				downloadProgressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (upgradeListenerDialog != null) {
			upgradeListenerDialog.dismiss();
		}

		// 只在显示界面时弹窗提示
		if (showUi && getActivity() != null) {
			upgradeListenerDialog = new MessageDialog(getActivity(), dialogMsg,
					errorListener);
			upgradeListenerDialog.show();
		}
	}

	/**
	 * MD5校验异常，提示下载完整安装包
	 */
	private void showMd5Error() {
		if (loadingDialog != null) {
			loadingDialog.dismissProgress();
		}
		if (upgradeDialog != null) {
			upgradeDialog.dismiss();
		}
		if (downloadProgressDialog != null
				&& downloadProgressDialog.isShowing()) {
			try {
				downloadProgressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (upgradeListenerDialog != null) {
			upgradeListenerDialog.dismiss();
		}
		// Unlike showError, this dialog appears even when showUi is false, as long as the activity
		// is reachable.
		String dialogMsg = context.getString(R.string.upgrade_md5_error);
		String buttonMsg = context.getString(R.string.upgrade_md5_error_submit);
		if (getActivity() != null) {
			md5ErrorDialog = new MessageDialog(getActivity(), dialogMsg,
					buttonMsg, md5ErrorListener);
			md5ErrorDialog.show();
		}
	}

	private DialogActionListener errorListener = new DialogActionListener() {
		@Override
		public void onConfirm() {
			// Both buttons delete the upgrade directory, discarding the files of the failed
			// attempt, and then close the error dialog.
			FileUtil2.deleteDirectory(DeviceInfoUtil.getApkUpgradeDir());
			if (upgradeListenerDialog != null) {
				upgradeListenerDialog.dismiss();
			}
		}

		@Override
		public void onCancel() {
			FileUtil2.deleteDirectory(DeviceInfoUtil.getApkUpgradeDir());
			if (upgradeListenerDialog != null) {
				upgradeListenerDialog.dismiss();
			}
		}
	};

	@SuppressLint("NewApi")
	private DialogActionListener md5ErrorListener = new DialogActionListener() {
		@Override
		public void onConfirm() {
			if(!TextUtils.isEmpty("http://download.example/driver/android/app.apk")) {
				try{
					Uri uri = Uri.parse("http://download.example/driver/android/app.apk");
					Intent intent = new Intent("android.intent.action.VIEW", uri);
					// NEW_TASK is needed because the stored context is the application context,
					// not an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch(ActivityNotFoundException e) {
					// When no app can open the address, it is copied to the clipboard with this
					// label, and the label is shown as a toast.
					String label = UpgradeManager.this.context.getString(R.string.webview_err_url_clip);
					ClipboardManager clipboard = (ClipboardManager)UpgradeManager.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
					// From Honeycomb on, the ClipData API is used; older systems get the plain
					// setText call.
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						ClipData clip = android.content.ClipData.newPlainText(label,"http://download.example/driver/android/app.apk");  
						clipboard.setPrimaryClip(clip);
					} else {
						clipboard.setText("http://download.example/driver/android/app.apk");
					}
					ToastUtils.getInstance().showLong(label);
				}
			}
		}

		@Override
		public void onCancel() {
		}
	};

	private DownloadManager.DownloadListener downloadListener = new DownloadManager.DownloadListener() {
		@Override
		public void onTaskStopped(String url) {
			// A stopped or failed task is removed from DownloadManager before the error dialog is
			// shown.
			DownloadManager.getInstance(UpgradeManager.this.context).removeTask(url);
			showError(context.getString(R.string.upgrade_error_download_apk_stop));
		}

		@Override
		public void onTaskProgress(String url, long total, long current) {
			updateDownloadProgress((int) total, (int) current);
		}

		@Override
		public void onTaskError(String url, String error) {
			DownloadManager.getInstance(UpgradeManager.this.context).removeTask(url);
			showError(context.getString(R.string.upgrade_error_download_apk_error));
		}

		@Override
		public void onTaskRemoved(String url) {
		}

		@Override
		public void onTaskDeleted(String url) {
			// The end of a download is taken from this deleted callback, which hands over to
			// installApk.
			installApk();
		}
	};
}
