/*
 * Carries one consumable's data: two label strings, an int total use time, a double use time, an
 * int lifetime, an explanation, an int image resource and a context string. An instance comes
 * either from the five-argument constructor or from the nested Builder. The Builder fills a fresh
 * instance through the setters and hands it back from create(). Neither path checks values, and
 * any field left unset keeps its default.
 */
package com.caldator.rg.sweeper.sweeper830.bean;

import java.io.Serializable;

public class D5ConsumabEntity implements Serializable {
    /**
     * 耗材名称
     */
    private String consumabType;
    /**
     * 总共使用时长
     */
    private int allemployTimer;
    /**
     * 时长
     */
    private double employTimer;

    /**
     * 寿命
     */
    private int usageRate;
    /**
     * 耗材类型
     */
    private String consumabName;
    /**
     * 耗材介绍
     */
    private String consumabExplain;
    /**
     * 耗材图片
     */
    private int consumabResource;
    /**
     * A plain String, not an Android Context; only the setter or the Builder fills it, so the
     * five-argument constructor leaves it null.
     */
    private String context;

    /**
     * Leaves every number at 0 and every string null; the Builder starts from this state.
     */
    public D5ConsumabEntity() {
    }

    /**
     * 构造函数
     *
     * @param consumabType    耗材名称
     * @param usageRate       使用寿命
     * @param consumabName    耗材类型
     * @param consumabExplain 耗材介绍
     * @param consumabResource 耗材图片
     */
    public D5ConsumabEntity(
            String consumabType,
            int usageRate,
            String consumabName,
            String consumabExplain,
            int consumabResource) {
        // Sets only five fields; allemployTimer, employTimer and context keep 0, 0.0 and null.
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

    /**
     * Returns a double, unlike the int from getAllemployTimer, so only this use time can hold a
     * fractional value.
     */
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
     * 建造者模式
     */
    public static class Builder {
        /**
         * One entity is made when the Builder is constructed, and each setter below changes it in
         * place and returns the Builder for chaining.
         */
        private D5ConsumabEntity entity = new D5ConsumabEntity();

        public Builder() {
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
         * Returns that same object, not a copy. Setters called after create() still change it, and
         * calling create() twice yields the identical instance, so use a new Builder for each
         * entity.
         */
        public D5ConsumabEntity create() {
            return entity;
        }
    }
}
