package com.tool.cleaner;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tool.cleaner.business.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start (README: mvn test -Dtest=AppStart). Robolectric is the host: TestApplication starts the
 * server stand-in and points UrlConfig at it before MyApplication sets the app up; the launcher's
 * SplashActivity runs until the splash hands over, and MainActivity's screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            TestSupport.idleFor(100);
            Thread.sleep(10);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash did not hand over", next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.idleFor(2000);

        List<String> tabs = new ArrayList<>();
        ViewGroup tabContainer = main.findViewById(R.id.ll_tab_container);
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabs.add(((TextView) tabContainer.getChildAt(i).findViewById(R.id.tab_name)).getText().toString());
        }
        System.out.println("MainActivity tabs: " + tabs);
        System.out.println("Garbage counter: " + ((TextView) main.findViewById(R.id.tv_garbage_number)).getText());
        System.out.println("Sign-in dialog open: " + (main.getFragmentManager().findFragmentByTag("SignInDialog") != null));
    }
}
