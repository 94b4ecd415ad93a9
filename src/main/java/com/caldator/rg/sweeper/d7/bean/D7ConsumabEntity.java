/*
 * Serializable record of one consumable item: its type, a usage amount, a name, an explanation, an
 * int resource value, two usage-time values and a free text field. It can be filled through the
 * five-argument constructor, through setters, or through the nested Builder, which wraps a single
 * instance and writes into it step by step. No field is validated or derived from another.
 */
package com.caldator.rg.sweeper.d7.bean;

import java.io.Serializable;

/**
 * 耗材实体
 */

public class D7ConsumabEntity implements Serializable {
    private String consumabType;//类型
    private int usageRate;//使用量
    private String consumabName ;//名称
    private String consumabExplain ; //说明
    private int consumabResource ;//资源
    /**
     * Stored as a double, unlike allemployTimer, which is an int; the two are not linked, and
     * either can be set without the other.
     */
    private double employTimer ;
    private int allemployTimer ;
    private String context ;

    public  D7ConsumabEntity(){}

    /**
     * Sets only five fields; employTimer, allemployTimer and context keep their defaults of 0.0, 0
     * and null, so callers that need them must set them afterwards.
     */
    public  D7ConsumabEntity(String consumabType , int usageRate ,String consumabName , String consumabExplain ,int consumabResource ){
        this.consumabType = consumabType ;
        this.usageRate = usageRate ;
        this.consumabName = consumabName  ;
        this.consumabExplain =consumabExplain  ;
        this.consumabResource = consumabResource ;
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
     * Creates its entity up front in the constructor; every setter writes straight into that
     * object and returns the same builder for chaining. create hands back that very instance, not
     * a copy, so setter calls made on the builder after create still change the returned object,
     * and calling create twice yields the same object.
     */
    public static class Builder {
        private D7ConsumabEntity entity ;
        public Builder(){
            entity = new D7ConsumabEntity();
        }

        public Builder setConsumabResource(int consumabResource){
            entity.setConsumabResource(consumabResource);
            return this;
        }
        public Builder setEmployTimer(double employTimer){
            entity.setEmployTimer(employTimer);
            return this;
        }

        public Builder setConsumabType(String consumabType){
            entity.setConsumabType(consumabType);
            return this;
        }


        public Builder setUsageRate(int usageRate){
            entity.setUsageRate(usageRate);
            return this;
        }
        public Builder setConsumabName(String consumabName){
            entity.setConsumabName(consumabName);
            return this;
        }

        public Builder setConsumabExplain(String consumabExplain){
            entity.setConsumabExplain(consumabExplain);
            return this;
        }

        public Builder setAllemployTimer(int allemployTimer){
            entity.setAllemployTimer(allemployTimer);
            return this;
        }

        public  Builder setContext(String context){
            entity.setContext(context);
            return this;
        }

        /**
         * For example, new Builder().setUsageRate(80).create() gives an entity with usageRate 80
         * and every unset field at its default.
         */
        public D7ConsumabEntity create(){
            return entity;
        }
    }
}
