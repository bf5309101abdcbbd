/*
 * Builds the ByteDance and GDT news-feed ad triggers for one activity and ad container, links them
 * in the order of the remote unionSequence, and sends load, show, loadAndShow and destroy to the
 * chain's head. Both share a callback that reports show results to ReportUtil.onNewsFlowResult.
 * getInstance builds a new object on every call.
 */
package com.tool.cleaner.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.tool.cleaner.ad.bytedance.ByteDanceNewsFlowTrigger;
import com.tool.cleaner.ad.gdt.GDTNewsFlow2Trigger;
import com.tool.cleaner.remoteloaders.UnionsLoader;

public class NewsFlowTrigger {
    private SubTrigger head;

    private ByteDanceNewsFlowTrigger byteDance;
    private GDTNewsFlow2Trigger gdt;

    public static NewsFlowTrigger getInstance(Activity activity, ViewGroup adContainer) {
        return new NewsFlowTrigger(activity, adContainer);
    }

    public NewsFlowTrigger(Activity activity, ViewGroup adContainer) {
        byteDance = new ByteDanceNewsFlowTrigger(activity, adContainer);
        // Both triggers get the same container to draw into.
        gdt = new GDTNewsFlow2Trigger(activity, adContainer);
        gdt.setADCallBack(innerADCallBack);
        byteDance.setADCallBack(innerADCallBack);
        sortUnion();
    }

    ADCall.ADCallBack innerADCallBack = new ADCall.ADCallBack() {
        @Override
        public void onShow(int result) {
            ReportUtil.onNewsFlowResult(result);
        }

        @Override
        public void onLoad(int loadResult) {
        }
    };

    // Chains the ad unions in the order given by the remote config
    private void sortUnion() {

        int[] sequence = UnionsLoader.getInstance().getConfig().unionSequence;
        // When the first code matches no union, head starts as null and the loop below makes the
        // first known union the head.
        head = getUnion(sequence[0]);
        SubTrigger tail = head;

        // Trace for {ByteDance, 7, GDT} with 7 unknown: 7 is skipped, so GDT is linked straight
        // after ByteDance.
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
     * Codes other than UnionConfig.ByteDance and UnionConfig.GDT return null.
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
     * Throws NullPointerException when the sequence held no known code.
     */
    public void load() {
        head.load();
    }

    public void show() {
        head.show();
    }

    public void destroy() {
        head.destroy();
    }

    public void loadAndShow() {
        head.loadAndShow();
    }
}
