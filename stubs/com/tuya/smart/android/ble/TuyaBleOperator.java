// Stand-in for the Tuya cloud SDK (not served): the Bluetooth air around the phone, with no radio behind it.
package com.tuya.smart.android.ble;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A scan hears only the devices that a test or a device stand-in puts on the air with advertise().
 */
public class TuyaBleOperator implements ITuyaBleOperator {
    private static final TuyaBleOperator INSTANCE = new TuyaBleOperator();

    /** Devices in range, by uuid. */
    private static final Map<String, ScanDeviceBean> NEARBY = new LinkedHashMap<>();
    /** Devices in range that are paired already and so no longer offer themselves for pairing. */
    private static final Set<String> BOUND = new HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TyBleScanResponse response;
    private final Set<String> reported = new HashSet<>();
    private final Runnable timeout = this::stopLeScan;

    public static TuyaBleOperator getInstance() {
        return INSTANCE;
    }

    /** A device comes into range (or changes what it advertises); a running scan hears it. */
    public static synchronized void advertise(ScanDeviceBean device) {
        NEARBY.put(device.getUuid(), device);
        INSTANCE.handler.post(INSTANCE::reportAll);
    }

    /** The device with this uuid goes out of range. */
    public static synchronized void stopAdvertising(String uuid) {
        NEARBY.remove(uuid);
        BOUND.remove(uuid);
    }

    /** The device in range with this uuid, or null. */
    public static synchronized ScanDeviceBean findNearby(String uuid) {
        return uuid == null ? null : NEARBY.get(uuid);
    }

    /** After pairing the device advertises as bound: it stays in range but scans no longer list it. */
    static synchronized void markBound(String uuid) {
        BOUND.add(uuid);
    }

    @Override
    public void startLeScan(int timeoutMs, ScanType scanType, TyBleScanResponse response) {
        // The scan type is ignored here, so every unbound device in range is reported, while the
        // SDK reports only devices of the asked kind.
        handler.removeCallbacks(timeout);
        synchronized (TuyaBleOperator.class) {
            this.response = response;
            reported.clear();
        }
        handler.post(this::reportAll);
        handler.postDelayed(timeout, timeoutMs);
    }

    @Override
    public void stopLeScan() {
        handler.removeCallbacks(timeout);
        synchronized (TuyaBleOperator.class) {
            response = null;
            reported.clear();
        }
    }

    /** Reports each unbound device in range once per scan, on the main thread. */
    private void reportAll() {
        List<ScanDeviceBean> found = new ArrayList<>();
        TyBleScanResponse target;
        synchronized (TuyaBleOperator.class) {
            target = response;
            if (target == null) {
                return;
            }
            for (ScanDeviceBean device : NEARBY.values()) {
                if (!BOUND.contains(device.getUuid()) && reported.add(device.getUuid())) {
                    found.add(device);
                }
            }
        }
        for (ScanDeviceBean device : found) {
            target.onResult(device);
        }
    }
}
