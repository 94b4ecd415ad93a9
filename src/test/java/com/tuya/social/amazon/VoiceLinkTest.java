/*
 * Tests linking and unlinking the Alexa and Google Assistant accounts from the app's Me tab
 * against a local BackendServer and CloudState. The server is started once per class, and its URL
 * is published as the backend.url system property. Each test resets CloudState and clears both
 * authorizations, keyed "a" and "g". meTab registers and signs in a new user through the backend's
 * REST endpoints, stores the token and credentials in shared preferences, and shows the main
 * screen on its Me tab. Tests then tap the assistant rows and follow the started intents with
 * started and screen, advancing the main looper by hand.
 */
package com.tuya.social.amazon;

import com.app.robot.HostApp;
import com.app.robot.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.robot.R;
import com.ps.app.lib.activity.UnBindGoogleAlexaActivity;
import com.app.robot.activity.PAppMainActivity;
import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.activity.WebActivity;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.stub.backend.BackendServer;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.social.auth.manager.action.SocialAuthManagerActivity;
import com.tuya.smart.social.auth.manager.api.SocialAuthManagerClient;
import com.tuya.smart.social.auth.manager.api.VoiceLinkCloud;
import com.tuya.social.amazon.activity.AmazonBindProcessActivity;
import com.tuya.social.amazon.activity.TripleAlexaAccountLink321Activity;
import com.tuya.social.amazon.model.AlexaUrlCache;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Linking Alexa and Google Assistant from the Me tab: MyFragment → TuyaSocialLoginBindManager →
 * the services of MicroServiceManager (AmazonManager, the Google flip service) → the linking
 * stand-in of the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceLinkTest {
    private static final String PASSWORD = "abc12345";
    private static BackendServer server;
    /**
     * Counter that makes each meTab user name unique, because the server is started once per class
     * and never reset.
     */
    private static int sUser;
    /**
     * Kept so tearDown can remove its windows.
     */
    private PAppMainActivity mainScreen;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start();
        // Set once, before any test builds an activity, so code reading backend.url reaches this
        // server.
        System.setProperty("backend.url", server.getBaseUrl());
    }

    @Before
    public void setUp() {
        CloudState.reset();
        // Both platforms start unlinked; tests that need a linked one set it themselves.
        SocialAuthManagerClient.INSTANCE.setAuthorized("a", false);
        SocialAuthManagerClient.INSTANCE.setAuthorized("g", false);
    }

    /** The main screen's window goes after its test, so a late answer to it lays out nothing while the next test starts. */
    @After
    public void tearDown() {
        EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
        if (mainScreen != null) {
            HostApp.removeWindows(mainScreen);
        }
    }

    @Test
    public void alexaLinkWithTheAlexaAppOpensTheLinkPageThroughAmazonManagerAndTheRedirectLinks() throws Exception {
        // With the Alexa app's package installed, the row takes the in-app link path through
        // AmazonBindProcessActivity instead of the web page used when it is absent.
        install(VoiceLinkCloud.ALEXA_APP);
        PAppMainActivity main = meTab();
        UserTap.tap(main.findViewById(R.id.alexa_rel));
        Intent link = started();
        assertEquals(AmazonBindProcessActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("goto_link", link.getStringExtra("type"));
        // The cached link page must begin with the link host's alexa?uid= path.
        String page = AlexaUrlCache.getAlexaUrlFromCache();
        assertTrue(page, page.startsWith(VoiceLinkCloud.LINK_HOST + "alexa?uid="));

        // Starting the bind screen with goto_link opens the page in WebActivity; the opened URL
        // keeps the cached page as its prefix and carries a state parameter.
        Robolectric.buildActivity(AmazonBindProcessActivity.class, link).setup();
        Intent web = started();
        assertEquals(WebActivity.class.getName(), screen(web));
        Uri opened = Uri.parse(web.getStringExtra("url"));
        assertTrue(opened.toString().startsWith(page));

        // Alexa sends the user back by app link; only the state the link page was given is taken
        Intent foreign = redirect("c0de", "another-state");
        assertEquals(TripleAlexaAccountLink321Activity.class.getName(), screen(foreign));
        Robolectric.buildActivity(TripleAlexaAccountLink321Activity.class, foreign).setup();
        idle();
        // Nothing started after idling shows that the redirect with the unknown state was ignored.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The same redirect with the state read from the opened URL is accepted and starts the
        // bind screen with type bind_result.
        Robolectric.buildActivity(TripleAlexaAccountLink321Activity.class, redirect("c0de", opened.getQueryParameter("state"))).setup();
        Intent result = started();
        assertEquals("bind_result", result.getStringExtra("type"));
        Activity done = Robolectric.buildActivity(AmazonBindProcessActivity.class, result).setup().get();
        idle();
        assertTrue(SocialAuthManagerClient.INSTANCE.isAuthorized("a"));
        // The status is the content view's first child, and it must read "Linked: " followed by
        // the app's own label.
        TextView status = (TextView) ((ViewGroup) done.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Linked: " + done.getApplicationInfo().loadLabel(done.getPackageManager()), status.getText().toString());
    }

    /**
     * Builds an implicit app-link intent carrying code and state as query parameters, so screen
     * has to resolve it through the package manager.
     */
    private static Intent redirect(String code, String state) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://eu.app.vendor.example/triple/alexa?code=" + code + "&state=" + state));
    }

    @Test
    public void alexaLinkOfALinkedAccountShowsItsSkill() throws Exception {
        install(VoiceLinkCloud.ALEXA_APP);
        // With "a" already authorized, the row starts the bind screen in bind_status_true mode
        // with the app's label as the skill, instead of starting a link.
        SocialAuthManagerClient.INSTANCE.setAuthorized("a", true);
        PAppMainActivity main = meTab();
        UserTap.tap(main.findViewById(R.id.alexa_rel));
        Intent link = started();
        assertEquals("bind_status_true", link.getStringExtra("type"));
        assertEquals(main.getApplicationInfo().loadLabel(main.getPackageManager()).toString(), link.getStringExtra("skill"));
    }

    @Test
    public void withoutTheAssistantAppsTheLinksOpenTheCloudsWebPages() throws Exception {
        // No assistant package is installed here, so both rows fall back to WebActivity, each on
        // its own platform's page at the link host.
        PAppMainActivity main = meTab();
        UserTap.tap(main.findViewById(R.id.alexa_rel));
        Intent web = started();
        assertEquals(WebActivity.class.getName(), screen(web));
        assertTrue(web.getStringExtra("url").startsWith(VoiceLinkCloud.LINK_HOST + "alexa?uid="));

        UserTap.tap(main.findViewById(R.id.google_rel));
        web = started();
        assertEquals(WebActivity.class.getName(), screen(web));
        assertTrue(web.getStringExtra("url").startsWith(VoiceLinkCloud.LINK_HOST + "google?uid="));
    }

    @Test
    public void signedOutOfTheCloudTheLinksOpenNothing() throws Exception {
        install(VoiceLinkCloud.ALEXA_APP);
        PAppMainActivity main = meTab();
        // Resetting CloudState after the Me tab has shown leaves no signed-in user, so both taps
        // must start nothing.
        CloudState.reset();
        UserTap.tap(main.findViewById(R.id.alexa_rel));
        UserTap.tap(main.findViewById(R.id.google_rel));
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unlinkingFromTheUnlinkListRunsTheManagersUseCaseAndReloadsTheList() throws Exception {
        SocialAuthManagerClient.INSTANCE.setAuthorized("a", true);
        SocialAuthManagerClient.INSTANCE.setAuthorized("g", true);
        // Both platforms are authorized, so the unlink list shows two rows.
        UnBindGoogleAlexaActivity list = Robolectric.buildActivity(UnBindGoogleAlexaActivity.class).setup().get();
        RecyclerView rows = list.findViewById(com.ps.app.lib.R.id.recycle);
        idle();
        assertEquals(2, rows.getAdapter().getItemCount());
        // Measuring and laying out the RecyclerView at 1080x1920 creates the view holders that
        // findViewHolderForAdapterPosition looks up.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Resets ClickUtils' static last-click time so the row tap is accepted.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        UserTap.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        // The row starts SocialAuthManagerActivity for a result; new Intent(unlink) copies it, so
        // both runs below start from the same extras.
        Intent unlink = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(SocialAuthManagerActivity.class.getName(), screen(unlink));

        // the platform was unlinked elsewhere meanwhile: the manager fails and reports nothing
        SocialAuthManagerClient.INSTANCE.setAuthorized("a", false);
        Activity manager = Robolectric.buildActivity(SocialAuthManagerActivity.class, new Intent(unlink)).setup().get();
        idle();
        assertTrue(manager.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(manager).getResultCode());

        // Once "a" is authorized again, the same request succeeds with RESULT_OK and clears the
        // authorization.
        SocialAuthManagerClient.INSTANCE.setAuthorized("a", true);
        manager = Robolectric.buildActivity(SocialAuthManagerActivity.class, new Intent(unlink)).setup().get();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        assertFalse(SocialAuthManagerClient.INSTANCE.isAuthorized("a"));
        // The result is handed to the list by hand; the list reloads and keeps one row, the
        // platform still linked.
        shadowOf(list).receiveResult(unlink, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /**
     * Adds a bare PackageInfo holding only the package name to Robolectric's package manager, so
     * the app sees that package as installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** A signed-in user's main screen on its Me tab, with nothing started yet. */
    private PAppMainActivity meTab() throws Exception {
        String user = "voice" + (++sUser) + "@home.test";
        // Requests a captcha, registers with the code the server recorded as sent, then logs in.
        post("/api/v1/user/captcha", "{\"username\":\"" + user + "\",\"type\":\"1\"}");
        post("/api/v1/user/register", "{\"username\":\"" + user + "\",\"password\":\"" + PASSWORD + "\",\"captcha\":\""
                + server.getAccounts().getSentCode(user) + "\",\"countryCode\":\"1\",\"countryAbbr\":\"US\"}");
        String body = post("/api/v1/user/login", "{\"username\":\"" + user + "\",\"password\":\"" + PASSWORD + "\"}");
        // token and expireTime are pulled from the login body with regular expressions; if a key
        // is absent, replaceAll returns the whole body, and parseLong then throws.
        SPStaticUtils.put("token", body.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1"));
        SPStaticUtils.put("expireTime", Long.parseLong(body.replaceAll(".*\"expireTime\":(\\d+).*", "$1")));
        SPStaticUtils.put("username", user);
        SPStaticUtils.put("password", PASSWORD);
        // The same credentials are set up in CloudState with one home and no rooms, and the
        // signed-in uid is stored for the app.
        String uid = CloudState.get().ensureAccount("1", user, PASSWORD);
        CloudState.get().createHome(uid, "Home", 0, 0, "", Collections.emptyList());
        SPStaticUtils.put("uid", CloudState.get().signIn(user, PASSWORD).getUid());
        PAppMainActivity main = Robolectric.buildActivity(PAppMainActivity.class).setup().get();
        mainScreen = main;
        // After the tap, polls up to 100 times, each time idling the looper 200 ms and sleeping 20
        // ms, until the Alexa row is shown.
        UserTap.tap(main.findViewById(R.id.main_tab_my));
        // the assistant rows show once the user info (the products' assistant guides) has come
        for (int i = 0; i < 100 && !main.findViewById(R.id.alexa_rel).isShown(); i++) {
            idle();
            Thread.sleep(20);
        }
        // Drains every intent started during startup, so started sees only what a test's own taps
        // start.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the start opened
        }
        return main;
    }

    /**
     * Idles up to 50 times, 200 ms each, and returns the first started intent, failing once 10 s
     * of looper time pass with nothing started.
     */
    private static Intent started() {
        for (int i = 0; i < 50; i++) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("nothing started");
    }

    /** The screen an intent opens; an implicit one through the activity it resolves to. */
    private static String screen(Intent intent) {
        // An explicit intent names its class; an implicit one is resolved, and for an
        // activity-alias the alias's target activity is reported.
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        return info.targetActivity != null ? info.targetActivity : info.name;
    }

    private static String post(String path, String json) throws Exception {
        // The path's leading slash is dropped because it is joined directly to the base URL.
        Request request = new Request.Builder().url(server.getBaseUrl() + path.substring(1))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // try-with-resources closes the response after its body has been read as a string.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    private static void idle() {
        // Advances the main looper by 200 ms of looper time, running whatever is due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
