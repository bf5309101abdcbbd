package com.xx.roundprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the RoundProgressBar library (com.xx.roundprogressbar), not the real library: a ring
 * that fills up to the current progress over the animation duration, with its top text, the
 * percentage and the third text in the middle.
 */
public class RoundProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgressCircleColor = Color.GREEN;
    private int mSecondTextColor = Color.WHITE;
    private int mThirdTextColor = Color.WHITE;
    private String mTopText = "";
    private String mThirdText = "";
    private int mAnimationDuration = 1000;
    private int mCircleThickness = 20;
    private int mMaxProgress = 100;
    private float mShownProgress;
    private ValueAnimator mAnimator;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressCircleColor(int color) {
        mProgressCircleColor = color;
        invalidate();
    }

    public void setTopText(String text) {
        mTopText = text;
        invalidate();
    }

    public void setSecondTextColor(int color) {
        mSecondTextColor = color;
        invalidate();
    }

    public void setThirdTextColor(int color) {
        mThirdTextColor = color;
        invalidate();
    }

    public void setThirdText(String text) {
        mThirdText = text;
        invalidate();
    }

    public void setAnimationDuration(int duration) {
        mAnimationDuration = duration;
    }

    public void setCircleThickness(int thickness) {
        mCircleThickness = thickness;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    /**
     * Animates from the progress shown now to this one.
     */
    public void setCurrentProgress(int progress) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mShownProgress, progress);
        mAnimator.setDuration(mAnimationDuration);
        mAnimator.addUpdateListener(animation -> {
            mShownProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - mCircleThickness;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mCircleThickness);
        mPaint.setColor(Color.argb(0x40, 0xff, 0xff, 0xff));
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(mProgressCircleColor);
        canvas.drawArc(mRect, -90, 360 * mShownProgress / mMaxProgress, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(radius / 5);
        mPaint.setColor(mSecondTextColor);
        canvas.drawText(mTopText, cx, cy - radius / 3, mPaint);
        mPaint.setTextSize(radius / 2);
        String percent = String.valueOf(Math.round(100 * mShownProgress / mMaxProgress));
        canvas.drawText(percent, cx, cy + radius / 4, mPaint);
        mPaint.setTextSize(radius / 5);
        mPaint.setColor(mThirdTextColor);
        canvas.drawText(mThirdText, cx + mPaint.measureText(percent) * 1.5f, cy + radius / 4, mPaint);
    }
}
