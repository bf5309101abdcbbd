/*
 * Tests the splash start. Most tests build SplashActivity, idle, then check the ad container, the
 * logged analytics events, and that MainActivity was started and the splash is finishing. Blanking
 * the first union's splash code id makes the ad chain move on to the next union. The field is
 * static and Robolectric keeps static state between tests, so restoreCodeId puts it back after
 * each test. One test instead subscribes to EventBus and counts go-main posts from a single splash
 * trigger.
 */
package com.tool.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tool.cleaner.ad.bytedance.config.ByteDanceCodeId;
import com.tool.cleaner.ad.sigmob.SigMobSplashTrigger;
import com.tool.cleaner.bean.GoMainBean;
import com.tool.cleaner.business.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Captured when the class loads, before any test blanks the field.
     */
    private static final String SPLASH_CODE_ID = ByteDanceCodeId.SplashCodeID;

    @After
    public void restoreCodeId() {
        ByteDanceCodeId.SplashCodeID = SPLASH_CODE_ID;
    }

    private static SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idleFor(100);
        return splash;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so this check is made once per start.
     */
    private static void assertReachesMain(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void freshStartShowsTheSplashAdThenReachesMain() {
        SplashActivity splash = start();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        assertEquals(1, TestSupport.events("event_try_splash {show_result=4}").size());
        // Clicking the one ad view logs a click event that names the union which served it.
        container.getChildAt(0).performClick();
        assertEquals(1, TestSupport.events("event_click_splash {union=UNION_BYTE_DANCE}").size());
        // 3500 ms of looper time, which the test expects to cover the splash display before
        // MainActivity is started.
        TestSupport.idleFor(3500);
        assertReachesMain(splash);
    }

    @Test
    public void withNoByteDanceAdTheChainFallsThroughToGdt() {
        // With an empty code id the first trigger logs once under its tag, and the next union
        // still fills the container with one view.
        ByteDanceCodeId.SplashCodeID = "";
        SplashActivity splash = start();
        assertEquals(1, ShadowLog.getLogsForTag("ByteDanceSplashTrigger").size());
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        assertEquals(1, TestSupport.events("event_try_splash {show_result=4}").size());
        TestSupport.idleFor(3500);
        assertReachesMain(splash);
    }

    /**
     * Counts GoMainBean posts received through onGoMain. JUnit makes a new test instance per
     * method, so the count starts at 0 in each test.
     */
    private int goMainPosts;

    @Subscribe
    public void onGoMain(GoMainBean bean) {
        goMainPosts++;
    }

    @Test
    public void aClosedSigMobSplashLeavesForMain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
        new SigMobSplashTrigger(activity, new FrameLayout(activity)).loadSplashAd();
        // Idles the splash time plus a 500 ms margin, expecting exactly one go-main post once the
        // splash is closed.
        TestSupport.idleFor(StandIn.SPLASH_MILLIS + 500);
        assertEquals(1, goMainPosts);
    }

    @Test
    public void aChainOfOneUnionWithNoAdFailsAndStillReachesMain() throws Exception {
        ByteDanceCodeId.SplashCodeID = "";
        // A chain of only union 0 with its code id blanked has nothing left to try. It logs show
        // result 3 and still reaches MainActivity without any further idling.
        TestSupport.serveUnions("[0]");
        SplashActivity splash = start();
        assertEquals(1, TestSupport.events("event_try_splash {show_result=3}").size());
        assertReachesMain(splash);
    }
}
