/*
 * Starts two independent loads in onCreateView: the news fetch and the feed ads. Each one appends
 * to its own list and then rebuilds the whole list view with showFeed. Because either can finish
 * first, showFeed redraws from mNews and mAds every time: before ads arrive the news shows alone,
 * and when they land the list is rebuilt with the ads in place. Ad views are reused across
 * rebuilds.
 */
package com.tool.cleaner.business.newsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.tool.cleaner.R;
import com.tool.cleaner.UrlConfig;
import com.tool.cleaner.ad.FeedADTrigger;
import com.tool.cleaner.bean.netbean.NewsBean;
import com.tool.cleaner.bean.netbean.NewsResponse;
import com.tool.cleaner.business.CommonFeedItem;
import com.tool.cleaner.js.BaseWebViewActivity;
import com.tool.cleaner.util.GsonUtil;
import com.tool.cleaner.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The news feed: news from UrlConfig.News with the feed ads placed among them, one after every
 * AD_INTERVAL news. The news shows whether or not ads come back; a news tap opens its page.
 */
public class NewsContainerFragment extends Fragment {
    /**
     * For example, with 7 news and 2 ads, the ads go after news 3 and 6 and none goes after news
     * 7. Ads beyond the number of gaps are not shown.
     */
    private static final int AD_INTERVAL = 3;
    private LinearLayout mList;
    private final List<NewsBean> mNews = new ArrayList<>();
    private final List<CommonFeedItem> mAds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = new LinearLayout(getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        HttpUtil.fetchOnMain(UrlConfig.News, body -> GsonUtil.jsonStrToBean(NewsResponse.class, body), response -> {
            // A response with no result list leaves the feed unchanged.
            if (response.getResult() != null) {
                mNews.addAll(response.getResult());
                showFeed();
            }
        });
        FeedADTrigger.getInstance(getActivity()).load(ads -> {
            // If the ads arrive before any news, showFeed draws nothing; they are only kept until
            // news exists to place them among.
            mAds.addAll(ads);
            showFeed();
        });
        return mList;
    }

    private void showFeed() {
        if (getContext() == null) {
            return;
        }
        // Rebuilt from scratch on each call, so the two loads can call it in any order without
        // duplicating rows.
        mList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int adIndex = 0;
        for (int i = 0; i < mNews.size(); i++) {
            NewsBean news = mNews.get(i);
            View row = inflater.inflate(R.layout.item_news, mList, false);
            ((TextView) row.findViewById(R.id.news_title)).setText(news.title);
            Glide.with(this).load(news.image).into((ImageView) row.findViewById(R.id.news_image));
            // Each row captures its own news item, so a tap opens that item's url.
            row.setOnClickListener(v -> BaseWebViewActivity.loadUrl(getActivity(), news.url));
            mList.addView(row);
            // (i + 1) counts news shown so far; adIndex moves forward only when an ad is placed.
            if ((i + 1) % AD_INTERVAL == 0 && adIndex < mAds.size()) {
                addAdView(mAds.get(adIndex++));
            }
        }
    }

    private void addAdView(CommonFeedItem item) {
        // Any type other than TYPE_AD_BYTE_DANCE is cast to NativeExpressADData2.
        View adView = item.type == CommonFeedItem.TYPE_AD_BYTE_DANCE
                ? ((TTNativeExpressAd) item.innerObject).getExpressAdView()
                : ((NativeExpressADData2) item.innerObject).getAdView();
        // removeAllViews has already detached the view from mList, but it is still removed from
        // any other parent, because addView throws when the view already has one.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        mList.addView(adView);
    }
}
