/*
 * Settings screen whose handlers open a feedback dialog or the user and privacy pages in the app's
 * web view activity. Each handler takes a View, the shape Android expects of a click handler, and
 * ignores it.
 */
package com.tool.cleaner;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tool.cleaner.js.BaseWebViewActivity;
import com.tool.cleaner.util.ToasterManager;

public class SettingActivity extends BaseBusinessActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    public void toSuggest(View view) {
        // The positive button copies the feedback address to the clipboard as plain text and
        // confirms with a toast; the negative one only closes the dialog.
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("请将意见发送至")
                .setMessage("feedback@mail.example\n我们将及时对您的意见进行回访")
                .setPositiveButton("复制邮箱号", (dialog, which) -> {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", "feedback@mail.example");
                    cm.setPrimaryClip(mClipData);
                    ToasterManager.showToast("邮箱已复制");
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    public void toPrivateWeb(View view) {
        // Opens the privacy page with the same flag that the user page handler passes.
        BaseWebViewActivity.loadUrl(UrlConfig.Privacy, true);
    }

    public void toUserWeb(View view) {
        BaseWebViewActivity.loadUrl(UrlConfig.User, true);
    }
}
