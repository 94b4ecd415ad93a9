package com.zalrerix.control.device;

import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;

/**
 * 扫地机地图数据回调
 */
public interface ILdDeviceLisenter  {

    /**
     * 返回解析后的数据
     *
     */
    void result(SocketResponse socketResponse);

    /**
     * 拉取缓存地图失败
     */
    void onGetCacheMapFailure();
}
