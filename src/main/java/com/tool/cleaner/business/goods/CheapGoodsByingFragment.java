/*
 * Builds a scroll view holding a vertical list and fetches the goods when the view is created.
 * When the parsed list arrives, one item_goods row is inflated and added per good. Rows are only
 * appended, never cleared.
 */
package com.tool.cleaner.business.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.tool.cleaner.R;
import com.tool.cleaner.UrlConfig;
import com.tool.cleaner.bean.netbean.Good;
import com.tool.cleaner.util.GsonUtil;
import com.tool.cleaner.util.HttpUtil;

import java.util.List;
import java.util.Locale;

/**
 * The goods from UrlConfig.Goods, each with its picture, name, price after the coupon and sales
 * tip.
 */
public class CheapGoodsByingFragment extends Fragment {
    private LinearLayout mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        mList = new LinearLayout(getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mList);
        // The fetch starts before the view is returned, so showGoods can run after the fragment
        // has lost its context.
        HttpUtil.fetchOnMain(UrlConfig.Goods, body -> GsonUtil.jsonArrayToList(body, Good.class), this::showGoods);
        return scrollView;
    }

    private void showGoods(List<Good> goods) {
        // The response can arrive after the fragment has detached; with no context there is
        // nothing to inflate into, so the goods are dropped.
        if (getContext() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Good good : goods) {
            View row = inflater.inflate(R.layout.item_goods, mList, false);
            // The price shown is the group price less the coupon. For example, 19.9 and 5.0 show
            // ¥14.90, and Locale.US keeps the decimal separator a dot.
            Glide.with(this).load(good.goods_thumbnail_url).into((ImageView) row.findViewById(R.id.goods_thumb));
            ((TextView) row.findViewById(R.id.goods_name)).setText(good.goods_name);
            ((TextView) row.findViewById(R.id.goods_price)).setText(
                    String.format(Locale.US, "¥%.2f", good.min_group_price - good.coupon_discount));
            ((TextView) row.findViewById(R.id.sales_tip)).setText(good.sales_tip);
            mList.addView(row);
        }
    }
}
