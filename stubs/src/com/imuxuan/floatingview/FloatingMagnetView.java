package com.imuxuan.floatingview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the FloatingView library (com.imuxuan.floatingview), not the real library: the
 * floating icon; a tap on it tells the listener.
 */
public class FloatingMagnetView extends FrameLayout {
    private final ImageView mIcon;
    private MagnetViewListener mListener;

    public FloatingMagnetView(Context context) {
        super(context);
        mIcon = new ImageView(context);
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        addView(mIcon, new LayoutParams(size, size));
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(this);
            }
        });
    }

    void setIconImage(int resId) {
        mIcon.setImageResource(resId);
    }

    void setMagnetViewListener(MagnetViewListener listener) {
        mListener = listener;
    }
}
