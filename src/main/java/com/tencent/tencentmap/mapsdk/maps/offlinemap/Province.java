/*
 * Groups a top entry's name, pinyin code and downloaded flag with its City list, built by
 * OfflineMapManager. Equality and hashCode use the name ignoring case, as City does.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemap;

import java.util.List;

public class Province {
	public String name;
	public String pinyin;
	public boolean haveOfflineData;
	public List<City> listCities;
	
	public boolean getHaveOfflineData() {
		return haveOfflineData;
	}

	public boolean equals(Object obj) {
		return obj != null && (obj instanceof Province) ? this.name
				.equalsIgnoreCase(((Province) obj).name) : false;
	}
	
	public int hashCode() {
		int h = 0;
		for (int i = 0; i < name.length(); i++) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
		}
		return h + 31;
	}

}
