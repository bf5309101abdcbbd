/*
 * A serializable product record with public fields for prices, name, sales tip, images and its
 * position in a list and page; it has no logic.
 */
package com.tool.cleaner.bean.netbean;

import java.io.Serializable;

/**
 * 作用：商品实体
 */
public class Good implements Serializable {
    public float coupon_discount;
    public float min_group_price;

    /**
     * 商品名
     */
    public String goods_name;
    /**
     * 销量提示
     */
    public String sales_tip;
    /**
     * 商品主图缩略图
     */
    public String goods_thumbnail_url;

    /**
     * item在集合中的第几个
     */
    public int index;

    public int pageIndex;

    /**
     * 轮播图
     */
    public String[] goods_gallery_urls;
}
