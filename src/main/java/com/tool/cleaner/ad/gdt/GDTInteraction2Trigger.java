/*
 * Wraps an SDK half-screen interstitial ad as one link in a fallback chain of SubTrigger objects.
 * load() only requests the ad, while loadAndShow() also shows it as soon as the SDK reports it
 * loaded. Results come back asynchronously through the listener field, which reports success to
 * the shared ADCall.ADCallBack. A load error hands the same request to the next trigger, and a
 * show attempt on an unusable ad also moves down the chain.
 */
package com.tool.cleaner.ad.gdt;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAdListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;
import com.tool.cleaner.ad.ADCall;
import com.tool.cleaner.ad.SubTrigger;

/**
 * 插屏广告
 */
public class GDTInteraction2Trigger implements SubTrigger {

    private static String TAG = GDTInteraction2Trigger.class.getSimpleName();
    private ExpressInterstitialAD mExpressInterstitialAD;
    private Activity mAct;
    /**
     * Next link in the fallback chain. When it is null this trigger is the last one and reports
     * failures itself.
     */
    private SubTrigger nextSubTrigger;
    /**
     * show() uses this without a null check, so it must be set before show() runs.
     */
    private ADCall.ADCallBack mAdCallBack;
    /**
     * Set by loadAndShow() and cleared by load(). While it is set, a successful load shows at once,
     * and a load error passes loadAndShow() down the chain.
     */
    private boolean isLoadAndShow = false;

    public GDTInteraction2Trigger(Activity context) {
        mAct = context;
        // The listener is an instance field initializer, which runs before the constructor body,
        // so it is already non-null when handed to the SDK.
        mExpressInterstitialAD = new ExpressInterstitialAD(context, "YOUR_GDT_INTERSTITIAL_POS_ID", mExpressInterstitialAdListener);
    }

    @Override
    public void load() {
        isLoadAndShow = false;
        // The SDK answers later through onAdLoaded or onError in the listener below.
        mExpressInterstitialAD.loadHalfScreenAD();
    }

    @Override
    public void show() {
        // Only a valid or not-yet-cached ad is shown; otherwise fall through to the next trigger
        if (mExpressInterstitialAD.checkValidity() != VideoAdValidity.VALID
                && mExpressInterstitialAD.checkValidity() != VideoAdValidity.NONE_CACHE) {
            if (nextSubTrigger != null) {
                nextSubTrigger.show();
            } else {
                // End of the chain: nothing is left to try, so failure goes straight to the
                // callback.
                mAdCallBack.onShow(ADCall.SHOW_FAIL);
            }
        } else {
            // Success is not reported here but by the listener's onShow, once the SDK displays the
            // ad.
            mExpressInterstitialAD.showHalfScreenAD(mAct);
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
        mExpressInterstitialAD.destroy();
        // Destruction walks the whole chain, so one call on the head releases every trigger.
        if (nextSubTrigger != null) {
            nextSubTrigger.destroy();
        }
    }


    ExpressInterstitialAdListener mExpressInterstitialAdListener = new ExpressInterstitialAdListener() {
        @Override
        public void onAdLoaded() {
            Log.i(TAG, "onAdLoaded: VideoDuration "
                    + mExpressInterstitialAD.getVideoDuration() + ", ECPMLevel " + mExpressInterstitialAD.getECPMLevel());
            // After a plain load the ad stays cached until the caller invokes show().
            if (isLoadAndShow) {
                show();
            }
        }

        @Override
        public void onVideoCached() {
            Log.i(TAG, "onVideoCached: ");
        }

        @Override
        public void onShow() {
            Log.i(TAG, "onShow: ");
            if (mAdCallBack != null) {
                mAdCallBack.onShow(ADCall.SHOW_SUC);
            }
        }

        @Override
        public void onExpose() {
            Log.i(TAG, "onExpose: ");
        }

        @Override
        public void onClick() {
            Log.i(TAG, "onClick: ");
        }

        @Override
        public void onVideoComplete() {
            Log.i(TAG, "onVideoComplete: ");
        }

        @Override
        public void onClose() {
            Log.i(TAG, "onClose: ");
        }

        @Override
        public void onError(AdError error) {
            Log.i(TAG,
                    String.format("onError: code = %d msg = %s", error.getErrorCode(), error.getErrorMsg()));
            // The request falls back in the same mode. The last trigger reports LOAD_FAIL even in
            // loadAndShow mode.
            if (nextSubTrigger != null) {
                if (isLoadAndShow) {
                    nextSubTrigger.loadAndShow();
                } else {
                    nextSubTrigger.load();
                }
            } else {
                if (mAdCallBack != null) {
                    mAdCallBack.onLoad(ADCall.LOAD_FAIL);
                }
            }
        }
    };
}
