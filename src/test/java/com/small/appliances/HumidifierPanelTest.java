/*
 * Drives the humidifier panels (H8, H8 Pro, LH650) end to end in Robolectric. Each test seeds a
 * device's data points, opens the panel through its tag, and works the real controls: dialogs,
 * popups, wheel pickers, a seek bar touched with MotionEvents, and the appointment add screen.
 * Afterwards each test checks the device's data points, or the timer stored in the cloud, together
 * with what the screen shows. Screens that a panel starts are built from their started intents,
 * and their results are passed back by hand.
 */
package com.small.appliances;

import com.app.robot.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.activity.H8AddAppointmentActivity;
import com.ps.lib_humidifier.activity.H8AppointmentActivity;
import com.ps.lib_humidifier.activity.H8MainActivity;
import com.ps.lib_humidifier.activity.LH650MainActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Humidifier panels, opened through HumidifierContentProvider's registration. */
@RunWith(RobolectricTestRunner.class)
public class HumidifierPanelTest {
    /**
     * DP 6 "2" is the starting mist level, which the fog drawable shows as level 2. DP 2 "auto" is
     * the mode that a manual level pick changes.
     */
    private static final String H8_DPS = "{\"1\":true,\"2\":\"auto\",\"3\":45,\"6\":\"2\",\"7\":false,\"12\":0,\"14\":0,"
            + "\"101\":false,\"102\":false,\"104\":22,\"105\":false,\"106\":true}";
    /**
     * DP 7 false leaves plasma off, DP 102 "blue" is the current light colour, and DP 103 "50" is
     * the current humidity target as a string.
     */
    private static final String LH650_DPS = "{\"1\":true,\"2\":\"auto\",\"3\":50,\"6\":\"2\",\"7\":false,"
            + "\"12\":0,\"14\":0,\"101\":true,\"102\":\"blue\",\"103\":\"50\",\"104\":22,\"105\":false,\"106\":true,\"109\":false}";

    @Before
    public void setUp() throws Exception {
        SmallPanels.freshCloud();
    }

    /** The next test starts from an empty cloud, and its first tap is not taken for a double tap. */
    @After
    public void tearDown() throws Exception {
        SmallPanels.cleanUp();
    }

