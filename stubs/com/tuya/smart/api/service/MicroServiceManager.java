// Stand-in for the Tuya cloud SDK (not served): the micro-service registry that hands out a module's service implementation.
package com.tuya.smart.api.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the implementation of a service interface by the interface's name. The implementations
 * are the app's own classes, named in {@link #IMPLEMENTATIONS} as a module's service config would
 * name them; each is made once. A service with no implementation in the app gives null.
 */
public class MicroServiceManager {
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();
    private static final Map<String, String> IMPLEMENTATIONS = new HashMap<>();

    static {
        IMPLEMENTATIONS.put("com.tuya.smart.social.auth.manager.api.alexa.AmazonLinkService",
                "com.tuya.social.amazon.AmazonLinkServiceImpl");
        IMPLEMENTATIONS.put("com.tuya.smart.social.auth.manager.api.google.GoogleFlipService",
                "com.tuya.smart.google_flip.GoogleFlipServiceImpl");
    }

    private final Map<String, Object> services = new HashMap<>();

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T findServiceByInterface(String name) {
        Object service = services.get(name);
        if (service == null && IMPLEMENTATIONS.containsKey(name)) {
            try {
                service = Class.forName(IMPLEMENTATIONS.get(name)).getDeclaredConstructor().newInstance();
                services.put(name, service);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return (T) service;
    }
}
