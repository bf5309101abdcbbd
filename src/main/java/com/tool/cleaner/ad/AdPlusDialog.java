/*
 * Reward dialog built around a full-screen video ad. When its view is created, it fills the prompt
 * text for the chosen type, starts loading the full-screen ad and shows a feed ad in its
 * container. Tapping the main button plays the video, grants coins or unlocks cash-out through
 * AccountUtil, and turns the button into a plain close button. Callers set the type and coin
 * amount before showDialog, because the prompt text is written from them when the view is built.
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

import com.tool.cleaner.AccountUtil;
import com.tool.cleaner.R;

public class AdPlusDialog extends DialogFragment {

    /**
     * Type codes are 1, 2 and 3; TYPE_CASH_NOT_LIMIT works out to 3, so it does not collide with
     * the other two.
     */
    public static int TYPE_SIMPLE_NEED_GET_COIN = 1;
    public static int TYPE_UNLOCK_CASH = 1 << 1;//解锁金币提现
    public static int TYPE_CASH_NOT_LIMIT = (1 << 1) + 1;

    private static final String FRAG_TAG = "AdPlusDialog";

    private View mRootView;

    private ViewGroup adContainer;
    private TextView congratulate_num;

    private NewsFlowTrigger newsFlowTrigger;
    private FullScreenTrigger fullScreenTrigger;
    private int currentType = TYPE_SIMPLE_NEED_GET_COIN;
    /**
     * The close icon needs two taps: the first only sets this flag, and the second dismisses.
     */
    private boolean tryCloseBefore = false;
    private int addCoinNum = 20;
    //所有内部状态都在以下view中得到更新
    private View ll_ad_plus_btn;
    private TextView tv_cur_pocket_coin_num;
    private TextView tv_cur_pocket_rmb_num;

    public AdPlusDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // initData writes into views that initView finds, and initAD needs adContainer and must
        // set fullScreenTrigger before the button is tapped, so this order is required.
        mRootView = inflater.inflate(R.layout.dialog_ad_plus, container);
        initView();
        initData();
        initAD();
        return mRootView;
    }

    private void initView() {
        adContainer = mRootView.findViewById(R.id.ad_container);
        // Neither back nor an outside touch closes the dialog, leaving the close icon and the main
        // button.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        mRootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tryCloseBefore)
                    dismiss();
                tryCloseBefore = true;
            }
        });
        congratulate_num = mRootView.findViewById(R.id.congratulate_num);

        tv_cur_pocket_coin_num = mRootView.findViewById(R.id.tv_cur_pocket_coin_num);
        tv_cur_pocket_rmb_num = mRootView.findViewById(R.id.tv_cur_pocket_rmb_num);

        ll_ad_plus_btn = mRootView.findViewById(R.id.ll_ad_plus_btn);
        ll_ad_plus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reward is given right after show() is called, without waiting for an ad
                // callback; the listener is then swapped so a second tap only dismisses.
                fullScreenTrigger.show();
                mRootView.findViewById(R.id.iv_view).setVisibility(View.GONE);
                afterClickVideo();
                ((TextView) mRootView.findViewById(R.id.tv_view_now)).setText("继续使用");
                ll_ad_plus_btn.setBackgroundResource(R.drawable.stroke_green_bg);
                ll_ad_plus_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        });
    }

    private void afterClickVideo() {
        // Types 1 and 3 grant addCoinNum coins and refresh the balance text; type 2 unlocks
        // cash-out instead and leaves the balance text as it was.
        if (currentType == TYPE_SIMPLE_NEED_GET_COIN || currentType == TYPE_CASH_NOT_LIMIT) {
            AccountUtil.addCoin(addCoinNum);
            String preText = "恭喜获得";
            preText += "<font color=\"#fbef06\">" + addCoinNum + "</font>";
            preText += "金币";
            congratulate_num.setText(Html.fromHtml(preText));
            setCurrentCoinNumText();
        } else if (currentType == TYPE_UNLOCK_CASH) {
            congratulate_num.setText("提现解锁啦,恭喜");
            AccountUtil.unLockCash();
        }
    }

    private void initData() {
        if (currentType == TYPE_SIMPLE_NEED_GET_COIN) {
            String preText = "观看视频可获得";
            preText += "<font color=\"#fbef06\">" + addCoinNum + "</font>";
            preText += "金币";
            congratulate_num.setText(Html.fromHtml(preText));
        } else if (currentType == TYPE_UNLOCK_CASH) {
            congratulate_num.setText("观看创意视频可解锁现金提现");
        } else if (currentType == TYPE_CASH_NOT_LIMIT) {
            // The gap is divided by 1000 and printed with two decimals, so a gap of 1500 reads as
            // 1.50.
            String cashGap = String.format("%1$01.2f", AccountUtil.getCashOutGap() / 1000f);
            congratulate_num.setText("还差" + cashGap + "元即可提现\n看视频可赚金币");
        }
        setCurrentCoinNumText();
    }

    private void setCurrentCoinNumText() {
        // Coins convert at 1000 to one unit of cash, so 2500 coins show as 2500≈ beside 2.50.
        int coinNum = AccountUtil.getAccountCoinNum();
        tv_cur_pocket_coin_num.setText(coinNum + "≈");
        String text = String.format("%1$01.2f", coinNum / 1000f);
        tv_cur_pocket_rmb_num.setText(text + "元");
    }

    private void initAD() {
        // Each dialog gets a new full-screen trigger, loaded now so it is ready when the button is
        // tapped; the feed ad loads and shows right away.
        fullScreenTrigger = FullScreenTrigger.getFullScreenTrigger(getActivity());
        fullScreenTrigger.load();
        newsFlowTrigger = NewsFlowTrigger.getInstance(getActivity(), adContainer);
        newsFlowTrigger.loadAndShow();
    }


    /**
     * Does nothing for a null activity or a dialog already added. Adds the dialog under FRAG_TAG,
     * in place of one already there, with commitAllowingStateLoss, so it does not throw when
     * called after the activity saved its state.
     */
    public void showDialog(Activity activity) {
        if (activity == null || isAdded()) return;
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        Fragment prev = activity.getFragmentManager().findFragmentByTag(FRAG_TAG);
        if (prev != null) {
            transaction.remove(prev);
        }
        if (isAdded()) {
            transaction.remove(this);
        }
        transaction.add(this, FRAG_TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width, wrapped height and centred, with a transparent window background so only the
        // layout's own drawing shows.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;  // Gravity.TOP/BOTTOM,CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.bottomSheet_animation;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setAddCoin(int addCoinNum) {
        this.addCoinNum = addCoinNum;
    }

    public AdPlusDialog setType(int type) {
        this.currentType = type;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases both ad triggers along with the view; the null checks guard against a trigger
        // that was never created.
        if (newsFlowTrigger != null) newsFlowTrigger.destroy();
        if (fullScreenTrigger != null) fullScreenTrigger.destroy();
    }
}
