/*
 * Connects V100TestModel to its view through BaseLdsPresenter. Its own code only sets the raw port
 * to "127" and builds the model.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.model.V100TestModel;
import com.ps.lib_lds_sweeper.v100.view.V100TestView;

public class V100TestPresenter extends BaseLdsPresenter<V100TestModel, V100TestView> {


    public V100TestPresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public V100TestModel initModel() {
        return new V100TestModel(mContext);
    }
}
