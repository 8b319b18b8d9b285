/*
 * Keeps order settings in the app-wide SharedPreferences file "OrderSettings" through one lazily
 * created instance. Setters write through one shared editor and commit at once, and getters read
 * back with fixed defaults. Destination coordinates are stored as strings and parsed on read. Time
 * bounds are stored in seconds and returned in milliseconds. resetDefault restores the listen
 * pattern, mode, distance, sync destination and time bounds in one commit, leaving the on-board
 * values alone.
 */
package com.garvidor.didi.config;

import android.content.SharedPreferences;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.util.StringUtil;

public class OrderPreference {
	private static OrderPreference mInstance = null;
	private SharedPreferences mPref;
	private SharedPreferences.Editor mEditor;

	private OrderPreference() {
		mPref = BaseApplication.getAppContext().getSharedPreferences("OrderSettings", 0);
		mEditor = mPref.edit();

	}
	
	/**
	 * The method is synchronized, so concurrent first calls create only one instance; the
	 * constructor needs BaseApplication's context to be available already.
	 */
	public static synchronized OrderPreference getInstance() {
		if (mInstance == null) {
			mInstance = new OrderPreference();
		}
		
		return mInstance;
	}
	
	/**
	 * Writes only when the stored value is false; because the default is true, a missing key
	 * causes no write.
	 */
	public void autoSwitchListenPattern() {
	    if (!isListenPattern()) {
	        mEditor.putBoolean("listen_pattern", true);
	        mEditor.commit();
	    }
	}
	
	public void setListenPattern(boolean pattern) {
		mEditor.putBoolean("listen_pattern", pattern);
		mEditor.commit();
	}
	
	public boolean isListenPattern() {
		return mPref.getBoolean("listen_pattern", true);
	}
	
	public void resetListenPattern() {
		setListenPattern(true);
	}
	
	// Only modes 1 to 4 are accepted; anything else is ignored
	public void setOrderMode(int mode) {
		if (mode > 0 && mode < 5) {
			mEditor.putInt("order_mode", mode);
			mEditor.commit();
		}
	}
	
	public int getOrderMode() {
		return mPref.getInt("order_mode", 1);
	}
	
	public void resetOrderMode() {
		setOrderMode(1);
	}
	
	public void setOrderDist(int dist) {
		// Negative distances are clamped, so -5 is stored as 0.
		if (dist < 0) {
			dist = 0;
		}
		mEditor.putInt("order_dist", dist);
		mEditor.commit();
	}
	
	public void resetOrderDist() {
		setOrderDist(0);
	}
	
	public int getOrderDist() {
		return mPref.getInt("order_dist", 0);
	}
	
	public void setSyncDest(String name, String lng, String lat, String address) {
		mEditor.putString("sync_dest_name", name);
		mEditor.putString("sync_dest_lng", lng);
		mEditor.putString("sync_dest_lat", lat);
		mEditor.putString("sync_dest_address", address);
		mEditor.commit();
	}
	
	public void removeSyncDest() {
		mEditor.remove("sync_dest_name");
		mEditor.remove("sync_dest_lng");
		mEditor.remove("sync_dest_lat");
		mEditor.remove("sync_dest_address");
		mEditor.commit();
	}
	
	/**
	 * Returns null if never set, or after removeSyncDest or resetDefault removed the key.
	 */
	public String getSyncDestName() {
		return mPref.getString("sync_dest_name", null);
	}
	
	public String getSyncDestAddress() {
		return mPref.getString("sync_dest_address", null);
	}
	
