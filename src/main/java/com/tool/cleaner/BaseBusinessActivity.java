package com.tool.cleaner;

import android.os.Bundle;

import com.tool.cleaner.ad.FullScreenTrigger;

/**
 * A function screen with a full-screen ad loaded for it. Back presses below the limit show that
 * ad instead of leaving; later presses leave.
 */
public class BaseBusinessActivity extends BaseActivity {
    private FullScreenTrigger mFullScreenTrigger;
    private int backShowFullVideoLimit = 1;
    private int currentBackTryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFullScreenTrigger = FullScreenTrigger.getFullScreenTrigger(this);
        mFullScreenTrigger.load();
    }

    public FullScreenTrigger getCurrentFullScreenTrigger() {
        return mFullScreenTrigger;
    }

    public void setBackShowFullVideoLimit(int limit) {
        backShowFullVideoLimit = limit;
    }

    @Override
    public void onBackPressed() {
        if (currentBackTryCount < backShowFullVideoLimit) {
            currentBackTryCount++;
            mFullScreenTrigger.show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFullScreenTrigger.destroy();
    }
}
