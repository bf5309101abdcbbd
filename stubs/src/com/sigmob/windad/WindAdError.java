package com.sigmob.windad;

/**
 * Stand-in for SigMob's ad SDK (com.sigmob.windad), not the real library: only the members the app
 * calls.
 */
public class WindAdError {
    public static final int ERROR_NO_AD = 200000;
    private final int mErrorCode;
    private final String mMessage;

    public WindAdError(int errorCode, String message) {
        mErrorCode = errorCode;
        mMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        return mErrorCode + " " + mMessage;
    }
}
