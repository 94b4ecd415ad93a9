/*
 * Drives the air purifier panels under Robolectric and checks each action against both the
 * device's data points (DPs) and the screen. Each test adds a device with a JSON map of starting
 * DPs to the cloud that setUp empties, then either opens the panel through its registration key or
 * builds a screen directly after open has made that device current. Taps go through UserTap.
 * SmallPanels.settle runs after any tap that sends a command, so the device's report is back on
 * screen before the asserts. Robolectric records started activities without launching them, so
 * each next screen is built from the intent the previous tap started. Pickers shown in a
 * PopupWindow are found as the application's latest popup.
 */
package com.small.appliances;

import com.app.robot.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldator.filter.R;
import com.caldator.filter.activity.A8AirFilterActivity;
import com.caldator.filter.activity.A8SeAirFilterActivity;
import com.caldator.filter.activity.A9AirFilterActivity;
import com.caldator.filter.activity.AirFilterAddTimerClearActivity;
import com.caldator.filter.activity.AirFilterTimerClearActivity;
import com.caldator.filter.activity.FilterMoreSetting;
import com.ps.stub.device.PurifierDevice;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.sdk.bean.DeviceBean;

import androidx.recyclerview.widget.RecyclerView;
import com.wx.wheelview.widget.WheelView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RobolectricTestRunner;

/** Air purifier panels, opened through FilterContentProvider's registration. */
@RunWith(RobolectricTestRunner.class)
public class FilterPanelTest {

    @Before
    public void setUp() throws Exception {
        SmallPanels.freshCloud();
    }

    /** The next test starts from an empty cloud, and its first tap is not taken for a double tap. */
    @After
    public void tearDown() throws Exception {
        SmallPanels.cleanUp();
    }

    /**
     * DP 1 starts false, so rl_no_dev is visible. Tapping imgbt_switch_off must set DP 1 to true,
     * hide rl_no_dev and show string lib_filter_t0_a_00_12 on tv_switch.
     */
    @Test
    public void a8PowerOnReachesDeviceAndScreen() throws Exception {
        DeviceBean device = SmallPanels.addDevice("pid_a8", "{\"1\":false,\"2\":20,\"4\":\"auto\",\"7\":false,\"8\":true,\"101\":0,\"102\":\"0\"}");
        // open returns the intent that the key lib_filter_u0_t1 resolves to. Checking its
        // component first confirms that pid_a8 maps to the A8 panel before the panel is built from
        // that intent.
        Intent intent = SmallPanels.open("lib_filter_u0_t1", device);
        assertEquals(A8AirFilterActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the views already reflect the starting DPs
        // when the first assert reads them.
        A8AirFilterActivity panel = Robolectric.buildActivity(A8AirFilterActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.rl_no_dev).getVisibility());

        UserTap.tap(panel.findViewById(R.id.imgbt_switch_off));
        SmallPanels.settle();

        assertEquals(Boolean.TRUE, device.getDps().get("1"));
        assertEquals(View.GONE, panel.findViewById(R.id.rl_no_dev).getVisibility());
        assertEquals(panel.getString(R.string.lib_filter_t0_a_00_12), ((TextView) panel.findViewById(R.id.tv_switch)).getText().toString());
        // The screenshot goes under target for inspection only; no assertion reads it.
        com.app.robot.AppStartTest.screenshot(panel, new File("target/a8_panel.png"));
    }

