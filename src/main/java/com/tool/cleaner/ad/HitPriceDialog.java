/*
 * Shows a borderless, full-width dialog near the top of the screen that animates two images and
 * opens the wheel web page when its body is tapped. The static show builds a new instance and
 * passes it to showDialog, which adds it to the activity's fragment manager under a fixed tag.
 * onCreateView then inflates the layout and calls initView to start the animations and wire the
 * click handlers. onStart sets the window's position, size and background each time the dialog
 * starts. The close icon is made visible after a delay and needs two taps, counted through the
 * tryCloseBefore field.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.tool.cleaner.R;
import com.tool.cleaner.UrlConfig;
import com.tool.cleaner.js.BaseWebViewActivity;
import com.tool.cleaner.util.UtilContext;

public class HitPriceDialog extends DialogFragment {
    private View mRootView;

    /**
     * Tag under which showDialog finds and replaces an earlier instance of this dialog.
     */
    private static String FRAG_TAG = "HitPriceDialog";

    private ImageView iv_sunshine;
    private ImageView hand;
    private ImageView iv_close;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs while the view is being built, because a window feature must be requested before
        // the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.dialog_hit_price, container);
        initView();
        return mRootView;
    }

    private ViewGroup adContainer;

    private void initView() {
        // Back presses and taps outside do not close the dialog, so only the close icon or a tap
        // on the body dismisses it.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        iv_sunshine = mRootView.findViewById(R.id.iv_sunshine);
        hand = mRootView.findViewById(R.id.hand);
        iv_close = mRootView.findViewById(R.id.iv_close);

        Animation mRotateAnim = AnimationUtils.loadAnimation(UtilContext.getContext(), R.anim.rotate_anim);
        iv_sunshine.startAnimation(mRotateAnim);

        Animation mTranslateAnim = AnimationUtils.loadAnimation(UtilContext.getContext(), R.anim.translate_ani);
        hand.startAnimation(mTranslateAnim);

        // Taps on the body that no child handles open UrlConfig.WheelUrl; getActivity() is read
        // before dismiss() detaches the fragment.
        mRootView.setOnClickListener(v -> {
            BaseWebViewActivity.loadUrl(getActivity(), UrlConfig.WheelUrl);
            dismiss();
        });

        // Shows the close icon 8000 ms after the view is built.
        iv_close.postDelayed(() -> iv_close.setVisibility(View.VISIBLE), 8000);

        // The first tap on close is ignored; the dialog closes on the second tap
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: the first tap finds false and only sets the flag; the second finds true
                // and dismisses.
                if (tryCloseBefore) {
                    dismiss();
                }
                tryCloseBefore = true;
            }
        });

    }

    private boolean tryCloseBefore = false;

    /**
     * Does nothing for a null activity or a dialog already added. The add, in place of a dialog
     * already under FRAG_TAG, is committed with state loss allowed, so it can run after the
     * activity has saved its state.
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
            // Allowing state loss lets the add go through after onSaveInstanceState, where a plain
            // commit would throw.
            mFragmentTransaction.add(this, FRAG_TAG)
                    .commitAllowingStateLoss();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With Gravity.TOP, y moves the window down from the top edge, here by 400 pixels.
        wlp.y = 400;
        wlp.windowAnimations = R.style.bottomSheet_animation;
        window.setAttributes(wlp);
        // The transparent background removes the default dialog frame behind the layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * Each call builds a fresh instance, so tryCloseBefore starts out false.
     */
    public static void show(Activity activity) {
        new HitPriceDialog()
                .showDialog(activity);
    }
}
