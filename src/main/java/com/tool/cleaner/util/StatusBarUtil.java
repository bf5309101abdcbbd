/*
 * Sets the activity window's status bar colour; Window.setStatusBarColor needs API level 21 or
 * later.
 */
package com.tool.cleaner.util;

import android.app.Activity;

public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
