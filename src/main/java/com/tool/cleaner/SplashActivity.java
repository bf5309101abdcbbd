/*
 * Launch screen that fills a container with a splash ad and then moves on to MainActivity,
 * finishing itself. It moves on either when a GoMainBean event arrives on the event bus or when it
 * returns to the foreground after having been stopped. The event subscription lasts from onCreate
 * to onDestroy, and the analytics agent is told of each resume and pause.
 */
package com.tool.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.tool.cleaner.ad.SplashTrigger;
import com.tool.cleaner.bean.GoMainBean;
import com.tool.cleaner.business.MainActivity;
import com.tool.cleaner.util.EventBusCompat;
import com.tool.cleaner.util.UtilContext;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    private FrameLayout mSplashContainer;
    /**
     * Set in onStop and cleared in onPause, so onResume sees it only after the screen was fully
     * hidden, for example after leaving for an ad; a mere pause, such as a dialog on top, leaves
     * it false.
     */
    private boolean mForceGoMain;

    SplashTrigger trigger;

    /**
     * Starts from the application context, which has no task of its own, so FLAG_ACTIVITY_NEW_TASK
     * is needed.
     */
    public static void actionStart() {
        Intent intent = new Intent(UtilContext.getContext(), SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UtilContext.getContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        EventBusCompat.register(this);
        initView();
        initSDK();
    }

    protected void initView() {
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);
    }

    protected void initSDK() {
        trigger = SplashTrigger.getInstance(this, mSplashContainer);
        trigger.loadSplashAD();
    }


    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
        if (mForceGoMain) {
            goToMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        mForceGoMain = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    private void goToMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoMainBean goMainBean) {
        goToMainActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusCompat.unregister(this);
    }
}
