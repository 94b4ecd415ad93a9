/*
 * Do-not-disturb settings presenter that only builds its A900SettingDndModel from the context and
 * adds no behaviour of its own.
 */
package com.ps.lib_lds_sweeper.a900.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.a900.model.A900SettingDndModel;
import com.ps.lib_lds_sweeper.a900.view.A900SettingDndView;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;

public class A900SettingDndPresenter extends BaseLdsPresenter<A900SettingDndModel, A900SettingDndView> {

    public A900SettingDndPresenter(Context context) {
        super(context);
    }

    @Override
    public A900SettingDndModel initModel() {
        return new A900SettingDndModel(mContext);
    }
}
