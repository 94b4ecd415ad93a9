/*
 * Runs the recipe module's screens under Robolectric against a backend server started once per
 * class and a cloud state reset for each test. setUp registers and signs in a new user over HTTP,
 * keeps the token, creates a home with one room, registers the module through its content provider
 * and empties both replacement maps. open() then routes a fryer device through DeviceOpenUtil to
 * VsMainActivity. Static helpers start captured intents as real activities, search nested
 * fragments, scroll lists to rows, and alternate sleeps with main-looper idling so background
 * answers reach the screens. Tests check views, the backend's JSON, or the device's data points in
 * the cloud data instance.
 */
package com.ps.app.lib.vs;

import com.app.robot.AppStartTest;
import com.app.robot.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.robot.vs_h5.H5SkipDetailsBean;
import com.app.robot.vs_h5.H5VsBookDetailsActivity;
import com.blankj.utilcode.util.SPStaticUtils;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.activity.FryerCookingDetailsActivity;
import com.ps.app.lib.vs.activity.VsBookDetailsActivity;
import com.ps.app.lib.vs.bean.VerticalSocialDao;
import com.ps.app.lib.vs.activity.VsMainActivity;
import com.ps.app.lib.vs.activity.VsCreateActivity;
import com.ps.app.lib.vs.activity.VsMoreActivity;
import com.ps.app.lib.vs.activity.VsSearchActivity;
import com.ps.app.lib.vs.activity.VsTagFirstActivity;
import com.ps.app.lib.vs.fragment.VsCreateStep1Fragment;
import com.ps.app.lib.vs.fragment.VsCreateStep2Fragment;
import com.ps.app.lib.vs.fragment.VsCreateStep3Fragment;
import com.ps.app.lib.vs.fragment.VsHomeLeftFragment;
import com.ps.app.lib.vs.fragment.VsHomeRightFragment;
import com.ps.app.lib.vs.fragment.VsMyCookBookFragment;
import com.ps.app.lib.vs.fragment.VsMoreFragment;
import com.ps.app.lib.vs.fragment.VsMyCollectionFragment;
import com.ps.app.lib.vs.fragment.VsMyRecordInternetFragment;
import com.ps.app.lib.vs.fragment.VsMyRecordFragment;
import com.ps.app.lib.vs.fragment.VsMyRecordLocalFragment;
import com.ps.app.lib.vs.utils.VsUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.utils.CacheUtil;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.app.main.lib.utils.FragmentReplaceManager;
import com.ps.stub.backend.BackendServer;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Recipes: the fryer home opened from the device registry, cooking started from a recipe,
 * browsing, favourites, own recipes and records, against the backend and cloud stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the device registry is static, and other test classes register their own
