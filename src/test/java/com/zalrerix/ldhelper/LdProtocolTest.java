/*
 * Checks, under Robolectric, that hex-encoded data point 102 strings parse into SocketResponse
 * objects or null, that status JSON maps onto SweepStatus with -1 for an absent wind power, that
 * DeviceStatusUtils merges a partial report over a kept status, and that MyPoint survives Java
 * serialization. Each test builds its own input, so the tests share no state and can run in any
 * order.
 */
package com.zalrerix.ldhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketUtil;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.zalrerix.control.javabean.MyPoint;
import com.zalrerix.control.javabean.SweepStatus;
import com.zalrerix.control.utils.DeviceStatusUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the panel's jobs rest on: how a robot report in data point 102 becomes a response,
 * and how a partial status report merges into the kept status.
 */
@RunWith(RobolectricTestRunner.class)
public class LdProtocolTest {

    /**
     * Builds the raw data point map the parser takes: the packet text is hex-encoded with
     * StringUtil.toHex and set as the string value of key "102".
     */
    private static String dp102(String packet) {
        return "{\"102\":\"" + StringUtil.toHex(packet) + "\"}";
    }

    @Test
    public void dp102ReportBecomesResponse() {
        SocketResponse response = SocketUtil.praseDpStr(dp102("{\"infoType\":20001,\"sn\":\"d1\",\"data\":{\"mode\":\"sweep\",\"elec\":80}}"));
        assertEquals(20001, response.getInfoType());
        SweepStatus status = SocketPackageManager.responseDataToObject(response.getData(), SweepStatus.class);
        assertEquals("sweep", status.getMode());
        assertEquals(80, status.getElec());
        // The packet carries no windPower, so the mapped status reports -1 rather than 0.
        assertEquals(-1, status.getWindPower());
    }

    @Test
    public void onlineStateAndOtherDataPointsAreDropped() {
        // An infoType of 21006 yields null even though it arrives under key 102, as does a map
        // holding only key 101 or a two-character 102 value.
        assertNull(SocketUtil.praseDpStr(dp102("{\"infoType\":21006,\"data\":{\"type\":1}}")));
        assertNull(SocketUtil.praseDpStr("{\"101\":true}"));
        assertNull(SocketUtil.praseDpStr("{\"102\":\"7a\"}"));
    }

    @Test
    public void partialStatusKeepsWhatItDoesNotCarry() {
        SweepStatus kept = SocketPackageManager.responseJsonToObject("{\"mode\":\"sweep\",\"windPower\":2,\"water\":1,\"elec\":90}", SweepStatus.class);
        SweepStatus report = SocketPackageManager.responseJsonToObject("{\"mode\":\"pause\"}", SweepStatus.class);
        SweepStatus merged = DeviceStatusUtils.updateSweepStaus(kept, report);
        assertEquals("pause", merged.getMode());
        assertEquals(2, merged.getWindPower());
        assertEquals(1, merged.getWater());
        assertEquals(90, merged.getElec());
        // The report carried no windPower, so the merge leaves the wind-updated flag false.
        assertFalse(merged.isHasUpdateWind());

        // Merges again on top of the first result: a report with only windPower 3 replaces the
        // kept 2, while the earlier mode "pause" stays.
        merged = DeviceStatusUtils.updateSweepStaus(merged, SocketPackageManager.responseJsonToObject("{\"windPower\":3}", SweepStatus.class));
        assertEquals(3, merged.getWindPower());
        assertEquals("pause", merged.getMode());
    }

    @Test
    public void pointKeepsItsPlaceThroughSerialization() throws Exception {
        MyPoint point = new MyPoint();
        // The negative y checks that the sign of a coordinate survives the round trip, not only
        // its size.
        point.set(12, -7);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // ObjectOutputStream only writes MyPoint if it is Serializable, and the copy is then read
        // back from these same bytes.
        new ObjectOutputStream(bytes).writeObject(point);
        MyPoint back = (MyPoint) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(12, back.x);
        assertEquals(-7, back.y);
    }
}
