package com.qq.e.comm.util;

/**
 * Stand-in for GDT's ad SDK (com.qq.e), not the real library: only the members the app calls.
 */
public class AdError {
    /**
     * The code of the error an empty position id gets: no ad.
     */
    public static final int ERROR_NO_AD = 5004;
    private final int mErrorCode;
    private final String mErrorMsg;

    public AdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public static AdError noAd() {
        return new AdError(ERROR_NO_AD, "no ad");
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
