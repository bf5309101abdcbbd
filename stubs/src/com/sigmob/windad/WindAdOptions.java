package com.sigmob.windad;

/**
 * Stand-in for SigMob's ad SDK (com.sigmob.windad), not the real library: only the members the app
 * calls.
 */
public class WindAdOptions {
    private final String mAppId;

    public WindAdOptions(String appId, String appKey, boolean usePersonalizedAdvertising) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }
}
