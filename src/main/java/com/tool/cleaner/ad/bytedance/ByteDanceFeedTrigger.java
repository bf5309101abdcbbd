/*
 * Requests up to AD_COUNT express feed ads in one slot and renders each one. Every ad that renders
 * becomes one feed item, and the callback fires once all of them have rendered. Loaded ads are
 * kept in mAds so that destory can release them; ads from every load are added there and removed
 * only by destory. A load error is only logged, so the callback never fires for that request.
 */
package com.tool.cleaner.ad.bytedance;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tool.cleaner.ad.FeedADTrigger;
import com.tool.cleaner.ad.ReportUtil;
import com.tool.cleaner.ad.bytedance.config.ByteDanceCodeId;
import com.tool.cleaner.business.CommonFeedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * ByteDance express ads for the news feed. The loaded ads are rendered, then handed back together
 * as CommonFeedItem of TYPE_AD_BYTE_DANCE; with no ad nothing is handed back.
 */
public class ByteDanceFeedTrigger {
    private static final String TAG = "ByteDanceFeedTrigger";
    /**
     * The number of ads asked for per request. The completion check counts against ads.size(), the
     * number actually returned, not this constant.
     */
    private static final int AD_COUNT = 3;
    private final TTAdNative mTTAdNative;
    private final List<TTNativeExpressAd> mAds = new ArrayList<>();

    public ByteDanceFeedTrigger(Activity activity) {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    public void getFeedAds(FeedADTrigger.LoadFeedCallBack callBack) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ByteDanceCodeId.FeedsExpressCodeID)
                .setAdCount(AD_COUNT)
                .setExpressViewAcceptedSize(ByteDanceCodeId.NewsExpressViewWidth, ByteDanceCodeId.NewsExpressViewHeight)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "onError: " + code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Kept before rendering starts, so destory can release these ads even if their
                // rendering never finishes.
                mAds.addAll(ads);
                List<CommonFeedItem> items = new ArrayList<>();
                for (TTNativeExpressAd ad : ads) {
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            ReportUtil.clickFeeds(ReportUtil.UNION_TYPE.UNION_BYTE_DANCE);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            CommonFeedItem item = new CommonFeedItem();
                            item.type = CommonFeedItem.TYPE_AD_BYTE_DANCE;
                            item.innerObject = ad;
                            items.add(item);
                            // Fires only once every returned ad has rendered. With 3 ads, the
                            // third onRenderSuccess hands over all 3 items; if any ad never
                            // renders, nothing is handed back. An empty list from the SDK never
                            // reaches this line either. Items come in render order, not load
                            // order.
                            if (items.size() == ads.size()) {
                                callBack.onLoadSuc(items);
                            }
                        }
                    });
                    ad.render();
                }
            }
        });
    }

    /**
     * Destroys every ad from every load so far and empties the list; mTTAdNative is kept, so
     * getFeedAds can still be called afterwards.
     */
    public void destory() {
        for (TTNativeExpressAd ad : mAds) {
            ad.destroy();
        }
        mAds.clear();
    }
}
