/*
 * Serializable wrapper around a list of Tuya SDK UpgradeInfoBean entries. The list reference is
 * stored and returned as given, never copied.
 */
package com.ps.app.main.lib.bean;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.io.Serializable;
import java.util.List;

public class OtaBean implements Serializable {
    private List<UpgradeInfoBean> infoBeans;

    public List<UpgradeInfoBean> getInfoBeans() {
        return infoBeans;
    }

    public void setInfoBeans(List<UpgradeInfoBean> infoBeans) {
        this.infoBeans = infoBeans;
    }
}
