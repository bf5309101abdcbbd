/*
 * Tests the sign-in dialog that MainActivity opens at start. dialogAfter seeds the last sign-in
 * day and the streak, starts MainActivity and returns the dialog's view. The tests then click the
 * sign buttons and check the coin balance, the stored streak, how many day circles are filled, and
 * the prompt texts. Each test expects a balance of 0 before its first sign-in.
 */
package com.tool.cleaner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tool.cleaner.ad.util.DateTimeUtils;
import com.tool.cleaner.business.MainActivity;
import com.tool.cleaner.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The six day circles, day 1 to day 6. Signing on a seventh day wraps the streak, as the last
     * streak test shows.
     */
    private static final int[] DAYS = {R.id.tv_sign_day1, R.id.tv_sign_day2, R.id.tv_sign_day3,
            R.id.tv_sign_day4, R.id.tv_sign_day5, R.id.tv_sign_day6};

    /**
     * The sign-in dialog MainActivity opens at start, after a stored streak last signed on lastDay.
     */
    private MainActivity activity;

    private View dialogAfter(String lastDay, int streak) {
        SPUtils.putString("LAST_SIGN_ID_DAY", lastDay);
        SPUtils.putInt("CONTINUE_SIGN_NUM", streak);
        activity = TestSupport.startMain();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag("SignInDialog")).getView();
    }

    /**
     * Counts the circles whose background Robolectric reports as created from the gold drawable
     * resource; a streak of 3 fills 3 circles.
     */
    private static int filledCircles(View dialog) {
        int filled = 0;
        for (int day : DAYS) {
            filled += shadowOf(dialog.findViewById(day).getBackground()).getCreatedFromResId() == R.drawable.gold_round_solid_bg ? 1 : 0;
        }
        return filled;
    }

    @Test
    public void signingGivesCoinsThenDoublesThemAndGoesOnFromYesterday() {
        View dialog = dialogAfter(DateTimeUtils.getYesterDay(), 3);
        ((ViewGroup) activity.findViewById(R.id.ll_tab_container)).getChildAt(3).performClick();
        // Idles so the tab switch to index 3 completes; the coin text checked later is read from
        // the fragment tagged MINE.
        TestSupport.idleFor(100);
        assertEquals("3", TestSupport.text(dialog, R.id.tv_continue_sign_num));
        // The streak of 3 survives because the last day was yesterday; 3 signed plus 4 more makes
        // 7.
        assertEquals("天 再签到4天领取", TestSupport.text(dialog, R.id.tv_day_still_need));
        assertEquals(3, filledCircles(dialog));

        // The first click signs in: the balance goes from 0 to 36, the streak goes from 3 to 4,
        // and a fourth circle fills.
        dialog.findViewById(R.id.tv_normal_sign).performClick();
        assertEquals(36, AccountUtil.getAccountCoinNum());
        assertEquals("恭喜获得36金币", TestSupport.text(dialog, R.id.toptip));
        assertEquals(4, SPUtils.getInt("CONTINUE_SIGN_NUM", -1));
        assertEquals(4, filledCircles(dialog));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());

        // A second click on the same button goes through one full-screen ad and doubles the
        // reward, taking the balance from 36 to 72. Afterwards the button offers more rewards.
        dialog.findViewById(R.id.tv_normal_sign).performClick();
        TestSupport.idleFor(100);
        assertEquals("72", TestSupport.text(activity.getSupportFragmentManager().findFragmentByTag("MINE").getView(), R.id.coin_num));
        assertEquals("恭喜获得两倍即72金币", TestSupport.text(dialog, R.id.toptip));
        assertEquals("赚取更多奖励", TestSupport.text(dialog, R.id.tv_normal_sign));
        assertEquals(1, TestSupport.events("event_try_full_screen {show_result=4}").size());
    }

    @Test
    public void aGapRestartsTheStreak() {
        // A last day long past breaks the streak: 0 is shown, no circle is filled, and signing
        // stores 1 rather than 6.
        View dialog = dialogAfter("20200101", 5);
        assertEquals("0", TestSupport.text(dialog, R.id.tv_continue_sign_num));
        assertEquals(0, filledCircles(dialog));
        dialog.findViewById(R.id.tv_normal_sign).performClick();
        assertEquals(1, SPUtils.getInt("CONTINUE_SIGN_NUM", -1));
    }

    @Test
    public void theSeventhDayWrapsTheStreakWithAToast() {
        // A streak of 6 from yesterday makes today day 7. The stored streak wraps to 0 and the
        // balance becomes 36 + 660, announced in a toast with a custom view.
        View dialog = dialogAfter(DateTimeUtils.getYesterDay(), 6);
        dialog.findViewById(R.id.tv_normal_sign).performClick();
        assertEquals(0, SPUtils.getInt("CONTINUE_SIGN_NUM", -1));
        assertEquals(36 + 660, AccountUtil.getAccountCoinNum());
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("恭喜连续签到7天，获取金币660枚≈66¥现金", TestSupport.text(toast.getView(), R.id.chapterName));
    }

    @Test
    public void highClassSignInGoesThroughTheRedPocket() {
        // An empty last day with streak 0. The high-class sign-in first shows the red pocket and
        // pays nothing; the 36 coins and the one full-screen try only come after the pocket is
        // clicked.
        View dialog = dialogAfter("", 0);
        dialog.findViewById(R.id.high_class_sign_in).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_red_pocket).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_coin).getVisibility());
        assertEquals(0, AccountUtil.getAccountCoinNum());

        dialog.findViewById(R.id.rl_red_pocket).performClick();
        TestSupport.idleFor(100);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_coin).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.high_class_sign_in).getVisibility());
        assertEquals(36, AccountUtil.getAccountCoinNum());
        assertEquals(1, TestSupport.events("event_try_full_screen {show_result=4}").size());
    }
}
