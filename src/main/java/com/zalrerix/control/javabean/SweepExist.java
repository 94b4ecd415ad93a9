/*
 * Plain holder for a flag and an integer type for a connected user, with only accessors and no
 * logic.
 */
package com.zalrerix.control.javabean;

/**
 * 是否存在连接用户
 */
public class SweepExist {
    private boolean isExistConnect;
    private int type;

    public boolean isExistConnect() {
        return isExistConnect;
    }

    public void setExistConnect(boolean existConnect) {
        isExistConnect = existConnect;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
