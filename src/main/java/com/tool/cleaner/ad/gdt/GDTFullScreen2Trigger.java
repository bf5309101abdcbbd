/*
 * Wraps an SDK express interstitial as one node in a chain of SubTrigger fallbacks. load requests
 * a full-screen ad. loadAndShow does the same but marks the request, so that onAdLoaded shows the
 * ad at once. A load error passes the same kind of request, load or loadAndShow, to the next node,
 * or reports LOAD_FAIL when this is the last node. show falls through to the next node's show in
 * the same way. destroy releases this ad and then, recursively, every node after it.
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

public class GDTFullScreen2Trigger implements SubTrigger {

    private static String TAG = "GDTFullScreen2Trigger" ;
    /**
     * True only for a request started by loadAndShow. load() clears it, so an ad from a plain load
     * waits for an explicit show().
     */
    private boolean isLoadAndShow = false ;
    private ADCall.ADCallBack mAdCallBack ;
    private Activity mAct ;
    private ExpressInterstitialAD mExpressInterstitialAD ;
    /**
     * The fallback node tried after this one; null marks the end of the chain.
     */
    private SubTrigger nextSubTrigger;
    
    public GDTFullScreen2Trigger(Activity act){
        this.mAct = act ;
        mExpressInterstitialAD = new ExpressInterstitialAD(act,"YOUR_GDT_INTERSTITIAL_POS_ID",mExpressInterstitialAdListener) ;
    }

    @Override
    public void load() {
        isLoadAndShow = false ;
        mExpressInterstitialAD.loadFullScreenAD() ;
    }

    @Override
    public void show() {
        VideoAdValidity videoAdValidity = mExpressInterstitialAD.checkValidity() ;
        // Showing goes ahead when the ad is VALID or NONE_CACHE (video not cached yet). Any other
        // state hands off to the next node's show, or reports SHOW_FAIL at the end of the chain. A
        // successful show reports SHOW_SUC from the listener's onShow.
        if (videoAdValidity != VideoAdValidity.VALID && videoAdValidity != VideoAdValidity.NONE_CACHE){
            if (nextSubTrigger != null){
                nextSubTrigger.show();
            }else if (mAdCallBack != null){
                mAdCallBack.onShow(ADCall.SHOW_FAIL);
            }
        }else{
            mExpressInterstitialAD.showFullScreenAD(mAct);
        }
    }

    @Override
    public void loadAndShow() {
        // Set after load(), which clears it; the SDK answers later, so the answer sees it set.
        load();
        isLoadAndShow = true ;
    }

    @Override
    public void setNextSubTrigger(SubTrigger subTrigger) {
        nextSubTrigger = subTrigger ;
    }

    @Override
    public SubTrigger getNextSubTrigger() {
        return nextSubTrigger;
    }

    @Override
    public void setADCallBack(ADCall.ADCallBack callBack) {
        mAdCallBack = callBack ;
    }

    @Override
    public void destroy() {
        mExpressInterstitialAD.destroy();
        // Destruction recurses down the rest of the chain, so one call on the first node releases
        // every node.
        if (nextSubTrigger != null){
            nextSubTrigger.destroy();
        }
    }

    ExpressInterstitialAdListener mExpressInterstitialAdListener = new ExpressInterstitialAdListener() {
        @Override
        public void onAdLoaded() {
            Log.i(TAG, "onAdLoaded: "
                    + "VideoDuration "
                    + mExpressInterstitialAD.getVideoDuration()
                    + ", "
                    + "ECPMLevel "
                    + mExpressInterstitialAD.getECPMLevel());
            // After a plain load, nothing is shown here and no load result is reported; the caller
            // must call show() itself.
            if (isLoadAndShow){
                show();
            }
        }

        @Override
        public void onVideoCached() {
            Log.i(TAG, "onVideoCached: ");
        }

        @Override public void onShow() {
            Log.i(TAG, "onShow: ");
            if (mAdCallBack != null){
                mAdCallBack.onShow(ADCall.SHOW_SUC);
            }
        }

        @Override public void onExpose() {
            Log.i(TAG, "onExpose: ");
        }

        @Override public void onClick() {
            Log.i(TAG, "onClick: ");
        }

        @Override public void onVideoComplete() {
            Log.i(TAG, "onVideoComplete: ");
        }

        @Override public void onClose() {
            Log.i(TAG, "onClose: ");
        }

        @Override
        public void onError(AdError error) {
            Log.i(TAG, "onError: code = "
                    + error.getErrorCode()
                    + " msg = "
                    + error.getErrorMsg());
            // The fallback keeps the request type, so a failed loadAndShow becomes loadAndShow on
            // the next node, and a failed load becomes load.
            if (nextSubTrigger != null){
                if (isLoadAndShow) {
                    nextSubTrigger.loadAndShow();
                }else{
                    nextSubTrigger.load();
                }
            }else{
                // Only the last node reports LOAD_FAIL, so a chain that fails everywhere gives the
                // caller one failure.
                if (mAdCallBack != null){
                    mAdCallBack.onLoad(ADCall.LOAD_FAIL);
                }
            }
        }
    };
}
