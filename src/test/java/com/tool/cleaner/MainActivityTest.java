/*
 * Tests MainActivity's tab bar, restoring from saved state, the daily sign-in dialog and the
 * served config that picks the tabs. It also covers the red pocket rotation of game pages, the
 * mission dialog and the float menu. Each child of ll_tab_container holds a tab_name text and an
 * iv icon, and tab fragments are found by the tags HOME, GOODS and MINE. Storing today under
 * LAST_SIGN_ID_DAY before the start keeps the sign-in dialog closed, and several tests do this.
 */
package com.tool.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.imuxuan.floatingview.FloatingMagnetView;
import com.tool.cleaner.ad.util.DateTimeUtils;
import com.tool.cleaner.business.MainActivity;
import com.tool.cleaner.business.goods.GoodsActivity;
import com.tool.cleaner.business.newsfeed.NewsFeedActivity;
import com.tool.cleaner.js.BaseWebViewActivity;
import com.tool.cleaner.util.SPUtils;
import com.yw.game.floatmenu.FloatMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Collects the names in display order so a test can compare the whole tab list at once.
     */
    private static List<String> tabNames(MainActivity activity) {
        List<String> names = new ArrayList<>();
        ViewGroup tabs = activity.findViewById(R.id.ll_tab_container);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i).findViewById(R.id.tab_name)).getText().toString());
        }
        return names;
    }

    /**
     * Returns the resource id the tab icon's drawable was made from, which tells the on and off
     * icons apart.
     */
    private static int iconOf(MainActivity activity, int tab) {
        ViewGroup tabs = activity.findViewById(R.id.ll_tab_container);
        ImageView icon = tabs.getChildAt(tab).findViewById(R.id.iv);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsSwitchFragmentsAndIconsAndTheFourthBackLeaves() {
        // There are four tabs by default, with the first selected and showing its on icon.
        MainActivity activity = TestSupport.startMain();
        assertEquals(Arrays.asList("首页", "娱乐", "好物", "我的"), tabNames(activity));
        assertEquals(R.drawable.homeon, iconOf(activity, 0));

        ((ViewGroup) activity.findViewById(R.id.ll_tab_container)).getChildAt(3).performClick();
        // Switching to mine hides HOME rather than removing it, and the two icons swap.
        TestSupport.idleFor(100);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MINE").isVisible());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("HOME").isHidden());
        assertEquals(R.drawable.homeoff, iconOf(activity, 0));
        assertEquals(R.drawable.mineon, iconOf(activity, 3));

        ((ViewGroup) activity.findViewById(R.id.ll_tab_container)).getChildAt(2).performClick();
        TestSupport.idleFor(100);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("GOODS").isVisible());
        assertEquals(R.drawable.goodson, iconOf(activity, 2));

        // After visiting mine and then goods, three backs keep the screen open and only the fourth
        // finishes it.
        for (int i = 0; i < 3; i++) {
            activity.onBackPressed();
        }
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedHomeKeepsOneOfEachTabAndFeedAndShowsHome() {
        // Sign-in is marked done for today, so no dialog is added to the state being saved.
        SPUtils.putString("LAST_SIGN_ID_DAY", DateTimeUtils.getToday());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.ll_tab_container)).getChildAt(3).performClick();
        TestSupport.idleFor(100);
        Bundle state = new Bundle();
        // State is saved with the mine tab selected, the activity is destroyed, and a new one is
        // built from that bundle.
        controller.pause().stop().saveInstanceState(state).destroy();
        FragmentManager tabs = Robolectric.buildActivity(MainActivity.class).setup(state).get().getSupportFragmentManager();
        TestSupport.idleFor(100);
        // Exactly two fragments carry HOME or MINE, so restoring added no second copy of either.
        // HOME is shown again although MINE was selected, and each keeps exactly one child
        // fragment.
        assertEquals(2, tabs.getFragments().stream().filter(f -> f.getTag().equals("HOME") || f.getTag().equals("MINE")).count());
        assertTrue(tabs.findFragmentByTag("HOME").isVisible());
        assertTrue(tabs.findFragmentByTag("MINE").isHidden());
        assertEquals(1, tabs.findFragmentByTag("HOME").getChildFragmentManager().getFragments().size());
        assertEquals(1, tabs.findFragmentByTag("MINE").getChildFragmentManager().getFragments().size());
    }

    @Test
    public void signInDialogOpensOnlyWhenTodayIsNotSigned() {
        // A fresh start with no stored sign day opens SignInDialog; once today is stored, a second
        // start opens none.
        assertNotNull(TestSupport.startMain().getFragmentManager().findFragmentByTag("SignInDialog"));
        SPUtils.putString("LAST_SIGN_ID_DAY", DateTimeUtils.getToday());
        assertNull(TestSupport.startMain().getFragmentManager().findFragmentByTag("SignInDialog"));
    }

    @Test
    public void servedConfigDecidesTheTabs() throws Exception {
        // With hasGoods false the goods tab is left out and the other three keep their order.
        AppServer.start().serve("/config.json", "{\"hasCoin\":true,\"hasGoods\":false,\"hasFloat\":true,\"hasNews\":true}");
        TestSupport.reloadConfig();
        assertEquals(Arrays.asList("首页", "娱乐", "我的"), tabNames(TestSupport.startMain()));
    }

    @Test
    public void failedConfigFetchLeavesTheDefaults() throws Exception {
        // When the config request fails, the four default tabs remain.
        AppServer.start().fail("/config.json");
        TestSupport.reloadConfig();
        assertEquals(Arrays.asList("首页", "娱乐", "好物", "我的"), tabNames(TestSupport.startMain()));
    }

    @Test
    public void redPocketOpensTheGamePagesInTurn() {
        MainActivity activity = TestSupport.startMain();
        // The red pocket steps through these four pages in order. The second page must follow the
        // first, wrapping from GuessHeart back to WheelUrl; for example, GuaGuaLe at index 1 is
        // followed by GoldEggs at index 2.
        List<String> games = Arrays.asList(UrlConfig.WheelUrl, UrlConfig.GuaGuaLe, UrlConfig.GoldEggs, UrlConfig.GuessHeart);
        View redPocket = activity.findViewById(R.id.icon_red_pocket);
        assertEquals(View.VISIBLE, redPocket.getVisibility());

        redPocket.performClick();
        String first = openedPage();
        redPocket.performClick();
        String second = openedPage();
        assertEquals(games.get((games.indexOf(first) + 1) % 4), second);
    }

    private static String openedPage() {
        // The page is started from the application, so it is read from the application's shadow
        // and must carry FLAG_ACTIVITY_NEW_TASK.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent.getStringExtra("url");
    }

    @Test
    public void dailyMissionRowAndFloatingGiftOpenTheMissionDialog() {
        MainActivity activity = TestSupport.startMain();
        activity.findViewById(R.id.ll_daily_mission).performClick();
        TestSupport.idleFor(100);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("SuperMissionTipsFragment"));
        // commitNow removes the dialog at once, so the later lookup passes only if the floating
        // gift opened it again.
        activity.getFragmentManager().beginTransaction()
                .remove(activity.getFragmentManager().findFragmentByTag("SuperMissionTipsFragment")).commitNow();

        View root = activity.findViewById(android.R.id.content);
        // The floating gift is the first FloatingMagnetView under the content view.
        FloatingMagnetView gift = TestSupport.find(root, FloatingMagnetView.class, v -> true).get(0);
        gift.performClick();
        TestSupport.idleFor(100);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("SuperMissionTipsFragment"));
    }

    @Test
    public void floatMenuItemsOpenSignInGoodsAndNews() {
        SPUtils.putString("LAST_SIGN_ID_DAY", DateTimeUtils.getToday());
        MainActivity activity = TestSupport.startMain();
        FloatMenuView menu = TestSupport.find(activity.findViewById(android.R.id.content), FloatMenuView.class, v -> true).get(0);
        ViewGroup box = (ViewGroup) menu.getParent();
        // Tapping the menu's sibling in the same parent, on whichever side it sits, opens the
        // menu.
        box.getChildAt(box.indexOfChild(menu) == 0 ? 1 : 0).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("签到", ((TextView) menu.getChildAt(0)).getText().toString());

        // The goods and news items start their screens, and the goods tap closes the menu; the
        // first item, sign-in, opens SignInDialog even though today is already signed.
        menu.getChildAt(1).performClick();
        assertEquals(GoodsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, menu.getVisibility());
        menu.getChildAt(2).performClick();
        assertEquals(NewsFeedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.getChildAt(0).performClick();
        TestSupport.idleFor(100);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("SignInDialog"));
    }
}
