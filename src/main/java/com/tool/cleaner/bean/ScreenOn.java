/*
 * Holds no state; only its type and no-argument constructor exist.
 */
package com.tool.cleaner.bean;

public class ScreenOn {
    public ScreenOn() {
    }
}
