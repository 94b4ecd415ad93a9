/*
 * A serializable bean describing one consumable part: its type, name, explanation, a resource int,
 * a usage rate, elapsed-use values and a result message. It is filled either by the five-argument
 * constructor or by the nested Builder. The Builder calls the public setters on a single instance
 * it owns and hands that same instance back from create().
 */
package com.ps.lib_lds_sweeper.a900.bean;

import java.io.Serializable;

public class A900ConsumabEntity implements Serializable {
    private String consumabType;  //消耗品类型
    private int usageRate;         //消耗品使用率
    private String consumabName;  //消耗品名称
    private String consumabExplain; //消耗品说明
    private int consumabResource; //消耗品资源
    /**
     * Stored as a double, unlike the int allemployTimer, so a fractional elapsed time is kept.
     */
    private double  employTimer; // 已使用时长
    private int allemployTimer;
    private String context; // 保养结果提示语
    public A900ConsumabEntity(){}

    /**
     * Sets only five fields; employTimer and allemployTimer stay 0 and context stays null until
     * their setters are called.
     */
    public A900ConsumabEntity(String consumabType, int usageRate, String consumabName, String consumabExplain,int consumabResource) {
        this.consumabType = consumabType;
        this.usageRate = usageRate;
        this.consumabName = consumabName;
        this.consumabExplain = consumabExplain;
        this.consumabResource=consumabResource;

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
     * Chainable builder: every setter writes straight into the held entity and returns this
     * builder, so calls may come in any order and a later call for the same field overwrites the
     * earlier value.
     */
    public static class Builder {
        /**
         * Created once per Builder, so repeated create() calls on one builder all return this same
         * object.
         */
        private A900ConsumabEntity entity = new A900ConsumabEntity();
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
         * Returns the held entity itself, not a fresh one, so setter calls made on the builder
         * after create() still change the object already returned.
         */
        public A900ConsumabEntity create() {
            return entity;
        }
    }
}
