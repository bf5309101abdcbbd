/*
 * Draws a pill-shaped button in three layers: a dark full-width track, a coloured fill over it,
 * then the TextView's own text on top. setState and setProgress only store a value and redraw. The
 * label is set apart through setProgressText or setCurrentText, so callers keep text and fill in
 * step themselves.
 */
package com.tool.cleaner.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button whose background fills up with its progress (0 to 100) while it is in progress.
 */
public class AnimDownloadProgressButton extends TextView {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PROGRESS = 1;
    public static final int STATE_DONE = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mState = STATE_NORMAL;
    private float mProgress;

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state) {
        mState = state;
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamped to 0..100 so the fill never passes the ends: 120 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgressText(String text, float progress) {
        // Only the label changes, not mProgress; the cast truncates, so 42.9 shows as 42%.
        setText(text + (int) progress + "%");
    }

    public void setCurrentText(String text) {
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(Color.rgb(0x42, 0x42, 0x42));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // Only STATE_PROGRESS scales the fill; normal and done fill the whole width. Progress 40
        // on a 200 px button gives right = 80.
        float filled = mState == STATE_PROGRESS ? mProgress / 100f : 1f;
        mRect.right = getWidth() * filled;
        mPaint.setColor(mState == STATE_DONE ? Color.rgb(0x1D, 0xB3, 0x6B) : Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        super.onDraw(canvas);
    }
}
