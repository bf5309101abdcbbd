package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for ByteDance's ad SDK (com.bytedance.sdk.openadsdk), not the real library: only the
 * members the app calls. The entry point to the ad manager.
 */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
