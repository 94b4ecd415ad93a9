package com.ps.lib_lds_sweeper;

import static com.ps.lib_lds_sweeper.LdsPanelTest.idle;
import static com.ps.lib_lds_sweeper.LdsPanelTest.idleUntil;
import static com.ps.lib_lds_sweeper.LdsPanelTest.layout;
import static com.ps.lib_lds_sweeper.LdsPanelTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.lib_lds_sweeper.a900.activity.A900ConsumablesAndMaintenanceActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900ConsumablesDetailsActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900MainActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The A900 and M7 jobs beyond the panels' own first screens, each followed from the device list
 * (LdsPanelTest's way of opening panels) to what the screen shows or the robot stand-in receives.
 */
@RunWith(RobolectricTestRunner.class)
public class A900M7JobsTest {
    private final LdsPanelTest panels = new LdsPanelTest();

    @Before
    public void setUp() {
        panels.setUp();
    }

    /** The A900 panel, once the robot's first state packet has shown. */
    private A900MainActivity a900() {
        panels.addRobot("a900");
        A900MainActivity panel = Robolectric.buildActivity(A900MainActivity.class, panels.open(CheckDevice.LIB_LDS_SWEEPER_U0_T5)).setup().get();
        TextView state = panel.findViewById(R.id.tv_act_clear_state);
        String charging = panel.getString(R.string.lib_lds_sweeper_t3_a_01_50);
        idleUntil(() -> charging.contentEquals(state.getText()));
        return panel;
    }

    /** Taps the view and builds the screen of the class that it started. */
    private static <T extends Activity> T tap(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        T next = Robolectric.buildActivity(cls, started(from, cls)).setup().get();
        idle();
        return next;
    }

    private static <T extends Activity> T a900Setting(A900MainActivity panel, int id, Class<T> cls) {
        return tap(tap(panel, R.id.device_set, A900SettingActivity.class), id, cls);
    }

    @Test
    public void a900ConsumableIsResetFromItsDetails() {
        A900MainActivity panel = a900();
        A900ConsumablesAndMaintenanceActivity list = a900Setting(panel, R.id.rl_consumables, A900ConsumablesAndMaintenanceActivity.class);
        RecyclerView parts = list.findViewById(R.id.rc_consumab);
        layout(parts);
        // the filter (150 h) has run 50 h
        TextView filter = parts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.d7_item_consumables_percent);
        assertEquals("66%", filter.getText().toString());

        parts.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detailIntent = started(list, A900ConsumablesDetailsActivity.class);
        A900ConsumablesDetailsActivity detail = Robolectric.buildActivity(A900ConsumablesDetailsActivity.class, detailIntent).setup().get();
        idle();
        detail.findViewById(R.id.bt_replacement).performClick();
        idle();
        assertTrue(detail.isFinishing());
        org.robolectric.Shadows.shadowOf(list).receiveResult(detailIntent, Activity.RESULT_OK, null);
        idle();
        layout(parts);
        filter = parts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.d7_item_consumables_percent);
        assertEquals("100%", filter.getText().toString());
    }
}
