/*
 * Holds the fields of an outgoing robot command. Code elsewhere serializes it to JSON. It carries
 * only data and does no work itself.
 */
package com.aliyun.iot.ilop.demo.network.socketconnect;

/**
 * A command to the robot, sent as JSON: the info type names the command and data holds its
 * arguments (always sn and userId).
 */
public class SocketRequest {
    private int connectionType;
    private int infoType;
    /**
     * Left as Object so any argument object can be serialized as the nested data.
     */
    private Object data;

    public int getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
