/*
 * Ties an ImuResetModel to an ImuResetView through the shared base presenter, setting the raw port
 * to "127" when it is built and creating the model from the stored context.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.model.ImuResetModel;
import com.ps.lib_lds_sweeper.v100.view.ImuResetView;

public class ImuResetPresenter extends BaseLdsPresenter<ImuResetModel, ImuResetView>{
    public ImuResetPresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public ImuResetModel initModel() {
        return new ImuResetModel(mContext);
    }
}
