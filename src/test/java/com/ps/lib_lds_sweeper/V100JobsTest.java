package com.ps.lib_lds_sweeper;

import static com.ps.lib_lds_sweeper.LdsPanels.idle;
import static com.ps.lib_lds_sweeper.LdsPanels.layout;
import static com.ps.lib_lds_sweeper.LdsPanels.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.lib_lds_sweeper.v100.activity.V100ConsumablesAndMaintenanceActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100ConsumablesDetailsActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100ImuResetActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100MainActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100OtaActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingDndActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingDustActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingVoiceActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100TimerClearActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100TimerSettingActivity;
import com.suke.widget.SwitchButton;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.optimus.sweeper.TuyaSweeperFileDownload;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * The V100's own screens, each reached from the panel as the user reaches it and answered by the
 * robot stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class V100JobsTest {
    private final LdsPanels rig = new LdsPanels();

    @Before
    public void setUp() {
        rig.setUp();
        rig.addRobot("v100");
    }

    private V100MainActivity panel() {
        V100MainActivity panel = Robolectric.buildActivity(V100MainActivity.class, rig.open(CheckDevice.LIB_LDS_SWEEPER_U0_T4)).setup().get();
        idle();
        return panel;
    }

    private V100SettingActivity settings() {
        V100MainActivity panel = panel();
        panel.findViewById(R.id.device_set).performClick();
        return next(panel, V100SettingActivity.class);
    }

    /** Taps a row of the settings screen and returns the screen it opens. */
    private static <T extends Activity> T open(V100SettingActivity settings, int row, Class<T> cls) {
        settings.findViewById(row).performClick();
        return next(settings, cls);
    }

    private Object dp(String id) {
        return rig.device.getDps().get(id);
    }

    /** The save (or add) control at the right of a screen's title bar. */
    private static View titleRight(Activity screen) {
        return screen.findViewById(R.id.title_bar).findViewById(com.ps.app.main.lib.R.id.img_right_icon);
    }

    /** Opens the time picker from the row and picks the time on its wheels (24-hour clock). */
    private static void pickTime(View row, int hour, int minute) {
        row.performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) picker.findViewById(R.id.pop_time_wheel_view1)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.pop_time_wheel_view2)).setValue(minute);
        picker.findViewById(R.id.pop_time_sure).performClick();
        idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void dustStationCollectsInTheChosenMode() {
        V100SettingActivity settings = settings();
        View dust = settings.findViewById(R.id.rl_dust);
        assertEquals(View.GONE, dust.getVisibility());
        // the robot reports that it stands on a dust station
        CloudState.get().reportDps(rig.device.getDevId(), "{\"153\":\"102\"}");
        idle();
        assertEquals(View.VISIBLE, dust.getVisibility());

        V100SettingDustActivity modes = open(settings, R.id.rl_dust, V100SettingDustActivity.class);
        View third = modes.findViewById(R.id.rl_dust_2);
        third.performClick();
        idle();
        assertEquals("2", dp("136"));
        assertTrue(third.isSelected());
        assertFalse(modes.findViewById(R.id.rl_dust_0).isSelected());
    }

    @Test
    public void aWornSideBrushIsResetToItsFullLife() {
        V100SettingActivity settings = settings();
        V100ConsumablesAndMaintenanceActivity parts = open(settings, R.id.rl_consumables, V100ConsumablesAndMaintenanceActivity.class);
        RecyclerView list = parts.findViewById(R.id.rc_consumab);
        layout(list);
        // the side brush (second row) lasts 200 hours and has worked 50
        TextView left = list.getChildAt(1).findViewById(R.id.d7_item_consumables_time);
        assertEquals(String.format(parts.getString(R.string.lib_lds_sweeper_t4_a_14_03), "150"), left.getText().toString());

        list.getChildAt(1).performClick();
        V100ConsumablesDetailsActivity detail = next(parts, V100ConsumablesDetailsActivity.class);
        detail.findViewById(R.id.bt_replacement).performClick();
        idle();
        assertEquals(0, dp("119"));
        assertTrue(detail.isFinishing());
        layout(list);
        left = list.getChildAt(1).findViewById(R.id.d7_item_consumables_time);
        assertEquals(String.format(parts.getString(R.string.lib_lds_sweeper_t4_a_14_03), "200"), left.getText().toString());
    }

    @Test
    public void doNotDisturbWindowIsKeptByTheRobot() {
        V100SettingActivity settings = settings();
        V100SettingDndActivity dnd = open(settings, R.id.rl_dnd, V100SettingDndActivity.class);
        ((SwitchButton) dnd.findViewById(R.id.switch_button_act_noti_toggle)).setChecked(true);
        pickTime(dnd.findViewById(R.id.ll_act_noti_toggle_start_time), 22, 0);
        pickTime(dnd.findViewById(R.id.ll_act_noti_toggle_end_time), 23, 30);
        titleRight(dnd).performClick();
        idle();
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
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, timers.findViewById(R.id.m7_no_message).getVisibility());

        titleRight(timers).performClick();
        V100TimerSettingActivity add = next(timers, V100TimerSettingActivity.class);
        pickTime(add.findViewById(R.id.add_appointment_timer_view), 9, 15);
        titleRight(add).performClick();
        idle();
        assertTrue(add.isFinishing());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, timers.findViewById(R.id.m7_no_message).getVisibility());
    }

    @Test
    public void aVoicePackageIsDownloadedAndUsed() {
        SweeperFileListInfoBean file = new SweeperFileListInfoBean();
        file.setId(41);
        file.setName("English_en01-2");
        file.setDesc("md5-en01");
        file.setOfficialUrl("file:///voice/en01");
        TuyaSweeperFileDownload.offer(file);
        V100SettingVoiceActivity voice = open(settings(), R.id.rl_voice, V100SettingVoiceActivity.class);
        RecyclerView packages = voice.findViewById(R.id.rv);
        layout(packages);
        View english = packages.getChildAt(0).findViewById(R.id.sel_0);
        assertFalse(english.isSelected());

        english.performClick();
        idle();
        layout(packages);
        assertTrue(packages.getChildAt(0).findViewById(R.id.sel_0).isSelected());
    }

    @Test
    public void firmwareUpdateWaitsForTheBattery() {
        CloudState.get().releaseFirmware(rig.device.getProductId(), "2.0.0", "fixes");
        CloudState.get().reportDps(rig.device.getDevId(), "{\"106\":20}");
        V100MainActivity panel = panel();
        // the panel offers the update on the V100's own screen
        V100OtaActivity update = next(panel, V100OtaActivity.class);
        update.findViewById(R.id.main_start_ota).performClick();
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(String.format(update.getString(R.string.lib_lds_sweeper_t4_a_00_04), "30%"),
                ((TextView) tip.getContentView().findViewById(R.id.pop_app_describe)).getText().toString());
    }

    @Test
    public void gyroscopeCalibrationRunsToItsEnd() {
        V100ImuResetActivity imu = open(settings(), R.id.rl_imu, V100ImuResetActivity.class);
        ViewFlipper steps = imu.findViewById(R.id.view_flipper);
        imu.findViewById(R.id.tv_start).performClick();
        idle();
        assertEquals(1, steps.getDisplayedChild());
        // the robot takes a few seconds; the screen asks every two
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(2, steps.getDisplayedChild());
    }
}
