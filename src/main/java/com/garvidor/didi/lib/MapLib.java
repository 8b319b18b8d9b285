/*
 * Loads the map native library and declares native conversions of a BasePoi between coordinate
 * systems. Only the two conversions between Wgs and Gcj can be called from outside the class.
 */
package com.garvidor.didi.lib;

public class MapLib {
	static {
		try {
			System.loadLibrary("map");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	private static native BasePoi fromBaiduToWgs(BasePoi poi_bd);

	private static native BasePoi fromBaiduToGcj(BasePoi poi_bd);

	private static native BasePoi fromWgsToBaidu(BasePoi poi_wgs);

	public static native BasePoi fromWgsToGcj(BasePoi poi_wgs);

	private static native BasePoi fromGcjToBaidu(BasePoi poi_gcj);

	public static native BasePoi fromGcjToWgs(BasePoi poi_gcj);
}
