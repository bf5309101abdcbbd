/*
 * Shows a short toast through the application context, so UtilContext.init must have run first.
 */
package com.tool.cleaner.util;

import android.widget.Toast;

public class ToasterManager {

    public static void showToast(String message) {
        Toast.makeText(UtilContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
