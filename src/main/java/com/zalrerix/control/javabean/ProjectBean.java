/*
 * Holds one string, messageCategory, with a getter and setter; the sample value is
 * fota_plan_notify.
 */
package com.zalrerix.control.javabean;

/**
 * 阿里云Google升级云项目对象
 */

public class ProjectBean {

    /**
     * messageCategory : fota_plan_notify
     */

    private String messageCategory;

    public String getMessageCategory() {
        return messageCategory;
    }

    public void setMessageCategory(String messageCategory) {
        this.messageCategory = messageCategory;
    }
}
