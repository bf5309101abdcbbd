/*
 * Adds a code string, readable through getWxCode, to the success flag that BaseEvent receives.
 */
package com.tool.cleaner.bean;

public class WxLoginResultEvent extends BaseEvent {
    private String wxCode;
    public WxLoginResultEvent(boolean isSuc,String wxCode) {
        super(isSuc);
        this.wxCode=wxCode;
    }

    public String getWxCode(){
        return wxCode;
    }
}
