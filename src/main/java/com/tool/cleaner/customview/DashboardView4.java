/*
 * Draws a grey 240 degree track, a green arc over it up to the current velocity, a red needle at
 * the same angle and the number below the centre. setVelocity stores a clamped value and redraws.
 */
package com.tool.cleaner.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A speed dial from 0 to MAX_VELOCITY over a 240 degree arc; the needle and the number follow
 * setVelocity.
 */
public class DashboardView4 extends View {
    private static final int MAX_VELOCITY = 180;
    /**
     * Canvas angles grow clockwise from three o'clock. The arc starts at lower left and ends at
     * 390, which is 30 degrees at lower right, passing over the top.
     */
    private static final float START_ANGLE = 150f;
    private static final float SWEEP_ANGLE = 240f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mVelocity;

    public DashboardView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVelocity(int velocity) {
        mVelocity = Math.max(0, Math.min(MAX_VELOCITY, velocity));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.85f;
        float stroke = radius / 8f;
        // Maps velocity linearly onto the arc: 90 gives 150 + 240 * 90 / 180 = 270, straight up.
        float angle = START_ANGLE + SWEEP_ANGLE * mVelocity / MAX_VELOCITY;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mPaint);
        mPaint.setColor(Color.rgb(0x1D, 0xB3, 0x6B));
        // The green sweep is the needle angle minus the start, so velocity 0 draws an empty arc.
        canvas.drawArc(mArcRect, START_ANGLE, angle - START_ANGLE, false, mPaint);

        double radians = Math.toRadians(angle);
        mPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        mPaint.setStrokeWidth(stroke / 3f);
        // The needle ends at 80% of the radius along the same angle; sine grows downward because
        // screen y does.
        canvas.drawLine(cx, cy, cx + (float) Math.cos(radians) * radius * 0.8f,
                cy + (float) Math.sin(radians) * radius * 0.8f, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(radius / 3f);
        canvas.drawText(String.valueOf(mVelocity), cx, cy + radius * 0.6f, mPaint);
    }
}
