/*
 * Drives a sweeper's home-card control interface straight through the device control manager, with
 * no screen, and records what its state callback reports. The test uses that record to check how a
 * command ends when the device has been taken offline.
 */
package com.caldator.rg.sweeper;

import static com.caldator.rg.sweeper.GyroCloud.idle;
import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.ps.app.main.lib.utils.DeviceCtrlInterface;
import com.ps.app.main.lib.utils.DeviceCtrlManager;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.app.main.lib.utils.DeviceStateCallback;
import com.ps.stub.device.GyroSweeperDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home card's one-tap control refused by an offline device. Start, pause and resume are tapped on
 * the home screen's card (AccountHomeTest).
 */
@RunWith(RobolectricTestRunner.class)
public class GyroHomeCardTest {
    private final GyroCloud g = new GyroCloud("pidD5", GyroSweeperDevice.D5_DPS);
    /**
     * Callback trace in arrival order: "stop" for each stopLoading and "state:tip" for each device
     * state change; the test reads only its last entry.
     */
    private final List<String> states = new ArrayList<>();

    /**
     * Builds a fresh control interface for this test's device and wires the recording callback, so
     * events raised after this call reach states.
     */
    private DeviceCtrlInterface card() {
        // the manager outlives a test; device ids start again with each new cloud
        DeviceCtrlManager.getInstance().removeDevice(g.device.getDevId());
        DeviceCtrlInterface card = DeviceCtrlManager.getInstance().getDeviceCtrlInterface(
                DeviceOpenUtil.getOpenCheckBean(CheckDevice.LIB_RG_SWEEPER_U0_T1).mCheckDeviceInterface,
                CheckDevice.LIB_RG_SWEEPER_U1_T1, g.device.getDevId());
        card.setDeviceStateCallback(new DeviceStateCallback() {
            @Override
            public void startLoading(String msg) {
            }

            @Override
            public void stopLoading(String msg) {
                states.add("stop");
            }

            @Override
            public void onStatusChanged(String status, boolean cache) {
            }

            @Override
            public void onDeviceStateChange(String id, String state, String tip) {
                states.add(state + ":" + tip);
            }
        });
        return card;
    }

    private String tip(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void anOfflineDeviceRefusesAndTheCardStopsWaiting() {
        DeviceCtrlInterface card = card();
        // Offline is set and the looper idled before the command, so the card sees the device
        // offline when autoWork runs.
        g.cloud.setOnline(g.device.getDevId(), false);
        idle();
        card.autoWork();
        idle();
        assertEquals("stop", states.get(states.size() - 1));
        assertEquals(tip(R.string.lib_rg_sweeper_t0_a_02_21), GyroCloud.toast());
        // The device's data point 38 reads "5" after the refused command.
        assertEquals("5", g.device.getDps().get("38"));
    }
}
