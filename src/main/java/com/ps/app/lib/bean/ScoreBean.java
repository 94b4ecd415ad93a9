/*
 * Holds one template record through plain getters and setters: an id, brand, trigger rule type,
 * language code, and the template's name, introduction and description as strings, plus a content
 * quantity of open type.
 */
package com.ps.app.lib.bean;

public class ScoreBean {

    /**
     * Every field starts as null and is changed only by its own setter.
     */
    private String id;
    private String brand;
    private String triggerRuleType;
    private String langCode;
    private String templateName;
    private String templateIntroduction;
    private String templateDescription;
    /**
     * Typed as Object rather than a number or string, so a caller must check its runtime type
     * before using it; the getter returns exactly what the setter stored.
     */
    private Object templateContentQty;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getTriggerRuleType() {
        return triggerRuleType;
    }

    public void setTriggerRuleType(String triggerRuleType) {
        this.triggerRuleType = triggerRuleType;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateIntroduction() {
        return templateIntroduction;
    }

    public void setTemplateIntroduction(String templateIntroduction) {
        this.templateIntroduction = templateIntroduction;
    }

    public String getTemplateDescription() {
        return templateDescription;
    }

    public void setTemplateDescription(String templateDescription) {
        this.templateDescription = templateDescription;
    }

    public Object getTemplateContentQty() {
        return templateContentQty;
    }

    public void setTemplateContentQty(Object templateContentQty) {
        this.templateContentQty = templateContentQty;
    }
}
