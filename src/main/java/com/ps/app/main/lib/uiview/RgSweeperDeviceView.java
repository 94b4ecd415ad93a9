package com.ps.app.main.lib.uiview;

import com.ps.app.main.lib.bean.SweeperData;

/**
 * 扫地机的地板图ui交互
 */
public interface RgSweeperDeviceView extends TuyaDeviceView {
    /**
     * 实时返回的图数据
     */
    void realTimeSweeperMapData(String devId, byte[] data);

    /**
     * 注册传输失败
     */
    void registerTransferFail(String code, String error);

    /**
     * 获取实时返回地图数据失败
     */
    void realTimeSweeperMapDataObtainFail(String code, String error);

    /**
     * 获取当前地图数据成功
     */
    void obtainCurrentSweeperMapDataSuccess(SweeperData localMapBean, byte[] data);

    /**
     * 获取当前地图数据失败
     */
    void obtainCurrentSweeperMapDataFail(String code, String error);

    /**
     * 地图重置
     */
    default void resetSweeperMap(){

    }
}
