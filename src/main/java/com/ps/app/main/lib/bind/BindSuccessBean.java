/*
 * Pairs a Tuya DeviceBean with a product id string. The getmBean and setmBean accessors keep the
 * field's m prefix, and both fields default to null.
 */
package com.ps.app.main.lib.bind;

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
