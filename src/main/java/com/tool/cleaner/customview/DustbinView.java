/*
 * Drives one ValueAnimator from 0 to 4. Its whole part is read as the phase and its fractional
 * part as how far that phase has run. The update listener announces each phase once, in order, and
 * stores both values for onDraw, which fades, shakes or drops a ball by phase. mPhase is shared by
 * the animator and onDraw and is reset on every start.
 */
package com.tool.cleaner.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dustbin that plays its clean-up over the recycler time in four equal phases: it shakes,
 * swallows the rubbish, fades out and fades back in. The listener hears each phase as it starts,
 * then the end.
 */
public class DustbinView extends View {
    private static final int PHASE_SHAKE = 0;
    private static final int PHASE_RECYCLE = 1;
    private static final int PHASE_FADE_OUT = 2;
    private static final int PHASE_FADE_IN = 3;

    public interface IAnimationListener {
        void onShakeDustbin();

        void onProcessRecycler();

        void onDustbinFadeOut();

        void onDustbinFadeIn();

        void onAnimationFinish();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRecyclerTime = 3000;
    private IAnimationListener mListener;
    /**
     * -1 means no phase yet, so onDraw draws the plain opaque bin.
     */
    private int mPhase = -1;
    /**
     * How far the current phase has run, from 0 to 1.
     */
    private float mPhaseFraction;

    public DustbinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerTime(int recyclerTime) {
        mRecyclerTime = recyclerTime;
    }

    public void setAnimationListener(IAnimationListener listener) {
        mListener = listener;
    }

    /**
     * Starts from the main looper, so the time and the listener set right after this call apply.
     */
    public void startAnimation() {
        post(() -> {
            // Resetting here makes a restart announce the shake again.
            mPhase = -1;
            // With the default 3000 ms, each phase lasts 750 ms.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 4f);
            animator.setDuration(mRecyclerTime);
            animator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                // The final value 4.0 would be a fifth phase. The clamp keeps it in fade-in with
                // fraction 1, so the bin ends fully visible.
                int phase = Math.min(PHASE_FADE_IN, (int) value);
                // Catches up when a frame skips past a phase, say from -1 straight to 2, so every
                // phase is still announced in order.
                while (mPhase < phase) {
                    mPhase++;
                    notifyPhase(mPhase);
                }
                // Value 2.3 gives phase 2 and fraction 0.3, hence alpha 255 * 0.7 = 178 while
                // fading out.
                mPhaseFraction = value - phase;
                invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mListener != null) {
                        mListener.onAnimationFinish();
                    }
                }
            });
            animator.start();
        });
    }

    private void notifyPhase(int phase) {
        if (mListener == null) {
            return;
        }
        switch (phase) {
            case PHASE_SHAKE:
                mListener.onShakeDustbin();
                break;
            case PHASE_RECYCLE:
                mListener.onProcessRecycler();
                break;
            case PHASE_FADE_OUT:
                mListener.onDustbinFadeOut();
                break;
            // Only PHASE_FADE_IN reaches here, since the phase never exceeds 3.
            default:
                mListener.onDustbinFadeIn();
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        int alpha = 255;
        if (mPhase == PHASE_FADE_OUT) {
            alpha = (int) (255 * (1 - mPhaseFraction));
        } else if (mPhase == PHASE_FADE_IN) {
            alpha = (int) (255 * mPhaseFraction);
        }
        canvas.save();
        if (mPhase == PHASE_SHAKE) {
            // Three full sine swings of up to 8 degrees about the bottom centre.
            canvas.rotate((float) Math.sin(mPhaseFraction * Math.PI * 6) * 8f, w / 2, h);
        }
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(alpha);
        canvas.drawRect(w * 0.25f, h * 0.35f, w * 0.75f, h * 0.95f, mPaint);
        canvas.drawRect(w * 0.2f, h * 0.25f, w * 0.8f, h * 0.32f, mPaint);
        if (mPhase == PHASE_RECYCLE) {
            mPaint.setColor(Color.rgb(0xFB, 0x8C, 0x00));
            // The ball falls from 5% to 55% of the height over the recycle phase. It is drawn
            // opaque because setColor resets the alpha set above.
            canvas.drawCircle(w / 2, h * (0.05f + 0.5f * mPhaseFraction), w * 0.06f, mPaint);
        }
        // Undoes the shake rotation so it does not carry into the next frame.
        canvas.restore();
    }
}
