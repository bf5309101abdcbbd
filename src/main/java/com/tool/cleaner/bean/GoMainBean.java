package com.tool.cleaner.bean;

/**
 * 作用：通知跳转到主页面
 */
public class GoMainBean {
}
