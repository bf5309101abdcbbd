/*
 * Front for full-screen video ads: it chains the two ad union triggers in the order the remote
 * unions config lists and sends load, show and destroy to the first trigger in the chain. Each
 * union reports through one shared inner callback. That callback records show results with
 * ReportUtil, then passes load and show results to the outer callback if one is set. Each
 * getFullScreenTrigger call builds a fresh instance with its own union triggers.
 */
package com.tool.cleaner.ad;

import android.app.Activity;

import com.tool.cleaner.ad.bytedance.ByteDanceFullScreenTrigger;
import com.tool.cleaner.ad.gdt.GDTFullScreen2Trigger;
import com.tool.cleaner.remoteloaders.UnionsLoader;

public class FullScreenTrigger {
    private ByteDanceFullScreenTrigger byteDance;
    private GDTFullScreen2Trigger gdt;

    private SubTrigger head;
    ADCall.ADCallBack mOuterADCallBack;

    public static FullScreenTrigger getFullScreenTrigger(Activity activity) {
        return new FullScreenTrigger(activity);
    }

    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor hands it to both unions.
     */
    ADCall.ADCallBack innerADCallBack = new ADCall.ADCallBack() {
        @Override
        public void onLoad(int result) {
            if (mOuterADCallBack != null) mOuterADCallBack.onLoad(result);
        }

        @Override
        public void onShow(int result) {
            ReportUtil.onFullScreenResult(result);
            if (mOuterADCallBack != null) mOuterADCallBack.onShow(result);
        }
    };

    private FullScreenTrigger(Activity activity) {
        byteDance = new ByteDanceFullScreenTrigger(activity);
        gdt = new GDTFullScreen2Trigger(activity);
        byteDance.setADCallBack(innerADCallBack);
        gdt.setADCallBack(innerADCallBack);
        sortUnion();
    }

    // Chains the ad unions in the order given by the remote config
    private void sortUnion() {
        // For a unionSequence of UnionConfig.GDT followed by the other known code, head becomes
        // gdt, and gdt's next trigger becomes the other union trigger.
        head = getUnion(UnionsLoader.getInstance().getConfig().unionSequence[0]);
        SubTrigger temp = head;
        for (int i = 0; i < UnionsLoader.getInstance().getConfig().unionSequence.length - 1; i++) {
            SubTrigger next = getUnion(UnionsLoader.getInstance().getConfig().unionSequence[i + 1]);
            // A code of no known union is left out of the chain, even at its head.
            if (next == null) continue;
            if (temp == null) head = next; else temp.setNextSubTrigger(next);
            temp = next;
        }
    }

    /**
     * Any code other than UnionConfig.ByteDance or UnionConfig.GDT yields null.
     */
    private SubTrigger getUnion(int type) {
        SubTrigger result = null;
        if (type == UnionConfig.ByteDance) {
            result = byteDance;
        } else if (type == UnionConfig.GDT) {
            result = gdt;
        }
        return result;
    }

    public void load() {
        head.load();
    }

    public void show() {
        head.show();
    }

    public void loadAndShow() {
        head.loadAndShow();
    }

    public void setAdCallBack(ADCall.ADCallBack callBack) {
        mOuterADCallBack = callBack;
    }

    public void destroy() {
        head.destroy();
    }
}
