/*
 * Builds a fresh simulated cloud with one signed-in owner, one home and one gyro sweeper, and
 * opens that device's panel the way the device list does. The rest is static helpers shared by the
 * panel tests. They tap views with the click debounce cleared, drain the main looper so cloud
 * answers and device reports arrive, build the screen that was started last, and read texts,
 * toasts, popups, list rows and bottom-bar items. A GyroCloud must be constructed before any
 * helper touches the cloud, because the constructor resets the shared CloudState.
 */
package com.caldator.rg.sweeper;

import com.app.robot.UserTap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.stub.device.GyroSweeperDevice;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** A signed-in owner with one gyro sweeper in the cloud, and the panel opened as the device list does. */
final class GyroCloud {
    /**
     * This is the shared CloudState instance. Tests use it to report DPs and release firmware.
     */
    final CloudState cloud;
    final long homeId;
    final DeviceBean device;

    GyroCloud(String productId, String dps) {
        // With an area scale of 1, DP 41 is read in whole square metres.
        this(productId, dps, 1);
    }

    /** As above, the device reporting its area (DP 41) in 1/areaScale m2. */
    GyroCloud(String productId, String dps, int areaScale) {
        // The reset comes first, so accounts, homes and devices from an earlier test do not leak
        // into this one.
        CloudState.reset();
        cloud = CloudState.get();
        String uid = cloud.ensureAccount("1", "owner@example.com", "pw123456");
        cloud.signIn("owner@example.com", "pw123456");
        homeId = cloud.createHome(uid, "Home", 0, 0, "", null);
        GyroSweeperDevice.install(cloud, productId, "Sweeper", dps, areaScale);
        device = cloud.addDevice(homeId, productId);
    }

    /** Opens the device through the registry under the tag, and builds the activity it starts. */
    <T extends Activity> T open(String tag) {
        // The home carries only its id and the owner role, the values the opening path is given
        // here.
        HomeBean home = new HomeBean();
        home.setHomeId(homeId);
        home.setRole(CloudState.ROLE_OWNER);
        SkipLibraryBean bean = new SkipLibraryBean();
        // A throwaway activity serves as the context that starts the panel.
        bean.mContext = Robolectric.buildActivity(Activity.class).setup().get();
        bean.deviceBean = device;
        bean.homeBean = home;
        bean.tag = tag;
        bean.language = "en";
        // A false return means no module is registered for the tag, and the test fails at once.
        if (!DeviceOpenUtil.open(bean)) {
            throw new AssertionError("no module registered for " + tag);
        }
        return next();
    }

    /** Builds the activity that was started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next() {
        // Reading the next started intent consumes it, so each started screen is built once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The activity is built with its intent and fully set up, then the looper is idled so
            // its first cloud calls and reports finish.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the cloud answer and the device report back. */
    static void idle() {
        // Five idles of 200 ms advance one second of looper time. That is enough for a publish and
        // the device's report, yet short of the 5 s cleaning step.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 5; i++) {
            looper.idleFor(Duration.ofMillis(200));
        }
    }

    /** Lets the robot work for the time. */
    static void work(Duration time) {
        // All due looper tasks run over the given time. For example, one minute runs twelve 5 s
        // cleaning steps.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Taps the view as a user would, a second or more after the last tap (and leaves it so). */
    static void click(View view) {
        // The static lastClickTime in ClickUtils is zeroed before and after the tap, so this tap
        // and the next one are not dropped as too soon after an earlier one.
        forgetLastClick();
        UserTap.tap(view);
        forgetLastClick();
        idle();
    }

    private static void forgetLastClick() {
        try {
            // Reflection reaches the private static field, which is why setLong receives a null
            // target.
            java.lang.reflect.Field last = com.ps.app.main.lib.utils.ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view and builds the screen it starts. */
    static <T extends Activity> T clickOpen(View view) {
        click(view);
        return next();
    }

    /** The content of the popup shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The text of the last toast, plain or with its own view (utilcode's). */
    static String toast() {
        // A null means no toast has been shown.
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String plain = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        // When the toast has no plain text, the text is read from android.R.id.message inside its
        // own view.
        return plain != null ? plain : text(toast.getView().findViewById(android.R.id.message));
    }

    static String text(View view) {
        // The view must be a TextView, or the cast fails.
        return ((TextView) view).getText().toString();
    }

    /** The item views of the list, as the screen lays them out. */
    static ViewGroup list(Activity activity, int id) {
        return list(activity.getWindow().getDecorView(), id);
    }

    /** The item views of the list under root (a screen's or a popup's), as its window lays them out. */
    static ViewGroup list(View root, int id) {
        // Idling first lets the list adapter bind and lay out its rows before the view is
        // returned.
        idle();
        return root.findViewById(id);
    }

    /**
     * From the schedule list, adds a schedule of the third mode repeating on the second weekday
     * only, as a user picks them; returns the schedule's row in the list.
     */
    static View addSchedule(Activity schedules) {
        Activity add = clickOpen(schedules.findViewById(R.id.tv_left_right));
        click(add.findViewById(R.id.rg_sweeper_ll1));
        // The third mode is picked from the mode popup. The tests expect it to be "wallfollow".
        click(list(popup(), R.id.rg_sweeper_recycler).getChildAt(2));
        click(add.findViewById(R.id.rg_sweeper_ll3));
        ViewGroup repeats = list(popup(), R.id.rg_sweeper_recycler);
        // The last repeat item is tapped and then the second one, and the tests expect loops
        // "0100000".
        click(repeats.getChildAt(repeats.getChildCount() - 1));
        click(list(popup(), R.id.rg_sweeper_recycler).getChildAt(1));
        click(popup().findViewById(R.id.pop_appointment_week_sure));
        click(add.findViewById(R.id.rg_sweeper_appointment_sure));
        // The result is handed back by hand, and after the idle the first row is the new schedule.
        shadowOf(schedules).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        idle();
        return list(schedules, R.id.tv_act_clear_timer).getChildAt(0);
    }

    /** The first view under root whose tag is a bottom-bar bean of the dp and mode (any mode when null). */
    static View barItem(View root, String dp, String mode) {
        Object tag = root.getTag();
        // The tag is matched by its simple class name and read through getDp and getMode by
        // reflection.
        if (tag != null && tag.getClass().getSimpleName().equals("BottomBarBean")) {
            try {
                // The bean's mode goes through String.valueOf, so a null mode matches "null",
                // while a null argument matches any mode.
                if (dp.equals(tag.getClass().getMethod("getDp").invoke(tag))
                        && (mode == null || mode.equals(String.valueOf(tag.getClass().getMethod("getMode").invoke(tag))))) {
                    return root;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // The search runs depth-first in child order and returns the first match, or null when
        // none is found.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = barItem(((ViewGroup) root).getChildAt(i), dp, mode);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
