/*
 * A serializable product record of titles, image URLs, two prices and two volume counts, all
 * public fields and with no logic.
 */
package com.tool.cleaner.bean.netbean;

import java.io.Serializable;

public class MissionGood implements Serializable {
    public String title;
    public String simpleTitle;

    public String img;
    public String[] imgs;
    public float originalPrice;
    public float currentPrice;
    public int salesVolume;
    public int lastVolume;
}
