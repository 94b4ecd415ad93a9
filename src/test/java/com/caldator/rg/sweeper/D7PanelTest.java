/*
 * Drives the D7 sweeper panel end to end under Robolectric against the simulated device held by a
 * GyroCloud instance. Each test opens the main activity through panel() and taps views with
 * GyroCloud's click and clickOpen helpers. It advances simulated time with work, then checks both
 * the rendered screens and the values stored in g.device.getDps(). Map checks count drawn points
 * per type through cells. Swipe menus, switches and the remote keys are driven with raw
 * MotionEvents because those views react to touches. JUnit builds a new test instance per method,
 * so every test starts with its own GyroCloud and device.
 */
package com.caldator.rg.sweeper;

import com.app.robot.UserTap;
import static com.caldator.rg.sweeper.GyroCloud.click;
import static com.caldator.rg.sweeper.GyroCloud.addSchedule;
import static com.caldator.rg.sweeper.GyroCloud.clickOpen;
import static com.caldator.rg.sweeper.GyroCloud.idle;
import static com.caldator.rg.sweeper.GyroCloud.list;
import static com.caldator.rg.sweeper.GyroCloud.text;
import static com.caldator.rg.sweeper.GyroCloud.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.app.robot.AppStartTest;
import com.caldator.rg.sweeper.d7.activity.D7MainActivity;
import com.caldator.rg.sweeper.d7.activity.D7OtaActivity;
import com.caldator.rg.sweeper.d7.utils.D7Utils;
import com.ps.app.render.lib.view.RgMapRenderView;
import com.ps.stub.device.GyroSweeperDevice;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.TimerTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+xxhdpi")
public class D7PanelTest {
    /**
     * Simulated cloud and device for product id "pidD7" with the D7 data point set, shared by all
     * steps of one test.
     */
    private final GyroCloud g = new GyroCloud("pidD7", GyroSweeperDevice.D7_DPS);

    /**
     * Each call builds a new main activity on the same device, so a second call shows what a later
     * opening of the panel restores.
     */
    private D7MainActivity panel() {
        return g.open(CheckDevice.LIB_RG_SWEEPER_U0_T3);
    }

    /**
     * Each cell takes two entries in the type's list, so the size is halved: 20 entries of type 2
     * give 10 cells. A type absent from the map counts as 0 instead of failing on get.
     */
    private static int cells(RgMapRenderView map, int type) {
        return map.getDrawPoints().containsKey(type) ? map.getDrawPoints().get(type).size() / 2 : 0;
    }

    @Test
    public void aDepthCleanDrawsItsMapLiveAndOnTheNextOpening() {
        D7MainActivity panel = panel();
        // The status title is checked straight after the tap, before any simulated time passes.
        click(panel.findViewById(R.id.d7_bottom_depth));
        assertEquals("8", g.device.getDps().get("38"));
        assertEquals(panel.getString(R.string.lib_rg_sweeper_t0_a_01_39), text(panel, R.id.d7_main_title_status));
        work(Duration.ofSeconds(10));
        // two steps of five cleaned cells, and the dock
        RgMapRenderView map = panel.findViewById(R.id.d7_RgMapRenderView);
        assertEquals(10, cells(map, 2));
        assertEquals(1, cells(map, 3));
        // A second panel() builds a new activity, so its 10 cells come from what the device kept,
        // not from the live drawing above.
        assertEquals(10, cells(panel().findViewById(R.id.d7_RgMapRenderView), 2));
    }

