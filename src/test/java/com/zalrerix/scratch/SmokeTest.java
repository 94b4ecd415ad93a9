package com.zalrerix.scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ps.stub.ldrobot.LdRobot;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.zalrerix.activity.HomepageActivity;
import com.zalrerix.ldhelper.SdkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void all() throws Exception {
        CloudState.reset();
        CloudState cloud = CloudState.get();
        String uid = cloud.ensureAccount("86", "ld@example.com", "secret1");
        cloud.signIn("ld@example.com", "secret1");
        long homeId = cloud.createHome(uid, "Home", 0, 0, "", Collections.singletonList("Living"));
        cloud.registerProduct("ldproduct00001", "LD robot", "");
        LdRobot.install("ldproduct00001");
        DeviceBean device = cloud.addDevice(homeId, "ldproduct00001");
        SdkHelper.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SdkHelper.startHomePage(host, uid, homeId, 86, device);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Robolectric.buildActivity(HomepageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String[] names = "com.aliyun.iot.ilop.demo.morefunction.MoreFunctionActivity,com.aliyun.iot.ilop.demo.appointment.SweepAppointmentFragmentActivity,com.aliyun.iot.ilop.demo.areaEdit.AreaEditActivity,com.aliyun.iot.ilop.demo.areaEdit.AutoAreaEditActivity,com.aliyun.iot.ilop.demo.sweeprecord.SweepRecordActivity,com.aliyun.iot.ilop.demo.morefunction.ConsumableRecordActivity,com.aliyun.iot.ilop.demo.morefunction.ControlActivity,com.aliyun.iot.ilop.demo.morefunction.DragYActivity,com.aliyun.iot.ilop.demo.morefunction.DustManageActivity,com.aliyun.iot.ilop.demo.morefunction.FirmwareUpdataActivity,com.aliyun.iot.ilop.demo.morefunction.VoiceManageActivity,com.zalrerix.control.device.share.ShareTypeActivity,com.zalrerix.control.device.NotificationFragmentActivity,com.aliyun.iot.ilop.demo.morefunction.WiFiInformationActivity,com.aliyun.iot.ilop.demo.morefunction.UnitsActivity,com.aliyun.iot.ilop.demo.morefunction.NoticeSettingActivity,com.aliyun.iot.ilop.demo.appointment.AddSweepAppointmentActivityNew,com.aliyun.iot.ilop.demo.appointment.AddSweepAppointNotDisturbActivity,com.aliyun.iot.ilop.demo.morefunction.ConsumDetailActivity,com.zalrerix.control.device.share.AddShareForUserActivity,com.aliyun.iot.ilop.demo.module.web.WebViewActivity".split(",");
        StringBuilder report = new StringBuilder();
        for (String name : names) {
            if (name.isEmpty()) continue;
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(name);
                Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                report.append("OK ").append(name).append('\n');
            } catch (Throwable t) {
                StringBuilder sb = new StringBuilder();
                for (StackTraceElement e : t.getStackTrace()) { if (e.getClassName().startsWith("com.")) { sb.append("\n     at ").append(e); } }
                Throwable c = t.getCause(); String cm = c == null ? "" : " / cause " + c;
                report.append("FAIL ").append(name).append(": ").append(t).append(cm).append(sb.length() > 600 ? sb.substring(0, 600) : sb).append('\n');
            }
        }
        System.out.println("SMOKE REPORT\n" + report);
    }
}
