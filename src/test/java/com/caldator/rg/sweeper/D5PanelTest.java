/*
 * Robolectric tests that drive the D5 sweeper panel as a user would and check the DP values sent
 * to the simulated device and the texts the screens show. JUnit makes a new instance for each
 * test, so every test gets a fresh GyroCloud and a newly opened panel. Each test taps views
 * through GyroCloud's helpers. Those helpers advance the main looper so the publish, the device's
 * report and the screen update all finish before the next assertion. Screens opened from the panel
 * are built from the intents they start.
 */
package com.caldator.rg.sweeper;

import static com.caldator.rg.sweeper.GyroCloud.barItem;
import static com.caldator.rg.sweeper.GyroCloud.click;
import static com.caldator.rg.sweeper.GyroCloud.addSchedule;
import static com.caldator.rg.sweeper.GyroCloud.clickOpen;
import static com.caldator.rg.sweeper.GyroCloud.idle;
import static com.caldator.rg.sweeper.GyroCloud.list;
import static com.caldator.rg.sweeper.GyroCloud.text;
import static com.caldator.rg.sweeper.GyroCloud.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.caldator.rg.sweeper.d5.activity.D5MainActivity;
import com.caldator.rg.sweeper.d5.utils.D5Utils;
import com.ps.stub.device.GyroSweeperDevice;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+xxhdpi")
public class D5PanelTest {
    /**
     * An area scale of 10 makes the device report DP 41 in tenths of a square metre, and the
     * history test depends on that.
     */
    private final GyroCloud g = new GyroCloud("pidD5", GyroSweeperDevice.D5_DPS, 10);
    /**
     * The panel is opened during construction, after the cloud, home and device exist, so every
     * test starts on the main screen.
     */
    private final D5MainActivity panel = g.open(CheckDevice.LIB_RG_SWEEPER_U0_T1);

    /**
     * Each call taps the setting icon and builds the settings screen it starts, so each call
     * yields a new screen instance.
     */
    private Activity settings() {
        return clickOpen(panel.findViewById(R.id.img_d5_setting));
    }

    @Test
    public void startCleaningIsPublishedAndTheReportedStateShows() {
        // Before any tap the state label shows the panel's initial text, which rules out a label
        // that was already set.
        assertEquals(panel.getString(R.string.lib_rg_sweeper_t0_a_00_61), text(panel, R.id.tv_act_clear_state));
        // The bar item whose bean has DP 25 and mode "smart" publishes "1" on DP 38. The label
        // changes only after the device reports back, which click's idle allows.
        click(barItem(panel.findViewById(R.id.tuyamainbottombar), "25", "smart"));
        assertEquals("1", g.device.getDps().get("38"));
        assertEquals(panel.getString(R.string.lib_rg_sweeper_t0_a_01_36), text(panel, R.id.tv_act_clear_state));
    }

    @Test
    public void suctionIsRefusedWhileMoppingAndRechargeWhileDocked() {
        View bar = panel.findViewById(R.id.tuyamainbottombar);
        // The recharge item publishes "5" on DP 38.
        click(barItem(bar, "25", "chargego"));
        assertEquals("5", g.device.getDps().get("38"));
        // The report sets DPs 49 and 25 to "mop" together with DP 38, so the panel now holds mop
        // state.
        g.cloud.reportDps(g.device.getDevId(), "{\"49\":\"mop\",\"25\":\"mop\",\"38\":\"2\"}");
        idle();
        // A null mode matches the first DP 27 item of any mode. The panel answers it with a toast,
        // and DP 27 keeps its earlier "normal".
        click(barItem(bar, "27", null));
        assertEquals(panel.getString(R.string.lib_rg_sweeper_t0_a_00_13), GyroCloud.toast());
        assertEquals("normal", g.device.getDps().get("27"));
    }

