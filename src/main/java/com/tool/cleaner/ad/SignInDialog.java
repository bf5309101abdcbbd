/*
 * Shows a daily sign-in dialog that pays coins, keeps a consecutive-day streak in shared
 * preferences and embeds ads. onCreateView binds the views, draws the streak from storage and
 * starts the news-flow ad. The sign-in buttons store today's id, raise the streak and pay coins,
 * then swap their own click listeners to step through a doubling stage and a dismiss stage. Every
 * ad trigger created along the way is kept so onDestroyView can release it.
 */
package com.tool.cleaner.ad;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.tool.cleaner.AccountUtil;
import com.tool.cleaner.R;
import com.tool.cleaner.ad.util.DateTimeUtils;
import com.tool.cleaner.ad.util.TravelToastIcon;
import com.tool.cleaner.remoteloaders.ConfigLoader;
import com.tool.cleaner.util.SPUtils;
import com.tool.cleaner.util.UtilContext;

import java.util.ArrayList;
import java.util.List;

public class SignInDialog extends DialogFragment {

    private static final String FRAG_TAG = "SignInDialog";
    /**
     * Coins per sign-in. The doubling stage pays it a second time, so a doubled sign-in adds 72.
     */
    private int addCoinNum = 36;
    private View mRootView;

    private ViewGroup adContainer;
    private ViewGroup rl_coin;
    private ViewGroup rl_red_pocket;
    private View high_class_sign_in;

    private View iv_close;
    private TextView tv_sign_day1;
    private TextView tv_sign_day2;
    private TextView tv_sign_day3;
    private TextView tv_sign_day4;
    private TextView tv_sign_day5;
    private TextView tv_sign_day6;
    private TextView tv_normal_sign;
    private TextView tv_continue_sign_num;
    private TextView tv_day_still_need;
    private TextView toptip;
    private NewsFlowTrigger newsFlowTrigger;
    /**
     * Holds each full-screen ad trigger a click creates. The red-pocket path adds two: one on the
     * red pocket and one in the doubling stage.
     */
    private List<FullScreenTrigger> fullScreenTriggerList = new ArrayList<>();

