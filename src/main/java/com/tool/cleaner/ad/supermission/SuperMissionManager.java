/*
 * Keeps one current mission and a list of finished missions, both stored as JSON in shared
 * preferences. getCurrentMission returns the in-memory mission or rebuilds it from the stored type
 * and JSON. It replaces the mission with a random new one whenever its step count is reached.
 * storeCurrentMission writes the current mission back and, once it is finished, prepends it to the
 * "DownMission" list. getDownMission reads that list and rebuilds each entry as its subclass.
 */
package com.tool.cleaner.ad.supermission;

import android.text.TextUtils;

import com.tool.cleaner.util.GsonUtil;
import com.tool.cleaner.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SuperMissionManager {
    public static final int MISSION_TYPE_VIDEO = 0;
    public static final int MISSION_TYPE_MINI_PROGRAM_SHARE = 1;
    public static final int MISSION_TYPE_MINI_PROGRAM_EXPR = 2;
    public static final int MISSION_TYPE_FUNCTION_EXPR = 3;
    public static int PRIZE_TYPE_GOODS = 1;
    public static int PRIZE_TYPE_MONEY = 2;
    private static SuperMissionManager superMissionManager;
    private static String CURRENT_MISSION_SP_TAG = "CURRENT_MISSION_SP_TAG";
    private Mission currentMission;

    /**
     * Lazily creates the shared manager on the first call; mission state lives in it and in
     * preferences.
     */
    public static SuperMissionManager getInstance() {
        if (superMissionManager == null) {
            superMissionManager = new SuperMissionManager();
        }
        return superMissionManager;
    }

    public Mission getCurrentMission() {
        if (currentMission != null) {
            // The check runs on every call, so the first call after the last step rotates in a new
            // mission and stores it.
            if (currentMission.getSubMissionCount() <= currentMission.getDownSubMissionCount()) {
                currentMission = createMission();
                storeCurrentMission();
            }
            return currentMission;
        }
        // -1 means no type has been stored yet, so a fresh mission is created.
        int mMissionType = SPUtils.getInt("current_mission_type", -1);
        if (mMissionType == -1) {
            currentMission = createMission();
            storeCurrentMission();
        } else {
            // The stored type picks the class Gson builds, so the subclass overrides such as
            // doMission and the names work after a restart.
            String currentMissionStr = SPUtils.getString(CURRENT_MISSION_SP_TAG, "");

            if (mMissionType == MISSION_TYPE_VIDEO) {
                currentMission = GsonUtil.jsonStrToBean(VideoMission.class, currentMissionStr);
            } else if (mMissionType == MISSION_TYPE_MINI_PROGRAM_SHARE) {
                currentMission = GsonUtil.jsonStrToBean(MiniProgramShareMission.class, currentMissionStr);
            } else if (mMissionType == MISSION_TYPE_MINI_PROGRAM_EXPR) {
                currentMission = GsonUtil.jsonStrToBean(MiniProgramExperienceMission.class, currentMissionStr);
            } else if (mMissionType == MISSION_TYPE_FUNCTION_EXPR) {
                currentMission = GsonUtil.jsonStrToBean(FunctionUseMission.class, currentMissionStr);
            }

            if (currentMission.getSubMissionCount() <= currentMission.getDownSubMissionCount()) {
                currentMission = createMission();
                storeCurrentMission();
            }
        }

        return currentMission;
    }

    // 随机创建视频任务或小程序分享任务
    private Mission createMission() {
        Random random = new Random();
        // nextInt(2) returns 0 or 1, which match MISSION_TYPE_VIDEO and
        // MISSION_TYPE_MINI_PROGRAM_SHARE.
        int missionType = random.nextInt(2);

        Mission mMission = null;
        if (missionType == MISSION_TYPE_VIDEO) {
            mMission = new VideoMission();
        } else if (missionType == MISSION_TYPE_MINI_PROGRAM_SHARE) {
            mMission = new MiniProgramShareMission();
        } else if (missionType == MISSION_TYPE_MINI_PROGRAM_EXPR) {
            mMission = new MiniProgramExperienceMission();
        } else if (missionType == MISSION_TYPE_FUNCTION_EXPR) {
            mMission = new FunctionUseMission();
        }

        // nextInt(5) + 1 gives 1 to 5 steps, e.g. 0 becomes 1 and 4 becomes 5; each subclass
        // decides in setSubMissionNum whether to keep the number.
        int missionCount = random.nextInt(5) + 1;
        mMission.setSubMissionNum(missionCount);
        return mMission;
    }

    public void storeCurrentMission() {
        //tag 表示这个任务是个什么任务
        SPUtils.putInt("current_mission_type", currentMission.getmMissionType());
        // The type is stored apart from the JSON because getCurrentMission needs it to choose the
        // class before parsing.
        SPUtils.putString(CURRENT_MISSION_SP_TAG, GsonUtil.beanToJsonStr(currentMission));
        if (currentMission.getSubMissionCount() <= currentMission.getDownSubMissionCount()) {
            List<Mission> downMissionList = getDownMission();
            // Prepending keeps the list newest first, which the dialog relies on when it shows
            // only the first five.
            downMissionList.add(0, currentMission);
            SPUtils.putString("DownMission", GsonUtil.getInstance().toJson(downMissionList));
        }
    }

    public List<Mission> getDownMission() {
        List<Mission> downMissionList;

        String downMissionListStr = SPUtils.getString("DownMission", "");
        if (TextUtils.isEmpty(downMissionListStr)) {
            downMissionList = new ArrayList<>();
        } else {
            // Gson parses every entry as plain Mission, whose name and description are empty
            // strings, so each is rebuilt as its subclass by type.
            List<Mission> parentMissionList = GsonUtil.jsonArrayToList(downMissionListStr, Mission.class);
            downMissionList = new ArrayList<>();
            for (int i = 0; i < parentMissionList.size(); i++) {
                Mission mission = parentMissionList.get(i);
                downMissionList.add(createMissionByParentMission(mission));
            }
        }
        return downMissionList;

    }

    /**
     * Copies the three stored fields onto a fresh subclass instance chosen by type.
     */
    private Mission createMissionByParentMission(Mission parentMission) {
        int mMissionType = parentMission.getmMissionType();
        Mission mission = null;
        if (mMissionType == MISSION_TYPE_VIDEO) {
            mission = new VideoMission();
        } else if (mMissionType == MISSION_TYPE_MINI_PROGRAM_SHARE) {
            mission = new MiniProgramShareMission();
        } else if (mMissionType == MISSION_TYPE_MINI_PROGRAM_EXPR) {
            mission = new MiniProgramExperienceMission();
        } else if (mMissionType == MISSION_TYPE_FUNCTION_EXPR) {
            mission = new FunctionUseMission();
        }

        mission.mMissionType = parentMission.mMissionType;
        mission.mMissionCount = parentMission.mMissionCount;
        mission.mDownMissionCount = parentMission.mDownMissionCount;
        return mission;

    }
}
