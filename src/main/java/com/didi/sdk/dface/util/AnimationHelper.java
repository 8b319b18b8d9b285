/*
 * Builds view animations, two created in code and two loaded from animation resources by id, and
 * each call returns a new instance.
 */
package com.didi.sdk.dface.util;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import com.didi.sdk.dface.ResourceIds;

public class AnimationHelper {

    public static ScaleAnimation createScaleAnimation() {
        // Grows from nothing to 1.4 times size around the view's centre (pivot 0.5, 0.5) over 700
        // ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.4f, 0, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(700);
        return scaleAnimation;
    }

    public static Animation loadRightInAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.face_plus_rightin);
    }

    public static Animation loadLeftOutAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.face_plus_leftout);
    }

    public static AlphaAnimation createAlphaAnimation() {
        // Fades from fully transparent to opaque over 2000 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(2000);
        return alphaAnimation;
    }
}
