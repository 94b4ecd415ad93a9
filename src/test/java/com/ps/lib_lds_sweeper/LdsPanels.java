/*
 * Builds the world the panel tests run in and gives them a user's hands. setUp clears every store
 * the earlier tests touched, then signs a fresh account into a home it owns. addRobot then puts an
 * online robot of a model in that home, and open starts its panel the way the device list does.
 * The device, home and uid fields are shared between these calls, so the order is setUp, addRobot,
 * then open or homeCard. The static helpers tap, touch, scroll and wait on the main looper. After
 * each action they call idle, which also clears ClickUtils' time guard so the next tap is not
 * dropped.
 */
package com.ps.lib_lds_sweeper;

import com.app.robot.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.robot.AppStartTest;
import com.ps.app.render.lib.a900.bean.AraePoint;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.DeviceCtrlInterface;
import com.ps.app.main.lib.utils.DeviceCtrlManager;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.app.main.lib.utils.DeviceStateCallback;
import com.ps.app.main.lib.utils.TuyaSdkInitUtil;
import com.ps.lib_lds_sweeper.a900.util.A900MapMsgUtil;
import com.ps.lib_lds_sweeper.v100.util.V100MapMsgUtil;
import com.ps.stub.device.LdsSweeperDevice;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.wx.wheelview.widget.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The laser panels' test rig: a signed-in owner with a home, a robot of a model on its dock, and
 * the panel opened as the device list opens it.
 */
final class LdsPanels {
    /**
     * Set by setUp; the fields below are filled by setUp or addRobot, and later calls read them.
     */
    Application app;
    DeviceBean device;
    LdsSweeperDevice robot;
    HomeBean home;
    String uid;

