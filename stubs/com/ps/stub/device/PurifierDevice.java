// Stand-in for an air purifier (A8, A9, A8 SE) behind the cloud stand-in: answers the DPs its panels publish.
package com.ps.stub.device;

import com.tuya.smart.home.sdk.CloudState;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The purifier's side of the data points: 5 is the filter's remaining life (%), 16 its remaining
 * hours; publishing 11 (filter reset) makes them full again. Other DPs (power, wind, lock, light,
 * timer, appointment) are taken as sent.
 */
public class PurifierDevice implements CloudState.DeviceBehaviour {
    private final int filterLifeHours;

    private PurifierDevice(int filterLifeHours) {
        this.filterLifeHours = filterLifeHours;
    }

    /** Registers the product in the cloud with this behaviour, the initial DPs and the filter's full life. */
    public static void install(CloudState cloud, String productId, String name, String initialDps, int filterLifeHours) {
        cloud.registerProduct(productId, name, null, initialDps);
        cloud.setBehaviour(productId, new PurifierDevice(filterLifeHours));
    }

    @Override
    public String answer(Map<String, Object> current, Map<String, Object> published) {
        Map<String, Object> report = new LinkedHashMap<>(published);
        if (Boolean.TRUE.equals(published.remove("11"))) {
            report.remove("11");
            report.put("5", 100);
            report.put("16", filterLifeHours);
        }
        return com.alibaba.fastjson.JSON.toJSONString(report);
    }
}
