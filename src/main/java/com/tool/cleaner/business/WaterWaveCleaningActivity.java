/*
 * Replays a cleaning run from counts and choices passed as Intent extras: initData reads them,
 * then initView spins the icon group and reveals up to four result rows, each counting up to its
 * number. Rows are staggered by a quarter of recycleDuration. With 5000 ms, the file row starts at
 * 0, face at 1250, other at 2500 and circle at 3750 ms, and each counts for 1250 ms. After 8000 ms
 * finishClean hides the cleaning labels, sets completed names, hides the loading indicator, stops
 * the spin and shows the result group.
 */
package com.tool.cleaner.business;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.tool.cleaner.BaseBusinessActivity;
import com.tool.cleaner.R;
import com.tool.cleaner.customview.CountNumberView;
import com.wang.avi.AVLoadingIndicatorView;

public class WaterWaveCleaningActivity extends BaseBusinessActivity {
    int recycleDuration = 5000;
    View ll_file;
    View ll_face;
    View ll_other;
    View ll_circle;
    AVLoadingIndicatorView avi;
    View icon_group;
    RotateAnimation rotateAnimation;
    CountNumberView countNumGB, countNumCircle, countNumFace, countNumOther;
    int allNum, gbNum, circleNum, faceNum, otherNum;
    /**
     * Each flag defaults to false; cleanAll set to true shows every row regardless of the other
     * four.
     */
    boolean gbCheck, faceCheck, circleCheck, otherCheck, cleanAll;
    View clean_result_group;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_wave);
        // initData must run first because initView reads the counts and flags it fills.
        initData();
        initView();
        // 8000 ms leaves a margin after the last row finishes counting at 3750 + 1250 = 5000 ms.
        icon_group.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishClean();
            }
        }, 8000);
    }

    private void initView() {
        ll_file = findViewById(R.id.ll_file);
        ll_face = findViewById(R.id.ll_face);
        ll_other = findViewById(R.id.ll_other);
        ll_circle = findViewById(R.id.ll_circle);
        avi = findViewById(R.id.avi);
        icon_group = findViewById(R.id.icon_group);
        clean_result_group = findViewById(R.id.clean_result_group);
        // The rotation is wrapped in an AnimationSet, so icon_group.getAnimation() later returns
        // the set, not rotateAnimation itself.
        AnimationSet animationSet = new AnimationSet(true);
        // RELATIVE_TO_SELF with 0.5f pivots, so the group spins about its centre. One
        // turn takes 5000 ms and repeats until finishClean.
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(recycleDuration);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        animationSet.addAnimation(rotateAnimation);
        icon_group.startAnimation(animationSet);

        countNumGB = findViewById(R.id.countNumGB);
        countNumCircle = findViewById(R.id.countNumCircle);
        countNumFace = findViewById(R.id.countNumFace);
        countNumOther = findViewById(R.id.countNumOther);
        countNumGB.setDuration(recycleDuration / 4);
        countNumCircle.setDuration(recycleDuration / 4);
        countNumFace.setDuration(recycleDuration / 4);
        countNumOther.setDuration(recycleDuration / 4);

        // Only the file row starts at once and is hidden when not chosen; the other rows are made
        // visible only inside their delayed runnables.
        if (gbCheck || cleanAll) {
            countNumGB.showNumberWithAnimation(gbNum, "%1$01.0f");
        } else {
            ll_file.setVisibility(View.GONE);
        }


        if (faceCheck || cleanAll) {
            ll_face.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_face.setVisibility(View.VISIBLE);
                    countNumFace.showNumberWithAnimation(faceNum, "%1$01.0f");
                }
            }, recycleDuration / 4);
        }

        if (otherCheck || cleanAll) {
            ll_other.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_other.setVisibility(View.VISIBLE);
                    countNumOther.showNumberWithAnimation(otherNum, "%1$01.0f");
                }
            }, recycleDuration / 2);
        }

        if (circleCheck || cleanAll) {
            ll_circle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_circle.setVisibility(View.VISIBLE);
                    countNumCircle.showNumberWithAnimation(circleNum, "%1$01.0f");
                }
            }, recycleDuration * 3 / 4);
        }
    }

    private void initData() {
        // Absent extras fall back to 0 for counts and false for flags, so a bare Intent hides the
        // file row and reveals no other row.
        allNum = getIntent().getIntExtra("all", 0);
        gbNum = getIntent().getIntExtra("gb", 0);
        faceNum = getIntent().getIntExtra("face", 0);
        otherNum = getIntent().getIntExtra("other", 0);
        circleNum = getIntent().getIntExtra("circle", 0);
        gbCheck = getIntent().getBooleanExtra("gbCheck", false);
        faceCheck = getIntent().getBooleanExtra("faceCheck", false);
        circleCheck = getIntent().getBooleanExtra("circleCheck", false);
        otherCheck = getIntent().getBooleanExtra("otherCheck", false);
        cleanAll = getIntent().getBooleanExtra("cleanAll", false);
    }


    private void finishClean() {
        findViewById(R.id.tv_cleaning1).setVisibility(View.GONE);
        findViewById(R.id.tv_cleaning2).setVisibility(View.GONE);
        findViewById(R.id.tv_cleaning3).setVisibility(View.GONE);
        findViewById(R.id.tv_cleaning4).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.face_name)).setText("表情清理完毕");
        ((TextView) findViewById(R.id.other_name)).setText("小程序等垃圾清理完毕");
        ((TextView) findViewById(R.id.file_name)).setText("文件缓存清理完毕");
        ((TextView) findViewById(R.id.circle_name)).setText("朋友圈缓存清理完毕");
        avi.hide();
        // RotateAnimation.ABSOLUTE is the constant 0, so this sets the repeat count to zero.
        rotateAnimation.setRepeatCount(RotateAnimation.ABSOLUTE);
        // If getAnimation() returned null, the exception is caught, the group stays visible, and
        // the result group is still shown.
        try {
            icon_group.getAnimation().cancel();
            icon_group.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        clean_result_group.setVisibility(View.VISIBLE);
    }

}
