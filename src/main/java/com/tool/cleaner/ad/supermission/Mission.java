/*
 * Base mission that Gson stores in shared preferences: mMissionCount is the number of steps
 * needed, mDownMissionCount the steps done, and mMissionType selects the subclass to rebuild.
 * Fields are package-private so SuperMissionManager can copy them directly.
 */
package com.tool.cleaner.ad.supermission;

import java.io.Serializable;

public class Mission implements Serializable {
    int mMissionCount = 3;
    int mDownMissionCount = 0;
    int mMissionType;

    public Mission() {
    }

    public Mission(int missionCount, int downMissionCount, int missionType) {
        mMissionCount = missionCount;
        mDownMissionCount = downMissionCount;
        mMissionType = missionType;
    }

    public int getmMissionType() {
        return mMissionType;
    }

    //判断任务是否完成
    public boolean isMissionFinish() {
        // For example, with the default count of 3 the mission counts as finished once 3 steps are
        // done.
        return mMissionCount <= mDownMissionCount;
    }

    public int getSubMissionCount() {
        return mMissionCount;
    }

    public int getDownSubMissionCount() {
        return mDownMissionCount;
    }

    public void doMission() {

    }

    public String getMissionDesc() {
        return "";
    }
    public String getMissionSimpleName() {
        return "";
    }

    public void setSubMissionNum(int childMissionCount) {
    }

}
