package com.tool.cleaner.ad.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * A Toast whose show never crashes the app when the window it needs is already gone.
 */
public class SafeToast extends Toast {

    public SafeToast(Context context) {
        super(context);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (RuntimeException e) {
            Log.w("SafeToast", "toast not shown", e);
        }
    }
}
