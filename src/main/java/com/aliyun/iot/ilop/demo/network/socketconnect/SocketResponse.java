/*
 * Holds the fields of an incoming robot packet, filled by JSON parsing. The timeout and callback
 * are transient, so Gson never reads or writes them. A packet parsed from the wire therefore
 * carries neither.
 */
package com.aliyun.iot.ilop.demo.network.socketconnect;

/**
 * A packet from the robot, parsed from JSON: the info type names the reply or report, data holds
 * its content (a JSON object, read back with SocketPackageManager), dInfo who caused it. A
 * pending request's entry also keeps its timeout and callback.
 */
public class SocketResponse {
    private int infoType;
    private String sn;
    private String message;
    private Object data;
    private DInfo dInfo;
    /**
     * Set by the sender with setTimeout and setSocketCallBack when it tracks a request awaiting
     * its reply.
     */
    private transient int timeout;
    private transient SocketCallBack socketCallBack;

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public String getSn() {
        return sn;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public DInfo getdInfo() {
        return dInfo;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setSocketCallBack(SocketCallBack socketCallBack) {
        this.socketCallBack = socketCallBack;
    }

    @Override
    public String toString() {
        // Omits dInfo, the timeout and the callback.
        return "SocketResponse{infoType=" + infoType + ", sn=" + sn + ", message=" + message + ", data=" + data + "}";
    }

    /**
     * The user whose command caused the report.
     */
    public static class DInfo {
        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
