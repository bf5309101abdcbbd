/*
 * Each call looks the file up through UtilContext, so UtilContext.init must have run before any
 * read or write.
 */
package com.tool.cleaner.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's values, all in one SharedPreferences file.
 */
public class SPUtils {
    private static final String FILE_NAME = "cleaner_sp";

    private static SharedPreferences sp() {
        return UtilContext.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk later, so a following get already sees
        // the value.
        sp().edit().putString(key, value).apply();
    }

    /**
     * Throws ClassCastException when the key holds a value of another type.
     */
    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
