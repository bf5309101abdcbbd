/*
 * Contract for one ad source in a chain: load, show, callback, next link, release.
 */
package com.tool.cleaner.ad;

public interface SubTrigger {

    void loadAndShow();
    void setNextSubTrigger(SubTrigger trigger);
    SubTrigger getNextSubTrigger();
    void setADCallBack(ADCall.ADCallBack adCallBack);
    void show();
    void load();
    void destroy();
}
