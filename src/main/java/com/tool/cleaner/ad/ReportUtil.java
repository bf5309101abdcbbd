/*
 * Sends ad events to the Umeng analytics SDK through MobclickAgent, using the application context
 * from UtilContext. The show-result methods log one event with the result code under
 * "show_result". The click methods log two events, a named one and a numbered custom one, each
 * carrying the union name under "union".
 */
package com.tool.cleaner.ad;

import com.tool.cleaner.util.UtilContext;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ReportUtil {


    public static void onFullScreenResult(int result) {
        Map<String, Object> map = new HashMap<>();
        // The result goes in as a String here and in onNewsFlowResult, but as an Integer in
        // onSplashResult and onInteractionResult, so the attribute type differs between events.
        map.put("show_result", result + "");
        MobclickAgent.onEventObject(UtilContext.getContext(), "event_try_full_screen", map);
    }

    public static void onSplashResult(int result) {
        Map<String, Object> map = new HashMap<>();
        map.put("show_result", result);
        MobclickAgent.onEventObject(UtilContext.getContext(), "event_try_splash", map);
    }

    public static void onInteractionResult(int result) {
        Map<String, Object> map = new HashMap<>();
        map.put("show_result", result);
        MobclickAgent.onEventObject(UtilContext.getContext(), "event_try_interaction", map);
    }

    public static void onNewsFlowResult(int result) {
        Map<String, Object> map = new HashMap<>();
        map.put("show_result", result + "");
        MobclickAgent.onEventObject(UtilContext.getContext(), "event_try_news_flow", map);
    }

    public static void clickFullScreen(String union) {
        Map<String, Object> map = new HashMap<>();
        map.put("union", union);
        // Both events are sent with the same map, so they carry the same union value.
        MobclickAgent.onEventObject(UtilContext.getContext(), "event_click_full_screen", map);
        // Each click method has its own numbered custom event, from cust_event_1 for full screen
        // to cust_event_5 for feeds.
        MobclickAgent.onEventObject(UtilContext.getContext(), "cust_event_1", map);
    }

    public static void clickSplash(String union) {
        Map<String, Object> map = new HashMap<>();
        map.put("union", union);
        MobclickAgent.onEventObject(UtilContext.getContext(), "event_click_splash", map);
        MobclickAgent.onEventObject(UtilContext.getContext(), "cust_event_2", map);
    }

    public static void clickInteraction(String union) {
        Map<String, Object> map = new HashMap<>();
        map.put("union", union);
        MobclickAgent.onEventObject(UtilContext.getContext(), "event_click_interaction", map);
        MobclickAgent.onEventObject(UtilContext.getContext(), "cust_event_3", map);
    }

    public static void clickNewFlow(String union) {
        Map<String, Object> map = new HashMap<>();
        map.put("union", union);
        MobclickAgent.onEventObject(UtilContext.getContext(), "event_click_news_flow", map);
        MobclickAgent.onEventObject(UtilContext.getContext(), "cust_event_4", map);
    }

    public static void clickFeeds(String union) {
        Map<String, Object> map = new HashMap<>();
        map.put("union", union);
        MobclickAgent.onEventObject(UtilContext.getContext(), "event_click_feeds", map);
        MobclickAgent.onEventObject(UtilContext.getContext(), "cust_event_5", map);
    }


    /**
     * Union names that callers can pass to the click methods; the fields are not final, so any
     * code can reassign them.
     */
    public static class UNION_TYPE {
        public static String UNION_BYTE_DANCE = "UNION_BYTE_DANCE";
        public static String UNION_GDT = "UNION_GDT";
    }
}
