// Stand-in for an F20 wet-dry hand cleaner behind the cloud stand-in: answers the DPs its panel publishes.
package com.ps.stub.device;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.CloudState;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The cleaner's side of the data points: 2 starts (true) or stops (false) the self-clean, which
 * moves its state (4) to "self_clean" with the step (102) at 0, or back to "standby"; 13 (true)
 * resets the roller's used minutes (12) to 0, 11 (true) the filter's (10). Other DPs (mode, sterilization type, volume, voice
 * language) are taken as sent.
 */
public class HandCleanerDevice implements CloudState.DeviceBehaviour {

    /**
     * Registers the product in the cloud with this behaviour and the initial DPs. The cleaner
     * always has a work mode (3) and reports it with its other DPs: "smart" unless given.
     */
    public static void install(CloudState cloud, String productId, String name, String initialDps) {
        Map<String, Object> dps = JSON.parseObject(initialDps);
        dps.putIfAbsent("3", "smart");
        cloud.registerProduct(productId, name, null, JSON.toJSONString(dps));
        cloud.setBehaviour(productId, new HandCleanerDevice());
    }

    @Override
    public String answer(Map<String, Object> current, Map<String, Object> published) {
        Map<String, Object> report = new LinkedHashMap<>(published);
        Object selfClean = published.get("2");
        if (Boolean.TRUE.equals(selfClean)) {
            report.put("4", "self_clean");
            report.put("102", 0);
        } else if (Boolean.FALSE.equals(selfClean)) {
            report.put("4", "standby");
        }
        if (Boolean.TRUE.equals(published.get("13"))) {
            report.put("12", 0);
        }
        if (Boolean.TRUE.equals(published.get("11"))) {
            report.put("10", 0);
        }
        return JSON.toJSONString(report);
    }
}
