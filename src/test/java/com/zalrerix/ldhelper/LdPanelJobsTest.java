/*
 * Drives the panel end to end under Robolectric, one user job per test. setUp builds a fresh cloud
 * account, home and LdRobot product, then opens the panel's home page through SdkHelper the way a
 * host app would. Robolectric does not launch activities started by a tap, so open and the similar
 * inline code take the next started intent and build that screen from it. settle then runs the
 * main looper for one simulated second so posted work and replies land. Messages the panel posts
 * to the host over EventBus are collected in hostMessages, and helpers such as more,
 * forbiddenAreas and roomEditor chain these steps to reach deep screens in one call.
 */
package com.zalrerix.ldhelper;

import com.app.robot.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.appointment.AddSweepAppointmentActivityNew;
import com.aliyun.iot.ilop.demo.appointment.SweepAppointmentFragmentActivity;
import com.aliyun.iot.ilop.demo.areaEdit.AreaEditActivity;
import com.aliyun.iot.ilop.demo.areaEdit.AutoAreaEditActivity;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.morefunction.ConsumableRecordActivity;
import com.aliyun.iot.ilop.demo.morefunction.ControlActivity;
import com.aliyun.iot.ilop.demo.morefunction.DragYActivity;
import com.aliyun.iot.ilop.demo.morefunction.DustManageActivity;
import com.aliyun.iot.ilop.demo.morefunction.FirmwareUpdataActivity;
import com.aliyun.iot.ilop.demo.morefunction.MoreFunctionActivity;
import com.aliyun.iot.ilop.demo.morefunction.VoiceManageActivity;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.aliyun.iot.ilop.demo.sweeprecord.SweepRecordActivity;
import com.aliyun.iot.ilop.demo.sweeprecord.SweepRecordMapActivity;
import com.ps.stub.ldrobot.LdRobot;
import com.tuya.smart.android.sweeper.TuyaSweeper;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.TuyaSweeperFileDownload;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.zalrerix.activity.HomepageActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.base.sweep.AutoSweepMapSurfaceView;
import com.zalrerix.control.device.DeviceManager;
import com.zalrerix.control.device.ILdDeviceLisenter;
import com.zalrerix.control.device.NotificationFragmentActivity;
import com.zalrerix.control.device.share.AddShareForUserActivity;
import com.zalrerix.control.device.share.ShareTypeActivity;
import com.zalrerix.control.javabean.LdMsgEvent;
import com.zalrerix.control.javabean.SweepRecord;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The panel's screens, reached from its home page and run against the robot stand-in in the
 * cloud stand-in, one job each.
 */
@RunWith(RobolectricTestRunner.class)
public class LdPanelJobsTest {
    /**
     * The same id registers the product in CloudState and is passed to LdRobot.install, which ties
     * devices added with it to LdRobot.
     */
    private static final String PRODUCT = "ldproduct00001";
    /**
     * The only device added to the home in setUp; tests read its id and name, and build record
     * names and map packets from its id.
     */
    private DeviceBean device;
    private String uid;
    private long homeId;
    /**
     * The current home page. openHome replaces it, so a test that reopens the home page reads the
     * new instance through this field.
     */
    private HomepageActivity home;
    /**
     * JUnit builds a new test instance for each test, so this list starts empty and index 0 is the
     * first message sent during the current test.
     */
    private final List<LdMsgEvent> hostMessages = new ArrayList<>();

    @Before
    public void setUp() {
        // reset runs before get, so the state fetched here is the one this test builds on.
        CloudState.reset();
        CloudState cloud = CloudState.get();
        // The returned uid is used for the home and for startHomePage; the same 86 is passed to
        // startHomePage as a number.
        uid = cloud.ensureAccount("86", "ld@example.com", "secret1");
        cloud.signIn("ld@example.com", "secret1");
        homeId = cloud.createHome(uid, "Home", 0, 0, "", Collections.singletonList("Living"));
        cloud.registerProduct(PRODUCT, "LD robot", "");
        // The robot is installed under PRODUCT before the device is added with that product id.
        LdRobot.install(PRODUCT);
        device = cloud.addDevice(homeId, PRODUCT);
        // Both SDKs are initialised with the Robolectric application before any panel screen is
        // created.
        TuyaOptimusSdk.init(RuntimeEnvironment.getApplication());
        SdkHelper.init(RuntimeEnvironment.getApplication());
        // Registration comes before openHome, so messages sent while the home page starts are
        // caught.
        EventBus.getDefault().register(this);
        openHome();
    }

