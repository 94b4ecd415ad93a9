/*
 * Drives the fryer module's screens end to end under Robolectric. Each test registers a fryer
 * product and device in the in-process cloud state and opens it through DeviceOpenUtil, as a
 * device list would. It then taps through the screens and checks the data points the cloud ends up
 * holding and which screens get started. The helpers keep every screen they start so tearDown can
 * destroy them. Posted work is flushed by idling the main looper in short steps, and backend
 * answers from other threads are polled with a bounded wait. setUp must run first, because open
 * adds devices to the home it creates.
 */
package com.caldator.fryer;

import com.app.robot.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldator.fryer.activity.FryerAppointmentActivity;
import com.caldator.fryer.activity.FryerAppointmentStartActivity;
import com.caldator.fryer.activity.FryerCookingDetailsActivity;
import com.caldator.fryer.activity.FryerCookingNotesActivity;
import com.caldator.fryer.activity.FryerHomeActivity;
import com.caldator.fryer.activity.FryerSmartCookbookTopActivity;
import com.caldator.fryer.bean.BookBean;
import com.caldator.fryer.t21.T21CookbookDetailsActivity;
import com.caldator.fryer.t21.T21CookingNotesActivity;
import com.caldator.fryer.t21.T21HomeActivity;
import com.caldator.fryer.utils.T21FoodListUtils;
import com.ps.app.main.lib.activity.CommonSettingActivity;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.stub.backend.BackendServer;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.wx.wheelview.widget.WheelView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FryerJobsTest {
    /**
     * Initial data points for the T2 product that most tests open; tests needing another starting
     * state pass their own JSON to open.
     */
    private static final String T2_ON = "{\"1\":true,\"5\":\"standby\",\"14\":\"c\"}";
    /**
     * Every controller built by start, in start order, so tearDown can destroy them all and a test
     * can reach the newest one by index, as the appointment test does after its settings round
     * trip.
     */
    private final List<ActivityController<Activity>> started = new ArrayList<>();
    private Application app;
    /**
     * Id of the home created in setUp; open adds each device to it and puts it on the bean so the
     * device screens see the same home.
     */
    private long homeId;

    @Before
    public void setUp() {
        // The fryer module's own screens: the app's branded replacements (App) are set aside.
        ActivityReplaceManager.sMap.clear();
        // backend.url is set to a freshly started BackendServer before any screen is built, so the
        // screens' recipe, favourite and note requests go to it.
        System.setProperty("backend.url", BackendServer.start().getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        // Reset comes before get so each test starts without accounts, products or devices left by
        // an earlier test.
        CloudState.reset();
        CloudState cloud = CloudState.get();
        // The account is created and signed in before the home is made, and the home belongs to
        // that account's uid and has a single room.
        String uid = cloud.ensureAccount("1", "cook@example.com", "pw123456");
        cloud.signIn("cook@example.com", "pw123456");
        homeId = cloud.createHome(uid, "Home", 0, 0, "", Collections.singletonList("Kitchen"));
    }

    /** Ends the screens (and their EventBus subscriptions) and the screen replacements of this test. */
    @After
    public void tearDown() {
        // Controllers are driven to destroy in start order; screens that already finished still go
        // through these lifecycle calls.
        for (ActivityController<Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        // Cleared again so replacements registered during the test, such as the T21 notes screen,
        // do not carry into the next test.
        ActivityReplaceManager.sMap.clear();
    }

    /** The fryer's provider registers the tag; opening a device of it starts the screen it names. */
    private Activity open(String tag, String initialDps) {
        // Shortest form: a new provider and an online device.
        return open(tag, initialDps, new FryerContentProvider());
    }

    private Activity open(String tag, String initialDps, ContentProvider provider) {
        return open(tag, initialDps, provider, true);
    }

    /**
     * Registers product pid_<tag> with the given data points, adds one device of it to the home
     * and sets its online flag, all before the provider and the first screen run, so that screen
     * starts from this state.
     */
    private Activity open(String tag, String initialDps, ContentProvider provider, boolean online) {
        CloudState.get().registerProduct("pid_" + tag, "Fryer", "", initialDps);
        DeviceBean device = CloudState.get().addDevice(homeId, "pid_" + tag);
        CloudState.get().setOnline(device.getDevId(), online);
        // Called directly, and before DeviceOpenUtil.open, so the tag is registered by the time
        // the open call looks it up.
        provider.onCreate();
        SkipLibraryBean bean = new SkipLibraryBean();
        // A plain activity serves as the context DeviceOpenUtil starts from; its shadow records
        // the started intent instead of launching it, so start can build that screen by hand.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        bean.mContext = host;
        bean.tag = tag;
        bean.mName = tag;
        bean.apiUid = "u1";
        bean.deviceBean = device;
        bean.homeBean = new HomeBean();
        bean.homeBean.setHomeId(homeId);
        bean.homeBean.setRole(2);
        // If open fails, no intent is recorded, and this assertion reports the failure before
        // start's null check does.
        assertTrue(DeviceOpenUtil.open(bean));
        // getNextStartedActivity removes and returns the oldest recorded intent, here the first
        // screen that open started.
        return start(shadowOf(host).getNextStartedActivity());
    }

    private Activity start(Intent intent) {
        assertNotNull(intent);
        // setup runs create, start, postCreate and resume. The class is read from the intent's
        // component, so a replaced screen is built as whatever class the intent names.
        ActivityController<Activity> controller = Robolectric.buildActivity(classOf(intent), intent).setup();
        started.add(controller);
        Activity activity = controller.get();
        // Idling after setup lets the screen's posted work, such as applying the device state and
        // the first layout, run before the caller reads views.
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            // The cast is unchecked because the component could name any class; a missing class
            // becomes an AssertionError so the helper declares no checked exception.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Five steps of 100 ms advance the paused main looper by 500 ms in total and run every post
     * due in that window; longer delays stay queued.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits for the backend's answers (RxJava's io threads) and runs what they post. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of a 50 ms sleep plus idle: about 5 s of real time and 50 s of looper
        // time. The assertion afterwards turns a timeout into a failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The device's data points as the cloud holds them. */
    private static Map<String, Object> dps() {
        // Looks the device up by the fixed DEVICE_ID, so it assumes the device added by open has
        // that id. Several tests read this map once and assert on it after later taps, so they
        // rely on it reflecting later changes.
        return TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID).getDps();
    }

    /** Opens the smart cookbook from a screen's own entry and waits for the backend's recipes. */
    private RecyclerView cookbook(Activity from, View entry) throws InterruptedException {
        click(entry);
        Intent next;
        // Pops recorded intents until the cookbook's, discarding any the screen started earlier.
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(FryerSmartCookbookTopActivity.class.getName()));
        RecyclerView list = start(next).findViewById(R.id.t31_cookbook_top_recycle2);
        // The top list is ready once it holds four rows. The tests use position 0 as the header
        // row with the entries to mine, favourites and notes, and positions 2 and 3 as recipes.
        await(() -> list.getAdapter().getItemCount() == 4);
        return list;
    }

    /** The row at the position, the list scrolled to it as a user would. */
    private static View laidOut(RecyclerView list, int position) {
        // Rows outside the laid-out window are not bound, so findViewByPosition would return null
        // without the scroll and the idle that lays the list out.
        list.scrollToPosition(position);
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static void click(View view) throws InterruptedException {
        // Spaces every tap more than one second of wall-clock time after the previous one, then
        // runs pending posts before the tap.
        Thread.sleep(1010);
        idle();
        UserTap.tap(view);
        idle();
    }

    @Test
    public void presetStartsCookingAndTheDeviceReportsIt() throws Exception {
        // The T2 tag with T2_ON opens the T31-style home screen.
        Activity home = open(CheckDevice.LIB_FRYER_U0_T2, T2_ON);
        assertEquals(FryerHomeActivity.class, home.getClass());
        RecyclerView foods = home.findViewById(R.id.t31_home_recycler);
        // Selects food position 1 and then taps start; this selection is what leads to the "wings"
        // value checked in data point 3.
        click(laidOut(foods, 1));
        click(home.findViewById(R.id.t31_home_ll_tv3));

        // The start tap is expected to have opened the cooking details screen as the home screen's
        // next intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FryerCookingDetailsActivity.class.getName(), next.getComponent().getClassName());
        Activity cooking = start(next);
        // Read after the cooking screen is started and idled, so commands sent during the start
        // tap are already applied.
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
        assertEquals("cooking", device.getDps().get("5"));
        assertEquals("wings", device.getDps().get("3"));
        assertEquals(home.getString(R.string.lib_fiyer_t0_a_00_02), ((TextView) cooking.findViewById(R.id.fryer_title)).getText().toString());
    }

    @Test
    public void appointmentIsScheduledAndItsCountdownShown() throws Exception {
        Activity home = open(CheckDevice.LIB_FRYER_U0_T2, T2_ON);
        click(home.findViewById(R.id.t31_home_ll_tv2));
        Activity appointment = start(shadowOf(home).getNextStartedActivity());
        assertEquals(FryerAppointmentActivity.class, appointment.getClass());
        // Start stays disabled until a nonzero duration is chosen.
        assertFalse(appointment.findViewById(R.id.t31_appointment_cooking_start1).isEnabled());
        // Its settings and back, at 0 h 0 min: start stays disabled.
        click(appointment.findViewById(R.id.fryer_more_iv));
        // Settings is only recorded, not started, so the next line simulates the return by cycling
        // the appointment screen's own controller.
        assertEquals(CommonSettingActivity.class.getName(), shadowOf(appointment).getNextStartedActivity().getComponent().getClassName());
        // The newest controller is the appointment screen's; going through pause, stop, restart
        // and resume replays what returning from settings does to it.
        started.get(started.size() - 1).pause().stop().restart().resume();
        idle();
        assertFalse(appointment.findViewById(R.id.t31_appointment_cooking_start1).isEnabled());
        ((WheelView<?>) appointment.findViewById(R.id.t31_appointment_wheel_view1)).setSelection(1);
        // With wheel selection 1, the tap is expected to write 60 to data point 8 and leave the
        // status at standby.
        click(appointment.findViewById(R.id.t31_appointment_cooking_start1));

        Map<String, Object> dps = dps();
        assertEquals("standby", dps.get("5"));
        assertEquals(60, dps.get("8"));
        assertTrue(appointment.isFinishing());
        Intent next;
        // Pops home's intents until the appointment-start screen. The loop also stops on null, and
        // start then fails its null check.
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(FryerAppointmentStartActivity.class.getName()));
        Activity started = start(next);
        assertTrue(!started.isFinishing());
        // The countdown text is the format string filled with "60", the same value written to data
        // point 8.
        assertEquals(String.format(home.getString(R.string.lib_fiyer_t0_a_00_53), "60"),
                ((TextView) started.findViewById(R.id.t31_appointment_l1_time1)).getText().toString());

        click(started.findViewById(R.id.t31_appointment_cooking_tv2));
        // The newest popup is the stop confirmation opened by the previous tap; t31_pop_tv4
        // confirms it.
        PopupWindow stop = shadowOf(app).getLatestPopupWindow();
        click(stop.getContentView().findViewById(R.id.t31_pop_tv4));
        // This is the same map read before the stop, so these checks rely on it showing the values
        // the stop wrote.
        assertEquals(0, dps.get("8"));
        assertEquals("standby", dps.get("5"));
        assertTrue(started.isFinishing());
    }

    @Test
    public void appointmentSetOnTheFryerKeepsItsScreen() throws Exception {
        Activity home = open(CheckDevice.LIB_FRYER_U0_T2, T2_ON);
        // The status is reported from the device side with no tap; the home screen is expected to
        // react by starting the appointment-start screen.
        CloudState.get().reportDps(CheckDevice.DEVICE_ID, "{\"2\":true,\"5\":\"appointment\",\"8\":60}");
        idle();
        Intent next;
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(FryerAppointmentStartActivity.class.getName()));
        // The screen must stay open when the appointment was set on the fryer rather than in the
        // app.
        assertFalse(start(next).isFinishing());
    }

    @Test
    public void cookbookRecipeIsFavouredAndCooked() throws Exception {
        Activity home = open(CheckDevice.LIB_FRYER_U0_T2, T2_ON);
        RecyclerView list = cookbook(home, home.findViewById(R.id.t31_home_ll_tv1));
        Activity cookbook = (Activity) list.getContext();
        // Position 2 is where the first recipe, "Chicken wings", is expected after the header row.
        View first = laidOut(list, 2);
        assertEquals("Chicken wings", ((TextView) first.findViewById(R.id.item_t31_cookbook_book_tv)).getText().toString());
        click(first.findViewById(R.id.item_t31_cookbook_book_iv2));
        // The heart is polled because favouring waits for the backend. The row is looked up again
        // each round because rebinding may put the data in another view.
        await(() -> shadowOf(((ImageView) laidOut(list, 2).findViewById(R.id.item_t31_cookbook_book_iv2)).getDrawable())
                .getCreatedFromResId() == R.drawable.svg_fryer_t31_cookbook_heart_sel);

        click(laidOut(list, 2));
        Intent detail = shadowOf(cookbook).getNextStartedActivity();
        // The tapped recipe travels as a serializable extra under "skip_bean", and its collected
        // flag must already reflect the earlier favourite.
        BookBean.ListBean recipe = (BookBean.ListBean) detail.getSerializableExtra("skip_bean");
        assertTrue(recipe.isCollected());
        Activity details = start(detail);
        click(details.findViewById(R.id.t31_cookbook_details_tv_cooking));
        Map<String, Object> dps = dps();
        assertEquals("cloud", dps.get("3"));
        assertEquals(200, dps.get("6"));
        assertEquals(20, dps.get("9"));
        assertEquals("cooking", dps.get("5"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void myRecipeIsCreatedEditedAndDeleted() throws Exception {
        // Storage permission is granted before any screen opens, ahead of the create screen's
        // photo step.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = open(CheckDevice.LIB_FRYER_U0_T2, T2_ON);
        RecyclerView top = cookbook(home, home.findViewById(R.id.t31_home_ll_tv1));
        Activity cookbook = (Activity) top.getContext();
        // ll2 in the header row opens the user's own recipes.
        click(laidOut(top, 0).findViewById(R.id.t31_cookbook_ll2));
        Activity mine = start(shadowOf(cookbook).getNextStartedActivity());
        RecyclerView list = mine.findViewById(R.id.t31_my_cookbook_recyclerview);

        click(mine.findViewById(R.id.t31_my_cookbook_create));
        Intent createIntent = shadowOf(mine).getNextStartedActivity();
        Activity create = start(createIntent);
        click(create.findViewById(R.id.t31_create_cookbook_go_pop));
        // Chooses the photo option. The picker intent this records is answered below with a
        // temporary file path under "select_result".
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_photo_ll));
        File photo = File.createTempFile("dish", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath())));
        // Delivers the result for the picker intent that the create screen recorded, as if the
        // picker had returned.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, picked);
        ((EditText) create.findViewById(R.id.t31_create_nickname_edit)).setText("Crispy tofu");
        ((EditText) create.findViewById(R.id.t31_create_content_edit)).setText("Cube, coat, fry.");
        // The time and temperature popups are each confirmed at their wheels' initial selection.
        click(create.findViewById(R.id.t31_create_set_time_rel));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_wheel_ok));
        click(create.findViewById(R.id.t31_create_set_temperature_rel));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_wheel_ok));
        // The create screen reuses the list screen's create id for its save button.
        click(create.findViewById(R.id.t31_my_cookbook_create));
        await(create::isFinishing);

        // Robolectric does not pass results between hand-built screens, so the list screen is told
        // its create screen returned OK; its refresh then goes through the backend and is awaited.
        shadowOf(mine).receiveResult(createIntent, Activity.RESULT_OK, null);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Crispy tofu", ((TextView) laidOut(list, 0).findViewById(R.id.item_t31_my_cookbook_tv)).getText().toString());

        // The row's iv2 opens a popup: pop_camera_ll starts the edit screen, and pop_photo_ll is
        // used below to delete.
        click(laidOut(list, 0).findViewById(R.id.item_t31_my_cookbook_iv2));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_camera_ll));
        Intent editIntent = shadowOf(mine).getNextStartedActivity();
        Activity edit = start(editIntent);
        ((EditText) edit.findViewById(R.id.t31_create_nickname_edit)).setText("Crispier tofu");
        click(edit.findViewById(R.id.t31_my_cookbook_create));
        await(edit::isFinishing);
        shadowOf(mine).receiveResult(editIntent, Activity.RESULT_OK, null);
        // Polls the text rather than the count, because editing leaves the count at 1.
        await(() -> "Crispier tofu".equals(((TextView) laidOut(list, 0).findViewById(R.id.item_t31_my_cookbook_tv)).getText().toString()));

        click(laidOut(list, 0).findViewById(R.id.item_t31_my_cookbook_iv2));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_photo_ll));
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void cookingNoteIsListedAndCookedAgain() throws Exception {
        Activity home = open(CheckDevice.LIB_FRYER_U0_T2, T2_ON);
        // Cooking is started and then reported done, which gives the notes screen one entry to
        // list.
        click(home.findViewById(R.id.t31_home_ll_tv3));
        CloudState.get().reportDps(CheckDevice.DEVICE_ID, "{\"5\":\"done\"}");
        idle();
        RecyclerView top = cookbook(home, home.findViewById(R.id.t31_home_ll_tv1));
        Activity cookbook = (Activity) top.getContext();
        // ll3 in the header row opens the cooking notes.
        click(laidOut(top, 0).findViewById(R.id.t31_cookbook_ll3));
        Activity notes = start(shadowOf(cookbook).getNextStartedActivity());
        RecyclerView list = notes.findViewById(R.id.t31_my_cook_notes_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 1);
        View row = laidOut(list, 0);
        assertEquals(notes.getString(R.string.lib_fiyer_t0_a_00_14),
                ((TextView) row.findViewById(R.id.t31_item_cooking_notes_tv1)).getText().toString());

        // tv5 on the note cooks it again; the note's programme is sent back as data point 3
        // "default" with status cooking.
        click(row.findViewById(R.id.t31_item_cooking_notes_tv5));
        Map<String, Object> dps = dps();
        assertEquals("cooking", dps.get("5"));
        assertEquals("default", dps.get("3"));
        assertTrue(notes.isFinishing());
    }

    @Test
    public void t21CooksItsOwnFoodAndItsNotesOpenInItsOwnScreens() throws Exception {
        // The T3 tag opens the T21 home screen.
        Activity home = open(CheckDevice.LIB_FRYER_U0_T3,
                "{\"1\":true,\"5\":\"standby\",\"3\":\"dbf1\",\"7\":15,\"103\":370,\"108\":true}");
        assertEquals(T21HomeActivity.class, home.getClass());
        // Opening this device registers the T21 notes screen as the replacement for the fryer
        // notes screen.
        assertEquals(T21CookingNotesActivity.class, ActivityReplaceManager.get(FryerCookingNotesActivity.class));
        RecyclerView foods = home.findViewById(R.id.t21_home_recycler);
        click(laidOut(foods, 1));
        click(home.findViewById(R.id.t21_start_cooking));
        Map<String, Object> dps = dps();
        assertEquals("cooking", dps.get("5"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.t21_cooking_mask).getVisibility());
        // The mode the food tap wrote is kept so the note's title can be compared with
        // T21FoodListUtils' name for it.
        String mode = (String) dps.get("3");

        CloudState.get().reportDps(CheckDevice.DEVICE_ID, "{\"5\":\"end\"}");
        idle();
        // On T21 the cookbook entry is the last item of the home food list.
        RecyclerView top = cookbook(home, laidOut(foods, foods.getAdapter().getItemCount() - 1));
        Activity cookbook = (Activity) top.getContext();
        click(laidOut(top, 0).findViewById(R.id.t31_cookbook_ll3));
        Activity notes = start(shadowOf(cookbook).getNextStartedActivity());
        assertEquals(T21CookingNotesActivity.class, notes.getClass());
        RecyclerView list = notes.findViewById(R.id.t31_my_cook_notes_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(notes.getString(T21FoodListUtils.getT21ModeName(mode)),
                ((TextView) laidOut(list, 0).findViewById(R.id.t31_item_cooking_notes_tv1)).getText().toString());
    }

    @Test
    public void t21IsSwitchedOnBeforeItsFirstStatusReport() throws Exception {
        // Starts switched off and without a status data point. Reporting only the power point must
        // still clear the power-off mask before any status is reported.
        Activity home = open(CheckDevice.LIB_FRYER_U0_T3, "{\"1\":false,\"3\":\"dbf1\",\"7\":15,\"103\":370,\"108\":true}");
        CloudState.get().reportDps(CheckDevice.DEVICE_ID, "{\"1\":true}");
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.t21_power_off_mask).getVisibility());
    }

    @Test
    public void runningProgrammeIsPausedAndStopped() throws Exception {
        Activity home = open(CheckDevice.LIB_FRYER_U0_T1, "{\"1\":true,\"5\":\"standby\",\"14\":\"f\"}");
        click(home.findViewById(R.id.t31_home_ll_tv3));
        Activity cooking = start(shadowOf(home).getNextStartedActivity());
        // ll3 pauses the running programme; its label is then expected to show the resume text.
        click(cooking.findViewById(R.id.t31_details_bottom_ll3));
        Map<String, Object> dps = dps();
        assertEquals(false, dps.get("13"));
        assertEquals(home.getString(R.string.lib_fiyer_t0_a_00_36),
                ((TextView) cooking.findViewById(R.id.t31_details_bottom_tv3)).getText().toString());

        // ll2 asks for confirmation, and simple_tv3 in that popup confirms the stop.
        click(cooking.findViewById(R.id.t31_details_bottom_ll2));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.simple_tv3));
        assertEquals("standby", dps.get("5"));
        assertTrue(cooking.isFinishing());
    }

    @Test
    public void favouriteIsListedAndRemovedFromItsRecipe() throws Exception {
        Activity home = open(CheckDevice.LIB_FRYER_U0_T2, T2_ON);
        RecyclerView top = cookbook(home, home.findViewById(R.id.t31_home_ll_tv1));
        Activity cookbook = (Activity) top.getContext();
        // Favours the recipe at position 3, then ll1 in the header row opens the favourites.
        click(laidOut(top, 3).findViewById(R.id.item_t31_cookbook_book_iv2));
        click(laidOut(top, 0).findViewById(R.id.t31_cookbook_ll1));
        Activity favourites = start(shadowOf(cookbook).getNextStartedActivity());
        RecyclerView list = favourites.findViewById(R.id.t31_swipe_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 1);

        // The tap goes to the parent of the title view, the row's container, rather than the text
        // itself.
        click((View) laidOut(list, 0).findViewById(R.id.item_t31_collection_tv).getParent());
        Intent detailIntent = shadowOf(favourites).getNextStartedActivity();
        Activity details = start(detailIntent);
        assertEquals("Pork chops", ((TextView) details.findViewById(R.id.t31_cookbook_details_tv_name)).getText().toString());
        click(details.findViewById(R.id.t31_cookbook_details_heart));
        click(details.findViewById(R.id.t31_cookbook_details_back));
        // The details screen's result code is forwarded by hand, and the favourites list is then
        // expected to refetch and drop the unfavoured recipe.
        shadowOf(favourites).receiveResult(detailIntent, shadowOf(details).getResultCode(), null);
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void settingsOpenForThisDeviceAndTheAlexaPageStaysHidden() throws Exception {
        Activity home = open(CheckDevice.LIB_FRYER_U0_T1, "{\"1\":true,\"5\":\"standby\"}");
        // On this product the navigation icon is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.fryer_nav_iv).getVisibility());
        click(home.findViewById(R.id.fryer_more_iv));
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The settings intent carries the device id and an admin flag set for this home.
        assertEquals(CheckDevice.DEVICE_ID, settings.getStringExtra("device_id"));
        assertTrue(settings.getBooleanExtra("is_admin", false));
    }

    @Test
    public void offlineFryerShowsItsNoticeAndCannotStart() throws Exception {
        // The same T2 product, but with the device offline.
        Activity home = open(CheckDevice.LIB_FRYER_U0_T2, "{\"1\":true,\"5\":\"standby\"}", new FryerContentProvider(), false);
        assertEquals(View.VISIBLE, home.findViewById(R.id.t31_home_pop_ll).getVisibility());
        assertEquals(home.getString(R.string.lib_fiyer_t0_a_00_17),
                ((TextView) home.findViewById(R.id.t31_home_pop_text)).getText().toString());
        // The start tap sends nothing and starts no screen, so the status stays standby and no
        // intent is recorded.
        click(home.findViewById(R.id.t31_home_ll_tv3));
        assertEquals("standby", dps().get("5"));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void recipeOnASwitchedOffFryerAsksToSwitchItOnFirst() throws Exception {
        // Power off and status "off"; the recipe at position 2 is then opened from the cookbook.
        Activity home = open(CheckDevice.LIB_FRYER_U0_T2, "{\"1\":false,\"5\":\"off\",\"14\":\"c\"}");
        RecyclerView top = cookbook(home, home.findViewById(R.id.t31_home_ll_tv1));
        Activity cookbook = (Activity) top.getContext();
        click(laidOut(top, 2));
        Activity details = start(shadowOf(cookbook).getNextStartedActivity());
        // Cooking on a switched-off fryer only opens a confirmation popup and leaves the status at
        // "off".
        click(details.findViewById(R.id.t31_cookbook_details_tv_cooking));
        Map<String, Object> dps = dps();
        assertEquals("off", dps.get("5"));
        // Confirming switches the fryer on to standby, and the details screen stays open instead
        // of finishing.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.t31_pop_tv4));
        assertEquals(true, dps.get("1"));
        assertEquals("standby", dps.get("5"));
        assertTrue(!details.isFinishing());
    }

    @Test
    public void t21CooksACookbookRecipeFromItsOwnRecipeScreen() throws Exception {
        // The U1_T3 tag opens the T21 home as well, where the cookbook is again the last food
        // item.
        Activity home = open(CheckDevice.LIB_FRYER_U1_T3, "{\"1\":true,\"5\":\"standby\",\"3\":\"dbf1\",\"108\":true}");
        RecyclerView foods = home.findViewById(R.id.t21_home_recycler);
        RecyclerView top = cookbook(home, laidOut(foods, foods.getAdapter().getItemCount() - 1));
        Activity cookbook = (Activity) top.getContext();
        click(laidOut(top, 3));
        Intent recipe = shadowOf(cookbook).getNextStartedActivity();
        Activity details = start(recipe);
        // The recipe intent names the fryer details screen, but start builds whatever class the
        // intent's component names, and here that is T21CookbookDetailsActivity.
        assertEquals(T21CookbookDetailsActivity.class, details.getClass());
        click(details.findViewById(R.id.t31_cookbook_details_tv_cooking));
        Map<String, Object> dps = dps();
        assertEquals("dfb11", dps.get("3"));
        assertEquals(375, dps.get("103"));
        assertEquals(14, dps.get("7"));
        assertEquals("cooking", dps.get("5"));
        // Starting a recipe closes both the details screen and the cookbook behind it.
        assertTrue(details.isFinishing() && cookbook.isFinishing());

        // Once it has ended, the same recipe for later, at 0 h 45 min.
        CloudState.get().reportDps(CheckDevice.DEVICE_ID, "{\"5\":\"end\"}");
        // The same recipe intent is started again as a new screen after the fryer reports the end.
        Activity later = start(recipe);
        // The pre entry opens a wheel popup; minute selection 9 is the one expected to schedule 45
        // minutes in data point 6, with status appointment.
        click(later.findViewById(R.id.t31_cookbook_details_tv_pre));
        View wheels = shadowOf(app).getLatestPopupWindow().getContentView();
        ((WheelView<?>) wheels.findViewById(R.id.pop_wheel_min)).setSelection(9);
        click(wheels.findViewById(R.id.pop_wheel_ok));
        assertEquals(45, dps.get("6"));
        assertEquals("appointment", dps.get("5"));
        assertTrue(later.isFinishing());
    }
}
