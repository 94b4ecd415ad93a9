/*
 * Carries a bound device's DeviceBean together with a product id string, through plain getters and
 * setters with no checks.
 */
package com.caldator.bind.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

public class BindSuccessBean {
    private DeviceBean mBean;
    private String productId;

    public DeviceBean getmBean() {
        return mBean;
    }

    public void setmBean(DeviceBean mBean) {
        this.mBean = mBean;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
