/*
 * Holds static, mutable ad settings: an app id, four slot id strings, and pixel sizes for the
 * interstitial template and the news feed template. Other classes read these fields directly.
 */
package com.tool.cleaner.ad.bytedance.config;

public class ByteDanceCodeId {

    public static String APPID = "YOUR_APP_ID";

    /**
     * 开屏Splash id
     */
    public static String SplashCodeID = "YOUR_SPLASH_CODE_ID" ;

    /**
     * 模板渲染feed
     */
    public static String FeedsExpressCodeID = "YOUR_FEEDS_EXPRESS_CODE_ID";

    /**
     * 新闻插入式模板
     */
    public static String InteractionExpressID = "YOUR_INTERACTION_EXPRESS_ID";

    public static String VerticalCodeId = "YOUR_VERTICAL_CODE_ID";

    /**
     * The interstitial template size is 300 wide by 450 high, a 2:3 shape.
     */
    public static int InteractionExpressIDWith = 300 ;
    public static int InteractionExpressIDHeight = 450 ;

    /**
     * 新闻feed模板
     */
    public static int NewsExpressViewWidth = 330 ;
    public static int NewsExpressViewHeight = 0;

}
