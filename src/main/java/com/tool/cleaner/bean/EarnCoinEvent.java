/*
 * Carries one coin count, fixed in the constructor.
 */
package com.tool.cleaner.bean;

public class EarnCoinEvent {

    public int coins;

    public EarnCoinEvent(int coins) {
        this.coins = coins;
    }
}
