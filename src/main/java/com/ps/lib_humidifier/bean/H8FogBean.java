/*
 * Pairs a drawable resource id, shown as the icon in H8FogAdapter, with a command string; both are
 * public mutable fields.
 */
package com.ps.lib_humidifier.bean;

public class H8FogBean {
    public int mIconId;
    public String mCommand;

    public H8FogBean(int iconId, String command) {
        mIconId = iconId;
        mCommand = command;
    }
}
