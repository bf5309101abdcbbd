package com.bytedance.sdk.openadsdk;

import android.view.View;

import standin.StandIn;

/**
 * Stand-in for ByteDance's ad SDK (com.bytedance.sdk.openadsdk), not the real library: only the
 * members the app calls. Once its view is handed out, the placeholder splash shows and ends itself
 * after StandIn.SPLASH_MILLIS.
 */
public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdTimeOver();
    }

    private final View mView;
    private AdInteractionListener mListener;

    TTSplashAd(View view) {
        mView = view;
        mView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClicked(v, 0);
            }
        });
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public View getSplashView() {
        StandIn.later(() -> {
            if (mListener != null) {
                mListener.onAdShow(mView, 0);
            }
        });
        StandIn.later(() -> {
            if (mListener != null) {
                mListener.onAdTimeOver();
            }
        }, StandIn.SPLASH_MILLIS);
        return mView;
    }
}
