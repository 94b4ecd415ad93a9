// Stand-in for the Tuya cloud SDK (not served): a third-party integration entry (e.g. ECHO_SUPPORT).
package com.tuya.social.amazon.bean;

public class ThirdIntegrationBean {
    private String attributeKey;
    private String url;
    private String remark;
    private boolean isNeedDeal;

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isIsNeedDeal() {
        return isNeedDeal;
    }

    public void setIsNeedDeal(boolean isNeedDeal) {
        this.isNeedDeal = isNeedDeal;
    }
}
