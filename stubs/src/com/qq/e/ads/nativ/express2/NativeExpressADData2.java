package com.qq.e.ads.nativ.express2;

import android.view.View;
import android.view.ViewGroup;

import standin.StandIn;

/**
 * Stand-in for GDT's ad SDK (com.qq.e), not the real library: only the members the app calls.
 * One express ad whose rendered view is a placeholder; a tap on it is a click.
 */
public class NativeExpressADData2 {
    private final View mView;
    private AdEventListener mListener;

    NativeExpressADData2(View view) {
        mView = view;
        mView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick();
            }
        });
    }

    public void setAdEventListener(AdEventListener listener) {
        mListener = listener;
    }

    public void setMediaListener(MediaEventListener listener) {
    }

    public void render() {
        StandIn.later(() -> {
            if (mListener != null) {
                mListener.onRenderSuccess();
                mListener.onExposed();
            }
        });
    }

    public View getAdView() {
        return mView;
    }

    public String getECPMLevel() {
        return "0";
    }

    public int getVideoDuration() {
        return 0;
    }

    public void destroy() {
        mListener = null;
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
