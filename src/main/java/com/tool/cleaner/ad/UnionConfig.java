/*
 * Serializable union settings: integer codes for ad sources and their default order.
 */
package com.tool.cleaner.ad;

import java.io.Serializable;

public class UnionConfig implements Serializable {

    public static int ByteDance = 0;
    public static int GDT = 1;

    /**
     * SplashTrigger links the sources in this order, so the default tries ByteDance before GDT.
     */
    public int[] unionSequence = new int[]{ByteDance, GDT};
}
