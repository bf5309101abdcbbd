/*
 * Shows a centered dialog with a reward amount, the account's coin balance and its value in yuan,
 * plus a news-feed ad below them. A caller sets the reward with setAddNum, setTargetName and
 * setTargetPic, then calls showDialog to add the fragment. onCreateView inflates the layout and
 * runs initView, initData and initAD in that order. initAD builds a NewsFlowTrigger for the ad
 * container, and onDestroyView destroys that trigger when the view goes away. The close icon
 * dismisses only on its second tap, tracked in tryCloseBefore.
 */
package com.tool.cleaner.ad;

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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tool.cleaner.AccountUtil;
import com.tool.cleaner.R;
import com.tool.cleaner.util.UtilContext;

public class ResultDialog extends DialogFragment {
    private View mRootView;

    private static final String FRAG_TAG = "ResultDialog";

    private TextView tv_target;
    private TextView tv_cur_pocket_coin_num;
    private TextView tv_cur_pocket_rmb_num;
    private ImageView ivtarget;
    private ViewGroup adContainer;
    /**
     * Created in initAD and destroyed in onDestroyView, so its lifetime matches the dialog's view.
     */
    private NewsFlowTrigger newsFlowTrigger;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.dialog_reward_point, container);
        initView();
        // initView must run first, because initData writes into the text and image views it finds,
        // and initAD needs adContainer.
        initData();
        initAD();
        return mRootView;
    }


    private void initView() {
        adContainer = mRootView.findViewById(R.id.ad_container);
        setCancelable(false);
        // Back presses and outside taps are ignored, so the second tap on the close icon is the
        // only way to dismiss.
        getDialog().setCanceledOnTouchOutside(false);
        // The first tap on close is ignored; the dialog closes on the second tap
        mRootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: the first tap sets tryCloseBefore to true; the second finds it true and
                // calls dismiss().
                if (tryCloseBefore) {
                    dismiss();
                }
                tryCloseBefore = true;
            }
        });
        tv_target = mRootView.findViewById(R.id.tv_target);
        tv_cur_pocket_coin_num = mRootView.findViewById(R.id.tv_cur_pocket_coin_num);
        tv_cur_pocket_rmb_num = mRootView.findViewById(R.id.tv_cur_pocket_rmb_num);
        ivtarget = mRootView.findViewById(R.id.ivtarget);
    }

    private void initData() {

        // For example, an addNum of 5 shows "5" directly followed by targetName.
        tv_target.setText(addNum + targetName);
        int coinNum = AccountUtil.getAccountCoinNum();
        tv_cur_pocket_coin_num.setText(coinNum + "≈");
        // 1000 coins are worth one yuan
        String formatRmbNum = String.format("%1$01.2f", ((float) coinNum / 1000));
        tv_cur_pocket_rmb_num.setText(formatRmbNum + "元");
        // Loads the image at targetPic into ivtarget, using the application context.
        Glide.with(UtilContext.getContext()).load(targetPic).into(ivtarget);
    }

    private void initAD() {
        newsFlowTrigger = NewsFlowTrigger.getInstance(getActivity(), adContainer);
        // The ad loads and shows as the view is built, inside adContainer.
        newsFlowTrigger.loadAndShow();
    }


    private int addNum = 1;
    private String targetName = "金币";
    private String targetPic = "";

    private boolean tryCloseBefore = false;

    /**
     * Does nothing for a null activity or a dialog already added. The add, in place of a dialog
     * already under FRAG_TAG, is committed with state loss allowed.
     */
    public void showDialog(Activity activity) {
        if (activity != null && !isAdded()) {
            android.app.FragmentManager fm = activity.getFragmentManager();
            FragmentTransaction mFragmentTransaction = fm.beginTransaction();
            Fragment mFragmentByTag = fm.findFragmentByTag(FRAG_TAG);

            if (null != mFragmentByTag) {
                mFragmentTransaction.remove(mFragmentByTag);
            }
            if (this.isAdded()) {
                mFragmentTransaction.remove(this);
            }
            // State loss is allowed so the add does not throw after the activity has saved its
            // state.
            mFragmentTransaction.add(this, FRAG_TAG)
                    .commitAllowingStateLoss();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Unlike HitPriceDialog, the window is centered with no vertical offset.
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.windowAnimations = R.style.bottomSheet_animation;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * The setters only take effect if called before the view is created, because initData reads
     * these fields once in onCreateView.
     */
    public void setAddNum(int addNum) {
        this.addNum = addNum;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }


    public void setTargetPic(String targetPic) {
        this.targetPic = targetPic;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the whole ad chain through its head when the view goes away.
        newsFlowTrigger.destroy();
    }
}
