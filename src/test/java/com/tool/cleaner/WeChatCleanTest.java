/*
 * Tests the chat-app cleaning screen, which shows a random total split into four parts, and the
 * water-wave screen it starts. The checkbox clicks are expected to keep the all box, the selected
 * size and the clean button text in step. One-key clean passes the selection to
 * WaterWaveCleaningActivity as intent extras, and the returned result triggers an interstitial
 * try. The water-wave test builds that screen directly from hand-made extras and steps the looper
 * clock through its counting animation.
 */
package com.tool.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tool.cleaner.business.WaterWaveCleaningActivity;
import com.tool.cleaner.business.WeChatCleanActivity;
import com.tool.cleaner.customview.CheckImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeChatCleanTest {
    /**
     * BOXES and TEXTS are parallel: checkbox i belongs to size text i, and the tests index both
     * arrays with the same i.
     */
    private static final int[] BOXES = {R.id.gb_check, R.id.face_check, R.id.other_check, R.id.circle_check};
    private static final int[] TEXTS = {R.id.tv_gb, R.id.tv_face, R.id.tv_other, R.id.tv_circle};

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Strips every non-digit and parses the rest, so a label reading 已选120MB yields 120.
     */
    private static int number(Activity activity, int id) {
        return Integer.parseInt(text(activity, id).replaceAll("\\D", ""));
    }

    /**
     * A screen whose random total is not 0, so its parts can be told apart from nothing.
     */
    private static WeChatCleanActivity start() {
        // Rebuilds the screen until the random header total is not 0, so the largest part is above
        // 0.
        WeChatCleanActivity activity;
        do {
            activity = Robolectric.buildActivity(WeChatCleanActivity.class).setup().get();
        } while (number(activity, R.id.gb_number_head) == 0);
        return activity;
    }

    @Test
    public void partsAddUpAndTheAllBoxFollowsThem() {
        WeChatCleanActivity activity = start();
        int total = number(activity, R.id.gb_number_head);
        int sum = 0;
        int largest = 0;
        for (int i = 0; i < 4; i++) {
            assertTrue(text(activity, TEXTS[i]).startsWith("已选"));
            sum += number(activity, TEXTS[i]);
            // Keeps the index of the largest part; on a tie the earlier index is kept.
            largest = number(activity, TEXTS[i]) > number(activity, TEXTS[largest]) ? i : largest;
        }
        assertEquals(total, sum);

        // All four parts start checked, so one click on each clears them. The all box then clears,
        // the button shows a label without a size, and the total shows only its size.
        for (int box : BOXES) {
            activity.findViewById(box).performClick();
        }
        assertFalse(((CheckImageView) activity.findViewById(R.id.all_check)).isCheck());
        assertEquals("智能型清理", text(activity, R.id.tv_oneKey_clean));
        assertEquals(total + "MB", text(activity, R.id.tv_all));

        // The largest part is rechecked because it is surely above 0. One checked part is enough
        // for the all box to show checked, and both texts show that part's size.
        activity.findViewById(BOXES[largest]).performClick();
        int part = number(activity, TEXTS[largest]);
        assertTrue(((CheckImageView) activity.findViewById(R.id.all_check)).isCheck());
        assertEquals("已选" + part + "MB", text(activity, R.id.tv_all));
        assertEquals("一键清理" + part + "M", text(activity, R.id.tv_oneKey_clean));

        // Two clicks on the all box: the first clears everything, the second checks all four parts
        // and restores the full total on the button.
        activity.findViewById(R.id.all_check).performClick();
        activity.findViewById(R.id.all_check).performClick();
        for (int box : BOXES) {
            assertTrue(((CheckImageView) activity.findViewById(box)).isCheck());
        }
        assertEquals("一键清理" + total + "M", text(activity, R.id.tv_oneKey_clean));
    }

    @Test
    public void oneKeyCleanHandsOnTheChoiceAndTheReturnShowsAnInterstitial() {
        WeChatCleanActivity activity = start();
        // One click from the all-checked start clears every part. With nothing chosen, the started
        // intent carries cleanAll as true.
        activity.findViewById(R.id.all_check).performClick();
        activity.findViewById(R.id.tv_oneKey_clean).performClick();
        Intent nothingChosen = shadowOf(activity).getNextStartedActivity();
        assertEquals(WaterWaveCleaningActivity.class.getName(), nothingChosen.getComponent().getClassName());
        assertTrue(nothingChosen.getBooleanExtra("cleanAll", false));

        activity.findViewById(R.id.face_check).performClick();
        activity.findViewById(R.id.tv_oneKey_clean).performClick();
        Intent faceChosen = shadowOf(activity).getNextStartedActivity();
        assertTrue(faceChosen.getBooleanExtra("faceCheck", false));
        // Defaults that differ from the expected values prove each extra was actually written:
        // gbCheck defaults to true but must be false, and the sizes default to -1.
        assertFalse(faceChosen.getBooleanExtra("gbCheck", true));
        assertEquals(number(activity, R.id.tv_face), faceChosen.getIntExtra("face", -1));
        assertEquals(number(activity, R.id.gb_number_head), faceChosen.getIntExtra("all", -1));

        TestSupport.idleFor(100);
        // Delivers a result for the started cleaning screen, which makes the screen log exactly
        // one interstitial try with show result 4.
        shadowOf(activity).receiveResult(faceChosen, Activity.RESULT_OK, null);
        TestSupport.idleFor(100);
        assertEquals(1, TestSupport.events("event_try_interaction {show_result=4}").size());
    }

    @Test
    public void waterWaveCountsTheChosenRowsAndEndsFinished() {
        // The gb and other rows are chosen and face is not, so only the chosen rows are shown and
        // counted: 120 and 30.
        Intent intent = new Intent().putExtra("gb", 120).putExtra("gbCheck", true)
                .putExtra("other", 30).putExtra("otherCheck", true).putExtra("face", 50);
        WaterWaveCleaningActivity activity = Robolectric.buildActivity(WaterWaveCleaningActivity.class, intent).setup().get();
        // After 4000 ms the gb counter has reached 120; a further 4500 ms finishes the other row
        // at 30 and shows the finished result.
        TestSupport.idleFor(4000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_other).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_face).getVisibility());
        assertEquals("120", text(activity, R.id.countNumGB));

        TestSupport.idleFor(4500);
        assertEquals("30", text(activity, R.id.countNumOther));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clean_result_group).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.avi).getVisibility());
        assertEquals("文件缓存清理完毕", text(activity, R.id.file_name));
    }
}
