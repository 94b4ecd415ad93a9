/*
 * Exercises the shared device settings hub and the screens around it under Robolectric, with a
 * local backend server started once per class and simulated home SDK state. Before each test one
 * account is signed in, a home with one purifier is created, the product list is cached, and the
 * purifier is opened once from a bare host activity. Tests reach screens through hub, start and
 * click: Robolectric only records started intents, so each one is taken from the starting
 * activity's shadow and built into a real activity from its class name. noFastClick clears
 * ClickUtils' last click time before taps that must register, and waitFor is given a condition
 * wherever the result comes back through backend or SDK callbacks.
 */
package com.ps.app.main.lib;

import com.app.robot.UserTap;
import static com.ps.app.main.lib.DeviceScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ps.app.main.lib.activity.AdminShareActivity;
import com.ps.app.main.lib.activity.CommonSettingActivity;
import com.ps.app.main.lib.activity.EquipmentMessageActivity;
import com.ps.app.main.lib.activity.FqaDetailActivity;
import com.ps.app.main.lib.activity.FqaListActivity;
import com.ps.app.main.lib.activity.ShareDeviceActivity;
import com.ps.app.main.lib.activity.TrigLogActivity;
import com.ps.app.main.lib.activity.WebActivity;
import com.ps.app.main.lib.bean.CommonSettingBean;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.js.Utility;
import com.ps.app.main.lib.utils.CacheUtil;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.stub.backend.BackendServer;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.intercom.android.sdk.Intercom;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import skin.support.utils.LocalSkinManager;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The settings hub's other rows (sharing, device information, unbind and reset, FAQs, voice page,
 * mesh update), the fault log with its support chat, error-tip upload and the skin suffix.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsJobsTest {
    /**
     * The purifier added in setup, used for hub beans, backend fault logs and SDK lookups.
     */
    private DeviceBean device;
    private long homeId;
    /**
     * Bare activity that serves as context and as the starter whose shadow hands out the next
     * started intent.
     */
    private Activity host;

    @BeforeClass
    public static void startBackend() {
        // Runs once per class before any test, so code reading backend.url reaches the local
        // server for every test.
        System.setProperty("backend.url", BackendServer.start().getBaseUrl());
    }

    @Before
    public void signedInWithAnOpenedPurifier() throws Exception {
        CloudState cloud = CloudState.get();
        // Two accounts are made; the first is only a share target, the second signs in and owns
        // the home.
        cloud.ensureAccount("1", "bob@example.com", "abc12345");
        String uid = cloud.ensureAccount("1", "eve@example.com", "abc12345");
        cloud.signIn("eve@example.com", "abc12345");
        homeId = cloud.createHome(uid, "Home", 0, 0, "", null);
        device = cloud.addDevice(homeId, "pid_lib_filter_u0_t1");
        // The product list from stubs/backend/products.json is cached under a "products" key in
        // products_id.json; a missing file throws and fails setup.
        CacheUtil.saveFile(RuntimeEnvironment.getApplication(), "products_id.json", "{\"products\":"
                + new String(Files.readAllBytes(Paths.get("stubs/backend/products.json")), StandardCharsets.UTF_8) + "}");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        SkipLibraryBean skip = new SkipLibraryBean();
        skip.tag = "lib_filter_u0_t1";
        skip.deviceBean = device;
        skip.mContext = host;
        skip.countryCode = "1";
        skip.mHasGoogleHomeGuide = true;
        skip.homeBean = new HomeBean();
        skip.homeBean.setHomeId(homeId);
        // open must return true; the screen it started is then taken off the host's queue, so a
        // test's next getNextStartedActivity sees only what the test itself started.
        assertTrue(DeviceOpenUtil.open(skip));
        shadowOf(host).getNextStartedActivity();
    }

    /**
     * Sets the static lastClickTime in ClickUtils to 0 by reflection; tests call it before each
     * tap that must not be dropped after a recent one.
     */
    private static void noFastClick() throws Exception {
        Field last = com.ps.app.main.lib.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /**
     * Not a mesh device and not a shared device.
     */
    private CommonSettingActivity hub(boolean admin) throws Exception {
        return hub(admin, false, false);
    }

    private CommonSettingActivity hub(boolean admin, boolean mesh, boolean shared) throws Exception {
        CommonSettingBean bean = new CommonSettingBean();
        bean.setMeshBluetooth(mesh);
        bean.setShare(shared);
        bean.setUuid(device.getUuid());
        bean.setDeviceId(device.getDevId());
        bean.setDeviceName(device.getName());
        bean.setHomeId(homeId);
        bean.setAdmin(admin);
        bean.setCountryCode("1");
        CommonSettingActivity.skip(host, bean);
        // The bean describes the purifier; skip starts the hub from host, and that intent is built
        // into the hub activity.
        return (CommonSettingActivity) start(shadowOf(host).getNextStartedActivity());
    }

    /**
     * The class comes from the intent's component name and is built with the same intent through
     * setup(), so it is created, started and resumed with the extras the app passed; a null
     * intent, when nothing was started, throws NullPointerException.
     */
    private static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Taps the view with the throttle cleared and returns the activity that tap started.
     */
    private static Activity click(Activity screen, int id) throws Exception {
        noFastClick();
        UserTap.tap(screen.findViewById(id));
        return start(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Taps a button in the app's newest popup window, so it must follow the tap that showed that
     * popup.
     */
    private static void confirmPopup(int sureId) throws Exception {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        UserTap.tap(popup.getContentView().findViewById(sureId));
    }

    @Test
    public void shareWithAnAccountThenRemoveIt() throws Exception {
        Activity share = click(hub(true), R.id.t31_cooking_setting_rel3);
        assertEquals(ShareDeviceActivity.class, share.getClass());
        ((EditText) share.findViewById(R.id.nickname_et)).setText("bob@example.com");
        noFastClick();
        // The tv_left_right inside toolbar_root is the send control of the share screen.
        UserTap.tap(share.findViewById(R.id.toolbar_root).findViewById(R.id.tv_left_right));
        // The share screen finishing is the sign of success, and the next screen it started is the
        // shared user list.
        waitFor(share::isFinishing);

        AdminShareActivity users = (AdminShareActivity) start(shadowOf(share).getNextStartedActivity());
        RecyclerView list = users.findViewById(R.id.t31_swipe_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // idle lays out the rows so getChildAt(0) returns the loaded row.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals("bob@example.com", ((TextView) row.findViewById(R.id.t31_item_account)).getText().toString());
        // the user swipes the row open; its menu slides in as the screen draws
        ((SwipeRecyclerView) list).smoothOpenRightMenu(0);
        // 600 ms of main-looper time lets the open scroll run; drawing the decor view into a 1080
        // by 1920 bitmap then runs the draw pass before the menu is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        users.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        // The first child of the populated menu is the remove item; confirming with simple_tv3
        // empties the list, so the no-data view shows.
        SwipeMenuView menu = findMenu(row);
        UserTap.tap(menu.getChildAt(0));
        confirmPopup(R.id.simple_tv3);
        View noData = users.findViewById(R.id.t31_no_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
    }

    /**
     * Unlike the D7 test's find, a SwipeMenuView passed in directly is returned even when empty,
     * while nested ones need at least one child.
     */
    private static SwipeMenuView findMenu(View view) {
        if (view instanceof SwipeMenuView) {
            return (SwipeMenuView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwipeMenuView menu = findMenu(((ViewGroup) view).getChildAt(i));
                if (menu != null && menu.getChildCount() > 0) {
                    return menu;
                }
            }
        }
        return null;
    }

    @Test
    public void deviceInformationThenUnbindLeavesTheHome() throws Exception {
        CommonSettingActivity hub = hub(true);
        Activity info = click(hub, R.id.t31_cooking_setting_rel0);
        assertEquals(EquipmentMessageActivity.class, info.getClass());
        TextView devIdText = info.findViewById(R.id.equipment_message_tv1);
        // The device id reaches the information screen asynchronously, so its text is awaited
        // rather than read at once.
        waitFor(() -> device.getDevId().equals(devIdText.getText().toString()));

        noFastClick();
        // The unbind row is tapped twice: the first popup is closed with t31_pop_tv3 and must no
        // longer show; the second goes ahead with t31_pop_tv4, after which the device leaves the
        // SDK cache and the home's device list.
        UserTap.tap(hub.findViewById(R.id.t31_cooking_setting_rel2));
        confirmPopup(R.id.t31_pop_tv3);
        assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        noFastClick();
        UserTap.tap(hub.findViewById(R.id.t31_cooking_setting_rel2));
        confirmPopup(R.id.t31_pop_tv4);
        waitFor(() -> TuyaHomeSdk.getDataInstance().getDeviceBean(device.getDevId()) == null);
        assertTrue(TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).isEmpty());
    }

    @Test
    public void theUnbindRowOfASharedDeviceLeavesTheShare() throws Exception {
        AtomicBoolean shared = new AtomicBoolean();
        // The owner shares the device through the SDK before switching accounts; the flag is set
        // only on success, so waitFor stalls on an error.
        TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(homeId, "1", "bob@example.com",
                Collections.singletonList(device.getDevId()), new ITuyaResultCallback<SharedUserInfoBean>() {
                    @Override
                    public void onSuccess(SharedUserInfoBean bean) {
                        shared.set(true);
                    }

                    @Override
                    public void onError(String code, String error) {
                    }
                });
        waitFor(shared::get);
        // As the recipient the hub opens as non-admin and shared, so the unbind row's first child
        // reads app_g_04_04, and confirming finishes the hub.
        CloudState.get().signIn("bob@example.com", "abc12345");
        CommonSettingActivity hub = hub(false, false, true);
        ViewGroup unbind = hub.findViewById(R.id.t31_cooking_setting_rel2);
        assertEquals(hub.getString(R.string.app_g_04_04), ((TextView) unbind.getChildAt(0)).getText().toString());
        noFastClick();
        UserTap.tap(unbind);
        confirmPopup(R.id.t31_pop_tv4);
        waitFor(hub::isFinishing);
    }

    @Test
    public void factoryResetRemovesTheDevice() throws Exception {
        CommonSettingActivity hub = hub(true);
        noFastClick();
        // The reset row's popup is confirmed with t31_pop_tv4, and the device must then leave the
        // SDK cache.
        UserTap.tap(hub.findViewById(R.id.t31_cooking_setting_rel6));
        confirmPopup(R.id.t31_pop_tv4);
        waitFor(() -> TuyaHomeSdk.getDataInstance().getDeviceBean(device.getDevId()) == null);
    }

    @Test
    public void faqListAndAnswerForTheOpenedProduct() throws Exception {
        CommonSettingActivity hub = hub(false);
        View faqRow = hub.findViewById(R.id.rl_fqa);
        // The FAQ row shows only after its data loads, so it is awaited before being clicked.
        waitFor(() -> faqRow.getVisibility() == View.VISIBLE);
        FqaListActivity faqs = (FqaListActivity) click(hub, R.id.rl_fqa);
        RecyclerView list = faqs.findViewById(R.id.fqa_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView question = list.getChildAt(0).findViewById(R.id.item_faq_text);
        assertEquals("When should I change the filter?", question.getText().toString());
        noFastClick();
        UserTap.tap(list.getChildAt(0));
        FqaDetailActivity answer = (FqaDetailActivity) start(shadowOf(faqs).getNextStartedActivity());
        WebView page = answer.findViewById(R.id.fqa_web_view);
        // The answer page is loaded as HTML data with a base URL, so its text is checked in the
        // last loadDataWithBaseURL call.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("filter life at 0%"));
        // The back icon on each screen must finish it, from the answer down to the hub.
        for (Activity screen : new Activity[]{answer, faqs, hub}) {
            UserTap.tap(screen.findViewById(R.id.img_left_icon));
            assertTrue(screen.isFinishing());
        }
    }

    /**
     * The leading slash of path is dropped because the base URL already ends with one, as the
     * voice page URL check shows; the response is closed by try-with-resources.
     */
    private static String post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(BackendServer.get().getBaseUrl() + path.substring(1))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Registers the user on the backend stand-in and stores its sign-in as the app does. */
    private static String signIn(String user) throws Exception {
        // The captcha request makes the server record a code, which is read back and used to
        // register.
        post("/api/v1/user/captcha", "{\"username\":\"" + user + "\",\"type\":\"1\"}");
        String code = BackendServer.get().getAccounts().getSentCode(user);
        String account = "{\"username\":\"" + user + "\",\"password\":\"abc12345\"";
        post("/api/v1/user/register", account + ",\"captcha\":\"" + code + "\"}");
        // The regex replaces the whole login body with the value after "token":"; with no match
        // replaceAll leaves the body unchanged and that is stored.
        SPStaticUtils.put("token", post("/api/v1/user/login", account + "}").replaceAll(".*\"token\":\"([^\"]+)\".*", "$1"));
        SPStaticUtils.put("uid", BackendServer.get().getAccounts().find(user).uid);
        SPStaticUtils.put("username", user);
        return user;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, and throws
        // NoSuchFieldException otherwise.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void faultLogListsTheFaultOpensSupportChatThenClears() throws Exception {
        JsonObject fault = new JsonObject();
        fault.addProperty("excCode", "E7");
        fault.addProperty("excCodeName", "dustbin");
        fault.addProperty("excName", "Dustbin missing");
        fault.addProperty("excLevel", 1);
        fault.addProperty("modelName", "A9");
        fault.addProperty("time", "2026-12-14 10:00:00");
        JsonArray solutions = new JsonArray();
        solutions.add(1);
        fault.add("solType", solutions);
        // The fault is stored on the server under the purifier's uuid, with code E7, name dustbin
        // and one solution type.
        BackendServer.get().addTrigLog(device.getUuid(), fault);
        // The nanoTime suffix gives a new address each time, since the server and its accounts
        // live for the whole class.
        String user = signIn("eve" + System.nanoTime() + "@example.com");

        TrigLogActivity.skip(host);
        TrigLogActivity log = (TrigLogActivity) start(shadowOf(host).getNextStartedActivity());
        RecyclerView list = log.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals("Dustbin missing", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        // The chat is given the signed-in user as its user id and the fault as "device-code",
        // excCode and excCodeName joined by a dash: "E7" + "-" + "dustbin" = "E7-dustbin".
        UserTap.tap(row.findViewById(R.id.ll_intercom));
        Intercom chat = Intercom.client();
        assertEquals(user, field(chat, "userId"));
        assertEquals("E7-dustbin", ((Map<?, ?>) field(chat, "attributes")).get("device-code"));

        noFastClick();
        // The title bar's right icon asks to clear the log; after confirming, the flipper must
        // switch to child 1.
        UserTap.tap(((Titlebar) log.findViewById(R.id.title_bar)).getImgRightIocn());
        Dialog confirm = ShadowDialog.getLatestDialog();
        UserTap.tap(confirm.findViewById(R.id.bt_confirm));
        ViewFlipper flipper = log.findViewById(R.id.view_flipper);
        waitFor(() -> flipper.getDisplayedChild() == 1);
    }

    @Test
    public void faultLogListsTheFaultForAUserNameInChinese() throws Exception {
        // No code, code name or model, an empty solution list and a user name with non-ASCII
        // characters; the row must still be listed.
        JsonObject fault = new JsonObject();
        fault.addProperty("excName", "Dustbin missing");
        fault.addProperty("excLevel", 1);
        fault.addProperty("time", "2026-12-14 10:00:00");
        fault.add("solType", new JsonArray());
        BackendServer.get().addTrigLog(device.getUuid(), fault);
        signIn("张伟" + System.nanoTime() + "@example.com");

        TrigLogActivity.skip(host);
        TrigLogActivity log = (TrigLogActivity) start(shadowOf(host).getNextStartedActivity());
        RecyclerView list = log.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dustbin missing", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void voiceAssistantPageOpensOnTheBackendAndItsBridgeOpensAnother() throws Exception {
        WebActivity web = (WebActivity) click(hub(true), R.id.voice_setting_rel1);
        WebView page = web.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The expected URL is the base URL plus the h5 route, with the query values this
        // purifier's page gets.
        assertEquals(BackendServer.get().getBaseUrl() + "h5/#/IntelligentVoice?deviceType=0&googleClose=0&alexaClose=1",
                shadowOf(page).getLastLoadedUrl());
        noFastClick();
        ((Utility) shadowOf(page).getJavascriptInterface(Utility.APP_GLOBAL)).hiddenMenuShowJump("/h5/#/feedback");
        assertEquals("/h5/#/feedback", shadowOf(web).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aFailedShareIsReportedToTheBackend() throws Exception {
        Activity share = click(hub(true), R.id.t31_cooking_setting_rel3);
        ((EditText) share.findViewById(R.id.nickname_et)).setText("nobody@example.com");
        noFastClick();
        UserTap.tap(share.findViewById(R.id.toolbar_root).findViewById(R.id.tv_left_right));
        // Reflection reads the server's appRoutes.errorReports list, which fills as the app
        // uploads failures.
        List<?> reports = (List<?>) field(field(BackendServer.get(), "appRoutes"), "errorReports");
        waitFor(() -> reports.toString().contains("13005"));
        // The stored SpErrorTipsUtils value must be emptied after the upload, and the share screen
        // stays open.
        waitFor(() -> SPStaticUtils.getString("SpErrorTipsUtils").isEmpty());
        assertTrue(!share.isFinishing());
    }

    @Test
    public void openingAnotherDeviceDropsTheSkinSuffixOfTheLastOne() {
        SkipLibraryBean t21 = new SkipLibraryBean();
        t21.tag = "lib_fryer_u0_t3";
        t21.deviceBean = CloudState.get().addDevice(homeId, "pid_lib_fryer_u0_t3");
        t21.mContext = host;
        t21.homeBean = new HomeBean();
        t21.homeBean.setHomeId(homeId);
        // The recipe home comes first for the fryer tags; the fryer module's own T21 entry is opened.
        new com.caldator.fryer.FryerContentProvider().onCreate();
        assertTrue(DeviceOpenUtil.open(t21));
        // Opening the fryer adds the "_t21" skin suffix; opening the purifier next must leave the
        // skin name map empty.
        assertTrue(LocalSkinManager.getLocalSkinName().containsKey("_t21"));
        SkipLibraryBean purifier = new SkipLibraryBean();
        purifier.tag = "lib_filter_u0_t1";
        purifier.deviceBean = device;
        purifier.mContext = host;
        purifier.homeBean = t21.homeBean;
        assertTrue(DeviceOpenUtil.open(purifier));
        assertTrue(LocalSkinManager.getLocalSkinName().isEmpty());
    }

    @Test
    public void meshFirmwareUpdateListedFromTheHub() throws Exception {
        CloudState.get().releaseFirmware("pid_lib_filter_u0_t1", "2.0.0", "Quieter fan");
        // A mesh hub with a 2.0.0 release pending for the purifier's product.
        CommonSettingActivity hub = hub(true, true, false);
        noFastClick();
        UserTap.tap(hub.findViewById(R.id.t31_cooking_setting_rel5));
        // peekNextStartedActivity does not consume the intent, so it can be awaited and then taken
        // with getNextStartedActivity.
        waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Activity ota = start(shadowOf(hub).getNextStartedActivity());
        assertEquals(ota.getString(R.string.app_g_05_01), ((TextView) ota.findViewById(R.id.ota_title)).getText().toString());
        RecyclerView list = ota.findViewById(R.id.ota_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        // idle lays out the list so its first row shows the new version.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.mesh_new_version)).getText().toString().contains("2.0.0"));
    }
}
