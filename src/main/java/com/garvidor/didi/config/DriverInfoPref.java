/*
 * Stores the driver's profile, account figures and free-ride settings in a private
 * SharedPreferences file named "driverInfo". One instance and one shared Editor serve every call,
 * and each setter writes and commits synchronously. Setters that check emptiness remove the key
 * rather than store an empty string. Getters supply fixed defaults for absent keys, and free-ride
 * coordinates are stored as strings and parsed on read. The recommended free-ride place can be
 * read once: getFreeRideRecoPoi returns it and deletes it.
 */
package com.garvidor.didi.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvidor.didi.protobuf.LocalUseProtobuf;
import com.garvidor.didi.util.StringUtil;

/** 
 * 类说明：司机信息
 * 
 */
public class DriverInfoPref {
	private static DriverInfoPref mInstance = null;
	private SharedPreferences mPref;
	/**
	 * The same Editor is reused for every write, and each commit flushes all edits pending on it.
	 */
	private SharedPreferences.Editor mEditor;
	private DriverInfoPref(Context context) {
		mPref = context.getSharedPreferences("driverInfo", Context.MODE_PRIVATE);
		mEditor = mPref.edit();
	}
	
	/**
	 * synchronized stops two threads from creating separate instances; once the instance exists,
	 * the Context passed by later callers is ignored.
	 */
	public synchronized static DriverInfoPref getInstance(Context c) {
		if (mInstance == null) {
			mInstance = new DriverInfoPref(c);
		}
		
		return mInstance;
	}
	
	/**
	 * 司机头像url
	 * @param url 
	 */
	public void setDriverPhotoUrl(String url) {
		// Null or "" removes the key, so the getter returns its null default rather than an empty
		// string.
		if (!TextUtils.isEmpty(url)) {
			mEditor.putString("driver_photo_url", url);
			mEditor.commit();
		} else {
			mEditor.remove("driver_photo_url");
			mEditor.commit();
		}
	}
	
	/**
	 * 司机头像url
	 * @return
	 */
	public String getDriverPhotoUrl() {
		// Returns null when the URL was never set or was cleared.
		return mPref.getString("driver_photo_url", null);
	}
	
	/**
	 * 司机头像
	 * @param data
	 */
	public void setDriverPhoto(String data) {
		// The same rule as the URL: empty input deletes the stored value.
		if (!TextUtils.isEmpty(data)) {
			mEditor.putString("driver_photo", data);
			mEditor.commit();
		} else {
			mEditor.remove("driver_photo");
			mEditor.commit();
		}
	}
	
	/**
	 * 司机头像
	 * @return
	 */
	public String getDriverPhoto() {
		return mPref.getString("driver_photo", null);
	}
	
	/**
	 * 司机名字
	 * @param name 
	 */
	public void setDriverName(String name) {
		if (!TextUtils.isEmpty(name)) {
			mEditor.putString("driver_name", name);
			mEditor.commit();
		} else {
			mEditor.remove("driver_name");
			mEditor.commit();
		}
	}
	
	/**
	 * 司机名字
	 * @return
	 */
	public String getDriverName() {
		return mPref.getString("driver_name", null);
	}
	
	/**
	 * 司机等级
	 * @param level 
	 */
	public void setDriverGrade(int level) {
		// Stored as given; reads default to 0 when unset.
		mEditor.putInt("driver_grade", level);
		mEditor.commit();
	}
	
	/**
	 * 司机等级
	 * @return
	 */
	public int getDriverGrade() {
		return mPref.getInt("driver_grade", 0);
	}
	
	/**
	 * 当前积分
	 * @param points
	 */
	public void setCurPoints(int points) {
		mEditor.putInt("cur_points", points);
		mEditor.commit();
	}
	
	/**
	 * 当前积分
	 * @return
	 */
	public int getCurPoints() {
		// Unset reads as 1, as does getUpgradeMax, while grade and progress default to 0.
		return mPref.getInt("cur_points", 1);
	}
	
	/**
	 * 升级所需的最大积分
	 * @param max
	 */
	public void setUpgradeMax(int max) {
		mEditor.putInt("level_max", max);
		mEditor.commit();
	}
	
