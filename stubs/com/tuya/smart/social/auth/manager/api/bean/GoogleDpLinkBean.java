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
}
