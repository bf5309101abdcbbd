package com.yw.game.floatmenu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the FloatMenu library (com.yw.game.floatmenu), not the real library: the opened
 * menu, a row of items; a tap on an item tells the listener its position and closes the menu.
 */
public class FloatMenuView extends LinearLayout {

    public interface OnMenuClickListener {
        void onItemClick(int position, String id);

        void dismiss();
    }

    FloatMenuView(Context context, List<FloatItem> items, Drawable background, OnMenuClickListener listener) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackground(background);
        for (int i = 0; i < items.size(); i++) {
            FloatItem item = items.get(i);
            TextView view = new TextView(context);
            view.setText(item.title);
            view.setTextColor(item.titleColor);
            view.setGravity(Gravity.CENTER);
            view.setPadding(16, 8, 16, 8);
            view.setCompoundDrawablesWithIntrinsicBounds(null,
                    new BitmapDrawable(context.getResources(), item.icon), null, null);
            int position = i;
            view.setOnClickListener(v -> {
                setVisibility(GONE);
                listener.onItemClick(position, item.id);
                listener.dismiss();
            });
            addView(view);
        }
    }
}