    @Test
    public void h8MistLevelReachesDeviceAndScreen() throws Exception {
        DeviceBean device = SmallPanels.addDevice("pid_h8", H8_DPS);
        Intent intent = SmallPanels.open("lib_humidifier_u0_t1", device);
        H8MainActivity panel = Robolectric.buildActivity(H8MainActivity.class, intent).setup().get();
        ImageView fog = panel.findViewById(R.id.h8_main_iv_fog);
        assertEquals(2, fog.getDrawable().getLevel());

        UserTap.tap(panel.findViewById(R.id.h8_main_ll_fog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView levels = dialog.findViewById(R.id.rv);
        // The level list scrolls to position 4 and the looper is idled, so that position has a
        // bound holder before it is tapped.
        levels.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        SmallPanels.unthrottle();
        UserTap.tap(levels.findViewHolderForAdapterPosition(4).itemView);
        SmallPanels.settle();

        // Position 4 is level "5". Picking a level also switches DP 2 to "manual", and the fog
        // drawable takes level 5.
        assertEquals("5", device.getDps().get("6"));
        assertEquals("manual", device.getDps().get("2"));
        assertEquals(5, fog.getDrawable().getLevel());
    }

    /** A tap on the light before the device has reported it switches the light on. */
    @Test
    public void h8LightTappedBeforeAnyReportSwitchesItOn() throws Exception {
        // The replace includes the leading comma, so DP 102 is removed entirely and the JSON stays
        // valid.
        DeviceBean device = SmallPanels.addDevice("pid_h8", H8_DPS.replace(",\"102\":false", ""));
        H8MainActivity panel = SmallPanels.panel(H8MainActivity.class, "lib_humidifier_u0_t1", device);
        UserTap.tap(panel.findViewById(R.id.h8_main_ll_light));
        SmallPanels.settle();
        assertEquals(Boolean.TRUE, device.getDps().get("102"));
    }

    @Test
    public void h8ProAppointmentAddedIsListed() throws Exception {
        // The Pro product under tag u0_t2 opens the same H8MainActivity, and its appointment icon
        // starts the list.
        DeviceBean device = SmallPanels.addDevice("pid_h8pro", H8_DPS);
        H8MainActivity panel = SmallPanels.panel(H8MainActivity.class, "lib_humidifier_u0_t2", device);
        UserTap.tap(panel.findViewById(R.id.h8_main_iv_appointment));
        H8AppointmentActivity list = Robolectric.buildActivity(H8AppointmentActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup().get();
        SmallPanels.settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.h8_no_message).getVisibility());

        SmallPanels.unthrottle();
        // The add button is the right icon of the shared title bar, and its id comes from
        // com.ps.app.main.lib.R.
        UserTap.tap(((ViewGroup) list.findViewById(R.id.title_bar)).findViewById(com.ps.app.main.lib.R.id.img_right_icon));
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        H8AddAppointmentActivity add = Robolectric.buildActivity(H8AddAppointmentActivity.class, addIntent).setup().get();
        SmallPanels.unthrottle();
        // Saving straight away, with the add screen's defaults, is enough to store one
        // appointment.
        UserTap.tap(((ViewGroup) add.findViewById(R.id.title_bar)).findViewById(com.ps.app.main.lib.R.id.img_right_icon));
        SmallPanels.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Robolectric does not deliver results, so the add screen's RESULT_OK is passed to the
        // list, which then reloads and shows one row.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        SmallPanels.settle();
        assertEquals(View.GONE, list.findViewById(R.id.h8_no_message).getVisibility());
        RecyclerView rows = list.findViewById(R.id.tv_act_clear_timer);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void lh650PlasmaFromBottomBarReachesDeviceAndBar() throws Exception {
        DeviceBean device = SmallPanels.addDevice("pid_lh650", LH650_DPS);
        LH650MainActivity panel = SmallPanels.panel(LH650MainActivity.class, "lib_humidifier_u0_t3", device);
        View plasma = panel.findViewById(R.id.bar_lh650_plasma);
        assertEquals(false, plasma.isSelected());

        UserTap.tap(plasma);
        SmallPanels.settle();

        // One tap on the bar sets DP 7 to true and selects the plasma view.
        assertEquals(Boolean.TRUE, device.getDps().get("7"));
        assertTrue(plasma.isSelected());
    }

    @Test
    public void lh650LightColourPickedReachesTheDevice() throws Exception {
        DeviceBean device = SmallPanels.addDevice("pid_lh650", LH650_DPS);
        LH650MainActivity panel = SmallPanels.panel(LH650MainActivity.class, "lib_humidifier_u0_t3", device);
        UserTap.tap(panel.findViewById(R.id.bar_lh650_light));
        // The colour choices sit in a PopupWindow, so the list is found through the application
        // shadow's latest popup.
        RecyclerView colours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rg_sweeper_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        SmallPanels.unthrottle();
        UserTap.tap(colours.findViewHolderForAdapterPosition(1).itemView);
        SmallPanels.settle();
        // Position 1 in the colour list sends "red" on DP 102.
        assertEquals("red", device.getDps().get("102"));
    }

    /** LH650 humidity: a target set on the bar's slider reaches the device (DP 103) and the bar shows it. */
    @Test
    public void lh650HumiditySetOnTheBarReachesDeviceAndBar() throws Exception {
        DeviceBean device = SmallPanels.addDevice("pid_lh650", LH650_DPS);
        LH650MainActivity panel = SmallPanels.panel(LH650MainActivity.class, "lib_humidifier_u0_t3", device);
        SeekBar humidity = panel.findViewById(R.id.bar_lh650_humidity_seek_bar);
        shadowOf(Looper.getMainLooper()).idle();
        // A finger lifted at five ninths of the track: the sixth of ten steps, 60 %.
        float x = humidity.getPaddingLeft() + (humidity.getWidth() - humidity.getPaddingLeft() - humidity.getPaddingRight()) * 5 / 9f;
        // A down and an up at the same x act as a tap on the track. The y value is half the bar's
        // height so the touch lands inside it.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            humidity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, humidity.getHeight() / 2f, 0));
        }
        SmallPanels.settle();

        // The device receives the target as the string "60". The bar shows it through t0_a_00_49
        // as "60%".
        assertEquals("60", device.getDps().get("103"));
        String shown = ((android.widget.TextView) panel.findViewById(R.id.bar_lh650_humidity_text)).getText().toString();
        assertEquals(panel.getString(R.string.lib_humidifler_t0_a_00_49, "60%"), shown);
        assertTrue(shown.endsWith(" 60%"));
    }

    /** An appointment's work hours (two digits) and mode make up its DP 107. */
    @Test
    public void appointmentWorkHoursAndModeMakeDp107() throws Exception {
        DeviceBean device = SmallPanels.addDevice("pid_h8pro", H8_DPS);
        SmallPanels.open("lib_humidifier_u0_t2", device);
        com.ps.lib_humidifier.bean.H8AddAppointmentBean bean = new com.ps.lib_humidifier.bean.H8AddAppointmentBean();
        // With setUpdateTimer false and no timer id, saving adds a new appointment instead of
        // editing one.
        bean.setUpdateTimer(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H8AddAppointmentActivity.class).putExtra("H8AddAppointmentBean", bean);
        H8AddAppointmentActivity add = Robolectric.buildActivity(H8AddAppointmentActivity.class, intent).setup().get();

        UserTap.tap(add.findViewById(R.id.add_work_timer_view));
        Dialog hours = ShadowDialog.getLatestDialog();
        ((com.wx.wheelview.widget.WheelView<?>) hours.findViewById(R.id.wheel_view)).setSelection(2);
        SmallPanels.unthrottle();
        UserTap.tap(hours.findViewById(R.id.tv_sure));
        SmallPanels.unthrottle();
        UserTap.tap(((ViewGroup) add.findViewById(R.id.title_bar)).findViewById(com.ps.app.main.lib.R.id.img_right_icon));
        SmallPanels.settle();

        // The anonymous callback cannot assign a local variable, so the timer value is carried out
        // in a one-element array.
        String[] value = new String[1];
        // The appointment is read back from the cloud under the "Humidifier" category, and the
        // first timer's value is the DP map that was sent.
        com.tuya.smart.home.sdk.TuyaHomeSdk.getTimerManagerInstance().getTimerWithTask("Humidifier", device.getDevId(),
                new com.tuya.smart.sdk.api.IGetTimerWithTaskCallback() {
                    public void onSuccess(com.tuya.smart.sdk.bean.TimerTask task) {
                        value[0] = task.getTimerList().get(0).getValue();
                    }

                    public void onError(String code, String error) {
                    }
                });
        SmallPanels.settle();
        // Wheel index 2 gives 3 work hours, written as the two digits "03" and followed by "01"
        // from the mode.
        assertEquals("{\"107\":\"0301\"}", value[0]);
    }

    /** H8 countdown: hours picked on the wheel start the device's countdown, shown as hours and minutes. */
    @Test
    public void h8CountdownStartsOnDeviceAndScreen() throws Exception {
        // HumidifierDevice.install is used here so the device has its own product, pid_h8c, rather
        // than the one addDevice would set up.
        com.ps.stub.device.HumidifierDevice.install(com.tuya.smart.home.sdk.CloudState.get(), "pid_h8c", "H8", H8_DPS);
        DeviceBean device = com.tuya.smart.home.sdk.CloudState.get().addDevice(SmallPanels.homeId, "pid_h8c");
        H8MainActivity panel = SmallPanels.panel(H8MainActivity.class, "lib_humidifier_u0_t1", device);

        UserTap.tap(panel.findViewById(R.id.h8_main_timing));
        Dialog hours = ShadowDialog.getLatestDialog();
        ((com.wx.wheelview.widget.WheelView<?>) hours.findViewById(R.id.wheel_view)).setSelection(3);
        SmallPanels.unthrottle();
        UserTap.tap(hours.findViewById(R.id.tv_sure));
        SmallPanels.settle();

        // Wheel index 3 is 3 hours, which goes out as 180 minutes (3 × 60) on DP 14 and marks the
        // timing control selected.
        assertEquals(180, device.getDps().get("14"));
        assertTrue(panel.findViewById(R.id.h8_main_timing).isSelected());
        // The countdown text is formatted from hours "3" and minutes "00", the remainder of 180
        // minutes after whole hours.
        assertEquals(String.format(panel.getString(R.string.lib_humidifler_t0_a_00_05), "3", "00"),
                ((android.widget.TextView) panel.findViewById(R.id.h8_main_tv_countdown)).getText().toString());
    }
}
