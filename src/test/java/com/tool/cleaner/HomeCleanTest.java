/*
 * Exercises the home tab of MainActivity, started through TestSupport.startMain. The tests cover
 * the garbage counter, the tiles that start cleaning screens, the full-screen ads of two rows, and
 * the news feed held as a child fragment of the home fragment. Whether the feed appears depends on
 * the hasNews flag of the served config. A test changes that flag by serving a new /config.json
 * and reloading it before the start.
 */
package com.tool.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tool.cleaner.business.MainActivity;
import com.tool.cleaner.business.MainCleaningActivity;
import com.tool.cleaner.business.NetSpeedUpActivity;
import com.tool.cleaner.business.SpeedUpActivity;
import com.tool.cleaner.business.VideoRecycleActivity;
import com.tool.cleaner.business.VirusCleaningActivity;
import com.tool.cleaner.business.WeChatCleanActivity;
import com.tool.cleaner.js.BaseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HomeCleanTest {

    /**
     * The home tab's fragment is tagged "HOME"; the news feed lives in its child fragment manager.
     */
    private static Fragment home(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("HOME");
    }

    @Test
    public void garbageCounterEndsOn230() {
        MainActivity activity = TestSupport.startMain();
        TestSupport.idleFor(2000);
        // After 2 s the counter has settled on 230.
        assertEquals("230", ((TextView) activity.findViewById(R.id.tv_garbage_number)).getText().toString());
    }

    @Test
    public void cleanButtonsAndTilesOpenTheirScreens() {
        MainActivity activity = TestSupport.startMain();
        // views and screens are parallel arrays, so views[i] must start screens[i]: the button and
        // the garbage icon both open MainCleaningActivity, and two tiles each share the WeChat and
        // speed-up screens.
        int[] views = {R.id.btn_clean_now, R.id.iv_garbage, R.id.weChatClean, R.id.picClean, R.id.speedUp,
                R.id.rubbishClean, R.id.virusClean, R.id.netSpeedUp, R.id.videoClean};
        Class<?>[] screens = {MainCleaningActivity.class, MainCleaningActivity.class, WeChatCleanActivity.class,
                WeChatCleanActivity.class, SpeedUpActivity.class, SpeedUpActivity.class, VirusCleaningActivity.class,
                NetSpeedUpActivity.class, VideoRecycleActivity.class};
        for (int i = 0; i < views.length; i++) {
            activity.findViewById(views[i]).performClick();
            // Each click queues one start and each assertion pops it, which keeps the pairing in
            // step index by index.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void redPocketHelperAndCoolDownShowAFullScreenAd() {
        MainActivity activity = TestSupport.startMain();
        activity.findViewById(R.id.rl_red_pocket_helper).performClick();
        TestSupport.idleFor(1500);
        activity.findViewById(R.id.rl_cool_down).performClick();
        TestSupport.idleFor(100);
        // Both rows are tapped with time in between, and each records one full-screen ad event.
        assertEquals(2, TestSupport.events("event_try_full_screen {show_result=4}").size());
    }

    @Test
    public void newsFeedListsTheServedNewsWithAFeedAdAndOpensANews() throws Exception {
        MainActivity activity = TestSupport.startMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fg_container).getVisibility());
        ViewGroup feed = (ViewGroup) home(activity).getChildFragmentManager().getFragments().get(0).getView();
        // Five children: four news rows and a feed ad, which sits at position 3 and shows only an
        // "AD" label.
        TestSupport.waitUntil(() -> feed.getChildCount() == 5);

        TextView firstNews = feed.getChildAt(0).findViewById(R.id.news_title);
        assertEquals("冬季手机续航变短？这几招帮你省电", firstNews.getText().toString());
        assertEquals("AD", ((TextView) feed.getChildAt(3)).getText().toString());

        feed.getChildAt(0).performClick();
        android.content.Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Tapping a news row opens the web view with that row's page URL on AppServer.
        assertEquals(AppServer.start().url("/news/1.html"), page.getStringExtra("url"));
    }

    @Test
    public void noFeedWithoutHasNews() throws Exception {
        AppServer.start().serve("/config.json", "{\"hasCoin\":true,\"hasGoods\":true,\"hasNews\":false}");
        TestSupport.reloadConfig();
        MainActivity activity = TestSupport.startMain();
        // With hasNews false the container is gone and the home fragment has no child fragment.
        assertEquals(View.GONE, activity.findViewById(R.id.fg_container).getVisibility());
        assertTrue(home(activity).getChildFragmentManager().getFragments().isEmpty());
    }
}
