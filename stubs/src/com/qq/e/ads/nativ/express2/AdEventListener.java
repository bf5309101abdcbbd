package com.qq.e.ads.nativ.express2;

/**
 * Stand-in for GDT's ad SDK (com.qq.e), not the real library: only the members the app calls.
 */
public interface AdEventListener {
    void onClick();

    void onExposed();

    void onRenderSuccess();

    void onRenderFail();

    void onAdClosed();
}
