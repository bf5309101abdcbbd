/*
 * Loads one native express ad and places its rendered view into a caller-supplied container, as a
 * link in a fallback chain of SubTrigger objects. load() sends the request, and the SDK answers
 * through onLoadSuccess or onNoAD on this object. onLoadSuccess keeps the first ad, wires its
 * listeners and, in loadAndShow mode, calls show() at once. show() starts rendering, and the view
 * is added to the container only in onRenderSuccess. When the ad is closed its data is destroyed
 * and the field cleared, so a later show() falls down the chain until a new load succeeds.
 */
package com.tool.cleaner.ad.gdt;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.comm.util.AdError;
import com.tool.cleaner.ad.ADCall;
import com.tool.cleaner.ad.ReportUtil;
import com.tool.cleaner.ad.SubTrigger;
import com.tool.cleaner.ad.gdt.config.GDTPosID;
import com.tool.cleaner.util.UtilContext;

import java.util.List;

/**
 * 信息流广告
 */
public class GDTNewsFlow2Trigger implements SubTrigger, NativeExpressAD2.AdLoadListener {

    private static String TAG = GDTNewsFlow2Trigger.class.getSimpleName();
    private NativeExpressAD2 mNativeExpressAD2;
    /**
     * The ad from the last successful load. It is null before any load and after the ad is closed,
     * and show() uses that to choose between rendering and fallback.
     */
    private NativeExpressADData2 mNativeExpressADData2;
    private Activity mAct;
    private SubTrigger nextSubTrigger;
    private ADCall.ADCallBack mAdCallBack;
    private boolean isLoadAndShow = false;
    /**
     * Receives the rendered ad view. It is emptied on a new load, on render success and on close.
     */
    private ViewGroup mAdContainer;

    public GDTNewsFlow2Trigger(Activity context, ViewGroup adContainer) {
        mAct = context;
        // This object is the load listener, so onLoadSuccess and onNoAD below receive the results.
        mNativeExpressAD2 = new NativeExpressAD2(context, "YOUR_GDT_NATIVE_POS_ID", this);
        mAdContainer = adContainer;
    }

    @Override
    public void load() {
        isLoadAndShow = false;
        mNativeExpressAD2.setAdSize(GDTPosID.NEW_FLOW_WITH, 0);
        // Asks for a single ad. prepareAdData reads only the first element of the list anyway.
        mNativeExpressAD2.loadAd(1);
    }

    @Override
    public void show() {
        if (mNativeExpressADData2 != null) {
            // Rendering is asynchronous. The view is attached later in onRenderSuccess, and
            // onRenderFail only logs.
            mNativeExpressADData2.render();
            // SHOW_SUC is reported as soon as rendering starts, before the render result is known.
            mAdCallBack.onShow(ADCall.SHOW_SUC);
        } else {
            if (nextSubTrigger != null) {
                nextSubTrigger.show();
            } else {
                mAdCallBack.onShow(ADCall.SHOW_FAIL);
            }
        }
    }

    @Override
    public void loadAndShow() {
        // Set after load(), which clears it; the SDK answers later, so the answer sees it set.
        load();
        isLoadAndShow = true;
    }

    @Override
    public void setNextSubTrigger(SubTrigger nextSubTrigger) {
        this.nextSubTrigger = nextSubTrigger;
    }

    @Override
    public SubTrigger getNextSubTrigger() {
        return nextSubTrigger;
    }

    @Override
    public void setADCallBack(ADCall.ADCallBack mAdCallBack) {
        this.mAdCallBack = mAdCallBack;
    }

    @Override
    public void destroy() {
        // Only a loaded ad is destroyed. Before any load, or after a close, the field is null.
        if (mNativeExpressADData2 != null) {
            mNativeExpressADData2.destroy();
        }
        if (nextSubTrigger != null) {
            nextSubTrigger.destroy();
        }
    }

    @Override
    public void onLoadSuccess(List<NativeExpressADData2> adList) {
        Log.i(TAG, "onLoadSuccess: size " + adList.size());
        // In loadAndShow mode prepareAdData shows, and so renders, the new ad.
        prepareAdData(adList);
    }

