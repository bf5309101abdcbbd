/*
 * Plays a short cleaning animation: the round progress bar is set to a full 100 percent while the
 * dustbin view runs its recycle animation, and both get the same aniDuration of 3000 ms. When the
 * dustbin reports that its animation has finished, the hand hint appears with a scale animation
 * and the base class's full-screen trigger is shown.
 */
package com.tool.cleaner.business;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.tool.cleaner.BaseBusinessActivity;
import com.tool.cleaner.R;
import com.tool.cleaner.customview.DustbinView;
import com.tool.cleaner.util.AnimationUtil;
import com.xx.roundprogressbar.RoundProgressBar;

public class MainCleaningActivity extends BaseBusinessActivity {


    DustbinView dustbinView;
    View iv_hand;
    RoundProgressBar rpb;

    /**
     * Shared by the progress bar and the dustbin, so both animations run 3000 ms.
     */
    int aniDuration = 3000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaning);

        rpb = findViewById(R.id.rpb);
        rpb.setProgressCircleColor(Color.GREEN);
        rpb.setTopText("已经清理");
        rpb.setSecondTextColor(Color.WHITE);
        rpb.setThirdTextColor(Color.WHITE);
        rpb.setThirdText("%");
        rpb.setAnimationDuration(aniDuration);
        rpb.setCircleThickness(30);
        // Current and max are both 100, so the bar ends at a full circle.
        rpb.setCurrentProgress(100);
        rpb.setMaxProgress(100);

        iv_hand = findViewById(R.id.iv_hand);

        dustbinView = findViewById(R.id.dustbin);
        setBackShowFullVideoLimit(0);

        doAni();
    }


    private void doAni() {
        dustbinView.startAnimation();
        dustbinView.setRecyclerTime(aniDuration);
        dustbinView.setAnimationListener(new DustbinView.IAnimationListener() {

            @Override
            public void onShakeDustbin() {
            }


            @Override
            public void onAnimationFinish() {
                // The hand hint stays hidden until this callback and is made visible before its
                // scale animation starts.
                iv_hand.setVisibility(View.VISIBLE);
                AnimationUtil.startAni(iv_hand, R.anim.scale_clean_button);
                getCurrentFullScreenTrigger().show();
            }

            @Override
            public void onProcessRecycler() {

            }

            @Override
            public void onDustbinFadeOut() {

            }

            @Override
            public void onDustbinFadeIn() {

            }
        });
    }


}
