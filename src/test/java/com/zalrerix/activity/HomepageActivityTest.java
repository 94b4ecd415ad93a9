package com.zalrerix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;
import com.ps.stub.ldrobot.LdRobot;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.zalrerix.ldhelper.SdkHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

/**
 * The panel's home page, opened the way SdkHelper opens it, against the robot stand-in in the
 * cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageActivityTest {
    private long homeId;
    private DeviceBean device;
    private String uid;

    @Before
    public void setUp() {
        CloudState.reset();
        CloudState cloud = CloudState.get();
        uid = cloud.ensureAccount("86", "ld@example.com", "secret1");
        cloud.signIn("ld@example.com", "secret1");
        homeId = cloud.createHome(uid, "Home", 0, 0, "", Collections.singletonList("Living"));
        cloud.registerProduct("ldproduct00001", "LD robot", "");
        LdRobot.install("ldproduct00001");
        device = cloud.addDevice(homeId, "ldproduct00001");
        SdkHelper.init(RuntimeEnvironment.getApplication());
    }

    private HomepageActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SdkHelper.startHomePage(host, uid, homeId, 86, device);
        Intent intent = shadowOf(host).getNextStartedActivity();
        HomepageActivity page = Robolectric.buildActivity(HomepageActivity.class, intent).setup().get();
        settle();
        return page;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsTheRobotAndStartsAndPausesCleaning() {
        HomepageActivity page = open();
        assertEquals(device.getName(), page.tvRobotName.getText().toString());
        assertEquals("100%", page.tvBattery.getText().toString());
        assertEquals(page.getString(R.string.homepage_robot_status_idle), page.tvRobotStatus.getText().toString());

        page.findViewById(R.id.btn_start_sweep_ll).performClick();
        settle();
        assertEquals(page.getString(R.string.homepage_robot_status_sweep), page.tvRobotStatus.getText().toString());

        page.findViewById(R.id.btn_start_sweep_ll).performClick();
        settle();
        assertEquals(page.getString(R.string.homepage_robot_status_pause), page.tvRobotStatus.getText().toString());
    }
}
