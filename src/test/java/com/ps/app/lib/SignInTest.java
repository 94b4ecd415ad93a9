/*
 * Drives the login screen and its presenter under Robolectric against a backend server started
 * once per class, and checks that a published device data point comes back to a presenter's view.
 * The class setup starts the server and publishes its address in the backend.url system property.
 * Before every test the static click-guard timestamp is reset. Helpers register accounts over
 * plain HTTP. waitFor alternates real sleeps with main-looper idling, so work finished on
 * background threads is delivered and run before the assertions read the screen.
 */
package com.ps.app.lib;

import com.app.robot.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.lib.activity.AppMainActivity;
import com.ps.app.lib.activity.LoginActivity;
import com.ps.app.lib.utils.NoFastClickListener;
import com.ps.app.main.lib.presenter.CommonDevicePresenter;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.uiview.TuyaDeviceView;
import com.ps.stub.backend.BackendServer;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Sign-in through the real screen and presenter against both stand-ins, and a DP round trip. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void startBackend() {
        // Set once before any activity is built, so code that reads backend.url reaches this
        // server; every test in the class shares it and the accounts it holds.
        System.setProperty("backend.url", BackendServer.start().getBaseUrl());
    }

    /** Click guards keep their last click in a static field; the clock starts anew in each test. */
    @Before
    public void forgetLastClick() throws Exception {
        // Reflection reaches the private static field, so a click time left by an earlier test or
        // step cannot make the guard drop the next tap.
        Field last = NoFastClickListener.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The receiver is null because the field is static; zero makes any current time look long
        // after the last click.
        last.setLong(null, 0);
    }

    /** Registers an account the way the register screens do: a code, then the registration. */
    static void register(String user, String password) throws Exception {
        // The captcha request makes the server hold a code for the user, which the next line reads
        // straight from its account store.
        post("api/v1/user/captcha", "{\"username\":\"" + user + "\",\"type\":1}");
        String code = BackendServer.get().getAccounts().getSentCode(user);
        // The values are spliced into the JSON as they are, so user and password must contain no
        // quotes or backslashes.
        post("api/v1/user/register", "{\"username\":\"" + user + "\",\"password\":\"" + password
                + "\",\"captcha\":\"" + code + "\",\"countryCode\":\"1\",\"countryAbbr\":\"US\"}");
    }

    private static void post(String path, String json) throws Exception {
        // The base URL is joined to the path with no slash, so it must end in one; the response is
        // closed at once and not read.
        new OkHttpClient().newCall(new Request.Builder().url(BackendServer.get().getBaseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of a 25 ms sleep plus 100 ms of main-looper time, about 5 s of real
        // time; the sleep lets background calls finish and idleFor runs what they posted.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more after the loop, so a condition still false when the rounds run out
        // fails the test.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void wrongPasswordIsRefusedThenSignInOpensMainScreen() throws Exception {
        register("ann@example.com", "abc12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView errorTips = login.findViewById(R.id.error_tips_tv);
        ((EditText) login.findViewById(R.id.edt_account)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText("abc99999");
        // The wrong password first: the error label turning visible, with uid still empty, shows
        // the refusal stored nothing.
        UserTap.tap(login.findViewById(R.id.login_tv));
        waitFor(() -> errorTips.getVisibility() == View.VISIBLE);
        assertTrue(TextUtils.isEmpty(SPStaticUtils.getString("uid")));

        // Called again because the second tap comes within the guard's window of the first.
        forgetLastClick();
        ((EditText) login.findViewById(R.id.edt_password)).setText("abc12345");
        UserTap.tap(login.findViewById(R.id.login_tv));
        waitFor(() -> !TextUtils.isEmpty(SPStaticUtils.getString("uid")));
        assertFalse(TextUtils.isEmpty(SPStaticUtils.getString("token")));
        // The main screen may be mapped to a replacement class, so the expected name comes from
        // ActivityReplaceManager.
        String mainScreen = ActivityReplaceManager.get(AppMainActivity.class).getName();
        Intent main = shadowOf(login).getNextStartedActivity();
        // Login may start other screens first; intents are drained until one names the main
        // screen, and running out leaves null, which fails below.
        while (main != null && !mainScreen.equals(main.getComponent().getClassName())) {
            main = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull(main);
    }

    @Test
    public void theEyeShowsAndHidesTheTypedPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = login.findViewById(R.id.edt_password);
        password.setText("abc12345");
        // The field starts masked; each tap on the eye switches between showing the text and
        // masking it.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        UserTap.tap(login.findViewById(R.id.login_look_iv));
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        UserTap.tap(login.findViewById(R.id.login_look_iv));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void publishedDpComesBackToTheListener() throws Exception {
        CloudState cloud = CloudState.get();
        // The account and sign-in live only in the cloud state, so this test needs no backend
        // call.
        String uid = cloud.ensureAccount("1", "bob@example.com", "abc12345");
        cloud.signIn("bob@example.com", "abc12345");
        DeviceBean device = cloud.addDevice(cloud.createHome(uid, "Home", 0, 0, "", null), "pid_lib_filter_u0_t1");
        Map<String, Object> reported = new HashMap<>();
        CommonDevicePresenter presenter = new CommonDevicePresenter(RuntimeEnvironment.getApplication());
        // A dynamic proxy serves as the view, with no real screen behind it; only onDpUpdate is
        // recorded, its second argument being the map of data points.
        presenter.attach(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{TuyaDeviceView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onDpUpdate")) {
                        reported.putAll((Map<String, Object>) args[1]);
                    }
                    // Methods returning boolean get false, since a null there would fail unboxing;
                    // all others get null.
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        presenter.initDevice(device.getDevId());
        // initDevice may already have reported the device's current points, so clearing here
        // leaves only the echo of the publish to end the wait.
        reported.clear();
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", true);
        presenter.publishDps(dps);
        waitFor(() -> !reported.isEmpty());
        // The published value must come back unchanged under the same key.
        assertEquals(true, reported.get("1"));
    }
}
