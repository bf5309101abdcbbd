/*
 * A serializable set of feature switches plus an app name. Two factories give presets:
 * getRedConfig turns every feature flag on and needAgreement off, and getGreenConfig does the
 * reverse. toString prints only appName.
 */
package com.tool.cleaner.bean.netbean;

import java.io.Serializable;

/**
 * 作用：显示功能配置
 */
public class Config implements Serializable {

    public String appName;

    public boolean hasBackPageFullAD;//后台全屏


    public boolean hasNews;

    public boolean hasFloat;

    public boolean hasCoin;

    public boolean needAgreement;

    public boolean hasGoods;

    public boolean hasPopUp;

    public boolean canCallFromBack;

    public boolean showPureADFunction;//显示纯广告相关功能（比如红包助手）

    public boolean showSignIn;

    public int examiningVersion = 1;

    @Override
    public String toString() {
        return "Config{" +
                "appName='" + appName + '\'' +
                '}';
    }

    /**
     * Both presets leave appName null and examiningVersion at its default of 1.
     */
    public static Config getRedConfig() {//默认全部显示
        Config config = new Config();
        config.hasBackPageFullAD = true;
        config.hasNews = true;
        config.hasFloat = true;
        config.hasCoin = true;
        config.hasGoods = true;
        config.hasPopUp = true;
        config.canCallFromBack = true;
        config.showPureADFunction = true;
        config.showSignIn = true;
        config.needAgreement = false;
        return config;
    }

    public static Config getGreenConfig() {//默认全部隐藏
        Config config = new Config();
        config.hasBackPageFullAD = false;
        config.hasNews = false;
        config.hasFloat = false;
        config.hasCoin = false;
        config.hasGoods = false;
        config.hasPopUp = false;
        config.canCallFromBack = false;
        config.showPureADFunction = false;
        config.showSignIn = false;
        config.needAgreement = true;
        return config;
    }
}
