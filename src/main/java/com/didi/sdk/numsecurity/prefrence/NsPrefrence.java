/*
 * Keeps a driver first-use flag as a boolean in the app-private shared preferences file
 * "ns_store". The setter does nothing for a null context. The getter returns false for a null
 * context and true when nothing has been stored yet. So a fresh install reads as first use until
 * setDriverFirstUseFlag(context, false) is called.
 */
package com.didi.sdk.numsecurity.prefrence;

import android.content.Context;
import android.content.SharedPreferences;

public class NsPrefrence {
    private static final String NS_STORE_NAME			= "ns_store";
    @Deprecated
    private static final String NS_DIRVER_FIRST_USE_FLAG = "ns_driver_first_use_flag";

    private static final String IS_TRANSFERPHONE_NUMBER		= "isTransferPhoneNumber";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NS_STORE_NAME,Context.MODE_PRIVATE);
    }

    private static void commitBoolean(Context context, String key, boolean value) {
        // commit() writes to disk on the calling thread before returning, so a read straight
        // afterwards sees the new value.
        getSharedPreferences(context).edit().putBoolean(NS_DIRVER_FIRST_USE_FLAG , value).commit();
    }

    private static boolean getBoolean(Context context, String key,boolean defValue) {
        return getSharedPreferences(context).getBoolean(NS_DIRVER_FIRST_USE_FLAG,defValue);
    }

    public static void setDriverFirstUseFlag(Context context,boolean flag) {
		if(context != null) {
			commitBoolean(context, IS_TRANSFERPHONE_NUMBER, flag);
		}
    }
    
    public static boolean isDriverFirstUse(Context context) {
		if( context == null) {
			return false;
		} else {
			return getBoolean(context, IS_TRANSFERPHONE_NUMBER, true);
		}
    }

}
