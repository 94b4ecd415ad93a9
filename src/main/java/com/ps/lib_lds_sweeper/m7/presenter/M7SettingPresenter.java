/*
 * Presenter for the settings screen that pairs M7SettingView with an M7SettingModel built from its
 * context, taking all other behaviour from TuyaDevicePresenter.
 */
package com.ps.lib_lds_sweeper.m7.presenter;

import android.content.Context;

import com.ps.app.main.lib.presenter.TuyaDevicePresenter;
import com.ps.lib_lds_sweeper.m7.model.M7SettingModel;
import com.ps.lib_lds_sweeper.m7.view.M7SettingView;

public class M7SettingPresenter extends TuyaDevicePresenter<M7SettingModel, M7SettingView> {

    public M7SettingPresenter(Context context) {
        super(context);
    }

    @Override
    public M7SettingModel initModel() {
        return new M7SettingModel(mContext);
    }

}
