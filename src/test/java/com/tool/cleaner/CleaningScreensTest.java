/*
 * Drives the cleaning and speed-up screens under Robolectric by advancing the looper with
 * TestSupport.idleFor. At fixed points in time it checks views, the next started activity and the
 * events TestSupport.events returns. Each test builds its own activity, and waits add up:
 * idleFor(3000) twice means the second check runs 6 s after setup. Ads are spotted either by a
 * TextView reading "AD" or by counting event_try_full_screen or event_try_interaction entries with
 * show_result=4.
 */
package com.tool.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tool.cleaner.ad.CommonResultActivity;
import com.tool.cleaner.business.MainCleaningActivity;
import com.tool.cleaner.business.NetSpeedUpActivity;
import com.tool.cleaner.business.SpeedUpActivity;
import com.tool.cleaner.business.VideoRecycleActivity;
import com.tool.cleaner.business.VirusCleaningActivity;
import com.tool.cleaner.customview.DustbinView;
import com.tool.cleaner.js.BaseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CleaningScreensTest {

    /**
     * Takes the next queued start from the activity's shadow and returns its class name; each call
     * consumes one entry.
     */
    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * True when any TextView that TestSupport.find returns for the container reads exactly "AD".
     */
    private static boolean showsAd(ViewGroup container) {
        return !TestSupport.find(container, TextView.class, v -> "AD".contentEquals(v.getText())).isEmpty();
    }

    @Test
    public void dustbinRunEndsWithTheHandAndAFullScreenAd() {
        MainCleaningActivity activity = Robolectric.buildActivity(MainCleaningActivity.class).setup().get();
        // At 2 s the hand is still hidden; the second wait brings the total to 4 s, by which time
        // it shows and one full-screen ad event with show_result=4 has been recorded.
        TestSupport.idleFor(2000);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_hand).getVisibility());
        TestSupport.idleFor(2000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_hand).getVisibility());
        assertEquals(1, TestSupport.events("event_try_full_screen {show_result=4}").size());
        // Back after the run finishes the screen at once, unlike SettingActivity, where the first
        // back shows an ad.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dustbinPhasesComeInOrderWithinTheRecyclerTime() {
        // A plain activity hosts the DustbinView, so the view runs without any cleaning screen
        // around it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DustbinView dustbin = new DustbinView(activity, null);
        activity.setContentView(dustbin);
        List<String> calls = new ArrayList<>();
        dustbin.startAnimation();
        dustbin.setRecyclerTime(400);
        // The listener is attached after startAnimation and setRecyclerTime(400) and still
        // receives all five phases in order within 1000 ms.
        dustbin.setAnimationListener(new DustbinView.IAnimationListener() {
            public void onShakeDustbin() { calls.add("shake"); }
            public void onProcessRecycler() { calls.add("recycle"); }
            public void onDustbinFadeOut() { calls.add("fadeOut"); }
            public void onDustbinFadeIn() { calls.add("fadeIn"); }
            public void onAnimationFinish() { calls.add("finish"); }
        });
        TestSupport.idleFor(1000);
        assertEquals(Arrays.asList("shake", "recycle", "fadeOut", "fadeIn", "finish"), calls);
    }

    @Test
    public void backOnABusinessScreenShowsItsAdOnceThenLeaves() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.idleFor(100);
        // The first back keeps the screen open and records one full-screen ad event; only the
        // second back finishes it.
        activity.onBackPressed();
        TestSupport.idleFor(100);
        assertFalse(activity.isFinishing());
        assertEquals(1, TestSupport.events("event_try_full_screen {show_result=4}").size());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void speedUpFinishesAfterEightSecondsAndItsReturnOffersTheWheel() throws Exception {
        // start is taken before setup so later waits count from launch: idling to start + 7900
        // checks just before 8 s, and the extra 300 ms checks at about 8.2 s, after the run has
        // ended.
        long start = SystemClock.uptimeMillis();
        SpeedUpActivity activity = Robolectric.buildActivity(SpeedUpActivity.class).setup().get();
        // Waits for the GIF drawable before the timed checks begin.
        TestSupport.waitUntil(() -> ((ImageView) activity.findViewById(R.id.gifImage)).getDrawable() != null);
        TestSupport.idleFor(start + 7900 - SystemClock.uptimeMillis());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_speeding).getVisibility());
        TestSupport.idleFor(300);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_speeding).getVisibility());
        assertEquals("内存清空，手机快的飞起啦！！", ((TextView) activity.findViewById(R.id.countMemory)).getText().toString());
        // The end of the run starts CommonResultActivity for a result; feeding RESULT_OK back
        // triggers what the return does.
        Intent result = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CommonResultActivity.class.getName(), result.getComponent().getClassName());

        shadowOf(activity).receiveResult(result, Activity.RESULT_OK, null);
        TestSupport.idleFor(100);
        // The return opens HitPriceDialog; clicking its root view starts the web page with the
        // wheel URL as its "url" extra.
        android.app.DialogFragment dialog = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("HitPriceDialog");
        dialog.getView().performClick();
        Intent wheel = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), wheel.getComponent().getClassName());
        assertEquals(UrlConfig.WheelUrl, wheel.getStringExtra("url"));
    }

    @Test
    public void virusScanCountsToOneHundredThenShowsTheResult() {
        VirusCleaningActivity activity = Robolectric.buildActivity(VirusCleaningActivity.class).setup().get();
        // At 3 s the progress shows a two-decimal percentage such as 57.25%; at 6 s it reads a
        // plain 100%, the shell drawable is green and the result screen has been started.
        TestSupport.idleFor(3000);
        assertTrue(((TextView) activity.findViewById(R.id.tv_progress)).getText().toString().matches("\\d+\\.\\d\\d%"));
        TestSupport.idleFor(3000);
        assertEquals("100%", ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(R.drawable.shell_green,
                shadowOf(((ImageView) activity.findViewById(R.id.iv_shell)).getDrawable()).getCreatedFromResId());
        assertEquals(CommonResultActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void netSpeedUpRunsItsNeedleAndTextsToTheEndSpeed() {
        NetSpeedUpActivity activity = Robolectric.buildActivity(NetSpeedUpActivity.class).setup().get();
        // After 100 ms tv_doing shows the first step; by 1.1 s the ad container holds an "AD"
        // label; by 6.1 s the run has ended.
        TestSupport.idleFor(100);
        assertEquals("正在清理DNS缓存", ((TextView) activity.findViewById(R.id.tv_doing)).getText().toString());
        TestSupport.idleFor(1000);
        assertTrue(showsAd(activity.findViewById(R.id.tt_ad_container)));
        TestSupport.idleFor(5000);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_end).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.dashboard_view).getVisibility());
        assertEquals("本次为您提速至", ((TextView) activity.findViewById(R.id.tv_doing)).getText().toString());
        // Rebuilds the end speed from the shown numbers: tv_init "1.5" gives 150, tv_add "300"
        // gives 30, and (150 + 30) * 10 / 1000.0f is 1.8, so tv_end must read "1.8".
        int initSpeed = Math.round(Float.parseFloat(((TextView) activity.findViewById(R.id.tv_init)).getText().toString()) * 100);
        int upSpeed = Integer.parseInt(((TextView) activity.findViewById(R.id.tv_add)).getText().toString()) / 10;
        assertEquals((initSpeed + upSpeed) * 10 / 1000.0f + "", ((TextView) activity.findViewById(R.id.tv_end)).getText().toString());
    }

    @Test
    public void videoCleanReachesDoneShowsAnAdAndClosesOnReturn() {
        ActivityController<VideoRecycleActivity> controller = Robolectric.buildActivity(VideoRecycleActivity.class).setup();
        // After 6 s the progress view shows the done text and one full-screen ad event exists; the
        // screen stays open until it is paused and resumed, and that is when it finishes.
        TestSupport.idleFor(6000);
        assertEquals("整理完毕", ((TextView) controller.get().findViewById(R.id.progressBar)).getText().toString());
        assertEquals(1, TestSupport.events("event_try_full_screen {show_result=4}").size());
        assertFalse(controller.get().isFinishing());
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void videoCleanLeftBeforeTheEndShowsNoAdLater() {
        // The screen is destroyed at 2 s, before its run ends, and after 4 more seconds of idling
        // there must be no event_try_full_screen entry at all.
        ActivityController<VideoRecycleActivity> controller = Robolectric.buildActivity(VideoRecycleActivity.class).setup();
        TestSupport.idleFor(2000);
        controller.pause().stop().destroy();
        TestSupport.idleFor(4000);
        assertTrue(TestSupport.events("event_try_full_screen").isEmpty());
    }

    @Test
    public void resultScreenShowsItsAdsAndTheNewsFeed() throws Exception {
        CommonResultActivity activity = Robolectric.buildActivity(CommonResultActivity.class).setup().get();
        // Waits for three conditions together: an "AD" label in the express container, exactly one
        // interaction ad event with show_result=4, and at least one news title in the feed
        // container.
        TestSupport.waitUntil(() -> showsAd(activity.findViewById(R.id.express_container))
                && TestSupport.events("event_try_interaction {show_result=4}").size() == 1
                && !TestSupport.find(activity.findViewById(R.id.fg_container), TextView.class, v -> v.getId() == R.id.news_title).isEmpty());
    }
}
