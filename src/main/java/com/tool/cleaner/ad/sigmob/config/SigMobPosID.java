/*
 * Holds the SigMob app ID, key, user ID and ad position IDs; the fields are not final, so they can
 * be reassigned at runtime.
 */
package com.tool.cleaner.ad.sigmob.config;

public class SigMobPosID {
    public static String AppId = "YOUR_SIGMOB_APP_ID";
    public static String AppKey = "YOUR_SIGMOB_APP_KEY";
    public static String UserID = "YOUR_SIGMOB_USER_ID";

    public static String fullScreen = "YOUR_SIGMOB_FULL_SCREEN_ID";
    public static String Splash = "YOUR_SIGMOB_SPLASH_ID";

}