// panels for the fryer tags after the providers ran.
@Config(instrumentedPackages = "com.ps.app.lib.vs")
public class VsJobsTest {
    /**
     * The tag the module is opened under, also the suffix of the product id of every fryer added
     * here.
     */
    private static final String TAG = "lib_fryer_u0_t2";
    /**
     * Shared by all tests of the class; assigned once in startBackend.
     */
    private static BackendServer server;
    /**
     * Bumped in each setUp, so each test gets its own account, device model name and database key
     * in state the tests share.
     */
    private static int sUser;
    /**
     * The home made in setUp; open and the H5 test add their devices to it.
     */
    private long homeId;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start();
        // Set before any screen is built, so code reading backend.url reaches this server.
        System.setProperty("backend.url", server.getBaseUrl());
    }

    @Before
    public void setUp() throws Exception {
        // A new address per test, because the server keeps the accounts of earlier tests.
        String user = "cook" + (++sUser) + "@example.com";
        post("/api/v1/user/captcha", "{\"username\":\"" + user + "\",\"type\":\"1\"}");
        // The code sent for the captcha is read from the server's account store.
        String code = server.getAccounts().getSentCode(user);
        post("/api/v1/user/register", "{\"username\":\"" + user + "\",\"password\":\"pw123456\",\"captcha\":\"" + code
                + "\",\"countryCode\":\"1\",\"countryAbbr\":\"US\"}");
        // post asserts code 200 in each answer, so a failed register or login fails setUp here.
        String body = post("/api/v1/user/login", "{\"username\":\"" + user + "\",\"password\":\"pw123456\"}");
        // The regex keeps only the token's value from the raw JSON; with no token in the body,
        // replaceAll matches nothing and the whole body would be stored.
        SPStaticUtils.put("token", body.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1"));
        // Reset before get, so no homes or devices from earlier tests remain.
        CloudState.reset();
        CloudState cloud = CloudState.get();
        String uid = cloud.ensureAccount("1", user, "pw123456");
        cloud.signIn(user, "pw123456");
        // The returned home id is kept for adding devices later.
        homeId = cloud.createHome(uid, "Home", 0, 0, "", Collections.singletonList("Kitchen"));
        // As at process start: the manifest's provider registers the module.
        Robolectric.setupContentProvider(VsContentProvider.class);
        // The module's own screens: the app's branded replacements (App) are set aside here.
        ActivityReplaceManager.sMap.clear();
        // With both maps empty, the module's own activity and fragment classes are the ones
        // started.
        FragmentReplaceManager.sMap.clear();
    }

    /** The fryer home opened from the registry for a device of the tag. */
    private VsMainActivity open(String initialDps) {
        // Registering the product with the given points on each call sets the state that the
        // device added next starts in.
        CloudState.get().registerProduct("pid_" + TAG, "Fryer", "", initialDps);
        DeviceBean device = CloudState.get().addDevice(homeId, "pid_" + TAG);
        SkipLibraryBean bean = new SkipLibraryBean();
        // A bare activity gives DeviceOpenUtil a context whose shadow records the intent it
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        bean.mContext = host;
        bean.tag = TAG;
        // The history is kept per device model, so each test has its own.
        bean.mName = "T31-" + sUser;
        bean.apiUid = "u1";
        bean.deviceBean = device;
        bean.homeBean = new HomeBean();
        bean.homeBean.setHomeId(homeId);
        bean.homeBean.setRole(2);
        // Fails the test if DeviceOpenUtil did not take the bean under this tag.
        assertTrue(DeviceOpenUtil.open(bean));
        // The intent queued on the host is built into the fryer home.
        return (VsMainActivity) start(shadowOf(host).getNextStartedActivity());
    }

    public static Activity start(Intent intent) {
        assertNotNull(intent);
        // The class is taken from the intent's component name and built with the intent itself, so
        // its extras reach onCreate; an unknown class becomes an AssertionError.
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs the activity through create, start, resume and visible, and idle then
            // runs the work these queued on the main looper.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen of the given type that the activity starts, waiting for the backend's answers. */
    public static Activity started(Activity from, Class<? extends Activity> type) throws InterruptedException {
        // At most 100 rounds of a 50 ms sleep plus idle(): about 5 s of real time and 50 s of
        // looper time.
        for (int i = 0; i < 100; i++) {
            // Drains every intent started so far; those of other types are taken off the queue and
            // dropped, so a later call will not see them.
            for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
                if (intent.getComponent().getClassName().equals(type.getName())) {
                    return start(intent);
                }
            }
            Thread.sleep(50);
            idle();
        }
        // Raised once all rounds pass with no intent of the type.
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    public static void idle() {
        // Five 100 ms slices move the paused main looper on 0.5 s in all, running posted tasks and
        // delays that fall due within that time.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits for the backend's answers (RxJava's io threads) and runs what they post. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The same bounds as started(): 100 rounds, about 5 s of sleep and 50 s of looper time.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }


    /** A fragment of the activity (or of its fragments) of the given type. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The copy is a growing queue: each fragment checked appends its children, so the loop
        // reaches every nested level breadth first and returns the first match in that order.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        // Reached only when no fragment at any depth is of the type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row at the position, the list scrolled to it as a user would. */
    public static View row(RecyclerView list, int position) {
        // Scrolling first lays the row out; a position not laid out gives null from
        // findViewByPosition.
        list.scrollToPosition(position);
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The list's rows show these names, each row with a height and inside the list's bounds on screen. */
    public static void shownWhole(RecyclerView list, String... names) {
        Rect bounds = new Rect();
        // getGlobalVisibleRect returns false when no part of the list is on screen, which fails
        // here.
        assertTrue(list.getGlobalVisibleRect(bounds));
        // Names are compared with rows 0, 1, 2 and so on, in order.
        for (int i = 0; i < names.length; i++) {
            View row = row(list, i);
            assertEquals(names[i], text(row, R.id.item_describe));
            int[] at = new int[2];
            row.getLocationInWindow(at);
            // The row's rectangle on screen; lying inside the list's bounds means it is not cut
            // off. Example: bounds from y 100 to 700 and a row at y 650 with height 80 ends at
            // 730, so the assertion fails.
            Rect rect = new Rect(at[0], at[1], at[0] + row.getWidth(), at[1] + row.getHeight());
            assertTrue(rect + " in " + bounds, row.getHeight() > 0 && bounds.contains(rect));
        }
    }

    public static void click(View view) throws InterruptedException {
        // The real-time pause of just over a second keeps taps made through click more than a
        // second apart.
        Thread.sleep(1010);
        UserTap.tap(view);
        View root = view.getRootView();
        // Half a second of the screen's frames: a pager turns its page as it draws.
        Bitmap frame = root.getWidth() > 0 ? Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888) : null;
        // Each 100 ms slice is followed by a draw into the bitmap, so work done while drawing also
        // runs; a root with no width is never drawn.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (frame != null) {
                root.draw(new Canvas(frame));
            }
        }
    }

    public static String text(View row, int id) {
        // Throws if the row has no view with the id, or the view is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static String post(String path, String json) throws Exception {
        return call(path, json);
    }

    /** A backend call as the signed-in user: a POST of the JSON, or a GET without it. */
    public static String call(String path, String json) throws Exception {
        // The path's leading slash is dropped because the base URL already ends in one; the saved
        // token is sent in a token header, empty when none is saved.
        Request.Builder builder = new Request.Builder().url(BackendServer.get().getBaseUrl() + path.substring(1)).header("token", SPStaticUtils.getString("token", ""));
        // A null json sends a GET; otherwise the JSON is posted.
        Request request = (json == null ? builder : builder.post(RequestBody.create(MediaType.parse("application/json"), json))).build();
        // try-with-resources closes the response once the body is read.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            // A body without code 200 fails the test, with the body as the message.
            assertTrue(body, body.contains("\"code\":200"));
            return body;
        }
    }

    /** The recipe home opens for a fryer; starting a recipe from its page makes the fryer cook it. */
    @Test
    public void recipeStartedFromItsPageCooksOnTheFryer() throws Exception {
        // The same initial points are used by every test that opens the home.
        VsMainActivity home = open("{\"1\":true,\"5\":\"standby\",\"14\":\"c\"}");
        // The home learns the device's state asynchronously, so the recipe is started only after
        // its static flags show online and on.
        await(() -> VsMainActivity.isOnline && VsMainActivity.isTurnOn);
        // skip starts the details page from the home; the queued intent is built on the next line.
        VsBookDetailsActivity.skip(home, "c101");
        Activity details = start(shadowOf(home).getNextStartedActivity());
        TextView name = details.findViewById(R.id.details_name);
        // The name comes from the backend, so the wait ends only once it is shown.
        await(() -> "Chicken wings".contentEquals(name.getText()));

        UserTap.tap(details.findViewById(R.id.book_start));
        idle();
        // The points are read back from the cloud data instance under CheckDevice.DEVICE_ID once
        // idle has run the publish.
        Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID).getDps();
        assertEquals("cooking", dps.get("5"));
        assertEquals("cloud", dps.get("3"));
        assertEquals(200, ((Number) dps.get("6")).intValue());
        assertEquals(20, ((Number) dps.get("9")).intValue());
        assertTrue(VsMainActivity.isCooking);
        // Starting also moves the home on to the fryer's cooking screen.
        assertEquals(FryerCookingDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens a recipe's page from the home and waits until its title shows the expected name.
     */
    private Activity details(Activity home, String id, String name) throws InterruptedException {
        VsBookDetailsActivity.skip(home, id);
        Activity details = start(shadowOf(home).getNextStartedActivity());
        TextView title = details.findViewById(R.id.details_name);
        await(() -> name.contentEquals(title.getText()));
        return details;
    }

    /** A recipe favourited on its page is listed under my favourites, and leaves when unfavourited there. */
    @Test
    public void favouriteIsListedAndCanBeRemoved() throws Exception {
        VsMainActivity home = open("{\"1\":true,\"5\":\"standby\",\"14\":\"c\"}");
        // The list is taken before the page opens, so the same adapter can be watched for the
        // refresh after going back.
        RecyclerView favourites = fragment(home, VsMyCollectionFragment.class).requireView().findViewById(R.id.recycle);
        Activity details = details(home, "c301", "French fries");
        UserTap.tap(details.findViewById(R.id.book_collect));
        // The toast is the sign that the answer to the favourite request arrived.
        await(() -> ShadowToast.getLatestToast() != null);
        UserTap.tap(details.findViewById(R.id.book_back));
        // Going back makes the list load the one favourite.
        await(() -> favourites.getAdapter().getItemCount() == 1);
        // The right tab and then its second entry bring the list on screen before its row is read.
        click(home.findViewById(R.id.main_nav_right));
        click(fragment(home, VsHomeRightFragment.class).requireView().findViewById(R.id.second_rel));
        View row = row(favourites, 0);
        assertEquals("French fries", text(row, R.id.item_describe));

        // Unfavouriting from the row empties the list, and the server's own list is then checked
        // to be empty too.
        UserTap.tap(row.findViewById(R.id.item_collection));
        await(() -> favourites.getAdapter().getItemCount() == 0);
        assertTrue(post("/api/app/cookbook/myCollect", "{\"page\":1,\"size\":10}").contains("\"data\":[]"));
    }

    /** Cooking a recipe saves a cloud record, and the fryer's own record shows under the device records. */
    @Test
    public void cookingIsRecordedInTheCloudAndOnTheDevice() throws Exception {
        VsMainActivity home = open("{\"1\":true,\"5\":\"standby\",\"14\":\"c\"}");
        await(() -> VsMainActivity.isOnline && VsMainActivity.isTurnOn);
        // Starting the recipe is expected to save one record in the cloud list.
        UserTap.tap(details(home, "c201", "Roasted broccoli").findViewById(R.id.book_start));
        RecyclerView cloud = fragment(home, VsMyRecordInternetFragment.class).requireView().findViewById(R.id.recycle);
        await(() -> cloud.getAdapter().getItemCount() == 1);
        assertEquals("Roasted broccoli", text(row(cloud, 0), R.id.item_record_name));

        View local = fragment(home, VsMyRecordLocalFragment.class).requireView();
        ((RefreshLayout) local.findViewById(R.id.refreshLayout)).autoRefresh();
        RecyclerView device = local.findViewById(R.id.recycle);
        await(() -> device.getAdapter().getItemCount() == 1);
        // Only the end of the time text is checked.
        assertTrue(text(row(device, 0), R.id.item_record_time).endsWith(" 8"));

        // Done and set to Fahrenheit, the fryer cooks the Celsius record again at the same heat.
        CloudState.get().reportDps(CheckDevice.DEVICE_ID, "{\"5\":\"standby\",\"14\":\"f\"}");
        // The home's static flags follow the reported points, so the wait ends once it has them.
        await(() -> !VsMainActivity.isCooking && !VsMainActivity.isTemperatureC);
        click(home.findViewById(R.id.main_nav_right));
        click(fragment(home, VsHomeRightFragment.class).requireView().findViewById(R.id.third_rel));
        View records = fragment(home, VsMyRecordFragment.class).requireView();
        // scrolled into view, so the record pages turn where they are seen
        records.requestRectangleOnScreen(new Rect(0, 0, records.getWidth(), records.getHeight()), true);
        // Switches to the device records tab before the row is used.
        click(records.findViewById(R.id.record_local));
        UserTap.tap(row(device, 0).findViewById(R.id.item_record_start));
        idle();
        Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID).getDps();
        // The scale stays as the device reported it, and the heat below is checked on that scale.
        assertEquals("f", dps.get("14"));
        // the record holds 180 °C, 350 °F on the fryer's scale
        assertEquals(350, ((Number) dps.get("6")).intValue());
    }

    /** Recipes looked at are kept in the local database, newest first, and listed as the history. */
    @Test
    public void browsingHistoryIsKeptNewestFirst() throws Exception {
        VsMainActivity home = open("{\"1\":true,\"5\":\"standby\",\"14\":\"c\"}");
        // Each page is closed once its name loads; c101 is viewed twice.
        details(home, "c101", "Chicken wings").finish();
        details(home, "c302", "Spring rolls").finish();
        details(home, "c101", "Chicken wings").finish();
        // main_tag opens the history screen, whose intent is built next.
        click(fragment(home, VsHomeLeftFragment.class).requireView().findViewById(R.id.main_tag));
        Activity history = start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = history.findViewById(R.id.recycle);
        // Three views, two entries: the second view of c101 replaced the first and moved it to the
        // top.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Chicken wings", text(row(list, 0), R.id.item_name));
        assertEquals("Spring rolls", text(row(list, 1), R.id.item_name));
    }

    /** Search by a typed keyword ignores case; a keyword from the list shows the recipes it finds. */
    @Test
    public void searchFindsRecipesByKeyword() throws Exception {
        VsMainActivity home = open("{\"1\":true,\"5\":\"standby\",\"14\":\"c\"}");
        click(fragment(home, VsHomeLeftFragment.class).requireView().findViewById(R.id.main_search));
        // The screen is started through the click handler, so started() waits for its intent.
        Activity search = started(home, VsSearchActivity.class);
        RecyclerView keywords = search.findViewById(R.id.recycle1);
        // The backend supplies the two keywords.
        await(() -> keywords.getAdapter().getItemCount() == 2);
        RecyclerView results = search.findViewById(R.id.result_recycler);

        EditText box = search.findViewById(R.id.search);
        box.setText("ROLL");
        // The search action runs the search as the keyboard's search key would; "ROLL" still finds
        // "Spring rolls".
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> results.getAdapter().getItemCount() == 1);
        // The one result must be fully on screen, not only present in the adapter.
        shownWhole(results, "Spring rolls");

        // Clearing the box and then tapping the second keyword fills the box with it and runs that
        // search.
        UserTap.tap(search.findViewById(R.id.search_delete));
        UserTap.tap(row(keywords, 1));
        idle();
        assertEquals("fries", box.getText().toString());
        assertEquals("French fries", text(row(results, 0), R.id.item_describe));
    }

    /** On first opening the tags are chosen; the recommendations then follow them. */
    @Test
    public void chosenTagsDecideTheRecommendations() throws Exception {
        VsMainActivity home = open("{\"1\":true,\"5\":\"standby\",\"14\":\"c\"}");
        RecyclerView rows = fragment(home, VsHomeLeftFragment.class).requireView().findViewById(R.id.recycle);
        // Four home rows once loaded; before any tags are chosen row 1's inner list holds four
        // recipes.
        await(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals(4, ((RecyclerView) row(rows, 1).findViewById(R.id.recycle)).getAdapter().getItemCount());
        // On first opening the home starts the tag screen by itself.
        Activity tags = started(home, VsTagFirstActivity.class);
        RecyclerView foods = tags.findViewById(R.id.recycle3);
        // Picks the second food tag, then confirms with the right button.
        UserTap.tap(row(foods, 1).findViewById(R.id.item_text));
        UserTap.tap(tags.findViewById(R.id.tag_right_bt));
        await(tags::isFinishing);
        // After the tag screen closes, row 1 narrows to the one recipe under that tag.
        await(() -> ((RecyclerView) row(rows, 1).findViewById(R.id.recycle)).getAdapter().getItemCount() == 1);
        assertEquals("Roasted broccoli", text(row(row(rows, 1).findViewById(R.id.recycle), 0), R.id.item_describe));
    }

    /** A recipe made in the three steps is published and listed under my recipes, and can be deleted there. */
    @Test
    public void ownRecipeIsMadeInThreeStepsListedAndDeleted() throws Exception {
        VsMainActivity home = open("{\"1\":true,\"5\":\"standby\",\"14\":\"c\"}");
        View right = fragment(home, VsHomeRightFragment.class).requireView();
        click(home.findViewById(R.id.main_nav_right));
        click(right.findViewById(R.id.main_add));
        // The create screen is started by the click handler, so started() waits for it.
        Activity create = started(home, VsCreateActivity.class);

        View step1 = fragment((FragmentActivity) create, VsCreateStep1Fragment.class).requireView();
        UserTap.tap(step1.findViewById(R.id.step1_photo));
        // The photo button opens a popup; its option starts a picker, answered below with a small
        // file from the cache directory.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_photo_ll));
        File photo = new File(create.getCacheDir(), "fries.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The picker's intent is answered with RESULT_OK and the file's path under select_result.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        ((EditText) step1.findViewById(R.id.step1_edit)).setText("My fries");
        // Rows are scrolled into view before each tap, as a user would reach them.
        UserTap.tap(row(step1.findViewById(R.id.star_recycle), 1));
        UserTap.tap(step1.findViewById(R.id.step1_drop1));
        UserTap.tap(row(step1.findViewById(R.id.drop1_recycle), 1));
        UserTap.tap(step1.findViewById(R.id.step1_drop2));
        UserTap.tap(row(step1.findViewById(R.id.drop2_recycle), 2));
        // The picture is set asynchronously after the file is chosen, so step 1 waits for it
        // before going on.
        await(() -> VsCreateActivity.releaseBean.getPicture() != null);
        click(step1.findViewById(R.id.step1_next));

        View step2 = fragment((FragmentActivity) create, VsCreateStep2Fragment.class).requireView();
        UserTap.tap(step2.findViewById(R.id.step2_yes));
        // click leaves time for the pager to turn to step 3.
        click(step2.findViewById(R.id.step2_next));

        View step3 = fragment((FragmentActivity) create, VsCreateStep3Fragment.class).requireView();
        View food = row(step3.findViewById(R.id.step3_recycler1), 0);
        ((EditText) food.findViewById(R.id.item_edit1)).setText("Potatoes");
        ((EditText) food.findViewById(R.id.item_edit2)).setText("3");
        UserTap.tap(food.findViewById(R.id.item_rel));
        // Tapping item_rel rebinds the row, so it is found again before its inner list is used.
        food = row(step3.findViewById(R.id.step3_recycler1), 0);
        UserTap.tap(row(food.findViewById(R.id.item_recycler), 2));
        ((EditText) row(step3.findViewById(R.id.step3_recycler2), 0).findViewById(R.id.item_edit)).setText("Fry them.");
        // Publishing sends the three steps' values to the backend.
        UserTap.tap(step3.findViewById(R.id.create_release));

        RecyclerView mine = fragment(home, VsMyCookBookFragment.class).requireView().findViewById(R.id.recycle);
        await(() -> mine.getAdapter().getItemCount() == 1);
        String body = post("/api/app/cookbook/myCookBook", "{\"page\":1,\"size\":10}");
        // The server's copy must hold the name, the chosen tag and unit ids, the preheat flag and
        // the path of an uploaded file.
        assertTrue(body, body.contains("\"name\":\"My fries\"") && body.contains("\"foodTagId\":\"t303\"")
                && body.contains("\"isPreheat\":1") && body.contains("\"unitId\":3") && body.contains("/files/"));

        View own = row(mine, 0);
        assertEquals("My fries", text(own, R.id.item_my_describe));
        UserTap.tap(own.findViewById(R.id.item_my_delete));
        // Delete asks in a popup; tapping pop_right carries it out, and the list then empties.
        UserTap.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_right));
        await(() -> mine.getAdapter().getItemCount() == 0);

        // Back tapped before the steps are built closes the screen.
        Activity early = Robolectric.buildActivity(VsCreateActivity.class, create.getIntent()).setup().get();
        UserTap.tap(early.findViewById(R.id.create_back));
        // The screen is built again with the same intent, and its back button is tapped before any
        // step is set up.
        assertTrue(early.isFinishing());
    }

    /**
     * The recipe tab lists banner, recommendations and series (its picture: target/recipe_home.png);
     * a series opens with its recipes, by time on the second tab.
     */
    @Test
    public void seriesOpensWithItsRecipesSorted() throws Exception {
        VsMainActivity home = open("{\"1\":true,\"5\":\"standby\",\"14\":\"c\"}");
        RecyclerView rows = fragment(home, VsHomeLeftFragment.class).requireView().findViewById(R.id.recycle);
        // The home rows are the banner, the recommendations and the series, four in all once
        // loaded.
        await(() -> rows.getAdapter().getItemCount() == 4);
        // The picture is written under target so the layout can be looked at.
        AppStartTest.screenshot(home, new File("target/recipe_home.png"));
        View series = row(rows, 2);
        assertEquals("Weeknight dinners", text(series, R.id.more_name));
        click(series.findViewById(R.id.more_skip));

        VsMoreActivity more = (VsMoreActivity) start(shadowOf(home).getNextStartedActivity());
        assertEquals("Weeknight dinners", ((TextView) more.findViewById(R.id.title_text)).getText().toString());
        List<VsMoreFragment> tabs = new ArrayList<>();
        // Every fragment of the series screen is one of its tabs, kept in the order listed.
        for (Fragment f : more.getSupportFragmentManager().getFragments()) {
            tabs.add((VsMoreFragment) f);
        }
        RecyclerView all = tabs.get(0).requireView().findViewById(R.id.recycle);
        // The first tab lists the series' three recipes.
        await(() -> all.getAdapter().getItemCount() == 3);
        assertEquals("Chicken wings", text(row(all, 0), R.id.item_describe));
        // The second tab lists the same three in another order, with Roasted broccoli first.
        click(more.findViewById(R.id.second_rel));
        RecyclerView quickest = tabs.get(1).requireView().findViewById(R.id.recycle);
        await(() -> quickest.getAdapter().getItemCount() == 3);
        assertEquals("Roasted broccoli", text(row(quickest, 0), R.id.item_describe));
    }

    /** The local database keeps one value per name: a second write replaces the first. A new database holds its seed row. */
    @Test
    public void localDatabaseKeepsOneValuePerName() {
        // The key includes sUser, so it is new for this test.
        VsUtils.setGreenDaoData("k" + sUser, "first");
        VsUtils.setGreenDaoData("k" + sUser, "second");
        assertEquals("second", VsUtils.getGreenDaoData("k" + sUser));
        // The query counts the rows with that name directly in the DAO: the second write must have
        // replaced the first, not added a row.
        assertEquals(1, VsContentProvider.getDaoSession().getVerticalSocialDao().queryBuilder()
                .where(VerticalSocialDao.Properties.Name.eq("k" + sUser)).count());
        // Key "0" gives the seed row that a new database holds.
        assertEquals("Example Note", VsUtils.getGreenDaoData("0"));
    }

    /** From the H5 home a recipe opens with the home's fryers; it is sent to the one chosen there. */
    @Test
    public void h5RecipeIsSentToTheChosenFryer() throws Exception {
        // The device is added without open(), since this path starts from the H5 page.
        CloudState.get().registerProduct("pid_" + TAG, "Fryer", "", "{\"1\":true,\"5\":\"standby\",\"14\":\"c\"}");
        DeviceBean device = CloudState.get().addDevice(homeId, "pid_" + TAG);
        // The home screen caches the user info with its product list.
        String info = call("/api/v1/user/info", null);
        // The data field of the user info answer is saved as the home screen would save it.
        CacheUtil.saveFile(RuntimeEnvironment.getApplication(), "products_id.json", JSON.parseObject(info).getString("data"));
        // The bean holds what the H5 page hands over: the home, plus one fryer whose fields are
        // copied from the added device.
        H5SkipDetailsBean home = new H5SkipDetailsBean();
        home.setHomeId(homeId);
        home.setHomeName("Home");
        H5SkipDetailsBean.H5SkipBean fryer = new H5SkipDetailsBean.H5SkipBean();
        fryer.setDeviceId(device.getDevId());
        fryer.setPid(device.getProductId());
        fryer.setDpsValue(device.getDps());
        fryer.setOnline(device.getIsOnline());
        fryer.setDeviceName(device.getName());
        home.setList(Collections.singletonList(fryer));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The false argument and the home bean are passed as they are.
        H5VsBookDetailsActivity.skip(host, "c102", false, home);
        Activity details = start(shadowOf(host).getNextStartedActivity());
        TextView name = details.findViewById(R.id.details_name);
        await(() -> "Pork chops".contentEquals(name.getText()));

        // Tapping the fryer's row picks the device the recipe is sent to.
        click(row(details.findViewById(R.id.h5_recycle), 0));
        UserTap.tap(details.findViewById(R.id.book_start));
        idle();
        // The points are read under the chosen device's own id, showing the start went to that
        // fryer.
        Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDeviceBean(device.getDevId()).getDps();
        assertEquals("cooking", dps.get("5"));
        assertEquals(180, ((Number) dps.get("6")).intValue());
    }
}