    @Test
    public void remoteControlDrivesTheRobotOnlyWhenIdle() {
        // The string "null" matches a bean whose mode is null, because barItem compares
        // String.valueOf of the bean's mode.
        Activity remote = clickOpen(barItem(panel.findViewById(R.id.tuyamainbottombar), "26", "null"));
        assertEquals(panel.getString(R.string.lib_rg_sweeper_t0_a_02_05), text(remote, R.id.tv_charge_go));
        // With the robot's state as first installed, the press is refused with a toast and DP 26
        // is never set, so it stays null.
        press(remote);
        assertEquals(panel.getString(R.string.lib_rg_sweeper_t0_a_00_30), GyroCloud.toast());
        assertNull(g.device.getDps().get("26"));

        // Once DP 38 is reported as "0", the same press publishes "forward" on DP 26.
        g.cloud.reportDps(g.device.getDevId(), "{\"38\":\"0\"}");
        idle();
        press(remote);
        assertEquals("forward", g.device.getDps().get("26"));
        // a press the system cancels stops the robot as a lifted finger does
        remote.findViewById(R.id.d7_control_mode_top).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // Idling lets the stop that the cancel produces reach the device.
        idle();
        assertEquals("stop", g.device.getDps().get("26"));
        // The centre control publishes "6" on DP 38 and switches the screen's charge label to its
        // other text.
        click(remote.findViewById(R.id.d7_control_mode_centre));
        assertEquals("6", g.device.getDps().get("38"));
        assertEquals(panel.getString(R.string.lib_rg_sweeper_t0_a_01_52), text(remote, R.id.tv_charge_go));
    }

    /**
     * Only ACTION_DOWN is sent, so the robot keeps the direction until a later up or cancel event.
     */
    private static void press(Activity remote) {
        remote.findViewById(R.id.d7_control_mode_top).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
    }

    @Test
    public void aVolumeReportedWhileTheSwitchIsOffIsKept() {
        // Volume 0 is reported before settings opens, so the screen starts with the switch off.
        g.cloud.reportDps(g.device.getDevId(), "{\"43\":0}");
        idle();
        Activity more = settings();
        // The second report arrives while the screen is open; the switch must turn on and the
        // device must keep 30.
        g.cloud.reportDps(g.device.getDevId(), "{\"43\":30}");
        idle();
        assertTrue(((com.suke.widget.SwitchButton) more.findViewById(R.id.switch_button_vol)).isChecked());
        assertEquals(30, g.device.getDps().get("43"));
    }

