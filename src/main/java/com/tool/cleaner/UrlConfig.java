/*
 * Holds the web and config addresses as mutable static strings and hands out the four game pages
 * in turn.
 */
package com.tool.cleaner;

import java.util.Random;

public class UrlConfig {
    public static String User = "https://h5.example/static/rules/user.html";
    public static String Privacy = "https://h5.example/static/rules/privacy.html";
    public static String Missions = "https://app-config.example/mission.json";
    public static String WifiHome = "https://h5.example/index.html";
    public static String Goods = "https://goods.example/goods_p";
    public static String WheelUrl = "https://h5.example/static/H5-Activities/pages/wheel.html";
    public static String APPConfig = "https://app-config.example/config.json";
    public static String UnionsConfig = "https://app-config.example/unions.json";
    public static String GuaGuaLe = "https://h5.example/static/H5-Activities/pages/guaguale.html";
    public static String GoldEggs = "https://h5.example/static/H5-Activities/pages/egg.html";
    public static String OfficeWeb = "https://office-web.example/static/introduction/introduction.html";
    public static String GuessHeart = "https://h5.example/static/duxinshu/index.html";
    public static String News = "https://news.example/news.json";

    static Random random = new Random();
    /**
     * Starts the rotation at a random one of the four games, slot 0 to 3.
     */
    static int index = random.nextInt(4);

    // Cycles through the game pages, starting from a random one
    public static String getRandomGameUrl() {
        String url = WheelUrl;
        // Wraps the counter back into 0..3 before use; for example, after GuessHeart at 3 the
        // counter becomes 4, and the next call resets it to 0 and returns WheelUrl.
        if (index >= 4) {
            index = index - 4;
        }
        switch (index) {
            case 0:
                url = WheelUrl;
                break;
            case 1:
                url = GuaGuaLe;
                break;
            case 2:
                url = GoldEggs;
                break;
            case 3:
                url = GuessHeart;
                break;
        }
        // Advances after choosing, so the counter names the next page to return.
        index++;
        return url;
    }
}
