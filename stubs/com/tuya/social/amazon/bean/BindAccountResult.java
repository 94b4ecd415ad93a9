// Stand-in for the Tuya cloud SDK (not served): the Alexa skill an account was linked with.
package com.tuya.social.amazon.bean;

public class BindAccountResult {
    private String skillName;

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }
}
