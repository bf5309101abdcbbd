package com.qq.e.ads.interstitial3;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import standin.StandIn;

/**
 * Stand-in for GDT's ad SDK (com.qq.e), not the real library: only the members the app calls.
 * An express interstitial, full or half screen: a load answers later with onAdLoaded and
 * onVideoCached (or onError for an empty position id); a loaded ad is VALID until shown once.
 */
public class ExpressInterstitialAD {
    private final String mPosId;
    private final ExpressInterstitialAdListener mListener;
    private VideoAdValidity mValidity = VideoAdValidity.OVERDUE;

    public ExpressInterstitialAD(Context context, String posId, ExpressInterstitialAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadFullScreenAD() {
        load();
    }

    public void loadHalfScreenAD() {
        load();
    }

    private void load() {
        StandIn.answer(mPosId, () -> {
            mValidity = VideoAdValidity.VALID;
            mListener.onAdLoaded();
            mListener.onVideoCached();
        }, () -> mListener.onError(AdError.noAd()));
    }

    public VideoAdValidity checkValidity() {
        return mValidity;
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    public void showHalfScreenAD(Activity activity) {
        show();
    }

    private void show() {
        mValidity = VideoAdValidity.SHOWED;
        StandIn.later(() -> {
            mListener.onShow();
            mListener.onExpose();
        });
    }

    public int getVideoDuration() {
        return 0;
    }

    public String getECPMLevel() {
        return "0";
    }

    public void destroy() {
        mValidity = VideoAdValidity.OVERDUE;
    }
}
