package com.qq.e.comm.util;

/**
 * Stand-in for GDT's ad SDK (com.qq.e), not the real library: only the members the app calls.
 * Whether a loaded ad can be shown: OVERDUE when none is loaded, SHOWED once shown.
 */
public enum VideoAdValidity {
    VALID, NONE_CACHE, OVERDUE, SHOWED
}
