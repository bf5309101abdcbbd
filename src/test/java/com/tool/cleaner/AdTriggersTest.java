/*
 * Robolectric tests of the ad trigger chains: how a served union order builds and links the
 * sub-triggers, and how load, show and destroy travel through a chain and what events it records.
 * Tests steer chains by blanking ByteDanceCodeId's static code ids and by serving union orders
 * through TestSupport. They then count recorded events by their text.
 */
package com.tool.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.tool.cleaner.ad.ADCall;
import com.tool.cleaner.ad.FullScreenTrigger;
import com.tool.cleaner.ad.InteractionTrigger;
import com.tool.cleaner.ad.NewsFlowTrigger;
import com.tool.cleaner.ad.SplashTrigger;
import com.tool.cleaner.ad.SubTrigger;
import com.tool.cleaner.ad.bytedance.ByteDanceFullScreenTrigger;
import com.tool.cleaner.ad.bytedance.config.ByteDanceCodeId;
import com.tool.cleaner.ad.gdt.GDTFullScreen2Trigger;
import com.tool.cleaner.ad.gdt.GDTNewsFlow2Trigger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTriggersTest {
    /**
     * Captured once when the class loads, before any test overwrites them.
     */
    private static final String FEED_ID = ByteDanceCodeId.FeedsExpressCodeID;
    private static final String INTERACTION_ID = ByteDanceCodeId.InteractionExpressID;

    /**
     * The code ids are static and shared, so a blanked id would leak into later tests without
     * this.
     */
    @After
    public void restoreCodeIds() {
        ByteDanceCodeId.FeedsExpressCodeID = FEED_ID;
        ByteDanceCodeId.InteractionExpressID = INTERACTION_ID;
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Reads the private head field by reflection; renaming that field makes every caller fail with
     * NoSuchFieldException.
     */
    private static SubTrigger head(FullScreenTrigger trigger) throws ReflectiveOperationException {
        Field head = FullScreenTrigger.class.getDeclaredField("head");
        head.setAccessible(true);
        return (SubTrigger) head.get(trigger);
    }

    @Test
    public void servedUnionOrderPutsGdtAtTheHead() throws Exception {
        // The served order [1,0] must give the GDT trigger first, followed by the ByteDance one.
        TestSupport.serveUnions("[1,0]");
        SubTrigger first = head(FullScreenTrigger.getFullScreenTrigger(activity()));
        assertTrue(first instanceof GDTFullScreen2Trigger);
        assertTrue(first.getNextSubTrigger() instanceof ByteDanceFullScreenTrigger);
    }

    @Test
    public void aUnionCodeOfNoKnownUnionIsLeftOutOfTheChains() throws Exception {
        TestSupport.serveUnions("[2,1,2,0]");
        Activity activity = activity();
        SubTrigger first = head(FullScreenTrigger.getFullScreenTrigger(activity));
        assertTrue(first instanceof GDTFullScreen2Trigger);
        assertTrue(first.getNextSubTrigger() instanceof ByteDanceFullScreenTrigger);
        // Both 2 entries are dropped, so the chain holds exactly the two known triggers and ends.
        assertNull(first.getNextSubTrigger().getNextSubTrigger());
        // Building the splash and news-flow chains from the same order must not throw, and the
        // interaction chain must still record one show_result=4 event.
        SplashTrigger.getInstance(activity, new FrameLayout(activity));
        NewsFlowTrigger.getInstance(activity, new FrameLayout(activity));
        InteractionTrigger.getInteractionTrigger(activity).loadAndShow();
        TestSupport.idleFor(100);
        assertEquals(1, TestSupport.events("event_try_interaction {show_result=4}").size());
    }

    @Test
    public void aNewsFlowLoadWithNoAdIsNoFailedShow() throws Exception {
        // With the feed id blanked and ByteDance alone in the order, the chain has no ad to load.
        ByteDanceCodeId.FeedsExpressCodeID = "";
        TestSupport.serveUnions("[0]");
        NewsFlowTrigger alone = NewsFlowTrigger.getInstance(activity(), new FrameLayout(activity()));
        alone.load();
        TestSupport.idleFor(100);
        // A load by itself records no try event; only the show below records one, with
        // show_result=3.
        assertTrue(TestSupport.events("event_try_news_flow").isEmpty());
        alone.show();
        assertEquals(1, TestSupport.events("event_try_news_flow {show_result=3}").size());

        List<Integer> loads = new ArrayList<>();
        GDTNewsFlow2Trigger gdt = new GDTNewsFlow2Trigger(activity(), new FrameLayout(activity()));
        gdt.load();
        // A no-ad report before any callback is set must not throw.
        gdt.onNoAD(AdError.noAd());
        gdt.setADCallBack(new ADCall.ADCallBack() {
            public void onLoad(int result) { loads.add(result); }
            public void onShow(int result) { loads.add(-result); }
        });
        // The callback then hears exactly one LOAD_FAIL and no show result, which onShow would
        // have added as a negative number.
        gdt.onNoAD(AdError.noAd());
        assertEquals(Arrays.asList(ADCall.LOAD_FAIL), loads);
    }

    @Test
    public void aNewsFlowAdLandsInItsContainerAndDestroyReachesTheWholeChain() {
        Activity activity = activity();
        FrameLayout container = new FrameLayout(activity);
        NewsFlowTrigger byteDanceFirst = NewsFlowTrigger.getInstance(activity, container);
        byteDanceFirst.loadAndShow();
        TestSupport.idleFor(100);
        // The ad view is added to the container passed in, and destroy removes it.
        assertEquals(1, container.getChildCount());
        byteDanceFirst.destroy();
        assertEquals(0, container.getChildCount());

        // With the feed id blanked, this second chain, named for its GDT fallback, must still put
        // one ad in the container.
        ByteDanceCodeId.FeedsExpressCodeID = "";
        NewsFlowTrigger gdtFallback = NewsFlowTrigger.getInstance(activity, container);
        gdtFallback.loadAndShow();
        TestSupport.idleFor(100);
        assertEquals(1, container.getChildCount());
        gdtFallback.destroy();
        assertEquals(0, container.getChildCount());
        // Each of the two shows recorded one show_result=4 event.
        assertEquals(2, TestSupport.events("event_try_news_flow {show_result=4}").size());
    }

    @Test
    public void onlyTheLastOfTheChainReportsThatNoAdShowed() throws Exception {
        // The blank interaction id makes the first trigger fail. Since it is not last in the
        // chain, it records no show_result=3, and the chain still records one show_result=4 event.
        ByteDanceCodeId.InteractionExpressID = "";
        InteractionTrigger fallsThrough = InteractionTrigger.getInteractionTrigger(activity());
        fallsThrough.loadAndShow();
        TestSupport.idleFor(100);
        assertTrue(TestSupport.events("event_try_interaction {show_result=3}").isEmpty());
        assertEquals(1, TestSupport.events("event_try_interaction {show_result=4}").size());

        // With the order [0], the ByteDance trigger is alone and last, and its id is still blank.
        // Its show therefore records the show_result=3 event that the test name ties to no ad
        // showing.
        TestSupport.serveUnions("[0]");
        InteractionTrigger alone = InteractionTrigger.getInteractionTrigger(activity());
        alone.load();
        TestSupport.idleFor(100);
        alone.show();
        assertEquals(1, TestSupport.events("event_try_interaction {show_result=3}").size());
    }
}