    @Test
    public void theMainScreensControlsShowWithWordsOnAPhoneScreen() throws Exception {
        D7MainActivity panel = panel();
        // The screenshot is written to target/d7_main.png before any assertion, so a failing run
        // still leaves the image.
        AppStartTest.screenshot(panel, new File("target/d7_main.png"));
        for (int id : new int[]{R.id.d7_main_back, R.id.d7_main_list_nav, R.id.d7_main_set_nav, R.id.d7_main_charge_go_tv}) {
            // getGlobalVisibleRect is false when no part of the view is on screen, so each control
            // must be visible and carry non-empty text.
            assertTrue(panel.findViewById(id).getGlobalVisibleRect(new Rect()));
            assertTrue(text(panel, id).length() > 0);
        }
        // an image control keeps its type and shows its word beside it
        View depth = panel.findViewById(R.id.d7_bottom_depth);
        assertTrue(depth.getGlobalVisibleRect(new Rect()));
        // The label is read as child 1 of the depth button's parent, so this relies on the word
        // sitting right after the image.
        assertTrue(text(((ViewGroup) depth.getParent()).getChildAt(1)).length() > 0);
        // the controls below the map are reached by scrolling
        View last = panel.findViewById(R.id.ll_jingyin);
        // 1920 pixels is taken as the screen's bottom edge here; the last control must start out
        // below it.
        assertTrue(bottomOnScreen(last) > 1920);
        ((View) last.getParent().getParent()).scrollTo(0, last.getBottom());
        assertTrue(bottomOnScreen(last) <= 1920);
    }

