/*
 * Asks the server whether a newer app version exists, sending the MD5 of the installed APK file,
 * and relays the answer to the handler. start3 first sends 1, then runs the hashing and the
 * request on a new thread so the file read stays off the caller's thread. A string reply goes to
 * the handler as 2 with the raw text, a parsed response goes as -8, and byte replies are ignored.
 */
package com.garvidor.didi.update;

import android.os.Handler;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.HandlerUtil;
import com.garvidor.didi.util.Md5Util;

/*
 * 版本更新检测
 */
public class UpdateChecker implements Runnable {
	private String fileContent = null;
	private Handler handler = null;
	private ResultCallback callback = new ResultCallback() {
		@Override
		public void onString(String url, String response) {
			// 2: 处理升级响应
			HandlerUtil.sendMsg(handler, 2,
					response);
		}

		@Override
		public void onResponse(String url, BaseResponse response) {
			// -8: 升级响应异常
			HandlerUtil.sendMsg(handler, -8);
		}
		
		@Override
		public void onBytes(String url, byte[] bytes) {
		}
	};

	public UpdateChecker(Handler handler) {
		this.handler = handler;
	}

	public void start3() {
		// 1: 显示等待框
		HandlerUtil.sendMsg(handler, 1);
		new Thread(this).start();
	}

	@Override
	public void run() {
		fileContent = Md5Util.md5File(DeviceInfoUtil.getApkSourceDir(BaseApplication.getAppContext()));
		ApiRequests.checkAppUpdate(callback, fileContent);
	}
}
