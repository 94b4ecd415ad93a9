/*
 * Presenter for the A900 control view. It only creates its A900ControlModel from the context and
 * adds no logic of its own.
 */
package com.ps.lib_lds_sweeper.a900.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.a900.model.A900ControlModel;
import com.ps.lib_lds_sweeper.a900.view.A900ControlView;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;

public class A900ControlPresenter extends BaseLdsPresenter<A900ControlModel, A900ControlView> {
    public A900ControlPresenter(Context context) {
        super(context);
    }

    @Override
    public A900ControlModel initModel() {
        return new A900ControlModel(mContext);
    }

}
