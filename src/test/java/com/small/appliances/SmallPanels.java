/*
 * Shared setup for the small-appliance tests. It starts this part's content providers, resets the
 * cloud, signs an owner into a new home, adds devices to that home, and opens a device's panel
 * through DeviceOpenUtil the way the device list does. homeId is static state written by
 * freshCloud and read by addDevice and open, so freshCloud must run first in every test. cleanUp
 * undoes the JVM-wide state the panels leave behind. unthrottle, settle and waitFor let tests
 * click and advance the main looper in a controlled way.
 */
package com.small.appliances;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/**
 * Test support: a signed-in account with one home in the cloud stand-in, a device of a product
 * in it, and the panel opened from the registry the way the device list opens it.
 */
final class SmallPanels {
    /**
     * Id of the home freshCloud created; it holds the previous test's home until freshCloud runs
     * again.
     */
    static long homeId;

    private SmallPanels() {
    }

    /**
     * Starts this part's providers from the manifest, as the system does at process start
     * (Robolectric creates manifest providers only on first use).
     */
    static void startProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // Only providers whose class names start with one of the four prefixes are started.
        // Acquiring a client makes Robolectric create the provider, and the client is closed at
        // once because only the creation is wanted.
        for (ProviderInfo info : providers) {
            if (info.name.startsWith("com.caldator.filter.") || info.name.startsWith("com.ps.lib_humidifier.")
                    || info.name.startsWith("com.ps.lib.hand.cleaner.") || info.name.startsWith("com.caldator.cleaner.u2.")) {
                app.getContentResolver().acquireContentProviderClient(info.authority).close();
            }
        }
    }

    /** A fresh cloud with a signed-in owner and a home; clicks are no longer throttled. */
    static void freshCloud() throws Exception {
        startProviders();
        CloudState.reset();
        CloudState cloud = CloudState.get();
        // ensureAccount returns the uid that createHome needs as owner; signIn makes that uid
        // current, and open later passes it as apiUid.
        String uid = cloud.ensureAccount("1", "owner@test", "secret1");
        cloud.signIn("owner@test", "secret1");
        // One room named Room; the returned id is kept for addDevice and open.
        homeId = cloud.createHome(uid, "Home", 0, 0, "", Collections.singletonList("Room"));
        // Run here as well, so a test's first tap cannot fall within the click guard's window.
        unthrottle();
    }

    /** Leaves no cloud, click, screen or registry state behind for the next test. */
    @SuppressWarnings("unchecked")
    static void cleanUp() throws Exception {
        unthrottle();
        CloudState.reset();
        // Screens left open would still take the next test's EventBus events.
        Field stack = com.ps.app.main.lib.manager.ActivityManager.class.getDeclaredField("mActivityStack");
        stack.setAccessible(true);
        // Iterates over a copy of the activity stack so the loop is unaffected by changes to the
        // list. Each activity still registered with EventBus is unregistered before all are
        // finished.
        for (Object activity : new java.util.ArrayList<>((java.util.List<?>) stack.get(com.ps.app.main.lib.manager.ActivityManager.getInstance()))) {
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(activity)) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(activity);
            }
        }
        com.ps.app.main.lib.manager.ActivityManager.getInstance().finishAllActivity();
        // The application object may also be registered with EventBus and is unregistered
        // separately, because it is not on the activity stack.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(RuntimeEnvironment.getApplication())) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
        }
        // The registry is JVM-wide and keeps the first module of a tag: forget this part's tags.
        Field registry = DeviceOpenUtil.class.getDeclaredField("sCheckMap");
        registry.setAccessible(true);
        ((java.util.Map<String, ?>) registry.get(null)).keySet().removeIf(tag -> tag.startsWith("lib_filter_")
                || tag.startsWith("lib_humidifier_") || tag.startsWith("lib_hand_cleaner_"));
    }

    /** Lets the next click through ClickUtils' one-second guard. */
    static void unthrottle() throws Exception {
        // Zeroing the static lastClickTime makes the next click look more than a second after the
        // last one.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    static DeviceBean addDevice(String productId, String dpsJson) {
        // The product id also serves as its name, and dpsJson becomes its initial data points; one
        // device of it is then added to the current home.
        CloudState.get().registerProduct(productId, productId, null, dpsJson);
        return CloudState.get().addDevice(homeId, productId);
    }

    /** Opens the device through DeviceOpenUtil as the device list does; returns the started panel's intent. */
    static Intent open(String tag, DeviceBean device) {
        // A plain activity is the context DeviceOpenUtil starts from; its shadow records the panel
        // intent returned at the end.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeBean home = new HomeBean();
        home.setHomeId(homeId);
        home.setRole(2);
        SkipLibraryBean bean = new SkipLibraryBean();
        bean.mContext = host;
        bean.homeBean = home;
        bean.deviceBean = device;
        bean.tag = tag;
        bean.mName = device.getName();
        bean.apiUid = CloudState.get().currentUid();
        bean.countryCode = "1";
        bean.language = "en";
        // open returns false when no module is registered for the tag, which fails here with the
        // tag named instead of later with a null intent.
        if (!DeviceOpenUtil.open(bean)) {
            throw new AssertionError("no module registered for " + tag);
        }
        return shadowOf(host).getNextStartedActivity();
    }

    /** The panel of the given class, started from the intent that opening the device gives. */
    static <T extends Activity> T panel(Class<T> panel, String tag, DeviceBean device) {
        return Robolectric.buildActivity(panel, open(tag, device)).setup().get();
    }

    /** Runs the main looper until the condition holds (answers from other threads), or fails after 10 s. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times. Each pass sleeps 50 ms of real time for other threads and
        // advances the looper 100 ms, so it gives up after about 10 s; the condition is checked
        // once more after the loop.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met");
        }
    }

    /** Runs the main looper long enough for the device to report what was published. */
    static void settle() {
        // Two seconds of looper time is a fixed allowance; anything posted later than that stays
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
