package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in support, not a real library: what the ad SDK stand-ins in stubs/ share. Their
 * callbacks come later on the main looper, never inside the call, and an ad that hands back a view
 * hands back the word AD on a solid colour.
 */
public final class StandIn {
    /**
     * How long a placeholder splash ad stays before it ends itself.
     */
    public static final long SPLASH_MILLIS = 3000;

    private StandIn() {
    }

    public static void later(Runnable callback) {
        later(callback, 0);
    }

    public static void later(Runnable callback, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, delayMillis);
    }

    /**
     * Later on the main looper: onAd when the ad id is set, else onNoAd.
     */
    public static void answer(String adId, Runnable onAd, Runnable onNoAd) {
        later(() -> {
            if (TextUtils.isEmpty(adId)) {
                onNoAd.run();
            } else {
                onAd.run();
            }
        });
    }

    public static TextView adView(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(200);
        view.setBackgroundColor(color);
        return view;
    }
}
