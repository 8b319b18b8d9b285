/*
 * Wraps the private didi_face SharedPreferences file. Each put commits synchronously before
 * returning, and the getters fall back to fixed defaults for absent keys.
 */
package com.didi.sdk.dface.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	private final SharedPreferences preferences;

	public PreferenceHelper(Context context) {
		preferences = context.getSharedPreferences("didi_face", Context.MODE_PRIVATE);
	}

	public void putBoolean(String key, boolean isTrue) {
		SharedPreferences.Editor ed = preferences.edit();
		ed.putBoolean(key, isTrue);
		ed.commit();
	}

	public void putInt(String key, int value) {
		SharedPreferences.Editor ed = preferences.edit();
		ed.putInt(key, value);
		ed.commit();
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor ed = preferences.edit();
		ed.putString(key, value);
		ed.commit();
	}

	public String getString(String key) {
		return preferences.getString(key, null);
	}

	public boolean getBoolean(String key) {
		// An absent key reads as true, not false.
		return preferences.getBoolean(key, true);
	}

	public int getInt(String key) {
		// An absent key reads as -1, so it can be told apart from a stored 0.
		return preferences.getInt(key, -1);
	}

}
