package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for ByteDance's ad SDK (com.bytedance.sdk.openadsdk), not the real library: only the
 * members the app calls.
 */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
