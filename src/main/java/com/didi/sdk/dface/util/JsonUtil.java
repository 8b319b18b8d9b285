/*
 * Copies the top-level entries of a JSON object string into a key-sorted TreeMap of raw values, so
 * {"b":1,"a":"x"} gives {a=x, b=1}. Null input returns null, and unparsable input returns an empty
 * map.
 */
package com.didi.sdk.dface.util;

import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	public static TreeMap parseToMap(String json) {
		if (json == null) {
			return null;
		}
		TreeMap map = new TreeMap();
		try {
			JSONObject jsonObject = new JSONObject(json);
			Iterator<String> keys = jsonObject.keys();
			String key;
			while (keys.hasNext()) {
				key = keys.next();
				map.put(key, jsonObject.opt(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
