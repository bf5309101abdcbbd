/*
 * Loads one interstitial express ad, renders it, and counts it as loaded only once rendering
 * succeeds. At that point LOAD_SUC is reported, and in loadAndShow mode the ad is shown. mRendered
 * gates show: a show before rendering has finished, or a second show of the same ad, is passed
 * down the chain. SHOW_SUC comes from the SDK's onAdShow, not from show itself.
 */
package com.tool.cleaner.ad.bytedance;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tool.cleaner.ad.ADCall;
import com.tool.cleaner.ad.ReportUtil;
import com.tool.cleaner.ad.bytedance.config.ByteDanceCodeId;

import java.util.List;

/**
 * ByteDance interstitial (express) node of a fallback chain. An ad is ready to show once it has
 * rendered.
 */
public class ByteDanceInteractionTrigger extends ByteDanceSubTrigger {
    private static final String TAG = "ByteDanceInteraction";
    private TTNativeExpressAd mAd;
    private boolean mRendered = false;

    public ByteDanceInteractionTrigger(Activity act) {
        super(act);
    }

    @Override
    protected void request() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ByteDanceCodeId.InteractionExpressID)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ByteDanceCodeId.InteractionExpressIDWith, ByteDanceCodeId.InteractionExpressIDHeight)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "onError: " + code + " " + message);
                handOnLoad();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used, matching the count of 1 requested. mRendered is reset
                // so this new ad cannot be shown before its own render succeeds.
                mAd = ads.get(0);
                mRendered = false;
                mAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        ReportUtil.clickInteraction(ReportUtil.UNION_TYPE.UNION_BYTE_DANCE);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        report(true, ADCall.SHOW_SUC);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        mRendered = true;
                        // LOAD_SUC waits for rendering, so a listener hearing it knows show will
                        // display the ad rather than pass it on.
                        report(false, ADCall.LOAD_SUC);
                        if (isLoadAndShow) {
                            show();
                        }
                    }
                });
                mAd.render();
            }
        });
    }

    @Override
    public void show() {
        if (mAd == null || !mRendered) {
            handOnShow();
            return;
        }
        // Reset before showing, so a repeated show of the same ad goes to handOnShow instead of
        // showing it again.
        mRendered = false;
        mAd.showInteractionExpressAd(mAct);
    }

    @Override
    public void destroy() {
        // Releases the held ad; super.destroy then carries the destroy down the rest of the chain.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        super.destroy();
    }
}
