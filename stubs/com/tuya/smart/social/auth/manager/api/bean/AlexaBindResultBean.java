// Stand-in for the Tuya cloud SDK (not served): the cloud's answer on Alexa linking.
package com.tuya.smart.social.auth.manager.api.bean;

public class AlexaBindResultBean {
    private boolean appAccountLink;
    private String defaultUrl;
    private boolean binding;
    private AmazonAccountLinkDTO amazonAccountLinkDTO;

    /** The Alexa skill the account is linked with. */
    public static class AmazonAccountLinkDTO {
        private String skillName;

        public String getSkillName() {
            return skillName;
        }

        public void setSkillName(String skillName) {
            this.skillName = skillName;
        }
    }

    public boolean isBinding() {
        return binding;
    }

    public void setBinding(boolean binding) {
        this.binding = binding;
    }

    public AmazonAccountLinkDTO getAmazonAccountLinkDTO() {
        return amazonAccountLinkDTO;
    }

    public void setAmazonAccountLinkDTO(AmazonAccountLinkDTO amazonAccountLinkDTO) {
        this.amazonAccountLinkDTO = amazonAccountLinkDTO;
    }

    public boolean isAppAccountLink() {
        return appAccountLink;
    }

    public void setAppAccountLink(boolean appAccountLink) {
        this.appAccountLink = appAccountLink;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }
}