	/**
	 * 升级所需的最大积分
	 * @return
	 */
	public int getUpgradeMax() {
		return mPref.getInt("level_max", 1);
	}
	
	/**
	 * 升级进度
	 * @param pro
	 */
	public void setUpgradePro(int pro) {
		mEditor.putInt("upgrade_pro", pro);
		mEditor.commit();
	}
	
	/**
	 * 升级进度
	 * @return
	 */
	public int getUpgradePro() {
		return mPref.getInt("upgrade_pro", 0);
	}
	
	/**
	 * 抢单次数
	 * @param count
	 */
	public void setStrivedOrder(String count) {
		// The count is kept as a string, and empty input removes the key.
		if (!TextUtils.isEmpty(count)) {
			mEditor.putString("strived_order", count);
			mEditor.commit();
		} else {
			mEditor.remove("strived_order");
			mEditor.commit();
		}
	}
	
	/**
	 * 抢单次数
	 * @return
	 */
	public String getStrivedOrder() {
		String n = mPref.getString("strived_order", null);
		// A missing or empty value yields "0", so this getter never returns null.
		if (TextUtils.isEmpty(n)) {
			// 数据未取到
			n = "0";
		}
		return n;
	}
	
	/**
	 * 司机好评率
	 * @param ratio
	 */
	public void setEvaluateRatio(String ratio) {
		if (!TextUtils.isEmpty(ratio)) {
			mEditor.putString("evaluate_ratio", ratio);
			mEditor.commit();
		} else {
			mEditor.remove("evaluate_ratio");
			mEditor.commit();
		}
	}
	
	/**
	 * 司机好评率
	 * @return
	 */
	public String getEvaluateRatio() {
		String str = mPref.getString("evaluate_ratio", null);
		// A missing or empty ratio yields "0%".
		if (TextUtils.isEmpty(str)) {
			// 数据未取到
			str = "0%";
		}
		return str;
	}
	
	/**
	 * 司机积分排名
	 * @param rank
	 */
	public void setRank(int rank) {
		mEditor.putInt("driver_rank", rank);
		mEditor.commit();
	}
	
	/**
	 * 司机积分排名
	 * @return
	 */
	public int getRank() {
		return mPref.getInt("driver_rank", 0);
	}
	
	/**
	 * 司机账户余额
	 * @param balance
	 */
	public void setBalance(int balance) {
		mEditor.putInt("driver_balance", balance);
		mEditor.commit();
	}
	/**
	 * 司机账户余额
	 * @return
	 */
	public int getBalance() {
		return mPref.getInt("driver_balance", 0);
	}
	
	public void setSerialID(int serialID) {

		mEditor.putInt("driver_serialid", serialID);
		mEditor.commit();
	}
	

	public int getSerialID() {
		// The serial id reads as 1 when unset.
		return mPref.getInt("driver_serialid", 1);
	}

	public void setNearestAccount(String account) {
		
		// Unlike the profile setters, there is no emptiness check; the value is written as given.
		mEditor.putString("nearest_account", account);
		mEditor.commit();
	}
	
	public String getNearestAccount() {
		// Defaults to "" rather than null, as do the area code, city name and free-ride string
		// getters.
		return mPref.getString("nearest_account", "");
	}

	/**
	 * 设置区域编码
	 * @param account
	 */
	public void setDriverAreaCode(String account) {
		
		mEditor.putString("driver_area_code", account);
		mEditor.commit();
	}
	
	public String getDriverAreaCode() {
		return mPref.getString("driver_area_code", "");
	}

	/**
	 *  设置当前城市名
	 * @param cityName
	 */
	public void setDriverCityName(String cityName) {
		
		mEditor.putString("driver_city_name", cityName);
		mEditor.commit();
	}
	
	/**
	 * 获取当前城市名
	 * @return
	 */
	public String getDriverCityName() {
		return mPref.getString("driver_city_name", "");
	}
	
	public void setFreeRideAddress(String address) {
		mEditor.putString("driver_free_ride_address", address);
		mEditor.commit();
	}
	
