package com.tool.cleaner.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tool.cleaner.R;

/**
 * A check box drawn as an image. A tap toggles it and tells the listener; check() and unCheck()
 * set it from code without telling anyone. It starts checked.
 */
public class CheckImageView extends ImageView {
    private boolean mChecked = true;
    private OnCheckListener mListener;

    public interface OnCheckListener {
        void onCheckChange(boolean isCheck, View v);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showState();
        setOnClickListener(v -> {
            mChecked = !mChecked;
            showState();
            if (mListener != null) {
                mListener.onCheckChange(mChecked, this);
            }
        });
    }

    public void setOnCheckListener(OnCheckListener listener) {
        mListener = listener;
    }

    public void check() {
        mChecked = true;
        showState();
    }

    public void unCheck() {
        mChecked = false;
        showState();
    }

    public boolean isCheck() {
        return mChecked;
    }

    private void showState() {
        setImageResource(mChecked ? R.drawable.check_on : R.drawable.check_off);
    }
}
