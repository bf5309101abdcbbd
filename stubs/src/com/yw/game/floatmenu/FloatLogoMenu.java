/*
 * Unlike the library, which shows its logo as a floating window that can be dragged along the
 * screen edge, this adds a fixed row to the activity's content view, so it cannot be moved and
 * goes away with that activity.
 */
package com.yw.game.floatmenu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the FloatMenu library (com.yw.game.floatmenu), not the real library: a logo floating
 * at the left (location 0) or right edge of the activity; a tap on it opens or closes the items, on
 * the back-menu colour (rounded when drawCicleMenuBg). Red-point counts are not drawn.
 */
public class FloatLogoMenu {

    private FloatLogoMenu(Builder builder, FloatMenuView.OnMenuClickListener listener) {
        Activity activity = builder.mActivity;
        int gravity = Gravity.CENTER_VERTICAL | (builder.mLocation == 0 ? Gravity.START : Gravity.END);
        ImageView logo = new ImageView(activity);
        logo.setImageBitmap(builder.mLogo);
        logo.setBackground(builder.mBgDrawable);
        GradientDrawable menuBackground = new GradientDrawable();
        menuBackground.setColor(builder.mBackMenuColor);
        menuBackground.setCornerRadius(builder.mCircleBg ? 1000f : 0f);
        FloatMenuView menu = new FloatMenuView(activity, builder.mItems, menuBackground, listener);
        menu.setVisibility(View.GONE);
        LinearLayout box = new LinearLayout(activity);
        box.setGravity(Gravity.CENTER_VERTICAL);
        if (builder.mLocation == 0) {
            box.addView(logo);
            box.addView(menu);
        } else {
            box.addView(menu);
            box.addView(logo);
        }
        logo.setOnClickListener(v -> menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
    }

    public static class Builder {
        private Activity mActivity;
        private Bitmap mLogo;
        private boolean mCircleBg;
        private int mBackMenuColor;
        private Drawable mBgDrawable;
        private List<FloatItem> mItems = new ArrayList<>();
        private int mLocation;

        public Builder withActivity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder logo(Bitmap logo) {
            mLogo = logo;
            return this;
        }

        public Builder drawCicleMenuBg(boolean circleBg) {
            mCircleBg = circleBg;
            return this;
        }

        public Builder backMenuColor(int color) {
            mBackMenuColor = color;
            return this;
        }

        public Builder setBgDrawable(Drawable drawable) {
            mBgDrawable = drawable;
            return this;
        }

        public Builder setFloatItems(List<FloatItem> items) {
            mItems = items;
            return this;
        }

        public Builder defaultLocation(int location) {
            mLocation = location;
            return this;
        }

        public Builder drawRedPointNum(boolean drawNum) {
            return this;
        }

        public FloatLogoMenu showWithListener(FloatMenuView.OnMenuClickListener listener) {
            return new FloatLogoMenu(this, listener);
        }
    }
}
