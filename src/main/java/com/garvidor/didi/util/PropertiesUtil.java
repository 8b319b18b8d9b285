/*
 * Loads a properties file from a path and reads one value or all pairs from it. A missing file or
 * any load error yields empty Properties, so readValue returns null and readAll returns an empty
 * map.
 */
package com.garvidor.didi.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public class PropertiesUtil {
	
	/**
	 * 读取文件的值
	 */
	public static String readValue(String filePath, String key) {
		Properties props = getProperties(filePath);
		return props.getProperty(key);
	}

	/**
	 * 读取所有的key-value
	 */
	public static HashMap<String, String> readAll(String filePath) {
		HashMap<String, String> map = new HashMap<String, String>();
		Properties props = getProperties(filePath);
		Enumeration<?> en = props.propertyNames();
		while (en.hasMoreElements()) {
			String key = (String) en.nextElement();
			String property = props.getProperty(key);
			map.put(key, property);
		}
		return map;
	}

	/**
	 * 加载propeties文件
	 */
	private static Properties getProperties(String filePath) {
		Properties props = new Properties();
		try {
			File file = new File(filePath);
			// For a bare name with no parent, getParent returns null and new File(null) throws,
			// which the catch turns into empty Properties.
			File dirFile = new File(file.getParent());
			if (dirFile.exists() && file.exists()) {
				props.load(new FileInputStream(file));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return props;
	}

}
