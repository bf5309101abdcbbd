/*
 * VideoMission posts it with true after each successful show.
 */
package com.tool.cleaner.bean;

/**
 * 作用：任务更新
 */
public class MissionUpdateBean {
    public boolean missionResult;

    public MissionUpdateBean(boolean missionResult) {
        this.missionResult = missionResult;
    }


}
