/*
 * Tests that drive the mission tips dialog shown over MainActivity. Each test seeds preferences
 * with a current mission, and in one case with a history of finished missions, then opens the
 * dialog and clicks the do-mission button. It then polls until the progress text or the manager's
 * history changes. The tests share the preference store and the SuperMissionManager singleton.
 * reloaded must run after a step is stored: it drops the singleton, so the mission it returns
 * comes from a fresh manager rather than from the object the dialog changed.
 */
package com.tool.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

import com.tool.cleaner.ad.supermission.FunctionUseMission;
import com.tool.cleaner.ad.supermission.MiniProgramExperienceMission;
import com.tool.cleaner.ad.supermission.MiniProgramShareMission;
import com.tool.cleaner.ad.supermission.Mission;
import com.tool.cleaner.ad.supermission.SuperMissionManager;
import com.tool.cleaner.ad.supermission.SuperMissionTipsDialog;
import com.tool.cleaner.ad.supermission.VideoMission;
import com.tool.cleaner.ad.util.DateTimeUtils;
import com.tool.cleaner.business.MainActivity;
import com.tool.cleaner.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MissionTest {

    /**
     * Writes the type under one key and a JSON object under another, holding the total count, the
     * done count and the type. For example, storeCurrent(VIDEO, 2, 0) gives
     * {"mMissionCount":2,"mDownMissionCount":0,"mMissionType":<video type>}, which the dialog
     * shows as progress 0/2.
     */
    private static void storeCurrent(int type, int count, int done) {
        SPUtils.putInt("current_mission_type", type);
        SPUtils.putString("CURRENT_MISSION_SP_TAG",
                "{\"mMissionCount\":" + count + ",\"mDownMissionCount\":" + done + ",\"mMissionType\":" + type + "}");
    }

    private static View openDialog() {
        // Records today as the last sign-in day before MainActivity starts. SignInTest seeds a
        // past day to get the start-up sign-in dialog, so this seeds the opposite case.
        SPUtils.putString("LAST_SIGN_ID_DAY", DateTimeUtils.getToday());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SuperMissionTipsDialog.show(activity);
        // Idles 100 ms of looper time so the shown dialog fragment is committed and has a view
        // before it is looked up by tag.
        TestSupport.idleFor(100);
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag("SuperMissionTipsFragment")).getView();
    }

    private static Mission reloaded() {
        // Nulls the manager's static instance, so getInstance builds a new manager and the mission
        // has to come back from what was stored.
        TestSupport.setStatic(SuperMissionManager.class, "superMissionManager");
        return SuperMissionManager.getInstance().getCurrentMission();
    }

    @Test
    public void dialogShowsTheMissionAndTheServedPrize() throws Exception {
        storeCurrent(SuperMissionManager.MISSION_TYPE_VIDEO, 2, 0);
        View dialog = openDialog();
        assertEquals("视频任务", TestSupport.text(dialog, R.id.tv_current_mission));
        assertEquals("任务0/2", TestSupport.text(dialog, R.id.tv_progress));
        // The prize arrives asynchronously, so the test polls for it. waitUntil tries up to 500
        // rounds, each 10 ms of looper time plus 10 ms of real sleep, before failing.
        TestSupport.waitUntil(() -> TestSupport.text(dialog, R.id.tv_goods_title).equals("便携榨汁杯 家用小型充电果汁机"));
        assertEquals("售价:¥0.0", TestSupport.text(dialog, R.id.tv_goods_price));
    }

    @Test
    public void aShownVideoCountsAStepThatIsStored() throws Exception {
        storeCurrent(SuperMissionManager.MISSION_TYPE_VIDEO, 2, 0);
        View dialog = openDialog();
        dialog.findViewById(R.id.tv_do_mission).performClick();
        TestSupport.waitUntil(() -> TestSupport.text(dialog, R.id.tv_progress).equals("任务1/2"));
        // Events are matched by substring over the analytics log. Exactly one full-screen try with
        // show result 4 must have been logged for the one counted step.
        assertEquals(1, TestSupport.events("event_try_full_screen {show_result=4}").size());
        Mission mission = reloaded();
        assertTrue(mission instanceof VideoMission);
        assertEquals(1, mission.getDownSubMissionCount());
    }

    @Test
    public void aVideoShownByGdtCountsAStep() throws Exception {
        // Serves the union order [1,0] and reloads the config, so the full-screen video is tried
        // through union 1 first. The step must still count the same way.
        TestSupport.serveUnions("[1,0]");
        storeCurrent(SuperMissionManager.MISSION_TYPE_VIDEO, 2, 0);
        View dialog = openDialog();
        dialog.findViewById(R.id.tv_do_mission).performClick();
        TestSupport.waitUntil(() -> TestSupport.text(dialog, R.id.tv_progress).equals("任务1/2"));
        assertEquals(1, TestSupport.events("event_try_full_screen {show_result=4}").size());
    }

    @Test
    public void aShareStepIsShownAndStored() throws Exception {
        storeCurrent(SuperMissionManager.MISSION_TYPE_MINI_PROGRAM_SHARE, 3, 0);
        View dialog = openDialog();
        assertEquals("小程序分享", TestSupport.text(dialog, R.id.tv_current_mission));
        dialog.findViewById(R.id.tv_do_mission).performClick();
        TestSupport.waitUntil(() -> TestSupport.text(dialog, R.id.tv_progress).equals("任务1/3"));
        Mission mission = reloaded();
        assertTrue(mission instanceof MiniProgramShareMission);
        assertEquals(1, mission.getDownSubMissionCount());
    }

    @Test
    public void aFinishedMissionLeadsTheHistoryOfTheFiveNewest() throws Exception {
        // Builds a stored history of five finished video missions, each 2 of 2 with type 0, so the
        // list is already full before the new one is added.
        StringBuilder history = new StringBuilder("[");
        for (int i = 0; i < 5; i++) {
            history.append(i == 0 ? "" : ",").append("{\"mMissionCount\":2,\"mDownMissionCount\":2,\"mMissionType\":0}");
        }
        SPUtils.putString("DownMission", history.append("]").toString());
        storeCurrent(SuperMissionManager.MISSION_TYPE_MINI_PROGRAM_SHARE, 1, 0);
        View dialog = openDialog();
        // With five stored entries, the toggle that shows the history is visible from the start.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_down_task_show).getVisibility());

        dialog.findViewById(R.id.tv_do_mission).performClick();
        // The share mission needs one step, so one click finishes it (1 of 1) and appends it to
        // the history, taking the size from 5 to 6.
        TestSupport.waitUntil(() -> SuperMissionManager.getInstance().getDownMission().size() == 6);
        dialog.findViewById(R.id.ll_down_task_show).performClick();
        ViewGroup shown = dialog.findViewById(R.id.ll_down_task);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // Six missions are stored but only five rows are shown. The newly finished share mission
        // comes first, followed by one of the older video missions.
        assertEquals(5, shown.getChildCount());
        assertEquals("小程序分享", TestSupport.text(shown.getChildAt(0), R.id.tv_mission_name));
        assertEquals("完成1次小程序分享任务", TestSupport.text(shown.getChildAt(0), R.id.tv_desc));
        assertEquals("观看完2个视频", TestSupport.text(shown.getChildAt(1), R.id.tv_desc));
    }

    @Test
    public void storedMissionsComeBackAsTheirOwnClasses() {
        // Stored with 4 steps and 1 done; the description is built from the total count of 4, not
        // the remaining 3.
        storeCurrent(SuperMissionManager.MISSION_TYPE_MINI_PROGRAM_EXPR, 4, 1);
        Mission current = SuperMissionManager.getInstance().getCurrentMission();
        assertTrue(current instanceof MiniProgramExperienceMission);
        assertEquals("完成4次小程序体验任务", current.getMissionDesc());

        // Entries carry only a type. Types 0 to 3 must come back as the video, share, experience
        // and function-use classes, in stored order.
        SPUtils.putString("DownMission", "[{\"mMissionType\":0},{\"mMissionType\":1},{\"mMissionType\":2},{\"mMissionType\":3}]");
        List<Class<?>> classes = new ArrayList<>();
        for (Mission mission : SuperMissionManager.getInstance().getDownMission()) {
            classes.add(mission.getClass());
        }
        assertEquals(List.of(VideoMission.class, MiniProgramShareMission.class, MiniProgramExperienceMission.class,
                FunctionUseMission.class), classes);
    }
}
