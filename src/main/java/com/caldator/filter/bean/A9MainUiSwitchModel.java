/*
 * Wraps one on/off flag in a mutable object, so a switch state can be passed around and changed
 * through its setter.
 */
package com.caldator.filter.bean;

public class A9MainUiSwitchModel {

    private boolean switchStatus;

    public A9MainUiSwitchModel(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }
}
