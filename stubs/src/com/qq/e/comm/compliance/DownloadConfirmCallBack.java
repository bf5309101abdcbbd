package com.qq.e.comm.compliance;

/**
 * Stand-in for GDT's ad SDK (com.qq.e), not the real library: only the members the app calls.
 */
public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
