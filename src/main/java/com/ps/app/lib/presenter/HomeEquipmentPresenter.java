/*
 * Pairs HomeSettingModel with HomeSettingView through BasePresenter; initModel builds the model
 * from the context held by the base presenter.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.ps.app.lib.model.HomeSettingModel;
import com.ps.app.lib.view.HomeSettingView;
import com.ps.app.main.lib.presenter.BasePresenter;

public class HomeEquipmentPresenter extends BasePresenter<HomeSettingModel, HomeSettingView> {
    public HomeEquipmentPresenter(Context context) {
        super(context);
    }

    @Override
    public HomeSettingModel initModel() {
        return new HomeSettingModel(mContext);
    }

    public void getJoinHomeList(long homeId) {
    }

}
