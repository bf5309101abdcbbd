package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

/**
 * Stand-in for GDT's ad SDK (com.qq.e), not the real library: only the members the app calls.
 * A full-screen interstitial: a load answers later with onADReceive and onVideoCached (or onNoAD for
 * an empty position id); a loaded ad shows once.
 */
public class UnifiedInterstitialAD {
    private final String mPosId;
    private final UnifiedInterstitialADListener mListener;
    private boolean mValid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadFullScreenAD() {
        StandIn.answer(mPosId, () -> {
            mValid = true;
            mListener.onADReceive();
            mListener.onVideoCached();
        }, () -> mListener.onNoAD(AdError.noAd()));
    }

    public boolean isValid() {
        return mValid;
    }

    public void showFullScreenAD(Activity activity) {
        mValid = false;
        StandIn.later(() -> {
            mListener.onADOpened();
            mListener.onADExposure();
        });
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public String getECPMLevel() {
        return "0";
    }

    public Map<String, Object> getExt() {
        return new HashMap<>();
    }

    public void destroy() {
        mValid = false;
    }
}
