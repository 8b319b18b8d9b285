/*
 * Wraps a native direction library that whichever public method runs first initializes. Location
 * updates feed it and direction queries read from it.
 */
package com.garvidor.didi.lib;

public class DirectionLib {
	static {
		try {
			System.loadLibrary("direction");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static boolean mInit = false;
	public static void setLastLocation(double latitude, double longitude, float accuracy, long timepoint){
		if(!mInit){
			mInit = true;
			init();
		}
		setLocation(latitude, longitude, accuracy, timepoint);
	}
	
	public static float getCurDirection(){
		float direction = 0;
		// The call that initializes returns 0 without querying. Later calls return 0 only when
		// getDirection reports failure.
		if(!mInit){
			mInit = true;
			init();
		}else{
			double[] result = new double[1];
			if(getDirection(result)){
				direction = (float)result[0];
			}
		}
		return direction;
	} 
	
	private static native void init();
	private static native boolean getDirection(double[] direction);
	private static native void setLocation(double latitude, double longitude, float accuracy, long timepoint);
}
