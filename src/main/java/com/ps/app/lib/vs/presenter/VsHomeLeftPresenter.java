/*
 * Presenter joining VsHomeLeftModel to VsHomeLeftView through BasePresenter; its only own logic is
 * building the model from the stored context.
 */
package com.ps.app.lib.vs.presenter;

import android.content.Context;

import com.ps.app.lib.vs.model.VsHomeLeftModel;
import com.ps.app.lib.vs.view.VsHomeLeftView;
import com.ps.app.main.lib.presenter.BasePresenter;

public class VsHomeLeftPresenter extends BasePresenter<VsHomeLeftModel, VsHomeLeftView> {

    public VsHomeLeftPresenter(Context mContext) {
        super(mContext);
    }


    @Override
    public VsHomeLeftModel initModel() {
        return new VsHomeLeftModel(mContext);
    }
}
