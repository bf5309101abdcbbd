package com.tool.cleaner;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.imuxuan.floatingview.FloatingView;
import com.tool.cleaner.ad.FeedADTrigger;
import com.tool.cleaner.ad.supermission.SuperMissionManager;
import com.tool.cleaner.business.MainActivity;
import com.tool.cleaner.remoteloaders.ConfigLoader;
import com.tool.cleaner.remoteloaders.UnionsLoader;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import appserver.AppServer;

final class TestSupport {

    private TestSupport() {
    }

    static void clearSingletons() {
        setStatic(ConfigLoader.class, "sInstance");
        setStatic(UnionsLoader.class, "sInstance");
        setStatic(SuperMissionManager.class, "superMissionManager");
        setStatic(FeedADTrigger.class, "feedADTrigger");
        setStatic(FloatingView.class, "sInstance");
        setStatic(EventBus.class, "defaultInstance");
        MainActivity.mainActivity = null;
    }

    static void setStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fetches the config and the union order again and waits for both, so they reflect what the
     * server stand-in answers now.
     */
    static void reloadConfig() throws Exception {
        ConfigLoader.getInstance().load().get();
        UnionsLoader.getInstance().load().get();
    }

    /**
     * Has the server stand-in answer the given union order and loads it.
     */
    static void serveUnions(String sequence) throws Exception {
        AppServer.start().serve("/unions.json", "{\"unionSequence\":" + sequence + "}");
        reloadConfig();
    }

    /**
     * Runs the main looper, giving background work real time, until the condition holds.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idleFor(10);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    /**
     * Advances the main looper's clock a frame at a time: animation frames are scheduled one frame
     * ahead, so one long step would skip them.
     */
    static void idleFor(long millis) {
        for (long left = millis; left > 0; left -= 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, left)));
        }
    }

    /**
     * The analytics events logged so far whose text contains the given text.
     */
    static List<String> events(String text) {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MobclickAgent.TAG)) {
            if (item.msg.contains(text)) {
                events.add(item.msg);
            }
        }
        return events;
    }

    /**
     * How many fragments stand under the tag in the activity's framework fragment manager.
     */
    static long tagged(Activity activity, String tag) {
        return activity.getFragmentManager().getFragments().stream().filter(f -> tag.equals(f.getTag())).count();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(100);
        return activity;
    }

    /**
     * The views under root, depth first, that match.
     */
    static <T extends View> List<T> find(View root, Class<T> type, Predicate<T> match) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && match.test(type.cast(root))) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type, match));
            }
        }
        return found;
    }
}
