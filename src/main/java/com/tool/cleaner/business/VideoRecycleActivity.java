/*
 * Plays a five-second cleaning screen: a ValueAnimator steps a progress button from 1 to 100 while
 * a circle view spins. When progress reaches 100, the button switches to its done state, the spin
 * is cancelled, goFullAD is set and a full-screen ad is requested. The next onResume, normally
 * after the ad closes, sees goFullAD and finishes the activity.
 */
package com.tool.cleaner.business;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.tool.cleaner.BaseBusinessActivity;
import com.tool.cleaner.R;
import com.tool.cleaner.ad.FullScreenTrigger;
import com.tool.cleaner.customview.AnimDownloadProgressButton;
import com.tool.cleaner.util.StatusBarUtil;

public class VideoRecycleActivity extends BaseBusinessActivity {
    AnimDownloadProgressButton mAnimDownloadProgressButton;
    View circle;
    View video_machine;
    RotateAnimation rotateAnimation;
    ValueAnimator valueAnimator;
    FullScreenTrigger fullScreenTrigger;
    int recycleDuration = 5000;
    /**
     * Set only when progress reaches 100; onResume consumes it to close the screen.
     */
    boolean goFullAD = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.color_black));
        setContentView(R.layout.activity_video_recycle);
        initView();
        showTheButton();
        // Assigned after the animator starts, which works because the listener first uses it on
        // the final frame, recycleDuration (5000 ms) later.
        fullScreenTrigger = FullScreenTrigger.getFullScreenTrigger(this);
    }

    private void initView() {
        mAnimDownloadProgressButton = findViewById(R.id.progressBar);
        circle = findViewById(R.id.circle);
        video_machine = findViewById(R.id.video_machine);

    }

    private void showTheButton() {
        valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.setDuration(recycleDuration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Runs every frame: the state is set to STATE_PROGRESS each time, and the label is rebuilt
        // from the button's own progress.
        valueAnimator.addUpdateListener(animation -> {
            Integer value = (Integer) animation.getAnimatedValue();
            mAnimDownloadProgressButton.setState(AnimDownloadProgressButton.STATE_PROGRESS);
            mAnimDownloadProgressButton.setProgress(value);
            mAnimDownloadProgressButton.setProgressText("清理中", mAnimDownloadProgressButton.getProgress());
            // The integer evaluator truncates, so with ofInt(1, 100) the value 100 arrives only on
            // the final frame and this branch runs once.
            if (mAnimDownloadProgressButton.getProgress() >= 100) {
                mAnimDownloadProgressButton.setState(AnimDownloadProgressButton.STATE_DONE);
                mAnimDownloadProgressButton.setCurrentText("整理完毕");
                rotateAnimation.cancel();
                goFullAD = true;
                fullScreenTrigger.loadAndShow();//播放全屏
            }
        });
        valueAnimator.start();
        // RELATIVE_TO_SELF with 0.5f/0.5f puts the pivot at the view's centre. One turn
        // lasts 1000 ms and repeats until progress reaches 100.
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        circle.startAnimation(rotateAnimation);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // True only after the done branch ran, so the first resume at launch passes through
        // without finishing.
        if (goFullAD) {
            mAnimDownloadProgressButton.setState(AnimDownloadProgressButton.STATE_NORMAL);
            mAnimDownloadProgressButton.setText("清理完成");
            finish();
            goFullAD = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left before the progress ends shows no ad afterwards.
        valueAnimator.cancel();
        fullScreenTrigger.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
