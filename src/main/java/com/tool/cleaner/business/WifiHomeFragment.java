/*
 * Hosts a DSBridge web page for the Wi-Fi home screen and feeds it device events through
 * JavaScript handlers. On view creation it loads the page, registers a one-shot Wi-Fi scan
 * receiver before starting a scan, and registers a battery receiver. The scan receiver sends up to
 * five results as JSON to onGetWifi and then unregisters itself, which wifiReceiverRegistered
 * tracks. The battery receiver calls onChargeStatusChange only when the charging state flips.
 * onDestroyView unregisters whichever receivers are still registered.
 */
package com.tool.cleaner.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tool.cleaner.R;
import com.tool.cleaner.UrlConfig;
import com.tool.cleaner.js.BaseWebViewActivity;
import com.tool.cleaner.js.JsApi;
import com.tool.cleaner.util.GsonUtil;
import com.tool.cleaner.util.UtilContext;

import java.util.List;

import wendu.dsbridge.DWebView;

public class WifiHomeFragment extends Fragment {
  private static String TAG = "GameFragment";
  protected FragmentActivity mActivity;
  protected View mContentView;
  protected DWebView dwebView;
  protected WifiManager wifiManager;
  /**
   * True from registering the scan receiver until it is unregistered; this keeps onDestroyView
   * from unregistering it a second time.
   */
  private boolean wifiReceiverRegistered;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mContentView = inflater.inflate(R.layout.fragment_base_web, container, false);
    mActivity = getActivity();
    initView();
    monitorWifi();
    monitorBattery();
    return mContentView;
  }

  private void initView() {
    dwebView = mContentView.findViewById(R.id.webview);
    mContentView.findViewById(R.id.back).setVisibility(View.GONE);
    //开启调试权限
    // Only a debuggable build opens its web views to remote debugging.
    WebView.setWebContentsDebuggingEnabled((mActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    // Exposes JsApi's methods to the page's JavaScript under the default namespace.
    dwebView.addJavascriptObject(new JsApi(getActivity()), null);
    dwebView.setWebViewClient(new WebViewClient() {

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every navigation from the page opens in BaseWebViewActivity instead, and returning true
        // stops this web view from loading it.
        BaseWebViewActivity.loadUrl(mActivity, url);
        return true;
      }
    });
    dwebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    dwebView.loadUrl(UrlConfig.WifiHome);
  }

  private BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
          Log.d(TAG, "results size: " + results.toString());
          // Caps the list at five: 8 results give size 5 and 3 give 3. The size is passed
          // alongside the JSON as the count.
          int size = results.size() > 5 ? 5 : results.size();
          results = results.subList(0, size);
          dwebView.callHandler("onGetWifi", new Object[]{GsonUtil.beanToJsonStr(results), size});
        }
        // Unregisters after the first scan broadcast, even when the results were null, so each
        // view reports one scan.
        mActivity.unregisterReceiver(mWifiReceiver);
        wifiReceiverRegistered = false;
      }
    }

  };


  private void monitorWifi() {
    //注册wifi监听
    IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
    // Registered before startScan so a quick result broadcast is not missed.
    mActivity.registerReceiver(mWifiReceiver, intentFilter);
    wifiReceiverRegistered = true;
    //wifi扫描
    wifiManager = (WifiManager) UtilContext.getContext().getApplicationContext()
        .getSystemService(Context.WIFI_SERVICE);
    // The boolean only says whether the scan request was accepted; the results arrive later
    // through mWifiReceiver.
    boolean result = wifiManager.startScan();
    Log.d(TAG, "scanResult: " + result);
  }


  private BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
    // Last state sent to the page. It starts false, so a first broadcast that says not charging
    // sends nothing, while a first one that says charging sends Charging.
    private boolean isJsCharging = false;

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging, so it reports Charging while on the charger.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
            || status == BatteryManager.BATTERY_STATUS_FULL;
        if (isCharging) {
          if (!isJsCharging) {
            isJsCharging = true;
            dwebView.callHandler("onChargeStatusChange", new Object[]{"Charging"});
            Log.d(TAG, "在充电");
          }
        } else {
          if (isJsCharging) {
            isJsCharging = false;
            Log.d(TAG, "没在充电");
            dwebView.callHandler("onChargeStatusChange", new Object[]{"No_Charging"});
          }
        }
      }
    }

  };

  private void monitorBattery() {
    //注册电量监听
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    // Battery-change broadcasts are sticky, so this receiver also gets the current state right
    // after registering.
    mActivity.registerReceiver(mBatteryReceiver, intentFilter);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The receivers registered with the view go with it; a scan that never answered leaves the
    // Wi-Fi one still registered.
    if (wifiReceiverRegistered) {
      mActivity.unregisterReceiver(mWifiReceiver);
      wifiReceiverRegistered = false;
    }
    // The battery receiver stays registered for the whole life of the view, so it is unregistered
    // here without a check.
    mActivity.unregisterReceiver(mBatteryReceiver);
  }

}