    @Test
    public void aScheduleIsAddedThroughTheTimerManagerAndListed() {
        // The first settings row opens the schedule list, and its title-bar action opens the add
        // screen.
        Activity schedules = clickOpen(settings().findViewById(R.id.d5_more_setting_rel1));
        Activity add = clickOpen(schedules.findViewById(R.id.tv_left_right));
        click(add.findViewById(R.id.rg_sweeper_appointment_sure));
        assertTrue(add.isFinishing());
        // Robolectric does not route the finished screen's result back by itself, so the list gets
        // RESULT_OK by hand and then reloads.
        org.robolectric.Shadows.shadowOf(schedules).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        idle();
        ViewGroup rows = list(schedules, R.id.tv_act_clear_timer);
        assertEquals(1, rows.getChildCount());
        // Nothing was picked on the add screen, so the row shows the default time "00:00".
        assertEquals("00:00", text(rows.getChildAt(0).findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv1)));
    }

    @Test
    public void aScheduleKeepsTheChosenModeAndRepeatDays() {
        Activity schedules = clickOpen(settings().findViewById(R.id.d5_more_setting_rel1));
        View row = addSchedule(schedules);
        // The expected texts come from D5Utils, so the assertion follows whatever language and
        // wording those helpers produce.
        assertEquals(D5Utils.getModeName(schedules, "wallfollow"), text(row.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv0)));
        assertEquals(D5Utils.getLoopsWeek(schedules, "0100000"), text(row.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv2)));
    }

    @Test
    public void noMoreThanTenSchedules() {
        // Ten timers are added straight through the SDK at 08:00 to 08:09. The single digit i
        // keeps each time valid. The callbacks are empty, so the results are not checked.
        for (int i = 0; i < 10; i++) {
            TuyaHomeSdk.getTimerInstance().addTimer(new TuyaTimerBuilder.Builder().taskName(CheckDevice.D7_RG_SWEEPER_NAME)
                    .devId(g.device.getDevId()).deviceType(TimerDeviceTypeEnum.DEVICE)
                    .actions("{\"dps\":{\"25\":\"smart\"},\"time\":\"08:0" + i + "\"}").loops("1111111").status(1).build(), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
        Activity schedules = clickOpen(settings().findViewById(R.id.d5_more_setting_rel1));
        click(schedules.findViewById(R.id.tv_left_right));
        // With ten schedules present, the add action shows a toast and starts no screen.
        assertEquals(panel.getString(R.string.lib_rg_sweeper_t0_a_01_87), GyroCloud.toast());
        assertNull(shadowOf(schedules).getNextStartedActivity());
    }

    @Test
    public void aFinishedCleanIsListedInTheHistory() {
        click(barItem(panel.findViewById(R.id.tuyamainbottombar), "25", "smart"));
        // a minute of twelve steps has cleaned 60 cells of 20 cm: 2.4 m2, which the D5 gets in tenths
        work(Duration.ofMinutes(1));
        // Clean time is shown in whole minutes, so one minute reads "1".
        assertEquals("2", text(panel, R.id.tv_act_clear_clean_area));
        assertEquals("1", text(panel, R.id.tv_act_clear_cleanTime));
        // the room's 300 cells (12 m2) take 60 steps of 5 s, then the robot is back on its dock
        work(Duration.ofMinutes(4));
        // After five minutes in all, DP 38 is "5", the docked state the test expects.
        assertEquals("5", g.device.getDps().get("38"));
        Activity history = clickOpen(settings().findViewById(R.id.d5_more_setting_rel2));
        ViewGroup rows = list(history, R.id.tv_act_clear_record);
        assertEquals(1, rows.getChildCount());
        // The history row shows the whole room: 12 m² and 5 minutes.
        assertEquals("12", text(rows.getChildAt(0).findViewById(R.id.item_clean_area)));
        assertEquals("5", text(rows.getChildAt(0).findViewById(R.id.item_clean_long_time)));
        Activity details = clickOpen(rows.getChildAt(0));
        assertEquals("12", text(details, R.id.item_clean_area));
        // the details show the row's date and time
        View row = rows.getChildAt(0);
        // The row's date text equals a prefix string followed by the date the details screen
        // shows.
        assertEquals(text(row.findViewById(R.id.item_clean_date)), panel.getString(R.string.lib_rg_sweeper_t0_a_00_72) + text(details, R.id.item_clean_date));
        assertEquals(text(row.findViewById(R.id.item_clean_time)), text(details, R.id.item_clean_time));
    }

    @Test
    public void faultReportsAreListedWithTheirMessage() {
        // fault bits 2 and 3 (6): the left wheel lifted and the right wheel stuck
        g.cloud.reportDps(g.device.getDevId(), "{\"11\":6}");
        idle();
        // Each fault message is followed by a newline, in this order. The same string appears in
        // the main hint and in the first row of the fault list.
        String message = panel.getString(R.string.lib_rg_sweeper_t0_a_00_40) + "\n" + panel.getString(R.string.lib_rg_sweeper_t0_a_00_39) + "\n";
        assertEquals(message, text(panel, R.id.tv_errorHint));
        Activity more = settings();
        Activity faults = clickOpen(more.findViewById(R.id.d5_more_setting_rel4));
        ViewGroup rows = list(faults, R.id.rc_view);
        assertEquals(message, text(rows.getChildAt(0).findViewById(R.id.item_exception_message)));
        // Tapping each back icon must finish its screen, first the fault list and then settings.
        click(faults.findViewById(R.id.img_left_icon));
        click(more.findViewById(R.id.img_left_icon));
        assertTrue(faults.isFinishing() && more.isFinishing());
    }

    @Test
    public void aConsumableResetIsAnsweredByTheDevice() {
        Activity parts = clickOpen(settings().findViewById(R.id.d5_more_setting_rel5));
        ViewGroup rows = list(parts, R.id.rc_consumab);
        // The first consumable row starts at 30% with the DP values installed for the D5.
        assertEquals("30%", text(rows.getChildAt(0).findViewById(R.id.d7_item_consumables_percent)));
        Activity filter = clickOpen(rows.getChildAt(0));
        click(filter.findViewById(R.id.bt_replacement));
        assertTrue(filter.isFinishing());
        // The replacement button publishes 0 on DP 45, read here from the SDK's data cache.
        // Re-reading the list, which idles first, shows "0%".
        assertEquals(0, TuyaHomeSdk.getDataInstance().getDps(g.device.getDevId()).get("45"));
        assertEquals("0%", text(list(parts, R.id.rc_consumab).getChildAt(0).findViewById(R.id.d7_item_consumables_percent)));
    }
}
