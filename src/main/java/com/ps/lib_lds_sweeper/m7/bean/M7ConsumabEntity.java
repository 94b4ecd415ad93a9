/*
 * Serializable record of one consumable part with the same fields, constructor shape and Builder
 * as ConsumabEntity. It is a separate class with no shared supertype, so neither can be used in
 * place of the other. Values go in through the five-argument constructor, the setters or the
 * chained Builder, and come out unchanged through the getters; no field is derived or checked.
 */
package com.ps.lib_lds_sweeper.m7.bean;

import java.io.Serializable;

public class M7ConsumabEntity implements Serializable {
    private String consumabType;   //易损品图标类型
    private int usageRate;         //使用频率
    private String consumabName;    //易损品名称
    private String consumabExplain; //易损品说明
    private int consumabResource;   //icon 图
    private int allemployTimer; //总共使用时间
    /**
     * A double, unlike allemployTimer, so fractional remaining time can be stored.
     */
    private double employTimer; //剩余使用时间
    private String context;  //剩余使用时间富文本提示

    public M7ConsumabEntity() {
    }

    /**
     * Sets only the descriptive fields; both timers start at 0 and context at null.
     */
    public M7ConsumabEntity(String consumabType, int usageRate, String consumabName, String consumabExplain, int consumabResource) {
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
     * Each setter writes into the one entity this Builder owns and returns this, so calls chain;
     * some declare M7ConsumabEntity.Builder as their return type, which is the same type.
     */
    public static class Builder {
        /**
         * A Builder produces exactly one entity; reusing it to build a second one overwrites the
         * first.
         */
        private M7ConsumabEntity entity = new M7ConsumabEntity();
        public Builder setConsumabResource(int consumabResource) {
            entity.setConsumabResource(consumabResource);
            return this;
        }
        public Builder setEmployTimer(double employTimer) {
            entity.setEmployTimer(employTimer);
            return this;
        }

        public M7ConsumabEntity.Builder setConsumabType(String consumab_type) {
            entity.setConsumabType(consumab_type);
            return this;
        }

        public M7ConsumabEntity.Builder setUsageRate(int usageRate) {
            entity.setUsageRate(usageRate);
            return this;
        }

        public M7ConsumabEntity.Builder setConsumabName(String consumabName) {
            entity.setConsumabName(consumabName);
            return this;
        }

        public M7ConsumabEntity.Builder setConsumabExplain(String consumabExplain) {
            entity.setConsumabExplain(consumabExplain);
            return this;
        }

        public M7ConsumabEntity.Builder setAllemployTimer(int allemployTimer) {
            entity.setAllemployTimer(allemployTimer);
            return this;
        }
        public M7ConsumabEntity.Builder setContext(String context) {
            entity.setContext(context);
            return this;
        }

        /**
         * Returns the held instance without copying, so repeated create() calls give the same
         * object.
         */
        public M7ConsumabEntity create() {
            return entity;
        }
    }

}
