/*
 * Loads one express feed ad and, when it is shown, renders it into mAdContainer, replacing
 * whatever the container held. The ad counts as ready as soon as it loads, with no render step
 * first. A successful load reports nothing, so only failures and shows reach the callback.
 */
package com.tool.cleaner.ad.bytedance;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tool.cleaner.ad.ADCall;
import com.tool.cleaner.ad.ReportUtil;
import com.tool.cleaner.ad.bytedance.config.ByteDanceCodeId;

import java.util.List;

/**
 * ByteDance express feed ad rendered into a container, as a node of a fallback chain. As with the
 * GDT news flow, the last node reports SHOW_FAIL when no ad loads for loadAndShow (LOAD_FAIL for a
 * plain load), and a show reports SHOW_SUC when rendering is asked for.
 */
public class ByteDanceNewsFlowTrigger extends ByteDanceSubTrigger {
    private static final String TAG = "ByteDanceNewsFlow";
    /**
     * The view group that the rendered ad is put into. It is supplied by the caller, and its
     * children are cleared on each successful render.
     */
    private final ViewGroup mAdContainer;
    private TTNativeExpressAd mAd;

    public ByteDanceNewsFlowTrigger(Activity act, ViewGroup adContainer) {
        super(act);
        mAdContainer = adContainer;
    }

    @Override
    protected void request() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ByteDanceCodeId.FeedsExpressCodeID)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ByteDanceCodeId.NewsExpressViewWidth, ByteDanceCodeId.NewsExpressViewHeight)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "onError: " + code + " " + message);
                handOnLoad();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used, matching the count of 1 requested.
                mAd = ads.get(0);
                mAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        ReportUtil.clickNewFlow(ReportUtil.UNION_TYPE.UNION_BYTE_DANCE);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Clearing first keeps the container to a single ad view, even when show
                        // renders the ad again.
                        mAdContainer.removeAllViews();
                        mAdContainer.addView(view);
                    }
                });
                // In plain load mode the ad waits in mAd until show is called.
                if (isLoadAndShow) {
                    show();
                }
            }
        });
    }

    @Override
    protected void reportLoadFailure() {
        // Reached from handOnLoad only when this node has no next node, so it reports for the
        // whole chain.
        if (isLoadAndShow) {
            report(true, ADCall.SHOW_FAIL);
        } else {
            super.reportLoadFailure();
        }
    }

    @Override
    public void show() {
        if (mAd == null) {
            handOnShow();
            return;
        }
        // Rendering is asynchronous: the view reaches the container only in onRenderSuccess, after
        // SHOW_SUC has already gone out. Each call renders the same ad again.
        mAd.render();
        report(true, ADCall.SHOW_SUC);
    }

    @Override
    public void destroy() {
        if (mAd != null) {
            // super.destroy then passes the destroy down the chain.
            mAd.destroy();
            mAd = null;
        }
        super.destroy();
    }
}
