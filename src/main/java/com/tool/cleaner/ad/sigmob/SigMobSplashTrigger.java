/*
 * Shows a SigMob splash ad as one link in a chain of splash triggers. The constructor starts the
 * SigMob SDK, loadSplashAd requests the ad and shows it in the given container, and the SDK
 * listener decides what happens next. A successful load reports SHOW_SUC to the optional
 * ADCallBack. A failed load hands over to the trigger set through setNextSubTrigger; at the end of
 * the chain it clears the container, posts GoMainBean on the EventBus and reports SHOW_FAIL.
 * Closing the ad also clears the container and posts GoMainBean.
 */
package com.tool.cleaner.ad.sigmob;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.tool.cleaner.ad.ADCall;
import com.tool.cleaner.ad.SplashTrigger;
import com.tool.cleaner.ad.sigmob.config.SigMobPosID;
import com.tool.cleaner.bean.GoMainBean;

import org.greenrobot.eventbus.EventBus;

public class SigMobSplashTrigger implements SplashTrigger.SubSplashTrigger {
    /**
     * Next trigger to try when this one fails to load; null marks the end of the chain.
     */
    SplashTrigger.SubSplashTrigger nextSubSplashTrigger;

    private static String TAG = "SigMobSplashTrigger";
    /**
     * Passed to setFetchDelay on every request.
     */
    private static final int AD_TIME_OUT = 3;
    private ViewGroup mSplashContainer;

    /**
     * 是否可以直接跳转.
     * 第一次调用 jumpWhenCanClick 只置为 true，之后的调用才跳转到主页
     */
    public boolean canJumpImmediately = false;
    private Activity mAct;
    private ADCall.ADCallBack mAdCallBack;

    private WindAds ads;
    private WindSplashAD mWindSplashAD;

    /**
     * Callbacks from the SigMob SDK. The load, failure and close callbacks affect the flow; the
     * others just log.
     */
    private WindSplashADListener windSplashADListener = new WindSplashADListener() {

        @Override
        public void onSplashAdSuccessPresent() {
            Log.d(TAG, "onSplashAdSuccessPresent:");
        }

        @Override
        public void onSplashAdSuccessLoad() {
            Log.d(TAG, "onSplashAdSuccessLoad:");
            if (mAdCallBack != null) mAdCallBack.onShow(ADCall.SHOW_SUC);
        }

        @Override
        public void onSplashAdFailToLoad(WindAdError error, String str) {
            Log.d(TAG, "onSplashAdFailToLoad:");
            if (nextSubSplashTrigger != null) {
                nextSubSplashTrigger.loadSplashAd();
            } else {
                goToMainActivity();
                if (mAdCallBack != null) mAdCallBack.onShow(ADCall.SHOW_FAIL);
            }

        }

        @Override
        public void onSplashAdClicked() {
            Log.d(TAG, "onSplashAdClicked:");
        }

        @Override
        public void onSplashClosed() {
            Log.d(TAG, "onSplashClosed:");
            // Closing leaves for the main screen, as GDT's dismissal does; SplashActivity itself
            // goes on to the main screen when the user comes back after leaving through the ad.
            goToMainActivity();
        }
    };

    public SigMobSplashTrigger(Activity activity, ViewGroup splashContainer) {
        this.mAct = activity;
        this.mSplashContainer = splashContainer;
        init();
    }

    /**
     * Runs from the constructor, so the shared SDK instance is started before loadSplashAd can be
     * called.
     */
    private void init() {
        ads = WindAds.sharedAds();
        ads.startWithOptions(mAct, new WindAdOptions(SigMobPosID.AppId, SigMobPosID.AppKey, true));
    }

    @Override
    public void setNextSubTrigger(SplashTrigger.SubSplashTrigger trigger) {
        this.nextSubSplashTrigger = trigger;
    }

    @Override
    public SplashTrigger.SubSplashTrigger getNextSubTrigger() {
        return nextSubSplashTrigger;
    }

    @Override
    public void loadSplashAd() {
        // A new WindSplashAD is built on each call, reusing the one listener, so calling again
        // replaces mWindSplashAD.
        WindSplashAdRequest request = new WindSplashAdRequest(SigMobPosID.Splash, SigMobPosID.UserID, null);
        request.setDisableAutoHideAd(false);
        request.setFetchDelay(AD_TIME_OUT);//开屏最长显示时间
        mWindSplashAD = new WindSplashAD(mAct, request, windSplashADListener);
        mWindSplashAD.loadAdAndShow(mSplashContainer);
    }

    private void jumpWhenCanClick() {
        if (canJumpImmediately) {
            goToMainActivity();
        } else {
            canJumpImmediately = true;
        }
    }

    @Override
    public void setADCallBack(ADCall.ADCallBack adCallBack) {
        this.mAdCallBack = adCallBack;
    }

    /**
     * Views are removed before GoMainBean is posted so the ad no longer sits in the container; the
     * navigation itself is left to whatever subscriber handles GoMainBean.
     */
    private void goToMainActivity() {
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        EventBus.getDefault().post(new GoMainBean());
    }
}
