/*
 * Each test starts from a fresh cloud state with one signed-in account, one home and one device of
 * a product that LdRobot is installed for. Each test also gets a SkipLibraryBean aimed at that
 * device from a plain started activity. The first test only sets the bean's tag, calls
 * DeviceOpenUtil.open, and reads back through the activity's shadow which page was asked to start.
 * The second test registers itself on the default EventBus, sends a removal through SdkHelper and
 * drains the main looper so the delivered event is collected.
 */
package com.zalrerix.ldhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.libconfig.AutoInitManager;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.app.main.lib.utils.TuyaSdkInitUtil;
import com.ps.lib_lds_sweeper.a900.activity.A900MainActivity;
import com.ps.stub.ldrobot.LdRobot;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.zalrerix.activity.HomepageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The panel SDK as the app joins it: its provider registers the start hook and the 900A tag, the
 * device list opens it through DeviceOpenUtil, and its requests reach the app.
 */
@RunWith(RobolectricTestRunner.class)
public class LdSdkJoinTest {
    /**
     * The device added in setUp; its id is both what the removal test sends and what it expects
     * back in the event payload.
     */
    private DeviceBean device;
    /**
     * Filled once in setUp; the tests change only its tag before each open.
     */
    private SkipLibraryBean bean;
    /**
     * Every BaseEvent the default EventBus hands to onAppEvent while this test is registered, in
     * order of delivery.
     */
    private final List<BaseEvent<?>> appEvents = new ArrayList<>();

    @Before
    public void setUp() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Robolectric creates manifest providers when first asked for, where a device creates
        // them as the process starts, before the application's start hook runs
        app.getContentResolver().acquireContentProviderClient("com.app.robot.lib_lds_sweeper.provider").close();
        app.getContentResolver().acquireContentProviderClient("com.app.robot.lib_900a_sdk.provider").close();
        // Run only after both providers above exist, which is the order a device has by the time
        // the start hook runs.
        AutoInitManager.getInstance().startInit(app);
        TuyaSdkInitUtil.init(app);
        CloudState.reset();
        CloudState cloud = CloudState.get();
        // The returned uid goes both into the new home and into the bean's apiUid, so both refer
        // to this one account.
        String uid = cloud.ensureAccount("86", "ld@example.com", "secret1");
        cloud.signIn("ld@example.com", "secret1");
        HomeBean home = new HomeBean();
        home.setHomeId(cloud.createHome(uid, "Home", 0, 0, "", new ArrayList<>()));
        // The same product id must be used for registerProduct, LdRobot.install and addDevice, so
        // the added device is of the product LdRobot was installed for.
        cloud.registerProduct("ldproduct00001", "LD robot", "");
        LdRobot.install("ldproduct00001");
        device = cloud.addDevice(home.getHomeId(), "ldproduct00001");
        bean = new SkipLibraryBean();
        // A real, set-up Activity as the launching context, so whatever open() starts from it can
        // be read back through its shadow.
        bean.mContext = Robolectric.buildActivity(Activity.class).setup().get();
        bean.apiUid = uid;
        bean.countryCode = "86";
        bean.homeBean = home;
        bean.deviceBean = device;
    }

    /**
     * Takes any BaseEvent whatever its payload type; EventBus calls it only between register and
     * unregister in the removal test.
     */
    @Subscribe
    public void onAppEvent(BaseEvent<?> event) {
        appEvents.add(event);
    }

    @Test
    public void deviceListOpensThePanelUnderItsTagAndTheA900UnderItsOther() {
        bean.tag = LdSdkContentProvider.TAG_900A;
        assertTrue(DeviceOpenUtil.open(bean));
        Intent page = shadowOf((Activity) bean.mContext).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), page.getComponent().getClassName());
        // The page is built from the very intent open() produced, not from a fresh one.
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, page).setup().get();
        // idleFor also runs tasks posted with up to one second of delay, which idle() alone would
        // leave waiting, before the status text is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(home.getString(R.string.homepage_robot_status_idle),
                ((TextView) home.findViewById(R.id.tv_robot_status)).getText().toString());

        // Same bean and same launching activity; getNextStartedActivity hands out starts in order,
        // and the first one was already taken above.
        bean.tag = "lib_lds_sweeper_u0_t5";
        assertTrue(DeviceOpenUtil.open(bean));
        assertEquals(A900MainActivity.class.getName(),
                shadowOf((Activity) bean.mContext).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removalAskedByThePanelReachesTheDeviceList() {
        // Registered only around this send, so nothing from setUp or other tests lands in
        // appEvents.
        EventBus.getDefault().register(this);
        SdkHelper.sendLdMsg(SdkHelper.DEL_DEV, device.getDevId(), "");
        // Drained while still registered, so an event delivered on the main thread reaches
        // onAppEvent before unregister.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        // Only the first collected event is checked; any later ones are ignored.
        assertEquals(263, appEvents.get(0).getCode());
        assertEquals(device.getDevId(), ((SharedEventBean) appEvents.get(0).getData()).getDevId());
    }
}
