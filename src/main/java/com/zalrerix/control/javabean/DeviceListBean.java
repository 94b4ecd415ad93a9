/*
 * Serializable holder of a device's product key, so it can travel in an Intent extra; null until
 * set.
 */
package com.zalrerix.control.javabean;

import java.io.Serializable;

/**
 * A device of the user's list, handed to the more-functions screen as an extra.
 */
public class DeviceListBean implements Serializable {
    private String productKey;

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }
}
