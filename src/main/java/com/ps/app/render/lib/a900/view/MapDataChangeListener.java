package com.ps.app.render.lib.a900.view;

import com.ps.app.render.lib.a900.bean.ViewArae;
import com.ps.app.render.lib.bean.AutoAreaBean;
import com.ps.app.render.lib.bean.LdsMapTransferData;

/**
 * Callbacks from the map view to its host; the two default methods may be left unimplemented.
 */
public interface MapDataChangeListener {
    /**
     * 获取地图操作时传输给设备的数据
     */
    LdsMapTransferData setData20002();

    /**
     * 设备充电状态通知
     * @param isCharging
     */
    void onChargingTip(boolean isCharging);

    /**
     * 选中的区域发生改变
     */
    void onChangeArea(ViewArae viewArae);

    /**
     * 点选择达到个数上限
     */
    void onPointLimit();

    /**
     * 点选择达到个数下限
     */
    void onPointLowerLimit();

    /**
     * 区域操作状态通知
     * @param hideOtherButton true 隐藏其他按钮，设置为只有中断按钮可点，
     *                        false 其他按钮可点
     */
    void onAreaStatu(boolean hideOtherButton);

    /**
     * 自动区域选中
     * @param autoAreaBean 选中的自动区域
     */
    default void onAutoAreaSelected(AutoAreaBean autoAreaBean){};

    /**
     * 视图初始化完成时调用
     */
    default void onViewInitFinish(){};
}
