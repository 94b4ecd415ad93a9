/*
 * Drives the laser sweeper panels through a user's taps and checks two results: the state text
 * each panel shows, and the data points the robot ends up holding in device.getDps(). Each test
 * follows the same order. The rig's setUp gives a fresh cloud, addRobot attaches a robot of one
 * model, open returns the intent DeviceOpenUtil started, and the panel is built from that intent.
 * Then each tap is followed by idle or idleUntil before asserting. recordArea walks from a panel's
 * settings to a record's detail and leaves the records screen in the records field, so a test can
 * read its totals afterwards.
 */
package com.ps.lib_lds_sweeper;

import com.app.robot.UserTap;
import static com.ps.lib_lds_sweeper.LdsPanels.idle;
import static com.ps.lib_lds_sweeper.LdsPanels.idleUntil;
import static com.ps.lib_lds_sweeper.LdsPanels.row;
import static com.ps.lib_lds_sweeper.LdsPanels.started;
import static com.ps.lib_lds_sweeper.LdsPanels.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;
import com.ps.app.main.lib.utils.DeviceCtrlInterface;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.lib_lds_sweeper.a900.activity.A900CleanRecordActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900CleanRecordDetailActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900MainActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900SettingActivity;
import com.ps.lib_lds_sweeper.m7.activity.M7CleanRecordActivity;
import com.ps.lib_lds_sweeper.m7.activity.M7MainActivity;
import com.ps.lib_lds_sweeper.m7.activity.M7SettingActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100AreaUnitActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100CleanRecordActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100CleanRecordDetailActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100ControlModeActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100MainActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingVoiceActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The laser sweeper panels as the device list opens them: the module's provider has registered
 * its CheckDevice, DeviceOpenUtil opens the panel, and a tap publishes a data point that the
 * device stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
