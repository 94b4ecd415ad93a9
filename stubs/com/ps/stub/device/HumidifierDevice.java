// Stand-in for a humidifier (H8, H8 Pro, LH650) behind the cloud stand-in: answers the DPs its panels publish.
package com.ps.stub.device;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.CloudState;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The humidifier's side of the data points: a countdown (13, hours as text, "0" cancels) starts
 * its remaining minutes (14). Other DPs (power, mode, mist level, humidity, light, heating) are
 * taken as sent.
 */
public class HumidifierDevice implements CloudState.DeviceBehaviour {

    /** Registers the product in the cloud with this behaviour and the initial DPs. */
    public static void install(CloudState cloud, String productId, String name, String initialDps) {
        cloud.registerProduct(productId, name, null, initialDps);
        cloud.setBehaviour(productId, new HumidifierDevice());
    }

    @Override
    public String answer(Map<String, Object> current, Map<String, Object> published) {
        Map<String, Object> report = new LinkedHashMap<>(published);
        Object hours = published.get("13");
        if (hours != null) {
            report.put("14", Integer.parseInt(String.valueOf(hours)) * 60);
        }
        return JSON.toJSONString(report);
    }
}
