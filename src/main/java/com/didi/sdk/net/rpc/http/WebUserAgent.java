/*
 * Builds a user-agent string from the Android release and the host app's package name and version
 * name, and keeps a separate map of named properties. The version is read once in the constructor,
 * and toString never includes the property map.
 */
package com.didi.sdk.net.rpc.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.didi.sdk.net.UserAgent;

import java.util.HashMap;
import java.util.Map;

class WebUserAgent implements UserAgent{
	private final Map<String, String> mProperties;
	private final String mPackageName;
	private final PackageManager mPackageManager;

	private String mVersionName;

	WebUserAgent(Context context) {
		mProperties = new HashMap<>();
		mPackageName = context.getPackageName();
		mPackageManager = context.getPackageManager();
		// If the package lookup throws, mVersionName stays null and toString prints "null" in its
		// place.
		try {
			PackageInfo packageInfo = mPackageManager.getPackageInfo(mPackageName, 0);
			mVersionName = packageInfo.versionName;
		} catch (Exception ignore) {}
	}
	
	@Override
	public String toString() {
		StringBuilder ua = new StringBuilder();
		ua.append("Android/").append(Build.VERSION.RELEASE);
		ua.append(" ");
		// For example, release 13 and version 2.1 give "Android/13 com.example.app/2.1".
		ua.append(mPackageName).append("/").append(String.valueOf(mVersionName));
		
		return ua.toString();
	}

	@Override
	public String getProperty(String property) {
		return mProperties.get(property);
	}

	@Override
	public boolean hasProperty(String property) {
		return mProperties.containsKey(property);
	}

	@Override
	public void setProperty(String property, String value) {
		if (TextUtils.isEmpty(property)) {
			throw new IllegalArgumentException("Empty property name");
		}
		// A null or empty value removes the key instead of storing it, so hasProperty then returns
		// false.
		if (TextUtils.isEmpty(value)) {
			mProperties.remove(property);
			return;
		}
		mProperties.put(property, value);
	}
}
