/*
 * Mutable holder with no logic: every field starts at its default (null name, colour 0, proportion
 * 0) until a setter runs, and nothing checks that a set of slices adds up to 100.
 */
package com.ps.lib.hand.cleaner.f20.bean;

/**
 * One slice of the cleaning-mode ring: its name, colour and share in percent.
 */
public class ClickProgressViewBean {
    private String name;
    private int color;
    private float proportion;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }
}
