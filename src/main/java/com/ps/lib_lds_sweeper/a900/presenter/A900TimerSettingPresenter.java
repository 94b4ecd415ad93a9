/*
 * Timer settings presenter that only creates its A900TimerSettingModel from the context and adds
 * no behaviour of its own.
 */
package com.ps.lib_lds_sweeper.a900.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.a900.model.A900TimerSettingModel;
import com.ps.lib_lds_sweeper.a900.view.A900TimerSettingView;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;

public class A900TimerSettingPresenter extends BaseLdsPresenter<A900TimerSettingModel, A900TimerSettingView> {

    public A900TimerSettingPresenter(Context context) {
        super(context);
    }

    @Override
    public A900TimerSettingModel initModel() {
        return new A900TimerSettingModel(mContext);
    }

}
