/*
 * Drives two small-appliance panels end to end under Robolectric. Each test seeds the cloud with a
 * product and a device through SmallPanels, opens the panel through the module registry, and then
 * taps through its screens. Every test starts with SmallPanels.freshCloud and ends with
 * SmallPanels.cleanUp, so cloud, click-guard and registry state never carry over between tests. A
 * tap is preceded by SmallPanels.unthrottle because ClickUtils drops clicks that come too close
 * together. The main looper is advanced explicitly with settle or idleFor, since queued work runs
 * only when it is advanced.
 */
package com.small.appliances;

import com.app.robot.UserTap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.lib.hand.cleaner.f20.activity.F20MainActivity;
import com.ps.lib.hand.cleaner.f20.activity.F20OtaActivity;
import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.activity.LH650AddAppointmentActivity;
import com.ps.lib_humidifier.activity.LH650AppointmentActivity;
import com.ps.lib_humidifier.activity.LH650MainActivity;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Small-appliance jobs behind the panels: F20 firmware update, LH650 appointments. */
@RunWith(RobolectricTestRunner.class)
public class SmallMoreJobsTest {

    @Before
    public void setUp() throws Exception {
        SmallPanels.freshCloud();
    }

    @After
    public void tearDown() throws Exception {
        SmallPanels.cleanUp();
    }

    /** A released firmware opens the F20 update screen from the panel; a charging F20 updates with progress. */
    @Test
    public void f20FirmwareUpdatesFromItsUpdateScreen() throws Exception {
        // Seeds the cached product list linking pid_f20 to lib_hand_cleaner_u0_t2, the tag the
        // panel is opened with below.
        com.ps.app.main.lib.utils.CacheUtil.saveFile(RuntimeEnvironment.getApplication(), "products_id.json",
                "{\"products\":[{\"productId\":26,\"pids\":\"pid_f20\",\"tag\":\"lib_hand_cleaner_u0_t2\"}]}");
        // Publishes version 1.1.0 for pid_f20 before the device is added; the release notes are
        // what the update screen's title is checked against.
        CloudState.get().releaseFirmware("pid_f20", "1.1.0", "Quieter motor");
        // Initial data point values for the device, passed as they are to registerProduct through
        // addDevice.
        DeviceBean device = SmallPanels.addDevice("pid_f20", "{\"2\":false,\"3\":\"smart\",\"4\":\"charging\",\"14\":80,"
                + "\"102\":0,\"103\":0,\"104\":\"1\"}");
        F20MainActivity panel = Robolectric.buildActivity(F20MainActivity.class,
                SmallPanels.open("lib_hand_cleaner_u0_t2", device)).setup().get();
        // Runs the panel's startup work; the update activity asserted next is started from within
        // it.
        SmallPanels.settle();
        // getNextStartedActivity consumes the recorded intent, so it is read once and reused to
        // build the update screen.
        Intent intent = shadowOf(panel).getNextStartedActivity();
        assertEquals(F20OtaActivity.class.getName(), intent.getComponent().getClassName());
        F20OtaActivity update = Robolectric.buildActivity(F20OtaActivity.class, intent).setup().get();
        assertEquals("Quieter motor", ((TextView) update.findViewById(com.ps.app.main.lib.R.id.wifi_title)).getText().toString());

        // Clears the click guard so the tap on the start button is not dropped for following
        // earlier clicks too closely.
        SmallPanels.unthrottle();
        UserTap.tap(update.findViewById(com.ps.app.main.lib.R.id.main_start_ota));
        // Advancing only 250 ms catches the update midway, with the progress popup at 50%; settle
        // then runs it to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        PopupWindow progress = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("50%", ((TextView) progress.getContentView().findViewById(com.ps.app.main.lib.R.id.ota_progress_tv)).getText().toString());
        SmallPanels.settle();

        // Once the update has finished, the progress popup is dismissed, the start button is
        // hidden and the version line shows 1.1.0.
        assertEquals(false, progress.isShowing());

        assertEquals(View.GONE, update.findViewById(com.ps.app.main.lib.R.id.main_start_ota).getVisibility());
        assertEquals("Main module(V1.1.0)", ((TextView) update.findViewById(com.ps.app.main.lib.R.id.wifi_old_version)).getText().toString());
    }

