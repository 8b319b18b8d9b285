/*
 * A searched place with name, address, coordinates, type and city, plus cacheDays defaulting to 7
 * and maxCount defaulting to 8.
 */
package com.garvidor.didi.model;

/**
 * search poi
 */
public class SearchPoi extends BaseModel {
	
	public static enum FetchType {
		/**
		 * The values 1, 2 and 4 are distinct powers of two, so they can be combined as bit flags.
		 */
		kFetchTypeHistory(1),
		kFetchTypeReco(2),
		kFetchTypeSearch(4);
		
		private int mValue;
		
		private FetchType(int value) {
			mValue = value;
		}
		
		public int getValue() {
			return mValue;
		}
	}
	
	public String name;
	public String address;
	public double lat;
	public double lng;
	public int type;
	public String city;
	public long cacheDays = 7;
	public int maxCount = 8;
}
