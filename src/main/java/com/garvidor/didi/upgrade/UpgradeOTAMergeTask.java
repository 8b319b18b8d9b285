/*
 * Merges a downloaded patch into the installed APK on a background thread and reports progress to
 * a monitor Handler. start() checks free space, posts MSG_OTA_APK_BEGIN and launches MergeAPK.
 * MergeAPK builds the output name from the patch name, applies the patch through DiffBiz, and
 * posts MSG_OTA_APK_END or ERROR_OTA_JNI. The worker sets mMergedApkFileName and mIsMergedOK,
 * which getMergedApkPath reads, so callers should ask for the path after the end message arrives.
 */
package com.garvidor.didi.upgrade;

import android.os.Handler;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.lib.DiffBiz;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.HandlerUtil;
import com.garvidor.didi.util.FileUtil2;

public class UpgradeOTAMergeTask {

    private String mPatchFileName = null;
    private String mMergedApkFileName = null;
    private boolean mIsMergedOK = false;
    private Handler mUpgradeMonitorHandler = null;

    public UpgradeOTAMergeTask(Handler argUpgradeMonitorHandler, String argPatchFileName) {
        mUpgradeMonitorHandler = argUpgradeMonitorHandler;
        mPatchFileName = argPatchFileName;
    }

    public void start() {
        // Reset first so that a repeated start() makes getMergedApkPath return null until this run
        // succeeds.
        mIsMergedOK = false;

        if (AppUtils.isSpaceEnough()) {
            HandlerUtil.sendMsg(mUpgradeMonitorHandler, UpgradeState.MSG_OTA_APK_BEGIN);
            new MergeAPK().start();
        } else {
            HandlerUtil.sendMsg(mUpgradeMonitorHandler, UpgradeState.ERROR_OTA_NO_ENOUGH_SPACE);
        }
    }

    /**
     * 返回合并后的apk路径，合并未成功时返回null
     *
     * @return
     */
    public String getMergedApkPath() {
        return mIsMergedOK ? AppUtils.getUpgradePath() + mMergedApkFileName : null;
    }

    private class MergeAPK extends Thread {
        @Override
        public void run() {
            super.run();
            if (TextUtils.isEmpty(mPatchFileName)) {
                // With no patch name the end message is sent without setting the success flag, so
                // the path stays null.
                HandlerUtil.sendMsg(mUpgradeMonitorHandler, UpgradeState.MSG_OTA_APK_END);
            } else {
                // The patch name must contain a dot: "update.patch" becomes "update.apk".
                mMergedApkFileName = mPatchFileName.substring(0, mPatchFileName.lastIndexOf("."))
                        + ".apk";
                FileUtil2.deleteFile(AppUtils.getUpgradePath() + mMergedApkFileName);
                String src = AppUtils.getInstallApk(BaseApplication.getAppContext());
                if (TextUtils.isEmpty(src)) {
                    HandlerUtil.sendMsg(mUpgradeMonitorHandler, UpgradeState.MSG_OTA_APK_END);
                } else {
                    DiffBiz mBusiness = new DiffBiz();
                    String path = AppUtils.getUpgradePath();
                    String dest = path + mMergedApkFileName;
                    String patch = path + mPatchFileName;
                    // Only the literal string "false" counts as failure; on failure all three
                    // files are removed, and on success the merged APK is kept.
                    if ("false".equals(mBusiness.applyPatchToOldApk(src, dest, patch))) {
                        FileUtil2.deleteFile(src);
                        FileUtil2.deleteFile(dest);
                        FileUtil2.deleteFile(patch);
                        HandlerUtil.sendMsg(mUpgradeMonitorHandler, UpgradeState.ERROR_OTA_JNI);
                    } else {
                        FileUtil2.deleteFile(src);
                        FileUtil2.deleteFile(patch);
                        mIsMergedOK = true;
                        HandlerUtil.sendMsg(mUpgradeMonitorHandler, UpgradeState.MSG_OTA_APK_END);
                    }
                }
            }
        }
    }
}
