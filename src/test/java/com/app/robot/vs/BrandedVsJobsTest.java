package com.app.robot.vs;

import com.app.robot.HostApp;
import com.app.robot.UserTap;
import static com.ps.app.lib.vs.VsJobsTest.await;
import static com.ps.app.lib.vs.VsJobsTest.call;
import static com.ps.app.lib.vs.VsJobsTest.click;
import static com.ps.app.lib.vs.VsJobsTest.fragment;
import static com.ps.app.lib.vs.VsJobsTest.idle;
import static com.ps.app.lib.vs.VsJobsTest.post;
import static com.ps.app.lib.vs.VsJobsTest.row;
import static com.ps.app.lib.vs.VsJobsTest.shownWhole;
import static com.ps.app.lib.vs.VsJobsTest.start;
import static com.ps.app.lib.vs.VsJobsTest.started;
import static com.ps.app.lib.vs.VsJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.robot.R;
import com.app.robot.activity.PAppMainActivity;
import com.app.robot.vs.activity.PFryerAppointmentActivity;
import com.app.robot.vs.activity.PFryerCookingDetailsActivity;
import com.app.robot.vs.activity.PFryerHomeActivity;
import com.app.robot.vs.activity.PT21HomeActivity;
import com.app.robot.vs.activity.PVsBookDetailsActivity;
import com.app.robot.vs.activity.PVsMainActivity;
import com.app.robot.vs.activity.PVsSearchActivity;
import com.app.robot.vs.activity.PVsShareActivity;
import com.app.robot.vs.fragment.PVsHomeLeft1Fragment;
import com.app.robot.vs.fragment.PVsHomeLeftFragment;
import com.app.robot.vs_h5.H5PVsSearchActivity;
import com.app.robot.vs_h5.H5VsBookDetailsActivity;
import com.app.robot.vs_h5.H5VsCreateActivity;
import com.blankj.utilcode.util.SPStaticUtils;
import com.caldator.fryer.CheckDevice;
import com.ps.app.main.lib.activity.CommonSettingActivity;
import com.caldator.fryer.activity.FryerSmartCookbookTopActivity;
import com.caldator.fryer.t21.T21CookbookDetailsActivity;
import com.caldator.fryer.t21.T21CookingNotesActivity;
import com.caldator.fryers.u2.activity.FryerU2CookingDetailsActivity;
import com.ps.app.lib.vs.activity.VsBrowsingRecordsActivity;
import com.ps.app.lib.vs.activity.VsBookDetailsActivity;
import com.ps.app.lib.vs.activity.VsCreateActivity;
import com.ps.app.lib.vs.activity.VsScreenActivity;
import com.ps.app.lib.vs.activity.VsTagSettingActivity;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.js.Utility;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.CacheUtil;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.stub.backend.BackendServer;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import skin.support.utils.LocalSkinManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's branded recipe screens, as the app registers them over the recipe module's: the
 * fryer opened from the registry shows the branded recipe home, and the H5 home opens its recipe
 * screens from the web page's calls.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandedVsJobsTest {
    private static final String T21_ON = "{\"1\":true,\"5\":\"standby\",\"3\":\"dbf1\",\"7\":15,\"103\":370,\"108\":true}";
    private static final String T2_ON = "{\"1\":true,\"5\":\"standby\",\"14\":\"c\"}";
    private static int sUser;
    private long homeId;
    private PAppMainActivity h5Main;

    @Before
    public void setUp() throws Exception {
        // No screen of an earlier test is left open: the fryer screens ask whether one is.
        ActivityManager.getInstance().finishAllActivity();
        BackendServer server = BackendServer.start();
        System.setProperty("backend.url", server.getBaseUrl());
        String user = "brand" + (++sUser) + "@example.com";
        post("/api/v1/user/captcha", "{\"username\":\"" + user + "\",\"type\":\"1\"}");
        post("/api/v1/user/register", "{\"username\":\"" + user + "\",\"password\":\"pw123456\",\"captcha\":\""
                + server.getAccounts().getSentCode(user) + "\",\"countryCode\":\"1\",\"countryAbbr\":\"US\"}");
        String body = post("/api/v1/user/login", "{\"username\":\"" + user + "\",\"password\":\"pw123456\"}");
        SPStaticUtils.put("token", body.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1"));
        SPStaticUtils.put("expireTime", Long.parseLong(body.replaceAll(".*\"expireTime\":(\\d+).*", "$1")));
        CloudState.reset();
        String uid = CloudState.get().ensureAccount("1", user, "pw123456");
        SPStaticUtils.put("uid", CloudState.get().signIn(user, "pw123456").getUid());
        homeId = CloudState.get().createHome(uid, "Home", 0, 0, "", Collections.singletonList("Kitchen"));
    }

    /** The main screen's window goes after its test, so a late answer to it lays out nothing while the next test starts. */
    @After
    public void tearDown() {
        if (h5Main != null) {
            HostApp.removeWindows(h5Main);
        }
    }

    /** A fryer of the tag opened from the registry, as the device list does. */
    private PVsMainActivity open(String tag, String initialDps) {
        CloudState.get().registerProduct("pid_" + tag, "Fryer", "", initialDps);
        SkipLibraryBean bean = new SkipLibraryBean();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        bean.mContext = host;
        bean.tag = tag;
        bean.mName = tag;
        bean.apiUid = "u1";
        bean.deviceBean = CloudState.get().addDevice(homeId, "pid_" + tag);
        bean.homeBean = new HomeBean();
        bean.homeBean.setHomeId(homeId);
        bean.homeBean.setRole(2);
        assertTrue(DeviceOpenUtil.open(bean));
        return (PVsMainActivity) start(shadowOf(host).getNextStartedActivity());
    }

    /** A T21 from its card: the recipe home's fryer tab, then its start, opens the cooking screen. */
    private Activity t21Cooking() throws Exception {
        PVsMainActivity home = open("lib_fryer_u0_t3", T21_ON);
        click(home.findViewById(R.id.main_nav_centre));
        Activity t21 = started(home, PT21HomeActivity.class);
        click(t21.findViewById(R.id.t21_start_cooking));
        return started(t21, PFryerCookingDetailsActivity.class);
    }

    /** The T21's cookbook, opened from its cooking screen, once it lists its four recipes. */
    private Activity t21Cookbook() throws Exception {
        Activity cooking = t21Cooking();
        click(cooking.findViewById(R.id.t31_details_bottom_tv1));
        Activity cookbook = started(cooking, FryerSmartCookbookTopActivity.class);
        RecyclerView top = cookbook.findViewById(R.id.t31_cookbook_top_recycle2);
        await(() -> top.getAdapter().getItemCount() == 4);
        return cookbook;
    }

    /** The text that a share popup's third-party channel hands to the system's share sheet. */
    private static String sharedText(Activity from) throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView channels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_recycle);
        UserTap.tap(row(channels, 0).findViewById(R.id.item_rel));
        Intent chooser = shadowOf(from).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The T21 home's more opens the device settings hub for that fryer. */
    @Test
    public void t21MoreOpensItsSettings() throws Exception {
        // the product list that the home screen caches at sign-in
        CacheUtil.saveFile(RuntimeEnvironment.getApplication(), "products_id.json", "{\"products\":"
                + new String(Files.readAllBytes(Paths.get("stubs/backend/products.json")), StandardCharsets.UTF_8) + "}");
        PVsMainActivity home = open("lib_fryer_u0_t3", T21_ON);
        click(home.findViewById(R.id.main_nav_centre));
        Activity t21 = started(home, PT21HomeActivity.class);
        click(t21.findViewById(R.id.fryer_more_iv));
        Activity hub = started(t21, CommonSettingActivity.class);
        assertEquals("Fryer", ((TextView) hub.findViewById(R.id.t31_cooking_setting_tv)).getText().toString());
    }

    /** The open-screen advert fetched with the recipes shows at the next opening, counts down and closes; one kept without its dates is passed over. */
    @Test
    public void advertShowsAtTheNextOpeningAndCountsDown() throws Exception {
        open("lib_fryer_u0_t2", T2_ON);
        await(() -> SPStaticUtils.getInt("home_screen_version") == 1);
        PVsMainActivity home = open("lib_fryer_u0_t2", T2_ON);
        Activity advert = started(home, VsScreenActivity.class);
        TextView countdown = advert.findViewById(R.id.screen_tv);
        String prefix = advert.getString(R.string.lib_vertical_social_a_01_05);
        // The recipe home stays running under the advert here; its frames (the banner turning) can take a second of the countdown.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches(prefix + "[123]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(advert.isFinishing());
        // one kept without its dates is passed over at the next opening
        VsUtils.setGreenDaoData("home_screen", "[{\"cookbookId\":\"c101\",\"ruleTime\":3}]");
        home = open("lib_fryer_u0_t2", T2_ON);
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertNotEquals(VsScreenActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** Tags chosen in the tag settings of the branded home are saved as the ones the user follows. */
    @Test
    public void tagSettingsSaveTheChosenTags() throws Exception {
        PVsMainActivity home = open("lib_fryer_u0_t2", T2_ON);
        Banner banner = fragment(home, PVsHomeLeftFragment.class).requireView().findViewById(R.id.banner);
        await(() -> banner.getRealCount() == 2);
        Object shown = ((BannerAdapter<?, ?>) banner.getAdapter()).getRealData(0);
        click(fragment(home, PVsHomeLeftFragment.class).requireView().findViewById(R.id.main_tag));
        Activity settings = started(home, VsTagSettingActivity.class);
        RecyclerView cuisines = settings.findViewById(R.id.recycle2);
        await(() -> cuisines.getAdapter().getItemCount() == 2);
        UserTap.tap(row(cuisines, 0).findViewById(R.id.item_text));
        UserTap.tap(settings.findViewById(R.id.tag_save));
        await(settings::isFinishing);
        assertTrue(call("/api/app/tag/page", null).matches("(?s).*\"t201\"[^}]*\"selected\":true.*"));
        // the recipe home reloads for the saved tags (and is done before the next test starts)
        await(() -> ((BannerAdapter<?, ?>) banner.getAdapter()).getRealData(0) != shown);
    }

    /** The recipe home shows the banner items fetched with the recipes; a tap on the first opens its recipe. */
    @Test
    public void bannerShowsItsItemsAndTheFirstOpensItsRecipe() throws Exception {
        PVsMainActivity home = open("lib_fryer_u0_t2", T2_ON);
        Banner banner = fragment(home, PVsHomeLeftFragment.class).requireView().findViewById(R.id.banner);
        await(() -> banner.getRealCount() == 2);
        // The looping banner turns on its own; its page 1 is the first item (page 0 repeats the last).
        await(() -> banner.getCurrentItem() == 1);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        click(((ViewGroup) pages.findViewHolderForAdapterPosition(1).itemView).getChildAt(0));
        TextView name = started(home, PVsBookDetailsActivity.class).findViewById(R.id.details_name);
        await(() -> "Chicken wings".contentEquals(name.getText()));
    }

    /** The recipe pager takes the rest of the screen: a series shows whole, its title over its recipes, and a recipe opens. */
    @Test
    public void aSeriesShowsWholeAndItsRecipeOpens() throws Exception {
        PVsMainActivity home = open("lib_fryer_u0_t2", T2_ON);
        RecyclerView rows = fragment(home, PVsHomeLeft1Fragment.class).requireView().findViewById(R.id.recycle);
        await(() -> rows.getAdapter().getItemCount() == 4);
        View series = row(rows, 2);
        assertEquals("Weeknight dinners", text(series, R.id.more_name));
        Rect seen = new Rect();
        series.getGlobalVisibleRect(seen);
        assertEquals(series.getHeight(), seen.height());
        click(row(series.findViewById(R.id.recycle), 1));
        TextView name = started(home, PVsBookDetailsActivity.class).findViewById(R.id.details_name);
        await(() -> "Pork chops".contentEquals(name.getText()));
    }

    /** The branded search shows the two recipes a word finds, and then the two of a chosen tag, whole in their lists. */
    @Test
    public void searchAndTagResultsShowWhole() throws Exception {
        PVsMainActivity home = open("lib_fryer_u0_t2", T2_ON);
        click(fragment(home, PVsHomeLeftFragment.class).requireView().findViewById(R.id.main_search));
        Activity search = started(home, PVsSearchActivity.class);
        RecyclerView results = search(search, "ro");
        await(() -> results.getAdapter().getItemCount() == 2);
        shownWhole(results, "Roasted broccoli", "Spring rolls");
        UserTap.tap(search.findViewById(R.id.search_delete));
        click(search.findViewById(R.id.all_select));
        View tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        UserTap.tap(row(tags.findViewById(R.id.recycle2), 0).findViewById(R.id.item_text));
        UserTap.tap(tags.findViewById(R.id.pop_right));
        RecyclerView all = search.findViewById(R.id.all_recycler);
        await(() -> all.getAdapter().getItemCount() == 2);
        shownWhole(all, "Chicken wings", "Spring rolls");
    }

    /** On the branded search a favourite raises a recipe's count by one and its cancel lowers it again. */
    @Test
    public void searchFavouriteCancelLowersTheCountAgain() throws Exception {
        PVsMainActivity home = open("lib_fryer_u0_t2", T2_ON);
        click(fragment(home, PVsHomeLeftFragment.class).requireView().findViewById(R.id.main_search));
        RecyclerView results = search(started(home, PVsSearchActivity.class), "wings");
        await(() -> results.getAdapter().getItemCount() == 1);
        favouriteThenCancel(results);
    }

    /** On the branded home a recipe of a series, favourited and then cancelled, shows its first count again. */
    @Test
    public void seriesFavouriteCancelLowersTheCountAgain() throws Exception {
        PVsMainActivity home = open("lib_fryer_u0_t2", T2_ON);
        RecyclerView rows = fragment(home, PVsHomeLeft1Fragment.class).requireView().findViewById(R.id.recycle);
        await(() -> rows.getAdapter().getItemCount() == 4);
        RecyclerView recipes = row(rows, 2).findViewById(R.id.recycle);
        favouriteThenCancel(recipes);
    }

    /** Favourites the list's first recipe, then cancels it: its count goes up by one, then back to what it was. */
    private static void favouriteThenCancel(RecyclerView recipes) throws Exception {
        String before = text(row(recipes, 0), R.id.item_number);
        UserTap.tap(row(recipes, 0).findViewById(R.id.item_collection));
        await(() -> text(row(recipes, 0), R.id.item_number).equals(String.valueOf(Integer.parseInt(before) + 1)));
        UserTap.tap(row(recipes, 0).findViewById(R.id.item_collection));
        await(() -> !row(recipes, 0).findViewById(R.id.item_collection).isSelected());
        assertEquals(before, text(row(recipes, 0), R.id.item_number));
    }

    /** Types the word in a search screen's box and searches; returns the screen's result list. */
    private static RecyclerView search(Activity search, String word) {
        EditText box = search.findViewById(R.id.search);
        box.setText(word);
        // Robolectric's activity reports no focus of its own: the typed-in field holds it, as on a device.
        shadowOf(search).setCurrentFocus(box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search.findViewById(R.id.result_recycler);
    }

    /** From the T21's appointment screen a cooking result is shared: its text is published and its link handed on. */
    @Test
    public void cookingResultIsSharedAsALink() throws Exception {
        PVsMainActivity home = open("lib_fryer_u0_t3", T21_ON);
        click(home.findViewById(R.id.main_nav_centre));
        Activity t21 = started(home, PT21HomeActivity.class);
        click(t21.findViewById(R.id.t21_home_appointment));
        Activity appointment = started(t21, PFryerAppointmentActivity.class);
        click(appointment.findViewById(R.id.vs_share));
        Activity share = started(appointment, PVsShareActivity.class);
        ((EditText) share.findViewById(R.id.share_edit)).setText("Crisp wings tonight");
        click(share.findViewById(R.id.title_share));
        String link = sharedText(share);
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(link).build()).execute()) {
            assertTrue(link, response.body().string().contains("Crisp wings tonight"));
        }
    }

    /**
     * A U2 fryer from its card: the fryer home reached from the recipe home cooks in the U2 cooking screen.
     * A T21 opened after it cooks in the app's own cooking screen, which shows the T21's temperature.
     */
    @Test
    public void u2FryerCooksInItsOwnScreen() throws Exception {
        PVsMainActivity home = open("lib_fryer_u2_t2", "{\"1\":true,\"5\":\"standby\",\"14\":\"f\"}");
        assertTrue(LocalSkinManager.getLocalSkinName().containsKey("_fryer_u2"));
        click(home.findViewById(R.id.main_nav_centre));
        Activity fryer = started(home, PFryerHomeActivity.class);
        click(fryer.findViewById(R.id.t31_home_ll_tv3));
        started(fryer, FryerU2CookingDetailsActivity.class);
        assertEquals("cooking", TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID).getDps().get("5"));

        Activity cooking = t21Cooking();
        assertTrue(!LocalSkinManager.getLocalSkinName().containsKey("_fryer_u2"));
        assertTrue(text(cooking.getWindow().getDecorView(), R.id.t31_details_temperature).startsWith("370 "));
    }

    /**
     * A T21 from its card: its cookbook, reached from the cooking screen, opens the T21 cooking notes,
     * and a recipe opened there stays open while the fryer cooks and is sent to it.
     */
    @Test
    public void t21CookbookOpensItsOwnScreens() throws Exception {
        Activity cookbook = t21Cookbook();
        RecyclerView top = cookbook.findViewById(R.id.t31_cookbook_top_recycle2);
        click(row(top, 0).findViewById(R.id.t31_cookbook_ll3));
        started(cookbook, T21CookingNotesActivity.class).finish();
        click(row(top, 3));
        Activity recipe = started(cookbook, T21CookbookDetailsActivity.class);
        assertTrue(!recipe.isFinishing());
        click(recipe.findViewById(R.id.t31_cookbook_details_tv_cooking));
        Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID).getDps();
        assertEquals("dfb11", dps.get("3"));
        assertEquals(375, dps.get("103"));
        assertTrue(recipe.isFinishing() && cookbook.isFinishing());
    }

    /** A T21 from its card: the notes opened from the cooking screen's cookbook stay open, and cook again restarts the fryer. */
    @Test
    public void t21NotesFromTheCookingScreenCookAgain() throws Exception {
        Activity cookbook = t21Cookbook();
        RecyclerView top = cookbook.findViewById(R.id.t31_cookbook_top_recycle2);
        click(row(top, 0).findViewById(R.id.t31_cookbook_ll3));
        Activity notes = started(cookbook, T21CookingNotesActivity.class);
        assertTrue(!notes.isFinishing() && !cookbook.isFinishing());
        RecyclerView list = notes.findViewById(R.id.t31_my_cook_notes_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 1);
        CloudState.get().reportDps(CheckDevice.DEVICE_ID, "{\"5\":\"end\"}");
        idle();
        click(row(list, 0).findViewById(R.id.t31_item_cooking_notes_tv5));
        Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID).getDps();
        assertEquals("cooking", dps.get("5"));
        assertEquals(15, dps.get("7"));
        assertTrue(notes.isFinishing());
    }

    /** The H5 page's history call lists the recipes just opened from it, newest first. */
    @Test
    public void h5HistoryListsTheRecipesJustViewed() throws Exception {
        PAppMainActivity main = h5Home();
        // The recipe page lists the home's fryers from the product list that the home caches.
        await(() -> !CacheUtil.loadFile(main, "products_id.json").isEmpty());
        for (String[] recipe : new String[][]{{"c101", "Chicken wings"}, {"c302", "Spring rolls"}}) {
            new Utility().jumpRouterCookbookDetail(recipe[0], "1");
            Activity details = started(main, H5VsBookDetailsActivity.class);
            TextView name = details.findViewById(R.id.details_name);
            await(() -> recipe[1].contentEquals(name.getText()));
            Thread.sleep(1010);
        }
        new Utility().openCookbookHistory();
        RecyclerView list = started(main, VsBrowsingRecordsActivity.class).findViewById(R.id.recycle);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Spring rolls", text(row(list, 0), R.id.item_name));
    }

    /** Favouriting on the branded recipe page offers the recipe's link to share. */
    @Test
    public void favouriteOnTheBrandedRecipeOffersItsLink() throws Exception {
        PVsMainActivity home = open("lib_fryer_u0_t2", T2_ON);
        VsBookDetailsActivity.skip(home, "c301");
        Activity details = start(shadowOf(home).getNextStartedActivity());
        assertEquals(PVsBookDetailsActivity.class, details.getClass());
        TextView name = details.findViewById(R.id.details_name);
        await(() -> "French fries".contentEquals(name.getText()));
        UserTap.tap(details.findViewById(R.id.book_collect));
        assertEquals(BackendServer.get().getBaseUrl() + "api/app/recommended/cookDetailById?id=c301", sharedText(details));
        assertTrue(post("/api/app/cookbook/myCollect", "{\"page\":1,\"size\":10}").contains("\"c301\""));
    }

    /** The signed-in main screen with its H5 home, as the web page's calls reach it. */
    private PAppMainActivity h5Home() throws InterruptedException {
        PAppMainActivity main = Robolectric.buildActivity(PAppMainActivity.class).setup().get();
        h5Main = main;
        idle();
        Thread.sleep(1010);
        return main;
    }

    /** The H5 page's search finds a recipe by keyword; tapping it opens the recipe with the home's devices. */
    @Test
    public void h5SearchOpensTheFoundRecipe() throws Exception {
        PAppMainActivity main = h5Home();
        new Utility().jumpRouterSearch(String.valueOf(homeId));
        Activity search = started(main, H5PVsSearchActivity.class);
        RecyclerView results = search(search, "wings");
        await(() -> results.getAdapter().getItemCount() == 1);
        click(row(results, 0));
        Intent recipe = shadowOf(main).getNextStartedActivity();
        assertEquals(H5VsBookDetailsActivity.class.getName(), recipe.getComponent().getClassName());
        assertEquals("c101", recipe.getStringExtra("cookbookId"));
    }

    /** The H5 page's "create" opens the recipe maker with the models from the backend; a chosen model goes in the recipe. */
    @Test
    public void h5CreateOffersTheFryerModels() throws Exception {
        PAppMainActivity main = h5Home();
        new Utility().jumpRouterCookbookEdit("", "");
        Activity create = started(main, H5VsCreateActivity.class);
        await(() -> create.findViewById(R.id.mode_recycle) != null
                && ((RecyclerView) create.findViewById(R.id.mode_recycle)).getAdapter().getItemCount() == 3);
        RecyclerView models = create.findViewById(R.id.mode_recycle);
        View t31 = row(models, 1).findViewById(R.id.item_text);
        assertEquals("T31", ((TextView) t31).getText().toString());
        UserTap.tap(t31);
        assertEquals(Collections.singletonList("T31"), VsCreateActivity.releaseBean.getModelList());
    }
}
