/*
 * Runs one firmware update over Bluetooth mesh, end to end, under Robolectric. The fake cloud gets
 * an account, a home, a product, a device and a released 2.0.0 firmware. The device is then
 * advertised and bound through the BLE test doubles, and DeviceOpenUtil opens the hand-cleaner
 * panel from a SkipLibraryBean. After two seconds of main-looper time, the panel must have started
 * MeshOtaActivity. Tapping the first row's update button must finish that screen, show a toast and
 * leave the BLE double reporting the new version. The uuid field carries the advertised device's
 * id from the test to the @After step, so the advertisement is stopped even when an assertion
 * fails.
 */
package com.ps.app.main.lib;

import com.app.robot.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.activity.MeshOtaActivity;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.lib.hand.cleaner.p11.activity.HandCleanerMainActivity;
import com.tuya.smart.android.ble.TuyaBleManager;
import com.tuya.smart.android.ble.TuyaBleOperator;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Bluetooth-mesh firmware update, offered by the P11 hand vacuum when it connects. */
@RunWith(RobolectricTestRunner.class)
public class MeshOtaTest {
    private String uuid;

    /**
     * Runs after every test, passed or failed, so the next test starts with no device advertising
     * and an empty cloud.
     */
    @After
    public void offTheAir() {
        TuyaBleOperator.stopAdvertising(uuid);
        CloudState.reset();
    }

    @Test
    public void p11DownloadsReleasedFirmwareAndUpdatesOverBluetooth() throws Exception {
        // Resetting here as well makes the test independent of any cloud state left before it, not
        // only of this class's own teardown.
        CloudState.reset();
        CloudState cloud = CloudState.get();
        String uid = cloud.ensureAccount("1", "mesh@example.com", "abc12345");
        cloud.signIn("mesh@example.com", "abc12345");
        long homeId = cloud.createHome(uid, "Home", 0, 0, "", null);
        // The last argument is the product's initial data-point JSON, passed as a string; the test
        // reads none of these values back.
        cloud.registerProduct("pid_mesh_p11", "P11", null, "{\"3\":\"charging\",\"12\":80,\"13\":0}");
        DeviceBean device = cloud.addDevice(homeId, "pid_mesh_p11");
        // Releasing firmware for the product is what makes an update available; the last assertion
        // expects exactly this version string.
        cloud.releaseFirmware("pid_mesh_p11", "2.0.0", "Stronger suction");
        uuid = device.getUuid();
        // The scan record reuses the cloud device's uuid and product id, and that same uuid is the
        // key for the final firmware-version check.
        ScanDeviceBean nearby = new ScanDeviceBean();
        nearby.setUuid(uuid);
        nearby.setProductId("pid_mesh_p11");
        TuyaBleOperator.advertise(nearby);
        TuyaBleManager.bind(device.getDevId(), uuid);
        // Turns the shadow adapter on, so code that checks whether Bluetooth is enabled sees it
        // enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        // A bare activity serves only as the Context that the opener starts the panel from; the
        // panel is then built from that activity's next started intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeBean home = new HomeBean();
        home.setHomeId(homeId);
        home.setRole(2);
        SkipLibraryBean bean = new SkipLibraryBean();
        bean.mContext = host;
        bean.homeBean = home;
        bean.deviceBean = device;
        bean.tag = "lib_hand_cleaner_u0_t1";
        bean.mName = device.getName();
        // The test requires open to return true for this tag and bean before it looks for the
        // started panel.
        assertTrue(DeviceOpenUtil.open(bean));
        HandCleanerMainActivity panel = Robolectric.buildActivity(HandCleanerMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Two seconds of simulated time let the panel's delayed work run; by then it must have
        // started the update offer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent offer = shadowOf(panel).getNextStartedActivity();
        assertEquals(MeshOtaActivity.class.getName(), offer.getComponent().getClassName());
        MeshOtaActivity ota = Robolectric.buildActivity(MeshOtaActivity.class, offer).setup().get();
        RecyclerView list = ota.findViewById(R.id.ota_recycler);
        // Idling lets the list bind its rows before the first child is read; without it,
        // getChildAt(0) could find no row.
        shadowOf(Looper.getMainLooper()).idle();
        DeviceScreensTest.forgetLastClick();
        UserTap.tap(list.getChildAt(0).findViewById(R.id.mesh_go_ota));

        // Blocks until the update screen finishes itself, which marks the end of the update.
        DeviceScreensTest.waitFor(ota::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ota.getString(R.string.app_g_05_06),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        // The BLE double must now report the version that was released to the cloud above.
        assertEquals("2.0.0", TuyaBleManager.getFirmwareVersion(uuid, 0));
    }
}
