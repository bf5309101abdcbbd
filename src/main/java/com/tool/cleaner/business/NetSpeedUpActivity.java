/*
 * Shows a simulated network speed-up. A random start speed and end speed are chosen, a 5000 ms
 * bouncing animator moves the dashboard and the gain text from one to the other, and a runnable
 * that posts itself again steps through the status messages over the same span. When the animator
 * ends, speedUpEnd replaces the dashboard with the end views and the final speed. A news-flow ad
 * is loaded in onCreate and shown in tt_ad_container one second later.
 */
package com.tool.cleaner.business;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tool.cleaner.BaseBusinessActivity;
import com.tool.cleaner.R;
import com.tool.cleaner.ad.NewsFlowTrigger;
import com.tool.cleaner.customview.DashboardView4;

import java.util.Random;

public class NetSpeedUpActivity extends BaseBusinessActivity {


    int initSpeed;
    int upSpeed;
    int endSpeed;
    TextView tv_add, tv_init, tv_doing;
    private DashboardView4 mDashboardView;

    boolean isAnimFinished = false;

    /**
     * Shared by the animator and the status ticker, so both run over the same 5000 ms.
     */
    int duration = 5000;

    Random random;


    View end_bg, end_rocket;
    /**
     * Index of the next status message; the ticker stops once it reaches doingText.length.
     */
    int current = 0;
    String[] doingText = {"正在清理DNS缓存", "正在检查路由器", "正在测试基站信号", "正在断开沉默连接", "正在优化加速节点", "本次为您提速至"};

    private NewsFlowTrigger newsFlowTrigger;
    private FrameLayout tt_ad_container;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_speed_up);
        initView();
        initData();
        startAni();

        newsFlowTrigger = NewsFlowTrigger.getInstance(this, tt_ad_container);
        newsFlowTrigger.load();
        doShowAD();
    }

    private void initView() {
        mDashboardView = findViewById(R.id.dashboard_view);
        tv_add = findViewById(R.id.tv_add);
        tv_init = findViewById(R.id.tv_init);
        tv_doing = findViewById(R.id.tv_doing);
        end_bg = findViewById(R.id.end_bg);
        end_rocket = findViewById(R.id.end_rocket);

        tt_ad_container = findViewById(R.id.tt_ad_container);
    }

    private void initData() {

        random = new Random();

        // initSpeed falls in 0 to 59 and upSpeed in 30 to 119, so endSpeed falls in 30 to 178.
        initSpeed = random.nextInt(60);

        upSpeed = 30 + random.nextInt(90);
        endSpeed = initSpeed + upSpeed;

        // Shown as speed * 10 / 1000: an initSpeed of 45 gives 450 / 1000f, printed as 0.45.
        tv_init.setText(initSpeed * 10 / 1000f + "");
    }


    private void startAni() {

        ValueAnimator animator = ValueAnimator.ofInt(initSpeed, endSpeed);

        animator.setDuration(duration).setInterpolator(new BounceInterpolator());

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimFinished = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimFinished = true;

                speedUpEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimFinished = true;

            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int animatedValue = (int) animation.getAnimatedValue();

                mDashboardView.setVelocity(animatedValue);

                // The gain is shown times ten: with initSpeed 20 and an animated value of 100, the
                // text reads 800.
                tv_add.setText((animatedValue - initSpeed)*10+"");

            }
        });
        animator.start();

        tv_doing.post(new Runnable() {
            @Override
            public void run() {
                // The six messages come 5000 / 6 = 833 ms apart (integer division), so the last
                // appears about 4165 ms in and no further post follows it.
                if (current < doingText.length) {
                    tv_doing.setText(doingText[current]);
                    current++;
                    tv_doing.postDelayed(this, duration / doingText.length);
                }
            }
        });

    }


    private void speedUpEnd() {

        mDashboardView.setVisibility(View.GONE);

        end_rocket.setVisibility(View.VISIBLE);

        end_bg.setVisibility(View.VISIBLE);

        findViewById(R.id.ll_doing).setVisibility(View.GONE);

        tv_doing.setTextSize(25);

        findViewById(R.id.ll_end).setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.tv_end)).setText(endSpeed * 10 / 1000.0f + "");

    }


    private void doShowAD() {
        //间隔
        int interval = 1000;
        // Loading starts in onCreate; show is posted on the container's queue to run 1000 ms
        // later.
        tt_ad_container.postDelayed(new Runnable() {
            @Override
            public void run() {
                newsFlowTrigger.show();
            }
        }, interval);
    }
}
