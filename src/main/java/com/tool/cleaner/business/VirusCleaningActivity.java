/*
 * Runs a virus-scan animation: an interstitial ad is requested as soon as the screen is created,
 * three circle images spin, and a five-second ValueAnimator from 0 to 1 writes a percentage into
 * tv_progress. On the final frame finishClean stops the three rotations, swaps every icon to its
 * finished image and opens CommonResultActivity with request code 787. onDestroy cancels the
 * animator and destroys the interstitial trigger.
 */
package com.tool.cleaner.business;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tool.cleaner.BaseBusinessActivity;
import com.tool.cleaner.R;
import com.tool.cleaner.ad.CommonResultActivity;
import com.tool.cleaner.ad.FullScreenTrigger;
import com.tool.cleaner.ad.InteractionTrigger;

public class VirusCleaningActivity extends BaseBusinessActivity {

    ImageView iv_hole_circle;

    ImageView iv_virus_circle;

    ImageView iv_private_circle;
    ImageView iv_hole;

    ImageView iv_private;

    ImageView iv_virus;
    ImageView iv_shell;
    /**
     * The scan's own length is a separate, fixed 5000 ms set in startAni.
     */
    int recycleDuration = 1000;
    TextView tv_progress;
    ValueAnimator valueAnimator;
    FullScreenTrigger fullScreenTrigger;
    InteractionTrigger interactionTrigger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_cleanding);
        fullScreenTrigger = FullScreenTrigger.getFullScreenTrigger(this);
        interactionTrigger = InteractionTrigger.getInteractionTrigger(this);
        // The interstitial is requested before initView and startAni run.
        interactionTrigger.loadAndShow();//播放插屏
        initView();
        startAni();
    }

    private void initView() {

        iv_shell = findViewById(R.id.iv_shell);
        iv_virus_circle = findViewById(R.id.iv_virus_circle);
        iv_hole_circle = findViewById(R.id.iv_hole_circle);
        iv_private_circle = findViewById(R.id.iv_private_circle);
        tv_progress = findViewById(R.id.tv_progress);
        iv_hole = findViewById(R.id.iv_hole);
        iv_private = findViewById(R.id.iv_private);
        iv_virus = findViewById(R.id.iv_virus);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel() does not jump to the end value, so no update reaches 1 and finishClean does not
        // run after destroy.
        valueAnimator.cancel();
        interactionTrigger.destroy();
    }

    private void startAni() {
        rotate(iv_hole_circle);
        rotate(iv_virus_circle);
        rotate(iv_private_circle);
        // Uses ValueAnimator's default accelerate-decelerate interpolator, so the percentage moves
        // slowly at the start and end of the 5000 ms.
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(5000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Below 1 the value is printed with two decimals, e.g. 0.4567 gives 45.67%. The
                // exact value 1 appears only on the last frame, which triggers finishClean once.
                if (value < 1) {
                    tv_progress.setText(String.format("%1$01.2f", value * 100) + "%");
                } else {
                    tv_progress.setText("100%");
                    finishClean();
                }
            }
        });
        valueAnimator.start();
    }

    private void rotate(View view) {
        // RELATIVE_TO_SELF pivots make the view spin about its own centre. One turn takes
        // recycleDuration (1000 ms) and repeats indefinitely.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(recycleDuration);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        view.startAnimation(rotateAnimation);
    }

    private void finishClean() {
        iv_shell.setImageResource(R.drawable.shell_green);
        // getAnimation() returns the RotateAnimation set by rotate(), so this depends on startAni
        // having started all three circles.
        iv_hole_circle.getAnimation().setRepeatMode(0);
        iv_hole_circle.getAnimation().cancel();
        iv_hole_circle.setImageResource(R.drawable.circle_solid_white);
        iv_private_circle.getAnimation().setRepeatMode(0);
        iv_private_circle.getAnimation().cancel();
        iv_private_circle.setImageResource(R.drawable.circle_solid_white);
        iv_virus_circle.getAnimation().setRepeatMode(0);
        iv_virus_circle.getAnimation().cancel();
        iv_virus_circle.setImageResource(R.drawable.circle_solid_white);
        iv_virus.setImageResource(R.drawable.icon_robot);
        iv_private.setImageResource(R.drawable.icon_lock);
        iv_hole.setImageResource(R.drawable.blue_snow);
        // onActivityResult adds nothing beyond super, so the 787 result is not acted on here.
        CommonResultActivity.start(this, 787);//播放综合的全屏
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
