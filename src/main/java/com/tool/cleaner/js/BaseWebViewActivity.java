package com.tool.cleaner.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.tool.cleaner.BaseActivity;
import com.tool.cleaner.R;
import com.tool.cleaner.util.UtilContext;

import wendu.dsbridge.DWebView;

/**
 * Shows one web page in the bridge web view; the back view leaves.
 */
public class BaseWebViewActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";

    /**
     * Opens the page from the application, in a new task.
     */
    public static void loadUrl(String url) {
        loadUrl(url, true);
    }

    /**
     * Opens the page from the application; without an activity to start from, newTask must be set.
     */
    public static void loadUrl(String url, boolean newTask) {
        Context context = UtilContext.getContext();
        Intent intent = new Intent(context, BaseWebViewActivity.class).putExtra(EXTRA_URL, url);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void loadUrl(Activity activity, String url) {
        activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_base_web);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        DWebView webView = findViewById(R.id.webview);
        webView.addJavascriptObject(new JsApi(this), null);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
