package com.caldator.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.caldator.bind.activity.ApBindActivity;
import com.caldator.bind.activity.BindFailActivity;
import com.caldator.bind.activity.BluetoothBindActivity;
import com.caldator.bind.activity.BluetoothSingerBindActivity;
import com.ps.app.main.lib.bind.ApConfigModel;
import com.ps.app.main.lib.bind.BindConfig;
import com.ps.app.main.lib.bind.BlueConfigModel;
import com.ps.app.main.lib.bind.ConfigMode;
import com.ps.stub.backend.BackendServer;
import com.tuya.smart.android.ble.TuyaBleOperator;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Pairing from the add-device screens' entry (BindConfig's implicit actions) through the bind
 * screens, the backend's pairing steps and the cloud's activators.
 */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    private static final String PID = "pid_lib_filter_u0_t1";
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity host;
    private CloudState cloud;
    private long homeId;

    @Before
    public void setUp() {
        System.setProperty("backend.url", BackendServer.start().getBaseUrl());
        CloudState.reset();
        cloud = CloudState.get();
        String uid = cloud.ensureAccount("1", "pair@example.com", "secret12");
        cloud.signIn("pair@example.com", "secret12");
        homeId = cloud.createHome(uid, "Home", 0, 0, "", Collections.singletonList("Living room"));
        cloud.registerProduct(PID, "A8 Air Purifier", "");
        SPStaticUtils.put("homeId", homeId);
        SPStaticUtils.put("expireTime", System.currentTimeMillis() + 3_600_000L);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        joinWifi("HomeNet");
        host = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void apPairingAddsTheDeviceToTheHome() {
        cloud.startPairingMode(PID);
        ActivityController<ApBindActivity> c = open(BindConfig::openApMode, apModel(), ApBindActivity.class);
        ViewPager pager = waitForSteps(c.get(), 5);
        confirmAndNext(c.get());
        confirmAndNext(c.get());
        enterWifiAndNext(c.get(), "HomeNet");
        assertEquals(3, pager.getCurrentItem());
        // the user joins the device's hotspot in the system settings and comes back
        joinWifi("SmartLife-7F2A");
        c.pause().resume();
        idle(2500);
        assertEquals(4, pager.getCurrentItem());
        idle(1000);
        assertSuccess(c.get(), "A8 Air Purifier");
        assertEquals("HomeNet", SPStaticUtils.getString("last_wifi_name"));
    }

    @Test
    public void apPairingWithNoDeviceFailsAndRetryReturnsToTheFirstStep() {
        ActivityController<ApBindActivity> c = open(BindConfig::openApMode, apModel(), ApBindActivity.class);
        ViewPager pager = waitForSteps(c.get(), 5);
        confirmAndNext(c.get());
        confirmAndNext(c.get());
        enterWifiAndNext(c.get(), "HomeNet");
        joinWifi("SmartLife-7F2A");
        c.pause().resume();
        idle(125_000);
        Intent failIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BindFailActivity.class.getName(), failIntent.getComponent().getClassName());
        ActivityController<BindFailActivity> fail = Robolectric.buildActivity(BindFailActivity.class, failIntent).setup();
        assertTrue(text(fail.get(), R.id.tv_tip).contains("Check the Wi-Fi password"));
        fail.get().findViewById(R.id.ll_retry).performClick();
        idle(100);
        assertTrue(fail.get().isFinishing());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(devices().isEmpty());
        fail.destroy();
    }

    @Test
    public void wifiStepWarnsWhenThePhoneIsStillOnTheDeviceHotspot() {
        joinWifi("SmartLife-7F2A");
        ActivityController<ApBindActivity> c = open(BindConfig::openApMode, apModel(), ApBindActivity.class);
        ViewPager pager = waitForSteps(c.get(), 5);
        confirmAndNext(c.get());
        confirmAndNext(c.get());
        enterWifiAndNext(c.get(), "SmartLife-7F2A");
        assertEquals(2, pager.getCurrentItem());
        PopupWindow warning = shadowOf(app).getLatestPopupWindow();
        assertTrue(warning.isShowing());
        warning.getContentView().findViewById(R.id.pop_left_bt).performClick();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void bluetoothMultiModePairingAddsTheAdvertisingDevice() {
        ScanDeviceBean device = advertise("uuid-multi", null);
        BlueConfigModel model = new BlueConfigModel.Builder()
                .setUri(url()).setUuid(device.getUuid()).setProduct("19").setMode(ConfigMode.BLUE_SEMI_AUTO)
                .setHomeId(homeId).setDeviceName("A8").setAddress(device.getAddress())
                .setProductId(PID).setDeviceTye(device.getDeviceType()).setMac(device.getMac()).create();
        ActivityController<BluetoothBindActivity> c = open(BindConfig::openBluMode, model, BluetoothBindActivity.class);
        ViewPager pager = waitForSteps(c.get(), 2);
        enterWifiAndNext(c.get(), "HomeNet");
        assertEquals(1, pager.getCurrentItem());
        idle(1000);
        assertSuccess(c.get(), "A8 Air Purifier");
    }

    @Test
    public void bluetoothOnlyPairingStartsAtOnce() {
        ScanDeviceBean device = advertise("uuid-single", ScanDeviceBean.CONFIG_TYPE_SINGLE);
        BlueConfigModel model = new BlueConfigModel();
        model.setHomeId(homeId);
        model.setUrl(url());
        model.setProduct("19");
        model.setUuid(device.getUuid());
        model.setAddress(device.getAddress());
        model.setProductId(PID);
        model.setDeviceTye(device.getDeviceType());
        model.setDeviceName("A8");
        ActivityController<BluetoothSingerBindActivity> c = open(BindConfig::openSingerBluMode, model, BluetoothSingerBindActivity.class);
        waitForSteps(c.get(), 1);
        idle(1000);
        assertSuccess(c.get(), "A8 Air Purifier");
    }

    @Test
    public void fullyAutomaticBluetoothNeedsTheWifiCredentials() {
        BlueConfigModel model = new BlueConfigModel.Builder().setUri(url()).setMode(ConfigMode.BLUE_FULLY_AUTO).setSsid("HomeNet").create();
        BindConfig.openBluMode(host, model);
        assertNull(shadowOf(host).getNextStartedActivity());
        model.setPwd("pw");
        BindConfig.openBluMode(host, model);
        assertEquals("com.app.robot.bind.model.bluetooth", shadowOf(host).getNextStartedActivity().getAction());
    }

    // ---- helpers ----

    private interface Opener<T> {
        void open(Context context, T model);
    }

    /** Opens the bind screen as the add-device screens do; the action must resolve to the screen. */
    private <T, A extends Activity> ActivityController<A> open(Opener<T> opener, T model, Class<A> screen) {
        opener.open(host, model);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private ApConfigModel apModel() {
        ApConfigModel model = new ApConfigModel();
        model.setUrl(url());
        model.setMode(ConfigMode.AP);
        model.setProduct("19");
        model.setHomeId(homeId);
        model.setDeviceName("A8 Air Purifier");
        return model;
    }

    private String url() {
        return BackendServer.get().getBaseUrl();
    }

    private ScanDeviceBean advertise(String uuid, String configType) {
        ScanDeviceBean device = new ScanDeviceBean();
        device.setUuid(uuid);
        device.setProductId(PID);
        device.setAddress("AA:BB:CC:00:11:22");
        device.setMac("AABBCC001122");
        device.setConfigType(configType);
        TuyaBleOperator.advertise(device);
        return device;
    }

    private void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(2437);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Waits for the backend's pairing steps to become the screen's pages. */
    private ViewPager waitForSteps(Activity activity, int steps) {
        ViewPager pager = activity.findViewById(R.id.vp_bindstep);
        waitFor(() -> pager.getAdapter().getCount() == steps);
        idle(100);
        return pager;
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View current(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_bindstep);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static void confirmAndNext(Activity activity) {
        View page = current(activity);
        ((CompoundButton) page.findViewById(R.id.checkbox_act_prepare)).setChecked(true);
        page.findViewById(R.id.btn_next).performClick();
        idle(100);
    }

    private static void enterWifiAndNext(Activity activity, String network) {
        idle(600);
        View page = current(activity);
        assertEquals(network, ((EditText) page.findViewById(R.id.et_wifi_name)).getText().toString());
        ((EditText) page.findViewById(R.id.et_wifi_password)).setText("wifi-pass");
        page.findViewById(R.id.btn_next).performClick();
        idle(200);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The last step shows its done button, and the home holds the new device. */
    private void assertSuccess(Activity activity, String name) {
        View page = current(activity);
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_next).getVisibility());
        List<DeviceBean> devices = devices();
        assertEquals(1, devices.size());
        assertEquals(PID, devices.get(0).getProductId());
        assertEquals(name, devices.get(0).getName());
        page.findViewById(R.id.btn_next).performClick();
        assertTrue(activity.isFinishing());
    }

    private List<DeviceBean> devices() {
        List<DeviceBean> result = new ArrayList<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                result.addAll(bean.getDeviceList());
            }

            @Override
            public void onError(String code, String msg) {
                throw new AssertionError(msg);
            }
        });
        idle(100);
        return result;
    }
}
