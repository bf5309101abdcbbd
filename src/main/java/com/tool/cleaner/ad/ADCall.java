/*
 * Result codes 1 to 4 for loading and showing an ad, and the callback that receives them.
 */
package com.tool.cleaner.ad;

public class ADCall {
    public static int LOAD_FAIL = 1;
    public static int LOAD_SUC = 2;
    public static int SHOW_FAIL = 3;
    public static final int SHOW_SUC = 4;


    public interface ADCallBack {

        void onLoad(int result);

        void onShow(int result);

    }
}
