/*
 * Runs one update check off the UI thread. start posts code 1 to the monitor handler, then a new
 * thread hashes the installed APK with MD5 and passes the hash to the update request. A string
 * reply is forwarded as code 2 with the response text, and an error is forwarded as code -8.
 */
package com.garvidor.didi.upgrade;

import android.os.Handler;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.HttpRequest;
import com.garvidor.didi.net.ResponseListener;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.HandlerUtil;
import com.garvidor.didi.util.Md5Util;

public class UpgradeCheckTask implements Runnable {
	
	private String mCurrentApkMD5 = null;
	private Handler mUpgradeMonitorHandler = null;

	public UpgradeCheckTask(final Handler upgradeMonitorHandler) {
		mUpgradeMonitorHandler = upgradeMonitorHandler;
	}
	
	public void start() {
		/*检查升级开始*/
		HandlerUtil.sendMsg(mUpgradeMonitorHandler, 1);
		Thread thread = new Thread(this);
		thread.start();
	}
	
	@Override
	public void run() {
		String path = AppUtils.getInstallApkPath(BaseApplication.getAppContext());
        mCurrentApkMD5 = Md5Util.md5File(path);
		
		/*请求升级*/
		HttpRequest.doUpdate(mResponseListenerApkUpgradeMsg, mCurrentApkMD5);
	}
		
	/*
	 * 网络回调
	 */
	private ResponseListener mResponseListenerApkUpgradeMsg = new ResponseListener() {
		@Override
		public void onReceiveResponse(String url, byte[] response) {
		}

		@Override
		public void onReceiveResponse(String url, String responseStr) {
			/*检查升级消息*/
			HandlerUtil.sendMsg(mUpgradeMonitorHandler, 2, responseStr);
		}

		@Override
		public void onReceiveError(String url, BaseResponse errResponse) {
			/*升级url上请求出错*/
			HandlerUtil.sendMsg(mUpgradeMonitorHandler, -8);
		}
	};

}
