/*
 * Dialog that plays one looping Lottie animation, picked at random, and opens the matching web
 * game page and closes when its body is tapped. The close icon appears only after eight seconds
 * and needs two taps. The dialog sits near the top of the screen, offset downward, and can't be
 * cancelled by back or an outside touch.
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

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.tool.cleaner.R;
import com.tool.cleaner.UrlConfig;
import com.tool.cleaner.js.BaseWebViewActivity;

import java.util.Random;

public class HitEggsDialog extends DialogFragment {
    /**
     * Tag used to find and replace an earlier copy of this dialog in the activity's fragment
     * manager.
     */
    private static String FRAG_TAG = "HitPriceDialog";
    private View mRootView;

    private ViewGroup adContainer;
    private ImageView iv_sunshine;
    private ImageView iv_close;
    private ImageView hand;
    private LottieAnimationView mLottieAnimationView;

    private boolean tryCloseBefore = false;

    public HitEggsDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.dialog_hit_eggs, container);
        initView();
        return mRootView;
    }

    private void initView() {
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        iv_close = mRootView.findViewById(R.id.iv_close);
        // Reveals the close icon 8000 ms after the view is built; until then, the dialog can only
        // be left through the game link.
        iv_close.postDelayed(() -> iv_close.setVisibility(View.VISIBLE), 8000);
        // The first tap only sets tryCloseBefore; the second dismisses.
        iv_close.setOnClickListener(v -> {
            if (tryCloseBefore)
                dismiss();
            tryCloseBefore = true;
        });
        mLottieAnimationView = mRootView.findViewById(R.id.egg_ani);
        // nextInt(3) yields 0, 1 or 2, choosing the egg, gift box or turntable animation, each
        // tied to its own game page.
        int index = new Random().nextInt(3);
        if (index == 0) {
            mLottieAnimationView.setAnimation("smash-an-egg.json");
            // A tap anywhere on the root view opens the egg page in the web view activity, then
            // dismisses.
            mRootView.setOnClickListener(v -> {
                BaseWebViewActivity.loadUrl(getActivity(), UrlConfig.GoldEggs);
                dismiss();
            });
        } else if (index == 1) {
            mLottieAnimationView.setAnimation("happy-giftbox.json");
            mRootView.setOnClickListener(v -> {
                BaseWebViewActivity.loadUrl(getActivity(), UrlConfig.GuaGuaLe);
                dismiss();
            });
        } else if (index == 2) {
            mLottieAnimationView.setAnimation("turntable.json");
            mRootView.setOnClickListener(v -> {
                BaseWebViewActivity.loadUrl(getActivity(), UrlConfig.WheelUrl);
                dismiss();
            });
        } else if (index == 3) {
            mLottieAnimationView.setAnimation("lucky-bag.json");
            mRootView.setOnClickListener(v -> {
                BaseWebViewActivity.loadUrl(getActivity(), UrlConfig.WheelUrl);
                dismiss();
            });
        }
        // Loops without end while the dialog shows.
        mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        mLottieAnimationView.playAnimation();
    }

    public void showDialog(Activity activity) {
        // Same guard and replace-by-tag steps as AdPlusDialog.showDialog, committing with state
        // loss allowed.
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
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Anchored at the top and pushed down by 400 pixels, at full width, with a transparent
        // background.
        lp.gravity = Gravity.TOP;  // Gravity.TOP/BOTTOM,CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = 400;
        lp.windowAnimations = R.style.bottomSheet_animation;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static void show(Activity activity) {
        // Builds a fresh dialog on each call; showDialog then drops any earlier one under the same
        // tag.
        new HitEggsDialog().showDialog(activity);
    }

}
