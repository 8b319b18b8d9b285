// Stand-in for the liveness demo's model loader: no model ships with the app.
package com.megvii.demo.util;

import android.app.Activity;

public class i {
    public static byte[] a(Activity activity) {
        return null;
    }
}
