/*
 * Moves the driver to the app with package "com.garvidor.didi.gsui". show() checks whether that
 * app can be launched and offers either to open it or to download it. Opening passes an encrypted
 * JSON payload with the token, phone and driver id, then exits this app. Downloading clears the
 * upgrade folder, adds a task to DownloadManager, shows progress, installs the APK once the
 * listener's deleted event arrives, and then exits. show() must run first, because every callback
 * uses the activity it stores. The two dialog fields are replaced rather than stacked.
 */
package com.garvidor.didi.gui.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.dialog.DialogActionListener;
import com.garvidor.didi.download.DownloadManager;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.lib.SecurityLib;
import com.garvidor.didi.ui.dialog.DialogCallback;
import com.garvidor.didi.ui.dialog.TextDialogHelper;
import com.garvidor.didi.update.DownloadProgressDialog;
import com.garvidor.didi.update.MessageDialog;
import com.garvidor.didi.util.CryptoUtils;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.FileUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class UnioneAppUpdater {

    /**
     * Created lazily by getInstance; the single instance keeps the last activity given to show().
     */
    private static UnioneAppUpdater instance;

    public static synchronized UnioneAppUpdater getInstance() {
        if (instance == null) {
            instance = new UnioneAppUpdater();
        }
        return instance;
    }

    /**
     * installApk builds the local file name from this URL and installs only when the URL ends with
     * "apk".
     */
    private String apkUrl = "https://download.example/app/driver_client.apk";
    /**
     * Set only by show(); each dialog and download callback below needs it.
     */
    private Activity activity;
    private DownloadProgressDialog loadingDialog;
    private MessageDialog errorDialog;

    /**
     * Intent extra key for the encrypted payload, which the launched app reads.
     */
    private final String TAXI_TRANSFER = "taxi_transfer";

    /**
     * Looks up the launch intent again when the user confirms. If the app is no longer launchable
     * it does nothing. The payload is attached only when buildTransferJson gave non-empty text,
     * and it is encrypted with a key derived from SecurityLib's transfer key.
     */
    private DialogCallback openAction = new DialogCallback() {
        @Override
        public void onPositive() {
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.garvidor.didi.gsui");
            if (intent != null) {
                String data = buildTransferJson();
                if (!TextUtils.isEmpty(data)) {
                    String encrypted = CryptoUtils.encrypt(
                            data, CryptoUtils.deriveKey(SecurityLib.fetchTransferKey(BaseApplication.getAppContext())));
                    intent.putExtra(TAXI_TRANSFER, encrypted);
                }

                // The target app is launched in its own task, brought to a fresh state. This app
                // is then closed with RawActivity.exitApp.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                activity.startActivity(intent);
                RawActivity.exitApp();
            }
        }
    };

    /**
     * Only non-empty values are added. For example, a token and driver id with no phone give an
     * object with just "token" and "did". With all three empty the result is "{}", which is still
     * attached. Null comes back only after a JSONException.
     */
    private String buildTransferJson() {
        String data = null;

        String token = ImConfig.getInstance().getUserToken();
        String phone = ImConfig.getInstance().getDriverPhone();
        String did = ImConfig.getInstance().getDriverId();

        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(token)) {
                jsonObject.put("token", token);
            }
            if (!TextUtils.isEmpty(phone)) {
                jsonObject.put("phone", phone);
            }
            if (!TextUtils.isEmpty(did)) {
                jsonObject.put("did", did);
            }
            data = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Storage is checked first, and a missing card or too little space shows an error dialog
     * instead of downloading. The upgrade folder is emptied before the new download starts. The
     * listener is set before addTask so that early events reach this updater.
     */
    private DialogCallback downloadAction = new DialogCallback() {
        @Override
        public void onPositive() {
            if (!TextUtils.isEmpty(apkUrl)) {
                if (!DeviceInfoUtil.isExternalStorageReady()) {
                    // sdcard not ready
                    showErrorDialog(activity.getString(R.string.upgrade_error_no_sd));
                } else if (!DeviceInfoUtil.hasEnoughExternalStorage()) {
                    // sdcard not enough space
                    showErrorDialog(activity.getString(R.string.upgrade_error_space_no_enough));

                } else {
                    FileUtil2.deleteDirectory(DeviceInfoUtil.getApkUpgradeDir());
                    showLoadingDialog();
                    DownloadManager downloadMgr = DownloadManager.getInstance(BaseApplication.getAppContext());
                    downloadMgr.setListener(downloadListener);
                    String task_id = downloadMgr.addTask(apkUrl, DeviceInfoUtil.getApkUpgradeDir());
                    // addTask reports an existing task for the same URL by returning the
                    // R.string.same_task_exists text. In that case the existing task is resumed
                    // instead of added again.
                    if (activity.getString(R.string.same_task_exists).equalsIgnoreCase(task_id)) {
                        downloadMgr.resumeTask(apkUrl);
                    }
                }
            }
        }
    };

    /**
     * Either button on the error dialog empties the upgrade folder and closes the dialog, so a
     * partial file is never kept.
     */
    private DialogActionListener dialogListener = new DialogActionListener() {
        @Override
        public void onConfirm() {
            FileUtil2.deleteDirectory(DeviceInfoUtil.getApkUpgradeDir());
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
        }

        @Override
        public void onCancel() {
            FileUtil2.deleteDirectory(DeviceInfoUtil.getApkUpgradeDir());
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
        }
    };

    private DownloadManager.DownloadListener downloadListener = new DownloadManager.DownloadListener() {
        @Override
        public void onTaskProgress(String task_id, long downloadedBytes, long totalBytes) {
            // Byte counts are narrowed to int for the dialog; counts above Integer.MAX_VALUE would
            // wrap.
            updateProgress((int) downloadedBytes, (int) totalBytes);
        }

        @Override
        public void onTaskError(String task_id, String errInfo) {
            // The failed task is removed so that a later attempt starts over. showErrorDialog also
            // closes the progress dialog.
            DownloadManager downloadMgr = DownloadManager.getInstance(activity);
            downloadMgr.removeTask(task_id);
            showErrorDialog(activity.getString(R.string.upgrade_error_download_apk_error));
        }

        @Override
        public void onTaskStopped(String task_id) {
            DownloadManager downloadMgr = DownloadManager.getInstance(activity);
            downloadMgr.removeTask(task_id);//清除本地数据
            showErrorDialog(activity.getString(R.string.upgrade_error_download_apk_stop));
        }

        // Installation starts from the deleted event, while a removed event is ignored.
        @Override
        public void onTaskDeleted(String task_id) {
            installApk();
        }

        @Override
        public void onTaskRemoved(String task_id) {
        }
    };


    /**
     * A null or finishing activity is ignored. Otherwise the activity is kept for later callbacks,
     * and the dialog depends on whether the target app has a launch intent.
     */
    public void show(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            this.activity = activity;
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.garvidor.didi.gsui");
            if (intent == null) {
                TextDialogHelper.showConfirmWithButton(activity,
                        activity.getString(R.string.to_unione_download_text),
                        activity.getString(R.string.to_unione_download_btn_text),
                        downloadAction);

            } else {
                TextDialogHelper.showConfirmWithButton(activity,
                        activity.getString(R.string.to_unione_open_text),
                        activity.getString(R.string.to_unione_open_btn_text),
                        openAction);
            }
        }
    }

    /**
     * Closes the progress dialog, ignoring exceptions from dismiss, and closes any earlier error
     * dialog, so at most one error dialog shows. A new dialog is made only when show() has set an
     * activity.
     */
    private void showErrorDialog(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        if (activity != null) {
            errorDialog = new MessageDialog(activity, msg, dialogListener);
            errorDialog.show();
        }
    }

    /**
     * Replaces any visible progress dialog, and creates the new one only while the activity is not
     * finishing.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (activity != null && !activity.isFinishing()) {
            loadingDialog = new DownloadProgressDialog(activity);
            loadingDialog.show();
        }
    }

    /**
     * The local path is the upgrade folder plus the file name taken from apkUrl, which is where
     * the download task was pointed. After installation is handed off, this app exits.
     */
    private void installApk() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (apkUrl.endsWith("apk")) {
            String fullPath = DeviceInfoUtil.getApkUpgradeDir() + DeviceInfoUtil.getFileNameFromPath(apkUrl);
            DeviceInfoUtil.installApk(BaseApplication.getAppContext(), fullPath);
            RawActivity.exitApp();
        }
    }

    /**
     * If there is no progress dialog yet, one is created, and the values from this call are not
     * applied to it. A dialog that was hidden is shown again on the next progress event.
     */
    private void updateProgress(int progress, int maxSize) {
        if (loadingDialog != null) {
            loadingDialog.updateProgress(progress, maxSize);

            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            showLoadingDialog();
        }
    }
}
