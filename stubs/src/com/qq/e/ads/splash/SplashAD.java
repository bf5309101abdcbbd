package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

/**
 * Stand-in for GDT's ad SDK (com.qq.e), not the real library: only the members the app calls.
 * A fetch answers later with onADLoaded, or onNoAD for an empty position id. A shown placeholder
 * ends itself with onADDismissed after StandIn.SPLASH_MILLIS; a tap on it is a click.
 */
public class SplashAD {
    private final Activity mActivity;
    private final String mPosId;
    private final SplashADListener mListener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        mActivity = activity;
        mPosId = posId;
        mListener = listener;
    }

    public void fetchAdOnly() {
        StandIn.answer(mPosId, () -> mListener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000),
                () -> mListener.onNoAD(AdError.noAd()));
    }

    public void showAd(ViewGroup container) {
        View view = StandIn.adView(mActivity, Color.rgb(0x1E, 0x88, 0xE5));
        view.setOnClickListener(v -> mListener.onADClicked());
        container.addView(view);
        StandIn.later(() -> {
            mListener.onADPresent();
            mListener.onADExposure();
        });
        StandIn.later(mListener::onADDismissed, StandIn.SPLASH_MILLIS);
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public String getECPMLevel() {
        return "0";
    }

    public Map<String, Object> getExt() {
        return new HashMap<>();
    }
}
