/*
 * Serializable description of one consumable part: its type, usage rate, name, explanation, icon
 * resource, total and remaining use time, and a rich-text hint. An entity comes either from the
 * five-argument constructor, which sets the first five fields, or from the nested Builder, which
 * fills any subset through the setters. Nothing here computes or checks values; the time fields
 * are stored exactly as given.
 */
package com.ps.lib_lds_sweeper.m7.bean;

import java.io.Serializable;

public class ConsumabEntity implements Serializable {
    private String consumabType;   //易损品图标类型
    private int usageRate;         //使用频率
    private String consumabName;    //易损品名称
    private String consumabExplain; //易损品说明
    private int consumabResource;   //icon 图
    /**
     * Total time is an int while employTimer is a double, so comparing them mixes whole and
     * fractional values.
     */
    private int allemployTimer; //总共使用时间
    private double employTimer; //剩余使用时间
    private String context;  //剩余使用时间富文本提示

    public ConsumabEntity() {
    }

    /**
     * Leaves allemployTimer and employTimer at 0 and context at null; set them afterwards if they
     * are needed.
     */
    public ConsumabEntity(String consumabType, int usageRate, String consumabName, String consumabExplain, int consumabResource) {
        this.consumabType = consumabType;
        this.usageRate = usageRate;
        this.consumabName = consumabName;
        this.consumabExplain = consumabExplain;
        this.consumabResource = consumabResource;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getConsumabResource() {
        return consumabResource;
    }

    public void setConsumabResource(int consumabResource) {
        this.consumabResource = consumabResource;
    }

    public int getAllemployTimer() {
        return allemployTimer;
    }

    public void setAllemployTimer(int allemployTimer) {
        this.allemployTimer = allemployTimer;
    }

    public double getEmployTimer() {
        return employTimer;
    }

    public void setEmployTimer(double employTimer) {
        this.employTimer = employTimer;
    }

    public String getConsumabType() {
        return consumabType;
    }

    public void setConsumabType(String consumabType) {
        this.consumabType = consumabType;
    }

    public int getUsageRate() {
        return usageRate;
    }

    public void setUsageRate(int usageRate) {
        this.usageRate = usageRate;
    }

    public String getConsumabName() {
        return consumabName;
    }

    public void setConsumabName(String consumabName) {
        this.consumabName = consumabName;
    }

    public String getConsumabExplain() {
        return consumabExplain;
    }

    public void setConsumabExplain(String consumabExplain) {
        this.consumabExplain = consumabExplain;
    }

    /**
     * Fluent builder: each setter writes straight into the one ConsumabEntity held by this Builder
     * and returns the same Builder, so calls chain.
     */
    public static class Builder {
        /**
         * Created once per Builder, so every create() call hands back this same instance rather
         * than a new one.
         */
        private ConsumabEntity entity = new ConsumabEntity();
        public Builder setConsumabResource(int consumabResource) {
            entity.setConsumabResource(consumabResource);
            return this;
        }
        public Builder setEmployTimer(double employTimer) {
            entity.setEmployTimer(employTimer);
            return this;
        }

        public Builder setConsumabType(String consumab_type) {
            entity.setConsumabType(consumab_type);
            return this;
        }

        public Builder setUsageRate(int usageRate) {
            entity.setUsageRate(usageRate);
            return this;
        }

        public Builder setConsumabName(String consumabName) {
            entity.setConsumabName(consumabName);
            return this;
        }

        public Builder setConsumabExplain(String consumabExplain) {
            entity.setConsumabExplain(consumabExplain);
            return this;
        }

        public Builder setAllemployTimer(int allemployTimer) {
            entity.setAllemployTimer(allemployTimer);
            return this;
        }
        public Builder setContext(String context) {
            entity.setContext(context);
            return this;
        }

        /**
         * No validation or copy: unset fields keep Java defaults, and later setter calls on the
         * Builder still change the entity already returned.
         */
        public ConsumabEntity create() {
            return entity;
        }
    }

}
