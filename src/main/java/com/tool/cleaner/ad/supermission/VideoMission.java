/*
 * A video super-mission: doMission asks the shared FullScreenTrigger to load and show one ad. Each
 * successful show reported back through onShow raises the done count, stores the current mission
 * through SuperMissionManager and posts a MissionUpdateBean so listeners can refresh. The mission
 * counts as finished once the done count reaches the target given to setSubMissionNum.
 */
package com.tool.cleaner.ad.supermission;

import com.tool.cleaner.ad.ADCall;
import com.tool.cleaner.ad.FullScreenTrigger;
import com.tool.cleaner.bean.MissionUpdateBean;
import com.tool.cleaner.business.MainActivity;
import com.tool.cleaner.util.EventBusCompat;

public class VideoMission extends Mission implements ADCall.ADCallBack {

    private static String VIDEO_SP_TAG = "VideoMission";
    /**
     * Marked transient, so serializers that honour the modifier leave the trigger out of stored
     * mission state; the constructor binds it again.
     */
    transient FullScreenTrigger fullScreenTrigger;

    public VideoMission() {
        mMissionType = SuperMissionManager.MISSION_TYPE_VIDEO;
        fullScreenTrigger = FullScreenTrigger.getFullScreenTrigger(MainActivity.mainActivity);
        // Registering this mission as the trigger's ad callback is what routes show results into
        // onShow.
        fullScreenTrigger.setAdCallBack(this);
    }

    @Override
    public boolean isMissionFinish() {
        // Uses <= so overshooting still counts as finished, e.g. a target of 3 with 4 shows
        // returns true.
        return mMissionCount <= mDownMissionCount;
    }

    @Override
    public void onLoad(int code) {

    }

    @Override
    public void doMission() {
            fullScreenTrigger.loadAndShow();
    }

    @Override
    public String getMissionDesc() {
        return String.format("观看完%d个视频", mMissionCount);
    }

    @Override
    public void setSubMissionNum(int num) {
        mMissionCount = num;
    }

    @Override
    public int getSubMissionCount() {
        return mMissionCount;
    }

    @Override
    public int getDownSubMissionCount() {
        return mDownMissionCount;
    }

    @Override
    public void onShow(int code) {
        switch (code) {
            case ADCall.SHOW_SUC:
                // Only SHOW_SUC advances progress. The count is raised before storing so the saved
                // mission already holds the new value.
                mDownMissionCount++;
                SuperMissionManager.getInstance().storeCurrentMission();
                EventBusCompat.post(new MissionUpdateBean(true));
                break;
            default:

                break;
        }
    }

    @Override
    public String getMissionSimpleName() {
        return "视频任务";
    }
}
