/*
 * Tests the web pages. The settings rows open rule pages in BaseWebViewActivity, and the feedback
 * row copies an address to the clipboard. The game tab's bridge web view is fed wifi scan and
 * charging broadcasts through evaluated JavaScript calls. Each broadcast is followed by idling so
 * the receiver runs before the last evaluated script is read. Evaluating "seen" marks the page, so
 * a later check can show that a broadcast produced no new call.
 */
package com.tool.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.tool.cleaner.business.MainActivity;
import com.tool.cleaner.js.BaseWebViewActivity;
import com.tool.cleaner.js.JsApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * The rule rows start their pages through the application, with the new-task flag, so the
     * intent is read from the application's shadow.
     */
    private static Intent startedFromTheApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void ruleRowsOpenTheirPagesInTheBridgeWebView() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_user).performClick();
        assertEquals(UrlConfig.User, startedFromTheApp().getStringExtra("url"));
        settings.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = startedFromTheApp();
        assertTrue((privacy.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Builds the page from the privacy intent itself, so its url extra decides what the web
        // view loads.
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, privacy).setup().get();
        ShadowWebView webView = shadowOf((DWebView) page.findViewById(R.id.webview));
        assertEquals(UrlConfig.Privacy, webView.getLastLoadedUrl());
        // The bridge's JsApi must be registered under the name _dsbridge.
        assertTrue(webView.getJavascriptInterface("_dsbridge") instanceof JsApi);
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void feedbackAddressIsCopiedToTheClipboard() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_suggest).performClick();
        // The latest dialog is the feedback one. Its positive button copies the address and shows
        // a toast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("feedback@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邮箱已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameTabPassesWifiAndChargingToItsPageAndOpensLinks() {
        // Tab index 1 holds the fragment tagged GAME, whose web view loads the wifi home page.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.ll_tab_container)).getChildAt(1).performClick();
        TestSupport.idleFor(100);
        DWebView page = activity.getSupportFragmentManager().findFragmentByTag("GAME").getView().findViewById(R.id.webview);
        ShadowWebView shadowPage = shadowOf(page);
        assertEquals(UrlConfig.WifiHome, shadowPage.getLastLoadedUrl());
        assertTrue(shadowPage.getJavascriptInterface("_dsbridge") instanceof JsApi);

        List<ScanResult> results = new ArrayList<>();
        // Seven scan results, wifi0 to wifi6. The page call lists only the first five, so wifi4
        // appears but wifi5 does not, and the call ends with the count 5.
        for (int i = 0; i < 7; i++) {
            results.add(ShadowScanResult.newInstance("wifi" + i, "00:00:00:00:00:0" + i, "[WPA2]", -50, 2412));
        }
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(results);
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        TestSupport.idleFor(100);
        String wifiCall = shadowPage.getLastEvaluatedJavascript();
        assertTrue(wifiCall, wifiCall.startsWith("onGetWifi(") && wifiCall.endsWith(",5)"));
        assertTrue(wifiCall.contains("wifi4") && !wifiCall.contains("wifi5"));
        // After "seen" is evaluated, a second scan broadcast must make no new onGetWifi call,
        // leaving "seen" as the last script.
        page.evaluateJavascript("seen", null);
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        TestSupport.idleFor(100);
        assertEquals("seen", shadowPage.getLastEvaluatedJavascript());

        charging(activity, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("onChargeStatusChange(\"Charging\")", shadowPage.getLastEvaluatedJavascript());
        page.evaluateJavascript("seen", null);
        // A full battery status makes no call, while charging and discharging each report their
        // state.
        charging(activity, BatteryManager.BATTERY_STATUS_FULL);
        assertEquals("seen", shadowPage.getLastEvaluatedJavascript());
        charging(activity, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("onChargeStatusChange(\"No_Charging\")", shadowPage.getLastEvaluatedJavascript());

        // A link opened in the page starts a new BaseWebViewActivity carrying the link as its url
        // extra.
        shadowPage.getWebViewClient().shouldOverrideUrlLoading(page, UrlConfig.GuessHeart);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(UrlConfig.GuessHeart, link.getStringExtra("url"));

        // commitNow removes the GAME fragment synchronously. Afterwards no battery-change receiver
        // may remain registered.
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentByTag("GAME")).commitNow();
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
    }

    private static void charging(MainActivity activity, int status) {
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status));
        TestSupport.idleFor(100);
    }
}
