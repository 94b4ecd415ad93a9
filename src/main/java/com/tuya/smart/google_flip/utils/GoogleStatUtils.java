/*
 * Sends analytics events through the StatService found via MicroContext and does nothing when no
 * such service is registered. The helper methods wrap a single value under the "actions" or
 * "consumption_time" key into a map before sending it. The ACTION_ constants supply the values
 * passed to setActionsEvent.
 */
package com.tuya.smart.google_flip.utils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class GoogleStatUtils {

    public static final String EVENT_GOOGLE_FLIP_AUTH_STATISTICS = "ty_1qqdfnkc8fjkr7krvs9chjxwz683mvnx";

    public static final String EVENT_GOOGLE_FLIP_AUTH_ACTION = "ty_46n3eos6d1i38as547ldgab79zxq3wfv";

    public static final String ACTION_BACK = "back";

    public static final String ACTION_CONFIRM = "confirm";

    public static final String ACTION_ANOTHER = "another";

    public static final String ACTION_DENY = "deny";

    //page consumption time event tag
    private static final String TY_EVENT_PARAM_CONSUMPTION_TIME = "consumption_time";

    //action event tag
    private static final String TY_EVENT_PARAM_NAME_ACTION = "actions";


    /**
     * The service is looked up on every call rather than cached, so a service registered later is
     * still found.
     */
    public static void setStatEvent(String eventKey) {
        StatService statService = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event(eventKey);
        }
    }

    /**
     * For example, setActionsEvent(key, ACTION_CONFIRM) sends key with the map {actions=confirm}.
     */
    public static void setActionsEvent(String eventKey, String value) {
        Map<String, String> values = new HashMap<>();
        values.put(TY_EVENT_PARAM_NAME_ACTION, value);
        setStatEvent(eventKey, values);
    }

    public static void setPageTimeEvent(String eventKey, long value) {
        Map values = new HashMap<>();
        values.put(TY_EVENT_PARAM_CONSUMPTION_TIME, value);
        setStatEvent(eventKey, values);
    }

    public static void setStatEvent(String eventKey, Map<String, String> values) {
        StatService statService = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event(eventKey, values);
        }
    }
}