    /**
     * Window y of the view's top plus its height, so the value follows any scrolling of its
     * containers.
     */
    private static int bottomOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight();
    }

    @Test
    public void aCleanSentHomeLeavesARecordWithItsMapThatCanBeDeleted() {
        D7MainActivity panel = panel();
        click(panel.findViewById(R.id.d7_main_smart_clean));
        assertEquals(panel.getString(R.string.lib_rg_sweeper_t0_a_02_13), text(panel, R.id.d7_main_title_status));
        work(Duration.ofMinutes(1));
        assertEquals("2", text(panel, R.id.d7_main_battery_tv3));
        assertEquals("1", text(panel, R.id.d7_main_battery_tv2));
        click(panel.findViewById(R.id.d7_main_charge_go));
        assertEquals("4", g.device.getDps().get("38"));
        // The list nav opens the settings screen, and its rl1 row opens the clean history.
        Activity history = clickOpen(clickOpen(panel.findViewById(R.id.d7_main_list_nav)).findViewById(R.id.rg_sweeper_rl1));
        ViewGroup rows = list(history, R.id.tv_act_clear_record);
        assertEquals(1, rows.getChildCount());

        // a minute of twelve steps cleaned 60 cells of 20 cm: 2.4 m2
        Activity details = clickOpen((View) rows.getChildAt(0).findViewById(R.id.item_clean_date).getParent());
        // One minute is 12 steps of 5 cells, 60 cells of 0.2 m by 0.2 m: 60 × 0.04 = 2.4 m2, shown
        // as "2", with the time as "1".
        assertEquals("2", text(details, R.id.item_clean_area));
        assertEquals("1", text(details, R.id.item_clean_time));
        assertEquals(60, cells(details.findViewById(R.id.d7_RgMapRenderView), 2));

        // the row's swipe menu holds the delete item, shown when the row is swiped open
        View row = rows.getChildAt(0);
        // Down at x = width - 1, two moves and up at x = 1, all at y = 1 and time 0: a leftward
        // drag across nearly the whole row, which opens the menu on its right side.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? row.getWidth() - 1 : 1, 1, 0));
        }
        // idle runs the posted work of the swipe before the menu's children are looked up.
        idle();
        // find skips empty menus, and the first child of the populated menu is taken as the delete
        // item.
        click(((ViewGroup) find(rows.getChildAt(0), SwipeMenuView.class)).getChildAt(0));
        assertEquals(0, list(history, R.id.tv_act_clear_record).getChildCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.d7_no_message).getVisibility());
    }

    /** The first non-empty view group of the type under root. */
    private static View find(View root, Class<?> type) {
        // A match also needs at least one child; the cast assumes the searched type extends
        // ViewGroup.
        if (type.isInstance(root) && ((ViewGroup) root).getChildCount() > 0) {
            return root;
        }
        // Depth-first in child order; for a view that is not a group the loop does not run and
        // null is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theDustStationAndMopSettingsArePublished() {
        D7MainActivity panel = panel();
        Activity settings = clickOpen(panel.findViewById(R.id.d7_main_list_nav));
        // the robot has a powered mop (107 "202"), switched off
        flip(settings.findViewById(R.id.power_mop_switch));
        assertEquals("on", g.device.getDps().get("108"));
        // The settings screen's rl2 row opens the dust station screen.
        Activity dust = clickOpen(settings.findViewById(R.id.rg_sweeper_rl2));
        click(dust.findViewById(R.id.d7_sweeper_dust_iv2));
        assertEquals("2", g.device.getDps().get("102"));
    }

    /** A finger taps the switch, which takes touches, not clicks: UserTap first checks that a user can see it. */
    private static void flip(View flip) {
        // After the click check the down and up events, 50 ms apart and sharing one down time,
        // toggle the switch. idle then runs the posted work so the new value reaches the device
        // before the caller asserts.
        click(flip);
        long time = SystemClock.uptimeMillis();
        flip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        flip.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void aPausedCleanGoesOnOnItsMapWhenResumed() {
        D7MainActivity panel = panel();
        View smart = panel.findViewById(R.id.d7_main_smart_clean);
        click(smart);
        // 10 s cleaning is two steps of five cells, then a tap pauses; 10 s paused adds none; a
        // third tap resumes for 5 s, one step: 10 + 0 + 5 = 15.
        work(Duration.ofSeconds(10));
        click(smart);
        work(Duration.ofSeconds(10));
        click(smart);
        work(Duration.ofSeconds(5));
        // two steps, none while paused, one more
        assertEquals(15, cells(panel.findViewById(R.id.d7_RgMapRenderView), 2));
    }

    @Test
    public void pausedTheRobotTakesRemoteControlAndItsLightIsSwitched() {
        D7MainActivity panel = panel();
        click(panel.findViewById(R.id.d7_main_smart_clean));
        // The second tap pauses the clean started by the first.
        click(panel.findViewById(R.id.d7_main_smart_clean));
        assertEquals("7", g.device.getDps().get("38"));
        click(panel.findViewById(R.id.d7_main_more));
        // popup() gives the content of the menu popup the tap just showed.
        View more = GyroCloud.popup();
        // the menu fits the screen; with the robot sweeping (no mop) it hides its water pickers
        assertTrue(more.getHeight() <= 1920);
        assertFalse(more.findViewById(R.id.pop_main_more_water_image1).isShown());
        click(more.findViewById(R.id.pop_main_more_suction_image1));
        assertEquals("ECO", g.device.getDps().get("27"));
        // Data point 51 is stored as the Boolean true, not a string.
        flip(more.findViewById(R.id.pop_main_more_switch_button1));
        assertEquals(true, g.device.getDps().get("51"));
        Activity remote = clickOpen(more.findViewById(R.id.pop_main_more_ll3));
        View top = remote.findViewById(R.id.d7_control_mode_top);
        // The top key sends "forward" on its down event and "stop" on its up event, so the robot
        // moves only while the key is held.
        top.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        assertEquals("forward", g.device.getDps().get("26"));
        top.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertEquals("stop", g.device.getDps().get("26"));
    }

    @Test
    public void aScheduleIsAddedAndListed() {
        Activity schedules = clickOpen(clickOpen(panel().findViewById(R.id.d7_main_list_nav)).findViewById(R.id.rg_sweeper_rl0));
        Activity add = clickOpen(schedules.findViewById(R.id.tv_left_right));
        // The add screen finishes on confirm. Robolectric passes no activity result back by
        // itself, so the schedules screen is given RESULT_OK by hand and idle lets it reload.
        click(add.findViewById(R.id.rg_sweeper_appointment_sure));
        assertTrue(add.isFinishing());
        shadowOf(schedules).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        idle();
        ViewGroup rows = list(schedules, R.id.tv_act_clear_timer);
        assertEquals(1, rows.getChildCount());
    }

    @Test
    public void aScheduleDeletedElsewhereLeavesTheListOnRefresh() {
        Activity schedules = clickOpen(clickOpen(panel().findViewById(R.id.d7_main_list_nav)).findViewById(R.id.rg_sweeper_rl0));
        // addSchedule adds one schedule through the screens and returns its row.
        addSchedule(schedules);
        // another phone deletes the schedule
        List<String> ids = new ArrayList<>();
        // The SDK is called directly as a second phone would; the callback keeps the id of the
        // first timer in the list.
        TuyaHomeSdk.getTimerInstance().getTimerList(CheckDevice.D7_RG_SWEEPER_NAME, g.device.getDevId(), TimerDeviceTypeEnum.DEVICE, new ITuyaDataCallback<TimerTask>() {
            public void onSuccess(TimerTask task) {
                ids.add(task.getTimerList().get(0).getTimerId());
            }

            public void onError(String code, String error) {
            }
        });
        // idle runs the posted callback, so ids is filled before the delete call uses it.
        idle();
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(g.device.getDevId(), TimerDeviceTypeEnum.DEVICE, ids, TimerUpdateEnum.DELETE, new IResultCallback() {
            public void onSuccess() {
            }

            public void onError(String code, String error) {
            }
        });
        idle();
        ((RefreshLayout) schedules.findViewById(R.id.refreshLayout)).autoRefresh();
        assertEquals(0, list(schedules, R.id.tv_act_clear_timer).getChildCount());
        assertEquals(View.VISIBLE, schedules.findViewById(R.id.d7_no_message).getVisibility());
    }

    @Test
    public void aScheduleKeepsTheChosenModeAndRepeatDays() {
        Activity schedules = clickOpen(clickOpen(panel().findViewById(R.id.d7_main_list_nav)).findViewById(R.id.rg_sweeper_rl0));
        View row = addSchedule(schedules);
        // Expected texts come from D7Utils' own formatting of the mode "wallfollow" and the day
        // pattern "0100000", so display wording is not hard-coded.
        assertEquals(D7Utils.getModeName(schedules, "wallfollow"), text(row.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv0)));
        assertEquals(D7Utils.getLoopsWeek(schedules, "0100000"), text(row.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv2)));
    }

    @Test
    public void faultsAreListedAndAConsumableIsReset() {
        // fault bit 3 (4): the left wheel lifted
        g.cloud.reportDps(g.device.getDevId(), "{\"11\":4}");
        Activity settings = clickOpen(panel().findViewById(R.id.d7_main_list_nav));
        Activity faults = clickOpen(settings.findViewById(R.id.rg_sweeper_rl3));
        assertTrue(text(list(faults, R.id.rc_view).getChildAt(0).findViewById(R.id.item_exception_message))
                .startsWith(faults.getString(R.string.lib_rg_sweeper_t0_a_00_40)));

        Activity parts = clickOpen(settings.findViewById(R.id.rg_sweeper_rl4));
        // The first consumable row opens its detail; the replace button finishes it and stores the
        // integer 0 on data point 45.
        Activity part = clickOpen(list(parts, R.id.rc_consumab).getChildAt(0));
        click(part.findViewById(R.id.bt_replacement));
        assertTrue(part.isFinishing());
        assertEquals(0, g.device.getDps().get("45"));
    }

    @Test
    public void aFirmwareUpdateOpensTheD7UpdateScreen() {
        // A 2.0.0 release and data point 39 at 10 are set before the panel opens; 10 is under the
        // 20% threshold the tip below names.
        g.cloud.releaseFirmware("pidD7", "2.0.0", "fixes");
        g.cloud.reportDps(g.device.getDevId(), "{\"39\":10}");
        panel();
        // next() takes the activity the panel started on opening, which must be the D7 update
        // screen.
        Activity update = GyroCloud.next();
        assertTrue(update instanceof D7OtaActivity);
        UserTap.tap(update.findViewById(R.id.main_start_ota));
        idle();
        // below 20% battery the update waits
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(String.format(update.getString(R.string.lib_rg_sweeper_t0_a_02_43), "20%"),
                text(tip.getContentView().findViewById(R.id.pop_app_describe)));
        UserTap.tap(tip.getContentView().findViewById(R.id.pop_app_know));
        assertFalse(tip.isShowing());
    }
}
