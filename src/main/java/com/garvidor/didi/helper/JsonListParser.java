/*
 * Converts JSON arrays into a String array, or into a list of models built by filling a
 * caller-supplied prototype and its copies.
 */
package com.garvidor.didi.helper;

import com.garvidor.didi.model.BaseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonListParser<T extends BaseModel> {
	
	
	/**
	 * Returns null, not an empty array, for null or empty input.
	 */
	public static String[] parseStringArray(JSONArray array) {
		if (array == null || array.length() == 0) {
			return null;
		}
		
		String[] result = null;
		
		int length = array.length();
		result = new String[length];
		
		for (int i = 0; i < length; i++) {
			result[i] = array.optString(i);
		}
		return result;
	}
	
	
	/**
	 * temp itself is filled and added first. Each later element starts as temp.copy(), taken after
	 * temp was parsed. A non-object element still adds its unfilled copy.
	 */
	public ArrayList<T> parseModels(JSONArray array, T temp) {
		ArrayList<T> result = new ArrayList<T>();

		if (array == null || array.length() == 0) {
			return result;
		}

		int length = array.length();
		T _temp = temp;
		for (int i = 0; i < length; ++i) {
			JSONObject jo = array.optJSONObject(i);
			if (jo != null) {
				_temp.parseJson(jo);
			}

			if (_temp != null) {
				result.add(_temp);
			}

			_temp = (T) temp.copy();
		}

		return result;
	}
}
