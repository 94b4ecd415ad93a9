// Stand-in for the Tuya cloud SDK (not served): whether the Alexa skill tip is offered.
package com.tuya.social.amazon.bean;

public class SkillTipBean {
    private String type;
    private boolean support;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }
}
