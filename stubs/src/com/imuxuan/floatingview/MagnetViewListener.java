package com.imuxuan.floatingview;

/**
 * Stand-in for the FloatingView library (com.imuxuan.floatingview), not the real library: only the
 * members the app calls.
 */
public interface MagnetViewListener {
    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
