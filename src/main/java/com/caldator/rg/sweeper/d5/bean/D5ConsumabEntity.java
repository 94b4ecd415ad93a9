/*
 * Describes one consumable part: its type, name, explanation, image resource, usage rate, and time
 * used against total time. An instance can come from the five-argument constructor, from the empty
 * constructor plus setters, or from the nested Builder, which fills one instance through chained
 * setters and returns it from create.
 */
package com.caldator.rg.sweeper.d5.bean;

import java.io.Serializable;

public class D5ConsumabEntity implements Serializable {
    //耗材类型
    private String consumabType;
    //使用率
    private int usageRate;
    //耗材名称
    private String consumabName;
    //耗材说明
    private String consumabExplain;
    /**
     * Not set by the five-argument constructor; it is filled only through setContext or
     * Builder.setContext.
     */
    private String context;
    //耗材图片
    private int consumabResource;
    //耗材 已经使用的 时长
    private double employTimer;
    //耗材全部时长
    private int allemployTimer;

    public D5ConsumabEntity() {
    }

    /**
     * Leaves context, employTimer and allemployTimer at their defaults: null, 0.0 and 0.
     */
    public D5ConsumabEntity(String consumabType, int usageRate, String consumabName, String consumabExplain, int consumabResource) {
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
     * Wraps one entity created up front; each setter writes straight into it and returns this, so
     * calls can be chained.
     */
    public static class Builder {
        private D5ConsumabEntity entity;

        public Builder() {
            entity = new D5ConsumabEntity();
        }

        public Builder setConsumabResource(int consumabResource) {
            entity.setConsumabResource(consumabResource);
            return this;
        }

        public Builder setEmployTimer(double employTimer) {
            entity.setEmployTimer(employTimer);
            return this;
        }

        public Builder setConsumabType(String consumabType) {
            entity.setConsumabType(consumabType);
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
         * Returns the same instance the builder has been filling, not a copy. A second create call
         * yields that same object, and any setter called on the builder afterwards changes the
         * entity already returned.
         */
        public D5ConsumabEntity create() {
            return entity;
        }
    }
}