    /** Opens the panel's home page as the host app does. */
    private void openHome() {
        // A plain Activity plays the host. startHomePage only leaves an intent on it, and the next
        // line builds HomepageActivity from that intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SdkHelper.startHomePage(host, uid, homeId, 86, device);
        // setup runs create, start, postCreate, resume and visible in that order, so the page is
        // fully shown before settle.
        home = Robolectric.buildActivity(HomepageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        settle();
    }

    @After
    public void tearDown() {
        // Unregisters so the EventBus singleton holds no reference to this test instance after the
        // test ends.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLdMsg(LdMsgEvent event) {
        // Events arrive in the order they are posted, and index 0 is read as the first.
        hostMessages.add(event);
    }

    private static void settle() {
        // Moves the looper clock on by one second and runs every task due within it. Work posted
        // with a longer delay needs an explicit idleFor, as several tests below do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Settles while the map view decodes the map on its own thread.
     */
    private static void settleMap() throws InterruptedException {
        // Ten rounds of 50 ms real sleep followed by a one-second settle. The sleep gives the
        // decoding thread real time to work, and the settle runs whatever it posts back. In total
        // this is about half a second of real time and ten seconds of looper time.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            settle();
        }
    }

    /** Taps a control of a screen and builds the screen that the tap starts. */
    private static <T extends Activity> T open(Activity from, View control, Class<T> screen) {
        // The tap must start an activity from `from`. Reading the next started intent consumes it,
        // so a later open sees only intents started after this one.
        UserTap.tap(control);
        T activity = Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
        settle();
        return activity;
    }

    /** The content of the latest popup window. */
    private static View popup() {
        // Returns the latest popup in the whole application, so it must be read right after the
        // tap that shows the popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** More functions, from the home page's more menu. */
    private MoreFunctionActivity more() {
        // The more menu is a popup shown by the home page's more button.
        UserTap.tap(find(home, R.id.home_page_more));
        View menu = popup();
        // the menu hides the screen beneath it
        assertEquals(PixelFormat.OPAQUE, ((ViewGroup) menu).getChildAt(0).getBackground().getOpacity());
        // Every screen reached from More functions goes through here, so every such test also
        // checks the menu's opacity.
        return open(home, menu.findViewById(R.id.more_tv), MoreFunctionActivity.class);
    }

    /** The forbidden-area editor, from the functions popup. */
    private AreaEditActivity forbiddenAreas() {
        // The functions popup is the same one suctionChosenAmongTheFunctionsIsSetOnTheRobot opens
        // by hand.
        UserTap.tap(find(home, R.id.fun_mode_iv));
        View functions = popup();
        return open(home, functions.findViewById(R.id.fun_set_forbid), AreaEditActivity.class);
    }

    private static View find(Activity activity, int id) {
        // Searching the decor view also finds views outside the content area. assertNotNull fails
        // at the lookup rather than with a later cast or null pointer.
        View view = activity.getWindow().getDecorView().findViewById(id);
        assertNotNull(view);
        return view;
    }

    @Test
    public void homePageShowsTheRobotAndStartsAndPausesCleaning() {
        // The same start button is tapped twice: the first tap moves the status from idle to
        // sweep, the second from sweep to pause.
        TextView status = (TextView) find(home, R.id.tv_robot_status);
        assertEquals(device.getName(), ((TextView) find(home, R.id.tv_robot_name)).getText().toString());
        // Expects the robot to report a full battery right after setUp.
        assertEquals("100%", ((TextView) find(home, R.id.tv_battery)).getText().toString());
        assertEquals(home.getString(R.string.homepage_robot_status_idle), status.getText().toString());
        UserTap.tap(find(home, R.id.btn_start_sweep_ll));
        settle();
        assertEquals(home.getString(R.string.homepage_robot_status_sweep), status.getText().toString());
        UserTap.tap(find(home, R.id.btn_start_sweep_ll));
        settle();
        assertEquals(home.getString(R.string.homepage_robot_status_pause), status.getText().toString());
    }

    @Test
    public void mapConfigThatFailsIsTriedAgainAfterAPauseUntilTheManagerIsDestroyed() {
        // The user data belongs to the application object and is changed in place. An empty device
        // id is what makes each config try fail here.
        UserData user = MyApplication.getMyApplication().getUserData();
        // The cast picks the IDevListener constructor for the null argument.
        DeviceManager manager = new DeviceManager((IDevListener) null);
        user.setDevId("");
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals.
        int[] failures = {0};
        manager.initCloudConfig(new ILdDeviceLisenter() {
            @Override
            public void result(SocketResponse socketResponse) {
            }

            @Override
            public void onGetCacheMapFailure() {
                // ends a retry loop that would never let the looper idle
                if (++failures[0] == 3) user.setDevId(device.getDevId());
            }
        });
        // idle runs only tasks already due, so exactly one try has run and failed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failures[0]);
        // Three more seconds allow exactly one retry. The pause between tries is therefore at most
        // three seconds, and two pauses take longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, failures[0]);
        // After onDestroy, ten further seconds bring no new failure, so destroying the manager
        // stops the retries.
        manager.onDestroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, failures[0]);
        // Puts the device id back after the test has emptied it.
        user.setDevId(device.getDevId());
    }

    @Test
    public void recordMapWhoseConfigFailsTriesItAgainAfterAPause() {
        UserData user = MyApplication.getMyApplication().getUserData();
        SweepRecord record = new SweepRecord();
        // The record's bucket is the device id and its backup name is "backup"; the start time "0"
        // is the only other field set.
        record.setStartTime("0");
        record.setBucket(device.getDevId());
        record.setBackFileName("backup");
        // The id is empty while create runs, so the first config try sent during create fails.
        user.setDevId("");
        // Building stops after create, so the id can be restored between create and the remaining
        // lifecycle steps.
        ActivityController<SweepRecordMapActivity> opening = Robolectric.buildActivity(SweepRecordMapActivity.class,
                new Intent().putExtra(SweepRecordMapActivity.SWEEP_AREA, record)).create();
        // the robot is back just after the first try was sent, which fails
        user.setDevId(device.getDevId());
        SweepRecordMapActivity map = opening.start().postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Just after the failed first try, the restore control is shown.
        assertEquals(View.VISIBLE, find(map, R.id.map_restore).getVisibility());
        // the retry gets the config, and a record with no backup offers no restore
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of looper time let the retry run with the restored id, after which the
        // control is hidden.
        assertEquals(View.GONE, find(map, R.id.map_restore).getVisibility());
    }

    @Test
    public void moreFunctionsRenamesTheRobotAndTellsTheHost() {
        MoreFunctionActivity more = more();
        // Tapping the nickname row shows the name editor that holds nick_name_et.
        UserTap.tap(find(more, R.id.device_nick_name_cv));
        settle();
        ((EditText) find(more, R.id.nick_name_et)).setText("Kitchen robot");
        UserTap.tap(find(more, R.id.confirm));
        settle();
        // The new name is read back from TuyaHomeSdk's device data, not from the screen, which
        // shows it reached the cloud.
        assertEquals("Kitchen robot", TuyaHomeSdk.getDataInstance().getDeviceBean(device.getDevId()).getName());
        // The host is told with an EDIT_DEV_NAME message that carries the new name as its data
        // string.
        assertEquals(SdkHelper.EDIT_DEV_NAME, hostMessages.get(0).getMsgType());
        assertEquals("Kitchen robot", hostMessages.get(0).getDataStr());
    }

    @Test
    public void appointmentAddedOnTheEditorIsKeptByTheRobot() {
        MoreFunctionActivity more = more();
        SweepAppointmentFragmentActivity list = open(more, find(more, R.id.appointment_cv), SweepAppointmentFragmentActivity.class);
        // The empty-list view is shown because setUp leaves no appointments.
        assertEquals(View.VISIBLE, find(list, R.id.no_data_l_l).getVisibility());
        UserTap.tap(find(list, R.id.add_appointment_btn));
        // The add button uses startActivityForResult, so the intent is taken together with its
        // request.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        AddSweepAppointmentActivityNew editor = Robolectric.buildActivity(AddSweepAppointmentActivityNew.class, add.intent).setup().get();
        settle();
        // its water and suction rows open their levels on screen, and show the ones chosen
        UserTap.tap(find(editor, R.id.water_tv));
        // Level 3 is picked in the popup opened by the water row; the next two lines do the same
        // for suction.
        UserTap.tap(popup().findViewById(R.id.water_lv3_ll));
        UserTap.tap(find(editor, R.id.wind_tv));
        UserTap.tap(popup().findViewById(R.id.wind_lv3_ll));
        // Both rows must end with " 3", the chosen level.
        assertTrue(text(editor, R.id.water_tv).endsWith(" 3") && text(editor, R.id.wind_tv).endsWith(" 3"));
        UserTap.tap(find(editor, R.id.save_btn));
        // Robolectric does not route results between separately built activities, so the editor's
        // result code and intent are delivered to the list by hand.
        shadowOf(list).receiveResult(add.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        settle();

        // The list is reopened from More functions so the count comes from a fresh load, not from
        // the old screen.
        SweepAppointmentFragmentActivity reopened = open(more, find(more, R.id.appointment_cv), SweepAppointmentFragmentActivity.class);
        RecyclerView saved = (RecyclerView) find(reopened, R.id.recycle_view);
        assertEquals(1, saved.getAdapter().getItemCount());
        // its row is seen whole
        assertTrue(saved.getChildAt(0).getBottom() <= saved.getHeight());
    }

    @Test
    public void forbiddenAreaDrawnOnTheMapIsKeptByTheRobot() throws InterruptedException {
        AreaEditActivity editor = forbiddenAreas();
        // The editor's map must be decoded before an area can be added onto it.
        settleMap();
        // Adds one rectangle, and tv_save sends the areas.
        UserTap.tap(find(editor, R.id.add_area_rect_rl));
        settle();
        UserTap.tap(find(editor, R.id.tv_save));
        settle();

        AreaEditActivity reopened = forbiddenAreas();
        settleMap();
        String count = ((TextView) find(reopened, R.id.tv_area_num)).getText().toString();
        // Only the last character is compared, so this check holds for counts from 0 to 9.
        assertEquals("1", count.substring(count.length() - 1));

        // the home page opened again shows it on its map also when the cloud holds no usable map
        // yet and the robot sends its map live, after the areas
        byte[] mapPacket = new LdRobot(device.getDevId(), false).mapPacket();
        // "{}" is uploaded as the device's map in the cloud.
        TuyaSweeper.uploadMap(device.getDevId(), "{}".getBytes());
        openHome();
        // Published after openHome, so the map arrives live, after the page has loaded the areas.
        TuyaSweeper.publishByteData(device.getDevId(), mapPacket);
        settleMap();
        // On the home page the map view is child 1 of flayout_map. In the room editor it is child
        // 0.
        AutoSweepMapSurfaceView map = (AutoSweepMapSurfaceView) ((ViewGroup) find(home, R.id.flayout_map)).getChildAt(1);
        // The single forbidden area saved above must be on the live map.
        assertEquals(1, map.getSweepArrayList().size());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) find(screen, id)).getText().toString();
    }

