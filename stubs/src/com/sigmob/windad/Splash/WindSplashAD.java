package com.sigmob.windad.Splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import standin.StandIn;

/**
 * Stand-in for SigMob's ad SDK (com.sigmob.windad), not the real library: only the members the app
 * calls.
 * Loads and shows later: an empty placement id fails to load; any other shows a placeholder that
 * closes itself after StandIn.SPLASH_MILLIS; a tap on it is a click.
 */
public class WindSplashAD {
    private final Activity mActivity;
    private final WindSplashAdRequest mRequest;
    private final WindSplashADListener mListener;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        mActivity = activity;
        mRequest = request;
        mListener = listener;
    }

    public void loadAdAndShow(ViewGroup container) {
        StandIn.answer(mRequest.getPlacementId(), () -> {
            View view = StandIn.adView(mActivity, Color.rgb(0xF4, 0x51, 0x1E));
            view.setOnClickListener(v -> mListener.onSplashAdClicked());
            container.addView(view);
            mListener.onSplashAdSuccessLoad();
            mListener.onSplashAdSuccessPresent();
            StandIn.later(mListener::onSplashClosed, StandIn.SPLASH_MILLIS);
        }, () -> mListener.onSplashAdFailToLoad(new WindAdError(WindAdError.ERROR_NO_AD, "no ad"),
                mRequest.getPlacementId()));
    }
}
