/*
 * Runs the shared device screens in Robolectric against a backend server started once per class,
 * whose base URL is published through the "backend.url" system property. Each test first signs in,
 * creates a home holding one filter device and caches the product list, then drives activities
 * through their intents, as the platform does not launch them itself. Taps go through a guard that
 * remembers the last tap in a static field, so that field is zeroed before every tap that follows
 * another. Asynchronous work is awaited with waitFor, which mixes real sleeps with advances of the
 * paused main looper.
 */
package com.ps.app.main.lib;

import com.app.robot.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ps.app.main.lib.activity.CommonSettingActivity;
import com.ps.app.main.lib.activity.ModifyNameActivity;
import com.ps.app.main.lib.activity.ModulesVersionActivity;
import com.ps.app.main.lib.activity.OtaActivity;
import com.ps.app.main.lib.bean.CommonSettingBean;
import com.ps.app.main.lib.utils.CacheUtil;
import com.ps.stub.backend.BackendServer;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The shared device screens: the settings hub renames a device, the OTA screen updates it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    private DeviceBean device;
    private long homeId;

    @BeforeClass
    public static void startBackend() {
        System.setProperty("backend.url", BackendServer.start().getBaseUrl());
    }

    @Before
    public void signedInWithADevice() throws Exception {
        CloudState cloud = CloudState.get();
        // ensureAccount returns the uid that owns the home created below.
        String uid = cloud.ensureAccount("1", "eve@example.com", "abc12345");
        cloud.signIn("eve@example.com", "abc12345");
        homeId = cloud.createHome(uid, "Home", 0, 0, "", null);
        // The product id here is the same one the OTA test releases firmware for, so that release
        // applies to this device.
        device = cloud.addDevice(homeId, "pid_lib_filter_u0_t1");
        // the product list that the home screen caches after sign-in
        CacheUtil.saveFile(RuntimeEnvironment.getApplication(), "products_id.json", "{\"products\":"
                + new String(Files.readAllBytes(Paths.get("stubs/backend/products.json")), StandardCharsets.UTF_8) + "}");
        // Clears any tap recorded before this test, so the first tap of each test is accepted.
        forgetLastClick();
    }

    /** The tap guard keeps its last tap in a static field on the real clock. */
    static void forgetLastClick() throws Exception {
        // Zero puts the recorded tap far in the past, so the next tap is not rejected as a repeat.
        Field last = com.ps.app.main.lib.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /**
     * Polls at most 100 times; each round sleeps 10 ms of real time so background threads can
     * progress, then advances the main looper 200 ms so posted and delayed callbacks run, for
     * about 1 s real and 20 s looper time. The final assert reports a condition that never became
     * true.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void settingsHubRenamesTheDevice() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonSettingBean bean = new CommonSettingBean();
        bean.setDeviceId(device.getDevId());
        bean.setDeviceName(device.getName());
        bean.setHomeId(homeId);
        bean.setAdmin(true);
        // skip only records the hub intent on the bare host; it is taken back out and built into a
        // running activity.
        CommonSettingActivity.skip(host, bean);
        Intent hubIntent = shadowOf(host).getNextStartedActivity();
        Activity hub = Robolectric.buildActivity(CommonSettingActivity.class, hubIntent).setup().get();
        // The first settings row is expected to open the rename screen, as the assert below
        // checks.
        UserTap.tap(hub.findViewById(com.ps.app.main.lib.R.id.t31_cooking_setting_rel1));
        Intent renameIntent = shadowOf(hub).getNextStartedActivity();
        assertEquals(ModifyNameActivity.class.getName(), renameIntent.getComponent().getClassName());

        ModifyNameActivity rename = Robolectric.buildActivity(ModifyNameActivity.class, renameIntent).setup().get();
        ((EditText) rename.findViewById(com.ps.app.main.lib.R.id.nickname_et)).setText("Bedroom purifier");
        View bar = rename.findViewById(com.ps.app.main.lib.R.id.toolbar_root);
        // The row tap above just recorded a tap time, so without this reset the save tap would be
        // dropped.
        forgetLastClick();
        UserTap.tap(bar.findViewById(com.ps.app.main.lib.R.id.tv_left_right));
        // Renaming finishes the screen only after the cloud call completes, so the test waits
        // instead of asserting at once.
        waitFor(rename::isFinishing);
        // Both the SDK's cached device and the result extra "device_name" must carry the new name.
        assertEquals("Bedroom purifier", TuyaHomeSdk.getDataInstance().getDeviceBean(device.getDevId()).getName());
        assertEquals("Bedroom purifier", shadowOf(rename).getResultIntent().getStringExtra("device_name"));
    }

    @Test
    public void otaScreenUpdatesTheFirmwareAlsoAfterAFailedStart() throws Exception {
        CloudState.get().releaseFirmware("pid_lib_filter_u0_t1", "2.0.0", "Faster fan control");
        Intent intent = new Intent().putExtra("deviceId", device.getDevId());
        OtaActivity ota = Robolectric.buildActivity(OtaActivity.class, intent).setup().get();
        // Gives the screen's version check time to deliver the released "2.0.0" before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView start = ota.findViewById(com.ps.app.main.lib.R.id.main_start_ota);
        TextView newVersion = ota.findViewById(com.ps.app.main.lib.R.id.wifi_new_version);
        assertTrue(newVersion.getText().toString().contains("2.0.0"));
        assertEquals(View.VISIBLE, start.getVisibility());
        // a start while the device is offline fails, and the upgrade can be started again
        CloudState.get().setOnline(device.getDevId(), false);
        forgetLastClick();
        UserTap.tap(start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The start button staying visible shows the failed start left the screen ready to try
        // again.
        assertEquals(View.VISIBLE, start.getVisibility());

        CloudState.get().setOnline(device.getDevId(), true);
        forgetLastClick();
        UserTap.tap(start);
        // The button disappears once the upgrade has started with the device back online.
        waitFor(() -> start.getVisibility() == View.GONE);
    }

    @Test
    public void moduleVersionsComeFromTheProvidersRegistrations() {
        Intent intent = new Intent().putExtra("moduleName", "lib_filter");
        Activity screen = Robolectric.buildActivity(ModulesVersionActivity.class, intent).setup().get();
        TextView info = screen.findViewById(com.ps.app.main.lib.R.id.module_version_view)
                .findViewById(com.ps.app.main.lib.R.id.tv_info);
        // The actual text is passed as the message so a failure shows what the screen displayed.
        assertTrue(info.getText().toString(), info.getText().toString().startsWith("lib_filter_v"));
    }
}
