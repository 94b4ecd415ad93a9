/*
 * Robolectric tests that open each V100 screen the way a user reaches it from the main panel, tap
 * through it, and then check either the data points held by the rig's device or what the screen
 * shows once the device reports back. Every screen is reached through `panel()`, `settings()`,
 * `open` or `roomEditor`, which tap a control and take the activity it started via `next`. Between
 * user steps, `idle()` drains queued main-thread work so that commands and replies have landed
 * before anything is asserted. `send` and a few tests talk to the device directly through point
 * 127, as hex-encoded JSON frames, to act as another phone of the home.
 */
package com.ps.lib_lds_sweeper;

import com.app.robot.UserTap;
import static com.ps.lib_lds_sweeper.LdsPanels.flip;
import static com.ps.lib_lds_sweeper.LdsPanels.idle;
import static com.ps.lib_lds_sweeper.LdsPanels.level;
import static com.ps.lib_lds_sweeper.LdsPanels.row;
import static com.ps.lib_lds_sweeper.LdsPanels.stroke;
import static com.ps.lib_lds_sweeper.LdsPanels.tapZone;
import static com.ps.lib_lds_sweeper.LdsPanels.next;
import static com.ps.lib_lds_sweeper.LdsPanels.picture;
import static com.ps.lib_lds_sweeper.LdsPanels.typeName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ps.app.render.lib.a900.bean.ViewArae;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.bean.AreaActive;
import com.ps.app.render.lib.bean.AutoAreaBean;
import com.ps.lib_lds_sweeper.v100.activity.V100AreaManagerActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100AutoAreaManagerActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100ConsumablesAndMaintenanceActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100ConsumablesDetailsActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100ImuResetActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100MainActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100MultiMapDetailYunduanActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100MultiMapManagerActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100OtaActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100PartitionManagerActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingAreaActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingAreaModelActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingAreaOrderActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingAutoAreaModelActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingAutoAreaOrderActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingDndActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingDustActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingRestrictedAreaActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingVoiceActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100TimerAreaCleanActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100TimerClearActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100TimerSettingActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.suke.widget.SwitchButton;
import com.wx.wheelview.widget.WheelView;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.optimus.sweeper.TuyaSweeperFileDownload;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The V100's own screens, each reached from the panel as the user reaches it and answered by the
 * robot stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class V100JobsTest {
    /**
     * A new rig is built for every test, because JUnit creates a fresh instance per test method,
     * so device points and reports never carry over between tests.
     */
    private final LdsPanels rig = new LdsPanels();

    @Before
    public void setUp() {
        // The rig must be set up before the V100 device is added to it, and both must happen
        // before any screen is built, since `panel()` opens the panel from this rig's device.
        rig.setUp();
        rig.addRobot("v100");
    }

    private V100MainActivity panel() {
        // `setup()` runs the activity through create, start and resume. The intent comes from the
        // rig for the U0_T4 check key, so the panel binds to the rig's device. The `idle()` that
        // follows lets the first state reports reach the views before a test reads them.
        V100MainActivity panel = Robolectric.buildActivity(V100MainActivity.class, rig.open(CheckDevice.LIB_LDS_SWEEPER_U0_T4)).setup().get();
        idle();
        return panel;
    }

    private V100SettingActivity settings() {
        V100MainActivity panel = panel();
        // The settings screen is only reachable from the panel's device_set control, so every
        // settings test pays for a full panel start first.
        UserTap.tap(panel.findViewById(R.id.device_set));
        return next(panel, V100SettingActivity.class);
    }

    /** Taps a row of the settings screen and returns the screen it opens. */
    private static <T extends Activity> T open(V100SettingActivity settings, int row, Class<T> cls) {
        // `next` returns the activity of the given class that the tapped row started; the test
        // fails there if the row started something else.
        UserTap.tap(settings.findViewById(row));
        return next(settings, cls);
    }

    private Object dp(String id) {
        // Returns the raw value the device holds for the point, or null if the point is absent.
        // Types differ from point to point: tests compare strings such as "2", ints such as 0 and
        // booleans such as true.
        return rig.device.getDps().get(id);
    }

    /** The save (or add) control at the right of a screen's title bar. */
    private static View titleRight(Activity screen) {
        // The icon id belongs to the main library's resources, not this module's, and is looked up
        // inside the title bar so that a view with the same id elsewhere on the screen is never
        // picked.
        return screen.findViewById(R.id.title_bar).findViewById(com.ps.app.main.lib.R.id.img_right_icon);
    }

    /** Opens the time picker from the row and picks the time on its wheels (24-hour clock). */
    private static void pickTime(View row, int hour, int minute) {
        // The tap must open the popup first: the next line takes the most recent popup window the
        // application has shown, which would otherwise be a stale one or none.
        UserTap.tap(row);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) picker.findViewById(R.id.pop_time_wheel_view1)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.pop_time_wheel_view2)).setValue(minute);
        // Setting the wheels programmatically fires no tap, so the values only count once the sure
        // button reads them; the final `idle()` lets the screen apply the chosen time.
        UserTap.tap(picker.findViewById(R.id.pop_time_sure));
        idle();
    }

    /** Sends the robot a transfer command, as another phone of the home does; returns the data of its answer. */
    private JSONObject send(int infoType, String data) {
        // The data string is pasted in raw, so it must already be valid JSON. For example,
        // infoType 21004 with data "{}" gives the frame {"infoType":21004,"data":{}}.
        byte[] frame = ("{\"infoType\":" + infoType + ",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
        // `BigInteger(1, frame)` reads the bytes as a positive number, and `toString(16)` gives
        // lowercase hex without leading zeros. No digit is lost here, because the first byte is
        // always '{' (0x7b). The callbacks do nothing: the outcome is read from the device's point
        // after idling, not from the callback.
        TuyaHomeSdk.newDeviceInstance(rig.device.getDevId()).publishDps("{\"127\":\"" + new BigInteger(1, frame).toString(16) + "\"}", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
        // The reply only replaces point 127 once queued work has run, so the point is read after
        // idling rather than straight after publishing.
        idle();
        // Decodes the hex the device left in point 127 back into UTF-8 JSON. `toByteArray` adds a
        // leading sign byte only when the top bit is set, and a '{' first byte has it clear, so
        // the bytes match the sent frame's form exactly. Returns the reply's "data" object, or
        // null if the reply has none.
        return JSON.parseObject(new String(new BigInteger((String) dp("127"), 16).toByteArray(), StandardCharsets.UTF_8)).getJSONObject("data");
    }

    private static String text(Activity screen, int id) {
        // Casts without a check, so it only suits ids that name a TextView or one of its
        // subclasses.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void dustStationCollectsInTheChosenMode() {
        V100SettingActivity settings = settings();
        View dust = settings.findViewById(R.id.rl_dust);
        // The dust row stays hidden until the device reports point 153, so its visibility is
        // checked before and after that report.
        assertEquals(View.GONE, dust.getVisibility());
        // the robot reports that it stands on a dust station
        CloudState.get().reportDps(rig.device.getDevId(), "{\"153\":\"102\"}");
        // The report has to be processed on the main looper before the row turns visible.
        idle();
        assertEquals(View.VISIBLE, dust.getVisibility());

        V100SettingDustActivity modes = open(settings, R.id.rl_dust, V100SettingDustActivity.class);
        // rl_dust_2 is the third mode row; the assertions expect it to send "2" to point 136, so
        // the rows are numbered from 0.
        View third = modes.findViewById(R.id.rl_dust_2);
        UserTap.tap(third);
        idle();
        assertEquals("2", dp("136"));
        // Selection is exclusive: choosing the third mode must also clear the first row's
        // selection.
        assertTrue(third.isSelected());
        assertFalse(modes.findViewById(R.id.rl_dust_0).isSelected());
    }

    @Test
    public void theSheetOffersNoWaterLevelWithoutAMop() {
        V100MainActivity panel = panel();
        UserTap.tap(panel.findViewById(R.id.rl_wid_and_water_set));
        // The water sheet is a dialog, so it is taken as the latest dialog Robolectric has
        // recorded rather than looked up in the panel.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // the robot reports no mop (no point 138), so the water levels give way to the hint
        assertTrue(sheet.findViewById(R.id.iv_water).isShown());
        for (int id : new int[]{R.id.iv_water0, R.id.iv_water1, R.id.iv_water2, R.id.iv_water3}) {
            // `UserTap.tap` is expected to fail with AssertionError on each of the four level
            // views, which shows that none of them can be tapped while the hint shows.
            assertThrows(AssertionError.class, () -> UserTap.tap(sheet.findViewById(id)));
        }
    }

    @Test
    public void aWornSideBrushIsResetToItsFullLife() {
        V100SettingActivity settings = settings();
        V100ConsumablesAndMaintenanceActivity parts = open(settings, R.id.rl_consumables, V100ConsumablesAndMaintenanceActivity.class);
        RecyclerView list = parts.findViewById(R.id.rc_consumab);
        // the side brush (second row) lasts 200 hours and has worked 50
        TextView left = row(list, 1).findViewById(R.id.d7_item_consumables_time);
        // the hours left, after the consumable string's words
        assertEquals("150", left.getText().toString().replaceAll(".* ", ""));

        // Tapping the whole row, not a child view, is what opens the detail screen for that
        // consumable.
        UserTap.tap(row(list, 1));
        V100ConsumablesDetailsActivity detail = next(parts, V100ConsumablesDetailsActivity.class);
        UserTap.tap(detail.findViewById(R.id.bt_replacement));
        idle();
        // The reset sends 0 to point 119, the worked hours of this part; the row then shows the
        // full 200 hours.
        assertEquals(0, dp("119"));
        assertTrue(detail.isFinishing());
        // The row view is looked up again after the reset instead of reusing the earlier one, so
        // the assertion reads what the list shows now.
        left = row(list, 1).findViewById(R.id.d7_item_consumables_time);
        assertEquals("200", left.getText().toString().replaceAll(".* ", ""));
    }

    @Test
    public void theLedSwitchIsSentAndShowsWhatTheRobotReports() {
        SwitchButton led = settings().findViewById(R.id.led_switch_button);
        // `flip` toggles the switch as a user would. The point then holds true, and the switch
        // stays checked because the device reports the value back.
        flip(led);
        assertEquals(true, dp("148"));
        assertTrue(led.isChecked());
    }

    @Test
    public void theWaterBoxRowShowsItsSwitchWhichIsSentAndShowsWhatTheRobotReports() {
        // the robot reports a water box (154 "202") switched off
        View row = settings().findViewById(R.id.rl_water_box);
        assertTrue(row.isShown());
        // The row's first child is taken as its label and checked for the water-box text; the cast
        // fails if that child is not a TextView.
        assertEquals("water box", ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
        SwitchButton box = row.findViewById(R.id.water_box_switch_button);
        assertFalse(box.isChecked());
        flip(box);
        // The water-box switch sends the string "on" to point 155, unlike the LED switch, which
        // sends a boolean.
        assertEquals("on", dp("155"));
        assertTrue(box.isChecked());
    }

    @Test
    public void doNotDisturbWindowIsKeptByTheRobot() {
        V100SettingActivity settings = settings();
        V100SettingDndActivity dnd = open(settings, R.id.rl_dnd, V100SettingDndActivity.class);
        ((SwitchButton) dnd.findViewById(R.id.switch_button_act_noti_toggle)).setChecked(true);
        // The times use the 24-hour clock of the wheels: 22:00 to 23:30 crosses no midnight.
        pickTime(dnd.findViewById(R.id.ll_act_noti_toggle_start_time), 22, 0);
        pickTime(dnd.findViewById(R.id.ll_act_noti_toggle_end_time), 23, 30);
        UserTap.tap(titleRight(dnd));
        idle();
        // A finishing screen shows the save went through; reopening it below then checks that the
        // window is read back from the device, not kept in the app.
        assertTrue(dnd.isFinishing());

        // opened again, the screen reads the window back from the robot
        V100SettingDndActivity again = open(settings, R.id.rl_dnd, V100SettingDndActivity.class);
        assertTrue(((SwitchButton) again.findViewById(R.id.switch_button_act_noti_toggle)).isChecked());
        assertEquals("22:00", text(again, R.id.tv_act_noti_toggle_start_time));
        assertEquals("23:30", text(again, R.id.tv_act_noti_toggle_end_time));
    }

    @Test
    public void aCleaningTimerIsAddedToTheList() {
        V100SettingActivity settings = settings();
        V100TimerClearActivity timers = open(settings, R.id.ll_appointment, V100TimerClearActivity.class);
        RecyclerView list = timers.findViewById(R.id.tv_act_clear_timer);
        // The timer list starts empty, and in that state the empty-list message is the visible
        // view.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, timers.findViewById(R.id.m7_no_message).getVisibility());

        UserTap.tap(titleRight(timers));
        V100TimerSettingActivity add = next(timers, V100TimerSettingActivity.class);
        // The time picker here hangs off the timer view itself, not off a separate row as on the
        // DND screen.
        pickTime(add.findViewById(R.id.add_appointment_timer_view), 9, 15);
        UserTap.tap(add.findViewById(R.id.iv_wind3));
        UserTap.tap(add.findViewById(R.id.iv_water3));
        UserTap.tap(titleRight(add));
        idle();
        assertTrue(add.isFinishing());
        // The new timer shows up once the device's answer has been processed, and the empty
        // message hides at the same time.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, timers.findViewById(R.id.m7_no_message).getVisibility());

        // the row the robot sent back (its content, inside the swipe menu) opens the timer again
        // with strong suction and water 3 chosen
        UserTap.tap((View) row(list, 0).findViewById(R.id.title).getParent());
        V100TimerSettingActivity saved = next(timers, V100TimerSettingActivity.class);
        // `level` reads the icon's level; the assertions take 1 as the chosen icon and 0 as one
        // not chosen, so wind 3 and water 3 must be chosen and their neighbours not.
        assertEquals(1, level(saved, R.id.iv_wind3));
        assertEquals(0, level(saved, R.id.iv_wind2));
        assertEquals(1, level(saved, R.id.iv_water3));
        assertEquals(0, level(saved, R.id.iv_water2));
    }

    @Test
    public void aTimerListReplyWithNoTimersEmptiesTheList() {
        V100TimerClearActivity timers = open(settings(), R.id.ll_appointment, V100TimerClearActivity.class);
        UserTap.tap(titleRight(timers));
        // A timer is saved with whatever the setting screen starts with, only so that the list has
        // one row to empty.
        UserTap.tap(titleRight(next(timers, V100TimerSettingActivity.class)));
        idle();
        RecyclerView list = timers.findViewById(R.id.tv_act_clear_timer);
        // `getChildCount` counts the row views laid out, not the adapter's items, so this checks
        // what is actually on screen.
        assertEquals(1, list.getChildCount());
        // a robot whose timers are gone may answer a read with no timer list at all
        byte[] reply = "{\"infoType\":21002,\"data\":{},\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
        // Hex-encoded the same way as `send`, but reported as if the device had sent it, so no
        // command is published first.
        CloudState.get().reportDps(rig.device.getDevId(), "{\"127\":\"" + new BigInteger(1, reply).toString(16) + "\"}");
        idle();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aTimerCleansOnlyTheChosenRoom() {
        V100TimerClearActivity timers = open(settings(), R.id.ll_appointment, V100TimerClearActivity.class);
        UserTap.tap(titleRight(timers));
        V100TimerSettingActivity add = next(timers, V100TimerSettingActivity.class);
        // the third mode: rooms picked on the map
        UserTap.tap(add.findViewById(R.id.add_mode_view));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sel_2));
        // The room picker is built by hand from the exact intent the timer screen started, so it
        // gets that intent's extras.
        Intent pick = LdsPanels.started(add, V100TimerAreaCleanActivity.class);
        V100TimerAreaCleanActivity rooms = Robolectric.buildActivity(V100TimerAreaCleanActivity.class, pick).setup().get();
        idle();
        // Room 1 is chosen by tapping its centre once the map has been parsed.
        tapRoom(map(rooms), 1);
        // going back hands the chosen rooms to the timer
        UserTap.tap(rooms.findViewById(com.ps.app.main.lib.R.id.img_left_icon));
        // The result is handed back by hand, matched on the request intent. This stands in for the
        // return path Robolectric does not run between two separately built activities.
        shadowOf(add).receiveResult(pick, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
        // The tip is the format string filled with "1", the count of rooms chosen.
        assertEquals(String.format(add.getString(R.string.lib_lds_sweeper_t4_a_07_40), "1"), text(add, R.id.add_mode_tip));
        UserTap.tap(titleRight(add));
        idle();
        RecyclerView list = timers.findViewById(R.id.tv_act_clear_timer);
        // After saving, the list's first row carries the title of the room-clean mode rather than
        // a whole-home clean.
        assertEquals(add.getString(R.string.lib_lds_sweeper_t4_a_07_12), ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aVoicePackageIsDownloadedAndUsed() {
        // The file is offered to the download SDK before the voice screen opens, so the screen's
        // list request finds it as its first and only package.
        SweeperFileListInfoBean file = new SweeperFileListInfoBean();
        file.setId(41);
        file.setName("English_en01-2");
        file.setDesc("md5-en01");
        file.setOfficialUrl("file:///voice/en01");
        // Id, name, md5-style description and a file URL are the fields the package row and its
        // download use.
        TuyaSweeperFileDownload.offer(file);
        V100SettingVoiceActivity voice = open(settings(), R.id.rl_voice, V100SettingVoiceActivity.class);
        RecyclerView packages = voice.findViewById(R.id.rv);
        View english = row(packages, 0).findViewById(R.id.sel_0);
        assertFalse(english.isSelected());

        UserTap.tap(english);
        idle();
        // The row is looked up again after idling; being selected shows the download finished and
        // the package was put in use.
        assertTrue(row(packages, 0).findViewById(R.id.sel_0).isSelected());
    }

    @Test
    public void firmwareUpdateWaitsForTheBattery() {
        // A 2.0.0 release and a battery of 20 are both set before the panel opens, so the panel's
        // start-up check sees both.
        CloudState.get().releaseFirmware(rig.device.getProductId(), "2.0.0", "fixes");
        CloudState.get().reportDps(rig.device.getDevId(), "{\"106\":20}");
        V100MainActivity panel = panel();
        // the panel offers the update on the V100's own screen
        V100OtaActivity update = next(panel, V100OtaActivity.class);
        UserTap.tap(update.findViewById(R.id.main_start_ota));
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // With 20% battery the start is refused, and the tip names 30% as the battery needed.
        assertEquals(String.format(update.getString(R.string.lib_lds_sweeper_t4_a_00_04), "30%"),
                ((TextView) tip.getContentView().findViewById(R.id.pop_app_describe)).getText().toString());
        UserTap.tap(tip.getContentView().findViewById(R.id.pop_app_know));
        // The know button must dismiss the tip; no update starts.
        assertFalse(tip.isShowing());
    }

    @Test
    public void gyroscopeCalibrationRunsToItsEnd() {
        V100ImuResetActivity imu = open(settings(), R.id.rl_imu, V100ImuResetActivity.class);
        // The flipper's children are used as steps: 0 start, 1 running, 2 done and 3 failed, as
        // the assertions here and in the retry test show.
        ViewFlipper steps = imu.findViewById(R.id.view_flipper);
        UserTap.tap(imu.findViewById(R.id.tv_start));
        idle();
        assertEquals(1, steps.getDisplayedChild());
        // the robot takes a few seconds; the screen asks every two
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(2, steps.getDisplayedChild());
    }

    @Test
    public void aFailedGyroscopeCalibrationIsRunAgainFromRetry() {
        // The device is set to fail the calibration, so after the same six seconds the flipper
        // lands on the failure step, 3.
        rig.robot.moveDuringCalibration();
        V100ImuResetActivity imu = open(settings(), R.id.rl_imu, V100ImuResetActivity.class);
        ViewFlipper steps = imu.findViewById(R.id.view_flipper);
        UserTap.tap(imu.findViewById(R.id.tv_start));
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(3, steps.getDisplayedChild());

        // Retry must start again from the running step, 1, and a second six-second wait must end
        // on done, 2.
        UserTap.tap(imu.findViewById(R.id.tv_retry));
        idle();
        assertEquals(1, steps.getDisplayedChild());
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(2, steps.getDisplayedChild());
    }

    // ---- the map: no-go zones, rooms, saved maps ----

    private static A900MapRenderView map(Activity screen) {
        return screen.findViewById(R.id.mapView);
    }

    /** The room of the id as the map draws it. */
    private static AutoAreaBean room(A900MapRenderView map, int id) {
        // A linear search of the rooms the map draws now; it fails with the missing id rather than
        // returning null, so a test breaks at the real cause.
        for (AutoAreaBean room : map.getAutoAreaModel()) {
            if (room.mId == id) {
                return room;
            }
        }
        throw new AssertionError("no room " + id);
    }

    private static void tapRoom(A900MapRenderView map, int id) {
        // the map is parsed off the main thread
        LdsPanels.idleUntil(() -> map.getAutoAreaModel().stream().anyMatch(room -> room.mId == id));
        Point cell = room(map, id).getAreaCenterPoint();
        // Half of getScreenOrMapRatio is added on both axes; for example, a ratio of 4 shifts the
        // point by 2.
        float middle = map.getScreenOrMapRatio() / 2f;
        // A stroke that starts and ends on the same point acts as a tap there.
        stroke(map, cell.x + middle, cell.y + middle, cell.x + middle, cell.y + middle);
    }

    /** The panel's rooms screen, and from it one of the room editors. */
    private static <T extends Activity> T roomEditor(V100MainActivity panel, int button, Class<T> cls) {
        // Idling first lets the panel's map and room list arrive before the rooms screen opens
        // from it.
        idle();
        UserTap.tap(panel.findViewById(R.id.set_auto_area));
        V100AutoAreaManagerActivity rooms = next(panel, V100AutoAreaManagerActivity.class);
        // The button picks which editor opens: suction, order, rename, split or merge all start
        // from the same rooms screen.
        UserTap.tap(rooms.findViewById(button));
        return next(rooms, cls);
    }

    /** Turns the name wheel of a new area to its first name and confirms it. */
    private static void pickFirstName() {
        Dialog names = ShadowDialog.getLatestDialog();
        ((WheelView<?>) names.findViewById(R.id.wheel_view)).setSelection(0);
        UserTap.tap(names.findViewById(R.id.tv_sure));
        // Confirming closes the name dialog, and idling lets the screen add the named area before
        // the save is tapped.
        idle();
    }

    @Test
    public void aNoGoZoneIsDrawnAndKeptByTheRobot() {
        V100MainActivity panel = panel();
        // the map sheet's card of the map in use
        UserTap.tap(panel.findViewById(R.id.ll_map_set));
        idle();
        // The map sheet is a dialog holding a list of map cards; row 0 is the map in use.
        RecyclerView cards = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        // The zone control on the card opens the no-go zone screen for that map.
        UserTap.tap(row(cards, 0).findViewById(R.id.ll_jinqu));
        V100SettingRestrictedAreaActivity zones = next(panel, V100SettingRestrictedAreaActivity.class);
        UserTap.tap(zones.findViewById(R.id.ll_created_arae));
        pickFirstName();
        UserTap.tap(titleRight(zones));
        idle();
        assertTrue(zones.isFinishing());

        // the robot keeps the zone with its map
        V100SettingRestrictedAreaActivity again = Robolectric.buildActivity(V100SettingRestrictedAreaActivity.class).setup().get();
        idle();
        List<ViewArae> kept = map(again).getAraeList();
        assertEquals(1, kept.size());
        // The kept zone must be a full no-go zone and carry the first wheel name.
        assertEquals(AreaActive.FORBID_ALL, kept.get(0).getActive());
        assertEquals(again.getString(R.string.lib_lds_sweeper_t4_a_02_04), kept.get(0).getRoomName());
    }

    @Test
    public void theMapSheetSwitchesTheMapInUseToCustomRooms() {
        V100MainActivity panel = panel();
        UserTap.tap(panel.findViewById(R.id.ll_map_set));
        idle();
        RecyclerView cards = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        flip(row(cards, 0).findViewById(R.id.model_switch));
        idle();
        // The card's switch sends true to point 144, and the card stays checked because the device
        // reports the same value back.
        assertEquals(true, dp("144"));
        // the card shows the mode the robot reports
        assertTrue(((SwitchButton) row(cards, 0).findViewById(R.id.model_switch)).isChecked());
    }

    /** Draws a cleaning zone from the panel's zones screen, and returns that screen. */
    private static V100AreaManagerActivity drawZone(V100MainActivity panel) {
        UserTap.tap(panel.findViewById(R.id.set_area));
        V100AreaManagerActivity zones = next(panel, V100AreaManagerActivity.class);
        // The create control opens the drawing screen; a new zone appears on it and is then named
        // from the wheel.
        UserTap.tap(zones.findViewById(R.id.ll_create));
        V100SettingAreaActivity draw = next(zones, V100SettingAreaActivity.class);
        UserTap.tap(draw.findViewById(R.id.ll_created_arae));
        pickFirstName();
        UserTap.tap(titleRight(draw));
        idle();
        // The drawing screen finishes on save; callers then read the zones screen it returns.
        assertTrue(draw.isFinishing());
        return zones;
    }

    @Test
    public void aCleaningZoneIsNamedAsTyped() {
        V100MainActivity panel = panel();
        UserTap.tap(panel.findViewById(R.id.set_area));
        V100AreaManagerActivity zones = next(panel, V100AreaManagerActivity.class);
        UserTap.tap(zones.findViewById(R.id.ll_create));
        V100SettingAreaActivity draw = next(zones, V100SettingAreaActivity.class);
        // `typeName` types the name instead of using the wheel, so the zone keeps the text the
        // user entered.
        typeName(draw.findViewById(R.id.ll_created_arae), "Kitchen");
        UserTap.tap(titleRight(draw));
        idle();
        assertEquals("Kitchen", map(zones).getAraeList().get(0).getRoomName());
    }

    @Test
    public void theMainScreenShowsItsControlsOnAPhone() throws Exception {
        // Snapshots the panel's operate bar under the name "v100_main" to check its controls at
        // phone size.
        picture(panel(), R.id.v100_operate_bar, "v100_main");
    }

    @Test
    public void thePanelOpensBeforeTheRobotHasReportedItsState() {
        // the robot has not reported its state (point 105) yet, only its mode and suction
        rig.device.getDps().remove("105");
        V100MainActivity panel = panel();
        // The state value is sent spelled exactly as "chargring", and the panel must show its
        // charging text for it.
        CloudState.get().reportDps(rig.device.getDevId(), "{\"105\":\"chargring\"}");
        idle();
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t4_a_01_16), text(panel, R.id.tv_act_clear_state));
    }

    @Test
    public void aCleaningZoneIsDrawnOnTheMap() {
        V100AreaManagerActivity zones = drawZone(panel());
        // the zones screen reads the robot's areas again
        List<ViewArae> shown = map(zones).getAraeList();
        assertEquals(1, shown.size());
        // A drawn cleaning zone is a normal zone, unlike the no-go zone above.
        assertEquals(AreaActive.NORMAL, shown.get(0).getActive());
        // The back icon comes from the main library's title bar and must close the zones screen.
        UserTap.tap(zones.findViewById(com.ps.app.main.lib.R.id.img_left_icon));
        assertTrue(zones.isFinishing());
    }

    @Test
    public void aCleaningZoneGetsItsOwnSuction() {
        V100AreaManagerActivity zones = drawZone(panel());
        UserTap.tap(zones.findViewById(R.id.ll_model));
        V100SettingAreaModelActivity modes = next(zones, V100SettingAreaModelActivity.class);
        // a tap inside the zone opens its settings
        tapZone(map(modes));
        Dialog zone = ShadowDialog.getLatestDialog();
        UserTap.tap(zone.findViewById(R.id.iv_wind3));
        // The dialog is dismissed by hand before the save is tapped on the screen behind it.
        zone.dismiss();
        UserTap.tap(titleRight(modes));
        idle();
        assertTrue(modes.isFinishing());
        // The zones screen reads the areas again, so a fan level of 3 shows the choice was kept.
        assertEquals(3, map(zones).getAraeList().get(0).getFanLevel());
    }

    @Test
    public void cleaningZonesAreCleanedInTheOrderTapped() {
        V100AreaManagerActivity zones = drawZone(panel());
        UserTap.tap(zones.findViewById(R.id.ll_order));
        V100SettingAreaOrderActivity order = next(zones, V100SettingAreaOrderActivity.class);
        // clear the order, then tap the zone
        UserTap.tap(order.findViewById(R.id.iv_clean));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
        assertEquals(-1, map(order).getAraeList().get(0).getCleanOrder());
        // The first zone tapped gets order 1, counting from 1.
        tapZone(map(order));
        UserTap.tap(titleRight(order));
        idle();
        assertTrue(order.isFinishing());
        assertEquals(1, map(zones).getAraeList().get(0).getCleanOrder());
    }

    @Test
    public void aSavedZoneIsCleanedFromTheZoneTabAndPaused() {
        // The zone is drawn from a first panel; a second panel is opened below, so the zone has to
        // come from the device.
        drawZone(panel());
        // the panel opened again reads the zone with its map and from the robot's list
        V100MainActivity panel = panel();
        // The zone tab must show the saved zone on the panel's map before it can be picked.
        UserTap.tap(panel.findViewById(R.id.tv_area));
        idle();
        assertEquals(1, map(panel).getAraeList().size());
        tapZone(map(panel));
        View start = panel.findViewById(R.id.ll_start_clean);
        // The same button starts the zone clean and, when tapped a second time, pauses it; each
        // state is shown on the panel's state text.
        UserTap.tap(start);
        idle();
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t4_a_01_35), text(panel, R.id.tv_act_clear_state));
        // the zone tab's button pauses the zone clean
        UserTap.tap(start);
        idle();
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t4_a_01_22), text(panel, R.id.tv_act_clear_state));
    }

    @Test
    public void aRoomGetsItsOwnSuction() {
        V100MainActivity panel = panel();
        V100SettingAutoAreaModelActivity modes = roomEditor(panel, R.id.ll_model, V100SettingAutoAreaModelActivity.class);
        // Room 1 is picked on the editor's map, which opens its dialog of settings.
        tapRoom(map(modes), 1);
        Dialog room = ShadowDialog.getLatestDialog();
        UserTap.tap(room.findViewById(R.id.iv_wind3));
        room.dismiss();
        UserTap.tap(titleRight(modes));
        idle();
        assertTrue(modes.isFinishing());
        // The panel's own map is read, so the new fan level must have come back from the device.
        assertEquals(3, room(map(panel), 1).getFanLevel());
    }

    @Test
    public void aNoGoRoomStaysNoGoWhenTheRoomsAreSaved() {
        V100MainActivity panel = panel();
        // another phone has made room 1 a no-go room
        send(21003, "{\"autoAreaValue\":[{\"id\":1,\"name\":\"Room 1\",\"tag\":\"room1\",\"active\":\"forbid\",\"mode\":\"autolayer\",\"cleanOrder\":1},"
                + "{\"id\":2,\"name\":\"Room 2\",\"tag\":\"room2\",\"active\":\"normal\",\"mode\":\"autolayer\",\"cleanOrder\":2}]}");
        V100SettingAutoAreaModelActivity modes = roomEditor(panel, R.id.ll_model, V100SettingAutoAreaModelActivity.class);
        // The editor only saves rooms it has parsed, so the test waits for them before saving with
        // no change made.
        LdsPanels.idleUntil(() -> map(modes).getAutoAreaCount() > 0);
        idle();
        UserTap.tap(titleRight(modes));
        idle();
        assertTrue(modes.isFinishing());
        // Command 21004 reads the rooms back; room 1 must still be forbid after an unchanged save.
        assertEquals("forbid", send(21004, "{}").getJSONArray("autoAreaValue").getJSONObject(0).getString("active"));
    }

    @Test
    public void roomsAreCleanedInTheOrderTapped() {
        V100MainActivity panel = panel();
        V100SettingAutoAreaOrderActivity order = roomEditor(panel, R.id.ll_order, V100SettingAutoAreaOrderActivity.class);
        // clear the order, then tap the rooms in the new one
        UserTap.tap(order.findViewById(R.id.iv_clean));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
        // Room 2 is tapped first, so it must get order 1 and room 1 order 2.
        tapRoom(map(order), 2);
        tapRoom(map(order), 1);
        UserTap.tap(titleRight(order));
        idle();
        assertEquals(1, room(map(panel), 2).getCleanOrder());
        assertEquals(2, room(map(panel), 1).getCleanOrder());
    }

    @Test
    public void aRoomIsRenamed() {
        V100MainActivity panel = panel();
        V100PartitionManagerActivity names = roomEditor(panel, R.id.ll_rename, V100PartitionManagerActivity.class);
        tapRoom(map(names), 1);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_tagName)).setText("Kitchen");
        UserTap.tap(name.findViewById(R.id.bt_confirm));
        // The rename only reaches the device when the screen's own confirm control is tapped,
        // which also closes the screen.
        UserTap.tap(names.findViewById(R.id.ll_sure_edit));
        idle();
        assertTrue(names.isFinishing());
        assertEquals("Kitchen", room(map(panel), 1).getName());
    }

    @Test
    public void aRoomIsSplitAndMergedAgain() {
        V100MainActivity panel = panel();
        V100PartitionManagerActivity split = roomEditor(panel, R.id.ll_chaifen, V100PartitionManagerActivity.class);
        A900MapRenderView map = map(split);
        // Room 1 is selected as the one to split before the line is drawn.
        tapRoom(map, 1);
        // a line drawn down across room 1, from above it to below it
        Rect box = new Rect(room(map, 1).getAreaCenterPoint().x, Integer.MAX_VALUE, 0, Integer.MIN_VALUE);
        for (Point cell : room(map, 1).mPoints) {
            box.top = Math.min(box.top, cell.y);
            box.bottom = Math.max(box.bottom, cell.y);
        }
        // Three map ratios past each end make the line start above the room and end below it, so
        // it cuts right across.
        int margin = 3 * map.getScreenOrMapRatio();
        stroke(map, box.left, box.top - margin, box.left, box.bottom + margin);
        UserTap.tap(split.findViewById(R.id.ll_sure_split));
        // Splitting one room gives three; the count is polled because the map is parsed off the
        // main thread.
        LdsPanels.idleUntil(() -> map(panel).getAutoAreaCount() == 3);
        assertEquals(3, map(panel).getAutoAreaCount());

        V100PartitionManagerActivity merge = roomEditor(panel, R.id.ll_hebing, V100PartitionManagerActivity.class);
        // Room 1 and the new room 3 are merged back, giving two rooms again.
        tapRoom(map(merge), 1);
        tapRoom(map(merge), 3);
        UserTap.tap(merge.findViewById(R.id.ll_sure_merge));
        LdsPanels.idleUntil(() -> map(panel).getAutoAreaCount() == 2);
        assertEquals(2, map(panel).getAutoAreaCount());
    }

    /** The saved-maps screen, once the robot has saved its map to the cloud. */
    private V100MultiMapManagerActivity savedMaps() {
        V100MultiMapManagerActivity maps = open(settings(), R.id.ll_map_manager, V100MultiMapManagerActivity.class);
        RecyclerView list = maps.findViewById(R.id.rv);
        // Before auto-save the list holds one item, the top row that carries the auto-save switch.
        assertEquals(1, list.getAdapter().getItemCount());
        // auto-save on: the robot saves the map it has; the user pulls the list down
        autoSave(list);
        assertEquals(true, dp("146"));
        ((RefreshLayout) maps.findViewById(R.id.refreshLayout)).autoRefresh();
        idle();
        return maps;
    }

    /** Flips the auto-save switch at the top of the saved-maps list; it shows what the robot reports. */
    private static void autoSave(RecyclerView list) {
        // Each call toggles the switch of row 0, so two calls in a row undo each other's state.
        flip(row(list, 0).findViewById(R.id.map_switch_button));
    }

    @Test
    public void aSavedMapIsRenamedInTheCloud() {
        V100MultiMapManagerActivity maps = savedMaps();
        RecyclerView list = maps.findViewById(R.id.rv);
        // Row 0 is the switch row, so row 1 is the saved map.
        assertEquals(2, list.getAdapter().getItemCount());
        UserTap.tap(row(list, 1).findViewById(R.id.iv_edit));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edit_name)).setText("Ground floor");
        // Confirming renames the map in the cloud; after idling, the row must show the new name.
        UserTap.tap(name.findViewById(R.id.bt_confirm));
        idle();
        assertEquals("Ground floor", ((TextView) row(list, 1).findViewById(R.id.tv_map_name)).getText().toString());
    }

    @Test
    public void theMapInUseIsSwitchedToCustomRooms() {
        RecyclerView list = savedMaps().findViewById(R.id.rv);
        // The more control on the saved map opens a dialog that holds the room-mode switch.
        UserTap.tap(row(list, 1).findViewById(R.id.iv_more));
        idle();
        SwitchButton mode = ShadowDialog.getLatestDialog().findViewById(R.id.model_switch);
        flip(mode);
        idle();
        assertEquals(true, dp("144"));
        assertTrue(mode.isChecked());
    }

    @Test
    public void theMapInUseIsDeletedAndASavedOneLoadedBack() {
        V100MultiMapManagerActivity maps = savedMaps();
        RecyclerView list = maps.findViewById(R.id.rv);
        // a second copy of the map, then the one in use is deleted from the robot and the cloud
        autoSave(list);
        autoSave(list);
        ((RefreshLayout) maps.findViewById(R.id.refreshLayout)).autoRefresh();
        idle();
        assertEquals(3, list.getAdapter().getItemCount());
        UserTap.tap(row(list, 1).findViewById(R.id.iv_more));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete));
        // Delete asks for a second confirmation before it removes the map from the device and the
        // cloud.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
        idle();
        assertEquals(2, list.getAdapter().getItemCount());

        // the copy left in the cloud is opened from the list and loaded onto the robot
        UserTap.tap(row(list, 1).findViewById(R.id.ll_map));
        V100MultiMapDetailYunduanActivity cloud = next(maps, V100MultiMapDetailYunduanActivity.class);
        // The cloud map is parsed off the main thread, so the test waits for its rooms before
        // counting them.
        LdsPanels.idleUntil(() -> map(cloud).getAutoAreaCount() > 0);
        assertEquals(2, map(cloud).getAutoAreaCount());
        // Using the cloud map loads it onto the device and closes the screen.
        UserTap.tap(cloud.findViewById(R.id.tv_use));
        idle();
        assertTrue(cloud.isFinishing());
    }

    @Test
    public void aSavedMapTheRobotNoLongerHasIsNotTakenAsLoaded() {
        V100MultiMapManagerActivity maps = savedMaps();
        // the robot forgets its floor, so the saved map is no longer the one in use
        send(21024, "{\"cmd\":\"delCurMap\",\"value\":0}");
        ((RefreshLayout) maps.findViewById(R.id.refreshLayout)).autoRefresh();
        idle();
        UserTap.tap(row(maps.findViewById(R.id.rv), 1).findViewById(R.id.ll_map));
        V100MultiMapDetailYunduanActivity cloud = next(maps, V100MultiMapDetailYunduanActivity.class);
        // another phone deletes the saved map from the robot while this screen shows it
        send(21031, "{\"operate\":\"delete\",\"extra\":{\"mapId\":" + cloud.getIntent().getLongExtra("id", 0) + "}}");
        UserTap.tap(cloud.findViewById(R.id.tv_use));
        idle();
        // Use must fail here: the screen stays open and shows a toast instead of loading the map.
        assertFalse(cloud.isFinishing());
        assertEquals(cloud.getString(R.string.lib_lds_sweeper_t4_a_12_07),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
    }
}