    public SignInDialog() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be dropped before the dialog window gets its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.dialog_sign_in, container);
        // initView must run first, because initData writes into the views it binds and initAD
        // needs adContainer.
        initView();
        initData();
        initAD();
        return mRootView;
    }

    private void initView() {
        adContainer = mRootView.findViewById(R.id.ad_container);
        rl_coin = mRootView.findViewById(R.id.rl_coin);
        rl_red_pocket = mRootView.findViewById(R.id.rl_red_pocket);
        // With back-key and outside-touch cancel off, the dialog closes only through the close
        // icon or the last button stage.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        tv_sign_day1 = mRootView.findViewById(R.id.tv_sign_day1);
        tv_sign_day2 = mRootView.findViewById(R.id.tv_sign_day2);
        tv_sign_day3 = mRootView.findViewById(R.id.tv_sign_day3);
        tv_sign_day4 = mRootView.findViewById(R.id.tv_sign_day4);
        tv_sign_day5 = mRootView.findViewById(R.id.tv_sign_day5);
        tv_sign_day6 = mRootView.findViewById(R.id.tv_sign_day6);
        tv_continue_sign_num = mRootView.findViewById(R.id.tv_continue_sign_num);
        tv_day_still_need = mRootView.findViewById(R.id.tv_day_still_need);
        toptip = mRootView.findViewById(R.id.toptip);
        high_class_sign_in = mRootView.findViewById(R.id.high_class_sign_in);
        high_class_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highClassSignIn();
            }
        });
        tv_normal_sign = mRootView.findViewById(R.id.tv_normal_sign);
        // This first listener is replaced inside normalSignIn, so the plain sign-in can run only
        // once per dialog.
        tv_normal_sign.setOnClickListener(v -> {
            normalSignIn();
        });
        iv_close = mRootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void initData() {
        // getContinueSignDays also resets a broken streak to 0 in storage. It must run when the
        // dialog opens, before normalSignIn stores today's id; normalSignIn runs it again to show
        // the new streak.
        tv_continue_sign_num.setText(getContinueSignDays() + "");
        // getContinueSignDays is read again here. For example, a streak of 2 gives 7 - 2 = 5 days
        // still needed.
        int remainDays = 7 - getContinueSignDays();
        tv_day_still_need.setText("天 再签到" + remainDays + "天领取");
        coculateSignInCircle();
    }

    private void initAD() {
        // The same trigger fills adContainer, is reloaded in the doubling stage and is destroyed
        // in onDestroyView.
        newsFlowTrigger = NewsFlowTrigger.getInstance(getActivity(), adContainer);
        newsFlowTrigger.loadAndShow();
    }


    /**
     * Does nothing for a null activity or an attached dialog. Otherwise it replaces any fragment
     * under FRAG_TAG with this one. commitAllowingStateLoss lets the add go through even after the
     * activity saved its state.
     */
    public void showDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        if (isAdded()) {
            return;
        }
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(FRAG_TAG);
        if (fragment != null) {
            transaction.remove(fragment);
        }
        if (isAdded()) {
            transaction.remove(this);
        }
        transaction.add(this, FRAG_TAG).commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs once the dialog window exists. The window is centered at full width and
        // content height, with a transparent background so the layout's own shape shows.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.bottomSheet_animation;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Today's id is stored before updateSignInDays, so its getContinueSignDays call sees today and
     * keeps the stored streak instead of zeroing it. Example: stored 3 with a sign-in yesterday
     * becomes 4, fills four circles and shows 3 days still needed.
     */
    private void normalSignIn() {
        iv_close.setVisibility(View.VISIBLE);
        SPUtils.putString("LAST_SIGN_ID_DAY", DateTimeUtils.getToday());
        String toptipText = "恭喜获得<font color=\"#fbef06\">" + addCoinNum +"</font>金币";
        toptip.setText(Html.fromHtml(toptipText));
        AccountUtil.addCoin(addCoinNum);
        updateSignInDays();
        initData();
        tv_normal_sign.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.stroke_orange_bg, null));
        tv_normal_sign.setText("奖励翻倍");
        tv_normal_sign.setTextColor(getResources().getColor(R.color.white));
        // Hiding the premium option stops a second sign-in path once this one has paid.
        high_class_sign_in.setVisibility(View.GONE);
        // On the second click this shows a full-screen ad, reloads the news-flow ad and pays
        // addCoinNum again, with the total 2 × 36 = 72 in the tip. The listener is then swapped so
        // a third click only dismisses.
        tv_normal_sign.setOnClickListener(view -> {
            FullScreenTrigger fullScreenTrigger = FullScreenTrigger.getFullScreenTrigger(getActivity());
            fullScreenTriggerList.add(fullScreenTrigger);
            fullScreenTrigger.loadAndShow();
            newsFlowTrigger.loadAndShow();
            tv_normal_sign.setText("赚取更多奖励");
            AccountUtil.addCoin(addCoinNum);
            String doubledTipText = "恭喜获得两倍即<font color=\"#fbef06\">" + addCoinNum * 2 +"</font>金币";
            toptip.setText(Html.fromHtml(doubledTipText));
            tv_normal_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        });
    }


    /**
     * Swaps the ad and coin area for the red pocket. Tapping it shows a full-screen ad, restores
     * the views and runs normalSignIn, so the red pocket pays nothing beyond the normal path.
     */
    private void highClassSignIn() {
        adContainer.setVisibility(View.GONE);
        rl_coin.setVisibility(View.GONE);
        rl_red_pocket.setVisibility(View.VISIBLE);
        rl_red_pocket.setOnClickListener(view -> {
            FullScreenTrigger fullScreenTrigger = FullScreenTrigger.getFullScreenTrigger(getActivity());
            fullScreenTriggerList.add(fullScreenTrigger);
            fullScreenTrigger.loadAndShow();
            adContainer.setVisibility(View.VISIBLE);
            rl_coin.setVisibility(View.VISIBLE);
            rl_red_pocket.setVisibility(View.GONE);
            normalSignIn();
        });

    }



    /**
     * The stored streak is returned only while the stored id equals yesterday's or today's id from
     * DateTimeUtils. Otherwise 0 is written, so the call is not read-only.
     */
    private int getContinueSignDays() {
        String lastSignId = SPUtils.getString("LAST_SIGN_ID_DAY", "");
        String yesterDay = DateTimeUtils.getYesterDay();
        String todayId = DateTimeUtils.getToday();
        // The streak breaks if the last sign-in was neither today nor yesterday
        if (!lastSignId.equals(yesterDay) && !lastSignId.equals(todayId)) {
            SPUtils.putInt("CONTINUE_SIGN_NUM", 0);
            return 0;
        } else {
            return SPUtils.getInt("CONTINUE_SIGN_NUM", 0);
        }
    }

    private void updateSignInDays() {
        // The stored streak stays in 0..6. The seventh consecutive day stores 0, adds the 660
        // coins and shows their toast instead of storing 7.
        int days = getContinueSignDays() + 1;
        // Example: stored 6 and signing the next day gives 6 + 1 = 7, so that day pays 36 plus
        // 660.
        if (days >= 7) {
            SPUtils.putInt("CONTINUE_SIGN_NUM", 0);
            AccountUtil.addCoin(660);
            TravelToastIcon.makeText(UtilContext.getContext(), "恭喜连续签到7天，获取金币660枚≈66¥现金", R.drawable.coin, Toast.LENGTH_SHORT).show();
        } else {
            SPUtils.putInt("CONTINUE_SIGN_NUM", days);
        }
    }

    /**
     * Static, so callers can check without a dialog. It is true only when the id normalSignIn
     * wrote equals today's id.
     */
    public static boolean hasTodaySignIn() {

        String lastSignId = SPUtils.getString("LAST_SIGN_ID_DAY", "");
        String todayId = DateTimeUtils.getToday();
        if (lastSignId.equals(todayId)) {
            return true;
        } else {
            return false;
        }

    }

    private void coculateSignInCircle() {
        // Fills the first N of the six day circles, clearing the others. After a seventh day the
        // count is back to 0, so no circle is filled.
        int continueSignNum = getContinueSignDays();
        // All six circles are cleared first, so a re-run after a sign-in or a seventh-day reset
        // leaves no stale fill.
        for (TextView day : new TextView[]{tv_sign_day1, tv_sign_day2, tv_sign_day3, tv_sign_day4, tv_sign_day5, tv_sign_day6}) {
            day.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_solid_white, null));
            day.setTextColor(getResources().getColor(R.color.color_black));
        }
        if (continueSignNum > 0) {
            tv_sign_day1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gold_round_solid_bg, null));
            tv_sign_day1.setTextColor(getResources().getColor(R.color.color_red));
        }
        if (continueSignNum > 1) {
            tv_sign_day2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gold_round_solid_bg, null));
            tv_sign_day2.setTextColor(getResources().getColor(R.color.color_red));
        }
        if (continueSignNum > 2) {
            tv_sign_day3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gold_round_solid_bg, null));
            tv_sign_day3.setTextColor(getResources().getColor(R.color.color_red));
        }
        if (continueSignNum > 3) {
            tv_sign_day4.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gold_round_solid_bg, null));
            tv_sign_day4.setTextColor(getResources().getColor(R.color.color_red));
        }
        if (continueSignNum > 4) {
            tv_sign_day5.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gold_round_solid_bg, null));
            tv_sign_day5.setTextColor(getResources().getColor(R.color.color_red));
        }
        if (continueSignNum > 5) {
            tv_sign_day6.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gold_round_solid_bg, null));
            tv_sign_day6.setTextColor(getResources().getColor(R.color.color_red));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // newsFlowTrigger is assigned in onCreateView, so this relies on that having run for this
        // instance.
        newsFlowTrigger.destroy();
        for (FullScreenTrigger trigger : fullScreenTriggerList) {
            trigger.destroy();
        }
    }

    /**
     * Gated by the remote config's showSignIn flag. Each call builds a new dialog, and
     * showDialog's tag lookup removes any one left from an earlier call.
     */
    public static void show(Activity activity) {
        if (!ConfigLoader.getInstance().getConfig().showSignIn) {
            return;
        }
        new SignInDialog().showDialog(activity);
    }
}
