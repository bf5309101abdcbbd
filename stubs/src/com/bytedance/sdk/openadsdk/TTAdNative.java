package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for ByteDance's ad SDK (com.bytedance.sdk.openadsdk), not the real library: only the
 * members the app calls. Loads answer later on the main looper: an empty code id gets onError (no
 * ad), any other id gets placeholder ads.
 */
public class TTAdNative {
    public static final int ERROR_NO_AD = 20001;

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        // Ignores timeout, which the real SDK uses as its wait limit; here only an empty code id
        // decides the outcome.
        StandIn.answer(slot.getCodeId(),
                () -> listener.onSplashAdLoad(new TTSplashAd(StandIn.adView(mContext, Color.rgb(0x3F, 0x51, 0xB5)))),
                () -> listener.onError(ERROR_NO_AD, "no ad"));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        StandIn.answer(slot.getCodeId(),
                () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()),
                () -> listener.onError(ERROR_NO_AD, "no ad"));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        // Gives the same placeholders as feed express loads, unlike the real SDK's interstitial
        // request.
        loadNativeExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        StandIn.answer(slot.getCodeId(), () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTNativeExpressAd(StandIn.adView(mContext, Color.rgb(0x00, 0x89, 0x7B)),
                        slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight()));
            }
            listener.onNativeExpressAdLoad(ads);
        }, () -> listener.onError(ERROR_NO_AD, "no ad"));
    }
}
