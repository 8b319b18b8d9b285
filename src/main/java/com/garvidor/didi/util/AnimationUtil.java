/*
 * Static view-animation helper offering a shake call on a container view.
 */
package com.garvidor.didi.util;

import android.view.View;

public class AnimationUtil {
    public AnimationUtil() {
    }

    public static void shake(View container) {
    }
}
