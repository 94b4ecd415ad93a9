package com.tuya.sdk.hardware;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Cache of HgwBean instances keyed by device id.
public class bqbdpqd {
    public static final String pdqppqb = "TuyaHgwBeanCacheManager";
    /**
     * ConcurrentHashMap allows get without locking while writes still go through synchronized
     * methods.
     */
    public Map<String, HgwBean> bdpdqbp = new ConcurrentHashMap<>();
    public static volatile bqbdpqd bppdpdq;

    // Lazily created shared instance.
    public static bqbdpqd pdqppqb() {
        if (bppdpdq == null) {
            synchronized (bqbdpqd.class) {
                if (bppdpdq == null) {
                    bppdpdq = new bqbdpqd();
                }
            }
        }

        return bppdpdq;
    }

    // Returns the cached bean for the device id, or null.
    public HgwBean bdpdqbp(String devId) {
        if (devId != null) {
            return this.bdpdqbp.get(devId);
        } else {
            return null;
        }
    }

    // Stores the bean unless the device id is empty or the bean is null.
    public synchronized void bdpdqbp(String devId, HgwBean hgwBean) {
        // Empty ids and null beans are silently dropped, so the map never holds an empty key.
        if (!TextUtils.isEmpty(devId) && hgwBean != null) {
            this.bdpdqbp.put(devId, hgwBean);
        }

    }

    // Removes all cached beans.
    public synchronized void bdpdqbp() {
        this.bdpdqbp.clear();
    }

    // Removes the cached bean for the device id.
    public synchronized void pdqppqb(String devId) {
        L.d(pdqppqb, "removeHgwBean devId: " + devId);
        this.bdpdqbp.remove(devId);
    }
}
