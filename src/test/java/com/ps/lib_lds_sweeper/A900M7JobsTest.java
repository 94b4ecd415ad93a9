/*
 * Robolectric tests that follow A900 and M7 sweeper panel jobs from the first panel screen through
 * settings, dialogs, popup windows and map editors. Each test adds a robot to the shared LdsPanels
 * rig and opens a panel activity with the intent that panels.open builds. It then chains screens:
 * a view is tapped, the intent that the tapped screen started is read back, and that intent is
 * built into the next activity. Results are checked on screen or in the device's dps map, which
 * the rig's robot fills in. Robot replies, map downloads and backend calls arrive later, so most
 * steps wait with idle or idleUntil.
 */
package com.ps.lib_lds_sweeper;

import com.app.robot.UserTap;
import static com.ps.lib_lds_sweeper.LdsPanels.flip;
import static com.ps.lib_lds_sweeper.LdsPanels.idle;
import static com.ps.lib_lds_sweeper.LdsPanels.idleUntil;
import static com.ps.lib_lds_sweeper.LdsPanels.level;
import static com.ps.lib_lds_sweeper.LdsPanels.m7Row;
import static com.ps.lib_lds_sweeper.LdsPanels.next;
import static com.ps.lib_lds_sweeper.LdsPanels.row;
import static com.ps.lib_lds_sweeper.LdsPanels.picture;
import static com.ps.lib_lds_sweeper.LdsPanels.typeName;
import static com.ps.lib_lds_sweeper.LdsPanels.started;
import static com.ps.lib_lds_sweeper.LdsPanels.stroke;
import static com.ps.lib_lds_sweeper.LdsPanels.tapZone;
import static com.ps.lib_lds_sweeper.LdsPanels.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.lib_lds_sweeper.a900.activity.A900ConsumablesAndMaintenanceActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900ConsumablesDetailsActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900MainActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900AreaUnitActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900ControlModeActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900SettingActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900SettingDndActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900SettingDustActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900SettingVoiceActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900TimerAreaCleanActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900TimerClearActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900TimerSettingActivity;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ps.app.main.lib.activity.TrigLogActivity;
import com.ps.app.main.lib.utils.DeviceCtrlInterface;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.stub.backend.BackendServer;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.android.sweeper.TuyaSweeper;
import com.tuya.smart.optimus.sweeper.TuyaSweeperFileDownload;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.AutoAreaBean;
import com.ps.lib_lds_sweeper.a900.activity.A900PartitionManagerActivity;
import com.ps.app.render.lib.view.LdsMapRenderView;
import com.ps.lib_lds_sweeper.a900.activity.A900SettingRestrictedAreaActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900SettingAreaActivity;
import com.ps.lib_lds_sweeper.m7.activity.M7SetAreaActivity;
import com.ps.lib_lds_sweeper.m7.activity.M7AutoAreaActivity;
import com.ps.lib_lds_sweeper.m7.activity.M7CleanRecordActivity;
import com.ps.lib_lds_sweeper.m7.activity.M7CleanRecordDetailActivity;
import com.ps.lib_lds_sweeper.m7.activity.M7ConsumablesAndMaintenanceActivity;
import com.ps.lib_lds_sweeper.m7.activity.M7ConsumablesDetailsActivity;
import com.ps.lib_lds_sweeper.m7.activity.M7ControlModeActivity;
import com.ps.lib_lds_sweeper.m7.activity.M7DNDModeActivity;
import com.ps.lib_lds_sweeper.m7.activity.M7MainActivity;
import com.ps.lib_lds_sweeper.m7.activity.M7SettingActivity;
import com.ps.lib_lds_sweeper.m7.activity.M7TimerClearActivity;
import com.ps.lib_lds_sweeper.m7.activity.M7TimerSettingActivity;
import com.ps.lib_lds_sweeper.m7.util.DataUtil;
import com.ps.lib_lds_sweeper.m7.util.HttpsUtils;
import com.suke.widget.SwitchButton;
import com.wx.wheelview.widget.WheelView;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The A900 and M7 jobs beyond the panels' own first screens, each followed from the device list
 * (the laser panels' test rig, LdsPanels) to what the screen shows or the robot stand-in receives.
 */
@RunWith(RobolectricTestRunner.class)
public class A900M7JobsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rig object;
     * every helper below reads it.
     */
    private final LdsPanels panels = new LdsPanels();

    @Before
    public void setUp() {
        // Runs before each test, so addRobot, open and the robot and device fields are used only
        // on a rig that has been set up.
        panels.setUp();
    }

    /** The A900 panel, once the robot's first state packet has shown. */
    private A900MainActivity a900() {
        // The "a900" key picks which robot the rig adds; open then needs the U0_T5 device type for
        // the A900 panel.
        panels.addRobot("a900");
        // setup() takes the activity through create, start and resume, so its views are found at
        // once.
        A900MainActivity panel = Robolectric.buildActivity(A900MainActivity.class, panels.open(CheckDevice.LIB_LDS_SWEEPER_U0_T5)).setup().get();
        TextView state = panel.findViewById(R.id.tv_act_clear_state);
        String charging = panel.getString(R.string.lib_lds_sweeper_t3_a_01_50);
        // Polls, driving the looper, until the state label equals resource string t3_a_01_50;
        // contentEquals compares characters, so a styled CharSequence still matches. Any test that
        // asserts state before this wait would race the first packet.
        idleUntil(() -> charging.contentEquals(state.getText()));
        return panel;
    }

    /** Taps the view and builds the screen of the class that it started. */
    private static <T extends Activity> T tap(Activity from, int id, Class<T> cls) {
        // The tap only records a start request on the source activity; the next screen is not
        // built until the line below.
        UserTap.tap(from.findViewById(id));
        // started(from, cls) reads back the intent that from started for cls, so extras set by the
        // tapped screen reach the new activity.
        T next = Robolectric.buildActivity(cls, started(from, cls)).setup().get();
        // Flushes work that the new screen posts while it starts, such as its first request to the
        // robot.
        idle();
        return next;
    }

    private static <T extends Activity> T a900Setting(A900MainActivity panel, int id, Class<T> cls) {
        // Two hops: the panel's device_set button opens the A900 settings hub, then the row with
        // the given id opens the target screen.
        return tap(tap(panel, R.id.device_set, A900SettingActivity.class), id, cls);
    }

    @Test
    public void a900ConsumableIsResetFromItsDetails() {
        A900MainActivity panel = a900();
        // The consumables row in the settings hub opens the part list.
        A900ConsumablesAndMaintenanceActivity list = a900Setting(panel, R.id.rl_consumables, A900ConsumablesAndMaintenanceActivity.class);
        RecyclerView parts = list.findViewById(R.id.rc_consumab);
        // the filter (150 h) has run 50 h
        TextView filter = row(parts, 0).findViewById(R.id.d7_item_consumables_percent);
        // The first row is the filter, rated 150 h and run 50 h: 100 left of 150 is 66.67 %, and
        // the list shows "66%", so the fraction is cut down rather than rounded up.
        assertEquals("66%", filter.getText().toString());

        // After the part is replaced its full life shows again.
        assertEquals("100%", resetFirstPart(list, parts, A900ConsumablesDetailsActivity.class));
    }

    /** Opens the list's first part, replaces it there and returns the percentage the list then shows. */
    private static String resetFirstPart(Activity list, RecyclerView parts, Class<? extends Activity> details) {
        // The row's tap starts the details screen, whose intent is read back on the next line.
        UserTap.tap(row(parts, 0));
        Intent detailIntent = started(list, details);
        Activity detail = Robolectric.buildActivity(details, detailIntent).setup().get();
        idle();
        // The replacement button resets the part's life and closes the details screen.
        UserTap.tap(detail.findViewById(R.id.bt_replacement));
        idle();
        // Holds only if the replace step finished the details screen instead of leaving it open.
        assertTrue(detail.isFinishing());
        // Detail and list are built apart, so the result is handed to the list through its shadow
        // as if the details screen had returned RESULT_OK; without it the list is not told to
        // refresh its percentages.
        shadowOf(list).receiveResult(detailIntent, Activity.RESULT_OK, null);
        idle();
        // Reads the first row again after the refresh, which is why the view is looked up anew
        // instead of reusing an older reference.
        return ((TextView) row(parts, 0).findViewById(R.id.d7_item_consumables_percent)).getText().toString();
    }

    @Test
    public void a900DoNotDisturbPeriodIsKeptByTheRobot() {
        // The panel is reused below to reach the DND screen a second time.
        A900MainActivity panel = a900();
        A900SettingActivity settings = tap(panel, R.id.device_set, A900SettingActivity.class);
        // The settings hub is kept so that the same hub reopens the DND screen after save.
        A900SettingDndActivity dnd = tap(settings, R.id.rl_dnd, A900SettingDndActivity.class);
        ((SwitchButton) dnd.findViewById(R.id.switch_button_act_noti_toggle)).setChecked(true);
        // The wheels' entry indexes equal the hour and minute, so 13 and 0 become "13:00" as
        // asserted below.
        pickTime(dnd, R.id.ll_act_noti_toggle_start_time, 13, 0);
        pickTime(dnd, R.id.ll_act_noti_toggle_end_time, 15, 30);
        // The title bar's tv_left_right text is the save action; it sends the period and closes
        // the screen.
        UserTap.tap(((Titlebar) dnd.findViewById(R.id.title_bar)).findViewById(R.id.tv_left_right));
        idle();
        // Finishing shows that save went through rather than being blocked by the screen.
        assertTrue(dnd.isFinishing());

        // opened again, the period comes back from the robot
        dnd = tap(settings, R.id.rl_dnd, A900SettingDndActivity.class);
        // The reopened screen fills switch and times only from what the robot sent back, so these
        // checks prove that the robot kept the period.
        assertTrue(((SwitchButton) dnd.findViewById(R.id.switch_button_act_noti_toggle)).isChecked());
        assertEquals("13:00", ((TextView) dnd.findViewById(R.id.tv_act_noti_toggle_start_time)).getText().toString());
        assertEquals("15:30", ((TextView) dnd.findViewById(R.id.tv_act_noti_toggle_end_time)).getText().toString());
    }

    /** The remote control's start key cleans the spot, and a second tap stops it. */
    private static void startAndStop(Activity control) {
        // The start key's selected state mirrors whether the spot clean is running.
        View start = control.findViewById(R.id.iv_start);
        UserTap.tap(start);
        idle();
        // Selected after the first tap and idle, so the state comes from the robot's answer having
        // arrived.
        assertTrue(start.isSelected());

        UserTap.tap(start);
        idle();
        // The second tap stops the spot clean and the key turns back to unselected.
        assertFalse(start.isSelected());
    }

    /** Taps the time row and picks the time on the wheels of the window it opens. */
    private static void pickTime(Activity screen, int row, int hour, int minute) {
        // The time row opens a PopupWindow rather than a dialog, so it is found through the
        // application shadow's latest popup.
        UserTap.tap(screen.findViewById(row));
        // getLatestPopupWindow returns the most recent popup, so no other popup may open between
        // the tap and this line.
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView<?>) window.findViewById(R.id.pop_time_wheel_view1)).setSelection(hour);
        ((WheelView<?>) window.findViewById(R.id.pop_time_wheel_view2)).setSelection(minute);
        // The sure button sends the chosen time back to the row; without it the wheels' choice is
        // dropped.
        UserTap.tap(window.findViewById(R.id.pop_time_sure));
        // Lets the popup's closing and the row's text update run.
        idle();
    }

    @Test
    public void a900RemoteControlCleansTheSpotAndStops() {
        // a900Setting opens the remote control screen through the settings hub's rl_control row.
        A900ControlModeActivity control = a900Setting(a900(), R.id.rl_control, A900ControlModeActivity.class);
        // The same checks serve the M7 remote below, since both screens use the iv_start id.
        startAndStop(control);
    }

    @Test
    public void a900TimerIsAddedToTheList() {
        // Timers are reached from the settings hub's ll_appointment row.
        A900TimerClearActivity timers = a900Setting(a900(), R.id.ll_appointment, A900TimerClearActivity.class);
        RecyclerView list = timers.findViewById(R.id.tv_act_clear_timer);
        // The rig's robot starts with no timers, so the add below is the only row.
        assertEquals(0, list.getAdapter().getItemCount());

        // The title bar's right icon (getImgRightIocn, named as it stands) opens the new timer
        // screen.
        UserTap.tap(((Titlebar) timers.findViewById(R.id.title_bar)).getImgRightIocn());
        // The timer screen's intent comes from the list screen, which started it.
        A900TimerSettingActivity timer = Robolectric.buildActivity(A900TimerSettingActivity.class, started(timers, A900TimerSettingActivity.class)).setup().get();
        idle();
        // iv_wind3 is the strong suction level.
        UserTap.tap(timer.findViewById(R.id.iv_wind3));
        // the A900's water choices are 1 to 4: the third reads water 3
        UserTap.tap(timer.findViewById(R.id.iv_water2));
        // Saving sends the timer and closes the screen.
        UserTap.tap(timer.findViewById(R.id.tv_left_right));
        idle();
        assertTrue(timer.isFinishing());
        // The list is refilled from the robot's reply, so one row means that the robot stored the
        // timer.
        assertEquals(1, list.getAdapter().getItemCount());

        // the row the robot sent back (its content, inside the swipe menu) opens the timer again
        // with strong suction and water 3 chosen
        UserTap.tap((View) row(list, 0).findViewById(R.id.title).getParent());
        // The second timer screen gets the saved timer through the intent that the list started.
        A900TimerSettingActivity saved = Robolectric.buildActivity(A900TimerSettingActivity.class, started(timers, A900TimerSettingActivity.class)).setup().get();
        idle();
        // level reads 1 for a chosen icon and 0 for the others; strong suction, not medium, comes
        // back.
        assertEquals(1, level(saved, R.id.iv_wind3));
        assertEquals(0, level(saved, R.id.iv_wind2));
        // The water choice comes back as iv_water2, with iv_water1 not chosen.
        assertEquals(1, level(saved, R.id.iv_water2));
        assertEquals(0, level(saved, R.id.iv_water1));
    }

    @Test
    public void a900SuctionLevelIsSetFromTheDialog() {
        A900MainActivity panel = a900();
        // rl_wid_and_water_set opens the suction and water sheet as a dialog.
        UserTap.tap(panel.findViewById(R.id.rl_wid_and_water_set));
        // getLatestDialog gives the sheet as long as nothing else opens a dialog first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View strong = dialog.findViewById(R.id.iv_wind3);
        // The robot starts on a lower suction, so strong begins unselected.
        assertFalse(strong.isSelected());
        // no mop is fitted, so the water levels give way to the hint
        assertTrue(dialog.findViewById(R.id.iv_water).isShown());
        // UserTap.tap is expected to fail with an AssertionError on the hidden water button; the
        // test passes only if the tap is refused.
        assertThrows(AssertionError.class, () -> UserTap.tap(dialog.findViewById(R.id.iv_water1)));

        // Strong suction is sent to the robot; the selection shows only after the answer, hence
        // the idle.
        UserTap.tap(strong);
        idle();
        assertTrue(strong.isSelected());
    }

    @Test
    public void a900SheetShowsTheChosenWaterLevel() {
        A900MainActivity panel = a900();
        // Fitting a mop on the rig's robot makes the sheet offer water levels instead of the hint.
        panels.robot.fitMop();
        // The mop report must reach the panel before the sheet opens, or the sheet shows the hint.
        idle();
        UserTap.tap(panel.findViewById(R.id.rl_wid_and_water_set));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Level 3 is chosen, then replaced by level 0, to check that the choice moves rather than
        // adding up.
        UserTap.tap(sheet.findViewById(R.id.iv_water3));
        idle();
        assertEquals(1, level(sheet, R.id.iv_water3));
        UserTap.tap(sheet.findViewById(R.id.iv_water0));
        idle();
        assertEquals(1, level(sheet, R.id.iv_water0));
        // Level 0 being chosen clears level 3; both have level 0 except the chosen one.
        assertEquals(0, level(sheet, R.id.iv_water3));

        // closed with the back key and opened again, it shows the robot's level
        sheet.onBackPressed();
        // Lets the back key close the sheet before the same button opens a new one.
        idle();
        UserTap.tap(panel.findViewById(R.id.rl_wid_and_water_set));
        // A new dialog is built, so its level can only come from the robot's stored value.
        Dialog again = ShadowDialog.getLatestDialog();
        // Level 0 was the last value sent, so it is what the robot now reports.
        assertEquals(1, level(again, R.id.iv_water0));
        assertEquals(0, level(again, R.id.iv_water3));
    }

    @Test
    public void a900MopSuctionTurnsTheRunToMoppingUntilAskedBack() {
        A900MainActivity panel = a900();
        // With the mop fitted a started clean runs as sweep and mop, text t3_a_01_73.
        panels.robot.fitMop();
        idle();
        // Starts a whole clean from the panel's start button.
        UserTap.tap(panel.findViewById(R.id.ll_start_clean));
        idle();
        // with a mop fitted the whole clean sweeps and mops
        TextView state = panel.findViewById(R.id.tv_act_clear_state);
        // The state label shows t3_a_01_73 for the sweep-and-mop run.
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t3_a_01_73), state.getText().toString());
        UserTap.tap(panel.findViewById(R.id.rl_wid_and_water_set));
        // The sheet stays open and is reused below for the quiet suction tap.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // iv_wind0 is the mop suction; choosing it during a run opens a question dialog instead of
        // applying at once.
        UserTap.tap(sheet.findViewById(R.id.iv_wind0));
        // The question dialog is the newest dialog, on top of the sheet.
        Dialog mopOnly = ShadowDialog.getLatestDialog();
        // the question's text lies on its own opaque background
        View root = ((ViewGroup) mopOnly.findViewById(android.R.id.content)).getChildAt(0);
        // An opaque background keeps the sheet beneath from showing through the question's text.
        assertEquals(PixelFormat.OPAQUE, root.getBackground().getOpacity());
        // Confirming turns the run to mop only, label t3_a_01_67.
        UserTap.tap(mopOnly.findViewById(R.id.bt_confirm));
        idle();
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t3_a_01_67), state.getText().toString());

        // quiet suction sweeps again: the sheet asks first
        UserTap.tap(sheet.findViewById(R.id.iv_wind1));
        // Leaving mop-only needs confirmation too; the question's title is t3_a_01_21.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t3_a_01_21), ((TextView) ask.findViewById(R.id.title)).getText().toString());
        // Confirming sends the quiet suction and the run goes back to sweep and mop.
        UserTap.tap(ask.findViewById(R.id.bt_confirm));
        idle();
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t3_a_01_73), state.getText().toString());
        // The sheet shows quiet suction selected after the robot's answer.
        assertTrue(sheet.findViewById(R.id.iv_wind1).isSelected());
    }

    @Test
    public void a900DustStationEmptiesAsOftenAsChosen() {
        A900MainActivity panel = a900();
        // The hub shows the dust row only when the robot reports its dust station.
        A900SettingActivity settings = tap(panel, R.id.device_set, A900SettingActivity.class);
        // the robot stands on its dust station
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_dust).getVisibility());
        A900SettingDustActivity dust = tap(settings, R.id.rl_dust, A900SettingDustActivity.class);
        // rl_dust_0 is the robot's starting choice of how often to empty.
        assertTrue(dust.findViewById(R.id.rl_dust_0).isSelected());

        // Choosing rl_dust_2 sends the new choice to the robot.
        UserTap.tap(dust.findViewById(R.id.rl_dust_2));
        idle();
        assertTrue(dust.findViewById(R.id.rl_dust_2).isSelected());
        // Only one row stays selected: the new choice clears the old one.
        assertFalse(dust.findViewById(R.id.rl_dust_0).isSelected());
    }

    @Test
    public void a900WaterBoxSwitchIsSentAndShowsWhatTheRobotReports() {
        // The settings hub reads dustBoxType from the state packet to decide whether the water box
        // row shows.
        A900SettingActivity settings = tap(a900(), R.id.device_set, A900SettingActivity.class);
        // the robot's state packet tells of a water box (dustBoxType 202), switched off
        View row = settings.findViewById(R.id.rl_water_box);
        // isShown checks the row and all its parents, so a hidden section also fails it.
        assertTrue(row.isShown());
        SwitchButton box = row.findViewById(R.id.water_box_switch_button);
        // The packet reports the box switched off.
        assertFalse(box.isChecked());
        // flip, from LdsPanels, toggles the switch as a user would, which sends the new value.
        flip(box);
        // Data point 152 takes the string "on", not a boolean.
        assertEquals("on", panels.device.getDps().get("152"));
        // The switch stays on once the robot's state agrees.
        assertTrue(box.isChecked());
    }

    @Test
    public void a900LightShowsAsTheRobotReportsAndIsSwitchedOff() {
        A900MainActivity panel = a900();
        // the robot's light is on; the screen's requests bring its state packet in twice
        SwitchButton led = tap(panel, R.id.device_set, A900SettingActivity.class).findViewById(R.id.led_switch_button);
        // Waits for both state packets that the hub's requests bring, so the switch shows the
        // final reported state.
        idle();
        // Checked because the robot reports its light on.
        assertTrue(led.isChecked());
        // The switch's parent row has the label as its first child; it reads "led" as written.
        assertEquals("led", ((TextView) ((ViewGroup) led.getParent()).getChildAt(0)).getText().toString());

        // Turning the switch off is sent to the robot.
        flip(led);
        // A new hub is opened from the same panel, so its switch is set only by the robot's
        // report.
        SwitchButton again = tap(panel, R.id.device_set, A900SettingActivity.class).findViewById(R.id.led_switch_button);
        // Off in the new hub shows that the robot kept the change.
        assertFalse(again.isChecked());
    }

    @Test
    public void a900VolumeIsSetWithTheSlider() {
        // The voice screen opens from the hub's rl_voice row.
        A900SettingVoiceActivity voice = a900Setting(a900(), R.id.rl_voice, A900SettingVoiceActivity.class);
        SeekBar volume = voice.findViewById(R.id.seek_voice);
        // The robot reports volume 4, and the slider starts there.
        assertEquals(4, volume.getProgress());

        // the user drags the slider to the top and lets go; the robot's answer sets it
        volume.setProgress(9);
        // The screen's listener acts on onStopTrackingTouch, as when a finger lets go; setProgress
        // alone does not send.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        // Moving the slider back to 0 locally means a final 9 can only come from the robot's
        // answer.
        volume.setProgress(0);
        idle();
        // The robot's reply of 9 set the slider after the idle.
        assertEquals(9, volume.getProgress());
    }

    /** The M7 panel as the device list opens it, once the robot's map with its rooms has shown. */
    private M7MainActivity m7() {
        // The "m7" key and the U0_T1 device type open the M7 panel.
        panels.addRobot("m7");
        M7MainActivity panel = Robolectric.buildActivity(M7MainActivity.class, panels.open(CheckDevice.LIB_LDS_SWEEPER_U0_T1)).setup().get();
        LdsMapRenderView map = panel.findViewById(R.id.mapView);
        // getAutoAreaCount above 0 means the map with its rooms has arrived and been drawn into
        // the view.
        idleUntil(() -> map.getAutoAreaCount() > 0);
        // One more idle lets work that the map's arrival posted settle before the tests touch the
        // panel.
        idle();
        return panel;
    }

    /** Opens the settings hub and taps its row of the given name. */
    private static <T extends Activity> T m7Setting(M7MainActivity panel, int name, Class<T> cls) {
        // img_checkInfo opens the M7 settings hub.
        M7SettingActivity settings = tap(panel, R.id.img_checkInfo, M7SettingActivity.class);
        // m7Row finds the hub's row by its name string resource, as the hub has no fixed id per
        // row.
        UserTap.tap(m7Row(settings, name));
        // The hub started the screen, so its intent is read back from the hub.
        T next = Robolectric.buildActivity(cls, started(settings, cls)).setup().get();
        // Lets the new screen's first requests and replies run.
        idle();
        return next;
    }

    @Test
    public void m7VolumeIsSetFromTheSettingsHub() {
        M7SettingActivity settings = tap(m7(), R.id.img_checkInfo, M7SettingActivity.class);
        // The volume row opens a dialog instead of a screen.
        UserTap.tap(m7Row(settings, R.string.lib_lds_sweeper_t0_a_01_76));
        // The dialog's layout root is the first child of android.R.id.content; its first child is
        // the slider and the second the confirm button.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((SeekBar) dialog.getChildAt(0)).setProgress(7);
        // The tap on the second child confirms and sends the slider's value.
        UserTap.tap(dialog.getChildAt(1));
        idle();
        // Data point 114 carries the raw slider step, 7.
        assertEquals(7, panels.device.getDps().get("114"));
        TextView value = m7Row(settings, R.string.lib_lds_sweeper_t0_a_01_76).findViewById(R.id.tv_right);
        // The row shows the step times ten: 7 becomes "70%".
        assertEquals("70%", value.getText().toString());
    }

    @Test
    public void m7RemoteControlCleansTheSpotAndStops() {
        M7MainActivity panel = m7();
        // recycl is the panel's bottom bar of buttons, a RecyclerView.
        RecyclerView bar = panel.findViewById(R.id.recycl);
        // the M7 Pro's fourth button opens the manual menu
        UserTap.tap(row(bar, 3));
        // The bar's fourth button opens a PopupWindow; the control mode entry is tapped in it.
        UserTap.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_pop_window_more_control_mode));
        // The popup's entry starts the control screen from the panel.
        M7ControlModeActivity control = Robolectric.buildActivity(M7ControlModeActivity.class, started(panel, M7ControlModeActivity.class)).setup().get();
        // The start key behaves as on the A900 control screen.
        startAndStop(control);

        // a finger held on the pad drives the robot, and lifting it stops the robot
        LdsPanels.pad(control, MotionEvent.ACTION_DOWN);
        // pad presses the pad; data point 111 reads "left" while a finger is down.
        assertEquals("left", panels.device.getDps().get("111"));
        LdsPanels.pad(control, MotionEvent.ACTION_UP);
        // Lifting the finger sends "stop" on the same data point.
        assertEquals("stop", panels.device.getDps().get("111"));
    }

    /** Chooses a clean of the robot's rooms from the manual menu of the panel's bar. */
    private static void m7RoomClean(M7MainActivity panel) {
        // tv_auto is the rooms kind of area clean.
        m7AreaClean(panel, R.id.tv_auto);
    }

    /** Chooses an area clean of the kind (rooms or zones) from the manual menu of the panel's bar. */
    private static void m7AreaClean(M7MainActivity panel, int kind) {
        // The bar's fourth button opens the manual popup, as in the remote control test.
        RecyclerView bar = panel.findViewById(R.id.recycl);
        UserTap.tap(row(bar, 3));
        // ll_more_areaclean opens a dialog that asks for the kind of area clean.
        UserTap.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_more_areaclean));
        // kind is tv_auto for rooms or tv_manual for zones.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(kind));
        // Lets the panel switch its map to the chosen mode.
        idle();
    }

    @Test
    public void m7RoomCleanWithNoRoomChosenCleansTheWholeHome() {
        M7MainActivity panel = m7();
        // Room clean is chosen but no room is tapped on the map.
        m7RoomClean(panel);
        // no room tapped on the map: the panel asks before it cleans the whole home
        UserTap.tap(panel.findViewById(R.id.tv_goclear));
        // tv_goclear with nothing selected brings a prompt, title t0_a_00_29, instead of starting.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t0_a_00_29), ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        // Confirming the prompt cleans the whole home.
        UserTap.tap(prompt.findViewById(R.id.bt_sure));
        idle();
        // Data point 105 is the robot's mode; "sweep" means the whole-home clean started.
        assertEquals("sweep", panels.device.getDps().get("105"));
    }

    @Test
    public void m7NewPathSentFromTheOldPathsLengthIsFetchedFromItsStart() throws Exception {
        M7MainActivity panel = m7();
        // A whole-home clean is started, so the robot begins sending its path.
        m7RoomClean(panel);
        UserTap.tap(panel.findViewById(R.id.tv_goclear));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure));
        // Lets the path's first packets reach the panel.
        idle();
        // allPathPoints is private to M7MainActivity, so it is read through reflection.
        Field points = M7MainActivity.class.getDeclaredField("allPathPoints");
        // setAccessible lets the private field be read from the test.
        points.setAccessible(true);
        // The list reference is kept; its size is read again after the new packet.
        List<?> path = (List<?>) points.get(panel);
        // length is the number of points the panel holds before the new packet.
        int length = path.size();
        // a packet of another path that starts where the held path ends, its first points missed
        String packet = "{\"infoType\":21011,\"data\":{\"pathID\":99,\"startPos\":" + length
                + ",\"totalPoints\":" + (length + 1) + ",\"posArray\":[[0,0]]}}";
        // The packet claims path 99, starting at the held length with one point; with 11 held
        // points it says startPos 11 and totalPoints 12, so the panel lacks the new path's first
        // points.
        TuyaSweeper.publishByteData(panels.device.getDevId(), packet.getBytes(StandardCharsets.UTF_8));
        // Lets the panel react and ask the robot again from point 0, and the robot's whole path
        // arrive.
        idle();
        // the panel asks the robot again from point 0 and holds its whole path, the run's 11 points
        assertEquals(11, path.size());
    }

    @Test
    public void m7ScheduleTextNamesTheQuietAndAutoSuction() {
        // getPeriod needs a Context, here the test application, to read its text resources.
        Application app = RuntimeEnvironment.getApplication();
        // For suction "quiet" the period text ends with the first entry of sWorkNoisy in
        // parentheses.
        assertTrue(DataUtil.getPeriod("1", "quiet", app).endsWith(" (" + DataUtil.sWorkNoisy[0] + ")"));
        // For "auto" it ends with the second entry.
        assertTrue(DataUtil.getPeriod("1", "auto", app).endsWith(" (" + DataUtil.sWorkNoisy[1] + ")"));
    }

    @Test
    public void m7RoomCleanWithoutRoomsAsksForAMapFirst() {
        M7MainActivity panel = m7();
        // The rig's robot drops its rooms, so the panel's map has no room to pick.
        panels.robot.forgetRooms();
        // The room loss must reach the panel before room clean is chosen.
        idle();
        m7RoomClean(panel);
        // Without rooms, choosing room clean shows a hint, title t0_a_00_31, asking for a map
        // first.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t0_a_00_31), ((TextView) hint.findViewById(R.id.tv_title)).getText().toString());
        // bt_sure only closes the hint.
        UserTap.tap(hint.findViewById(R.id.bt_sure));
        assertFalse(hint.isShowing());
        // The mode stays "chargring" as the robot reports it, so no clean was sent.
        assertEquals("chargring", panels.device.getDps().get("105"));
    }

    @Test
    public void m7DoNotDisturbPeriodIsKeptByTheRobot() {
        M7MainActivity panel = m7();
        // The DND screen opens from the hub row named t0_a_01_81.
        M7DNDModeActivity dnd = m7Setting(panel, R.string.lib_lds_sweeper_t0_a_01_81, M7DNDModeActivity.class);
        ((SwitchButton) dnd.findViewById(R.id.switch_button_act_noti_toggle)).setChecked(true);
        // The wheels take index = value, so 8 and 15 become "08:15" with a leading zero.
        pickTime(dnd, R.id.ll_act_noti_toggle_start_time, 8, 15);
        pickTime(dnd, R.id.ll_act_noti_toggle_end_time, 9, 0);
        // On this screen tv_left_right is found directly on the activity, not through the title
        // bar.
        UserTap.tap(dnd.findViewById(R.id.tv_left_right));
        idle();
        // Save finishes the screen.
        assertTrue(dnd.isFinishing());

        // Reopened from a new hub, the screen reads the period back from the robot.
        dnd = m7Setting(panel, R.string.lib_lds_sweeper_t0_a_01_81, M7DNDModeActivity.class);
        assertTrue(((SwitchButton) dnd.findViewById(R.id.switch_button_act_noti_toggle)).isChecked());
        // The hour shows with two digits: 8 becomes "08".
        assertEquals("08:15", ((TextView) dnd.findViewById(R.id.tv_act_noti_toggle_start_time)).getText().toString());
        assertEquals("09:00", ((TextView) dnd.findViewById(R.id.tv_act_noti_toggle_end_time)).getText().toString());
    }

    @Test
    public void m7ConsumableIsResetFromItsDetails() {
        // The consumables list opens from the hub row named t0_a_02_64.
        M7ConsumablesAndMaintenanceActivity list = m7Setting(m7(), R.string.lib_lds_sweeper_t0_a_02_64, M7ConsumablesAndMaintenanceActivity.class);
        RecyclerView parts = list.findViewById(R.id.rc_consumab);
        TextView filter = row(parts, 0).findViewById(R.id.d7_item_consumables_percent);
        // The worn value is kept to check that the reset below changed it.
        String worn = filter.getText().toString();

        // The shared helper resets the first part and reads its row again.
        assertEquals("100%", resetFirstPart(list, parts, M7ConsumablesDetailsActivity.class));
        // The part was not new before, so "100%" came from the reset.
        assertTrue(!worn.equals("100%"));
    }

    @Test
    public void m7TimerIsAddedToTheListAndKeepsItsWaterLevelWhenEdited() {
        // The timers list opens from the hub row named t0_a_01_80.
        M7TimerClearActivity timers = m7Setting(m7(), R.string.lib_lds_sweeper_t0_a_01_80, M7TimerClearActivity.class);
        RecyclerView list = timers.findViewById(R.id.tv_act_clear_timer);
        // the list is pulled from the robot as the refresh animation ends; then timers can be added
        View add = ((Titlebar) timers.findViewById(R.id.title_bar)).getImgRightIocn();
        // The add icon shows only once the list has come from the robot; tapping earlier would not
        // open the timer screen.
        idleUntil(() -> add.getVisibility() == View.VISIBLE);
        // The rig's robot has no M7 timers at first.
        assertEquals(0, list.getAdapter().getItemCount());

        UserTap.tap(add);
        // The add icon started the timer screen from the list.
        M7TimerSettingActivity timer = Robolectric.buildActivity(M7TimerSettingActivity.class, started(timers, M7TimerSettingActivity.class)).setup().get();
        idle();
        // Saving with the screen's defaults sends a new timer.
        UserTap.tap(timer.findViewById(R.id.tv_left_right));
        idle();
        assertTrue(timer.isFinishing());
        // One row after the robot's reply.
        assertEquals(1, list.getAdapter().getItemCount());

        // the timer, opened from the list and saved as it is
        UserTap.tap((View) row(list, 0).findViewById(R.id.item_timer_time).getParent());
        // next builds the screen that the list started, and save is tapped at once, sending the
        // timer unchanged.
        UserTap.tap(next(timers, M7TimerSettingActivity.class).findViewById(R.id.tv_left_right));
        // Lets the robot's reply refresh the list before the row is opened again.
        idle();
        // opened again, it holds the water level that the robot keeps for it
        UserTap.tap((View) row(list, 0).findViewById(R.id.item_timer_time).getParent());
        // The list passes the timer to the screen as a JSON array string under
        // "timerClearEntityJSON".
        String kept = started(timers, M7TimerSettingActivity.class).getStringExtra("timerClearEntityJSON");
        // fastjson parses the array into maps; the first timer's waterPump is 1, so save kept the
        // robot's water level.
        assertEquals(1, JSON.parseArray(kept, Map.class).get(0).get("waterPump"));
    }

    /** Picks the wheel's entry in the name dialog that the tap opened. */
    private static void pickName(View button, int entry) {
        // The button opens a dialog with a wheel of names.
        UserTap.tap(button);
        Dialog names = ShadowDialog.getLatestDialog();
        ((WheelView<?>) names.findViewById(R.id.wheel_view)).setSelection(entry);
        // tv_sure confirms the name and creates the area on the map.
        UserTap.tap(names.findViewById(R.id.tv_sure));
        idle();
    }

    /** Draws a zone in the settings hub's zone editor and saves it; returns the zone's name. */
    private static String m7NewZone(M7MainActivity panel) {
        // The zone editor opens from the hub row named t0_a_00_33.
        M7SetAreaActivity zones = m7Setting(panel, R.string.lib_lds_sweeper_t0_a_00_33, M7SetAreaActivity.class);
        LdsMapRenderView map = zones.findViewById(R.id.mapView);
        // the map comes from the cloud's file server, then the robot's zones
        idleUntil(() -> map.getOperate() == LdsMapRenderView.TypeOperate.CUSTOMIZEAREA);
        // getAraeList, named as it stands, holds the drawn zones; the robot starts with none.
        assertEquals(0, map.getAraeList().size());
        // Entry 1 of the name wheel names the new zone.
        pickName(zones.findViewById(R.id.bt_add_area), 1);
        // The name is read from the map, as the wheel's text is not known here.
        String name = map.getAraeList().get(0).getRoomName();
        // Saving sends the zone and closes the editor.
        UserTap.tap(zones.findViewById(R.id.tv_left_right));
        idle();
        // The editor finishes only once the zone was sent.
        assertTrue(zones.isFinishing());
        return name;
    }

    @Test
    public void m7ZoneIsDrawnAndKeptByTheRobot() {
        M7MainActivity panel = m7();
        // Draws and saves one zone through the hub's editor.
        String name = m7NewZone(panel);

        // A new editor reads the zones back from the robot.
        M7SetAreaActivity zones = m7Setting(panel, R.string.lib_lds_sweeper_t0_a_00_33, M7SetAreaActivity.class);
        LdsMapRenderView again = zones.findViewById(R.id.mapView);
        // CUSTOMIZEAREA shows the editor has the map and the robot's zones.
        idleUntil(() -> again.getOperate() == LdsMapRenderView.TypeOperate.CUSTOMIZEAREA);
        assertEquals(1, again.getAraeList().size());
        // The zone keeps the name picked from the wheel.
        assertEquals(name, again.getAraeList().get(0).getRoomName());
    }

    @Test
    public void m7SavedZoneIsCleanedFromTheAreaCleanMenuAndPaused() {
        M7MainActivity panel = m7();
        // A saved zone is needed so the zones kind of area clean has something to offer.
        m7NewZone(panel);
        // the zones kind of area clean offers the robot's zones on the panel's map
        m7AreaClean(panel, R.id.tv_manual);
        LdsMapRenderView map = panel.findViewById(R.id.mapView);
        // SELECTCUSTOMIZEAREA means the panel's map is ready for a zone to be tapped.
        idleUntil(() -> map.getOperate() == LdsMapRenderView.TypeOperate.SELECTCUSTOMIZEAREA);
        // the zone is drawn on screen before the user taps its middle (the map is not moved or scaled)
        map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
        // Draws the map into a bitmap so that the zone's path has screen coordinates before it is
        // hit-tested.
        RectF zone = new RectF();
        // computeBounds with exact=true gives the path's bounding box; its middle lies inside the
        // drawn rectangle.
        map.getAraeList().get(0).getPath().computeBounds(zone, true);
        // touch presses and lifts at the same point, a tap on the zone.
        touch(map, zone.centerX(), zone.centerY(), zone.centerX(), zone.centerY());
        // tv_goclear starts the clean of the selected zone.
        UserTap.tap(panel.findViewById(R.id.tv_goclear));
        idle();
        TextView state = panel.findViewById(R.id.tv_act_clear_state);
        // t0_a_00_39 is the state text of a zone clean.
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t0_a_00_39), state.getText().toString());
        // the bar's clean button pauses the zone clean
        UserTap.tap(row(panel.findViewById(R.id.recycl), 1));
        // The second bar button (row 1) is the clean button; during a zone clean it pauses.
        idle();
        // t0_a_01_38 is the paused state text.
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t0_a_01_38), state.getText().toString());
    }

    /** Opens the A900 map menu's screen under the given entry. */
    private static <T extends Activity> T a900Map(A900MainActivity panel, int entry, Class<T> cls) {
        // ll_map_set opens the map menu dialog.
        UserTap.tap(panel.findViewById(R.id.ll_map_set));
        // entry picks the menu row, such as restricted area or partition manager.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(entry));
        // The map menu's row started the screen from the panel.
        T next = Robolectric.buildActivity(cls, started(panel, cls)).setup().get();
        // Lets the screen start fetching its map.
        idle();
        return next;
    }

    @Test
    public void a900NoGoZoneAndWallAreKeptByTheRobot() {
        A900MainActivity panel = a900();
        // The no-go editor opens from the map menu's restricted area row.
        A900SettingRestrictedAreaActivity edit = a900Map(panel, R.id.ll_restricted_area, A900SettingRestrictedAreaActivity.class);
        A900MapRenderView map = edit.findViewById(R.id.mapView);
        // The save icon is in the title bar; its drawable is set once the screen is ready to save.
        ImageView save = ((Titlebar) edit.findViewById(R.id.title_bar)).getImgRightIocn();
        // Waits for both the rooms and the save icon, since tapping save before it has a drawable
        // does not save.
        idleUntil(() -> map.getAutoAreaCount() > 0 && save.getDrawable() != null);
        // Entry 0 of the name wheel adds a no-go zone.
        pickName(edit.findViewById(R.id.ll_created_arae), 0);
        // ll_created_area_line adds a no-go wall.
        UserTap.tap(edit.findViewById(R.id.ll_created_area_line));
        idle();
        // getAllArea holds both the zone and the wall.
        assertEquals(2, map.getAllArea().size());
        // Saving sends both and closes the editor.
        UserTap.tap(save);
        idle();
        assertTrue(edit.isFinishing());

        // A new editor reads the areas back from the robot.
        edit = a900Map(panel, R.id.ll_restricted_area, A900SettingRestrictedAreaActivity.class);
        A900MapRenderView again = edit.findViewById(R.id.mapView);
        // Waits until the robot's areas arrive.
        idleUntil(() -> again.getAllArea().size() > 0);
        List<String> kinds = new ArrayList<>();
        for (AreaTransferData area : again.getAllArea()) {
            // Each area reads as active value and app model, such as "forbid default".
            kinds.add(area.getActive() + " " + area.getAppModel());
        }
        // The zone comes first as "forbid default" and the wall second as "forbid line", in the
        // order the robot keeps them.
        assertEquals(Arrays.asList("forbid default", "forbid line"), kinds);
    }

    @Test
    public void a900NoGoZoneKeepsFourCornersWhenItsMinusIsTappedAgain() {
        A900SettingRestrictedAreaActivity edit = a900Map(a900(), R.id.ll_restricted_area, A900SettingRestrictedAreaActivity.class);
        A900MapRenderView map = edit.findViewById(R.id.mapView);
        ImageView save = ((Titlebar) edit.findViewById(R.id.title_bar)).getImgRightIocn();
        // Same readiness wait as the no-go test above.
        idleUntil(() -> map.getAutoAreaCount() > 0 && save.getDrawable() != null);
        // Entry 0 adds a five-cornered no-go zone, selected on the map.
        pickName(edit.findViewById(R.id.ll_created_arae), 0);
        // the new five-cornered zone's minus button sits on its third corner: the first tap takes
        // a corner off, the second finds the zone at its least
        for (int i = 0; i < 2; i++) {
            // The third point (index 2) is where the minus button sits; it is read anew each time,
            // as the first tap moves the corners.
            Float[] minus = map.getSelectedArea().getPoints().get(2).mPoint;
            // stroke presses and lifts on the minus button.
            stroke(map, minus[0], minus[1], minus[0], minus[1]);
        }
        // Four corners remain: the first tap took one off, and the second did nothing, as four is
        // the least.
        assertEquals(4, map.getSelectedArea().getPoints().size());
    }

    @Test
    public void a900RoomsAreMergedSplitAndRenamedOnTheMap() {
        // The partition manager opens from the map menu's row.
        A900PartitionManagerActivity rooms = a900Map(a900(), R.id.ll_partition_manager, A900PartitionManagerActivity.class);
        A900MapRenderView map = rooms.findViewById(R.id.mapView);
        View edit = rooms.findViewById(R.id.ll_map_edit);
        // Two rooms and the visible edit bar mean the screen has both its map and rooms.
        idleUntil(() -> map.getAutoAreaCount() == 2 && edit.getVisibility() == View.VISIBLE);
        // the map is taken off the screen and put back, and still takes touches
        ViewGroup parent = (ViewGroup) map.getParent();
        // The index is kept so the map returns to the same place among its siblings.
        int at = parent.indexOfChild(map);
        // Removing and adding again runs detach and attach, which the map must survive and still
        // take touches.
        parent.removeViewAt(at);
        parent.addView(map, at);
        // Lets the view be laid out again after attach.
        idle();
        // room 1 lies left of the door wall, room 2 right of it
        float w = map.getWidth(), h = map.getHeight();
        // ll_merge enters merge mode, where taps pick rooms.
        UserTap.tap(rooms.findViewById(R.id.ll_merge));
        // 30 % across the middle lies in room 1, 70 % in room 2.
        touch(map, w * 0.3f, h * 0.5f, w * 0.3f, h * 0.5f);
        touch(map, w * 0.7f, h * 0.5f, w * 0.7f, h * 0.5f);
        idle();
        // Confirming sends the merge to the robot.
        UserTap.tap(rooms.findViewById(R.id.ll_sure_merge));
        // One room comes back once the robot's merged map arrives.
        idleUntil(() -> map.getAutoAreaCount() == 1);
        assertEquals(1, map.getAutoAreaCount());
        // Lets the merged map settle before leaving merge mode.
        idle();

        // the house is cut in two again with a line across it
        UserTap.tap(rooms.findViewById(R.id.ll_merge_back));
        // ll_merge_back leaves merge mode; split needs its own mode.
        idle();
        // ll_split enters split mode.
        UserTap.tap(rooms.findViewById(R.id.ll_split));
        idle();
        // Picks the merged room at 30 % across.
        touch(map, w * 0.3f, h * 0.5f, w * 0.3f, h * 0.5f);
        // A stroke down the map at 20 % across, from 5 % to 95 % of the height, draws the cutting
        // line.
        touch(map, w * 0.2f, h * 0.05f, w * 0.2f, h * 0.95f);
        // Confirming sends the split.
        UserTap.tap(rooms.findViewById(R.id.ll_sure_split));
        // Two rooms again once the split map arrives.
        idleUntil(() -> map.getAutoAreaCount() == 2);
        assertEquals(2, map.getAutoAreaCount());
        idle();

        // a room is renamed in the editor and the robot keeps the name
        UserTap.tap(rooms.findViewById(R.id.ll_split_back));
        // ll_split_back leaves split mode.
        idle();
        // The edit bar enters rename mode.
        UserTap.tap(edit);
        idle();
        // A tap at the map's middle picks a room and opens the name dialog.
        touch(map, w * 0.5f, h * 0.5f, w * 0.5f, h * 0.5f);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_tagName)).setText("Kitchen");
        // bt_confirm sets the name on the map.
        UserTap.tap(name.findViewById(R.id.bt_confirm));
        idle();
        // ll_sure_edit sends the names to the robot.
        UserTap.tap(rooms.findViewById(R.id.ll_sure_edit));
        idle();
        // the robot took both and the rooms were read back from it
        assertEquals(View.VISIBLE, edit.getVisibility());
        // The names are read back into a list so the failure message shows every room's name.
        List<String> names = new ArrayList<>();
        for (AutoAreaBean room : map.getAutoAreaModel()) {
            names.add(room.getName());
        }
        // The assertion's message is the full name list.
        assertTrue(names.toString(), names.contains("Kitchen"));
    }

    @Test
    public void a900ZoneEditorOpensWhenTheRobotHasNoZoneAndNamesItAsTyped() {
        // The helper draws and names the zone "Kitchen".
        a900NewZone(a900());

        // the robot keeps the zone under its name
        A900SettingAreaActivity again = Robolectric.buildActivity(A900SettingAreaActivity.class).setup().get();
        // A new zone editor is built without an intent and reads the robot's zones.
        A900MapRenderView kept = again.findViewById(R.id.mapView);
        // Waits for the robot's zones to arrive.
        idleUntil(() -> kept.getAraeList().size() > 0);
        // The zone keeps the typed name.
        assertEquals("Kitchen", kept.getAraeList().get(0).getRoomName());
    }

    /** The zone tab of a robot with no zone offers the zone editor, where a zone is drawn, named "Kitchen" and saved. */
    private static A900SettingAreaActivity a900NewZone(A900MainActivity panel) {
        // tv_area is the zone tab; with no zone the panel offers the editor.
        UserTap.tap(panel.findViewById(R.id.tv_area));
        idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer's title is t3_a_01_07.
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t3_a_01_07), ((TextView) offer.findViewById(R.id.title)).getText().toString());
        // Confirming starts the zone editor from the panel.
        UserTap.tap(offer.findViewById(R.id.bt_confirm));
        A900SettingAreaActivity zones = Robolectric.buildActivity(A900SettingAreaActivity.class, started(panel, A900SettingAreaActivity.class)).setup().get();
        A900MapRenderView map = zones.findViewById(R.id.mapView);
        ImageView save = ((Titlebar) zones.findViewById(R.id.title_bar)).getImgRightIocn();
        // Waits for the rooms and the save icon, as in the no-go editor.
        idleUntil(() -> map.getAutoAreaCount() > 0 && save.getDrawable() != null);
        // One more idle lets the map settle before a zone is added.
        idle();
        // typeName, from LdsPanels, adds the zone and types its name.
        typeName(zones.findViewById(R.id.ll_created_arae), "Kitchen");
        // Saving sends the zone.
        UserTap.tap(save);
        idle();
        assertTrue(zones.isFinishing());
        // The finished editor is returned so the caller can pass its result back to the panel.
        return zones;
    }

    @Test
    public void a900SavedZoneIsCleanedFromTheZoneTabAndPaused() {
        A900MainActivity panel = a900();
        // Makes and saves the zone from the panel's zone tab.
        A900SettingAreaActivity zones = a900NewZone(panel);
        // back on the zone tab, the panel reads the robot's zones again
        shadowOf(panel).receiveResult(zones.getIntent(), shadowOf(zones).getResultCode(), shadowOf(zones).getResultIntent());
        // The panel's map fills its zone list from the robot.
        A900MapRenderView map = panel.findViewById(R.id.mapView);
        // Exactly one zone arrives.
        idleUntil(() -> map.getAraeList().size() == 1);
        // tapZone, from LdsPanels, taps the zone on the map.
        tapZone(map);
        View start = panel.findViewById(R.id.ll_start_clean);
        // On the zone tab the start button starts the selected zone's clean.
        UserTap.tap(start);
        idle();
        TextView state = panel.findViewById(R.id.tv_act_clear_state);
        // t3_a_01_64 is the zone clean state.
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t3_a_01_64), state.getText().toString());
        // the zone tab's button pauses the zone clean
        UserTap.tap(start);
        // The same button pauses the running zone clean.
        idle();
        // t3_a_01_55 is the paused state.
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t3_a_01_55), state.getText().toString());
    }

    @Test
    public void a900AndM7MainScreensShowTheirControlsOnAPhone() throws Exception {
        // picture, from LdsPanels, renders the panel's bar view under the given name.
        picture(a900(), R.id.a900_operate_bar, "a900_main");
        // The M7 bar is its recycl view.
        picture(m7(), R.id.recycl, "m7_main");
    }

    @Test
    public void m7RoomsAreMergedOnTheMap() {
        // The room editor opens from the hub row named t0_a_00_32.
        M7AutoAreaActivity rooms = m7Setting(m7(), R.string.lib_lds_sweeper_t0_a_00_32, M7AutoAreaActivity.class);
        // The editor's map shows the robot's two rooms.
        LdsMapRenderView map = rooms.findViewById(R.id.mapView);
        // every map download that the screen's request started has landed, so none lands after the merged map
        idleUntil(() -> map.getAutoAreaCount() == 2 && !downloading());
        // the map is drawn, and so placed on the view, before it is touched
        idle();
        // Width and height are read after the map was drawn, so the fractions below fall on the
        // rooms.
        float w = map.getWidth(), h = map.getHeight();
        // tv_merge enters merge mode.
        UserTap.tap(rooms.findViewById(R.id.tv_merge));
        idle();
        // 30 % across is room 1.
        touch(map, w * 0.3f, h * 0.5f, w * 0.3f, h * 0.5f);
        // a finger beside the map selects no room
        touch(map, w * 0.02f, h * 0.02f, w * 0.02f, h * 0.02f);
        // 70 % across is room 2.
        touch(map, w * 0.7f, h * 0.5f, w * 0.7f, h * 0.5f);
        // Lets the touches reach the map's selection.
        idle();
        // the fingers fell on the left room (1) and the right room (2) as the map draws them
        assertEquals(Arrays.asList(1, 2), map.getSplitOrMergeAreaId());
        // Confirming sends the merge of rooms 1 and 2.
        UserTap.tap(rooms.findViewById(R.id.tv_commit_merge));
        // One room once the merged map arrives.
        idleUntil(() -> map.getAutoAreaCount() == 1);
        assertEquals(1, map.getAutoAreaCount());
    }

    @Test
    public void m7RoomsResetAfterTheMapRequestTimedOutSendsNothing() {
        // The hub is opened outside the lock; only the room editor's download is held.
        M7SettingActivity settings = tap(m7(), R.id.img_checkInfo, M7SettingActivity.class);
        // The row's tap starts the room editor, built below.
        UserTap.tap(m7Row(settings, R.string.lib_lds_sweeper_t0_a_00_32));
        M7AutoAreaActivity rooms;
        // the cloud's file server answers under the cloud's lock: holding it keeps the map's
        // download waiting until the screen's 15 s wait for it has run out
        synchronized (TuyaSweeper.getInstance()) {
            // Built while the lock is held, so the map download blocks.
            rooms = Robolectric.buildActivity(M7AutoAreaActivity.class, started(settings, M7AutoAreaActivity.class)).setup().get();
            // 16 s of looper time passes the screen's 15 s wait.
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.SECONDS);
            idle();
            // tv_reset asks to reset the rooms.
            UserTap.tap(rooms.findViewById(R.id.tv_reset));
            // Confirming the reset with no map.
            UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
            // Lets the reset tap run while the download still waits.
            idle();
        }
        LdsMapRenderView map = rooms.findViewById(R.id.mapView);
        // After the lock is let go the download lands; two rooms still show, so nothing was sent
        // and the rooms stay as they were.
        idleUntil(() -> map.getAutoAreaCount() == 2 && !downloading());
        // The rooms stay two.
        assertEquals(2, map.getAutoAreaCount());
    }

    /** Whether a map download that an M7 panel asked for is still on its thread (HttpsUtils runs each on its own). */
    private static boolean downloading() {
        // getAllStackTraces gives every live thread's stack.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // A prefix match also catches HttpsUtils's nested and anonymous classes, whose
                // names start the same way.
                if (frame.getClassName().startsWith(HttpsUtils.class.getName())) {
                    // One frame is enough: a thread is still inside HttpsUtils.
                    return true;
                }
            }
        }
        // No thread is in HttpsUtils.
        return false;
    }

    /** A user of the app's backend signed in on this phone, as the start chain leaves one. */
    private static void signedIn() throws Exception {
        // The backend is started and its URL set as a system property, which the app reads as
        // backend.url.
        System.setProperty("backend.url", BackendServer.start().getBaseUrl());
        // nanoTime gives each run a new user name, so register never hits an existing user.
        String user = "lds" + System.nanoTime() + "@example.com";
        // Asks the backend to send a captcha for registration (type "1").
        post("/api/v1/user/captcha", "{\"username\":\"" + user + "\",\"type\":\"1\"}");
        // The account JSON is left open so register can add the captcha and login can close it.
        String account = "{\"username\":\"" + user + "\",\"password\":\"abc12345\"";
        // The captcha is read from the backend's account store rather than mail.
        post("/api/v1/user/register", account + ",\"captcha\":\"" + BackendServer.get().getAccounts().getSentCode(user) + "\"}");
        // The regex takes the token field's value from the login reply; if no token field is
        // present the whole body is stored unchanged.
        SPStaticUtils.put("token", post("/api/v1/user/login", account + "}").replaceAll(".*\"token\":\"([^\"]+)\".*", "$1"));
        // The uid is read from the backend, as the app expects both token and uid stored.
        SPStaticUtils.put("uid", BackendServer.get().getAccounts().find(user).uid);
    }

    private static String post(String path, String json) throws Exception {
        // path.substring(1) drops the path's leading "/", so the URL has one slash only when the
        // base URL ends with one.
        Request request = new Request.Builder().url(BackendServer.get().getBaseUrl() + path.substring(1))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // try-with-resources closes the response and its body.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // string() reads the whole body.
            return response.body().string();
        }
    }

    @Test
    public void a900EventLogShowsTheAdminItsUnreadFaults() throws Exception {
        // The event log needs a signed-in user.
        signedIn();
        panels.addRobot("a900");
        // The fault's fields are the ones the event log reads.
        JsonObject fault = new JsonObject();
        fault.addProperty("excCode", "E2");
        fault.addProperty("excName", "Brush stuck");
        fault.addProperty("modelName", "A900");
        fault.addProperty("excCodeName", "brush");
        // excLevel 1 is the fault's level.
        fault.addProperty("excLevel", 1);
        fault.addProperty("time", "2026-12-14 10:00:00");
        JsonArray solutions = new JsonArray();
        // solType is an array of solution codes.
        solutions.add(1);
        fault.add("solType", solutions);
        // The fault is stored under the device's uuid, which the panel asks for.
        BackendServer.get().addTrigLog(panels.device.getUuid(), fault);
        // The panel is built after the fault is added, so its first request finds it.
        A900MainActivity panel = Robolectric.buildActivity(A900MainActivity.class, panels.open(CheckDevice.LIB_LDS_SWEEPER_U0_T5)).setup().get();
        TextView unread = panel.findViewById(R.id.tv_trig_log_not_read_num);
        // The unread badge shows once the log request is answered.
        idleUntil(() -> unread.getVisibility() == View.VISIBLE);
        // One unread fault.
        assertEquals("1", unread.getText().toString());

        // The event log opens from the trig_log button.
        tap(panel, R.id.trig_log, TrigLogActivity.class);
    }

    @Test
    public void a900AndM7HomeCardsStartAndPause() {
        // Each pair holds the robot key and its device type.
        for (String[] robot : new String[][]{{"a900", CheckDevice.LIB_LDS_SWEEPER_U0_T5}, {"m7", CheckDevice.LIB_LDS_SWEEPER_U0_T1}}) {
            panels.addRobot(robot[0]);
            List<String> states = new ArrayList<>();
            // homeCard records each state the card reports.
            DeviceCtrlInterface card = panels.homeCard(robot[1], states);
            // autoWork starts the robot from the card.
            card.autoWork();
            idle();
            // The message names the robot; the last state is "work_type_working".
            assertEquals(robot[0], "work_type_working", states.get(states.size() - 1));
            // A second autoWork pauses.
            card.autoWork();
            idle();
            // The last state is "work_type_pause".
            assertEquals(robot[0], "work_type_pause", states.get(states.size() - 1));
        }
    }

    @Test
    public void a900AreaUnitChangesTheCleanedArea() {
        panels.addRobot("a900");
        // The controller is kept for pause and resume below.
        ActivityController<A900MainActivity> controller = Robolectric.buildActivity(A900MainActivity.class, panels.open(CheckDevice.LIB_LDS_SWEEPER_U0_T5)).setup();
        A900MainActivity panel = controller.get();
        TextView area = panel.findViewById(R.id.tv_act_clear_clean_area);
        // Same charging wait as a900.
        idleUntil(() -> panel.getString(R.string.lib_lds_sweeper_t3_a_01_50).contentEquals(((TextView) panel.findViewById(R.id.tv_act_clear_state)).getText()));
        // a whole run of the house's 8 m2
        UserTap.tap(panel.findViewById(R.id.ll_start_clean));
        // A whole run of the 8 m² house.
        idle();
        // ll_recharge sends the robot home and ends the run.
        UserTap.tap(panel.findViewById(R.id.ll_recharge));
        idle();
        // The cleaned area shows in m².
        assertEquals("8", area.getText().toString());

        // The area unit screen opens from the hub.
        A900AreaUnitActivity units = a900Setting(panel, R.id.rl_area_unit, A900AreaUnitActivity.class);
        // rl_unit_type_2 picks square feet.
        UserTap.tap(units.findViewById(R.id.rl_unit_type_2));
        assertTrue(units.findViewById(R.id.rl_unit_type_2).isSelected());
        // Pause and resume make the panel read the unit again.
        controller.pause().resume();
        // The unit text is now ft².
        assertEquals("ft²", ((TextView) panel.findViewById(R.id.tv_clean_area_unit)).getText().toString());
        // 8 m² × 10.7639 is 86.11 ft², shown as "86".
        assertEquals("86", area.getText().toString());
    }

    @Test
    public void a900VoicePackageIsDownloadedAndApplied() {
        // the cloud's one package (offered again under its id, as other tests offer it)
        SweeperFileListInfoBean offered = new SweeperFileListInfoBean();
        // Id 12 is the package's id.
        offered.setId(12);
        offered.setName("English_12-3");
        // offer makes this the package the cloud lists.
        TuyaSweeperFileDownload.offer(offered);
        // The voice screen lists the cloud's packages.
        A900SettingVoiceActivity voice = a900Setting(a900(), R.id.rl_voice, A900SettingVoiceActivity.class);
        RecyclerView packages = voice.findViewById(R.id.rv);
        View row = null;
        // Finds the row whose name reads "English"; with several, the last match wins.
        for (int i = 0; i < packages.getAdapter().getItemCount(); i++) {
            if ("English".contentEquals(((TextView) row(packages, i).findViewById(R.id.tv_0)).getText())) {
                // sel_0 is the row's choose button.
                row = row(packages, i).findViewById(R.id.sel_0);
            }
        }
        // The row stays null if no row reads "English", and this line then throws.
        assertFalse(row.isSelected());

        // Tapping downloads and applies the package.
        UserTap.tap(row);
        idle();
        // Selected once the package was applied.
        assertTrue(row.isSelected());
    }

    @Test
    public void m7CleaningRecordDetailDrawsTheRunsMap() {
        M7MainActivity panel = m7();
        RecyclerView bar = panel.findViewById(R.id.recycl);
        // two whole runs: the robot files a record each time it heads home
        for (int run = 0; run < 2; run++) {
            // Row 1 is the clean button; row 0 sends the robot home, which files a record.
            UserTap.tap(row(bar, 1));
            idle();
            UserTap.tap(row(bar, 0));
            idle();
        }
        // The record list opens from the hub row named t0_a_01_79.
        M7CleanRecordActivity records = m7Setting(panel, R.string.lib_lds_sweeper_t0_a_01_79, M7CleanRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.tv_act_clear_record);
        // Waits for the records.
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // the robot's totals over both runs
        assertEquals("16", ((TextView) records.findViewById(R.id.m7_clean_area)).getText().toString());
        // Two runs, two times; the area total is 16 = 2 × 8 m².
        assertEquals("2", ((TextView) records.findViewById(R.id.m7_clean_times)).getText().toString());
        // Lets the list finish its layout before a row is tapped.
        idle();
        // the row sits in the list's swipe-menu frame
        UserTap.tap(((View) row(list, 0).findViewById(R.id.item_clear_time).getParent()));
        // Built inside the lock below.
        M7CleanRecordDetailActivity detail;
        // the cloud's file server answers under the cloud's lock: holding it keeps the record's
        // download waiting until the screen is laid out, as a phone lays it out long before
        synchronized (TuyaSweeper.getInstance()) {
            // Built while the lock holds the download.
            detail = Robolectric.buildActivity(M7CleanRecordDetailActivity.class, started(records, M7CleanRecordDetailActivity.class)).setup().get();
            // Lets the screen lay out before the download lands.
            idle();
        }
        // The record's area.
        TextView area = detail.findViewById(R.id.clean_area);
        // Waits for the download to land after the lock was let go.
        idleUntil(() -> "8".contentEquals(area.getText()));
        // One run cleaned 8 m².
        assertEquals("8", area.getText().toString());
        // the house's two rooms are drawn
        assertEquals(2, ((LdsMapRenderView) detail.findViewById(R.id.mapDrawView)).getAutoAreaCount());
        // delete all, confirmed, empties the records
        UserTap.tap(records.findViewById(R.id.m7_clean_delete_all));
        // Confirming delete all.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
        // Waits for the empty list.
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        // No records left.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** A new timer whose cleaning mode is its third choice, which limits it to rooms picked on the map. */
    private A900TimerSettingActivity a900RoomTimer(A900TimerClearActivity timers) {
        // The title bar's right icon adds a timer.
        UserTap.tap(((Titlebar) timers.findViewById(R.id.title_bar)).getImgRightIocn());
        // The timer screen's intent comes from the list.
        A900TimerSettingActivity timer = Robolectric.buildActivity(A900TimerSettingActivity.class, started(timers, A900TimerSettingActivity.class)).setup().get();
        idle();
        // add_mode_view opens the mode choice dialog.
        UserTap.tap(timer.findViewById(R.id.add_mode_view));
        // sel_2 is the third mode, rooms picked on the map.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sel_2));
        return timer;
    }

    @Test
    public void a900TimerCleansOnlyTheChosenRoom() {
        A900TimerClearActivity timers = a900Setting(a900(), R.id.ll_appointment, A900TimerClearActivity.class);
        A900TimerSettingActivity timer = a900RoomTimer(timers);
        // The room mode started the room pick screen from the timer screen.
        Intent pick = started(timer, A900TimerAreaCleanActivity.class);
        // Built with the timer screen's intent.
        A900TimerAreaCleanActivity rooms = Robolectric.buildActivity(A900TimerAreaCleanActivity.class, pick).setup().get();
        A900MapRenderView map = rooms.findViewById(R.id.mapView);
        // the map, then the robot's rooms to pick from
        idleUntil(() -> map.getAutoAreaCount() == 2 && map.getOperate() == A900MapRenderView.TypeOperate.SELECTAREA);
        // Lets the map settle.
        idle();
        // room 1 lies left of the door wall
        touch(map, map.getWidth() * 0.3f, map.getHeight() * 0.5f, map.getWidth() * 0.3f, map.getHeight() * 0.5f);
        // img_left_icon goes back, closing with the chosen room.
        UserTap.tap(rooms.findViewById(R.id.img_left_icon));
        // The pick screen finished.
        assertTrue(rooms.isFinishing());
        // The pick result is handed to the timer screen.
        shadowOf(timer).receiveResult(pick, Activity.RESULT_OK, shadowOf(rooms).getResultIntent());
        // Lets the timer screen show the room.
        idle();

        // Saving sends the timer with its room.
        UserTap.tap(timer.findViewById(R.id.tv_left_right));
        idle();
        // The timer screen finished.
        assertTrue(timer.isFinishing());
        RecyclerView list = timers.findViewById(R.id.tv_act_clear_timer);
        // The row's area name reads the label and the room name.
        TextView area = row(list, 0).findViewById(R.id.item_timer_area_name);
        // t3_a_02_66 followed by " Room 1".
        assertEquals(timer.getString(R.string.lib_lds_sweeper_t3_a_02_66) + " Room 1", area.getText().toString());
    }

    @Test
    public void a900TimerRoomsShowWhenTheRobotRepeatsTheRoomReplyThatCameBeforeTheMap() {
        // A new room timer on the A900.
        A900TimerSettingActivity timer = a900RoomTimer(a900Setting(a900(), R.id.ll_appointment, A900TimerClearActivity.class));
        // the robot's room reply comes before the map, and the robot answers the screen's request
        // with the same reply, word for word
        byte[] ask = "{\"infoType\":21004,\"data\":{}}".getBytes(StandardCharsets.UTF_8);
        // robot.answer gives the reply for the rooms request sent as hex on data point 102;
        // BigInteger drops leading zero digits, and the first byte '{' (0x7b) has none.
        String rooms = panels.robot.answer(new HashMap<>(), Map.of("102", new BigInteger(1, ask).toString(16)));
        // The rooms reply is reported before the map.
        CloudState.get().reportDps(panels.device.getDevId(), rooms);
        // Every publish for the product gets the same rooms reply.
        CloudState.get().setBehaviour(panels.device.getProductId(), (current, published) -> rooms);
        // The room pick screen.
        A900TimerAreaCleanActivity pick = Robolectric.buildActivity(A900TimerAreaCleanActivity.class, started(timer, A900TimerAreaCleanActivity.class)).setup().get();
        A900MapRenderView map = pick.findViewById(R.id.mapView);
        // Two rooms once the map arrives.
        idleUntil(() -> map.getAutoAreaCount() == 2);
        // Lets the map settle.
        idle();
        // The map is in SELECTAREA, ready to pick rooms.
        assertEquals(A900MapRenderView.TypeOperate.SELECTAREA, map.getOperate());
    }

    @Test
    public void m7HubSwitchesMuteLightAndDustCollection() {
        M7SettingActivity settings = tap(m7(), R.id.img_checkInfo, M7SettingActivity.class);
        // The three rows by name.
        int[] names = {R.string.lib_lds_sweeper_t0_a_01_77, R.string.lib_lds_sweeper_t0_a_02_52, R.string.lib_lds_sweeper_t0_a_02_69};
        for (int name : names) {
            // Each row's switch.
            SwitchButton on = m7Row(settings, name).findViewById(R.id.switch_button);
            // Each starts off.
            assertFalse(on.isChecked());
            // toggle flips and sends.
            on.toggle();
            // Lets the robot answer.
            idle();
        }
        // Data point 141 is true.
        assertEquals(true, panels.device.getDps().get("141"));
        // Data point 139 is true.
        assertEquals(true, panels.device.getDps().get("139"));
        // Data point 136 is the string "1".
        assertEquals("1", panels.device.getDps().get("136"));
        // the rows show what the robot reported
        for (int name : names) {
            // Each row's switch shows on.
            assertTrue(((SwitchButton) m7Row(settings, name).findViewById(R.id.switch_button)).isChecked());
        }
    }
}
