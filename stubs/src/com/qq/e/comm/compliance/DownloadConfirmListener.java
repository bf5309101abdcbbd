package com.qq.e.comm.compliance;

import android.app.Activity;

/**
 * Stand-in for GDT's ad SDK (com.qq.e), not the real library: only the members the app calls.
 * The app's say before an ad downloads an app; the stand-in ads download nothing.
 */
public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
