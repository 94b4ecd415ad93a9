/*
 * Presenter that ties M7TimerSettingModel to M7TimerSettingView through TuyaDevicePresenter,
 * passing the context up to the base class and building the model from that same context.
 */
package com.ps.lib_lds_sweeper.m7.presenter;

import android.content.Context;

import com.ps.app.main.lib.presenter.TuyaDevicePresenter;
import com.ps.lib_lds_sweeper.m7.model.M7TimerSettingModel;
import com.ps.lib_lds_sweeper.m7.view.M7TimerSettingView;

/**
 * Description:  M7定时清扫
 */
public class M7TimerSettingPresenter extends TuyaDevicePresenter<M7TimerSettingModel , M7TimerSettingView> {
    public M7TimerSettingPresenter(Context context) {
        super(context);
    }

    @Override
    public M7TimerSettingModel initModel() {
        return new M7TimerSettingModel( mContext);
    }
}
