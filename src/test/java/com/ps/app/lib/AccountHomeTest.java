/*
 * Drives the app's account, home and device screens under Robolectric against a local backend
 * started once for the class and a cloud state reset before each test. Tests register accounts
 * over HTTP with newAccount, then either tap through the login screen or write the sign-in keys
 * directly with signIn, build screens with Robolectric and follow the activities they start with
 * waitForStarted. waitUntil and idle advance the main looper, the former while polling, because
 * network answers arrive on other threads. Screens passed through open() are recorded in OPENED so
 * tearDown can remove their windows, and tearDown also clears the stored sign-in so tests do not
 * depend on their order.
 */
package com.ps.app.lib;

import com.app.robot.HostApp;
import com.app.robot.UserTap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AppCompatActivity;

import com.app.robot.activity.PAppMainActivity;
import com.blankj.utilcode.util.SPStaticUtils;
import com.caldator.bind.activity.BluetoothSingerBindActivity;
import com.caldator.filter.activity.A8AirFilterActivity;
import com.google.zxing.client.android.CaptureActivity;
import com.ps.app.lib.activity.AppMainActivity;
import com.ps.app.lib.activity.CreateHomeActivity;
import com.ps.app.lib.activity.EquipmentRenameActivity;
import com.ps.app.lib.activity.ForgetPasswordActivity;
import com.ps.app.lib.activity.GoodsActivity;
import com.ps.app.lib.activity.HomeAddMembersActivity;
import com.ps.app.lib.activity.HomeAdminActivity;
import com.ps.app.lib.activity.HomeEditorActivity;
import com.ps.app.lib.activity.HomeSettingActivity;
import com.ps.app.lib.activity.InputCodeActivity;
import com.ps.app.lib.activity.LoginActivity;
import com.ps.app.lib.activity.LoginAndRegisterActivity;
import com.ps.app.lib.activity.MessageActivity;
import com.ps.app.lib.activity.ModifyPasswordActivity;
import com.ps.app.lib.activity.PermissionActivity;
import com.ps.app.lib.activity.PersonalDataActivity;
import com.ps.app.lib.activity.ReportMessageActivity;
import com.ps.app.lib.activity.SetNicknameActivity;
import com.ps.app.lib.activity.SetPasswordActivity;
import com.ps.app.lib.activity.ShareCodeActivity;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.main.lib.PsApp;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.bind.BaseConfigModel;
import com.ps.app.main.lib.bind.Config;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.DeviceCtrlManager;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.stub.backend.BackendServer;
import com.ps.stub.device.GyroSweeperDevice;
import com.tuya.smart.android.ble.TuyaBleOperator;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Account and home: sign-in to the main screen's device list and a panel opened from it, homes
 * created and renamed, devices shared with the user, members added by account or by scanning
 * their code, and a dead token sending the user back to sign-in. Runs against the
 * backend and cloud stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountHomeTest {
    /**
     * Password used for every account this class registers and signs in; newAccount and signIn
     * both rely on it.
     */
    private static final String PASSWORD = "abc12345";
    private static final String PID = "pid_lib_filter_u0_t1";
    private static final String TAG = "lib_filter_u0_t1";
    /**
     * Shared by all tests; started once in startBackend and never stopped in this class.
     */
    private static BackendServer server;
    /**
     * Counter behind newAccount's user names; static, so names stay unique across every test in
     * the run: user1, user2 and so on, under one fixed domain.
     */
    private static int sUser;
    /** The screens that the running test opened. */
    private static final List<Activity> OPENED = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start();
        // Published as a system property right after the start, before any test builds a screen.
        System.setProperty("backend.url", server.getBaseUrl());
    }

    @Before
    public void setUp() {
        // Each test starts from an empty cloud, so homes, devices and ids made by an earlier test
        // are gone.
        CloudState.reset();
        // Robolectric creates a manifest provider on first use; a device creates them all at start.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.app.robot.lib_filter.provider").close();
    }

    /**
     * The App of a finished test stays on the JVM-wide EventBus; only the running one may answer.
     * A Bluetooth device advertised by a test goes out of range, and the stored sign-in (kept by
     * SPStaticUtils beyond the test) is cleared, so a later test starts as a fresh install. The
     * windows of the screens that the test opened go.
     */
    @After
    public void tearDown() {
        HostApp.removeWindows(OPENED.toArray(new Activity[0]));
        OPENED.clear();
        EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
        TuyaBleOperator.stopAdvertising("uuid-first-home");
        SPStaticUtils.clear();
    }

    /**
     * Signs in through the login screen itself, then checks the home's two device rows and what
     * tapping each does: a listed product opens its panel with the chosen device and home, an
     * unlisted one opens nothing, and both taps are reported to the backend once.
     */
    @Test
    public void signInShowsTheHomesDevicesAndATapOpensThePanel() throws Exception {
        String user = newAccount();
        String uid = CloudState.get().ensureAccount("1", user, PASSWORD);
        long homeId = CloudState.get().createHome(uid, "Alpha home", 0, 0, "", Collections.emptyList());
        CloudState.get().registerProduct(PID, "Air purifier", "");
        CloudState.get().registerProduct("pid_not_sold_here", "Unknown", "");
        String devId = CloudState.get().addDevice(homeId, PID).getDevId();
        String unsold = CloudState.get().addDevice(homeId, "pid_not_sold_here").getDevId();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_account)).setText(user);
        ((EditText) login.findViewById(R.id.edt_password)).setText(PASSWORD);
        // Like the other sleeps before UserTap.tap in this class, this waits real time, not looper
        // time, before the tap.
        Thread.sleep(600);
        UserTap.tap(login.findViewById(R.id.login_tv));
        // The login starts the main screen; waitForStarted builds it from the started intent and
        // records it for teardown.
        Activity main = waitForStarted(AppMainActivity.class);

        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Two rows, one per device added above; the adapter may be set late, so its null check
        // comes first.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        idle();
        assertEquals("Alpha home", ((TextView) main.findViewById(R.id.title_middle)).getText().toString());
        assertEquals("Air purifier", ((TextView) itemView(list, 0).findViewById(R.id.item_name_tv1)).getText().toString());

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only what the taps start counts
        }
        Thread.sleep(1100);
        UserTap.tap(itemView(list, 0));
        idle();
        // The tap stores what it opened in DeviceOpenUtil, which carries the tag, device and home
        // checked below.
        SkipLibraryBean opened = DeviceOpenUtil.getSkipLibraryBean();
        assertEquals(TAG, opened.tag);
        assertEquals(devId, opened.deviceBean.getDevId());
        assertEquals(homeId, opened.homeBean.getHomeId());
        assertEquals(A8AirFilterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // the opening is reported to the backend (before this test's sign-in is cleared)
        waitUntil(() -> server.activations(devId) == 1);

        // A device whose product the backend does not list opens nothing.
        Thread.sleep(1100);
        UserTap.tap(itemView(list, 1));
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The unlisted device is still reported once, though nothing starts.
        waitUntil(() -> server.activations(unsold) == 1);
    }

    /**
     * An account with no home is sent from the main screen to home creation; the test then pairs a
     * nearby Bluetooth device into the new home and renames the home through its editor.
     */
    @Test
    public void anAccountWithoutAHomeCreatesOnePairsIntoItAndRenamesIt() throws Exception {
        String user = newAccount();
        String uid = CloudState.get().ensureAccount("1", user, PASSWORD);
        signIn(user);
        Activity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        // Building the main screen for an account without a home starts CreateHomeActivity, which
        // waitForStarted picks up.
        CreateHomeActivity create = (CreateHomeActivity) waitForStarted(CreateHomeActivity.class);

        ((EditText) create.findViewById(R.id.home_et)).setText("Beta home");
        idle();
        Thread.sleep(1100);
        UserTap.tap(create.findViewById(R.id.img_right_icon));
        // The create screen finishes once the home is saved, after which the cloud lists exactly
        // that one home.
        waitUntil(create::isFinishing);
        List<HomeBean> homes = homes();
        assertEquals(1, homes.size());
        assertEquals("Beta home", homes.get(0).getName());

        // The main screen shows the new home, and a Bluetooth device nearby is paired into it.
        TextView title = main.findViewById(R.id.title_middle);
        waitUntil(() -> "Beta home".equals(title.getText().toString()));
        // Location permission, an enabled GPS provider and an enabled adapter are all set on the
        // shadows before the add screen scans.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        CloudState.get().registerProduct(PID, "A8 Air Purifier", "");
        ScanDeviceBean nearby = new ScanDeviceBean();
        // tearDown stops advertising this same uuid, so the device does not stay in range for
        // later tests.
        nearby.setUuid("uuid-first-home");
        nearby.setProductId(PID);
        nearby.setConfigType(ScanDeviceBean.CONFIG_TYPE_SINGLE);
        TuyaBleOperator.advertise(nearby);
        Thread.sleep(1100);
        UserTap.tap(main.findViewById(R.id.home_add_tv));
        GoodsActivity goods = (GoodsActivity) waitForStarted(GoodsActivity.class);
        goods.toBluetoothFragment();
        idle();
        // Robolectric draws no frames by itself; a drawn frame lets the pager finish its slide
        goods.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        RecyclerView scanned = goods.findViewById(R.id.bluetooth_scan_recycler);
        // Exactly one scanned row: the device advertised above.
        waitUntil(() -> scanned.getAdapter().getItemCount() == 1);
        Thread.sleep(1100);
        UserTap.tap(itemView(scanned, 0));
        // The bind screen is built from the intent the tap started; its setup completes the
        // pairing that puts one device on the main list.
        Robolectric.buildActivity(BluetoothSingerBindActivity.class, shadowOf(goods).getNextStartedActivity()).setup();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // The editor is opened directly with the home's id and current name as extras; the create
        // screen only serves as the intent's context.
        Intent edit = new Intent(create, HomeEditorActivity.class)
                .putExtra("home_id", homes.get(0).getHomeId()).putExtra("home_name", "Beta home");
        HomeEditorActivity editor = Robolectric.buildActivity(HomeEditorActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.home_et)).setText("Gamma home");
        Thread.sleep(1100);
        UserTap.tap(editor.findViewById(R.id.img_right_icon));
        waitUntil(editor::isFinishing);
        assertEquals("Gamma home", homes().get(0).getName());
        // only the name changes, not the home's location
        assertEquals(homes.get(0).getGeoName(), homes().get(0).getGeoName());
        assertTrue(uid.length() > 0);
    }

    /**
     * A token the backend does not know, written over the signed-in one, makes the main screen
     * send the user to sign-in and clear both token and uid.
     */
    @Test
    public void aRejectedTokenSendsTheUserBackToSignIn() throws Exception {
        String user = newAccount();
        CloudState.get().ensureAccount("1", user, PASSWORD);
        signIn(user);
        SPStaticUtils.put("token", "no-such-token");
        Robolectric.buildActivity(AppMainActivity.class).setup();
        waitForStarted(LoginAndRegisterActivity.class);
        assertTrue(SPStaticUtils.getString("token").isEmpty());
        assertTrue(SPStaticUtils.getString("uid").isEmpty());
    }

    /**
     * Renames a device, then removes it through the card's menu: img_move opens a popup whose
     * second option leads on to a confirm popup.
     */
    @Test
    public void aDeviceIsRenamedThenRemovedFromTheHomeList() throws Exception {
        String user = newAccount();
        String uid = CloudState.get().ensureAccount("1", user, PASSWORD);
        long homeId = CloudState.get().createHome(uid, "Alpha home", 0, 0, "", Collections.emptyList());
        CloudState.get().registerProduct(PID, "Air purifier", "");
        String devId = CloudState.get().addDevice(homeId, PID).getDevId();
        signIn(user);

        Intent rename = new Intent(RuntimeEnvironment.getApplication(), EquipmentRenameActivity.class)
                .putExtra("device_Id", devId).putExtra("device_old_name", "Air purifier");
        EquipmentRenameActivity renaming = Robolectric.buildActivity(EquipmentRenameActivity.class, rename).setup().get();
        ((EditText) renaming.findViewById(R.id.home_et)).setText("Bedroom air");
        Thread.sleep(1100);
        UserTap.tap(renaming.findViewById(R.id.img_right_icon));
        waitUntil(renaming::isFinishing);
        // The new name is read from the SDK's device cache.
        assertEquals("Bedroom air", TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getName());

        Activity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        Thread.sleep(1100);
        UserTap.tap(itemView(list, 0).findViewById(R.id.img_move));
        // Second option, then the confirm row of the next popup; popupClick idles before and after
        // each tap.
        popupClick(R.id.options_second);
        popupClick(R.id.simple_tv3);
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        // Removal also drops the device from the SDK cache.
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
    }

    /**
     * Polls the backend's account record rather than the screen, since the nickname is checked
     * where it is stored.
     */
    @Test
    public void aNewNicknameReachesTheBackend() throws Exception {
        String user = newAccount();
        CloudState.get().ensureAccount("1", user, PASSWORD);
        signIn(user);
        SetNicknameActivity nickname = Robolectric.buildActivity(SetNicknameActivity.class).setup().get();
        ((EditText) nickname.findViewById(R.id.nickname_et)).setText("Chef");
        Thread.sleep(1100);
        UserTap.tap(nickname.findViewById(R.id.img_right_icon));
        waitUntil(() -> "Chef".equals(server.getAccounts().find(user).nickname));
    }

    /**
     * Sign-out clears the stored token and returns to sign-in, but the account stays on the
     * backend, unlike the deletion test that follows.
     */
    @Test
    public void signingOutGoesBackToSignIn() throws Exception {
        String user = newAccount();
        CloudState.get().ensureAccount("1", user, PASSWORD);
        signIn(user);
        PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        Thread.sleep(1100);
        UserTap.tap(data.findViewById(R.id.my_login_out_tv));
        popupClick(R.id.simple_tv3);
        waitForStarted(LoginAndRegisterActivity.class);
        assertTrue(SPStaticUtils.getString("token").isEmpty());
        assertNotNull(server.getAccounts().find(user));
    }

    /**
     * The same confirm flow from the delete row removes the account, so find returns null.
     */
    @Test
    public void deletingTheAccountRemovesItFromTheBackend() throws Exception {
        String user = newAccount();
        CloudState.get().ensureAccount("1", user, PASSWORD);
        signIn(user);
        PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        Thread.sleep(1100);
        UserTap.tap(data.findViewById(R.id.my_cancel_account_rl));
        popupClick(R.id.simple_tv3);
        waitForStarted(LoginAndRegisterActivity.class);
        assertNull(server.getAccounts().find(user));
    }

    /**
     * Picks the catalogue's second product (position 1), records its shown name, and checks the
     * pairing intent the tap starts: its action string and the device name in its config model.
     */
    @Test
    public void aProductFromTheCatalogueHandsOverToPairing() throws Exception {
        String user = newAccount();
        CloudState.get().ensureAccount("1", user, PASSWORD);
        signIn(user);
        GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        RecyclerView products = goods.findViewById(R.id.recycle_right);
        // More than one item must be loaded before position 1 exists.
        waitUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 1);
        idle();
        String name = ((TextView) itemView(products, 1).findViewById(R.id.right2_tv)).getText().toString();
        Thread.sleep(1100);
        UserTap.tap(itemView(products, 1));
        Intent pairing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.app.robot.bind.model.ap", pairing.getAction());
        assertEquals(name, ((BaseConfigModel) pairing.getSerializableExtra(Config.CONFIG_MODE)).getDeviceName());
    }

    /**
     * The video shortcut on the home tab switches PAppMainActivity to fragment 1 and loads the
     * video page in its web view; open() registers the screen so tearDown removes its window.
     */
    @Test
    public void theHomeTabsVideoShortcutOpensItInTheCommunityTab() throws Exception {
        String user = newAccount();
        String uid = CloudState.get().ensureAccount("1", user, PASSWORD);
        CloudState.get().createHome(uid, "Alpha home", 0, 0, "", Collections.emptyList());
        signIn(user);
        PAppMainActivity main = open(Robolectric.buildActivity(PAppMainActivity.class).setup().get());
        idle();
        Thread.sleep(1100);
        UserTap.tap(main.findViewById(R.id.home_video));
        idle();
        WebView community = main.getFragment(1).getView().findViewById(R.id.home_web_view);
        assertTrue(main.getFragment(1).isVisible());
        assertEquals("https://bbs.vendor.example/community/#/videoPage", shadowOf(community).getLastLoadedUrl());
    }

    /**
     * Password change for a signed-in account: the code the backend sent is typed into the first
     * cell of the code view, which leads on to the new-password screen and then back to login.
     */
    @Test
    public void thePasswordIsChangedWithAMailedCode() throws Exception {
        String user = newAccount();
        // No ensureAccount here; signIn still writes all keys, including the cloud uid.
        signIn(user);
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        Thread.sleep(1100);
        UserTap.tap(modify.findViewById(R.id.modify_tv2));
        Activity input = waitForStarted(InputCodeActivity.class);
        ViewGroup codeView = input.findViewById(R.id.code_view);
        UserTap.tap(codeView.getChildAt(0));
        ((EditText) codeView.getChildAt(0)).setText(server.getAccounts().getSentCode(user));
        // Entering the code alone, with no further tap, opens SetPasswordActivity.
        Activity set = waitForStarted(SetPasswordActivity.class);
        ((EditText) set.findViewById(R.id.set_password_et)).setText("xyz98765");
        Thread.sleep(1100);
        UserTap.tap(set.findViewById(R.id.set_password_tv));
        waitForStarted(LoginActivity.class);
        assertTrue(server.getAccounts().checkPassword(user, "xyz98765"));
    }

    /**
     * The owner invites a second account by name; the invitee then sees the home as waiting, reads
     * the invitation message, accepts it, is shown the removal notice and finally sees the shared
     * home on the home tab.
     */
    @Test
    public void aMemberAddedByAccountIsInvitedReadsItAndAccepts() throws Exception {
        String owner = newAccount();
        String invitee = newAccount();
        long homeId = CloudState.get().createHome(CloudState.get().ensureAccount("1", owner, PASSWORD),
                "Alpha home", 0, 0, "", Collections.emptyList());
        signIn(owner);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeAddMembersActivity.class).putExtra("home_id", homeId);
        HomeAddMembersActivity add = Robolectric.buildActivity(HomeAddMembersActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.home_et)).setText("Sister");
        ((EditText) add.findViewById(R.id.home_et2)).setText(invitee);
        Thread.sleep(600);
        UserTap.tap(add.findViewById(R.id.add_members_tv));
        // The add screen finishes once the invitation is sent.
        waitUntil(add::isFinishing);

        // Only the cloud session changes here; the stored app keys still belong to the owner until
        // signIn(invitee) below.
        CloudState.get().signIn(invitee, PASSWORD);
        HomeBean invited = homes().get(0);
        assertEquals(homeId, invited.getHomeId());
        assertEquals(CloudState.STATUS_WAITING, invited.getHomeStatus());

        // The invitee reads the invitation among the home messages.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // filledMessageTab finds the tab whose list has rows; the first row's text is also the
        // failure message of the check.
        String text = ((TextView) itemView(filledMessageTab(messages), 0).findViewById(R.id.family_tv3)).getText().toString();
        assertTrue(text, text.contains("invited you to Alpha home"));

        // ... and accepts it in home management.
        HomeAdminActivity admin = Robolectric.buildActivity(HomeAdminActivity.class).setup().get();
        RecyclerView invitations = admin.findViewById(R.id.recycle);
        waitUntil(() -> invitations.getAdapter().getItemCount() == 1);
        Thread.sleep(600);
        UserTap.tap(itemView(invitations, 0));
        // the invitation offers cancel and confirm, the removal notice (event 4098) only its OK
        assertEquals(2, shownAnswers());
        popupClick(R.id.pop_app_sure);
        assertEquals(CloudState.STATUS_ACCEPTED, homes().get(0).getHomeStatus());
        // Posted directly on the EventBus with the home name as payload, to raise the notice
        // without another cloud change.
        EventBus.getDefault().post(new BaseEvent<>(4098, "Alpha home"));
        assertEquals(1, shownAnswers());
        popupClick(R.id.pop_app_know);

        // The home tab of the member, who has no home of their own, shows the shared home.
        signIn(invitee);
        Activity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.title_middle);
        waitUntil(() -> "Alpha home".equals(title.getText().toString()));
    }

    /**
     * A forgot-password request with text that is not an account name shows the error and sends no
     * code; the real name gets a code, which resets the password through the same input and set
     * screens as the change test.
     */
    @Test
    public void aForgottenPasswordIsResetOnlyForAnAccountName() throws Exception {
        String user = newAccount();
        // The code sent during registration, kept to prove that the rejected request sends no new
        // one.
        String registrationCode = server.getAccounts().getSentCode(user);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.edt_nickName)).setText("not an address");
        Thread.sleep(1100);
        UserTap.tap(forget.findViewById(R.id.get_code_tv));
        assertEquals(View.VISIBLE, forget.findViewById(R.id.error_tv).getVisibility());
        assertEquals(registrationCode, server.getAccounts().getSentCode(user));

        ((EditText) forget.findViewById(R.id.edt_nickName)).setText(user);
        Thread.sleep(1100);
        UserTap.tap(forget.findViewById(R.id.get_code_tv));
        Activity input = waitForStarted(InputCodeActivity.class);
        ViewGroup codeView = input.findViewById(R.id.code_view);
        UserTap.tap(codeView.getChildAt(0));
        // The first cell, once tapped, shows the code hint.
        assertEquals(input.getString(R.string.app_lib_code_hint), ((EditText) codeView.getChildAt(0)).getHint().toString());
        ((EditText) codeView.getChildAt(0)).setText(server.getAccounts().getSentCode(user));
        Activity set = waitForStarted(SetPasswordActivity.class);
        ((EditText) set.findViewById(R.id.set_password_et)).setText("new12345");
        Thread.sleep(1100);
        UserTap.tap(set.findViewById(R.id.set_password_tv));
        waitForStarted(LoginActivity.class);
        assertTrue(server.getAccounts().checkPassword(user, "new12345"));
    }

    /**
     * Two homes with one device each; which home the tab shows first is not fixed here, so the
     * test reads it, switches to the other and expects that home's device.
     */
    @Test
    public void theHomeTabSwitchesToAnotherHome() throws Exception {
        String user = newAccount();
        String uid = CloudState.get().ensureAccount("1", user, PASSWORD);
        CloudState.get().registerProduct(PID, "Air purifier", "");
        CloudState.get().registerProduct("pid_not_sold_here", "Lamp", "");
        CloudState.get().addDevice(CloudState.get().createHome(uid, "Alpha home", 0, 0, "", Collections.emptyList()), PID);
        CloudState.get().addDevice(CloudState.get().createHome(uid, "Beta home", 0, 0, "", Collections.emptyList()), "pid_not_sold_here");
        signIn(user);
        Activity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.title_middle);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        idle();
        boolean alphaShown = "Alpha home".equals(title.getText().toString());
        String other = alphaShown ? "Beta home" : "Alpha home";

        UserTap.tap(title);
        idle();
        // The home picker is the latest popup; its container holds one TextView per home, and only
        // the row naming the other home is tapped.
        ViewGroup homes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.home_list_container);
        for (int i = 0; i < homes.getChildCount(); i++) {
            if (other.equals(((TextView) homes.getChildAt(i)).getText().toString())) {
                UserTap.tap(homes.getChildAt(i));
            }
        }
        String device = alphaShown ? "Lamp" : "Air purifier";
        waitUntil(() -> other.equals(title.getText().toString()) && list.getAdapter().getItemCount() == 1
                && device.equals(((TextView) itemView(list, 0).findViewById(R.id.item_name_tv1)).getText().toString()));
    }

    /**
     * A shared purifier joins the user's own sweeper; the cloud then reports data point 38 as "1",
     * the first card must show the working status, and once the device goes offline its button
     * must be hidden.
     */
    @Test
    public void aDataPointUpdatesACardWhileASharedDeviceIsListed() throws Exception {
        String user = newAccount();
        long homeId = CloudState.get().createHome(CloudState.get().ensureAccount("1", user, PASSWORD),
                "Alpha home", 0, 0, "", Collections.emptyList());
        GyroSweeperDevice.install(CloudState.get(), "pid_lib_rg_sweeper_u0_t1", "D5 Sweeper", GyroSweeperDevice.D5_DPS);
        String devId = CloudState.get().addDevice(homeId, "pid_lib_rg_sweeper_u0_t1").getDevId();
        // the card manager outlives a test; device ids start again with each new cloud
        DeviceCtrlManager.getInstance().removeDevice(devId);
        shareWith(user);
        signIn(user);
        Activity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Three rows: the user's sweeper, the shared-devices header and the shared purifier.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        CloudState.get().reportDps(devId, "{\"38\":\"1\"}");
        String working = main.getString(com.caldator.rg.sweeper.R.string.lib_rg_sweeper_t0_a_01_36);
        waitUntil(() -> working.equals(((TextView) itemView(list, 0).findViewById(R.id.view_online)).getText().toString()));
        CloudState.get().setOnline(devId, false);
        waitUntil(() -> itemView(list, 0).findViewById(R.id.img_smart).getVisibility() == View.GONE);
    }

    /**
     * The first card's button is tapped three times; tapSmart waits for each status text before
     * data point 38 is read, which goes "1", "7", "1".
     */
    @Test
    public void aSweeperCardsButtonStartsPausesAndResumesTheRobot() throws Exception {
        String user = newAccount();
        long homeId = CloudState.get().createHome(CloudState.get().ensureAccount("1", user, PASSWORD),
                "Alpha home", 0, 0, "", Collections.emptyList());
        GyroSweeperDevice.install(CloudState.get(), "pid_lib_rg_sweeper_u0_t1", "D5 Sweeper", GyroSweeperDevice.D5_DPS);
        DeviceBean device = CloudState.get().addDevice(homeId, "pid_lib_rg_sweeper_u0_t1");
        // Drops any control interface the card manager still holds for this id from an earlier
        // test.
        DeviceCtrlManager.getInstance().removeDevice(device.getDevId());
        signIn(user);
        Activity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The card's button must be shown before the first tap.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && itemView(list, 0).findViewById(R.id.img_smart).isShown());

        tapSmart(list, com.caldator.rg.sweeper.R.string.lib_rg_sweeper_t0_a_01_36);
        assertEquals("1", device.getDps().get("38"));
        tapSmart(list, com.caldator.rg.sweeper.R.string.lib_rg_sweeper_t0_a_00_63);
        assertEquals("7", device.getDps().get("38"));
        tapSmart(list, com.caldator.rg.sweeper.R.string.lib_rg_sweeper_t0_a_01_36);
        assertEquals("1", device.getDps().get("38"));
    }

    /**
     * Removes a device shared into the user's home list through the same menu and confirm popups
     * as an owned device; the card is row 1 because row 0 is the header.
     */
    @Test
    public void aDeviceSharedWithMeIsRemovedFromTheHomeList() throws Exception {
        String user = newAccount();
        CloudState.get().createHome(CloudState.get().ensureAccount("1", user, PASSWORD), "Alpha home", 0, 0, "", Collections.emptyList());
        String devId = shareWith(user);
        signIn(user);
        Activity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // the shared-devices header row shows its text, no card
        assertTrue(itemView(list, 0).findViewById(R.id.item_text).isShown());
        assertFalse(itemView(list, 0).findViewById(R.id.item_name_tv1).isShown());
        Thread.sleep(1100);
        UserTap.tap(itemView(list, 1).findViewById(R.id.img_move));
        popupClick(R.id.options_second);
        popupClick(R.id.simple_tv3);
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
    }

    /**
     * The member shows their QR code, which is saved as a PNG in the cache; the owner then scans
     * it from the album in the capture screen, and the member appears in the home's member list.
     */
    @Test
    public void scanningAnotherAccountsCodeAddsItAsAMember() throws Exception {
        String owner = newAccount();
        String member = newAccount();
        long homeId = CloudState.get().createHome(CloudState.get().ensureAccount("1", owner, PASSWORD),
                "Alpha home", 0, 0, "", Collections.emptyList());
        CloudState.get().ensureAccount("1", member, PASSWORD);
        // The member's My QR code, saved as the gallery picture that stands in for the camera.
        signIn(member);
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        // Waits for this member's user info to be loaded before opening the My tab.
        waitUntil(() -> AppUtils.getUserInfo() != null && member.equals(AppUtils.getUserInfo().getUsername()));
        UserTap.tap(main.findViewById(R.id.main_tab_my));
        idle();
        Thread.sleep(1100);
        // In AppMainActivity the My tab is fragment 1; PAppMainActivity uses fragment 3.
        UserTap.tap(main.getFragment(1).getView().findViewById(R.id.frag_my_scanning));
        Activity code = waitForStarted(ShareCodeActivity.class);
        ImageView qr = code.findViewById(R.id.iv_qr_code);
        waitUntil(() -> qr.getDrawable() != null);
        File picture = new File(code.getCacheDir(), "code.png");
        // PNG at quality 100, written into the code screen's cache directory.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            ((BitmapDrawable) qr.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        signIn(owner);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSettingActivity.class)
                .putExtra("home_id", homeId).putExtra("home_name", "Alpha home").putExtra("home_is_my_create", true);
        HomeSettingActivity settings = Robolectric.buildActivity(HomeSettingActivity.class, intent).setup().get();
        Thread.sleep(1100);
        UserTap.tap(settings.findViewById(R.id.add_ll));
        // The second option of the add popup starts CaptureActivity for a result, built here from
        // that intent.
        popupClick(R.id.options_second);
        Intent scan = shadowOf(settings).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        UserTap.tap(capture.findViewById(com.google.zxing.client.android.R.id.capture_album));
        Intent gallery = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Feeding the file URI back as the picker's result makes the capture screen decode the
        // picture and finish.
        shadowOf(capture).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(capture.isFinishing());
        // The capture's result code and intent are forwarded to home settings by hand, as
        // Robolectric does not pass results between separately built activities.
        shadowOf(settings).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        RecyclerView members = settings.findViewById(R.id.recycle);
        waitUntil(() -> members.getAdapter().getItemCount() == 1);
        assertEquals(member, ((TextView) itemView(members, 0).findViewById(R.id.item_number)).getText().toString());
    }

    /** Another account's purifier, shared with the user; returns its id. */
    private static String shareWith(String user) throws Exception {
        // Creates the owning account, home and purifier, then signs the cloud session in as the
        // owner so the share runs from that side; callers must call signIn for their own user
        // afterwards, as both callers do.
        String owner = newAccount();
        long homeId = CloudState.get().createHome(CloudState.get().ensureAccount("1", owner, PASSWORD),
                "Owner home", 0, 0, "", Collections.emptyList());
        CloudState.get().registerProduct(PID, "Air purifier", "");
        String devId = CloudState.get().addDevice(homeId, PID).getDevId();
        CloudState.get().signIn(owner, PASSWORD);
        AtomicReference<SharedUserInfoBean> shared = new AtomicReference<>();
        TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(homeId, "1", user, Collections.singletonList(devId),
                new ITuyaResultCallback<SharedUserInfoBean>() {
                    @Override
                    public void onSuccess(SharedUserInfoBean bean) {
                        shared.set(bean);
                    }

                    @Override
                    public void onError(String code, String error) {
                    }
                });
        // onError leaves the reference null, so a failed share ends in waitUntil's timeout.
        waitUntil(() -> shared.get() != null);
        return devId;
    }

    /**
     * The nickname is set on the backend record before sign-in; the Me tab (fragment 3) must show
     * it and the user name once the home tab has fetched the user.
     */
    @Test
    public void theMeTabShowsTheUserFetchedByTheHomeTab() throws Exception {
        String user = newAccount();
        CloudState.get().ensureAccount("1", user, PASSWORD);
        server.getAccounts().find(user).nickname = "Ann";
        signIn(user);
        PAppMainActivity main = open(Robolectric.buildActivity(PAppMainActivity.class).setup().get());
        waitUntil(() -> AppUtils.getUserInfo() != null && user.equals(AppUtils.getUserInfo().getUsername()));
        Thread.sleep(1100);
        UserTap.tap(main.findViewById(R.id.main_tab_my));
        idle();
        View me = main.getFragment(3).getView();
        assertEquals("Ann", text(me, R.id.mt_nickname_tv));
        assertEquals(user, text(me, R.id.mt_number_tv));
    }

    /**
     * Only storage is granted, so the storage row shows one text and the camera row the other; the
     * header must end with the app name.
     */
    @Test
    public void thePermissionsScreenTellsGrantedFromMissing() throws Exception {
        String user = newAccount();
        CloudState.get().ensureAccount("1", user, PASSWORD);
        signIn(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserTap.tap(meTab().findViewById(R.id.my_rl3));
        Activity permissions = waitForStarted(PermissionActivity.class);
        assertTrue(text(permissions, R.id.ps_app_name_set_text).endsWith(PsApp.getAppName()));
        assertEquals(permissions.getString(R.string.app_f_00_66), text(permissions, R.id.permission_storage));
        assertEquals(permissions.getString(R.string.app_f_00_67), text(permissions, R.id.permission_camera));
    }

    /**
     * From the Me tab, the warning tab of the messages screen lists the device; its first row
     * opens the reports, which hold one entry for the device being added.
     */
    @Test
    public void aDeviceMessageOpensWithItsReports() throws Exception {
        String user = newAccount();
        String uid = CloudState.get().ensureAccount("1", user, PASSWORD);
        CloudState.get().registerProduct(PID, "Air purifier", "");
        CloudState.get().addDevice(CloudState.get().createHome(uid, "Alpha home", 0, 0, "", Collections.emptyList()), PID);
        signIn(user);
        UserTap.tap(meTab().findViewById(R.id.my_rl2));
        Activity messages = waitForStarted(MessageActivity.class);
        Thread.sleep(1100);
        UserTap.tap(messages.findViewById(R.id.message_warning_rel));
        RecyclerView devices = filledMessageTab((AppCompatActivity) messages);
        Thread.sleep(1100);
        UserTap.tap(itemView(devices, 0));
        Activity reports = waitForStarted(ReportMessageActivity.class);
        RecyclerView list = reports.findViewById(R.id.family_recycler);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Air purifier added to Alpha home", text(itemView(list, 0), R.id.family_tv3));
    }

    /**
     * Releases a random 200,000-byte APK one version above the running app and checks that the
     * update popup downloads it completely into the cache path.
     */
    @Test
    public void theAppUpdateDownloadsTheReleasedApkToTheEnd() throws Exception {
        String user = newAccount();
        CloudState.get().ensureAccount("1", user, PASSWORD);
        signIn(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        View me = meTab();
        byte[] apk = new byte[200_000];
        // Seed 7 makes the payload the same on every run.
        new Random(7).nextBytes(apk);
        String url = server.releaseApp(com.blankj.utilcode.util.AppUtils.getAppVersionCode() + 1, "9.0", apk);
        try {
            UserTap.tap(me.findViewById(R.id.my_rl6));
            waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            View update = popup();
            // Taken before the tap so the download's progress can be polled after it.
            ProgressBar progress = update.findViewById(R.id.my_new_version_progress);
            Thread.sleep(1100);
            UserTap.tap(update.findViewById(R.id.my_new_version_sure));
            // the update button's word reads on one line
            assertEquals(1, ((TextView) update.findViewById(R.id.my_new_version_sure)).getLineCount());
            // The saved file takes the last path segment of the release URL as its name.
            File saved = new File(AppUtils.getCachePath(RuntimeEnvironment.getApplication()),
                    url.substring(url.lastIndexOf('/') + 1));
            // Done means progress at 100 and exactly 200,000 bytes on disk; the content check
            // follows.
            waitUntil(() -> progress.getProgress() == 100 && saved.length() == apk.length);
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        } finally {
            // Re-releases the current version code with a one-byte payload, so no newer release is
            // left for later tests.
            server.releaseApp(com.blankj.utilcode.util.AppUtils.getAppVersionCode(), "1.0.0", new byte[1]);
        }
    }

    /** The list of the messages screen's tab that holds messages. */
    private static RecyclerView filledMessageTab(AppCompatActivity messages) throws Exception {
        // Each poll scans every fragment and keeps the last one whose family_recycler has rows; a
        // tab without a view is skipped.
        AtomicReference<RecyclerView> filled = new AtomicReference<>();
        waitUntil(() -> {
            for (Fragment tab : messages.getSupportFragmentManager().getFragments()) {
                RecyclerView list = tab.getView() == null ? null : tab.getView().findViewById(R.id.family_recycler);
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                    filled.set(list);
                }
            }
            return filled.get() != null;
        });
        return filled.get();
    }

    /**
     * Opens PAppMainActivity, registers it for teardown, switches to the My tab and returns
     * fragment 3's view, with looper idles and real-time pauses around the tap.
     */
    private static View meTab() throws Exception {
        PAppMainActivity main = open(Robolectric.buildActivity(PAppMainActivity.class).setup().get());
        idle();
        Thread.sleep(1100);
        UserTap.tap(main.findViewById(R.id.main_tab_my));
        idle();
        Thread.sleep(1100);
        return main.getFragment(3).getView();
    }

    /**
     * Reads from the whole window's decor view, so any view of the screen can be found.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The content of the latest popup window. */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** How many of the common popup's cancel, confirm and OK the latest popup shows. */
    private static int shownAnswers() {
        // Idles first so a popup posted by the last action is showing; each of the three ids adds
        // one when shown, giving 2 for a cancel-and-confirm popup and 1 for an OK-only one.
        idle();
        View root = popup();
        int shown = 0;
        for (int id : new int[]{R.id.pop_app_cancel, R.id.pop_app_sure, R.id.pop_app_know}) {
            shown += root.findViewById(id).isShown() ? 1 : 0;
        }
        return shown;
    }

    /**
     * The idle before lets the popup appear; the idle after runs what the tap posts.
     */
    private static void popupClick(int id) {
        idle();
        UserTap.tap(popup().findViewById(id));
        idle();
    }

    /** Registers a new account on the backend, through its code and register routes. */
    private static String newAccount() throws Exception {
        // Pre-increment makes the first name user1; the captcha is requested first because the
        // register body carries the code the backend sent.
        String user = "user" + (++sUser) + "@home.test";
        post("/api/v1/user/captcha", "{\"username\":\"" + user + "\",\"type\":\"1\"}");
        String code = server.getAccounts().getSentCode(user);
        post("/api/v1/user/register", "{\"username\":\"" + user + "\",\"password\":\"" + PASSWORD
                + "\",\"captcha\":\"" + code + "\",\"countryCode\":\"1\",\"countryAbbr\":\"US\"}");
        return user;
    }

    /** The state a sign-in leaves behind: a backend token, the cloud session and the user keys. */
    private static void signIn(String user) throws Exception {
        // Writes the same keys the app stores on sign-in; tests read token and uid back to check
        // sign-out. Each replaceAll keeps only its regex group, pulling the token and the numeric
        // expireTime out of the response body.
        String body = post("/api/v1/user/login", "{\"username\":\"" + user + "\",\"password\":\"" + PASSWORD + "\"}");
        String token = body.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        SPStaticUtils.put("token", token);
        SPStaticUtils.put("expireTime", Long.parseLong(body.replaceAll(".*\"expireTime\":(\\d+).*", "$1")));
        SPStaticUtils.put("username", user);
        SPStaticUtils.put("password", PASSWORD);
        // The uid is taken from the cloud sign-in made here.
        SPStaticUtils.put("uid", CloudState.get().signIn(user, PASSWORD).getUid());
    }

    /**
     * Sends the JSON synchronously; the path's leading slash is dropped before it is appended to
     * the base URL, and any body without "code":200 fails the test with the body as message.
     */
    private static String post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.getBaseUrl() + path.substring(1))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            assertTrue(body, body.contains("\"code\":200"));
            return body;
        }
    }

    /**
     * Asks the SDK for the current session's homes and waits for the answer; onError leaves null,
     * which ends in a timeout.
     */
    private List<HomeBean> homes() throws Exception {
        AtomicReference<List<HomeBean>> homes = new AtomicReference<>();
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> list) {
                homes.set(list);
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        waitUntil(() -> homes.get() != null);
        return homes.get();
    }

    /** Taps the first card's start/pause button and waits until the card shows the status. */
    private static void tapSmart(RecyclerView list, int status) throws Exception {
        // The status id is resolved to text with the list's context before view_online is polled.
        Thread.sleep(1100);
        UserTap.tap(itemView(list, 0).findViewById(R.id.img_smart));
        String shown = list.getContext().getString(status);
        waitUntil(() -> shown.equals(text(itemView(list, 0), R.id.view_online)));
    }

    /**
     * Idles, scrolls the position into layout and idles again so a view holder exists; a position
     * that never gets laid out leaves the holder null and the call throws.
     */
    private static View itemView(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Drains every started intent on each poll, keeping the last one whose class is the type or a
     * subclass; the others are consumed and lost. The match is built with Robolectric and recorded
     * by open().
     */
    private static Activity waitForStarted(Class<? extends Activity> type) throws Exception {
        AtomicReference<Intent> found = new AtomicReference<>();
        waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (type.isAssignableFrom(classOf(next))) {
                    found.set(next);
                }
            }
            return found.get() != null;
        });
        return open(Robolectric.buildActivity(classOf(found.get()), found.get()).setup().get());
    }

    /**
     * Records the screen so tearDown removes its window; returns it unchanged for chaining.
     */
    private static <T extends Activity> T open(T screen) {
        OPENED.add(screen);
        return screen;
    }

    /**
     * Resolves the intent's component class; a missing class fails the test as an AssertionError.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Advances the main looper by 500 ms of looper time without sleeping.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the main looper (and lets the backend's threads answer) until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each idling the looper 100 ms and then sleeping 20 ms of real time so
        // other threads can answer: at most 50 s of looper time and about 10 s of sleep before the
        // timeout.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
