/*
 * Merges a downloaded patch with a copy of the installed APK into a new APK in the upgrade
 * directory, on a worker thread. start4 checks storage and reports through the handler: 6 when
 * merging starts, -9 when space is short, -10 when the patch fails and 7 when the work ends,
 * whether or not a file was produced. The worker sets merged only on success, so whoever receives
 * 7 calls getMergedApkPath and gets a path only in that case.
 */
package com.garvidor.didi.update;

import android.os.Handler;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.lib.DiffBiz;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.FileUtil2;
import com.garvidor.didi.util.HandlerUtil;

/**
 * Apk补丁合并
 */
public class ApkPatcher {
	private Handler handler;
	private String sourceFileName = null; // 补丁保存名称
	private String mergedApkName = null; // 合并后Apk的名称

	/**
	 * Reset by start4 and set true by the worker just before it sends 7, so a handler reading
	 * getMergedApkPath on 7 sees the result.
	 */
	private boolean merged = false;

	/**
	 * 文件名
	 * 
	 * @param sourceFileName
	 */
	public ApkPatcher(Handler handler, String sourceFileName) {
		this.handler = handler;
		this.sourceFileName = sourceFileName;
	}

	public void start4() {
		merged = false;
		if (DeviceInfoUtil.hasEnoughExternalStorage()) {
			// 6: 开始合并
			HandlerUtil.sendMsg(handler, 6);
			new PatchTask().start();
		} else {
			// -9: 空间不足
			HandlerUtil.sendMsg(handler,
					-9);
		}
	}
	
	public String getMergedApkPath() {
		return merged ? DeviceInfoUtil.getApkUpgradeDir() + mergedApkName : null;
	}

	private class PatchTask extends Thread {
		@Override
		public void run() {
			super.run();
			if (TextUtils.isEmpty(sourceFileName)) {
				// 7: 合并结束
				HandlerUtil.sendMsg(handler, 7);
			} else {
				// Swaps the last extension for .apk; for example, update.patch gives update.apk
				// and a.b.patch gives a.b.apk.
				mergedApkName = sourceFileName.substring(0,
						sourceFileName.lastIndexOf(".")) + ".apk";

				FileUtil2.deleteFile(DeviceInfoUtil.getApkUpgradeDir()
						+ mergedApkName);

				String oldApkPath = DeviceInfoUtil
						.copyApkToCache(BaseApplication.getAppContext());
				if (TextUtils.isEmpty(oldApkPath)) {
					HandlerUtil.sendMsg(handler, 7);
				} else {
					DiffBiz diffBiz = new DiffBiz();
					String filePath = DeviceInfoUtil.getApkUpgradeDir();
					String mergedApk = filePath + mergedApkName;
					String patch = filePath + sourceFileName;
					// 开始合并
					if ("false".equals(diffBiz.applyPatchToOldApk(oldApkPath, mergedApk,
							patch))) {
						// 合并出错，删除文件
						FileUtil2.deleteFile(oldApkPath);
						FileUtil2.deleteFile(mergedApk);
						FileUtil2.deleteFile(patch);
						// -10: 合并失败
						HandlerUtil.sendMsg(handler,
								-10);
					} else {
						// 删除原Apk、补丁
						FileUtil2.deleteFile(oldApkPath);
						FileUtil2.deleteFile(patch);
						merged = true;
						HandlerUtil.sendMsg(handler,
								7);
					}
				}
			}
		}
	}
}
