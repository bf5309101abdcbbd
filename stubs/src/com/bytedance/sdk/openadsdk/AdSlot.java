/*
 * Carries the settings of one ad request; the Builder writes straight into a single slot, which
 * build() hands back.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for ByteDance's ad SDK (com.bytedance.sdk.openadsdk), not the real library: only the
 * members the app calls. What one ad request asks for.
 */
public class AdSlot {
    private String mCodeId = "";
    private int mAdCount = 1;
    private float mExpressWidth;
    private float mExpressHeight;

    public String getCodeId() {
        return mCodeId;
    }

    public int getAdCount() {
        return mAdCount;
    }

    public float getExpressViewAcceptedWidth() {
        return mExpressWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return mExpressHeight;
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            mSlot.mAdCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.mExpressWidth = width;
            mSlot.mExpressHeight = height;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
