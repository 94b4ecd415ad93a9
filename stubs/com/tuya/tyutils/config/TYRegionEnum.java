// Stand-in for the Tuya cloud SDK (not served): the service regions of a base-version app; this app serves all of them.
package com.tuya.tyutils.config;

public enum TYRegionEnum {
    FULL("full");

    private final String value;

    TYRegionEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
