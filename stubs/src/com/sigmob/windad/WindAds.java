package com.sigmob.windad;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for SigMob's ad SDK (com.sigmob.windad), not the real library: only the members the app
 * calls.
 */
public class WindAds {
    private static final WindAds SHARED = new WindAds();

    public static WindAds sharedAds() {
        return SHARED;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        Log.i("WindAds", "started for app " + options.getAppId());
        return true;
    }
}
