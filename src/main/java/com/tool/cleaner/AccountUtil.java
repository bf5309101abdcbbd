/*
 * Keeps the coin balance, today's earnings and the cash-out unlock flag as stored ints, which are
 * read back on every call rather than held in fields. addCoin first raises the balance and today's
 * total, then stamps today's day, then posts an EarnCoinEvent. getTodayCoin reports today's total
 * only while the stamped day is still today.
 */
package com.tool.cleaner;

import com.tool.cleaner.ad.util.DateTimeUtils;
import com.tool.cleaner.bean.EarnCoinEvent;
import com.tool.cleaner.util.EventBusCompat;
import com.tool.cleaner.util.SPUtils;

/**
 * The user's coins, kept in SPUtils. 1000 coins make one yuan.
 */
public class AccountUtil {
    /**
     * Coins needed for one cash-out: 30 yuan.
     */
    public static final int CASH_OUT_LIMIT = 30000;
    /**
     * Keys for the stored values. Renaming a key makes its earlier value unreachable, so reads of
     * that key fall back to their defaults.
     */
    private static final String COIN_NUM = "ACCOUNT_COIN_NUM";
    private static final String TODAY_COIN_NUM = "TODAY_COIN_NUM";
    private static final String TODAY_COIN_DAY = "TODAY_COIN_DAY";
    private static final String CASH_OUT_UNLOCK = "CASH_OUT_UNLOCK";

    public static int getAccountCoinNum() {
        return SPUtils.getInt(COIN_NUM, 0);
    }

    public static void addCoin(int coin) {
        SPUtils.putInt(COIN_NUM, getAccountCoinNum() + coin);
        // getTodayCoin is read before the day is re-stamped, so the first coin of a new day starts
        // from 0. For example, with 50 stored yesterday, adding 20 today stores 20, not 70.
        SPUtils.putInt(TODAY_COIN_NUM, getTodayCoin() + coin);
        SPUtils.putString(TODAY_COIN_DAY, DateTimeUtils.getToday());
        EventBusCompat.post(new EarnCoinEvent(coin));
    }

    /**
     * Coins earned today; those of an earlier day no longer count.
     */
    public static int getTodayCoin() {
        if (!DateTimeUtils.getToday().equals(SPUtils.getString(TODAY_COIN_DAY, ""))) {
            return 0;
        }
        return SPUtils.getInt(TODAY_COIN_NUM, 0);
    }

    public static boolean isCashOutUnlock() {
        // Any stored value other than 1, including the default 0, counts as locked.
        return SPUtils.getInt(CASH_OUT_UNLOCK, 0) == 1;
    }

    public static void unLockCash() {
        SPUtils.putInt(CASH_OUT_UNLOCK, 1);
    }

    public static boolean reachCashOutLimit() {
        return getAccountCoinNum() >= CASH_OUT_LIMIT;
    }

    public static int getCashOutGap() {
        // Clamped at 0, so a balance above the limit, such as 31000, gives 0 rather than -1000.
        return Math.max(0, CASH_OUT_LIMIT - getAccountCoinNum());
    }
}