	public String getFreeRideAddress() {
		return mPref.getString("driver_free_ride_address", "");
	}

	public void setFreeRideLat(String Lat) {
		mEditor.putString("driver_free_ride_lat", Lat);
		mEditor.commit();
	}
	
	/**
	 * An unset, empty or unparsable string yields 0; a parse error is only printed.
	 */
	public double getFreeRideLat() {
		String sLat = mPref.getString("driver_free_ride_lat", "");
		double lat = 0;
		if(!StringUtil.isEmpty(sLat)){
			try {
				lat = Double.parseDouble(sLat);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return lat;
	}
	
	public void setFreeRideLng(String Lng) {
		mEditor.putString("driver_free_ride_lng", Lng);
		mEditor.commit();
	}
	
	/**
	 * Same parsing rule as the latitude: an absent or bad value gives 0.
	 */
	public double getFreeRideLng() {
		String sLng = mPref.getString("driver_free_ride_lng", "");
		double lng = 0;
		if(!StringUtil.isEmpty(sLng)){
			try {
				lng = Double.parseDouble(sLng);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return lng;
	}
	
	public void setFreeRideStartOffTime(String Time) {
		mEditor.putString("driver_free_ride_start_off_time", Time);
		mEditor.commit();
	}
	
	public String getFreeRideStartOffTime() {
		return mPref.getString("driver_free_ride_start_off_time", "");
	}
	
	public void setFreeRideEndOffTime(String Time) {
		mEditor.putString("driver_free_ride_end_off_time", Time);
		mEditor.commit();
	}
	
	public String getFreeRideEndOffTime() {
		return mPref.getString("driver_free_ride_end_off_time", "");
	}
	
	public void setFreeRideSwitch(int freeRideSwitch) {
		mEditor.putInt("driver_free_ride_switch", freeRideSwitch);
		mEditor.commit();
	}
	
	public int getFreeRideSwitch() {
		return mPref.getInt("driver_free_ride_switch", 0);
	}
	
	public void setFreeRideUseReco(int useReco) {
		mEditor.putInt("driver_free_ride_use_reco", useReco);
		mEditor.commit();
	}
	
	public int getFreeRideUseReco() {
		return mPref.getInt("driver_free_ride_use_reco", 0);
	}
	
	public void setFreeRideReco(String address, double lng, double lat) {
		mEditor.putString("driver_free_ride_reco_address", address);
		// lng + "" uses Double.toString, so 116.3 is stored as "116.3" and parses back to the same
		// double.
		mEditor.putString("driver_free_ride_reco_lng", lng + "");
		mEditor.putString("driver_free_ride_reco_lat", lat + "");
		mEditor.commit();
	}
	
	public LocalUseProtobuf.POI getFreeRideRecoPoi() {
		String address = mPref.getString("driver_free_ride_reco_address", "");
		// A missing or empty address means there is no recommendation; the method returns null and
		// leaves the stored coordinates untouched.
		if(!TextUtils.isEmpty(address)){
			String sLng = mPref.getString("driver_free_ride_reco_lng", "");
			double lng = 0;
			// Missing coordinates fall back to 0 while the address is still returned.
			if(!TextUtils.isEmpty(sLng)){
				try {
					lng = Double.parseDouble(sLng);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			String sLat = mPref.getString("driver_free_ride_reco_lat", "");
			double lat = 0;
			if(!TextUtils.isEmpty(sLat)){
				try {
					lat = Double.parseDouble(sLat);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			
			// 推荐地址只使用一次，读取后清除
			mEditor.remove("driver_free_ride_reco_address");
			mEditor.remove("driver_free_ride_reco_lng");
			mEditor.remove("driver_free_ride_reco_lat");
			// The three removals are committed together, so a second call returns null.
			mEditor.commit();
			
			// The address becomes the POI name, alongside the parsed lng and lat.
			LocalUseProtobuf.POI.Builder business = LocalUseProtobuf.POI.newBuilder();
			business.setName(address);
			business.setLng(lng);
			business.setLat(lat);
			return business.build();
		}
		return null;
	}
}
