/*
 * One news item from the feed response: its title, picture and page to open.
 */
package com.tool.cleaner.bean.netbean;

import java.io.Serializable;

/**
 * 作用：一条新闻
 */
public class NewsBean implements Serializable {
    public String title;
    /**
     * 新闻配图
     */
    public String image;
    /**
     * 新闻详情页
     */
    public String url;
}
