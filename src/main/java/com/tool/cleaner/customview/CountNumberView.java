package com.tool.cleaner.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that counts from 0 up to a number, each frame's text formatted with the given format.
 */
public class CountNumberView extends TextView {
    private int mDuration = 1500;

    public CountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNumberWithAnimation(float number, String format) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, number);
        animator.setDuration(mDuration);
        animator.addUpdateListener(animation ->
                setText(String.format(format, (float) animation.getAnimatedValue())));
        animator.start();
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }
}
