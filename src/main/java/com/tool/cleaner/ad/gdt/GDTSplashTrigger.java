/*
 * Fetches a splash ad from the GDT SDK and shows it in a given container as soon as it arrives,
 * with failure falling through a chain of SubSplashTrigger objects. init() builds the SplashAD
 * once with its listener, and loadSplashAd() only starts a fetch. When the ad loads, the listener
 * reports SHOW_SUC and calls showAd. When the ad is dismissed, or the last trigger in the chain
 * finds no ad, goToMainActivity empties the container and posts a GoMainBean event on the default
 * EventBus.
 */
package com.tool.cleaner.ad.gdt;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tool.cleaner.ad.ADCall;
import com.tool.cleaner.ad.ReportUtil;
import com.tool.cleaner.ad.SplashTrigger;
import com.tool.cleaner.ad.gdt.config.GDTPosID;
import com.tool.cleaner.ad.util.DownloadConfirmHelper;
import com.tool.cleaner.bean.GoMainBean;

import org.greenrobot.eventbus.EventBus;

public class GDTSplashTrigger implements SplashTrigger.SubSplashTrigger {

    private static String TAG = GDTSplashTrigger.class.getSimpleName();
    private SplashTrigger.SubSplashTrigger nextSubSplashTrigger;
    private SplashAD gdtSplashAD;
    private Activity mAct;
    private ADCall.ADCallBack mAdCallBack;
    /**
     * Fetch time limit handed to the SplashAD constructor.
     */
    private final static int AD_TIME_OUT = 3500;
    private ViewGroup mSplashContainer;

    public GDTSplashTrigger(Activity context, ViewGroup splashContainer) {
        mAct = context;
        mSplashContainer = splashContainer;
        init();
    }

    private void init() {
        // The SplashAD is built once per trigger, and every loadSplashAd call reuses it with this
        // listener.
        gdtSplashAD = new SplashAD(mAct, GDTPosID.SPLASH_POS_ID, new SplashADListener() {
            @Override
            public void onADDismissed() {
                Log.i(TAG, "SplashADDismissed");
                // Dismissal of a displayed ad is the normal way out of the splash.
                goToMainActivity();
            }

            /**
             * 拉取广告失败
             */
            @Override
            public void onNoAD(AdError adError) {
                String msg = String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                        adError.getErrorCode(), adError.getErrorMsg());
                Log.i(TAG, msg);
                if (nextSubSplashTrigger == null) {
                    // Last link: the container is cleared and the event posted before SHOW_FAIL is
                    // reported. The callback must already be set, because it is used without a
                    // null check.
                    goToMainActivity();
                    mAdCallBack.onShow(ADCall.SHOW_FAIL);
                } else {
                    // The next trigger only loads, because splash triggers display inside their
                    // own load path.
                    nextSubSplashTrigger.loadSplashAd();
                }
            }

            @Override
            public void onADPresent() {
                Log.i(TAG, "SplashADPresent");
            }

            @Override
            public void onADClicked() {
                // getExt may return null, and then an empty string is logged in place of the click
                // URL.
                Log.i(TAG, "SplashADClicked clickUrl: " + (gdtSplashAD.getExt() != null ? gdtSplashAD.getExt().get("clickUrl") : ""));
                ReportUtil.clickSplash(ReportUtil.UNION_TYPE.UNION_GDT);
            }

            // Countdown ticks are ignored.
            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "SplashADExposure");
            }

            /**
             * 拉取广告成功
             */
            @Override
            public void onADLoaded(long expireTimestamp) {
                Log.i("AD_DEMO", "SplashADFetch expireTimestamp: "
                        + expireTimestamp + ", eCPMLevel = " + gdtSplashAD.getECPMLevel());
                // The download confirmation listener is attached before the ad is shown.
                gdtSplashAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                mAdCallBack.onShow(ADCall.SHOW_SUC);
                // expireTimestamp is on the elapsedRealtime clock. If it is 125000 ms after now, s
                // = 125, minute = 2 and s = 5. A past expiry gives negative values, because
                // division truncates toward zero.
                long s = (expireTimestamp - SystemClock.elapsedRealtime()) / 1000;
                long minute = s / 60;
                s = s - minute * 60;
                Log.d(TAG, "加载成功,广告将在:" + minute + "分" + s + "秒后过期，请在此之前展示(showAd)");
                // The ad is displayed right after the fetch, so its expiry only matters if showing
                // is delayed.
                gdtSplashAD.showAd(mSplashContainer);
            }

        }, AD_TIME_OUT);
    }

    @Override
    public void setNextSubTrigger(SplashTrigger.SubSplashTrigger nextSubSplashTrigger) {
        this.nextSubSplashTrigger = nextSubSplashTrigger;
    }

    @Override
    public SplashTrigger.SubSplashTrigger getNextSubTrigger() {
        return nextSubSplashTrigger;
    }

    @Override
    public void loadSplashAd() {
        // Only fetches. The ad is displayed later from onADLoaded, or the chain moves on in
        // onNoAD.
        gdtSplashAD.fetchAdOnly();
    }

    @Override
    public void setADCallBack(ADCall.ADCallBack mAdCallBack) {
        this.mAdCallBack = mAdCallBack;
    }

    private void goToMainActivity() {
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        // Posted even when the container is null, so leaving the splash never depends on the view.
        EventBus.getDefault().post(new GoMainBean());
    }
}
