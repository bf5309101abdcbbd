/*
 * Checks the goods list, the news feed and ResultDialog against what AppServer serves: two goods
 * and four news items by default, or whatever a test serves in their place. The lists are awaited
 * with TestSupport.waitUntil and then read through TextViews found by id. One test blanks the
 * ByteDance feed code id, so the original is kept in a constant and put back after every test.
 */
package com.tool.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tool.cleaner.ad.ResultDialog;
import com.tool.cleaner.ad.bytedance.config.ByteDanceCodeId;
import com.tool.cleaner.business.MainActivity;
import com.tool.cleaner.business.goods.GoodsActivity;
import com.tool.cleaner.business.newsfeed.NewsFeedActivity;
import com.tool.cleaner.util.HttpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsAndNewsTest {
    /**
     * Read once when the class loads, before any test can blank it, so the blank value does not
     * carry into later tests.
     */
    private static final String FEED_ID = ByteDanceCodeId.FeedsExpressCodeID;

    @After
    public void restoreCodeId() {
        ByteDanceCodeId.FeedsExpressCodeID = FEED_ID;
    }

    /**
     * Returns every TextView under root with the given id; its size counts rows such as goods or
     * news items.
     */
    private static List<TextView> withId(View root, int id) {
        return TestSupport.find(root, TextView.class, v -> v.getId() == id);
    }

    @Test
    public void goodsTabListsTheServedGoodsWithTheirPrices() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.ll_tab_container)).getChildAt(2).performClick();
        // With the default config, tab index 2 is the goods tab, and its fragment is tagged
        // "GOODS".
        TestSupport.idleFor(100);
        View goods = activity.getSupportFragmentManager().findFragmentByTag("GOODS").getView();
        TestSupport.waitUntil(() -> withId(goods, R.id.goods_name).size() == 2);

        // The name TextView sits two levels below its row, so its grandparent is the whole first
        // item; name, price and sales tip are then read from that same row.
        View first = (View) withId(goods, R.id.goods_name).get(0).getParent().getParent();
        assertEquals("加厚抽纸 24包整箱", TestSupport.text(first, R.id.goods_name));
        assertEquals("¥24.90", TestSupport.text(first, R.id.goods_price));
        assertEquals("已拼10万+件", TestSupport.text(first, R.id.sales_tip));
        assertEquals("¥29.00", withId(goods, R.id.goods_price).get(1).getText().toString());
        ImageView thumb = first.findViewById(R.id.goods_thumb);
        TestSupport.waitUntil(() -> thumb.getDrawable() != null);
    }

    @Test
    public void goodsAndNewsScreensShowTheirListsFullScreen() throws Exception {
        View goods = Robolectric.buildActivity(GoodsActivity.class).setup().get().findViewById(R.id.fg_container);
        TestSupport.waitUntil(() -> withId(goods, R.id.goods_name).size() == 2);
        View news = Robolectric.buildActivity(NewsFeedActivity.class).setup().get().findViewById(R.id.fg_container);
        TestSupport.waitUntil(() -> withId(news, R.id.news_title).size() == 4);
    }

    @Test
    public void withoutByteDanceFeedAdsTheNewsFeedShowsGdtOnes() throws Exception {
        // With the ByteDance feed code id empty, the feed must still show four news rows plus an
        // "AD" label.
        ByteDanceCodeId.FeedsExpressCodeID = "";
        View news = Robolectric.buildActivity(NewsFeedActivity.class).setup().get().findViewById(R.id.fg_container);
        TestSupport.waitUntil(() -> withId(news, R.id.news_title).size() == 4
                && !TestSupport.find(news, TextView.class, v -> v.getText().toString().equals("AD")).isEmpty());
    }

    @Test
    public void anEmptyAnswerLeavesTheGoodsAndNewsScreensOpenAndEmpty() throws Exception {
        // Both lists are served empty bodies. The blocking get() on a goods fetch makes sure the
        // server has answered before the check, and both screens must stay open with no rows.
        AppServer.start().serve("/goods.json", "");
        AppServer.start().serve("/news.json", "");
        NewsFeedActivity newsScreen = Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
        GoodsActivity goodsScreen = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        HttpUtil.fetch(UrlConfig.Goods, body -> { }).get();
        TestSupport.idleFor(100);
        assertFalse(newsScreen.isFinishing() || goodsScreen.isFinishing());
        assertEquals(0, withId(newsScreen.findViewById(R.id.fg_container), R.id.news_title).size());
        assertEquals(0, withId(goodsScreen.findViewById(R.id.fg_container), R.id.goods_name).size());
    }

    @Test
    public void resultDialogShowsTheAmountTheBalanceAndTheTarget() throws Exception {
        // 1500 coins show as "1500≈" and "1.50元", which is 1000 coins per yuan; the 50 added is
        // shown with the target name, and the ad container holds one child.
        AccountUtil.addCoin(1500);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ResultDialog dialog = new ResultDialog();
        dialog.setAddNum(50);
        dialog.setTargetName("金币");
        dialog.setTargetPic(AppServer.start().url("/img/coin.png"));
        dialog.showDialog(activity);
        TestSupport.idleFor(100);
        View root = dialog.getView();
        assertEquals("50金币", TestSupport.text(root, R.id.tv_target));
        assertEquals("1500≈", TestSupport.text(root, R.id.tv_cur_pocket_coin_num));
        assertEquals("1.50元", TestSupport.text(root, R.id.tv_cur_pocket_rmb_num));
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.ad_container)).getChildCount());
        TestSupport.waitUntil(() -> ((ImageView) root.findViewById(R.id.ivtarget)).getDrawable() != null);
    }
}
