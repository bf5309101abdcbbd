/*
 * Links the ByteDance and GDT interaction ad triggers into a chain in the order given by the
 * remote unionSequence, and forwards load, show and destroy to the head of that chain. Both
 * triggers share one callback that reports each show result to ReportUtil.onInteractionResult.
 * Each call to getInteractionTrigger builds new triggers for the given activity.
 */
package com.tool.cleaner.ad;

import android.app.Activity;

import com.tool.cleaner.ad.bytedance.ByteDanceInteractionTrigger;
import com.tool.cleaner.ad.gdt.GDTInteraction2Trigger;
import com.tool.cleaner.remoteloaders.UnionsLoader;

public class InteractionTrigger {
    private SubTrigger head;
    private ByteDanceInteractionTrigger byteDance;
    private GDTInteraction2Trigger gdt;

    public static InteractionTrigger getInteractionTrigger(Activity activity) {
        return new InteractionTrigger(activity);
    }

    private InteractionTrigger(Activity activity) {
        byteDance = new ByteDanceInteractionTrigger(activity);
        gdt = new GDTInteraction2Trigger(activity);
        // The callback is set on both triggers before chaining, so results are reported whichever
        // trigger is first.
        byteDance.setADCallBack(innerADCallBack);
        gdt.setADCallBack(innerADCallBack);
        sortUnion();
    }

    ADCall.ADCallBack innerADCallBack = new ADCall.ADCallBack() {
        @Override
        public void onShow(int result) {
            ReportUtil.onInteractionResult(result);
        }

        @Override
        public void onLoad(int loadResult) {
        }
    };

    // Chains the ad unions in the order given by the remote config
    private void sortUnion() {

        // An empty sequence throws ArrayIndexOutOfBoundsException here.
        int[] sequence = UnionsLoader.getInstance().getConfig().unionSequence;
        head = getUnion(sequence[0]);
        SubTrigger tail = head;

        // Trace for {GDT, ByteDance}: head and tail start as gdt; at i = 0 the loop links
        // byteDance after gdt and makes it the tail.
        for (int i = 0; i < UnionsLoader.getInstance().getConfig().unionSequence.length - 1; i++) {
            int insert = UnionsLoader.getInstance().getConfig().unionSequence[i + 1];
            SubTrigger newUnion = getUnion(insert);
            // A code of no known union is left out of the chain, even at its head.
            if (newUnion == null) continue;
            if (tail == null) head = newUnion; else tail.setNextSubTrigger(newUnion);
            tail = newUnion;
        }
    }


    /**
     * Any code other than UnionConfig.ByteDance or UnionConfig.GDT yields null.
     */
    private SubTrigger getUnion(int unionType) {
        if (unionType == UnionConfig.ByteDance) {
            return byteDance;
        } else if (unionType == UnionConfig.GDT) {
            return gdt;
        }
        return null;
    }

    /**
     * If no code in the sequence is known, head stays null and these calls throw
     * NullPointerException.
     */
    public void load() {
        head.load();
    }

    public void loadAndShow() {
        head.loadAndShow();
    }

    public void show() {
        head.show();
    }

    public void destroy() {
        head.destroy();
    }

}
