/*
 * Describes one food preset: default and selected icon resources, a name resource id, selection
 * and isShark flags, a default time, the temperature and temperatureF values, and text fields. The
 * nested Builder fills a single instance through chained setters, and create hands that instance
 * back. description, createdDate and lastModifiedDate have no builder setter and must be set on
 * the bean afterward. Because it is Serializable, the bean can be placed in a Bundle or Intent
 * extra.
 */
package com.caldator.fryer.bean;

import java.io.Serializable;

public class FryerFoodBean implements Serializable {
    private int defaultIcon;
    private int selectIcon;
    /**
     * Stores an int resource id, which Builder.setName writes here.
     */
    private int resourceName;
    private boolean isSelect;
    private boolean isShark;
    private int defaultTimes;
    private int temperature;
    private int temperatureF;
    private String description;
    private String createdDate;
    private String lastModifiedDate;
    private String mode;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getSelectIcon() {
        return selectIcon;
    }

    public void setSelectIcon(int selectIcon) {
        this.selectIcon = selectIcon;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public int getResourceName() {
        return resourceName;
    }

    public void setResourceName(int resourceName) {
        this.resourceName = resourceName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isShark() {
        return isShark;
    }

    public void setShark(boolean shark) {
        isShark = shark;
    }

    public int getDefaultTimes() {
        return defaultTimes;
    }

    public void setDefaultTimes(int defaultTimes) {
        this.defaultTimes = defaultTimes;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getTemperatureF() {
        return temperatureF;
    }

    public void setTemperatureF(int temperatureF) {
        this.temperatureF = temperatureF;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * Every setter writes straight into config and returns this, so calls can be chained in any
     * order. Unset int fields stay 0, booleans stay false and strings stay null.
     */
    public static class Builder {
        private final FryerFoodBean config;

        public Builder() {
            config = new FryerFoodBean();
        }

        public Builder setMode(String mode) {
            config.setMode(mode);
            return this;
        }

        /**
         * Named setName, but it stores the int into resourceName.
         */
        public Builder setName(int resId) {
            config.setResourceName(resId);
            return this;
        }

        public Builder setSelect(boolean b) {
            config.setSelect(b);
            return this;
        }

        public Builder setShark(boolean isShark) {
            config.setShark(isShark);
            return this;
        }

        public Builder setDefaultIcon(int resId) {
            config.setDefaultIcon(resId);
            return this;
        }

        public Builder setSelectIcon(int resId) {
            config.setSelectIcon(resId);
            return this;
        }

        public Builder setDefaultTimes(int i) {
            config.setDefaultTimes(i);
            return this;
        }

        public Builder setTemperature(int i) {
            config.setTemperature(i);
            return this;
        }

        public Builder setTemperatureF(int i) {
            config.setTemperatureF(i);
            return this;
        }

        /**
         * Returns the same instance on every call without copying it, so builder calls made after
         * create still change a bean already handed out; use a new Builder for each bean.
         */
        public FryerFoodBean create() {
            return config;
        }
    }

}
