/*
 * Builds a chain of splash-ad sources in the order of the remote union sequence and starts loading
 * at its head. The ByteDance and GDT triggers share the activity, the container and one callback
 * that reports each shown splash with its union id. They are linked through setNextSubTrigger, and
 * each implementation decides when to pass on to its next.
 */
package com.tool.cleaner.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.tool.cleaner.ad.bytedance.ByteDanceSplashTrigger;
import com.tool.cleaner.ad.gdt.GDTSplashTrigger;
import com.tool.cleaner.remoteloaders.UnionsLoader;

public class SplashTrigger {

    private SubSplashTrigger head;
    private SubSplashTrigger byteDance;
    private SubSplashTrigger gdt;


    /**
     * Returns a new chain on every call; nothing is cached.
     */
    public static SplashTrigger getInstance(Activity activity, ViewGroup viewGroup) {
        return new SplashTrigger(activity, viewGroup);
    }

    /**
     * Only onShow reports; load events are ignored.
     */
    ADCall.ADCallBack innerADCallBack = new ADCall.ADCallBack() {
        @Override
        public void onLoad(int unionId) {

        }

        @Override
        public void onShow(int unionId) {
            ReportUtil.onSplashResult(unionId);
        }
    };

    /**
     * One link of the splash chain; unlike SubTrigger it has only a load step.
     */
    public interface SubSplashTrigger {

        void loadSplashAd();
        void setNextSubTrigger(SubSplashTrigger trigger);
        SubSplashTrigger getNextSubTrigger();
        void setADCallBack(ADCall.ADCallBack adCallBack);
    }

    public SplashTrigger(Activity activity, ViewGroup viewGroup) {
        // Both sources are built even when the sequence names only one, and an unnamed source
        // stays out of the chain.
        byteDance = new ByteDanceSplashTrigger(activity, viewGroup);
        gdt = new GDTSplashTrigger(activity, viewGroup);
        byteDance.setADCallBack(innerADCallBack);
        gdt.setADCallBack(innerADCallBack);
        sortUnion();
    }

    // Chains the splash triggers in the configured union order
    private void sortUnion() {
        head = getUnion(UnionsLoader.getInstance().getConfig().unionSequence[0]);
        SubSplashTrigger point = head;
        for (int i = 0; i < UnionsLoader.getInstance().getConfig().unionSequence.length - 1; i++) {
            SubSplashTrigger next = getUnion(UnionsLoader.getInstance().getConfig().unionSequence[i + 1]);
            // A code of no known union is left out of the chain, even at its head.
            if (next == null) continue;
            if (point == null) head = next; else point.setNextSubTrigger(next);
            point = next;
        }


    }

    /**
     * Maps a UnionConfig code to its trigger. Any other code gives null, which sortUnion skips.
     */
    private SubSplashTrigger getUnion(int unionId) {
        if (unionId == UnionConfig.ByteDance) {
            return byteDance;
        } else if (unionId == UnionConfig.GDT) {
            return gdt;
        }
        return null;
    }

    public void loadSplashAD() {
        // Needs sortUnion to have found at least one known code, so that head is set.
        head.loadSplashAd();
    }
}
