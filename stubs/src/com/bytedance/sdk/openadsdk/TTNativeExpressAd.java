package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import standin.StandIn;

/**
 * Stand-in for ByteDance's ad SDK (com.bytedance.sdk.openadsdk), not the real library: only the
 * members the app calls. An express (template) ad whose rendered view is a placeholder.
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);
    }

    private final View mView;
    private final float mWidth;
    private final float mHeight;
    private ExpressAdInteractionListener mListener;

    TTNativeExpressAd(View view, float width, float height) {
        mView = view;
        mWidth = width;
        mHeight = height;
        mView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClicked(v, 0);
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void render() {
        // Always reports success with the AdSlot's accepted size; the real SDK can also fail to
        // render.
        StandIn.later(() -> {
            if (mListener != null) {
                mListener.onRenderSuccess(mView, mWidth, mHeight);
            }
        });
    }

    public View getExpressAdView() {
        return mView;
    }

    /**
     * Only reports onAdShow; the real SDK shows the ad as a popup.
     */
    public void showInteractionExpressAd(Activity activity) {
        StandIn.later(() -> {
            if (mListener != null) {
                mListener.onAdShow(mView, 0);
            }
        });
    }

    public void destroy() {
        mListener = null;
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
