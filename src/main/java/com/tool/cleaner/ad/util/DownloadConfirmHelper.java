/*
 * Supplies a download-confirm listener that shows a plain dialog and passes the user's answer back
 * to the ad SDK's callback.
 */
package com.tool.cleaner.ad.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Asks the user before an ad starts an app download.
 */
public class DownloadConfirmHelper {

    public static boolean USE_CUSTOM_DIALOG = true;

    /**
     * Dismissing with back or an outside touch counts as cancel, so each dialog gives the callback
     * one answer. The scenes and infoUrl arguments are ignored.
     */
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER =
            (Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack) ->
                    new AlertDialog.Builder(activity)
                            .setTitle("下载确认")
                            .setMessage("确认下载该应用吗？")
                            .setPositiveButton("下载", (dialog, which) -> callBack.onConfirm())
                            .setNegativeButton("取消", (dialog, which) -> callBack.onCancel())
                            .setOnCancelListener(dialog -> callBack.onCancel())
                            .show();
}
