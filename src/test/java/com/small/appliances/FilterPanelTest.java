package com.small.appliances;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caldator.filter.R;
import com.caldator.filter.activity.A8AirFilterActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Air purifier panels, opened through FilterContentProvider's registration. */
@RunWith(RobolectricTestRunner.class)
public class FilterPanelTest {

    @Before
    public void setUp() throws Exception {
        SmallPanels.freshCloud();
    }

    @Test
    public void a8PowerOnReachesDeviceAndScreen() {
        DeviceBean device = SmallPanels.addDevice("pid_a8", "{\"1\":false,\"2\":20,\"4\":\"auto\",\"7\":false,\"8\":true,\"101\":0,\"102\":\"0\"}");
        Intent intent = SmallPanels.open("lib_filter_u0_t1", device);
        assertEquals(A8AirFilterActivity.class.getName(), intent.getComponent().getClassName());
        A8AirFilterActivity panel = Robolectric.buildActivity(A8AirFilterActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.rl_no_dev).getVisibility());

        panel.findViewById(R.id.imgbt_switch_off).performClick();
        SmallPanels.settle();

        assertEquals(Boolean.TRUE, device.getDps().get("1"));
        assertEquals(View.GONE, panel.findViewById(R.id.rl_no_dev).getVisibility());
        assertEquals(panel.getString(R.string.lib_filter_t0_a_00_12), ((TextView) panel.findViewById(R.id.tv_switch)).getText().toString());
    }
}
