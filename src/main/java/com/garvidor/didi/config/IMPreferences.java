/*
 * Wraps the private SharedPreferences file "imPreferences" as a simple string key-value store.
 * put, get and remove all reject a null or empty key: put and remove return false, and get returns
 * null. Writes commit synchronously through one shared Editor.
 */
package com.garvidor.didi.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;

public class IMPreferences {
	private static IMPreferences instance = null;
	private SharedPreferences mPref;
	private SharedPreferences.Editor mEditor;

	private IMPreferences(Context context) {
		mPref = context.getSharedPreferences("imPreferences", Context.MODE_PRIVATE);
		mEditor = mPref.edit();
	}

	/**
	 * Uses the application context, so the instance is not tied to any Activity.
	 */
	public synchronized static IMPreferences getInstance() {
		if (instance == null) {
			instance = new IMPreferences(BaseApplication.getAppContext());
		}

		return instance;
	}

	public boolean put(String argKey, String argValue) {
		if (TextUtils.isEmpty(argKey)) {
			return false;
		}

		mEditor.putString(argKey, argValue);
		mEditor.commit();
		// true only means the key was accepted; the result of commit is not checked.
		return true;
	}

	public String get(String argKey) {
		String value = null;
		if (!TextUtils.isEmpty(argKey)) {
			// Returns null when the key is absent.
			value = mPref.getString(argKey, null);
		}

		return value;
	}

	public boolean remove(String argKey) {
		if (TextUtils.isEmpty(argKey)) {
			return false;
		}

		mEditor.remove(argKey);
		mEditor.commit();
		return true;
	}

}
