package com.tool.cleaner.util;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application, so code without an activity can reach a context.
 */
public class UtilContext {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        return sApplication;
    }
}
