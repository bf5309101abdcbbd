/*
 * Loads up to five native express ads from the SDK, renders them one at a time, and hands the
 * caller the ones that render as CommonFeedItem entries of type 1. getFeedAds stores the callback
 * and then starts the load. The load listener starts a recursive chain in processAdData. Each ad's
 * render-success or render-fail callback advances one shared iterator, so rendering runs strictly
 * one after another. When the iterator runs out, the collected list is delivered once through
 * onLoadSuc, while a no-ad answer is only logged.
 */
package com.tool.cleaner.ad.gdt;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.comm.util.AdError;
import com.tool.cleaner.ad.FeedADTrigger;
import com.tool.cleaner.ad.gdt.config.GDTPosID;
import com.tool.cleaner.business.CommonFeedItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GDTFeed2Trigger {

    private String TAG = "GDTFeed2Trigger";

    /**
     * Number of ads asked for on each loadAd call in getFeedAds.
     */
    private static int AD_COUNT = 5 ;
    private Activity mAct ;
    /**
     * Assigned by getFeedAds before loadAd, and read once rendering of the batch ends.
     */
    private FeedADTrigger.LoadFeedCallBack mCallBack ;

    private NativeExpressAD2 mNativeExpressAD2 ;

    public GDTFeed2Trigger(Activity act){
        this.mAct = act ;
        // The listener field is declared below, but field initializers run before the constructor
        // body, so it is already set here.
        mNativeExpressAD2 = new NativeExpressAD2(act, GDTPosID.FEED2_POS_ID, mAdLoadListener);
    }

    private NativeExpressAD2.AdLoadListener mAdLoadListener = new NativeExpressAD2.AdLoadListener() {
        @Override
        public void onLoadSuccess(List<NativeExpressADData2> list) {
            ArrayList<CommonFeedItem> backList = new ArrayList<>() ;
            // Each load gets a new list, which the iterator and every render callback of this
            // batch share. Example: if three ads arrive and the second fails to render, a list of
            // two items is delivered.
            processAdData(list.iterator(),backList);
        }

        @Override
        public void onNoAD(AdError adError) {
            // Only logs; mCallBack is not called on this path.
            Log.i(TAG, String.format("onNoAD: error code : %d, error msg %s",adError.getErrorCode(),adError.getErrorMsg())) ;
        }
    };

    /**
     * Wraps every ad, without rendering, as type-1 items and delivers them in a single onLoadSuc
     * call.
     */
    private void renderOutSide(List<NativeExpressADData2> list){
        List<CommonFeedItem> backList = new ArrayList() ;
        for (NativeExpressADData2 nad: list) {
            CommonFeedItem item = new CommonFeedItem() ;
            item.type = 1;
            item.innerObject = nad ;
            backList.add(item) ;
        }
        mCallBack.onLoadSuc(backList);
    }

    // 逐个渲染广告，渲染结束后再处理下一个，全部处理完回调结果
    private void processAdData(final Iterator<NativeExpressADData2> iterator ,final List<CommonFeedItem> backList){

        // An empty list from the SDK goes straight to the else branch and delivers an empty
        // backList.
        if (iterator.hasNext()) {
            final NativeExpressADData2 data = iterator.next() ;
            data.setAdEventListener(new AdEventListener() {
                @Override
                public void onClick() {
                    Log.i(TAG, "onClick, position:" + data);
                }

                @Override
                public void onExposed() {
                    Log.i(TAG, "onImpression, position:" + data);
                }

                @Override
                public void onRenderSuccess() {
                    Log.i(TAG, "onRenderSuccess, :" + data);
                    CommonFeedItem item = new CommonFeedItem() ;
                    item.type = 1;
                    item.innerObject = data ;
                    backList.add(item) ;
                    // Recursion happens only after the item is added, so items keep the order in
                    // which the SDK returned the ads.
                    processAdData(iterator,backList);
                }

                @Override
                public void onRenderFail() {
                    Log.i(TAG, "onRenderFail");
                    // A failed render is dropped, but the chain still advances so the remaining
                    // ads get rendered.
                    processAdData(iterator,backList);
                }

                @Override
                public void onAdClosed() {
                    // Releases this ad's resources once the user closes it.
                    data.destroy();
                    Log.i(TAG, "onAdClosed");
                }
            });
            data.setMediaListener(new MediaEventListener() {
                @Override
                public void onVideoCache() {
                    Log.i(TAG, "onVideoCache, :");
                }

                @Override
                public void onVideoStart() {
                    Log.i(TAG, "onVideoStart");
                }

                @Override
                public void onVideoResume() {
                    Log.i(TAG, "onVideoResume");
                }

                @Override
                public void onVideoPause() {
                    Log.i(TAG, "onVideoPause, position");
                }

                @Override
                public void onVideoComplete() {
                    Log.i(TAG, "onVideoComplete, position:");
                }

                @Override
                public void onVideoError() {
                    Log.i(TAG, "onVideoError, position:");
                }
            });
            Log.i(TAG, data + "  eCPM level = " + data.getECPMLevel() + "  Video duration: " + data.getVideoDuration());
            // render() returns before the outcome is known, and the chain resumes only from
            // onRenderSuccess or onRenderFail.
            data.render();
        } else {
            mCallBack.onLoadSuc(backList) ;
        }
    }

    public void destory(){

    }
    public void getFeedAds(FeedADTrigger.LoadFeedCallBack callBack){
        this.mCallBack = callBack ;
        // The callback is assigned first because the load listener's answer reads mCallBack.
        mNativeExpressAD2.loadAd(AD_COUNT);
    }
}