    /** LH650 appointments from the bottom bar: a new one in the third mode is saved and listed with its LH650 mode and span. */
    @Test
    public void lh650AppointmentAddedIsListedWithItsMode() throws Exception {
        // Initial data point values for the LH650; the panel is opened with the
        // lib_humidifier_u0_t3 tag.
        DeviceBean device = SmallPanels.addDevice("pid_lh650", "{\"1\":true,\"2\":\"auto\",\"3\":50,\"6\":\"2\",\"7\":false,"
                + "\"12\":0,\"14\":0,\"101\":true,\"102\":\"blue\",\"103\":\"50\",\"104\":22,\"105\":false,\"106\":true,\"109\":false}");
        LH650MainActivity panel = Robolectric.buildActivity(LH650MainActivity.class,
                SmallPanels.open("lib_humidifier_u0_t3", device)).setup().get();
        SmallPanels.unthrottle();
        // The bottom-bar appointment entry starts the list screen, whose intent is read straight
        // from the panel's shadow.
        UserTap.tap(panel.findViewById(R.id.bar_lh650_appointment));
        LH650AppointmentActivity list = Robolectric.buildActivity(LH650AppointmentActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup().get();
        SmallPanels.settle();

        SmallPanels.unthrottle();
        // The right icon of the list's title bar starts the add screen; its intent is kept because
        // receiveResult needs it later to route the result back.
        UserTap.tap(((ViewGroup) list.findViewById(R.id.title_bar)).findViewById(com.ps.app.main.lib.R.id.img_right_icon));
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        LH650AddAppointmentActivity add = Robolectric.buildActivity(LH650AddAppointmentActivity.class, addIntent).setup().get();
        SmallPanels.unthrottle();
        // Tapping the mode row opens a popup whose RecyclerView lists the modes; the looper is
        // idled so its pending work runs before a view holder is looked up.
        UserTap.tap(add.findViewById(R.id.add_mode_view));
        RecyclerView modes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rg_sweeper_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter position 2 is the third mode named in the test's description.
        UserTap.tap(modes.findViewHolderForAdapterPosition(2).itemView);
        SmallPanels.unthrottle();
        // The add screen's title-bar right icon saves the appointment and sets the result code
        // read below.
        UserTap.tap(((ViewGroup) add.findViewById(R.id.title_bar)).findViewById(com.ps.app.main.lib.R.id.img_right_icon));
        SmallPanels.settle();
        // Robolectric does not carry a result between separately built activities, so the add
        // screen's result code is handed to the list by hand, with no data intent.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        SmallPanels.settle();

        // The list's RecyclerView has the id tv_act_clear_timer; its first child is the
        // appointment just added.
        RecyclerView rows = list.findViewById(R.id.tv_act_clear_timer);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected span is built from the times the add screen showed, so the check holds
        // whatever defaults it picked; for example, start 08:00 and end 10:00 expect
        // "08:00-10:00".
        String start = ((TextView) add.findViewById(R.id.add_appointment_timer)).getText().toString();
        String end = ((TextView) add.findViewById(R.id.add_work_timer)).getText().toString();
        assertEquals(start + "-" + end, ((TextView) rows.getChildAt(0).findViewById(R.id.item_appointment_timer)).getText().toString());
        // The mode label is compared with a string resource rather than a literal, so it follows
        // the resources in use.
        assertEquals(list.getString(R.string.lib_humidifler_t0_a_00_54),
                ((TextView) rows.getChildAt(0).findViewById(R.id.item_work_timer)).getText().toString());
    }
}