    private void prepareAdData(List<NativeExpressADData2> adList) {
        // An empty list changes nothing: the previous ad and container stay as they were, and no
        // callback fires.
        if (adList.size() > 0) {
            // Clears the old ad's view before the new ad replaces the field.
            mAdContainer.removeAllViews();
            mNativeExpressADData2 = adList.get(0);
            Log.i(TAG, "renderAd: "
                    + "  eCPM level = " + mNativeExpressADData2.getECPMLevel()
                    + "  Video duration: " + mNativeExpressADData2.getVideoDuration());
            // These listeners read the field on each call, not the ad captured here, so they act
            // on whatever ad is current.
            mNativeExpressADData2.setAdEventListener(new AdEventListener() {
                @Override
                public void onClick() {
                    Log.i(TAG, "onClick: " + String.valueOf(mNativeExpressADData2));
                    // Each click is reported to ReportUtil tagged as GDT.
                    ReportUtil.clickNewFlow(ReportUtil.UNION_TYPE.UNION_GDT);
                }

                @Override
                public void onExposed() {
                    Log.i(TAG, "onImpression: " + String.valueOf(mNativeExpressADData2));
                }

                @Override
                public void onRenderSuccess() {
                    Log.i(TAG, "onRenderSuccess: " + String.valueOf(mNativeExpressADData2));
                    // Emptying first keeps exactly one ad view in the container, even if rendering
                    // runs more than once.
                    mAdContainer.removeAllViews();
                    if (mNativeExpressADData2.getAdView() != null) {
                        mAdContainer.addView(mNativeExpressADData2.getAdView());
                    }
                }

                @Override
                public void onRenderFail() {
                    Log.i(TAG, "onRenderFail: " + String.valueOf(mNativeExpressADData2));
                }

                @Override
                public void onAdClosed() {
                    Log.i(TAG, "onAdClosed: " + String.valueOf(mNativeExpressADData2));
                    // Removes the view, destroys the ad and nulls the field in that order. Until
                    // the next load, show() then falls through to the next trigger.
                    mAdContainer.removeAllViews();
                    mNativeExpressADData2.destroy();
                    mNativeExpressADData2 = null;
                }
            });
            mNativeExpressADData2.setMediaListener(new MediaEventListener() {
                @Override
                public void onVideoCache() {
                    Log.i(TAG, "onVideoCache: " + String.valueOf(mNativeExpressADData2));
                }

                @Override
                public void onVideoStart() {
                    Log.i(TAG, "onVideoStart: " + String.valueOf(mNativeExpressADData2));
                }

                @Override
                public void onVideoResume() {
                    Log.i(TAG, "onVideoResume: " + String.valueOf(mNativeExpressADData2));
                }

                @Override
                public void onVideoPause() {
                    Log.i(TAG, "onVideoPause: " + String.valueOf(mNativeExpressADData2));
                }

                @Override
                public void onVideoComplete() {
                    Log.i(TAG, "onVideoComplete: " + String.valueOf(mNativeExpressADData2));
                }

                @Override
                public void onVideoError() {
                    Log.i(TAG, "onVideoError: " + String.valueOf(mNativeExpressADData2));
                }
            });
            // A plain load stops here, and the caller must call show() later.
            if (isLoadAndShow) {
                show();
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        String msg = String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        Log.i(TAG, "onNoAD: " + msg);
        // Shows the SDK error message to the user through the application context.
        Toast.makeText(UtilContext.getContext(), msg, Toast.LENGTH_SHORT).show();
        // Falls back to the next trigger in the same mode. The last trigger reports SHOW_FAIL for
        // loadAndShow and LOAD_FAIL for a plain load.
        if (nextSubTrigger != null) {
            if (isLoadAndShow) {
                nextSubTrigger.loadAndShow();
            } else {
                nextSubTrigger.load();
            }
        } else if (mAdCallBack != null) {
            if (isLoadAndShow) {
                mAdCallBack.onShow(ADCall.SHOW_FAIL);
            } else {
                mAdCallBack.onLoad(ADCall.LOAD_FAIL);
            }
        }
    }
}
