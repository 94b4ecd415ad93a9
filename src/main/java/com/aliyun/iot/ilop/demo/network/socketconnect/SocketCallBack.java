/*
 * Single-method callback stored with each request in SocketQueue's response map.
 */
package com.aliyun.iot.ilop.demo.network.socketconnect;

public interface SocketCallBack {
    /**
     * 返回给ui线程的数据
     * */
    SocketResponse callBack();
}
