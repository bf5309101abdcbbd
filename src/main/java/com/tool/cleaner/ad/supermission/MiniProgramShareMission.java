/*
 * Defines the mission of sharing a mini program card to WeChat. doMission loads the coin drawable
 * as a Bitmap with Glide and, once it is ready, shares the card with that bitmap as its image. It
 * then counts one step, persists the manager's current mission and posts a MissionUpdateBean for
 * the dialog.
 */
package com.tool.cleaner.ad.supermission;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tool.cleaner.R;
import com.tool.cleaner.UrlConfig;
import com.tool.cleaner.bean.MissionUpdateBean;
import com.tool.cleaner.util.EventBusCompat;
import com.tool.cleaner.util.UtilContext;
import com.tool.cleaner.wechat.MiniProgramUtils;

public class MiniProgramShareMission extends Mission {

    private static String MINI_PROGRAM_SHARE_SP_TAG = "Mini_Program_Mission";

    public MiniProgramShareMission() {
        mMissionType = SuperMissionManager.MISSION_TYPE_MINI_PROGRAM_SHARE;
    }

    @Override
    public boolean isMissionFinish() {
        return mMissionCount <= mDownMissionCount;
    }

    @Override
    public void doMission() {

        // The share and the count both happen inside onResourceReady, so nothing is counted unless
        // Glide delivers the bitmap.
        Glide.with(UtilContext.getContext()).asBitmap().load(R.drawable.coin).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                MiniProgramUtils.shareMiniProgramToWx(UtilContext.getContext(), "点击打开领取福利", "今日可领取金币9999钱", resource, UrlConfig.OfficeWeb, null);
                // Counted right after the share call returns, without any result from WeChat.
                downMission();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }

    @Override
    public String getMissionDesc() {
        return String.format("完成%d次小程序分享任务", mMissionCount);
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
     * The increment happens first; SuperMissionManager then stores its current mission, which must
     * be this object, and adds it to the finished list once the count is reached.
     */
    private void downMission() {
        mDownMissionCount++;
        SuperMissionManager.getInstance().storeCurrentMission();
        EventBusCompat.post(new MissionUpdateBean(true));
    }

    @Override
    public String getMissionSimpleName() {
        return "小程序分享";
    }

}
