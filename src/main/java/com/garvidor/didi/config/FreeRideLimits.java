/*
 * Reads two free-ride limits from the remote config group "Free_Ride_Settings" through
 * AnalyticsManager. Each limit falls back to a built-in default when the value is absent or is not
 * an integer.
 */
package com.garvidor.didi.config;

import com.garvidor.didi.gui.manager.AnalyticsManager;

/**
 * 顺路单配置参数，服务端获取
 */
public class FreeRideLimits {
	public static int getAddressUpdateLimit() {
	    String address_update_limit = "address_update_limit";
        
	    int limit = 24 * 60 * 60;
	    int dayLimit = 1;
	    int day = 24*60*60;
	    
        String valstr = AnalyticsManager.getInstance().getConfigValue(
        		"Free_Ride_Settings",
        		address_update_limit, String.valueOf(limit));
        try{
        	limit = Integer.valueOf(valstr).intValue();
        }catch(NumberFormatException e){
        	// keep the default limit
        }
        // Converts the value to whole days by dividing by 86400, with a floor of 1. For example,
        // 172800 gives 2, and 3600 gives 0, which is raised to 1.
        dayLimit = limit/day;
        if (dayLimit < 1) {
            dayLimit = 1;
        }
        
        return dayLimit;
	}
	
	
    public static int getTimeIntervalLimit() {
        String time_interval_limit = "time_interval_limit";
        // The default is 14400 (4 × 60 × 60), and the value is returned without scaling.
        int limit = 60 * 60 * 4;
        String valstr = AnalyticsManager.getInstance().getConfigValue(
        		"Free_Ride_Settings",
        		time_interval_limit, String.valueOf(limit));
        try{
        	limit = Integer.valueOf(valstr).intValue();
        }catch(NumberFormatException e){
        	// keep the default limit
        }
        return limit;
    }
}