    /** Signs in a fresh cloud account that owns one home. */
    void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric creates a manifest provider when its authority is first asked for, where a
        // device creates them all as the process starts
        app.getContentResolver().acquireContentProviderClient("com.app.robot.lib_lds_sweeper.provider").close();
        // signed in: the cloud SDK is started as sign-in starts it
        TuyaSdkInitUtil.init(app);
        // settings kept per device id, and ids start again with the cloud
        SPStaticUtils.clear();
        // the last robot's map messages go with it, as when its panel closes
        V100MapMsgUtil.getInstance(app).destroy();
        A900MapMsgUtil.getInstance().destroy();
        // The reset must come before get, so the account, home and device ids all start from a new
        // cloud.
        CloudState.reset();
        CloudState cloud = CloudState.get();
        uid = cloud.ensureAccount("1", "sweeper@example.com", "secret1");
        cloud.signIn("sweeper@example.com", "secret1");
        long homeId = cloud.createHome(uid, "Home", 0, 0, "", new ArrayList<>());
        home = new HomeBean();
        home.setHomeId(homeId);
        // The home is built by hand with the created id and the owner role, since open passes this
        // bean to the panel.
        home.setRole(CloudState.ROLE_OWNER);
    }

    /** A robot of the product joins the home and goes online. */
    void addRobot(String model) {
        // The product id is the model prefixed with "lds_", e.g. "lds_v100"; the same model string
        // picks the robot's behaviour in attach.
        device = CloudState.get().addDevice(home.getHomeId(), "lds_" + model);
        CloudState.get().setOnline(device.getDevId(), true);
        robot = LdsSweeperDevice.attach(device, model);
        // Lets the robot's first reports reach the cloud before a panel opens.
        idle();
    }

    /** Opens the device's panel as the device list does; returns the intent the panel starts with. */
    Intent open(String tag) {
        SkipLibraryBean bean = new SkipLibraryBean();
        bean.tag = tag;
        bean.deviceBean = device;
        bean.homeBean = home;
        bean.apiUid = uid;
        // the device list opens panels from its own screen
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        bean.mContext = list;
        // open must report success, and it starts the panel from the list, so the next started
        // intent of the list is the panel's.
        assertTrue(DeviceOpenUtil.open(bean));
        return shadowOf(list).getNextStartedActivity();
    }

    /** The robot's card on the device list, as the list makes it; the states it reports go into states. */
    DeviceCtrlInterface homeCard(String tag, List<String> states) {
        // the manager outlives a test; device ids start again with each new cloud
        DeviceCtrlManager.getInstance().removeDevice(device.getDevId());
        // The card is built from the CheckDevice registered for the tag, and only the state
        // argument of onDeviceStateChange is recorded.
        DeviceCtrlInterface card = DeviceCtrlManager.getInstance().getDeviceCtrlInterface(
                DeviceOpenUtil.getOpenCheckBean(tag).mCheckDeviceInterface, tag, device.getDevId());
        card.setDeviceStateCallback(new DeviceStateCallback() {
            @Override
            public void startLoading(String msg) {
            }

            @Override
            public void stopLoading(String msg) {
            }

            @Override
            public void onStatusChanged(String status, boolean cache) {
            }

            @Override
            public void onDeviceStateChange(String id, String state, String tip) {
                states.add(state);
            }
        });
        // Lets the card's first state report arrive before the caller acts on it.
        idle();
        return card;
    }

    /** Builds the screen that the activity started, which must be of the class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Same as started plus build, then one idle so the screen's first loading runs.
        T screen = Robolectric.buildActivity(cls, started(from, cls)).setup().get();
        idle();
        return screen;
    }

    /** Idles the main looper until the condition holds, giving background work time to finish. */
    static void idleUntil(BooleanSupplier condition) {
        // At most 1000 rounds of 100 ms looper time, about 100 s of virtual time, with a 10 ms
        // real sleep each round so background threads can post back. It returns quietly when time
        // runs out, so callers assert afterwards.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen the activity started, which must be of the class. */
    static Intent started(Activity from, Class<?> cls) {
        // Robolectric removes the intent from the queue when it is read, so a second call returns
        // the next started screen; if none was started, the intent is null and getComponent
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper for a second; ClickUtils' guard (on the wall clock) lets the next tap through. */
    static void idle() {
        try {
            // The field is static, hence setLong on null; if the field is renamed, the lookup
            // fails and this throws AssertionError.
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // One second of looper time runs posted work and delays up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /** A finger down at one point of the view and up at another (the same point for a tap). */
    static void touch(View view, float x, float y, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move goes to the midpoint at 50 ms and the finger lifts at 100 ms; for a tap, all
        // three points are the same.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    /** A finger taps the switch, which takes touches, not clicks: UserTap first checks that a user can see it. */
    static void flip(View flip) {
        UserTap.tap(flip);
        long time = SystemClock.uptimeMillis();
        // The down and up events land at (1, 1) in the switch's own coordinates, 50 ms apart.
        flip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        flip.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** A finger put down on, or lifted from, the remote's pad at its left-hand wedge; UserTap first checks that a user can see it. */
    static void pad(Activity control, int action) {
        View pad = control.findViewById(R.id.view_touch);
        UserTap.tap(pad);
        long time = SystemClock.uptimeMillis();
        // For a 400x400 pad the finger lands at (100, 300), a quarter across and three quarters
        // down. The action is passed through as given, so a down and an up are separate calls.
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, action, pad.getWidth() / 4f, pad.getHeight() * 3 / 4f, 0));
        idle();
    }

    /** Taps the button, turns the name wheel to its last entry (a name of one's own) and types the name. */
    static void typeName(View button, String name) {
        UserTap.tap(button);
        Dialog names = ShadowDialog.getLatestDialog();
        WheelView<?> wheel = names.findViewById(R.id.wheel_view);
        // getMaxValue is used as the last position of the wheel.
        wheel.setSelection(wheel.getMaxValue());
        UserTap.tap(names.findViewById(R.id.tv_sure));
        idle();
        // The confirm tap opens a second dialog, which is now the latest one.
        Dialog typing = ShadowDialog.getLatestDialog();
        ((EditText) typing.findViewById(R.id.et_tagName)).setText(name);
        UserTap.tap(typing.findViewById(R.id.bt_confirm));
        idle();
    }

    /**
     * Draws the screen on a 1080x1920 phone into target/<name>.png; the bar must show on it (its
     * lower buttons may lie in the screen's scroll, as taps reach them).
     */
    static void picture(Activity screen, int bar, String name) throws Exception {
        AppStartTest.screenshot(screen, new File("target/" + name + ".png"));
        View view = screen.findViewById(bar);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // at[1] is the bar's top in window pixels; it must lie above 1920, the screen's height,
        // and the bar must be shown with a non-zero height.
        assertTrue(name + ": the bar starts at " + at[1], view.isShown() && view.getHeight() > 0 && at[1] < 1920);
    }

    /** The level of an image's art: 1 marks the chosen choice. */
    static int level(Activity screen, int id) {
        return ((ImageView) screen.findViewById(id)).getDrawable().getLevel();
    }

    /** The level of an image's art on a sheet: 1 marks the chosen choice. */
    static int level(Dialog sheet, int id) {
        return ((ImageView) sheet.findViewById(id)).getDrawable().getLevel();
    }

    /** The list's row at the position, scrolled into the list's view as a user scrolls to it. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        // The holder is read after an idle so the scroll has been laid out; if the row is still
        // not bound, the holder is null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The M7 settings hub's row of the given name, found as the user scrolls down the hub. */
    static View m7Row(Activity settings, int name) {
        RecyclerView items = settings.findViewById(R.id.recycl);
        // Each row is scrolled to before its text is read, so rows below the first screen are
        // found too.
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            TextView text = row(items, i).findViewById(R.id.tv_name);
            if (text != null && settings.getString(name).contentEquals(text.getText())) {
                // The row is fetched again by position rather than kept from the loop.
                return row(items, i);
            }
        }
        // The message names the string looked for, as the screen shows it.
        throw new AssertionError("no row " + settings.getString(name));
    }

    /** Where a point of the map's picture lies on the view, as it is moved and scaled now. */
    private static float[] onView(A900MapRenderView map, float x, float y) {
        // countMoveScalePoint is read as a linear map on each axis from view to picture, and these
        // two points invert it. For example, if view (0,0) gives picture (10,20) and view (1,1)
        // gives (10.5,20.5), then picture (30,40) lies at view (40,40).
        Float[] origin = map.countMoveScalePoint(0, 0);
        Float[] unit = map.countMoveScalePoint(1, 1);
        return new float[]{(x - origin[0]) / (unit[0] - origin[0]), (y - origin[1]) / (unit[1] - origin[1])};
    }

    /** A finger goes down at one point of the map's picture and up at another (a tap if they are one). */
    static void stroke(A900MapRenderView map, float x1, float y1, float x2, float y2) {
        float[] from = onView(map, x1, y1);
        float[] to = onView(map, x2, y2);
        long time = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        // A move is sent only when the points differ, so equal points give a plain down and up.
        if (x1 != x2 || y1 != y2) {
            map.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, to[0], to[1], 0));
        idle();
    }

    /** Taps the middle of the first drawn zone. */
    static void tapZone(A900MapRenderView map) {
        List<AraePoint> corners = map.getAraeList().get(0).getPoints();
        float x = 0;
        float y = 0;
        for (AraePoint corner : corners) {
            // Averaging the corners gives the zone's middle, e.g. corners (0,0), (4,0), (4,2) and
            // (0,2) give (2,1); an empty zone list makes get(0) throw.
            x += corner.mPoint[0] / corners.size();
            y += corner.mPoint[1] / corners.size();
        }
        // the zone is drawn on screen before the user can tap it
        map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
        stroke(map, x, y, x, y);
    }
}
