/*
 * Ties a V100ControlModel to a V100ControlView through the shared base presenter, setting the raw
 * port to "127" when it is built and creating the model from the stored context.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.model.V100ControlModel;
import com.ps.lib_lds_sweeper.v100.view.V100ControlView;

public class V100ControlPresenter extends BaseLdsPresenter<V100ControlModel, V100ControlView>{

    public V100ControlPresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public V100ControlModel initModel() {
        return new V100ControlModel(mContext);
    }

}
