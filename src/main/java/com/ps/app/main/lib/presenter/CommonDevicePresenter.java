/*
 * Presenter for devices that need only the inherited TuyaDevicePresenter behaviour; its one
 * addition is creating a TuyaDeviceModel from the context, which subclasses such as
 * EquipmentMessagePresenter inherit.
 */
package com.ps.app.main.lib.presenter;

import android.content.Context;

import com.ps.app.main.lib.model.TuyaDeviceModel;
import com.ps.app.main.lib.uiview.TuyaDeviceView;

/**
 * SDK通用类型的，例如添加设备后只有面板，没有其他界面，此时可使用CommonDevicePresenter，
 * 如果需要其他逻辑，使用自己的Presenter集成TuyaDevicePresenter即可
 */
public class CommonDevicePresenter extends TuyaDevicePresenter<TuyaDeviceModel, TuyaDeviceView> {

    public CommonDevicePresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public TuyaDeviceModel initModel() {
        return new TuyaDeviceModel(mContext);
    }
}
