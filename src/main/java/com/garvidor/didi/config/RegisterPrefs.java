/*
 * Holds what a driver enters while registering in the private "registerconfig1" preferences file:
 * phone, names, ID card, plate parts, region ids, company, document paths and URLs. Every setter
 * commits synchronously through the shared editor. Setting a different phone wipes the whole file
 * first, so the fields are reset whenever the phone changes. The "bank_card_number" key here lives
 * in a different file from the one DriverInfoPrefs uses, so the two values do not clash.
 */
package com.garvidor.didi.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.model.CityConfig;

public class RegisterPrefs {

	private static RegisterPrefs instance = null;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	private RegisterPrefs(Context context) {
		prefs = context.getSharedPreferences("registerconfig1", Context.MODE_PRIVATE);
		editor = prefs.edit();		
	}

	public static synchronized RegisterPrefs getInstance() {
		if (instance == null) {
			instance = new RegisterPrefs(BaseApplication.getAppContext());
		}
		return instance;
	}

	public String getPhone() {
		return prefs.getString("phone", "");
	}

	/**
	 * Empty input is ignored. A phone that differs from the stored one clears every key before the
	 * new phone is written; this includes the first phone, since the default is empty. Name, card,
	 * plate and path data from the previous phone are then gone.
	 */
	public void setPhone(String username) {
		if (!TextUtils.isEmpty(username)) {
			if (!username.equals(getPhone())) {
				editor.clear();
				editor.commit();
			}
			editor.putString("phone", username);
			editor.commit();
		}
	}

	/**
	 * Concatenates prefix, letter and number; for example, prefix P, letter B and number 12345
	 * give "PB12345". Defaults fill in the prefix and the letter "A", but an unset number appends
	 * the text "null".
	 */
	public String getFullCarNumber() {
		return getCarNumPrefix() + getCarLetter() + getCarNumber();
	}

	public void setCarLetter(String num) {
		editor.putString("CarLetter", num);
		editor.commit();
	}

	public String getCarLetter() {
		return prefs.getString("CarLetter", "A");
	}

	public void setName(String name) {
		editor.putString("name", name);
		editor.commit();
	}

	public String getName() {
		return prefs.getString("name", null);
	}

	public void setCardNo(String name) {
		editor.putString("CardNo", name);
		editor.commit();
	}

	public String getCardNo() {
		return prefs.getString("CardNo", null);
	}

	public void setCarNumber(String carlicense) {
		editor.putString("CarNumber", carlicense);
		editor.commit();
	}

	public String getCarNumber() {
		return prefs.getString("CarNumber", null);
	}
	
	// 身份证姓名
	public void setCardnoName(String name) {
		editor.putString("CardnoName", name);
		editor.commit();
	}

	public String getCardnoName() {
		return prefs.getString("CardnoName", null);
	}
	
	
    public void setProvinceId(String id) {
        editor.putString("ProvinceId", id);
        editor.commit();
    }

    public String getProvinceId() {
        return prefs.getString("ProvinceId", null);
    }
    
    public void setCityId(String id) {
        editor.putString("CityId", id);
        editor.commit();
    }

    public String getCityId() {
        return prefs.getString("CityId", null);
    }
    
    public void setDistrictId(String id) {
        editor.putString("DistrictId", id);
        editor.commit();
    }

    public String getDistrictId() {
        return prefs.getString("DistrictId", null);
    }

    /**
     * Region and Area are separate keys; setRegion does not change what getArea returns.
     */
    public void setRegion(String license) {
        editor.putString("Region", license);
        editor.commit();
    }
    
    public String getArea() {
        return prefs.getString("Area", null);
    }

    public void setArea(String license) {
        editor.putString("Area", license);
        editor.commit();
    }

    public String getRegion() {
        return prefs.getString("Region", null);
    }

    public void setCompany(String company) {
        editor.putString("Company", company);
        editor.commit();
    }
    
    public String getCompany() {
        return prefs.getString("Company", null);
    }
    
    public void setCarNumPrefix(String letter) {
        editor.putString("CarNumPrefix", letter);
        editor.commit();
    }
    
    public String getCarNumPrefix() {
        return prefs.getString("CarNumPrefix", "京");
    }
    
    public void setCityConfig(String config) {
        editor.putString("CityConfig", config);
        editor.commit();
    }
    
    /**
     * Returns null when no config text is stored. Otherwise the text is passed to the CityConfig
     * constructor on every call, so each call builds a new object.
     */
    public CityConfig getCityConfig() {
        String config = prefs.getString("CityConfig", null);
        CityConfig cityConfig = null;
        if (!TextUtils.isEmpty(config)) {
            cityConfig = new CityConfig(config);
        }
        return cityConfig;
    }
    
    /**
     * The key gets a "Path" suffix, so setPath("photo", p) stores under "photoPath". setUrl uses a
     * "Url" suffix, which lets one name hold both a local path and a URL.
     */
    public void setPath(String key, String path) {
        editor.putString(key + "Path", path);
        editor.commit();
    }
    
    public String getPath(String key) {
        return prefs.getString(key + "Path", null);
    }
    
    public void setUrl(String key, String url) {
        editor.putString(key + "Url", url);
        editor.commit();
    }
    
    public String getUrl(String key) {
        return prefs.getString(key + "Url", null);
    }
    
	public void setBankCardNumber(String num) {
		editor.putString("bank_card_number", num);
		editor.commit();
	}

	public String getBankCardNumber() {
		return prefs.getString("bank_card_number", "");
	}
	
	public void setIdCardNumber(String num) {
		editor.putString("id_card_number", num);
		editor.commit();
	}

	public String getIdCardNumber() {
		return prefs.getString("id_card_number", "");
	}
}
