/*
 * Shows icon-and-text toasts centred on screen, built by static factories that inflate
 * widget_toast_icon, fill the text and icon, and pick a duration. A static field remembers the
 * toast last shown, and show cancels that one before showing a new one. A three-second timer
 * clears the field only if it still points at the same toast, while cancel clears it at once. show
 * does nothing for empty text or for an Activity context that is finishing or destroyed.
 */
package com.tool.cleaner.ad.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tool.cleaner.R;

public class TravelToastIcon extends SafeToast {


    /**
     * Shared across instances, so showing one toast of this class cancels whichever one is still
     * recorded here.
     */
    private static TravelToastIcon sShowingTravelToastText;
    private Context mContext;
    /**
     * Kept apart from the inflated view so show can refuse an empty message.
     */
    private CharSequence mMessage = null;

    private TravelToastIcon(Context context) {
        super(context);
        mContext = context;
    }

    private void setMessage(CharSequence message) {
        mMessage = message;
    }

    @Override
    public void show() {
        if (TextUtils.isEmpty(mMessage)) {
            return;
        }

        // The previous toast's cancel also nulls the field before it is reassigned below.
        if (sShowingTravelToastText != null) {
            sShowingTravelToastText.cancel();
        }

        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }

            // Activity.isDestroyed exists only from API 17, which is the first level above
            // JELLY_BEAN, hence the version guard.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                if (((Activity) mContext).isDestroyed()) {
                    return;
                }
            }
        }

        sShowingTravelToastText = TravelToastIcon.this;
        super.show();

        // One 3000 ms interval, so onTick has nothing to do. The identity check in onFinish keeps
        // an older toast's timer from clearing a newer toast that replaced it.
        new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (sShowingTravelToastText == TravelToastIcon.this) {
                    sShowingTravelToastText = null;
                }
            }
        }.start();
    }

    @Override
    public void cancel() {
        sShowingTravelToastText = null;
        super.cancel();
    }

    /**
     * Texts longer than 20 characters get LENGTH_LONG, e.g. 25 characters give long and exactly 20
     * give short.
     */
    private static final int CHAR_DURATION_LIMIT = 20;

    public static TravelToastIcon makeText(Context context, CharSequence text, int imageResId, int duration) {
        final View layout = View.inflate(context, R.layout.widget_toast_icon, null);

        TextView tv = layout.findViewById(R.id.chapterName);
        ImageView iv_icon = layout.findViewById(R.id.iv_icon);

        tv.setText(text);
        iv_icon.setImageResource(imageResId);

        TravelToastIcon result = new TravelToastIcon(context);
        result.setView(layout);
        result.setMessage(text);
        result.setGravity(Gravity.CENTER, 0, 0);
        result.setDuration(duration);
        // Only this overload passes the toast to HandlerProxy.hookToast; the other factories
        // return it without that call.
        HandlerProxy.hookToast(result);
        return result;
    }

    public static TravelToastIcon makeText(Context context, CharSequence text, int imageResId) {
        final View layout = View.inflate(context, R.layout.widget_toast_icon, null);

        TextView tv = layout.findViewById(R.id.chapterName);
        ImageView iv_icon = layout.findViewById(R.id.iv_icon);

        tv.setText(text);
        iv_icon.setImageResource(imageResId);

        TravelToastIcon result = new TravelToastIcon(context);
        result.setView(layout);
        result.setMessage(text);
        result.setGravity(Gravity.CENTER, 0, 0);
        result.setDuration((text != null && text.length() > CHAR_DURATION_LIMIT) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        return result;
    }

    public static TravelToastIcon makeTwoLineText(Context context, CharSequence text, CharSequence lineText2, int imageResId) {
        final View layout = View.inflate(context, R.layout.widget_toast_icon, null);

        TextView tv = layout.findViewById(R.id.chapterName);
        TextView tv2 = layout.findViewById(R.id.secondChapterName);
        tv.setText(text);
        // The second line keeps its layout visibility unless lineText2 is non-empty.
        if (!TextUtils.isEmpty(lineText2)) {
            tv2.setVisibility(View.VISIBLE);
            tv2.setText(lineText2);
        }
        ImageView iv_icon = layout.findViewById(R.id.iv_icon);

        iv_icon.setImageResource(imageResId);

        TravelToastIcon result = new TravelToastIcon(context);
        result.setView(layout);
        result.setMessage(text);
        result.setGravity(Gravity.CENTER, 0, 0);
        result.setDuration((text != null && text.length() > CHAR_DURATION_LIMIT) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        return result;
    }

    public static TravelToastIcon makeText(Context context, int resId, int imageResId, int duration) {
        // The string resource is resolved first, then handled like a text argument.
        return makeText(context, context.getString(resId), imageResId, duration);
    }

    public static TravelToastIcon makeText(Context context, int resId, int imageResId) {
        return makeText(context, context.getString(resId), imageResId);
    }


    /**
     * Builds and shows at once with the caller's duration; showAlert differs only in the icon.
     */
    public static void showSuccess(Context context, String msg, int duration) {
        makeText(context, msg, R.drawable.icon_toast_success, duration).show();
    }

    public static void showAlert(Context context, String msg, int duration) {
        makeText(context, msg, R.drawable.icon_toast_alert, duration).show();
    }

}
