/*
 * Defines the mission of opening a WeChat mini program. Each doMission call opens it through
 * MiniProgramUtils and counts one step. The step is persisted through the manager's current
 * mission, and a MissionUpdateBean is posted so an open dialog refreshes.
 */
package com.tool.cleaner.ad.supermission;

import com.tool.cleaner.bean.MissionUpdateBean;
import com.tool.cleaner.util.EventBusCompat;
import com.tool.cleaner.util.UtilContext;
import com.tool.cleaner.wechat.MiniProgramUtils;

public class MiniProgramExperienceMission extends Mission {

    private static String MINI_PROGRAM_EXPERIENCE_SP_TAG = "Mini_Program_Mission";

    String path = "这个是小程序路径";


    public MiniProgramExperienceMission() {
        mMissionType = SuperMissionManager.MISSION_TYPE_MINI_PROGRAM_EXPR;
    }

    @Override
    public boolean isMissionFinish() {
        return mMissionCount <= mDownMissionCount;
    }

    @Override
    public void doMission() {
        // The step is counted as soon as the jump call returns; nothing here waits for the mini
        // program to be used.
        MiniProgramUtils.jumpToMiniProgram(UtilContext.getContext(), path);
        downMission();
    }

    @Override
    public String getMissionDesc() {
        // For example, a count of 4 gives "完成4次小程序体验任务".
        return String.format("完成%d次小程序体验任务", mMissionCount);
    }

    @Override
    public void setSubMissionNum(int mMissionCount) {
        this.mMissionCount = mMissionCount;
    }

    @Override
    public int getSubMissionCount() {
        return mMissionCount;
    }

    @Override
    public int getDownSubMissionCount() {
        return mDownMissionCount;
    }

    /**
     * Stores the manager's current mission rather than this object, so it relies on this being
     * that mission; the increment comes first so the stored JSON and the finished-list check see
     * the new count.
     */
    private void downMission() {
        mDownMissionCount++;
        SuperMissionManager.getInstance().storeCurrentMission();
        EventBusCompat.post(new MissionUpdateBean(true));
    }

    @Override
    public String getMissionSimpleName() {
        return "小程序体验";
    }
}