    /** The A8 timer card: hours picked on its wheel reach the device (DP 101) and show on the card. */
    @Test
    public void a8TimerHoursReachDeviceAndCard() throws Exception {
        // Power (DP 1) starts on here, unlike the power-on test above.
        DeviceBean device = SmallPanels.addDevice("pid_a8", "{\"1\":true,\"2\":20,\"4\":\"auto\",\"7\":false,\"8\":true,\"101\":0,\"102\":\"0\"}");
        A8AirFilterActivity panel = SmallPanels.panel(A8AirFilterActivity.class, "lib_filter_u0_t1", device);
        UserTap.tap(panel.findViewById(R.id.card_timer_countdown));
        // The hour wheel lives in a PopupWindow rather than an activity, so the only way to reach
        // it is through the application shadow's latest popup.
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView<?>) wheel.findViewById(R.id.pop_time_wheel_view1)).setSelection(2);
        // The confirm tap follows the card tap closely, so the tap guard is reset first.
        SmallPanels.unthrottle();
        UserTap.tap(wheel.findViewById(R.id.pop_time_sure));
        SmallPanels.settle();

        // Wheel index 2 is sent as DP 101 = 2, and the card text is format lib_filter_t0_a_00_07
        // filled with "2".
        assertEquals(2, device.getDps().get("101"));
        String shown = ((TextView) panel.findViewById(R.id.tv_timer_countdown)).getText().toString();
        assertEquals(panel.getString(R.string.lib_filter_t0_a_00_07, "2"), shown);
        assertTrue(shown.endsWith(" 2"));
    }

    /**
     * Walks from the list to the add screen and back. The empty list shows ll_notTimer. Saving on
     * the add screen returns RESULT_OK. Once that result is delivered, the list hides ll_notTimer
     * and holds one row.
     */
    @Test
    public void timerAddedFromTheListIsListed() throws Exception {
        DeviceBean device = SmallPanels.addDevice("pid_a8", "{\"1\":true,\"2\":20,\"4\":\"auto\",\"7\":false,\"8\":true,\"101\":0,\"102\":\"0\"}");
        A8AirFilterActivity panel = SmallPanels.panel(A8AirFilterActivity.class, "lib_filter_u0_t1", device);
        UserTap.tap(panel.findViewById(R.id.card_reserve_countdown));
        // The reserve card starts the timer list; its intent is taken from the panel's shadow and
        // built by hand.
        Intent listIntent = shadowOf(panel).getNextStartedActivity();
        AirFilterTimerClearActivity list = Robolectric.buildActivity(AirFilterTimerClearActivity.class, listIntent).setup().get();
        SmallPanels.settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_notTimer).getVisibility());

        SmallPanels.unthrottle();
        // The add button is the right icon inside this screen's own titlebar_task. It is searched
        // within that bar because the shared library id img_right_icon can occur in more than one
        // title bar.
        UserTap.tap(((ViewGroup) list.findViewById(R.id.titlebar_task)).findViewById(com.ps.app.main.lib.R.id.img_right_icon));
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        AirFilterAddTimerClearActivity add = Robolectric.buildActivity(AirFilterAddTimerClearActivity.class, addIntent).setup().get();
        SmallPanels.unthrottle();
        UserTap.tap(add.findViewById(R.id.ll_task_worklong));
        // The add screen's work-length wheel. The same index 2 picked here is listed as 3 hours,
        // while on the A8 timer card index 2 sends 2.
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView<?>) wheel.findViewById(R.id.pop_time_wheel_view1)).setSelection(2);
        SmallPanels.unthrottle();
        UserTap.tap(wheel.findViewById(R.id.pop_time_sure));
        SmallPanels.unthrottle();
        UserTap.tap(((ViewGroup) add.findViewById(R.id.titlebar_act_timer_add)).findViewById(com.ps.app.main.lib.R.id.img_right_icon));
        SmallPanels.settle();
        ShadowActivity shadowAdd = shadowOf(add);
        assertEquals(Activity.RESULT_OK, shadowAdd.getResultCode());

        // The add screen is not really finished into the list. receiveResult delivers RESULT_OK to
        // the list's onActivityResult, and the list then changes from the empty view to one row.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        SmallPanels.settle();
        assertEquals(View.GONE, list.findViewById(R.id.ll_notTimer).getVisibility());
        RecyclerView rows = list.findViewById(R.id.tv_act_clear_timer);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The row shows the run length picked on the add screen (3 hours).
        String length = ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_countdown_timelong)).getText().toString();
        assertEquals(list.getString(R.string.lib_filter_t0_a_00_30, "3"), length);
        assertTrue(length.endsWith(" 3"));
    }

    @Test
    public void a9PowerOnReachesDeviceAndScreen() throws Exception {
        // The A9 mode value is written "Auto", while the A8 tests use "auto".
        DeviceBean device = SmallPanels.addDevice("pid_a9", "{\"1\":false,\"2\":20,\"4\":\"Auto\",\"7\":false,\"8\":true,\"101\":0,\"102\":\"0\"}");
        A9AirFilterActivity panel = SmallPanels.panel(A9AirFilterActivity.class, "lib_filter_u0_t2", device);
        // On the A9 and A8SE panels the controls are RecyclerView rows, so the power switch is
        // reached through switchRow.
        RecyclerView list = panel.findViewById(R.id.recyclView);
        // Rows: image, PM, power switch, controls.
        UserTap.tap(switchRow(list).findViewById(R.id.imgbt_switch_no_1));
        SmallPanels.settle();

        assertEquals(Boolean.TRUE, device.getDps().get("1"));
        assertEquals(panel.getString(R.string.lib_filter_t0_a_00_12), ((TextView) switchRow(list).findViewById(R.id.tv_switch)).getText().toString());
    }

    @Test
    public void a8SePowerOffReachesDeviceAndScreen() throws Exception {
        // Power starts on with DP 2 at 90. The same switch therefore turns it off: DP 1 becomes
        // false and tv_switch shows lib_filter_t0_a_00_13 instead of _12.
        DeviceBean device = SmallPanels.addDevice("pid_a8se", "{\"1\":true,\"2\":90,\"4\":\"auto\",\"7\":false,\"8\":true,\"101\":0,\"102\":\"0\"}");
        A8SeAirFilterActivity panel = SmallPanels.panel(A8SeAirFilterActivity.class, "lib_filter_u0_t3", device);
        RecyclerView list = panel.findViewById(R.id.recyclView);
        SmallPanels.unthrottle();
        UserTap.tap(switchRow(list).findViewById(R.id.imgbt_switch_no_1));
        SmallPanels.settle();

        assertEquals(Boolean.FALSE, device.getDps().get("1"));
        assertEquals(panel.getString(R.string.lib_filter_t0_a_00_13), ((TextView) switchRow(list).findViewById(R.id.tv_switch)).getText().toString());
    }

    /** The power switch row of the A9/A8SE panel list, scrolled to as a user would. */
    private static View switchRow(RecyclerView list) {
        // Scrolling and then idling the main looper makes the RecyclerView lay out row 2. Without
        // it, findViewHolderForAdapterPosition can return null for a row that has not been laid
        // out yet.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(2).itemView;
    }

    /** More settings: the filter reset goes out through the open panel and the device's full filter is shown. */
    @Test
    public void filterResetFromMoreSettings() throws Exception {
        // Installs product pid_a8r, model "A8", with filter life DP 5 at 12. addDevice then
        // creates a device of that product in the test home.
        PurifierDevice.install(CloudState.get(), "pid_a8r", "A8", "{\"1\":true,\"4\":\"auto\",\"5\":12,\"16\":40}", 4320);
        DeviceBean device = CloudState.get().addDevice(SmallPanels.homeId, "pid_a8r");
        A8AirFilterActivity panel = SmallPanels.panel(A8AirFilterActivity.class, "lib_filter_u0_t1", device);
        // fryer_nav_iv is the panel control that starts FilterMoreSetting, as the next started
        // intent shows.
        UserTap.tap(panel.findViewById(R.id.fryer_nav_iv));
        FilterMoreSetting more = Robolectric.buildActivity(FilterMoreSetting.class, shadowOf(panel).getNextStartedActivity()).setup().get();
        TextView percent = more.findViewById(R.id.filter_filter_percent);
        // DP 5 = 12 is shown as "12%".
        assertEquals("12%", percent.getText().toString());

        UserTap.tap(more.findViewById(R.id.filter_filter_rel));
        // Tapping filter_filter_rel opens a popup, and its simple_tv3 confirms the reset. After
        // settling, DP 5 is 100 and the percent view, looked up before the reset, shows "100%"
        // without the screen being reopened.
        UserTap.tap(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.simple_tv3));
        SmallPanels.settle();

        assertEquals(100, device.getDps().get("5"));
        assertEquals("100%", percent.getText().toString());
    }

    /** More settings opened before the device reported its filter life show 0% instead of crashing. */
    @Test
    public void moreSettingsOpenBeforeFilterLifeIsReported() throws Exception {
        // The starting DPs hold no DP 5, so the screen has no filter life value to read.
        DeviceBean device = SmallPanels.addDevice("pid_a8", "{\"1\":true,\"4\":\"auto\"}");
        A8AirFilterActivity panel = SmallPanels.panel(A8AirFilterActivity.class, "lib_filter_u0_t1", device);
        UserTap.tap(panel.findViewById(R.id.fryer_nav_iv));
        FilterMoreSetting more = Robolectric.buildActivity(FilterMoreSetting.class, shadowOf(panel).getNextStartedActivity()).setup().get();
        assertEquals("0%", ((TextView) more.findViewById(R.id.filter_filter_percent)).getText().toString());
    }

    /** A device holds at most ten purifier timers: with ten listed, add opens nothing. */
    /** A purifier timer on data point 102, put in the cloud as the timer screen saves one. */
    private static void addTimer(DeviceBean device, String loops, String time) {
        // Saves a timer under the task name "A8TIMER" with the given loops string and time, and
        // its action sets DP 102 to "0". Both callback methods are empty, so a failed add shows up
        // only later as a wrong row count.
        com.tuya.smart.home.sdk.TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask("A8TIMER", device.getDevId(),
                loops, java.util.Collections.singletonMap("102", "0"), time,
                new com.tuya.smart.sdk.api.IResultStatusCallback() {
                    public void onSuccess() {
                    }

                    public void onError(String code, String error) {
                    }
                });
    }

    /**
     * Ten timers, one per hour from 00:00 to 09:00 with loops "0000000", fill the list. A further
     * tap on add must start no activity.
     */
    @Test
    public void timerListRefusesAnEleventh() throws Exception {
        DeviceBean device = SmallPanels.addDevice("pid_a8", "{\"1\":true,\"102\":\"0\"}");
        for (int i = 0; i < 10; i++) {
            // "0" + i + ":00" gives "00:00" through "09:00". This works only while i has one
            // digit, which the bound of 10 ensures.
            addTimer(device, "0000000", "0" + i + ":00");
        }
        // The returned intent is not needed. The list activity is built without an intent, so it
        // finds this device only through the device made current by this open call.
        SmallPanels.open("lib_filter_u0_t1", device);
        AirFilterTimerClearActivity list = Robolectric.buildActivity(AirFilterTimerClearActivity.class).setup().get();
        SmallPanels.settle();
        assertEquals(10, ((RecyclerView) list.findViewById(R.id.tv_act_clear_timer)).getAdapter().getItemCount());

        SmallPanels.unthrottle();
        UserTap.tap(((ViewGroup) list.findViewById(R.id.titlebar_task)).findViewById(com.ps.app.main.lib.R.id.img_right_icon));
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    /** Editing a listed timer saves its schedule and countdown back to the same timer. */
    @Test
    public void timerEditedFromTheListIsSaved() throws Exception {
        DeviceBean device = SmallPanels.addDevice("pid_a8", "{\"1\":true,\"102\":\"0\"}");
        addTimer(device, "1000000", "07:30");
        SmallPanels.open("lib_filter_u0_t1", device);
        AirFilterTimerClearActivity list = Robolectric.buildActivity(AirFilterTimerClearActivity.class).setup().get();
        SmallPanels.settle();
        RecyclerView rows = list.findViewById(R.id.tv_act_clear_timer);
        // The main looper is idled so the single row is laid out before rows.findViewById looks
        // for its card_itme.
        shadowOf(Looper.getMainLooper()).idle();
        UserTap.tap(rows.findViewById(R.id.card_itme));
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        AirFilterAddTimerClearActivity edit = Robolectric.buildActivity(AirFilterAddTimerClearActivity.class, editIntent).setup().get();
        // The edit screen opens filled in with the listed timer's time, "07:30".
        assertEquals("07:30", ((TextView) edit.findViewById(R.id.tv_act_add_timer_clear_start_time)).getText().toString());

        SmallPanels.unthrottle();
        UserTap.tap(((ViewGroup) edit.findViewById(R.id.titlebar_act_timer_add)).findViewById(com.ps.app.main.lib.R.id.img_right_icon));
        SmallPanels.settle();
        // Saving without changing anything still returns RESULT_OK to the list.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }
}
