// Stand-in for a gyro sweeper (D5, D7, 830/D5S) behind the cloud stand-in: answers the DPs its panels publish.
package com.ps.stub.device;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.CloudState;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The robot's side of the data points: 11 faults (a bitmap, bit 0 the first fault), 25 work mode,
 * 38 state ("0" standby, "1" smart cleaning, "2" mopping, "3" edge cleaning, "4" returning to the
 * dock, "5" charging, "6" spot cleaning, "7" paused), 44/45/47/48 used share (%) of sensor, filter, side brush and main brush, reset by
 * 54/55/56/57. A mode starts its cleaning; "smart" again pauses a smart cleaning and resumes a
 * paused one. Other DPs (suction, water, remote control, volume, dust station) are taken as sent.
 */
public class GyroSweeperDevice implements CloudState.DeviceBehaviour {
    /** The DPs of a new device: docked and charged, parts partly used. */
    private static final String DPS = "\"1\":true,\"11\":0,\"25\":\"chargego\",\"27\":\"normal\","
            + "\"38\":\"5\",\"39\":100,\"41\":0,\"42\":0,\"44\":20,\"45\":30,\"47\":40,\"48\":50,"
            + "\"49\":\"sweep\",\"51\":false,\"60\":\"medium\"";
    /** D5 and 830: 43 is the volume (0 to 100). */
    public static final String D5_DPS = "{" + DPS + ",\"43\":50}";
    /** D7: 43 is the mute switch, 104 the fault code, 106 the dust station type. */
    public static final String D7_DPS = "{" + DPS + ",\"43\":false,\"104\":0,\"106\":\"102\"}";

    private static final String[][] MODE_STATE = {
            {"smart", "1"}, {"mop", "2"}, {"wallfollow", "3"}, {"chargego", "4"}, {"sprial", "6"}, {"NONE", "0"}};
    private static final String[][] RESET_RATE = {{"54", "44"}, {"55", "45"}, {"56", "47"}, {"57", "48"}};

    /** Registers the product in the cloud with this behaviour and the initial DPs. */
    public static void install(CloudState cloud, String productId, String name, String initialDps) {
        cloud.registerProduct(productId, name, null, initialDps);
        cloud.setBehaviour(productId, new GyroSweeperDevice());
        cloud.setBitmapDps(productId, "11");
    }

    @Override
    public String answer(Map<String, Object> current, Map<String, Object> published) {
        Map<String, Object> report = new LinkedHashMap<>(published);
        Object mode = published.get("25");
        if (mode != null) {
            String state = String.valueOf(current.get("38"));
            if ("smart".equals(mode) && ("1".equals(state) || "7".equals(state))) {
                report.put("38", "1".equals(state) ? "7" : "1");
            } else {
                for (String[] pair : MODE_STATE) {
                    if (pair[0].equals(mode)) {
                        report.put("38", pair[1]);
                    }
                }
            }
        }
        for (String[] pair : RESET_RATE) {
            if (Boolean.TRUE.equals(published.get(pair[0]))) {
                report.put(pair[1], 0);
            }
        }
        return JSON.toJSONString(report);
    }
}
