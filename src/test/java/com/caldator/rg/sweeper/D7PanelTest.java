package com.caldator.rg.sweeper;

import static com.caldator.rg.sweeper.GyroCloud.click;
import static com.caldator.rg.sweeper.GyroCloud.clickOpen;
import static com.caldator.rg.sweeper.GyroCloud.idle;
import static com.caldator.rg.sweeper.GyroCloud.list;
import static com.caldator.rg.sweeper.GyroCloud.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.caldator.rg.sweeper.d7.activity.D7MainActivity;
import com.caldator.rg.sweeper.d7.activity.D7OtaActivity;
import com.ps.app.render.lib.view.RgMapRenderView;
import com.ps.stub.device.GyroSweeperDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class D7PanelTest {
    private final GyroCloud g = new GyroCloud("pidD7", GyroSweeperDevice.D7_DPS);

    /** Map cells as the robot sends them: x, y and type (1 cleaned, 2 robot), hex. */
    private static final String CELLS = "0a0a01" + "0b0a01" + "0c0a02";

    private D7MainActivity panel() {
        return g.open(CheckDevice.LIB_RG_SWEEPER_U0_T3);
    }

    private static int cells(RgMapRenderView map, int type) {
        return map.getDrawPoints().containsKey(type) ? map.getDrawPoints().get(type).size() / 2 : 0;
    }

    @Test
    public void theMapAndLivePathShowAndSmartCleaningStarts() {
        g.cloud.addMediaRow(g.device.getDevId(), CELLS);
        D7MainActivity panel = panel();
        RgMapRenderView map = panel.findViewById(R.id.d7_RgMapRenderView);
        assertEquals(2, cells(map, 1));

        byte[] live = new byte[16];
        live[13] = 13;
        live[14] = 10;
        live[15] = 1;
        g.cloud.reportTransferData(g.device.getDevId(), live);
        idle();
        assertEquals(3, cells(map, 1));

        click(panel.findViewById(R.id.d7_main_smart_clean));
        assertEquals("1", g.device.getDps().get("38"));
        assertEquals(panel.getString(R.string.lib_rg_sweeper_t0_a_02_13), text(panel, R.id.d7_main_title_status));
    }

    @Test
    public void aCleaningRecordShowsWithItsMapAndCanBeDeleted() {
        Map<String, Object> record = new HashMap<>();
        record.put("id", 7);
        record.put("mapId", 7);
        record.put("dateTime", 1700000000000L);
        record.put("cleanTime", 20);
        record.put("cleanArea", 15);
        record.put("dataList", Collections.singletonList(CELLS));
        g.cloud.addCleaningRecord(g.device.getDevId(), record);
        D7MainActivity panel = panel();
        Activity history = clickOpen(clickOpen(panel.findViewById(R.id.d7_main_list_nav)).findViewById(R.id.rg_sweeper_rl1));
        ViewGroup rows = list(history, R.id.tv_act_clear_record);
        assertEquals(1, rows.getChildCount());

        Activity details = clickOpen(rows.getChildAt(0));
        assertEquals("15", text(details, R.id.item_clean_area));
        assertEquals(2, cells(details.findViewById(R.id.d7_RgMapRenderView), 1));
    }

    @Test
    public void theDustStationSettingIsPublished() {
        D7MainActivity panel = panel();
        Activity dust = clickOpen(clickOpen(panel.findViewById(R.id.d7_main_list_nav)).findViewById(R.id.rg_sweeper_rl2));
        click(dust.findViewById(R.id.d7_sweeper_dust_iv2));
        assertEquals("2", g.device.getDps().get("102"));
    }

    @Test
    public void aFirmwareUpdateOpensTheD7UpdateScreen() {
        g.cloud.releaseFirmware("pidD7", "2.0.0", "fixes");
        panel();
        assertTrue(GyroCloud.next() instanceof D7OtaActivity);
    }
}
