/*
 * Loads the animation resource with the view's own context and starts it on that view immediately.
 */
package com.tool.cleaner.util;

import android.view.View;
import android.view.animation.AnimationUtils;

public class AnimationUtil {

    public static void startAni(View view, int animRes) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animRes));
    }
}
