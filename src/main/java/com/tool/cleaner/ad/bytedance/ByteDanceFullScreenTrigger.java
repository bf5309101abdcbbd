/*
 * Loads one full-screen video into mAd and shows it on mAct, either when show is called or
 * straight after loading in loadAndShow mode. A load error passes the request to the next node
 * through handOnLoad. Calling show with nothing loaded passes the show on through handOnShow.
 */
package com.tool.cleaner.ad.bytedance;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.tool.cleaner.ad.ADCall;
import com.tool.cleaner.ad.bytedance.config.ByteDanceCodeId;

/**
 * ByteDance full-screen video node of a fallback chain.
 */
public class ByteDanceFullScreenTrigger extends ByteDanceSubTrigger {
    private static final String TAG = "ByteDanceFullScreen";
    private TTFullScreenVideoAd mAd;

    public ByteDanceFullScreenTrigger(Activity act) {
        super(act);
    }

    @Override
    protected void request() {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(ByteDanceCodeId.VerticalCodeId).build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "onError: " + code + " " + message);
                handOnLoad();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mAd = ad;
                // LOAD_SUC is reported in both modes; in loadAndShow mode it goes out before the
                // show starts.
                report(false, ADCall.LOAD_SUC);
                if (isLoadAndShow) {
                    show();
                }
            }
        });
    }

    /**
     * An ad shows once; SHOW_SUC is reported when it is on screen.
     */
    @Override
    public void show() {
        if (mAd == null) {
            handOnShow();
            return;
        }
        mAd.setFullScreenVideoAdInteractionListener(() -> report(true, ADCall.SHOW_SUC));
        mAd.showFullScreenVideoAd(mAct);
        // Cleared as soon as the show starts, so a second show without a new load falls through to
        // handOnShow.
        mAd = null;
    }

    @Override
    public void destroy() {
        mAd = null;
        super.destroy();
    }
}
