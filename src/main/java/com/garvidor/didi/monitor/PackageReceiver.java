/*
 * Reports package installs and removals to the server through ScanAppManager, but only while the
 * server config turns on the app-list listener. Broadcasts for other actions, or with no package
 * data, are dropped.
 */
package com.garvidor.didi.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.manager.ScanAppManager;
import com.garvidor.didi.util.StringUtil;

public class PackageReceiver extends BroadcastReceiver{

	public PackageReceiver(){

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ServerConfig.getInstance().isApplistListener()) {
			ScanAppManager.AppType type = null;
			String fromPage = null;

			if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
				fromPage = intent.getDataString();
				type = ScanAppManager.AppType.INSTALL;
			}

			if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
				fromPage = intent.getDataString();
				type = ScanAppManager.AppType.UNINSTALL;
			}
			// type stays null for any other action, so only the two package broadcasts get past
			// here.
			if (type == null || StringUtil.isEmpty(fromPage)) return;

			// The data string has the form package:<name>, and stripping the scheme leaves the
			// bare package name to report.
			fromPage = fromPage.replace("package:", "");
			if (!fromPage.contains("com.garvidor.didi.gui")){ // 自家app不做上传
				ScanAppManager.getInstance().reportInstalledApp(fromPage, type);
			}
		}
	}

}
