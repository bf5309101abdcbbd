package com.sigmob.windad.Splash;

import java.util.Map;

/**
 * Stand-in for SigMob's ad SDK (com.sigmob.windad), not the real library: only the members the app
 * calls.
 */
public class WindSplashAdRequest {
    private final String mPlacementId;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        mPlacementId = placementId;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
    }

    public void setFetchDelay(int seconds) {
    }
}
