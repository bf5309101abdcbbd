package com.qq.e.ads.interstitial3;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for GDT's ad SDK (com.qq.e), not the real library: only the members the app calls.
 */
public interface ExpressInterstitialAdListener {
    void onAdLoaded();

    void onVideoCached();

    void onShow();

    void onExpose();

    void onClick();

    void onVideoComplete();

    void onClose();

    void onError(AdError error);
}
