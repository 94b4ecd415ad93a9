// Stand-in for the Tuya cloud SDK (not served): message categories.
package com.tuya.smart.sdk.bean.message;

public enum MessageType {
    MSG_NOTIFY(1), MSG_FAMILY(3), MSG_REPORT(4);

    private final int type;

    MessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
