/*
 * Mutable holder for two display strings, pm and particulates, stored as given without parsing, so
 * any number formatting has to happen before construction.
 */
package com.caldator.filter.bean;

public class A9MainUiPmModel {

    private String pm;
    private String particulates;

    public A9MainUiPmModel(String pm, String particulates) {
        this.pm = pm;
        this.particulates = particulates;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getParticulates() {
        return particulates;
    }

    public void setParticulates(String particulates) {
        this.particulates = particulates;
    }
}
