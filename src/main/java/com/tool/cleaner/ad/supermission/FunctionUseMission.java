/*
 * Defines the mission with type MISSION_TYPE_FUNCTION_EXPR, whose overrides ignore the inherited
 * counts and return fixed values. Both count getters return 0, so SuperMissionManager's check 0 <=
 * 0 treats it as done and replaces it, even though isMissionFinish returns false.
 */
package com.tool.cleaner.ad.supermission;

public class FunctionUseMission extends Mission {

    public FunctionUseMission() {
        mMissionType = SuperMissionManager.MISSION_TYPE_FUNCTION_EXPR;
    }

    @Override
    public boolean isMissionFinish() {
        return false;
    }

    @Override
    public void doMission() {

    }

    @Override
    public String getMissionDesc() {
        return null;
    }

    @Override
    public String getMissionSimpleName() {
        return null;
    }

    @Override
    public void setSubMissionNum(int mMissionCount) {

    }

    @Override
    public int getSubMissionCount() {
        return 0;
    }

    @Override
    public int getDownSubMissionCount() {
        return 0;
    }
}
