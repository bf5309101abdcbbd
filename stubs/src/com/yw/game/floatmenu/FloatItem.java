package com.yw.game.floatmenu;

import android.graphics.Bitmap;

/**
 * Stand-in for the FloatMenu library (com.yw.game.floatmenu), not the real library: one item of the
 * menu.
 */
public class FloatItem {
    public String title;
    public int titleColor;
    public int bgColor;
    public Bitmap icon;
    public String id;

    public FloatItem(String title, int titleColor, int bgColor, Bitmap icon, String id) {
        this.title = title;
        this.titleColor = titleColor;
        this.bgColor = bgColor;
        this.icon = icon;
        this.id = id;
    }
}