    @Test
    public void cleaningRunShowsItsAreaAndTimeAndIsListedInTheRecordsWithItsMap() {
        // Starts a whole-map clean from the idle state left by setUp.
        UserTap.tap(find(home, R.id.btn_start_sweep_ll));
        settle();
        // the robot reports its progress by itself, a square metre a minute
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals("5", text(home, R.id.tv_sweep_area));
        assertEquals("5", text(home, R.id.tv_sweep_time));
        // Sending the robot to charge ends the clean, and the records then list it.
        UserTap.tap(find(home, R.id.btn_charge_ll));
        settle();

        MoreFunctionActivity more = more();
        SweepRecordActivity records = open(more, find(more, R.id.sweep_history_cv), SweepRecordActivity.class);
        RecyclerView list = (RecyclerView) find(records, R.id.recyclerView);
        // Only this test's clean is listed, because setUp reset the cloud.
        assertEquals(1, list.getAdapter().getItemCount());
        // the whole map (room -1) was cleaned
        assertEquals(records.getString(R.string.sweep_record_mode_0000) + " " + records.getString(R.string.sweep_record_type_0000),
                text(records, R.id.tv_clean_mode));
        UserTap.tap(list.getChildAt(0).findViewById(R.id.llayout));
        SweepRecordMapActivity map = Robolectric.buildActivity(SweepRecordMapActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        settle();
        // The record's map shows the same 5 and 5 as the home page did.
        assertEquals("5", text(map, R.id.tv_sweep_area));
        assertEquals("5", text(map, R.id.tv_sweep_time));
        UserTap.tap(find(map, R.id.iv_back));
        // lets the tap's debounce end before the next test
        settle();
        // The back tap finishes the map screen.
        assertTrue(map.isFinishing());
    }

    @Test
    public void recordsScreenTotalsTheRobotsCleans() {
        // Two cleans, of 3 and then 2 minutes, each ended by sending the robot to charge.
        for (int minutes = 3; minutes >= 2; minutes--) {
            UserTap.tap(find(home, R.id.btn_start_sweep_ll));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
            UserTap.tap(find(home, R.id.btn_charge_ll));
            settle();
        }
        MoreFunctionActivity more = more();
        SweepRecordActivity records = open(more, find(more, R.id.sweep_history_cv), SweepRecordActivity.class);
        // The totals add up: 3 + 2 = 5 square metres and 5 minutes over 2 cleans.
        assertEquals("5", text(records, R.id.tv_sweep_area));
        assertEquals("5", text(records, R.id.tv_sweep_time));
        assertEquals("2", text(records, R.id.tv_sweep_count));
    }

    /** A map backup stored with the newer of two cleans makes only that clean's map restorable. */
    @Test
    public void mapBackupGoesWithItsOwnCleanOnly() {
        // The two record names differ only in their middle numbers. The .bkmap entry added below
        // shares the newer name's prefix, which links it to that clean alone.
        String older = "record/" + device.getDevId() + "_1_1700000000_1700000600_5_10_0";
        String newer = "record/" + device.getDevId() + "_1_1700090000_1700090600_6_10_0";
        // The entries' one-byte contents are never read by these checks; only their names matter.
        TuyaSweeper.addRecord(device.getDevId(), older + ".json", new byte[1]);
        TuyaSweeper.addRecord(device.getDevId(), newer + "_0a1b2c.bkmap", new byte[1]);
        TuyaSweeper.addRecord(device.getDevId(), newer + ".json", new byte[1]);
        MoreFunctionActivity more = more();
        SweepRecordActivity records = open(more, find(more, R.id.sweep_history_cv), SweepRecordActivity.class);
        RecyclerView list = (RecyclerView) find(records, R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 carries the enabled map art and row 1 the disabled art, so the clean with the
        // backup must be listed first.
        assertEquals(R.drawable.history_map_able, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.item_left)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.history_map_disable, shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.item_left)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void roomChosenOnTheHomeMapIsCleanedAsARoomClean() throws InterruptedException {
        // The home map must be decoded before the room button and the rooms on the map can be
        // used.
        settleMap();
        View house = find(home, R.id.tv_sweep_house_btn);
        assertTrue(house.isShown());
        // The room button switches the home page to choosing rooms on the map.
        UserTap.tap(house);
        tapFirstRoom((AutoSweepMapSurfaceView) ((ViewGroup) find(home, R.id.flayout_map)).getChildAt(1));
        // Once a room is chosen, the start button must be shown before it is tapped.
        assertTrue(find(home, R.id.btn_start_sweep_ll).isShown());
        UserTap.tap(find(home, R.id.btn_start_sweep_ll));
        // Two minutes of cleaning, then charging, produce one record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        UserTap.tap(find(home, R.id.btn_charge_ll));
        settle();

        MoreFunctionActivity more = more();
        SweepRecordActivity records = open(more, find(more, R.id.sweep_history_cv), SweepRecordActivity.class);
        // mode_0001 is expected where a whole-map clean gives mode_0000, which marks this clean as
        // a room clean.
        assertEquals(records.getString(R.string.sweep_record_mode_0001) + " " + records.getString(R.string.sweep_record_type_0000),
                text(records, R.id.tv_clean_mode));
    }

    /** A tap on the first room (the left half of the map). */
    private static void tapFirstRoom(AutoSweepMapSurfaceView map) throws InterruptedException {
        // Start and end cells are the same, so stroke sends a tap at column 50, row 70.
        stroke(map, 50, 70, 50, 70);
    }

    /** A finger on the map from one cell to another (column, row from the top), a tap if they are one. */
    private static void stroke(AutoSweepMapSurfaceView map, int fromX, int fromY, int toX, int toY) throws InterruptedException {
        // The map must be on screen, or its origin and scale would not match where touches land.
        assertTrue(map.isShown());
        PointF origin = map.getMapOriginPoint();
        float scale = map.getMapScale();
        long now = SystemClock.uptimeMillis();
        // A cell maps to screen coordinates as origin + cell × scale. For example, origin (10, 20)
        // and scale 2 put cell (50, 70) at (110, 160).
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, origin.x + fromX * scale, origin.y + fromY * scale, 0));
        if (fromX != toX || fromY != toY) {
            // The move is only sent when the cells differ. Its event time of now + 250 ms matches
            // the real sleep below, and the up event follows at now + 300 ms.
            map.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_MOVE, origin.x + toX * scale, origin.y + toY * scale, 0));
            // a line takes the finger longer than a tap
            Thread.sleep(250);
        }
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, origin.x + toX * scale, origin.y + toY * scale, 0));
    }

    /** The first room chosen in the split mode and cut by a line drawn on the map, sent to the robot. */
    private static void splitFirstRoom(AutoAreaEditActivity rooms, AutoSweepMapSurfaceView map, int fromX, int fromY, int toX, int toY) throws InterruptedException {
        // Enters split mode, chooses the room, draws the line, and auto_split sends the cut.
        UserTap.tap(find(rooms, R.id.auto_split_enter));
        tapFirstRoom(map);
        stroke(map, fromX, fromY, toX, toY);
        UserTap.tap(find(rooms, R.id.auto_split));
        // Waits for the robot's reply and the redrawn map.
        settleMap();
    }

    /** The room editor, opened from more functions, once it shows the robot's map. */
    private AutoAreaEditActivity roomEditor() throws InterruptedException {
        MoreFunctionActivity more = more();
        // The house manager row opens the room editor.
        AutoAreaEditActivity rooms = open(more, find(more, R.id.house_manager_cv), AutoAreaEditActivity.class);
        // The editor's map has to be decoded before any room can be chosen on it.
        settleMap();
        return rooms;
    }

    /** The room editor, from more functions, in its rename mode with the first room chosen. */
    private AutoAreaEditActivity chooseFirstRoomToRename() throws InterruptedException {
        AutoAreaEditActivity rooms = roomEditor();
        UserTap.tap(find(rooms, R.id.auto_rename_enter));
        // In the room editor the map view is child 0 of flayout_map.
        tapFirstRoom((AutoSweepMapSurfaceView) ((ViewGroup) find(rooms, R.id.flayout_map)).getChildAt(0));
        settle();
        return rooms;
    }

    @Test
    public void roomRenamedInTheHouseManagerIsKeptByTheRobot() throws InterruptedException {
        AutoAreaEditActivity rooms = chooseFirstRoomToRename();
        // Tapping the shown name opens area_name_et for editing.
        UserTap.tap(find(rooms, R.id.show_name_tv));
        ((EditText) find(rooms, R.id.area_name_et)).setText("Kitchen");
        // rename_save_iv keeps the name on screen, and auto_rename then sends it to the robot.
        UserTap.tap(find(rooms, R.id.rename_save_iv));
        UserTap.tap(find(rooms, R.id.auto_rename));
        settle();
        // A freshly opened editor with the first room chosen must show the new name, which shows
        // the robot kept it.
        assertEquals("Kitchen", text(chooseFirstRoomToRename(), R.id.show_name_tv));
    }

    @Test
    public void roomSplitByADrawnLineAndMergedInTheHouseManagerAreKeptByTheRobot() throws InterruptedException {
        AutoAreaEditActivity rooms = roomEditor();
        AutoSweepMapSurfaceView map = (AutoSweepMapSurfaceView) ((ViewGroup) find(rooms, R.id.flayout_map)).getChildAt(0);
        // The count text is the area_house string followed directly by the number, here 2 rooms.
        assertEquals(rooms.getString(R.string.area_house) + 2, text(rooms, R.id.tv_area_num));
        // the first room, cut by a line across its upper part
        splitFirstRoom(rooms, map, 10, 40, 90, 40);
        assertEquals(rooms.getString(R.string.area_house) + 3, text(rooms, R.id.tv_area_num));
        // the new room and the second room, made one
        UserTap.tap(find(rooms, R.id.auto_split_cancel));
        UserTap.tap(find(rooms, R.id.auto_merge));
        // Cell (50, 20) lies above the cut in the new room, and (150, 70) lies in the second room.
        stroke(map, 50, 20, 50, 20);
        stroke(map, 150, 70, 150, 70);
        // auto_merger sends the two chosen rooms, and confirm accepts the dialog that follows.
        UserTap.tap(find(rooms, R.id.auto_merger));
        UserTap.tap(find(rooms, R.id.confirm));
        settleMap();
        // Three rooms merged by two become 2 again.
        assertEquals(rooms.getString(R.string.area_house) + 2, text(rooms, R.id.tv_area_num));
    }

    @Test
    public void roomSplitByASteepLineThatRunsOffTheMapIsKeptByTheRobot() throws InterruptedException {
        AutoAreaEditActivity rooms = roomEditor();
        AutoSweepMapSurfaceView map = (AutoSweepMapSurfaceView) ((ViewGroup) find(rooms, R.id.flayout_map)).getChildAt(0);
        // from the first room steeply down into the second: its cut runs on past the map's top
        splitFirstRoom(rooms, map, 98, 20, 102, 120);
        // The split is accepted, and the count goes from 2 to 3.
        assertEquals(rooms.getString(R.string.area_house) + 3, text(rooms, R.id.tv_area_num));
    }

    @Test
    public void roomSplitByALineDrawnAwayFromTheRoomIsRefusedByTheRobot() throws InterruptedException {
        AutoAreaEditActivity rooms = roomEditor();
        AutoSweepMapSurfaceView map = (AutoSweepMapSurfaceView) ((ViewGroup) find(rooms, R.id.flayout_map)).getChildAt(0);
        // a line across the second room, whose extension would cut the first
        splitFirstRoom(rooms, map, 110, 40, 190, 40);
        // The dialog shows the auto_error_code01_split text.
        assertEquals(rooms.getString(R.string.auto_error_code01_split), text(rooms, R.id.dialog_content));
        // the refusal's own panel hides the map beneath it
        View refusal = (View) find(rooms, R.id.dialog_content).getParent();
        assertNotNull(refusal.getBackground());
        assertEquals(PixelFormat.OPAQUE, refusal.getBackground().getOpacity());
        // The refused split leaves the count at 2.
        assertEquals(rooms.getString(R.string.area_house) + 2, text(rooms, R.id.tv_area_num));
    }

    @Test
    public void suctionChosenAmongTheFunctionsIsSetOnTheRobot() {
        UserTap.tap(find(home, R.id.fun_mode_iv));
        View functions = popup();
        ImageView fan = functions.findViewById(R.id.fun_fan_iv);
        // Level 1 art is expected before any change.
        assertEquals(R.drawable.fan_enable_1, shadowOf(fan.getDrawable()).getCreatedFromResId());
        UserTap.tap(functions.findViewById(R.id.fun_set_fan));
        // Picks level 3, which opens a confirmation dialog.
        UserTap.tap(functions.findViewById(R.id.fun_set_fan_3));
        // the confirmation's second button confirms
        ViewGroup confirm = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        UserTap.tap(((ViewGroup) confirm.getChildAt(1)).getChildAt(1));
        settle();
        // After the robot applies the choice, the same icon view shows level 3 art.
        assertEquals(R.drawable.fan_enable_3, shadowOf(fan.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void consumablesShowTheLifeTheRobotReports() {
        MoreFunctionActivity more = more();
        ConsumableRecordActivity consumables = open(more, find(more, R.id.use_cv), ConsumableRecordActivity.class);
        // The filter life text must show the 100% that the robot reports.
        assertEquals("100%", ((TextView) find(consumables, R.id.fitler_tv)).getText().toString());
    }

    @Test
    public void remoteControlDrivesTheRobot() throws InterruptedException {
        MoreFunctionActivity more = more();
        ControlActivity control = open(more, find(more, R.id.control_cv), ControlActivity.class);
        View forward = find(control, R.id.btn_control_forward);
        long now = SystemClock.uptimeMillis();
        // Forward is held down for 200 ms of real time, with matching event times, before it is
        // released.
        forward.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(200);
        forward.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
        // The control screen's own status shows control mode after the drive.
        assertEquals(control.getString(R.string.homepage_robot_status_control),
                ((TextView) find(control, R.id.tv_robot_status)).getText().toString());
        // a spot clean opens the suction levels, and the one chosen is the robot's
        UserTap.tap(find(control, R.id.btn_sweep));
        settle();
        UserTap.tap(find(control, R.id.wind_tv));
        View levels = popup();
        UserTap.tap(levels.findViewById(R.id.wind_lv3_ll));
        settle();
        TextView wind = (TextView) find(control, R.id.wind_tv);
        // getCompoundDrawables returns left, top, right and bottom drawables, so index 1 is the
        // top one, which must be level 3 art.
        assertEquals(R.drawable.wind_lv3_selector, shadowOf(wind.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void yMoppingStartsTheRobotOnTheYPath() {
        MoreFunctionActivity more = more();
        DragYActivity dragY = open(more, find(more, R.id.drag_y_cv), DragYActivity.class);
        UserTap.tap(find(dragY, R.id.start_y_btn));
        settle();
        // The start button is disabled once the Y path starts.
        assertFalse(find(dragY, R.id.start_y_btn).isEnabled());
        // The home page built in setUp, still alive beneath these screens, shows the sweep status.
        assertEquals(home.getString(R.string.homepage_robot_status_sweep), ((TextView) find(home, R.id.tv_robot_status)).getText().toString());
    }

    @Test
    public void dustCollectionFrequencyIsSetOnTheRobotAndCollectingIsThrottled() {
        // a plain dock offers no dust collection
        assertEquals(View.GONE, find(more(), R.id.collection_dust_cv).getVisibility());
        // a robot on a dust station
        LdRobot.install(PRODUCT, true);
        openHome();
        MoreFunctionActivity more = more();
        View row = find(more, R.id.collection_dust_cv);
        assertEquals(View.VISIBLE, row.getVisibility());
        UserTap.tap(row);
        // Built by hand like open, but the tap was made before the row was checked.
        DustManageActivity dust = Robolectric.buildActivity(DustManageActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        settle();
        // middle_custom_rl chooses the middle frequency.
        UserTap.tap(find(dust, R.id.middle_custom_rl));
        settle();
        // the robot keeps the choice and reports it to the screen opened again
        dust = open(more, row, DustManageActivity.class);
        // The middle option shows the selected background and the never option shows the
        // unselected one.
        assertEquals(R.drawable.login_select_wrap, shadowOf(find(dust, R.id.middle_iv).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.login_unselect_wrap, shadowOf(find(dust, R.id.never_iv).getBackground()).getCreatedFromResId());

        // a collection blocks the next one for SdkHelper.DustCollectSec seconds
        UserTap.tap(find(dust, R.id.start_dust_btn));
        settle();
        // The second start comes within the block time, so a toast refuses it.
        UserTap.tap(find(dust, R.id.start_dust_btn));
        settle();
        assertEquals(dust.getString(R.string.homepage_dont_collect_agin_30),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // ShadowToast.reset clears the shown toast, so a null latest toast below means no new
        // toast appeared.
        ShadowToast.reset();
        // Waits exactly DustCollectSec seconds, after which a third start is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SdkHelper.DustCollectSec));
        UserTap.tap(find(dust, R.id.start_dust_btn));
        settle();
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void firmwareUpdateIsOfferedAndInstalled() {
        // A firmware release for the product is published before the screen opens, so the screen
        // offers it.
        CloudState.get().releaseFirmware(PRODUCT, "3.0.0", "Quieter");
        MoreFunctionActivity more = more();
        FirmwareUpdataActivity firmware = open(more, find(more, R.id.update_fir_cv), FirmwareUpdataActivity.class);
        String offered = ((TextView) find(firmware, R.id.new_version_tv)).getText().toString();
        // "3.0.0" is 5 characters long, so the last 5 characters of the offer text must be the
        // version.
        assertEquals("3.0.0", offered.substring(offered.length() - 5));
        UserTap.tap(find(firmware, R.id.btn_updata));
        // 120 seconds of looper time let the whole install run through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        // Once it is done, the no-update view is shown and the update button is hidden.
        assertEquals(View.VISIBLE, find(firmware, R.id.no_update_ui_ll).getVisibility());
        assertEquals(View.GONE, find(firmware, R.id.btn_updata).getVisibility());
    }

    @Test
    public void voicePackageChosenIsMarkedAndOneRefusedIsNot() {
        // Three packages with ids 12, 13 and 14, offered in order.
        String[] names = {"English_12-3", "French_13-1", "German_14-2"};
        for (int i = 0; i < names.length; i++) {
            SweeperFileListInfoBean voice = new SweeperFileListInfoBean();
            voice.setId(12 + i);
            voice.setName(names[i]);
            TuyaSweeperFileDownload.offer(voice);
        }
        MoreFunctionActivity more = more();
        VoiceManageActivity voices = open(more, find(more, R.id.voice_cv), VoiceManageActivity.class);
        RecyclerView list = (RecyclerView) find(voices, R.id.voice_rv);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 1 is the package with id 13.
        UserTap.tap(list.getChildAt(1));
        // a second package, picked while the first downloads, is refused
        UserTap.tap(list.getChildAt(2));
        settle();
        // The refusal toast names 13, the package still downloading.
        assertEquals("the device is downloading file 13", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        VoiceManageActivity again = open(more, find(more, R.id.voice_cv), VoiceManageActivity.class);
        // only the first chosen row shows its tick, also when the screen is opened again, and the tick has art
        for (RecyclerView shown : new RecyclerView[] {list, (RecyclerView) find(again, R.id.voice_rv)}) {
            for (int i = 0; i < 3; i++) {
                ImageView tick = shown.getChildAt(i).findViewById(R.id.music_select_iv);
                // Only row 1 shows its tick, and the hidden ticks must still have a drawable set.
                assertEquals(i == 1 ? View.VISIBLE : View.GONE, tick.getVisibility());
                assertNotNull(tick.getDrawable());
            }
        }
    }

    @Test
    public void robotSharedWithAnAccountIsListedAndToldToTheHost() {
        // The friend's account must exist before the robot can be shared with it.
        CloudState.get().ensureAccount("86", "friend@example.com", "secret2");
        MoreFunctionActivity more = more();
        UserTap.tap(find(more, R.id.share_cv));
        ShareTypeActivity type = Robolectric.buildActivity(ShareTypeActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        settle();
        UserTap.tap(find(type, R.id.share_account_cv));
        // The account share row opens the screen where the account is entered.
        AddShareForUserActivity add = Robolectric.buildActivity(AddShareForUserActivity.class, shadowOf(type).getNextStartedActivity()).setup().get();
        settle();
        ((EditText) find(add, R.id.share_acount_et)).setText("friend@example.com");
        UserTap.tap(find(add, R.id.btn_share));
        settle();
        // Sharing sends the host a SHARE_DEV message.
        assertEquals(SdkHelper.SHARE_DEV, hostMessages.get(0).getMsgType());

        ShareTypeActivity shares = open(more, find(more, R.id.share_cv), ShareTypeActivity.class);
        // the owner, then the account it is shared with
        RecyclerView users = (RecyclerView) find(shares, R.id.rv);
        // Two rows are listed: the owner and the friend.
        assertEquals(2, users.getAdapter().getItemCount());
        // in delete mode the account's delete, confirmed, drops it
        UserTap.tap(find(shares, R.id.share_delete_cb));
        settle();
        // Row 1 is the friend's row; its delete icon is used only in delete mode.
        UserTap.tap(users.getChildAt(1).findViewById(R.id.share_delete_iv));
        settle();
        // The delete takes effect only after confirm, and the count then drops to 1.
        UserTap.tap(find(shares, R.id.confirm));
        settle();
        assertEquals(1, users.getAdapter().getItemCount());
    }

    @Test
    public void messageCentreListsTheRobotsMessages() {
        // The message button opens the message centre from the home page.
        UserTap.tap(find(home, R.id.home_page_msg));
        NotificationFragmentActivity messages = Robolectric.buildActivity(NotificationFragmentActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        // Exactly one message is expected for the robot after setUp.
        assertEquals(1, ((RecyclerView) find(messages, R.id.recyclerView)).getAdapter().getItemCount());
    }
}
