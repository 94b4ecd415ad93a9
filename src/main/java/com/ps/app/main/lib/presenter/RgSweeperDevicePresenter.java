/*
 * Presenter for a sweeper device screen that adds two pass-throughs to the model: fetching the
 * current sweeper data and removing the transfer-data listener.
 */
package com.ps.app.main.lib.presenter;

import android.content.Context;

import com.ps.app.main.lib.model.RgSweeperDeviceModel;
import com.ps.app.main.lib.uiview.RgSweeperDeviceView;

public class RgSweeperDevicePresenter extends TuyaDevicePresenter<RgSweeperDeviceModel, RgSweeperDeviceView> {


    public RgSweeperDevicePresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public RgSweeperDeviceModel initModel() {
        // The model is given the view as well as the context, so it can update the view directly.
        return new RgSweeperDeviceModel(mContext, mView);
    }

    public void obtainCurrentSweeperData(String devId) {
        mModel.obtainCurrentSweeperData(devId, "");
    }

    public void unRegisterTransferDataListener() {
        mModel.unRegisterTransferDataListener();
    }

}
