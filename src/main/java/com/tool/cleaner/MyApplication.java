/*
 * Sets up the utility context, records which activity is in front through lifecycle callbacks,
 * then starts the config and unions fetches. mTopActivity is set on each resume and cleared only
 * when that same activity is destroyed. A paused or stopped activity therefore stays recorded
 * until another one resumes or it is destroyed.
 */
package com.tool.cleaner;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tool.cleaner.remoteloaders.ConfigLoader;
import com.tool.cleaner.remoteloaders.UnionsLoader;
import com.tool.cleaner.util.UtilContext;

public class MyApplication extends Application {
    private Activity mTopActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        UtilContext.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume is the only callback that sets the field; every other step of the
                // lifecycle leaves it as it is.
                mTopActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The identity check stops a newer activity, which resumed before the older one
                // was destroyed, from being cleared.
                if (mTopActivity == activity) {
                    mTopActivity = null;
                }
            }
        });
        // The splash screen covers these fetches; until they land the defaults apply.
        ConfigLoader.getInstance().load();
        UnionsLoader.getInstance().load();
    }

    /**
     * The activity now in front, or null when none is.
     */
    public Activity getTopActivity() {
        return mTopActivity;
    }
}
