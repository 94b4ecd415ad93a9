package com.caldator.fryer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldator.fryer.activity.FryerAppointmentActivity;
import com.caldator.fryer.activity.FryerAppointmentStartActivity;
import com.caldator.fryer.activity.FryerCookingDetailsActivity;
import com.caldator.fryer.activity.FryerHomeActivity;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.stub.backend.BackendServer;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import com.wx.wheelview.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FryerJobsTest {
    private Application app;
    private long homeId;

    @Before
    public void setUp() {
        System.setProperty("backend.url", BackendServer.start().getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        CloudState.reset();
        CloudState cloud = CloudState.get();
        String uid = cloud.ensureAccount("1", "cook@example.com", "pw123456");
        cloud.signIn("cook@example.com", "pw123456");
        homeId = cloud.createHome(uid, "Home", 0, 0, "", Collections.singletonList("Kitchen"));
    }

    /** The fryer's provider registers the tag; opening a device of it starts the screen it names. */
    private Activity open(String tag, String initialDps) {
        CloudState.get().registerProduct("pid_" + tag, "Fryer", "", initialDps);
        DeviceBean device = CloudState.get().addDevice(homeId, "pid_" + tag);
        new FryerContentProvider().onCreate();
        SkipLibraryBean bean = new SkipLibraryBean();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        bean.mContext = host;
        bean.tag = tag;
        bean.mName = tag;
        bean.apiUid = "u1";
        bean.deviceBean = device;
        bean.homeBean = new HomeBean();
        bean.homeBean.setHomeId(homeId);
        bean.homeBean.setRole(2);
        assertTrue(DeviceOpenUtil.open(bean));
        return start(shadowOf(host).getNextStartedActivity());
    }

    private Activity start(Intent intent) {
        assertNotNull(intent);
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void click(View view) throws InterruptedException {
        Thread.sleep(1010);
        view.performClick();
        idle();
    }

    @Test
    public void presetStartsCookingAndTheDeviceReportsIt() throws Exception {
        Activity home = open(CheckDevice.LIB_FRYER_U0_T2, "{\"1\":true,\"5\":\"standby\",\"14\":\"c\"}");
        assertEquals(FryerHomeActivity.class, home.getClass());
        RecyclerView foods = home.findViewById(R.id.t31_home_recycler);
        foods.measure(1080, 1920);
        foods.layout(0, 0, 1080, 1920);
        click(foods.getChildAt(1));
        click(home.findViewById(R.id.t31_home_ll_tv3));

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FryerCookingDetailsActivity.class.getName(), next.getComponent().getClassName());
        Activity cooking = start(next);
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
        assertEquals("cooking", device.getDps().get("5"));
        assertEquals("wings", device.getDps().get("3"));
        assertEquals(home.getString(R.string.lib_fiyer_t0_a_00_02), ((TextView) cooking.findViewById(R.id.fryer_title)).getText().toString());
    }

    @Test
    public void appointmentIsScheduledAndItsCountdownShown() throws Exception {
        Activity home = open(CheckDevice.LIB_FRYER_U0_T2, "{\"1\":true,\"5\":\"standby\",\"14\":\"c\"}");
        click(home.findViewById(R.id.t31_home_ll_tv2));
        Activity appointment = start(shadowOf(home).getNextStartedActivity());
        assertEquals(FryerAppointmentActivity.class, appointment.getClass());
        ((WheelView<?>) appointment.findViewById(R.id.t31_appointment_wheel_view1)).setSelection(1);
        click(appointment.findViewById(R.id.t31_appointment_cooking_start1));

        Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID).getDps();
        assertEquals("appointment", dps.get("5"));
        assertEquals(60, dps.get("8"));
        assertTrue(appointment.isFinishing());
        Intent next;
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(FryerAppointmentStartActivity.class.getName()));
        Activity started = start(next);
        assertEquals(String.format(home.getString(R.string.lib_fiyer_t0_a_00_53), "60"),
                ((TextView) started.findViewById(R.id.t31_appointment_l1_time1)).getText().toString());

        click(started.findViewById(R.id.t31_appointment_cooking_tv2));
        PopupWindow stop = shadowOf(app).getLatestPopupWindow();
        click(stop.getContentView().findViewById(R.id.t31_pop_tv4));
        assertEquals(0, dps.get("8"));
        assertEquals("standby", dps.get("5"));
        assertTrue(started.isFinishing());
    }
}
