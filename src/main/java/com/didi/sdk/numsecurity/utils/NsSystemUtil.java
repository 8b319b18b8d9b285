package com.didi.sdk.numsecurity.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class NsSystemUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
