/*
 * Connects V100TimerClearModel to its view through BaseLdsPresenter. Its own code only sets the
 * raw port to "127" and builds the model from the context.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.model.V100TimerClearModel;
import com.ps.lib_lds_sweeper.v100.view.V100TimerClearView;

public class V100TimerClearPresenter  extends BaseLdsPresenter<V100TimerClearModel, V100TimerClearView>{


    public V100TimerClearPresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public V100TimerClearModel initModel() {
        return new V100TimerClearModel(mContext);
    }
}
