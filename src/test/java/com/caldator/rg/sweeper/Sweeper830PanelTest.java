/*
 * Opens the 830 sweeper panel on a device with the D5 data points and checks four paths end to
 * end: a bottom-bar tap that starts cleaning, the remote's left control, a schedule saved through
 * the repeat picker, and a finished clean whose record shows its duration and map. Each test gets
 * its own g and panel, since JUnit builds a new instance per test. Taps go through the shared
 * helpers, and idle() runs queued work before values are read.
 */
package com.caldator.rg.sweeper;

import static com.caldator.rg.sweeper.GyroCloud.barItem;
import static com.caldator.rg.sweeper.GyroCloud.click;
import static com.caldator.rg.sweeper.GyroCloud.clickOpen;
import static com.caldator.rg.sweeper.GyroCloud.idle;
import static com.caldator.rg.sweeper.GyroCloud.list;
import static com.caldator.rg.sweeper.GyroCloud.text;
import static com.caldator.rg.sweeper.GyroCloud.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldator.rg.sweeper.sweeper830.activity.Sweeper830MainActivity;
import com.ps.app.render.lib.view.RgMapRenderView;
import com.ps.stub.device.GyroSweeperDevice;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+xxhdpi")
public class Sweeper830PanelTest {
    private final GyroCloud g = new GyroCloud("pid830", GyroSweeperDevice.D5_DPS);
    private final Sweeper830MainActivity panel = g.open(CheckDevice.LIB_RG_SWEEPER_U0_T4);

    @Test
    public void smartCleaningStartsAndShows() {
        click(barItem(panel.findViewById(R.id.tuyamainbottombar), "25", "smart"));
        assertEquals("1", g.device.getDps().get("38"));
        assertEquals(panel.getString(R.string.lib_rg_sweeper_t0_a_01_36), text(panel, R.id.tv_act_clear_state));
    }

    @Test
    public void theRemoteDrivesTheRobot() {
        Activity remote = clickOpen(barItem(panel.findViewById(R.id.tuyamainbottombar), "26", "null"));
        // A bare ACTION_DOWN at the origin is enough here; no ACTION_UP follows, and idle() then
        // lets the command reach the device before data point 26 is read.
        remote.findViewById(R.id.d7_control_mode_left).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        assertEquals("turnleft", g.device.getDps().get("26"));
    }

    @Test
    public void aScheduleRepeatsOnTheChosenDays() {
        // Settings, then its first more-settings row, opens the schedule list; each clickOpen
        // returns the screen that the click started.
        Activity schedules = clickOpen(clickOpen(panel.findViewById(R.id.img_d5_setting)).findViewById(R.id.d5_more_setting_rel1));
        Activity add = clickOpen(schedules.findViewById(R.id.tv_left_right));
        Activity repeat = clickOpen(add.findViewById(R.id.rg_sweeper_ll3));
        click(list(repeat, R.id.rg_sweeper_recycler).getChildAt(0));
        // the ticked day shows its tick
        ImageView tick = ((RecyclerView) list(repeat, R.id.rg_sweeper_recycler)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.item_appointment_mode_iv);
        assertTrue(tick.isShown() && tick.getHeight() > 0 && tick.getDrawable() != null);
        // Back from the repeat screen, its result intent is handed to the add screen by hand, as
        // Robolectric does not pass results between separately built activities.
        click(repeat.findViewById(R.id.img_left_icon));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(repeat).getResultIntent());
        click(add.findViewById(R.id.tv_left_right));

        // One-slot array so the anonymous callback can store the task; it stays null if onError
        // fires, and the get(0) below then throws.
        TimerTask[] task = new TimerTask[1];
        TuyaHomeSdk.getTimerManagerInstance().getTimerWithTask(CheckDevice.D7_RG_SWEEPER_NAME, g.device.getDevId(),
                new com.tuya.smart.sdk.api.IGetTimerWithTaskCallback() {
                    @Override
                    public void onSuccess(TimerTask timerTask) {
                        task[0] = timerTask;
                    }

                    @Override
                    public void onError(String code, String error) {
                    }
                });
        idle();
        // The saved schedule is the task's first timer; its loops string must match exactly.
        Timer timer = task[0].getTimerList().get(0);
        assertEquals("1000000", timer.getLoops());
    }

    @Test
    public void aFinishedCleansRecordOpensWithItsMap() {
        click(barItem(panel.findViewById(R.id.tuyamainbottombar), "25", "smart"));
        // Five minutes of work after the smart start fill the figures checked here and create the
        // record opened below.
        work(Duration.ofMinutes(5));
        assertEquals("12", text(panel, R.id.tv_act_clear_clean_area));
        assertEquals("5", text(panel, R.id.tv_act_clear_cleanTime));
        Activity history = clickOpen(clickOpen(panel.findViewById(R.id.img_d5_setting)).findViewById(R.id.d5_more_setting_rel2));
        ViewGroup rows = list(history, R.id.tv_act_clear_record);
        Activity details = clickOpen(rows.getChildAt(0));
        assertEquals("5", text(details, R.id.item_clean_time));
        // the room's 300 cleaned cells
        RgMapRenderView map = details.findViewById(R.id.d7_RgMapRenderView);
        // Point list 2 holds two numbers per cell, so its 600 entries give the 300 cells.
        assertEquals(300, map.getDrawPoints().get(2).size() / 2);
    }
}
