package com.tool.cleaner;

import appserver.AppServer;

/**
 * The app as MyApplication sets it up, with UrlConfig pointed at the server stand-in first, and the
 * singletons that earlier tests left behind cleared (Robolectric keeps static state between tests).
 */
public class TestApplication extends MyApplication {

    @Override
    public void onCreate() {
        AppServer server = AppServer.start();
        server.reset();
        server.pointUrlConfig();
        TestSupport.clearSingletons();
        super.onCreate();
    }
}
