package com.small.appliances;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.activity.H8MainActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Humidifier panels, opened through HumidifierContentProvider's registration. */
@RunWith(RobolectricTestRunner.class)
public class HumidifierPanelTest {
    private static final String H8_DPS = "{\"1\":true,\"2\":\"auto\",\"3\":45,\"6\":\"2\",\"7\":false,\"12\":0,\"14\":0,"
            + "\"101\":false,\"102\":false,\"104\":22,\"105\":false,\"106\":true}";

    @Before
    public void setUp() throws Exception {
        SmallPanels.freshCloud();
    }

    @Test
    public void h8MistLevelReachesDeviceAndScreen() throws Exception {
        DeviceBean device = SmallPanels.addDevice("pid_h8", H8_DPS);
        Intent intent = SmallPanels.open("lib_humidifier_u0_t1", device);
        H8MainActivity panel = Robolectric.buildActivity(H8MainActivity.class, intent).setup().get();
        ImageView fog = panel.findViewById(R.id.h8_main_iv_fog);
        assertEquals(2, fog.getDrawable().getLevel());

        panel.findViewById(R.id.h8_main_ll_fog).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView levels = dialog.findViewById(R.id.rv);
        levels.measure(0, 0);
        levels.layout(0, 0, 400, 1000);
        SmallPanels.unthrottle();
        levels.getChildAt(4).performClick();
        SmallPanels.settle();

        assertEquals("5", device.getDps().get("6"));
        assertEquals("manual", device.getDps().get("2"));
        assertEquals(5, fog.getDrawable().getLevel());
    }
}
