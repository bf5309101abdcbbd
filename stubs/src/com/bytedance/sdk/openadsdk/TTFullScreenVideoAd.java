package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for ByteDance's ad SDK (com.bytedance.sdk.openadsdk), not the real library: only the
 * members the app calls. Showing plays no video; it reports the show.
 */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
    }

    private FullScreenVideoAdInteractionListener mListener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        StandIn.later(() -> {
            if (mListener != null) {
                mListener.onAdShow();
            }
        });
    }
}
