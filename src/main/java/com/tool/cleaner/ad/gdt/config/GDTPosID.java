/*
 * Holds the GDT ad SDK app ID, the position IDs for its feed, splash, native feed, interstitial
 * and full-screen image slots, and the feed ad width 330, all as compile-time constants.
 */
package com.tool.cleaner.ad.gdt.config;

public class GDTPosID {
    public static final String APPID = "YOUR_GDT_APP_ID";
    public static final String NEWS_FLOW2_POS_ID = "YOUR_GDT_NEWS_FLOW_POS_ID";//信息流ID
    public static final String SPLASH_POS_ID = "YOUR_GDT_SPLASH_POS_ID";//开屏广告位ID
    public static final String FEED2_POS_ID = "YOUR_GDT_FEED_POS_ID";//原生信息流ID
    public static final String INTERACTION2_POS_ID = "YOUR_GDT_INTERACTION_POS_ID";//原生模板插屏广告位ID
    public static final String FULL_SCREEN_UNIFIED_VIDEO_PICTURE_ID_LARGE = "YOUR_GDT_FULL_SCREEN_POS_ID";//全屏广告ID（图片）
    public static final int NEW_FLOW_WITH = 330;//信息流广告宽度
}
