/*
 * Robolectric tests that drive device pairing from the add-device screen through the bind screens
 * to the cloud home's device list. setUp signs up a new user on the stub backend, creates a cloud
 * home, grants location, fakes a connected Wi-Fi network and turns Bluetooth on, then opens the
 * add-device screen and waits for its product list. Each test picks a product or a scanned device,
 * checks that the chosen intent resolves to the expected bind screen, steps through the pager's
 * pages, and checks the home's devices through the cloud SDK. The fields goods, cloud and homeId
 * are shared by the helpers. open holds back the screen's network requests until it is laid out,
 * and a static click-guard time is reset before taps that must count.
 */
package com.caldator.bind;

import com.app.robot.AppStartTest;
import com.app.robot.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.caldator.bind.activity.ApBindActivity;
import com.caldator.bind.activity.BindFailActivity;
import com.caldator.bind.activity.BluetoothBindActivity;
import com.caldator.bind.activity.BluetoothSingerBindActivity;
import com.caldator.bind.popup.ConnectWifiPopWindow;
import com.caldator.filter.activity.A8AirFilterActivity;
import com.ps.app.lib.activity.AppMainActivity;
import com.ps.app.lib.activity.GoodsActivity;
import com.ps.app.lib.bean.CoodsBeans;
import com.ps.app.main.lib.bind.ApConfigModel;
import com.ps.app.main.lib.bind.BindConfig;
import com.ps.app.main.lib.utils.ClickUtils;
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

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.lang.reflect.Field;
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
    /**
     * The product registered in setUp and advertised by advertise; assertSuccess expects the
     * paired device to carry this id.
     */
    private static final String PID = "pid_lib_filter_u0_t1";
    private static final String PASSWORD = "abc12345";
    private static int sUser;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The add-device screen that chooseProduct, chooseScanned and the helper tests read; the
     * home-screen test replaces it with the one its add button starts.
     */
    private GoodsActivity goods;
    private CloudState cloud;
    private long homeId;

    @Before
    public void setUp() throws Exception {
        // The app reads the backend address from the backend.url property, so the property must be
        // set before any screen is built.
        BackendServer server = BackendServer.start();
        System.setProperty("backend.url", server.getBaseUrl());
        CloudState.reset();
        cloud = CloudState.get();
        String user = "pair" + (++sUser) + "@home.test";
        // Registration needs the captcha that this request makes the stub backend send; the code
        // is read back from the server's accounts.
        post("/api/v1/user/captcha", "{\"username\":\"" + user + "\",\"type\":\"1\"}");
        post("/api/v1/user/register", "{\"username\":\"" + user + "\",\"password\":\"" + PASSWORD + "\",\"captcha\":\""
                + server.getAccounts().getSentCode(user) + "\",\"countryCode\":\"1\",\"countryAbbr\":\"US\"}");
        String login = post("/api/v1/user/login", "{\"username\":\"" + user + "\",\"password\":\"" + PASSWORD + "\"}");
        // Each replaceAll turns the whole login body into its captured group. If a key is missing,
        // the body comes back unchanged, and parseLong then throws.
        SPStaticUtils.put("token", login.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1"));
        SPStaticUtils.put("expireTime", Long.parseLong(login.replaceAll(".*\"expireTime\":(\\d+).*", "$1")));
        SPStaticUtils.put("username", user);
        // The uid from ensureAccount owns the home, while the uid from signIn is the one stored
        // for the app.
        String uid = cloud.ensureAccount("1", user, PASSWORD);
        SPStaticUtils.put("uid", cloud.signIn(user, PASSWORD).getUid());
        homeId = cloud.createHome(uid, "Home", 0, 0, "", Collections.singletonList("Living room"));
        // homeId goes both into this field, for the tests' own checks, and into preferences for
        // the app.
        SPStaticUtils.put("homeId", homeId);
        cloud.registerProduct(PID, "A8 Air Purifier", "");

        // The pairing flows run with location granted and enabled, an active Wi-Fi connection and
        // Bluetooth on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // HomeNet is the network name that enterWifiAndNext expects the Wi-Fi step to show.
        joinWifi("HomeNet");
        // the add-device screen, with the product list from the backend
        goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        // Screens are built with their requests pending, so the list is polled until the backend's
        // answer has arrived.
        waitFor(() -> goods.getGoodsList() != null);
    }

    @After
    public void tearDown() {
        // Both uuids used by the Bluetooth tests are stopped, so no advertisement outlives its
        // test.
        TuyaBleOperator.stopAdvertising("uuid-multi");
        TuyaBleOperator.stopAdvertising("uuid-single");
    }

    @Test
    public void apPairingFromTheHomeScreenListsTheDeviceAndOpensItsPanel() throws Exception {
        Activity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.recycler_view);
        waitFor(() -> main.findViewById(R.id.home_add_tv).isShown());
        // Drops whatever the main screen started while setting up, so the next started intent is
        // the one from the add tap.
        shadowOf(app).clearNextStartedActivities();
        UserTap.tap(main.findViewById(R.id.home_add_tv));
        goods = Robolectric.buildActivity(GoodsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> goods.getGoodsList() != null);
        // Unlike apPairingWithNoDeviceFailsAndRetryReturnsToTheFirstStep, which skips this call
        // and ends on the failure screen, this test has the cloud in pairing mode for PID.
        cloud.startPairingMode(PID);
        ActivityController<ApBindActivity> c = open(chooseProduct("A8 Air Purifier"), ApBindActivity.class);
        ViewPager pager = waitForSteps(c.get(), 5);
        confirmAndNext(c.get());
        confirmAndNext(c.get());
        // Lets the third page finish showing before it is captured to target/pairing_step3.png.
        idle(600);
        AppStartTest.screenshot(c.get(), new File("target/pairing_step3.png"));
        enterWifiAndNext(c.get(), "HomeNet");
        // Pager pages count from 0: after the Wi-Fi entry the screen waits on page 3 for the phone
        // to join the device's hotspot.
        assertEquals(3, pager.getCurrentItem());
        // the user joins the device's hotspot in the system settings and comes back
        joinWifi("SmartLife-7F2A");
        // Pausing and resuming plays the return from the system settings, after which the screen
        // sees the new connection and moves on to page 4.
        c.pause().resume();
        idle(2500);
        assertEquals(4, pager.getCurrentItem());
        idle(1000);
        app.getContentResolver().acquireContentProviderClient("com.app.robot.lib_filter.provider").close();
        assertSuccess(c.get(), "A8 Air Purifier");
        // The home network entered on the Wi-Fi step is kept under last_wifi_name.
        assertEquals("HomeNet", SPStaticUtils.getString("last_wifi_name"));
        // the home list shows the new device, and "done" opened its panel
        waitFor(() -> home.getAdapter().getItemCount() == 1);
        assertEquals("A8 Air Purifier", ((TextView) home.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_name_tv1)).getText().toString());
        // The done tap in assertSuccess is what started the device panel, so it is the next
        // started activity.
        assertEquals(A8AirFilterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void apPairingWithNoDeviceFailsAndRetryReturnsToTheFirstStep() throws Exception {
        ActivityController<ApBindActivity> c = open(chooseProduct("A8 Air Purifier"), ApBindActivity.class);
        ViewPager pager = waitForSteps(c.get(), 5);
        confirmAndNext(c.get());
        confirmAndNext(c.get());
        enterWifiAndNext(c.get(), "HomeNet");
        joinWifi("SmartLife-7F2A");
        c.pause().resume();
        // Runs 125 s of the main looper's clock with no device in pairing mode, after which the
        // screen has started the failure screen.
        idle(125_000);
        Intent failIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BindFailActivity.class.getName(), failIntent.getComponent().getClassName());
        ActivityController<BindFailActivity> fail = Robolectric.buildActivity(BindFailActivity.class, failIntent).setup();
        assertTrue(text(fail.get(), R.id.tv_tip).contains("Check the Wi-Fi password"));
        UserTap.tap(fail.get().findViewById(R.id.ll_retry));
        // Retry finishes the failure screen and sends the pager back to page 0; no device has been
        // added.
        idle(100);
        assertTrue(fail.get().isFinishing());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(devices().isEmpty());
        fail.destroy();
        // back on the first step leaves pairing
        UserTap.tap(c.get().findViewById(R.id.img_left_icon));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void wifiStepWarnsWhenThePhoneIsStillOnTheDeviceHotspot() throws Exception {
        // The phone is on the device's hotspot before pairing opens, so the Wi-Fi step fills in
        // the hotspot's name.
        joinWifi("SmartLife-7F2A");
        ActivityController<ApBindActivity> c = open(chooseProduct("A8 Air Purifier"), ApBindActivity.class);
        ViewPager pager = waitForSteps(c.get(), 5);
        confirmAndNext(c.get());
        confirmAndNext(c.get());
        enterWifiAndNext(c.get(), "SmartLife-7F2A");
        // The next tap does not advance on the hotspot's network; the page stays at 2 and a
        // warning popup shows.
        assertEquals(2, pager.getCurrentItem());
        PopupWindow warning = shadowOf(app).getLatestPopupWindow();
        assertTrue(warning.isShowing());
        // The warning's left button goes on regardless, to page 3.
        UserTap.tap(warning.getContentView().findViewById(R.id.pop_left_bt));
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void leavingTheWifiStepWithinHalfASecondOfShowingItIsSafe() throws Exception {
        ActivityController<ApBindActivity> c = open(chooseProduct("A8 Air Purifier"), ApBindActivity.class);
        waitForSteps(c.get(), 5);
        confirmAndNext(c.get());
        confirmAndNext(c.get());
        // the Wi-Fi step has just shown and is read half a second later; the user closes pairing first
        c.pause().stop().destroy();
        idle(600);
        assertTrue(c.get().isDestroyed());
    }

    @Test
    public void hotspotWarningShowsTheNetworkName() {
        ConnectWifiPopWindow warning = new ConnectWifiPopWindow(goods, "SmartLife-7F2A");
        // The message ends with a space and then the network name it was given.
        assertTrue(((TextView) warning.getContentView().findViewById(R.id.pop_describe)).getText().toString().endsWith(" SmartLife-7F2A"));
    }

    @Test
    public void apHelperWithSeparateExtrasGetsTheStepsForItsHome() throws Exception {
        // The extra key is spelled congif_mode, as the bind code uses it; it holds the
        // ApConfigModel for the chosen product.
        ApConfigModel chosen = (ApConfigModel) chooseProduct("A8 Air Purifier").getSerializableExtra("congif_mode");
        // This is the bind module's own BindConfig, called with the URL, product and home as
        // separate arguments. It is not the imported library BindConfig used in
        // fullyAutomaticBluetoothNeedsTheWifiCredentials.
        com.caldator.bind.BindConfig.openApMode(goods, chosen.getUrl(), chosen.getProduct(), homeId, "A8 Air Purifier");
        ActivityController<ApBindActivity> c = open(shadowOf(goods).getNextStartedActivity(), ApBindActivity.class);
        ViewPager pager = waitForSteps(c.get(), 5);
        // The home reaches the third step's fragment as its home_id argument.
        assertEquals(homeId, ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getArguments().getSerializable("home_id"));
    }

    @Test
    public void bluetoothHelperPutsItsHomeIntoTheModel() {
        com.caldator.bind.BindConfig.openBluMode(goods, homeId, new BlueConfigModel());
        assertEquals(homeId, ((BlueConfigModel) shadowOf(goods).getNextStartedActivity().getSerializableExtra("congif_mode")).getHomeId());
    }

    @Test
    public void bluetoothMultiModePairingAddsTheAdvertisingDevice() throws Exception {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth starts off here, so that the tab's switch has to turn it on.
        shadowOf(bluetooth).setEnabled(false);
        advertise("uuid-multi", null);
        // the Bluetooth tab asks for Bluetooth, and its switch turns it on
        bluetoothTab();
        // bluetoothTab has just tapped, so the click guard would otherwise drop the switch tap.
        forgetLastClick();
        UserTap.tap(goods.findViewById(R.id.permission_bluetooth));
        assertTrue(bluetooth.isEnabled());
        // The state change is broadcast by hand, so that any registered receiver learns that
        // Bluetooth is now on.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        ActivityController<BluetoothBindActivity> c = open(chooseScanned(), BluetoothBindActivity.class);
        // Multi-mode Bluetooth pairing has two pages: the Wi-Fi entry, then progress on page 1.
        ViewPager pager = waitForSteps(c.get(), 2);
        enterWifiAndNext(c.get(), "HomeNet");
        assertEquals(1, pager.getCurrentItem());
        idle(1000);
        assertSuccess(c.get(), "A8 Air Purifier");
    }

    @Test
    public void bluetoothOnlyPairingStartsAtOnce() throws Exception {
        // A single-mode device opens BluetoothSingerBindActivity, which has one page and no Wi-Fi
        // entry, and pairs without further taps.
        advertise("uuid-single", ScanDeviceBean.CONFIG_TYPE_SINGLE);
        ActivityController<BluetoothSingerBindActivity> c = open(chooseScanned(), BluetoothSingerBindActivity.class);
        waitForSteps(c.get(), 1);
        idle(1000);
        assertSuccess(c.get(), "A8 Air Purifier");
    }

    @Test
    public void fullyAutomaticBluetoothNeedsTheWifiCredentials() {
        // The model has a network but no password, so openBluMode starts nothing. After setPwd, it
        // starts the Bluetooth bind action.
        BlueConfigModel model = new BlueConfigModel.Builder().setUri(BackendServer.get().getBaseUrl()).setMode(ConfigMode.BLUE_FULLY_AUTO).setSsid("HomeNet").create();
        BindConfig.openBluMode(goods, model);
        assertNull(shadowOf(goods).getNextStartedActivity());
        model.setPwd("pw");
        BindConfig.openBluMode(goods, model);
        assertEquals("com.app.robot.bind.model.bluetooth", shadowOf(goods).getNextStartedActivity().getAction());
    }

    // ---- helpers ----

    /** Taps the product in the add-device screen's product list: its series first, then the product. */
    private Intent chooseProduct(String name) throws Exception {
        // Only the first series of each category is searched; the test taps category i on the left
        // list, then the product on the right.
        List<CoodsBeans> categories = goods.getGoodsList();
        for (int i = 0; i < categories.size(); i++) {
            List<CoodsBeans.SeriesBean.ProductsBean> products = categories.get(i).getSeries().get(0).getProducts();
            for (int j = 0; j < products.size(); j++) {
                if (name.equals(products.get(j).getName())) {
                    tap(goods.findViewById(R.id.recycle_left), i);
                    // The right list's products start at adapter position 1, so product j is
                    // tapped at j + 1.
                    tap(goods.findViewById(R.id.recycle_right), j + 1);
                    return shadowOf(goods).getNextStartedActivity();
                }
            }
        }
        // A product name missing from every category fails the test with that name as the message.
        throw new AssertionError(name);
    }

    /** Switches to the Bluetooth tab, waits for the scan to list the device and taps it. */
    private Intent chooseScanned() throws Exception {
        bluetoothTab();
        RecyclerView list = goods.findViewById(R.id.bluetooth_scan_recycler);
        // Exactly one advertised device is expected to be listed.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tap(list, 0);
        return shadowOf(goods).getNextStartedActivity();
    }

    private void bluetoothTab() {
        UserTap.tap(goods.findViewById(R.id.bluetooth_rel));
        slide(goods);
    }

    /** A pager slides to its page as the screen draws its frames (Robolectric draws none by itself). */
    private static void slide(Activity activity) {
        idle(600);
        // Drawing the decor view into a 1080 by 1920 bitmap runs a draw pass; the idles before and
        // after let the pager's scroll start and settle.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        idle(100);
    }

    /** The next tap comes more than a second after the last one (the click guard's rule). */
    private static void forgetLastClick() throws Exception {
        // ClickUtils keeps the last click time in a static field. Setting it to 0 makes the next
        // tap appear to come long after the last one.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** A tap as the user makes it, more than a second after the last one. */
    private static void tap(RecyclerView list, int position) throws Exception {
        forgetLastClick();
        idle(100);
        UserTap.tap(list.findViewHolderForAdapterPosition(position).itemView);
        idle(100);
    }

    /**
     * The add-device screen's choice must resolve, by its action, to the bind screen. The screen is
     * laid out before the backend answers the requests it sends from onCreate, as on a phone, where
     * the network is slower than the first frame.
     */
    private static <A extends Activity> ActivityController<A> open(Intent intent, Class<A> screen) {
        // The intent is resolved by the package manager as an implicit intent would be. A
        // different bind screen fails the assertion, and no match at all fails on the null result.
        assertEquals(screen.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        List<Runnable> requests = new ArrayList<>();
        // While this handler is set, work sent to RxJava's io scheduler is only collected, so the
        // screen's requests stay pending through its creation and first frame.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(requests::add));
        ActivityController<A> controller;
        try {
            controller = Robolectric.buildActivity(screen, intent).setup();
            idle(100);
        } finally {
            // The handler is cleared in finally, so a failing setup cannot leave later tests with
            // requests that never run.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Each held request then runs on its own thread; its answer reaches the screen when later
        // idles run the main looper.
        requests.forEach(request -> new Thread(request).start());
        return controller;
    }

    private static String post(String path, String json) throws Exception {
        // Paths are given with a leading slash, and the base URL is used with a relative path
        // after it, so the first character is dropped.
        Request request = new Request.Builder().url(BackendServer.get().getBaseUrl() + path.substring(1))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            // Any answer without a 200 code fails the test, with the body as the message.
            assertTrue(body, body.contains("\"code\":200"));
            return body;
        }
    }

    private static void advertise(String uuid, String configType) {
        ScanDeviceBean device = new ScanDeviceBean();
        device.setUuid(uuid);
        device.setProductId(PID);
        device.setAddress("AA:BB:CC:00:11:22");
        // The same address as setAddress, without the colons.
        device.setMac("AABBCC001122");
        device.setConfigType(configType);
        TuyaBleOperator.advertise(device);
    }

    private void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // 2437 MHz lies in the 2.4 GHz Wi-Fi band.
        shadowOf(info).setFrequency(2437);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Waits for the backend's pairing steps to become the screen's pages. */
    private ViewPager waitForSteps(Activity activity, int steps) {
        ViewPager pager = activity.findViewById(R.id.vp_bindstep);
        // The pager's adapter fills from the backend's pairing steps, so its page count is polled
        // until it matches.
        waitFor(() -> pager.getAdapter().getCount() == steps);
        idle(100);
        return pager;
    }

    private static void waitFor(BooleanSupplier done) {
        // Each round gives the main looper 20 ms and background threads 20 ms of real sleep, for
        // at most 200 rounds or about 4 s. The final assertion fails the test if the condition
        // never held.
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
        slide(activity);
        ViewPager pager = activity.findViewById(R.id.vp_bindstep);
        // After slide has let the pager settle, the view is taken from the fragment that the
        // adapter returns for the current page.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static void confirmAndNext(Activity activity) {
        View page = current(activity);
        // The prepare checkbox is ticked before next, as the page asks the user to confirm that
        // the device is ready.
        UserTap.tap(page.findViewById(R.id.checkbox_act_prepare));
        UserTap.tap(page.findViewById(R.id.btn_next));
        idle(100);
    }

    private static void enterWifiAndNext(Activity activity, String network) {
        // The Wi-Fi step reads the network half a second after it shows, so 600 ms passes before
        // the page is checked.
        idle(600);
        View page = current(activity);
        // The network field must already hold the phone's current network, as set by joinWifi.
        assertEquals(network, ((EditText) page.findViewById(R.id.et_wifi_name)).getText().toString());
        UserTap.tap(page.findViewById(R.id.et_wifi_password));
        ((EditText) page.findViewById(R.id.et_wifi_password)).setText("wifi-pass");
        UserTap.tap(page.findViewById(R.id.btn_next));
        idle(200);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The last step shows its done button, and the home holds the new device. */
    private void assertSuccess(Activity activity, String name) {
        View page = current(activity);
        // Success shows on the last page as a visible done button.
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_next).getVisibility());
        List<DeviceBean> devices = devices();
        assertEquals(1, devices.size());
        assertEquals(PID, devices.get(0).getProductId());
        assertEquals(name, devices.get(0).getName());
        // Done finishes the bind screen.
        UserTap.tap(page.findViewById(R.id.btn_next));
        assertTrue(activity.isFinishing());
    }

    private List<DeviceBean> devices() {
        List<DeviceBean> result = new ArrayList<>();
        // The home's details arrive through a callback; onError fails the test, and onSuccess
        // collects the device list.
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
        // The callback's delivery gets 100 ms of main-looper time. If it has not run by then, the
        // list comes back empty.
        idle(100);
        return result;
    }
}
