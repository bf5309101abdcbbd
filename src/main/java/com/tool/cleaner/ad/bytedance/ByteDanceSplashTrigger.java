/*
 * Loads one splash ad with a timeout and puts its view into mSplashContainer. On an error the load
 * moves to nextSubSplashTrigger, so chained nodes are tried in order. The splash is left through
 * goToMainActivity, which clears the container and posts a GoMainBean on the default EventBus. On
 * success SHOW_SUC is reported as soon as the ad loads, before its view is added, and the splash
 * stays until the ad's time is over.
 */
package com.tool.cleaner.ad.bytedance;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tool.cleaner.ad.ADCall;
import com.tool.cleaner.ad.ReportUtil;
import com.tool.cleaner.ad.SplashTrigger;
import com.tool.cleaner.ad.bytedance.config.ByteDanceCodeId;
import com.tool.cleaner.bean.GoMainBean;

import org.greenrobot.eventbus.EventBus;

/**
 * ByteDance splash node of the splash chain. With no ad it hands on to the next node; the last
 * node reports SHOW_FAIL and leaves the splash. A shown ad leaves the splash when it ends.
 */
public class ByteDanceSplashTrigger implements SplashTrigger.SubSplashTrigger {
    private static final String TAG = "ByteDanceSplashTrigger";
    /**
     * Timeout in milliseconds, passed as the last argument of loadSplashAd.
     */
    private static final int AD_TIME_OUT = 3500;
    private final TTAdNative mTTAdNative;
    private final ViewGroup mSplashContainer;
    private SplashTrigger.SubSplashTrigger nextSubSplashTrigger;
    /**
     * Must be set through setADCallBack before loadSplashAd. Both the error and load paths call it
     * with no null check.
     */
    private ADCall.ADCallBack mAdCallBack;

    public ByteDanceSplashTrigger(Activity activity, ViewGroup splashContainer) {
        mSplashContainer = splashContainer;
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(ByteDanceCodeId.SplashCodeID).build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "onError: " + code + " " + message);
                if (nextSubSplashTrigger == null) {
                    // The splash is left before SHOW_FAIL is reported, so a listener hears the
                    // failure after GoMainBean has been posted.
                    goToMainActivity();
                    mAdCallBack.onShow(ADCall.SHOW_FAIL);
                } else {
                    // The next node reports through its own callback, which is set separately;
                    // this node's callback hears nothing more about this load.
                    nextSubSplashTrigger.loadSplashAd();
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // Reported on load, before the view is attached, so a listener may act before the
                // ad is on screen.
                mAdCallBack.onShow(ADCall.SHOW_SUC);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        ReportUtil.clickSplash(ReportUtil.UNION_TYPE.UNION_BYTE_DANCE);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.i(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdTimeOver() {
                        // Clicks only report; the splash is left only when the ad's time is over.
                        goToMainActivity();
                    }
                });
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(ad.getSplashView());
            }
        }, AD_TIME_OUT);
    }

    @Override
    public void setNextSubTrigger(SplashTrigger.SubSplashTrigger trigger) {
        nextSubSplashTrigger = trigger;
    }

    @Override
    public SplashTrigger.SubSplashTrigger getNextSubTrigger() {
        return nextSubSplashTrigger;
    }

    @Override
    public void setADCallBack(ADCall.ADCallBack adCallBack) {
        mAdCallBack = adCallBack;
    }

    /**
     * Clears the ad view first, so nothing of the splash stays in the container after the switch
     * is posted.
     */
    private void goToMainActivity() {
        mSplashContainer.removeAllViews();
        EventBus.getDefault().post(new GoMainBean());
    }
}
