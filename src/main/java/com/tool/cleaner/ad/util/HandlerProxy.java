package com.tool.cleaner.ad.util;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Wraps the handler of a toast's inner window on Android 7.1, where a toast whose window token has
 * expired throws BadTokenException from that handler and takes the app down.
 */
public class HandlerProxy extends Handler {
    private final Handler mHandler;

    private HandlerProxy(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            mHandler.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            Log.w("HandlerProxy", "toast window gone", e);
        }
    }

    public static void hookToast(Toast toast) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            handlerField.set(tn, new HandlerProxy((Handler) handlerField.get(tn)));
        } catch (ReflectiveOperationException e) {
            Log.w("HandlerProxy", "toast not hooked", e);
        }
    }
}
