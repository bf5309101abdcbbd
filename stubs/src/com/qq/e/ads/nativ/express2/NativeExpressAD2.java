package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.graphics.Color;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for GDT's ad SDK (com.qq.e), not the real library: only the members the app calls.
 * Loads answer later with placeholder ads, or onNoAD for an empty position id.
 */
public class NativeExpressAD2 {

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> ads);

        void onNoAD(AdError error);
    }

    private final Context mContext;
    private final String mPosId;
    private final AdLoadListener mListener;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        mContext = context;
        mPosId = posId;
        mListener = listener;
    }

    public void setAdSize(int width, int height) {
    }

    public void loadAd(int count) {
        StandIn.answer(mPosId, () -> {
            List<NativeExpressADData2> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeExpressADData2(StandIn.adView(mContext, Color.rgb(0x6D, 0x4C, 0x41))));
            }
            mListener.onLoadSuccess(ads);
        }, () -> mListener.onNoAD(AdError.noAd()));
    }
}
