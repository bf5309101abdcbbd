package com.tool.cleaner;

import androidx.appcompat.app.AppCompatActivity;

import com.imuxuan.floatingview.FloatingView;

/**
 * Gives the floating view a window in whichever screen is in front.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
        FloatingView.get().attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatingView.get().detach(this);
    }
}
