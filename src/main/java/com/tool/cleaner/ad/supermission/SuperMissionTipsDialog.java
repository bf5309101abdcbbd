/*
 * Shows the super-mission dialog: the current mission's name and step progress, a product from
 * MissionGoodsLoader and, on demand, up to five finished missions. Back and outside touches do not
 * cancel it. The "next time" button dismisses it, the do-mission button runs the current mission's
 * doMission, and the cover opens a mini program. While its view exists it stays registered on the
 * EventBus, and it refreshes when a mission posts a MissionUpdateBean with a true result.
 */
package com.tool.cleaner.ad.supermission;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tool.cleaner.R;
import com.tool.cleaner.bean.MissionUpdateBean;
import com.tool.cleaner.bean.netbean.MissionGood;
import com.tool.cleaner.remoteloaders.MissionGoodsLoader;
import com.tool.cleaner.util.DensityUtils;
import com.tool.cleaner.util.EventBusCompat;
import com.tool.cleaner.util.UtilContext;
import com.tool.cleaner.wechat.MiniProgramUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuperMissionTipsDialog extends DialogFragment implements View.OnClickListener {
    private static final String FRAG_TAG = "SuperMissionTipsFragment";
    private View mRootView;
    private ImageView iv_goods0;
    private ImageView iv_goods1;
    private ImageView iv_goods2;
    private LinearLayout ll_down_task;
    private View ll_down_task_show;
    private TextView tv_current_mission;
    private TextView tv_do_mission;
    private TextView tv_progress;
    private TextView tv_nextTime;
    private LinearLayout ll_cover;
    private TextView tv_goods_title;
    private TextView tv_goods_price;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, so it is done
        // first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.dialog_supermission_tip, container);
        initView();
        // initView runs first because initData writes into the views it looks up.
        initData();
        return mRootView;
    }

    private void initView() {
        // Paired with the unregister in onDestroyView, so events reach the dialog only while its
        // views exist.
        EventBusCompat.register(this);
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        iv_goods0 = mRootView.findViewById(R.id.iv_goods0);
        iv_goods1 = mRootView.findViewById(R.id.iv_goods1);
        iv_goods2 = mRootView.findViewById(R.id.iv_goods2);
        ll_down_task = mRootView.findViewById(R.id.ll_down_task);
        ll_down_task_show = mRootView.findViewById(R.id.ll_down_task_show);
        tv_current_mission = mRootView.findViewById(R.id.tv_current_mission);
        tv_progress = mRootView.findViewById(R.id.tv_progress);
        tv_do_mission = mRootView.findViewById(R.id.tv_do_mission);
        tv_do_mission.setOnClickListener(this);
        tv_nextTime = mRootView.findViewById(R.id.tv_nextTime);
        tv_nextTime.setOnClickListener(this);
        tv_goods_title = mRootView.findViewById(R.id.tv_goods_title);
        tv_goods_price = mRootView.findViewById(R.id.tv_goods_price);
        ll_cover = mRootView.findViewById(R.id.ll_cover);
        ll_cover.setOnClickListener(this);
    }

    private void initData() {
        // The callback uses the first product and its first three images, so it needs a non-empty
        // list and at least three image URLs. The price shows as, for example, "售价:¥19.9" for
        // 19.9.
        MissionGoodsLoader.getInstance().getGoods(missionGoodList -> {
            MissionGood missionGood = missionGoodList.get(0);
            Glide.with(UtilContext.getContext()).load(missionGood.imgs[0]).into(iv_goods0);
            Glide.with(UtilContext.getContext()).load(missionGood.imgs[1]).into(iv_goods1);
            Glide.with(UtilContext.getContext()).load(missionGood.imgs[2]).into(iv_goods2);
            tv_goods_price.setText("售价:¥" + missionGood.currentPrice);
            tv_goods_title.setText(missionGood.title);
        });

        // Mission data does not wait for the products; it is filled right away from
        // SuperMissionManager.
        setDataByCurrentMission();
        checkDownTaskUI();
    }

    private void setDataByCurrentMission() {
        // getCurrentMission may swap in a new mission when the current one is finished, so after
        // the last step this shows the next mission.
        Mission currentMission = SuperMissionManager.getInstance().getCurrentMission();
        tv_current_mission.setText(currentMission.getMissionSimpleName());
        // For example, 2 steps done out of 5 gives "任务2/5".
        tv_progress.setText("任务" + currentMission.getDownSubMissionCount() + "/" + currentMission.getSubMissionCount());
    }

    private void checkDownTaskUI() {
        // The entry appears only when at least one finished mission exists; each call sets a new
        // listener that captures the list read at that moment.
        List<Mission> missionList = SuperMissionManager.getInstance().getDownMission();
        if (missionList.size() > 0) {
            ll_down_task_show.setVisibility(View.VISIBLE);
            ll_down_task_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_down_task.setVisibility(View.VISIBLE);
                    showDownTask(missionList);
                }
            });
        }
    }

    private void showDownTask(List<Mission> missionList) {
        // Shows at most the first 5, which are the most recent because finished missions are
        // prepended; for example, 7 finished missions show 5, and 2 show 2.
        List<Mission> showMissionList = missionList.size() > 5 ? missionList.subList(0, 5) : missionList.subList(0, missionList.size());
        // Cleared first, so repeated clicks rebuild the row instead of adding duplicates.
        ll_down_task.removeAllViews();
        for (int i = 0; i < showMissionList.size(); i++) {
            Mission mission = showMissionList.get(i);
            View view = View.inflate(UtilContext.getContext(), R.layout.item_single_mission, null);
            TextView tv_mission_name = view.findViewById(R.id.tv_mission_name);
            tv_mission_name.setText(mission.getMissionSimpleName());
            TextView tv_desc = view.findViewById(R.id.tv_desc);
            tv_desc.setText(mission.getMissionDesc());
            // Each item is 60dp wide; the margins of 20 are raw pixels, since LayoutParams margins
            // take pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(UtilContext.getContext(), 60), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 20;
            ll_down_task.addView(view, layoutParams);
        }
    }


    public void showDialog(Activity activity) {
        if (activity != null && !isAdded()) {
            FragmentTransaction transaction = activity.getFragmentManager()
                    .beginTransaction();
            // Any fragment under FRAG_TAG is removed in the same transaction, so a dialog from an
            // earlier show call is replaced rather than stacked.
            Fragment fragment = activity.getFragmentManager()
                    .findFragmentByTag(FRAG_TAG);
            if (fragment != null) {
                transaction.remove(fragment);
            }
            if (isAdded()) {
                transaction.remove(this);
            }
            // commitAllowingStateLoss lets this commit even after the activity has saved its
            // state, at the cost that the add may be lost if the activity is restored.
            transaction.add(this, FRAG_TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Window attributes are set here because the dialog window exists by onStart. The result is
     * full width, wrapped height and centred, and a transparent ColorDrawable makes the background
     * transparent so the layout's own shape shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams mLayoutParams = dialogWindow.getAttributes();
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mLayoutParams.windowAnimations = R.style.bottomSheet_animation;
        dialogWindow.setAttributes(mLayoutParams);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static void show(Activity activity) {
        new SuperMissionTipsDialog().showDialog(activity);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nextTime:
                dismiss();
                break;
            case R.id.tv_do_mission:
                // Fetched fresh on each click, so a finished mission has already been replaced;
                // progress is refreshed by the MissionUpdateBean event, not here.
                Mission currentMission = SuperMissionManager.getInstance().getCurrentMission();
                currentMission.doMission();
                break;
            case R.id.ll_cover:
                MiniProgramUtils.jumpToMiniProgram(UtilContext.getContext(), "path");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusCompat.unregister(this);
    }

    /**
     * MAIN thread mode delivers on the UI thread, so the view updates are allowed whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MissionUpdateBean missionUpdateBean) {
        if (missionUpdateBean.missionResult) {
            //刷新dialog状态变化
            checkDownTaskUI();
            setDataByCurrentMission();
            // Replaces the button text with an encouraging line chosen at random.
            tv_do_mission.setText(getCourageNextText());
        }
    }

    private String getCourageNextText() {
        ArrayList<String> preTextList = new ArrayList<>();
        preTextList.add("离目标又近一步\n" + "点击继续");
        preTextList.add("胜利就在眼前\n" + "继续挑战");
        preTextList.add("奖品已经不远\n" + "马上完成");
        // nextInt(3) returns 0 to 2, matching the three entries; adding an entry means changing
        // the bound too.
        return preTextList.get(new Random().nextInt(3));
    }


}
