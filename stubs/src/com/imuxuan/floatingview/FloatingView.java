package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the FloatingView library (com.imuxuan.floatingview), not the real library: one
 * floating icon, once added, kept over the content of whichever activity is attached.
 */
public class FloatingView {
    private static FloatingView sInstance;
    private FloatingMagnetView mView;
    private FrameLayout mContainer;
    private boolean mAdded;
    private int mIconRes;
    private MagnetViewListener mListener;

    public static synchronized FloatingView get() {
        if (sInstance == null) {
            sInstance = new FloatingView();
        }
        return sInstance;
    }

    public FloatingView icon(int resId) {
        mIconRes = resId;
        if (mView != null) {
            mView.setIconImage(resId);
        }
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        mListener = listener;
        if (mView != null) {
            mView.setMagnetViewListener(listener);
        }
        return this;
    }

    public FloatingView add() {
        mAdded = true;
        showInContainer();
        return this;
    }

    public FloatingView attach(Activity activity) {
        mContainer = activity.findViewById(android.R.id.content);
        showInContainer();
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout container = activity.findViewById(android.R.id.content);
        if (mView != null && mView.getParent() == container) {
            container.removeView(mView);
        }
        if (mContainer == container) {
            mContainer = null;
        }
        return this;
    }

    private void showInContainer() {
        if (!mAdded || mContainer == null) {
            return;
        }
        if (mView == null) {
            mView = new FloatingMagnetView(mContainer.getContext().getApplicationContext());
            mView.setIconImage(mIconRes);
            mView.setMagnetViewListener(mListener);
        }
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mContainer.addView(mView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }
}
