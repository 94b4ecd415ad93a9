// Stand-in for the Tuya cloud SDK (not served): the cloud's answer on Google Assistant linking.
package com.tuya.smart.social.auth.manager.api.bean;

public class GoogleDpLinkBean {
    private boolean supportDeepLink;
    private boolean bind;
    private String linkUrl;
    private String defaultUrl;
    private String skillName;

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public boolean isBind() {
        return bind;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSupportDeepLink(boolean supportDeepLink) {
        this.supportDeepLink = supportDeepLink;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }
}
