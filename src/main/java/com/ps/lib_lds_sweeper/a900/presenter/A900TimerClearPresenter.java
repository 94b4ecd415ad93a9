/*
 * Timed-clean presenter that only creates its A900TimerClearModel from the context and adds no
 * behaviour of its own.
 */
package com.ps.lib_lds_sweeper.a900.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.a900.model.A900TimerClearModel;
import com.ps.lib_lds_sweeper.a900.view.A900TimerClearView;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;

public class A900TimerClearPresenter extends BaseLdsPresenter<A900TimerClearModel, A900TimerClearView> {

    public A900TimerClearPresenter(Context context) {
        super(context);
    }

    @Override
    public A900TimerClearModel initModel() {
        return new A900TimerClearModel(mContext);
    }


}
