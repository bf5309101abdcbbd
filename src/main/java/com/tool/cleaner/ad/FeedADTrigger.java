package com.tool.cleaner.ad;

import android.app.Activity;

import com.tool.cleaner.ad.bytedance.ByteDanceFeedTrigger;
import com.tool.cleaner.ad.gdt.GDTFeed2Trigger;
import com.tool.cleaner.business.CommonFeedItem;

import java.util.List;

/**
 * Process-wide singleton. The activity passed on the first getInstance call is the one the union
 * triggers keep, and later arguments are ignored.
 */
public class FeedADTrigger {
    private GDTFeed2Trigger gdt;
    private ByteDanceFeedTrigger byteDance;
    private LoadFeedCallBack outCallBack;
    private static FeedADTrigger feedADTrigger;

    public static FeedADTrigger getInstance(Activity activity) {
        if (feedADTrigger == null)
            feedADTrigger = new FeedADTrigger(activity);
        return feedADTrigger;
    }

    private FeedADTrigger(Activity activity) {
        byteDance = new ByteDanceFeedTrigger(activity);
        gdt = new GDTFeed2Trigger(activity);
    }

    /**
     * ByteDance and GDT are both asked for feed ads; the first answer goes to the caller and a later
     * one is dropped. A new call replaces any callback still waiting.
     */
    public void load(LoadFeedCallBack callBack) {
        this.outCallBack = callBack;
        byteDance.getFeedAds(innerCallBack);
        gdt.getFeedAds(innerCallBack);
    }

    LoadFeedCallBack innerCallBack = new LoadFeedCallBack() {
        @Override
        public void onLoadSuc(List<CommonFeedItem> commonFeedItems) {
            if (outCallBack != null) {
                outCallBack.onLoadSuc(commonFeedItems);
                // Cleared after delivery, so each load reports to its caller at most once even if
                // results arrive again.
                outCallBack = null;
            }
        }
    };

    public void destory() {
        gdt.destory();
        byteDance.destory();
    }

    public interface LoadFeedCallBack {
        void onLoadSuc(List<CommonFeedItem> commonFeedItems);
    }
}
