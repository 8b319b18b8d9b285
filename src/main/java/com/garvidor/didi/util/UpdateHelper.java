/*
 * Checks the server for a newer app version and prompts the user. checkUpdate stores the verbose
 * flag and replaces the static instance with a new helper bound to the activity. It then shows a
 * progress dialog when verbose and starts an UpdateCheckJob. The job's run derives an MD5 string
 * from the base path joined with the local file path, and onPostRun sends it through
 * NetApi.checkUpdate with the job itself as callback. A text reply goes to handleResponse, which
 * shows an error, an "up to date" alert, a forced alert or an optional confirm, suppressed when
 * the job was canceled or a dialog is already up.
 */
package com.garvidor.didi.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.dialog.MessageLevel;
import com.garvidor.didi.dialog.UpdateDialog;
import com.garvidor.didi.dialog.UpdateListener;
import com.garvidor.didi.download.DownloadListener;
import com.garvidor.didi.download.Downloader;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.NetResponse;
import com.garvidor.didi.model.VersionInfo;
import com.garvidor.didi.net.NetApi;
import com.garvidor.didi.net.NetCallback;
import com.garvidor.didi.net.ResponseParser;

import thread.Job;

/**
 * 用于升级的辅助方法
 *
 */

public class UpdateHelper {
    private static final String tag = UpdateHelper.class.getSimpleName();

    static int retryCount = 0;
    /**
     * Static, so each checkUpdate call overwrites it for every helper. When false, the progress
     * dialog, the onSuccess alert and the "up to date" alert are not shown.
     */
    static boolean verbose = true;

    /**
     * Holds only the most recent helper, because createInstance replaces it on each call instead
     * of reusing it.
     */
    private static UpdateHelper instance;

    ProgressDialog progressDialog = null;
    UpdateDialog dialogHelper = null;
    Activity activity = null;
    Downloader downloadTask = null;

    String filePath = null;

    Handler handler = new UpdateHandler(this);

    public UpdateHelper(Activity activity){
        this.activity = activity;
        dialogHelper = new UpdateDialog(this.activity);
    }

    private static UpdateHelper createInstance(Activity activity) {
        instance = new UpdateHelper(activity);
        return instance;
    }

    String downloadUrl = null;
    boolean forceUpdate = false;

    private UpdateListener forceUpdateListener = new ForceUpdateListenerImpl(this);

    UpdateListener updateListener = new UpdateListenerImpl(this);

    DownloadListener downloadListener = new DownloadListenerImpl(this);

    public static Job checkUpdate(Activity activity, boolean verbose) {
        // Set before the helper is built because showDialog, reached through startUpdateJob, reads
        // it.
        UpdateHelper.verbose = verbose;
        UpdateHelper helper = UpdateHelper.createInstance(activity);
        return helper.startUpdateJob();
    }

    /**
     * A canceled check still parses the reply and records downloadUrl and forceUpdate; it only
     * skips the dialogs.
     */
    private void handleResponse(String json, boolean canceled) {
        NetResponse response = ResponseParser.parseVersion(json);
        if (response == null) {
            if (dialogHelper != null && !canceled)
                dialogHelper.showAlert(activity.getString( R.string.update_exception), null, updateListener);
        }
        else if (response instanceof VersionInfo) {
            VersionInfo obj = (VersionInfo) response;
            // A reply counts as "up to date" only with code 0, no url and verbose mode. Otherwise
            // the method goes on, and with an empty url it records the fields but shows nothing.
            if (obj.code == 0 && TextUtils.isEmpty(obj.url) && verbose) {
                //access success, but no need to update
                if (!canceled)
                    dialogHelper.showAlert(activity.getString( R.string.update_no_need), null, updateListener);
                return ;
            }
            downloadUrl = obj.url;
            // The logged path is the base path joined with the file name taken from the download
            // url.
            UpdateLog.write(GeoUtil.getBasePath() + GeoUtil.getFileName(downloadUrl));
            forceUpdate = obj.force;
            if (!TextUtils.isEmpty(downloadUrl)) {
                if (forceUpdate) {
                    /*
                    如果有窗口则忽略
                     */
                    if (!dialogHelper.isDialogShowing()) {
                        // A dialog or prompt already showing suppresses the new one, so repeated
                        // checks do not pile up prompts.
                        if (!dialogHelper.isPromptShowing() && !canceled)
                            dialogHelper.showAlert(obj.description, obj.title, forceUpdateListener);
                    }
                } else {
                    /*
                    如果有窗口则忽略
                     */
                    if (!dialogHelper.isDialogShowing()) {
                        if (!dialogHelper.isPromptShowing() && !canceled)
                            dialogHelper.showConfirm(obj.description, obj.title, obj.detail, MessageLevel.INFO,
                                forceUpdateListener);
                    }
                }
            }
        }
    }


    private Job startUpdateJob() {
        // The progress dialog is shown before the job starts, so any reply callback can hide it.
        showDialog();

        Job job = new UpdateCheckJob( this).start();
        return job;
    }

    public void showDialog(){
        if (verbose) {
            dialogHelper.showProgress(true);
        }
    }

    /**
     * Acts as both the job and its own network callback. Each reply kind hides the progress dialog
     * before anything else is shown.
     */
    static class UpdateCheckJob extends Job implements NetCallback{
        private String md5;
        final UpdateHelper owner;

        UpdateCheckJob(UpdateHelper owner){
            this.owner = owner;
        }

        @Override
        public void onSuccess(String url, NetResponse response) {
            if (owner.dialogHelper != null) {
                owner.dialogHelper.hideProgress();
                // The server message is shown only when verbose and not canceled; onBytes below
                // only hides the progress.
                if (!isCanceled() && verbose)
                    owner.dialogHelper.showAlert(response.message, null, owner.updateListener);
            }
        }

        @Override
        public void onText(String url, String text) {
            if (owner.dialogHelper != null){
                owner.dialogHelper.hideProgress();
                // Passing isCanceled lets handleResponse keep the parsed fields while dropping
                // prompts after a cancel.
                owner.handleResponse(text, isCanceled());
            }
        }

        @Override
        public void onBytes(String url, byte[] bytes) {
            if (owner.dialogHelper != null){
                owner.dialogHelper.hideProgress();
            }
        }

        @Override
        protected void onPostRun() {
            // md5 is whatever run stored; if run threw before assigning it, the request carries
            // null.
            NetApi.checkUpdate(this, md5);
        }

        @Override
        public void run() {
            try {
                // Any exception here is printed and swallowed, so run returns normally even when
                // the path or MD5 cannot be built.
                owner.filePath = GeoUtil.getFilePath(BaseApplication.getAppContext());
                md5 = Md5Util.md5(GeoUtil.getBasePath() + owner.filePath);
                DriverLog.logDebug("TAG MD5:" + md5);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
