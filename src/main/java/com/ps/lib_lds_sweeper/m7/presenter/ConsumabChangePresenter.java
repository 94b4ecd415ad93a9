/*
 * Presenter for the consumable change screen that only binds ConsumabChangeView to an
 * M7ConsumabDetailsModel built from its context, with no methods of its own.
 */
package com.ps.lib_lds_sweeper.m7.presenter;

import android.content.Context;

import com.ps.app.main.lib.presenter.BasePresenter;
import com.ps.lib_lds_sweeper.m7.model.M7ConsumabDetailsModel;
import com.ps.lib_lds_sweeper.m7.view.ConsumabChangeView;

public class ConsumabChangePresenter extends BasePresenter<M7ConsumabDetailsModel, ConsumabChangeView> {
    public ConsumabChangePresenter(Context context) {
        super(context);
    }

    @Override
    public M7ConsumabDetailsModel initModel() {
        return new M7ConsumabDetailsModel(mContext);
    }
}
