/*
 * Presenter that links the browsing-records model to its view through BasePresenter, creating the
 * model from the context given to its constructor.
 */
package com.ps.app.lib.vs.presenter;

import android.content.Context;

import com.ps.app.lib.vs.model.BrowsingRecordsModel;
import com.ps.app.lib.vs.view.BrowsingRecordsView;
import com.ps.app.main.lib.presenter.BasePresenter;

public class BrowsingRecordsPresenter extends BasePresenter<BrowsingRecordsModel, BrowsingRecordsView> {

    public BrowsingRecordsPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public BrowsingRecordsModel initModel() {
        return new BrowsingRecordsModel(mContext);
    }

}
