/*
 * Shows a speed-up screen: a rocket GIF plays while a counter animates up to a random number, and
 * a news-flow ad loads into the container. After 8000 ms finishRunnable switches the screen to its
 * finished state and opens CommonResultActivity for a result. When that result returns with
 * request code 333 and the remote config has hasPopUp set, HitPriceDialog is shown. onDestroy
 * removes the pending runnable so it cannot touch the views after the screen is gone.
 */
package com.tool.cleaner.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tool.cleaner.BaseBusinessActivity;
import com.tool.cleaner.R;
import com.tool.cleaner.ad.CommonResultActivity;
import com.tool.cleaner.ad.HitPriceDialog;
import com.tool.cleaner.ad.NewsFlowTrigger;
import com.tool.cleaner.customview.CountNumberView;
import com.tool.cleaner.remoteloaders.ConfigLoader;

import java.util.Random;

public class SpeedUpActivity extends BaseBusinessActivity {
    ViewGroup container;
    CountNumberView countMemory;
    ImageView gifImage;
    TextView tv_speeding;
    TextView m_tv;
    NewsFlowTrigger newsFlowTrigger;

    /**
     * Runs once, 8000 ms after initView posts it, and uses request code 333, which
     * onActivityResult compares against.
     */
    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            tv_speeding.setVisibility(View.GONE);
            countMemory.setTextSize(18.0f);
            countMemory.setText("内存清空，手机快的飞起啦！！");
            gifImage.setImageResource(R.drawable.smile_end_speed);
            m_tv.setVisibility(View.GONE);
            startActivityForResult(new Intent(SpeedUpActivity.this, CommonResultActivity.class), 333);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_up);
        initView();
        initData();
    }

    private void initData() {
        newsFlowTrigger = new NewsFlowTrigger(this, container);
        newsFlowTrigger.loadAndShow();
    }

    private void initView() {
        container = findViewById(R.id.container);
        tv_speeding = findViewById(R.id.tv_speeding);
        m_tv = findViewById(R.id.m_tv);
        gifImage = findViewById(R.id.gifImage);
        Glide.with(this).load("file:///android_asset/rocket.gif").into(gifImage);
        countMemory = findViewById(R.id.countMemory);
        Random rd = new Random();
        // nextInt(1000) yields 0 to 999, so the counter can end at zero.
        int speed = rd.nextInt(1000);
        countMemory.showNumberWithAnimation(speed, "%1$01.0f");
        // Posted on countMemory so that the removeCallbacks call on the same view in onDestroy can
        // cancel it.
        countMemory.postDelayed(finishRunnable, 8000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countMemory.removeCallbacks(finishRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 333) {
            if (ConfigLoader.getInstance().getConfig().hasPopUp) {
                HitPriceDialog.show(this);
            }
        }
    }
}