	/**
	 * A missing key reads as "", and an empty or unparseable string yields 0.0; for example
	 * "116.4" yields 116.4, while "abc" logs the exception and yields 0.0.
	 */
	public double getSyncDestLng() {
		double lng = 0l;
		String sLng = mPref.getString("sync_dest_lng", "");
		if (!StringUtil.isEmpty(sLng)) {
			try {
				lng = Double.parseDouble(sLng);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		return lng;
	}
	
	public double getSyncDestLat() {
		double lat = 0l;
		String sLat = mPref.getString("sync_dest_lat", "");
		if (!StringUtil.isEmpty(sLat)) {
			try {
				lat = Double.parseDouble(sLat);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		return lat;
	}
	
	public void setOnBoard(int onBoard) {
		mEditor.putInt("on_board", onBoard);
		mEditor.commit();
	}
	
	public int getOnBoard() {
		return mPref.getInt("on_board", 0);
	}
	
	/**
	 * Same four-key layout as the sync destination, but resetDefault does not clear these keys.
	 */
	public void setOnBoardDest(String name, String lng, String lat, String address) {
		mEditor.putString("on_board_dest_name", name);
		mEditor.putString("on_board_dest_lng", lng);
		mEditor.putString("on_board_dest_lat", lat);
		mEditor.putString("on_board_dest_address", address);
		mEditor.commit();
	}
	
	public void removeOnBoardDest() {
		mEditor.remove("on_board_dest_name");
		mEditor.remove("on_board_dest_lng");
		mEditor.remove("on_board_dest_lat");
		mEditor.remove("on_board_dest_address");
		mEditor.commit();
	}
	
	public String getOnBoardDestName() {
		return mPref.getString("on_board_dest_name", null);
	}
	
	public String getOnBoardDestAddress() {
		return mPref.getString("on_board_dest_address", null);
	}
	
	public double getOnBoardDestLng() {
		double lng = 0l;
		String sLng = mPref.getString("on_board_dest_lng", "");
		if (!StringUtil.isEmpty(sLng)) {
			try {
				lng = Double.parseDouble(sLng);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		return lng;
	}
	
	public double getOnBoardDestLat() {
		double lat = 0l;
		String sLat = mPref.getString("on_board_dest_lat", "");
		if (!StringUtil.isEmpty(sLat)) {
			try {
				lat = Double.parseDouble(sLat);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		return lat;
	}
	
	// Stored in seconds; -1 is kept as is
	public void setAsyncFromTime(long from) {
		if (from != -1) {
			// Integer division drops sub-second precision: 1,500,999 ms is stored as 1500 and read
			// back as 1,500,000.
			mEditor.putLong("async_from_time", from / 1000);
		} else {
			mEditor.putLong("async_from_time", from);
		}
		mEditor.commit();
	}
	
	public void resetAsyncFromTime() {
		setAsyncFromTime(0L);
	}
	
	public long getAsyncFromTime() {
		long fromTime = mPref.getLong("async_from_time", 0L);
		// -1 is returned unchanged rather than scaled to -1000, so callers can still compare it
		// against -1.
		if (fromTime != -1) {
			fromTime *= 1000;
		}
		return fromTime;
	}
	
	// Stored in seconds; -1 is kept as is
	public void setAsyncToTime(long to) {
		if (to != -1) {
			mEditor.putLong("async_to_time", to / 1000);
		} else {
			mEditor.putLong("async_to_time", to);
		}
		mEditor.commit();
	}
	
	public void resetAsyncToTime() {
		setAsyncToTime(0L);
	}
	
	public long getAsyncToTime() {
		long toTime = mPref.getLong("async_to_time", 0L);
		if (toTime != -1) {
			toTime *= 1000;
		}
		return toTime;
	}
	
	public void resetDefault() {
		mEditor.putBoolean("listen_pattern", true);
		mEditor.putInt("order_mode", 1);
		mEditor.putInt("order_dist", 0);
		mEditor.remove("sync_dest_name");
		mEditor.remove("sync_dest_address");
		// Coordinates are set to empty strings instead of being removed; the getters treat both
		// cases the same way and return 0.
		mEditor.putString("sync_dest_lng", "");
		mEditor.putString("sync_dest_lat", "");
		mEditor.putLong("async_from_time", 0L);
		mEditor.putLong("async_to_time", 0L);
		mEditor.commit();
	}
}
