/*
 * Extends Region with a layout type value that stays 1 until setLayoutType changes it.
 */
package com.ps.app.lib.bean;

public class CountryBean extends Region {
    private int layoutType = 1;

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }
}
