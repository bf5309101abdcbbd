package com.tool.cleaner.js;

import android.app.Activity;

/**
 * The object the app's web pages reach through the JS bridge, bound to the screen that shows them.
 */
public class JsApi {
    private final Activity mActivity;

    public JsApi(Activity activity) {
        mActivity = activity;
    }
}
