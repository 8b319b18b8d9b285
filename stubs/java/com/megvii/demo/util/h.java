// Stand-in for the liveness demo's screen helper (display metrics); nothing to set up here.
package com.megvii.demo.util;

import android.app.Activity;

public class h {
    public static void a(Activity activity) {
    }
}
