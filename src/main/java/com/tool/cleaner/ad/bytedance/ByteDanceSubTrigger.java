package com.tool.cleaner.ad.bytedance;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.tool.cleaner.ad.ADCall;
import com.tool.cleaner.ad.SubTrigger;

/**
 * What every ByteDance node of a fallback chain shares. A load with no ad hands on to the next node
 * in the same mode, load or loadAndShow; a show with no ad ready hands on to the next show; only
 * the last node reports the failure; destroy runs down the chain.
 */
abstract class ByteDanceSubTrigger implements SubTrigger {
    protected final Activity mAct;
    protected final TTAdNative mTTAdNative;
    protected boolean isLoadAndShow = false;
    private SubTrigger nextSubTrigger;
    private ADCall.ADCallBack mAdCallBack;

    ByteDanceSubTrigger(Activity act) {
        mAct = act;
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(act);
    }

    /**
     * Asks the SDK for an ad; an answer with no ad calls handOnLoad.
     */
    protected abstract void request();

    @Override
    public void load() {
        isLoadAndShow = false;
        request();
    }

    @Override
    public void loadAndShow() {
        isLoadAndShow = true;
        request();
    }

    protected void handOnLoad() {
        if (nextSubTrigger == null) {
            reportLoadFailure();
        } else if (isLoadAndShow) {
            nextSubTrigger.loadAndShow();
        } else {
            nextSubTrigger.load();
        }
    }

    /**
     * How the last node of the chain tells that no ad loaded.
     */
    protected void reportLoadFailure() {
        report(false, ADCall.LOAD_FAIL);
    }

    protected void handOnShow() {
        if (nextSubTrigger != null) {
            nextSubTrigger.show();
        } else {
            report(true, ADCall.SHOW_FAIL);
        }
    }

    protected void report(boolean isShow, int result) {
        if (mAdCallBack == null) {
            return;
        }
        if (isShow) {
            mAdCallBack.onShow(result);
        } else {
            mAdCallBack.onLoad(result);
        }
    }

    @Override
    public void setNextSubTrigger(SubTrigger trigger) {
        nextSubTrigger = trigger;
    }

    @Override
    public SubTrigger getNextSubTrigger() {
        return nextSubTrigger;
    }

    @Override
    public void setADCallBack(ADCall.ADCallBack adCallBack) {
        mAdCallBack = adCallBack;
    }

    @Override
    public void destroy() {
        if (nextSubTrigger != null) {
            nextSubTrigger.destroy();
        }
    }
}
