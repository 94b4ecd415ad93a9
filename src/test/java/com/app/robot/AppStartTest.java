/*
 * Drives the first launch under Robolectric against a stub backend: each screen is built from the
 * intent the previous one started, and the main looper is idled after each step so posted work has
 * run before the checks. The consent screen is drawn to a PNG by screenshot at a fixed phone size.
 */
package com.app.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.lib.activity.LoginAndRegisterActivity;
import com.ps.app.lib.activity.WelcomeActivity;
import com.ps.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import com.app.robot.activity.LaunchActivity;

/**
 * The start: on a fresh install the launcher shows the consent screen, and agreeing leads to the
 * sign-in/register screen. Also the README's start command: it leaves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startBackend() {
        // Starts once for the class and publishes its base URL in the backend.url property before
        // any activity is built.
        System.setProperty("backend.url", BackendServer.start().getBaseUrl());
    }

    @Test
    public void launcherShowsConsentThenSignIn() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // LaunchActivity must hand over to WelcomeActivity on a fresh install.
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = welcome.findViewById(com.ps.app.lib.R.id.ps_app_name_set_text);
        assertTrue(text.getText().length() > 0);
        screenshot(welcome, new File("target/start.png"));

        // Tapping through UserTap also checks that the button is shown, sized, on screen and
        // labelled before it clicks.
        UserTap.tap(welcome.findViewById(com.ps.app.lib.R.id.sure_tv));
        shadowOf(Looper.getMainLooper()).idle();
        // Agreeing must be stored, as the agree_agreement flag, before sign-in opens.
        assertTrue(SPStaticUtils.getBoolean("agree_agreement"));
        Intent login = shadowOf(welcome).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginAndRegisterActivity.class.getName(), login.getComponent().getClassName());
        // Building the sign-in screen checks that it starts with the intent it was given.
        Robolectric.buildActivity(LoginAndRegisterActivity.class, login).setup();
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Fixed 1080x1920 with EXACTLY specs, so the picture does not depend on the Robolectric
        // display size.
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path needs a parent directory, which mkdirs creates if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