public class LdsPanelTest {
    /**
     * Holds the cloud account, home and robot for one test; JUnit makes a new test instance, and
     * so a new rig, for every test method.
     */
    private final LdsPanels rig = new LdsPanels();
    /**
     * Copied from the rig by addRobot; its data points change as the panel's taps are answered,
     * which is what the remote, suction, voice and home card tests read.
     */
    private DeviceBean device;
    /** The records screen recordArea went through. */
    private Activity records;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts signed in with an empty home; addRobot must
        // come after it.
        rig.setUp();
    }

    private void addRobot(String model) {
        // rig.device is only set here, so open and homeCard need this call first.
        rig.addRobot(model);
        device = rig.device;
    }

    /**
     * From the panel's settings to its cleaning records, then the first record's detail; returns
     * the area the detail shows once its record map has loaded.
     */
    private String recordArea(Activity panel, Class<? extends Activity> settingsClass,
                                     Class<? extends Activity> recordsClass, Class<? extends Activity> detailClass) {
        // The tap only queues the settings intent; started takes it off the queue and checks its
        // class, so the tap and the build must stay in this order.
        UserTap.tap(panel.findViewById(R.id.device_set));
        Activity settings = Robolectric.buildActivity(settingsClass, started(panel, settingsClass)).setup().get();
        idle();
        UserTap.tap(settings.findViewById(R.id.rl_clean_record));
        records = Robolectric.buildActivity(recordsClass, started(settings, recordsClass)).setup().get();
        RecyclerView list = records.findViewById(R.id.tv_act_clear_record);
        // newest first (the sweeper storage stand-in keeps earlier tests' records of the same device id)
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);

        idle();
        // the row's own view, inside the swipe-menu frame
        UserTap.tap(((View) row(list, 0).findViewById(R.id.item_clear_time).getParent()));
        Activity detail = Robolectric.buildActivity(detailClass, started(records, detailClass)).setup().get();
        TextView area = detail.findViewById(R.id.clean_area);
        // the record file is fetched from the cloud's file server; until then the layout's text stands
        idleUntil(() -> area.getText().toString().matches("\\d+"));
        return area.getText().toString();
    }

    private Intent open(String tag) {
        return rig.open(tag);
    }

    @Test
    public void v100StartAndRechargeAreAnsweredByTheRobot() throws InterruptedException {
        addRobot("v100");
        // The tag picks the CheckDevice the provider registered; the next assert shows this tag
        // leads to the V100 panel.
        Intent intent = open(CheckDevice.LIB_LDS_SWEEPER_U0_T4);
        assertEquals(V100MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<V100MainActivity> controller = Robolectric.buildActivity(V100MainActivity.class, intent).setup();
        V100MainActivity activity = controller.get();
        idle();
        // the map the robot stored comes over P2P and is parsed into its two rooms
        A900MapRenderView map = activity.findViewById(R.id.mapView);
        // Loading runs in the background, so one idle is not enough to wait for the rooms to be
        // parsed.
        idleUntil(() -> map.getAutoAreaCount() > 0);
        assertEquals(2, map.getAutoAreaCount());
        TextView state = activity.findViewById(R.id.tv_act_clear_state);
        // State before any tap, as the robot reports it on its dock.
        assertEquals(activity.getString(R.string.lib_lds_sweeper_t4_a_01_16), state.getText().toString());

        // whole-house cleaning goes out as a 30000 batch on point 127; the robot starts
        UserTap.tap(activity.findViewById(R.id.ll_start_clean));
        idle();
        // The state text changes only once the robot's answer comes back through the looper, hence
        // the idle before asserting.
        assertEquals(activity.getString(R.string.lib_lds_sweeper_t4_a_01_20), state.getText().toString());

        UserTap.tap(activity.findViewById(R.id.ll_recharge));
        idle();
        assertEquals(activity.getString(R.string.lib_lds_sweeper_t4_a_01_14), state.getText().toString());
    }

    @Test
    public void a900StartIsAnsweredInStatePackets() throws InterruptedException {
        addRobot("a900");
        Intent intent = open(CheckDevice.LIB_LDS_SWEEPER_U0_T5);
        assertEquals(A900MainActivity.class.getName(), intent.getComponent().getClassName());
        A900MainActivity activity = Robolectric.buildActivity(A900MainActivity.class, intent).setup().get();
        // the map file is fetched from the cloud's file server, then the panel asks for the state
        TextView state = activity.findViewById(R.id.tv_act_clear_state);
        String charging = activity.getString(R.string.lib_lds_sweeper_t3_a_01_50);
        // The panel's first state arrives only after the map fetch, so this waits on the text
        // rather than on a fixed idle.
        idleUntil(() -> charging.contentEquals(state.getText()));
        assertEquals(charging, state.getText().toString());

        UserTap.tap(activity.findViewById(R.id.ll_start_clean));
        idle();
        assertEquals(activity.getString(R.string.lib_lds_sweeper_t3_a_01_62), state.getText().toString());
    }

    @Test
    public void m7StartIsAnsweredByTheRobot() throws InterruptedException {
        addRobot("m7");
        Intent intent = open(CheckDevice.LIB_LDS_SWEEPER_U0_T1);
        assertEquals(M7MainActivity.class.getName(), intent.getComponent().getClassName());
        M7MainActivity activity = Robolectric.buildActivity(M7MainActivity.class, intent).setup().get();
        idle();
        TextView state = activity.findViewById(R.id.tv_act_clear_state);
        assertEquals(activity.getString(R.string.lib_lds_sweeper_t0_a_00_07), state.getText().toString());

        // the operate bar's second button starts whole-house cleaning from the dock (point 104)
        RecyclerView bar = activity.findViewById(R.id.recycl);
        // row scrolls the bar so the button's view holder exists before it is tapped.
        UserTap.tap(row(bar, 1));
        idle();
        assertEquals(activity.getString(R.string.lib_lds_sweeper_t0_a_00_10), state.getText().toString());
    }

    @Test
    public void v100CleaningRecordShowsTheRunOnItsMap() throws InterruptedException {
        addRobot("v100");
        V100MainActivity panel = Robolectric.buildActivity(V100MainActivity.class, open(CheckDevice.LIB_LDS_SWEEPER_U0_T4)).setup().get();
        idle();
        // a whole run: the robot files its record when it heads home
        UserTap.tap(panel.findViewById(R.id.ll_start_clean));
        idle();
        UserTap.tap(panel.findViewById(R.id.ll_recharge));
        idle();

        // One whole-house run is filed with an area of 8.
        assertEquals("8", recordArea(panel, V100SettingActivity.class, V100CleanRecordActivity.class, V100CleanRecordDetailActivity.class));
    }

    @Test
    public void v100RoomTabCleansTheChosenRoomAndPauses() {
        addRobot("v100");
        V100MainActivity panel = Robolectric.buildActivity(V100MainActivity.class, open(CheckDevice.LIB_LDS_SWEEPER_U0_T4)).setup().get();
        A900MapRenderView map = panel.findViewById(R.id.mapView);
        idleUntil(() -> map.getAutoAreaCount() > 0);
        UserTap.tap(panel.findViewById(R.id.tv_smartarea));
        idle();
        // room 1 lies left of the door wall
        touch(map, map.getWidth() * 0.3f, map.getHeight() * 0.5f, map.getWidth() * 0.3f, map.getHeight() * 0.5f);
        View start = panel.findViewById(R.id.ll_start_clean);
        TextView state = panel.findViewById(R.id.tv_act_clear_state);
        // Three taps on the same button: the first starts the room clean, the second pauses it,
        // and the third resumes it, each checked against the state text.
        UserTap.tap(start);
        idle();
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t4_a_01_69), state.getText().toString());
        // the room tab's button pauses the room clean, then resumes it
        UserTap.tap(start);
        idle();
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t4_a_01_22), state.getText().toString());
        UserTap.tap(start);
        idle();
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t4_a_01_69), state.getText().toString());
        UserTap.tap(panel.findViewById(R.id.ll_recharge));
        idle();

        // room 1 is half of the house's 8 m2
        assertEquals("4", recordArea(panel, V100SettingActivity.class, V100CleanRecordActivity.class, V100CleanRecordDetailActivity.class));
    }

    @Test
    public void v100RemoteControlCleansTheSpotAndStops() {
        addRobot("v100");
        V100MainActivity panel = Robolectric.buildActivity(V100MainActivity.class, open(CheckDevice.LIB_LDS_SWEEPER_U0_T4)).setup().get();
        idle();
        UserTap.tap(panel.findViewById(R.id.device_set));
        V100SettingActivity settings = Robolectric.buildActivity(V100SettingActivity.class, started(panel, V100SettingActivity.class)).setup().get();
        idle();
        UserTap.tap(settings.findViewById(R.id.rl_control));
        V100ControlModeActivity control = Robolectric.buildActivity(V100ControlModeActivity.class, started(settings, V100ControlModeActivity.class)).setup().get();
        idle();

        View start = control.findViewById(R.id.iv_start);
        // The start button's selected state follows point 105, which is "curpointing" after the
        // first tap and "pause" after the second.
        UserTap.tap(start);
        idle();
        assertEquals("curpointing", device.getDps().get("105"));
        assertTrue(start.isSelected());

        UserTap.tap(start);
        idle();
        assertEquals("pause", device.getDps().get("105"));
        assertFalse(start.isSelected());

        // a finger held on the pad drives the robot, and lifting it stops the robot
        LdsPanels.pad(control, MotionEvent.ACTION_DOWN);
        assertEquals("left", device.getDps().get("111"));
        LdsPanels.pad(control, MotionEvent.ACTION_UP);
        assertEquals("stop", device.getDps().get("111"));
    }

    @Test
    public void v100SuctionLevelIsSetFromTheDialog() {
        addRobot("v100");
        V100MainActivity panel = Robolectric.buildActivity(V100MainActivity.class, open(CheckDevice.LIB_LDS_SWEEPER_U0_T4)).setup().get();
        idle();
        UserTap.tap(panel.findViewById(R.id.rl_wid_and_water_set));
        // The latest dialog is the one the suction tap just opened; iv_wind3 is not selected
        // before the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View strong = dialog.findViewById(R.id.iv_wind3);
        assertFalse(strong.isSelected());

        UserTap.tap(strong);
        idle();
        // Point 109 carries the level as text, and the view is selected once the robot has
        // answered.
        assertEquals("strong", device.getDps().get("109"));
        assertTrue(strong.isSelected());
    }

    @Test
    public void v100AreaUnitChangesTheCleanedArea() {
        addRobot("v100");
        ActivityController<V100MainActivity> controller = Robolectric.buildActivity(V100MainActivity.class, open(CheckDevice.LIB_LDS_SWEEPER_U0_T4)).setup();
        V100MainActivity panel = controller.get();
        idle();
        TextView area = panel.findViewById(R.id.tv_act_clear_clean_area);
        TextView unit = panel.findViewById(R.id.tv_clean_area_unit);
        // The area is 10 in the default unit before the unit is changed.
        assertEquals("10", area.getText().toString());

        UserTap.tap(panel.findViewById(R.id.device_set));
        V100SettingActivity settings = Robolectric.buildActivity(V100SettingActivity.class, started(panel, V100SettingActivity.class)).setup().get();
        idle();
        UserTap.tap(settings.findViewById(R.id.rl_area_unit));
        V100AreaUnitActivity units = Robolectric.buildActivity(V100AreaUnitActivity.class, started(settings, V100AreaUnitActivity.class)).setup().get();
        UserTap.tap(units.findViewById(R.id.rl_unit_type_2));
        // The choice shows as selected at once, before the panel is back in front.
        assertTrue(units.findViewById(R.id.rl_unit_type_2).isSelected());

        // back on the panel, 10 m2 shows in square feet
        controller.pause().resume();
        assertEquals("ft²", unit.getText().toString());
        // At about 10.76 ft² per m², 10 m² is shown as 107.
        assertEquals("107", area.getText().toString());
    }

    @Test
    public void a900CleaningRecordShowsTheRun() {
        addRobot("a900");
        A900MainActivity panel = Robolectric.buildActivity(A900MainActivity.class, open(CheckDevice.LIB_LDS_SWEEPER_U0_T5)).setup().get();
        TextView state = panel.findViewById(R.id.tv_act_clear_state);
        String charging = panel.getString(R.string.lib_lds_sweeper_t3_a_01_50);
        idleUntil(() -> charging.contentEquals(state.getText()));
        // two runs: the robot files a record when it heads home
        for (int run = 0; run < 2; run++) {
            UserTap.tap(panel.findViewById(R.id.ll_start_clean));
            idle();
            UserTap.tap(panel.findViewById(R.id.ll_recharge));
            idle();
        }
        assertEquals(panel.getString(R.string.lib_lds_sweeper_t3_a_01_53), state.getText().toString());

        assertEquals("8", recordArea(panel, A900SettingActivity.class, A900CleanRecordActivity.class, A900CleanRecordDetailActivity.class));
        // the records screen shows the robot's totals over both runs
        assertEquals("16", ((TextView) records.findViewById(R.id.m7_clean_area)).getText().toString());
        assertEquals("2", ((TextView) records.findViewById(R.id.m7_clean_times)).getText().toString());
    }

    @Test
    public void v100HomeCardStartsAndPauses() {
        addRobot("v100");
        List<String> states = new ArrayList<>();
        // The card reports its states into the states list, which keeps every state in order; the
        // test checks only the last one.
        DeviceCtrlInterface card = rig.homeCard(CheckDevice.LIB_LDS_SWEEPER_U0_T4, states);
        // autoWork acts as a toggle: the first call starts a whole-house clean (point 105
        // "totaling"), and the second reports a pause.
        card.autoWork();
        idle();
        assertEquals("totaling", device.getDps().get("105"));
        assertEquals("work_type_working", states.get(states.size() - 1));
        card.autoWork();
        idle();
        assertEquals("work_type_pause", states.get(states.size() - 1));
    }

    @Test
    public void m7CleaningRecordIsListedFromTheSettingsHub() {
        addRobot("m7");
        M7MainActivity panel = Robolectric.buildActivity(M7MainActivity.class, open(CheckDevice.LIB_LDS_SWEEPER_U0_T1)).setup().get();
        idle();
        RecyclerView bar = panel.findViewById(R.id.recycl);
        UserTap.tap(row(bar, 1));
        idle();
        // The bar's first button, tapped while the robot is cleaning, sends it home, so point 105
        // reads "tocharge" and a record is filed.
        UserTap.tap(row(bar, 0));
        idle();
        assertEquals("tocharge", device.getDps().get("105"));

        UserTap.tap(panel.findViewById(R.id.img_checkInfo));
        M7SettingActivity settings = Robolectric.buildActivity(M7SettingActivity.class, started(panel, M7SettingActivity.class)).setup().get();
        idle();
        // The M7 settings rows are a list, so the records row is found by its text rather than by
        // an id.
        UserTap.tap(LdsPanels.m7Row(settings, R.string.lib_lds_sweeper_t0_a_01_79));
        M7CleanRecordActivity records = Robolectric.buildActivity(M7CleanRecordActivity.class, started(settings, M7CleanRecordActivity.class)).setup().get();
        RecyclerView list = records.findViewById(R.id.tv_act_clear_record);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void v100VoiceIsMutedFromItsSettings() {
        addRobot("v100");
        V100MainActivity panel = Robolectric.buildActivity(V100MainActivity.class, open(CheckDevice.LIB_LDS_SWEEPER_U0_T4)).setup().get();
        idle();
        UserTap.tap(panel.findViewById(R.id.device_set));
        V100SettingActivity settings = Robolectric.buildActivity(V100SettingActivity.class, started(panel, V100SettingActivity.class)).setup().get();
        idle();
        UserTap.tap(settings.findViewById(R.id.rl_voice));
        V100SettingVoiceActivity voice = Robolectric.buildActivity(V100SettingVoiceActivity.class, started(settings, V100SettingVoiceActivity.class)).setup().get();
        idle();
        View volume = voice.findViewById(R.id.rl_vol_seek);
        assertEquals(View.VISIBLE, volume.getVisibility());

        // the user flips the mute switch
        ((SwitchButton) voice.findViewById(R.id.vol_switch_button)).toggle();
        idle();
        // Point 114 holds an integer 0 here, not text, so the comparison is against the int.
        assertEquals(0, device.getDps().get("114"));
        assertEquals(View.GONE, volume.getVisibility());
    }
}
