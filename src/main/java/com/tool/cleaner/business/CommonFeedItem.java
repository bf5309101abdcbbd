/*
 * Wraps one feed entry: type holds one of the four constants below and innerObject holds its
 * untyped payload.
 */
package com.tool.cleaner.business;

public class CommonFeedItem {

    public static final int TYPE_AD_BYTE_DANCE = 0;
    public static final int TYPE_AD_GDT = 1;
    public static final int TYPE_GOODS = 2;
    public static final int TYPE_NEWS = 3;

    public int type;
    public Object innerObject;
}
