// Stand-in for the Tuya cloud SDK (not served): one file a sweeper sent over P2P, as hex text.
package com.tuya.smart.sweepe.p2p.bean;

public class SweeperP2PBean {
    /** 0 for the map, 1 for the cleaning path. */
    private int type;
    private String data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
