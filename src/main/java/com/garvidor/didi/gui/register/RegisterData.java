/*
 * Process-wide singleton that holds the registration choices (province, city, district, city
 * config, company and the province list), shared through getInstance.
 */
package com.garvidor.didi.gui.register;

import com.garvidor.didi.model.City;
import com.garvidor.didi.model.CityConfig;
import com.garvidor.didi.model.Company;
import com.garvidor.didi.model.District;
import com.garvidor.didi.model.Province;

import java.util.ArrayList;

public class RegisterData {
	
	public District selectedDistrict;
	
	public City selectedCity;
	
	public Province selectedProvince;
	
	public CityConfig cityConfig;
	
	public Company company;

	public ArrayList<Province> provinces;
	
	public static final RegisterData getInstance() {
	    return RegisterDataHolder.instance;
	}

    /**
     * The holder class is first initialised on the first getInstance call, so the instance is
     * created lazily, once, under the JVM's class-initialisation lock.
     */
    private static class RegisterDataHolder {
        private static final RegisterData instance = new RegisterData();
    }
}
