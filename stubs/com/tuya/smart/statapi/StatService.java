// Stand-in for the Tuya cloud SDK (not served): the statistics service; the app registers none.
package com.tuya.smart.statapi;

import java.util.Map;

public abstract class StatService {
    public abstract void event(String eventKey);

    public abstract void event(String eventKey, Map<String, String> values);
}
