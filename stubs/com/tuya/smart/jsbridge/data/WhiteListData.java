// Stand-in for the Tuya cloud SDK (not served): the hosts the hybrid web container may open.
package com.tuya.smart.jsbridge.data;

import java.util.List;

public class WhiteListData {
    private List<String> hosts;

    public List<String> getHosts() {
        return hosts;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }
}
