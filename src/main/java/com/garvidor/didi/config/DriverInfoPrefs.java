/*
 * Persists the driver's profile, balances, city, free-ride route and bank-card details in the
 * private "driverInfo" preferences file. Each setter commits synchronously through the one editor
 * created with the instance. Coordinates are stored as text and parsed back to double on read,
 * falling back to 0. A bank-card status of -1 marks "no card", so clearing writes -1 and a later
 * read yields null. The pending counter lives only in memory and is never persisted.
 */
package com.garvidor.didi.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvidor.didi.model.BankCardResponse;
import com.garvidor.didi.model.SearchPoi;
import com.garvidor.didi.util.StringUtil;

public class DriverInfoPrefs {
    private static DriverInfoPrefs instance = null;

    private SharedPreferences prefs;
    /**
     * Every setter reuses this one editor and commits its own batch; commit writes synchronously
     * before returning.
     */
    private SharedPreferences.Editor editor;

    /**
     * Held in memory only; -1 means counting is off, and the value is lost when the process ends.
     */
    private int pendingCount = -1;
    private int pendingId = -1;

    private DriverInfoPrefs(Context context) {
        prefs = context.getSharedPreferences("driverInfo", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Only the first caller's context is used to open the file; contexts passed on later calls are
     * ignored.
     */
    public static synchronized DriverInfoPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new DriverInfoPrefs(context);
        }
        return instance;
    }

    public void setDriverPhotoUrl(String url) {
        // An empty or null URL removes the key, so getDriverPhotoUrl then returns null rather than
        // an empty string.
        if(!TextUtils.isEmpty(url)){
            editor.putString("driver_photo_url", url);
            editor.commit();
        }else{
            editor.remove("driver_photo_url");
            editor.commit();
        }
    }
    
    public String getDriverPhotoUrl() {
        return prefs.getString("driver_photo_url", null);
    }
    
    public void setDriverPhoto(String path) {
        if(!TextUtils.isEmpty(path)){
            editor.putString("driver_photo", path);
            editor.commit();
        }else{
            editor.remove("driver_photo");
            editor.commit();
        }
    }

    public String getDriverPhoto() {
        return prefs.getString("driver_photo", null);
    }

    public void setDriverName(String name) {
        if(!TextUtils.isEmpty(name)){
            editor.putString("driver_name", name);
            editor.commit();
        }else{
            editor.remove("driver_name");
            editor.commit();
        }
    }

    public String getDriverName() {
        return prefs.getString("driver_name", null);
    }

    /**
     * The integer balance here and the fast-car float balance are separate keys; neither is
     * converted into the other.
     */
    public void setDriverBalance(int amount) {
        editor.putInt("driver_balance", amount);
        editor.commit();
    }

    public int getDriverBalance() {
        return prefs.getInt("driver_balance", 0);
    }

    public void setFastCarDriverBalance(float amount) {
        editor.putFloat("didi_fast_car_driver_balance", amount);
        editor.commit();
    }

    public float getFastCarDriverBalance() {
        return prefs.getFloat("didi_fast_car_driver_balance", 0);
    }

    public void setDriverSerialId(int id) {
        editor.putInt("driver_serialid", id);
        editor.commit();
    }

    /**
     * Defaults to 1, not 0, when no id has been stored.
     */
    public int getDriverSerialId() {
        return prefs.getInt("driver_serialid", 1);
    }

    /**
     * Stored exactly as given, including an empty string; it reads back as an empty string when
     * absent.
     */
    public void setWithdrawInfo(String api) {
        editor.putString("withdraw_info", api);
        editor.commit();
    }

    public String getWithdrawInfo() {
        return prefs.getString("withdraw_info", "");
    }

    public void setDriverAreaCode(String code) {
        editor.putString("driver_area_code", code);
        editor.commit();
    }

    public void setDriverCityId(String id) {
        editor.putString("driver_city_id", id);
        editor.commit();
    }

    public String getDriverCityId() {
        return prefs.getString("driver_city_id", "");
    }

    public void setDriverCityName(String name) {
        editor.putString("driver_city_name", name);
        editor.commit();
    }

    public String getDriverCityName() {
        return prefs.getString("driver_city_name", "");
    }

    public void setFreeRideAddress(String address) {
        editor.putString("driver_free_ride_address", address);
        editor.commit();
    }

    public String getFreeRideAddress() {
        return prefs.getString("driver_free_ride_address", "");
    }

    public void setFreeRideLat(String lat) {
        editor.putString("driver_free_ride_lat", lat);
        editor.commit();
    }

