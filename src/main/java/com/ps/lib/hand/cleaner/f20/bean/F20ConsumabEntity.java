/*
 * Serializable record describing one consumable for display: type, usage rate, name, explanation,
 * an image resource id, total and used time, and a text. It is filled either through the
 * five-argument constructor, which leaves the times and text at their defaults, or through
 * Builder, which sets fields on one fresh entity through the ordinary setters. No method checks
 * that the used time stays within the total or that the usage rate stays in any range.
 */
package com.ps.lib.hand.cleaner.f20.bean;

import java.io.Serializable;

public class F20ConsumabEntity  implements Serializable {
    private String consumabType;//耗材类型

    /**
     * Stored as an int; the class neither computes it from the times nor limits its range.
     */
    private int usageRate;//使用进度/使用率

    private String consumabName;//耗材名称

    private String consumabExplain;//使用说明
    /**
     * Holds an image resource id as an int, 0 when unset.
     */
    private int consumabResource;//耗材资源图片

    /**
     * Total time is an int while the used time below is a double; nothing keeps the used time at
     * or below this total.
     */
    private int allemployTimer;//总共可用时间

    private double employTimer;//已使用时间

    private String context;//文案

    public F20ConsumabEntity() {
    }

    /**
     * Leaves allemployTimer at 0, employTimer at 0.0 and context null.
     */
    public F20ConsumabEntity(String consumabType, int usageRate, String consumabName, String consumabExplain, int consumabResource) {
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
     * Each setter writes straight to the one entity made in the constructor and returns the
     * builder for chaining.
     */
    public static class Builder {
        private F20ConsumabEntity entity;
        public Builder() {
            entity=new F20ConsumabEntity();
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
         * Returns the same instance each time without validation; setters called after create
         * still change the entity already handed out.
         */
        public F20ConsumabEntity create() {
            return entity;
        }
    }
}
