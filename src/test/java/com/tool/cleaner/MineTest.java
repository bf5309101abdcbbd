/*
 * Tests the mine tab: cash-out gating through AdPlusDialog, the coin counts on the tab, one
 * fragment per dialog tag, the day rollover of today's coins, and the rows that open game pages.
 * mineTab marks today as signed, starts MainActivity and selects tab 3. Dialogs are platform
 * DialogFragments found by tag. Coins go in through AccountUtil, and the tab's texts follow each
 * change without a restart.
 */
package com.tool.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.tool.cleaner.ad.AdPlusDialog;
import com.tool.cleaner.ad.HitPriceDialog;
import com.tool.cleaner.ad.ResultDialog;
import com.tool.cleaner.ad.SignInDialog;
import com.tool.cleaner.ad.util.DateTimeUtils;
import com.tool.cleaner.business.MainActivity;
import com.tool.cleaner.js.BaseWebViewActivity;
import com.tool.cleaner.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Storing today's sign day keeps SignInDialog from opening over the tab.
     */
    private static MainActivity mineTab() {
        SPUtils.putString("LAST_SIGN_ID_DAY", DateTimeUtils.getToday());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.ll_tab_container)).getChildAt(3).performClick();
        TestSupport.idleFor(100);
        return activity;
    }

    private static DialogFragment adPlus(MainActivity activity) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("AdPlusDialog");
    }

    @Test
    public void cashOutGatesOpenTheTwoAdPlusTypesAndCoinsReachTheTab() {
        MainActivity activity = mineTab();
        View mine = activity.getSupportFragmentManager().findFragmentByTag("MINE").getView();
        assertEquals("0", TestSupport.text(mine, R.id.coin_num));

        // The first cash-out tap, while cash-out is locked, opens the unlock variant. Its button
        // unlocks cash-out without adding coins, and a second tap closes the dialog.
        mine.findViewById(R.id.tv_cash_out).performClick();
        TestSupport.idleFor(100);
        View unlock = adPlus(activity).getView();
        assertEquals("观看创意视频可解锁现金提现", TestSupport.text(unlock, R.id.congratulate_num));
        unlock.findViewById(R.id.ll_ad_plus_btn).performClick();
        assertTrue(AccountUtil.isCashOutUnlock());
        assertEquals("提现解锁啦,恭喜", TestSupport.text(unlock, R.id.congratulate_num));
        assertEquals("0", TestSupport.text(mine, R.id.coin_num));
        unlock.findViewById(R.id.ll_ad_plus_btn).performClick();
        TestSupport.idleFor(100);
        assertNull(adPlus(activity));

        // Once unlocked and with 0 coins, cash-out names the full 30.00 still missing. Two taps
        // grant 20 coins only once: 20 in total, about 0.02 yuan at 1000 coins per yuan, and 20
        // today.
        mine.findViewById(R.id.tv_cash_out).performClick();
        TestSupport.idleFor(100);
        View notEnough = adPlus(activity).getView();
        assertEquals("还差30.00元即可提现\n看视频可赚金币", TestSupport.text(notEnough, R.id.congratulate_num));
        notEnough.findViewById(R.id.ll_ad_plus_btn).performClick();
        notEnough.findViewById(R.id.ll_ad_plus_btn).performClick();
        assertEquals("20", TestSupport.text(mine, R.id.coin_num));
        assertEquals("≈0.02元", TestSupport.text(mine, R.id.tv_rmb));
        assertEquals("20", TestSupport.text(mine, R.id.tv_today_num));
    }

    @Test
    public void videoGrantsCoinsOnceAndCloseNeedsTwoTaps() {
        MainActivity activity = mineTab();
        // A plain AdPlusDialog offers 20 coins; its button adds them, records one full-screen ad
        // event and switches the button to the continue label.
        new AdPlusDialog().showDialog(activity);
        TestSupport.idleFor(100);
        View dialog = adPlus(activity).getView();
        assertEquals("观看视频可获得20金币", TestSupport.text(dialog, R.id.congratulate_num));
        dialog.findViewById(R.id.ll_ad_plus_btn).performClick();
        TestSupport.idleFor(100);
        assertEquals(20, AccountUtil.getAccountCoinNum());
        assertEquals("20≈", TestSupport.text(dialog, R.id.tv_cur_pocket_coin_num));
        assertEquals("继续使用", TestSupport.text(dialog, R.id.tv_view_now));
        assertEquals(1, TestSupport.events("event_try_full_screen {show_result=4}").size());

        // The first close tap leaves the dialog added; only the second removes it, and the balance
        // stays at 20.
        dialog.findViewById(R.id.iv_close).performClick();
        TestSupport.idleFor(100);
        assertTrue(adPlus(activity).isAdded());
        dialog.findViewById(R.id.iv_close).performClick();
        TestSupport.idleFor(100);
        assertNull(adPlus(activity));
        assertEquals(20, AccountUtil.getAccountCoinNum());
    }

    @Test
    public void aDialogShownAgainTakesThePlaceOfTheOpenOne() {
        MainActivity activity = mineTab();
        View mine = activity.getSupportFragmentManager().findFragmentByTag("MINE").getView();
        AdPlusDialog adPlus = new AdPlusDialog();
        // Each dialog is requested twice, HitPriceDialog through the head icon, yet afterwards
        // each tag is held by exactly one fragment; HitPriceDialog shown twice with an idle in
        // between still gives one.
        mine.findViewById(R.id.iv_head).performClick();
        adPlus.showDialog(activity);
        SignInDialog.show(activity);
        new ResultDialog().showDialog(activity);
        TestSupport.idleFor(100);
        mine.findViewById(R.id.iv_head).performClick();
        SignInDialog.show(activity);
        new ResultDialog().showDialog(activity);
        TestSupport.idleFor(100);
        for (String tag : new String[]{"HitPriceDialog", "AdPlusDialog", "SignInDialog", "ResultDialog"}) {
            assertEquals(tag, 1, TestSupport.tagged(activity, tag));
        }
        HitPriceDialog.show(activity);
        TestSupport.idleFor(100);
        HitPriceDialog.show(activity);
        TestSupport.idleFor(100);
        assertEquals(1, TestSupport.tagged(activity, "HitPriceDialog"));
    }

    @Test
    public void todaysCoinsStartAgainOnANewDay() {
        // The 300 coins are added while the stored coin day is yesterday, so the tab shows 300 in
        // total but 0 today. The 36 added afterwards count as today's and stay under the cash-out
        // limit.
        AccountUtil.addCoin(300);
        SPUtils.putString("TODAY_COIN_DAY", DateTimeUtils.getYesterDay());
        View mine = mineTab().getSupportFragmentManager().findFragmentByTag("MINE").getView();
        assertEquals("300", TestSupport.text(mine, R.id.coin_num));
        assertEquals("0", TestSupport.text(mine, R.id.tv_today_num));
        AccountUtil.addCoin(36);
        assertEquals("36", TestSupport.text(mine, R.id.tv_today_num));
        assertFalse(AccountUtil.reachCashOutLimit());
    }

    @Test
    public void headOpensTheEggGameAndRowsOpenTheirPages() throws Exception {
        MainActivity activity = mineTab();
        View mine = activity.getSupportFragmentManager().findFragmentByTag("MINE").getView();
        mine.findViewById(R.id.iv_head).performClick();
        TestSupport.idleFor(100);
        DialogFragment eggs = (DialogFragment) activity.getFragmentManager().findFragmentByTag("HitPriceDialog");
        LottieAnimationView animation = eggs.getView().findViewById(R.id.egg_ani);
        // Waits for the Lottie egg animation to load before tapping; the tap opens one of three
        // game pages, so any of them is accepted.
        TestSupport.waitUntil(() -> animation.getComposition() != null);
        eggs.getView().performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(Arrays.asList(UrlConfig.GoldEggs, UrlConfig.GuaGuaLe, UrlConfig.WheelUrl).contains(game.getStringExtra("url")));

        // The wheel and snatch rows open fixed pages, and the setting row starts SettingActivity.
        mine.findViewById(R.id.rl_wheel).performClick();
        assertEquals(UrlConfig.WheelUrl, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        mine.findViewById(R.id.rl_snatch).performClick();
        assertEquals(UrlConfig.GuaGuaLe, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        mine.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
