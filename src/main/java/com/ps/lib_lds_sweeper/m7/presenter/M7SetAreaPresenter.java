/*
 * Presenter for the area setting screen that only binds M7SetAreaView to an M7SetAreaModel built
 * from its context, with no methods of its own.
 */
package com.ps.lib_lds_sweeper.m7.presenter;

import android.content.Context;

import com.ps.app.main.lib.presenter.BasePresenter;
import com.ps.lib_lds_sweeper.m7.model.M7SetAreaModel;
import com.ps.lib_lds_sweeper.m7.view.M7SetAreaView;

public class M7SetAreaPresenter extends BasePresenter<M7SetAreaModel, M7SetAreaView> {
    public M7SetAreaPresenter(Context context) {
        super(context);
    }

    @Override
    public M7SetAreaModel initModel() {
        return new M7SetAreaModel(mContext);
    }
}
