package com.tool.cleaner;

import org.robolectric.shadows.ShadowChoreographer;

import appserver.AppServer;

/**
 * The app as MyApplication sets it up, with UrlConfig pointed at the server stand-in first, and the
 * singletons that earlier tests left behind cleared (Robolectric keeps static state between tests).
 * Animation frames follow the looper's clock, so idling for a time runs that much of them.
 */
public class TestApplication extends MyApplication {

    @Override
    public void onCreate() {
        AppServer server = AppServer.start();
        server.reset();
        server.pointUrlConfig();
        TestSupport.clearSingletons();
        ShadowChoreographer.setPaused(true);
        super.onCreate();
    }
}
