/*
 * A presenter that ties AfterSaleServiceView to an AfterSaleServiceModel built from the
 * presenter's context.
 */
package com.app.robot.presenter;

import android.content.Context;

import com.app.robot.model.AfterSaleServiceModel;
import com.app.robot.view.AfterSaleServiceView;
import com.ps.app.main.lib.presenter.BasePresenter;

public class AfterSaleServicePresenter extends BasePresenter<AfterSaleServiceModel, AfterSaleServiceView> {

    public AfterSaleServicePresenter(Context context) {
        super(context);
    }

    /**
     * The base presenter calls this to get its model, and each call creates a new instance.
     */
    @Override
    public AfterSaleServiceModel initModel() {
        return new AfterSaleServiceModel(mContext);
    }
}
