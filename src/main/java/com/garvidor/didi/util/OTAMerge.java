/*
 * Rebuilds a new APK from an old APK plus a patch file under the SD card path, then asks for it to
 * be installed. The constructor starts a worker thread that runs the merge. On success the worker
 * posts to a Handler, which requests the install and deletes the old APK and the patch. On failure
 * all three files are deleted instead.
 */
package com.garvidor.didi.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.lib.DiffBiz;

/**
 * 合并APK 需要线程来处理
 *
 */
@SuppressLint("HandlerLeak")
public class OTAMerge {
    private static final int GET_APP_SUC = 0;
    private static final int INSTALL_APK = 1;
    public static final int MERGE_APP_ERR = -10001;

    private String oldApkName = null;
    private String patchName = null;
    private String newApk = null;
    private boolean mergeSuccess = false;

    public OTAMerge(String oldApk, String patchName) {
        // When space is short, only a toast is shown: no fields are set and no merge thread
        // starts.
        if (AppUtils.isSpaceEnough()) {
            this.oldApkName = oldApk;
            this.patchName = patchName;
            MergeAPK comb = new MergeAPK();
            comb.start();
        } else {
            ToastHelper.getInstance().showShort(R.string.ota_no_space);
        }
    }
    
    class MergeAPK extends Thread {
        @Override
        public void run() {
            super.run();
            mergePatch2Apk(patchName);
            if (mergeSuccess) {
                handler.sendEmptyMessage(INSTALL_APK);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /**
                 * 成功获得新的APK包 提示安装并删除其余文件
                 */
                case INSTALL_APK:
                    AppUtils.installApk(BaseApplication.getAppContext(), AppUtils.getSDCardPath()+newApk);
                    // 删除老的apk与补丁
                    new Thread(new Runnable() {
                        public void run() {
                            FileUtil2.deleteFile(AppUtils.getSDCardPath() + oldApkName);
                            FileUtil2.deleteFile(AppUtils.getSDCardPath() + patchName);
                        }
                    }).start();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 合并补丁文件到APK
     * 
     * @param diffPkg
     *            差分文件名(路径)
     */
    private void mergePatch2Apk(final String diffPkg) {
        if (!TextUtils.isEmpty(diffPkg)) {
            // 不管结果成功与失败，都删除patch文件
            newApk = diffPkg.substring(0, diffPkg.indexOf(".")) + ".apk";
            FileUtil2.deleteFile(AppUtils.getSDCardPath() + newApk);
            DiffBiz mBusiness = new DiffBiz();

            // 合成补丁
            String path = AppUtils.getSDCardPath();
            String apkName = oldApkName;
            String oldApk = path + apkName;
            // This local shadows the field of the same name, which is why the cleanup below uses
            // OTAMerge.this.newApk.
            String newApk = path + this.newApk;
            String patch = path + diffPkg;
            String result = mBusiness.applyPatchToOldApk(oldApk, newApk, patch);
            // Only the exact string false counts as failure; any other result, including null,
            // marks the merge successful.
            boolean error = "false".equals(result);
            mergeSuccess = !error;
            if (error) { // 新版本的Apk没有生成
                new Thread(new Runnable() {
                    public void run() {
                        FileUtil2.deleteFile(AppUtils.getSDCardPath() + oldApkName);
                        FileUtil2.deleteFile(AppUtils.getSDCardPath() + diffPkg);
                        FileUtil2.deleteFile(AppUtils.getSDCardPath() + OTAMerge.this.newApk);
                    }
                }).start();
            }
        }
    }
}