    /**
     * Returns 0 when the stored text is missing, empty or not a number. For example, "39.9" parses
     * to 39.9, while "abc" prints the parse error and gives 0.
     */
    public double getFreeRideLat() {
        double lat = 0;
        String strLat = prefs.getString("driver_free_ride_lat", "");
        if (!StringUtil.isEmpty(strLat)) {
            try {
                lat = Double.parseDouble(strLat);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return lat;
    }

    public void setFreeRideLng(String lng) {
        editor.putString("driver_free_ride_lng", lng);
        editor.commit();
    }

    public double getFreeRideLng() {
        double lng = 0;
        String strLng = prefs.getString("driver_free_ride_lng", "");
        if (!StringUtil.isEmpty(strLng)) {
            try {
                lng = Double.parseDouble(strLng);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return lng;
    }

    /**
     * All four route ends are written in a single commit.
     */
    public void setFreeRideRoute(String startOffStart, String startOffEnd,
            String goHomeStart, String goHomeEnd) {
        editor.putString("driver_free_ride_start_off_start", startOffStart);
        editor.putString("driver_free_ride_start_off_end", startOffEnd);
        editor.putString("driver_free_ride_go_home_start", goHomeStart);
        editor.putString("driver_free_ride_go_home_end", goHomeEnd);
        editor.commit();
    }

    /**
     * Ready requires both the start-off starting point and the free-ride address; the other route
     * fields are not checked.
     */
    public boolean isFreeRideReady() {
        String startOffStart = prefs.getString("driver_free_ride_start_off_start", "");
        String address = prefs.getString("driver_free_ride_address", "");
        return !TextUtils.isEmpty(startOffStart) && !TextUtils.isEmpty(address);
    }

    public String getFreeRideStartOffStart() {
        return prefs.getString("driver_free_ride_start_off_start", "");
    }

    public String getFreeRideStartOffEnd() {
        return prefs.getString("driver_free_ride_start_off_end", "");
    }

    public String getFreeRideGoHomeStart() {
        return prefs.getString("driver_free_ride_go_home_start", "");
    }

    public String getFreeRideGoHomeEnd() {
        return prefs.getString("driver_free_ride_go_home_end", "");
    }

    public void setFreeRideUseReco(int reuse) {
        editor.putInt("driver_free_ride_use_reco", reuse);
        editor.commit();
    }

    public int getFreeRideUseReco() {
        return prefs.getInt("driver_free_ride_use_reco", 0);
    }
    
    /**
     * Removes the address, both coordinates and all four route fields in one commit. The use-reco
     * value and the recommended-point keys are left untouched.
     */
    public void clearFreeRide() {
        editor.remove("driver_free_ride_address");
        editor.remove("driver_free_ride_lng");
        editor.remove("driver_free_ride_lat");
        editor.remove("driver_free_ride_start_off_start");
        editor.remove("driver_free_ride_start_off_end");
        editor.remove("driver_free_ride_go_home_start");
        editor.remove("driver_free_ride_go_home_end");
        editor.commit();
    }

    /**
     * A one-shot read. When a recommended address exists, it builds a SearchPoi from the address
     * and its coordinates, then removes all three keys, so an immediate second call returns null.
     * Coordinates that are missing or unparseable become 0.
     */
    public SearchPoi getFreeRideRecoPoi() {
        SearchPoi poi = null;
        String address = prefs.getString("driver_free_ride_reco_address", "");
        if (!TextUtils.isEmpty(address)) {
            String addressLng = prefs.getString("driver_free_ride_reco_lng", "");
            double lng = 0;
            if (!TextUtils.isEmpty(addressLng)) {
                try {
                    lng = Double.parseDouble(addressLng);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            String addressLat = prefs.getString("driver_free_ride_reco_lat", "");
            double lat = 0;
            if (!TextUtils.isEmpty(addressLat)) {
                try {
                    lat = Double.parseDouble(addressLat);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            editor.remove("driver_free_ride_reco_address");
            editor.remove("driver_free_ride_reco_lng");
            editor.remove("driver_free_ride_reco_lat");
            editor.commit();
            poi = new SearchPoi();
            poi.name = address;
            poi.lat = lat;
            poi.lng = lng;
        }
        return poi;
    }

    /**
     * Counts only after setPendingCount has set a value of 0 or more. For example, setting 0 and
     * then incrementing twice gives 2; after resetPending, increments are ignored and the value
     * stays -1.
     */
    public void incrementPendingCount() {
        if (pendingCount > -1) {
            ++pendingCount;
        }
    }

    public void setPendingCount(int count) {
        pendingCount = count;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void resetPending() {
        pendingCount = -1;
        pendingId = -1;
    }


    /**
     * The status is the field that getBankCardInfo checks. Writing -1 here makes later reads
     * return null, whatever the text fields hold.
     */
    public void setBankCardInfo(int status, String driverName, String backCard, String statusText) {
        editor.putInt("bank_card_status", status);
        editor.putString("bank_card_driver_name", driverName);
        editor.putString("bank_card_number", backCard);
        editor.putString("bank_card_text", statusText);
        editor.commit();

    }

    /**
     * A status of -1 means no card and yields null; this includes the default when nothing was
     * ever written. Any other status builds a response whose text fields default to empty strings.
     */
    public BankCardResponse getBankCardInfo() {
        int status = prefs.getInt("bank_card_status", -1);
        if (status == -1) {
            return null;
        } else {
            BankCardResponse response = new BankCardResponse();
            response.mStatus = status;
            response.mDriverName = prefs.getString("bank_card_driver_name", "");
            response.mBankCard = prefs.getString("bank_card_number", "");
            response.mStatusText = prefs.getString("bank_card_text", "");
            return response;
        }
    }

    public void clearBankCardInfo() {
        setBankCardInfo(-1, "", "", "");
    }

    public void setFastCarBankCardNum(String num) {
        editor.putString("fast_car_bank_card_num", num);
        editor.commit();
    }

    public String getFastCarBankCardNum() {
        return prefs.getString("fast_car_bank_card_num", "");
    }

    /**
     * Removes the name and photo fields, stores the fast-car card number as an empty string and
     * marks the bank card absent, using several separate commits. Balances, city and free-ride
     * fields are kept.
     */
    public void clearAllDriverInfo() {
        setDriverName(null);
        setDriverPhotoUrl((String)null);
        setDriverPhoto(null);
        setFastCarBankCardNum("");
        setBankCardInfo(-1, "", "", "");
    }
}
