/*
 * Connects V100PartitionManagerModel to its view through BaseLdsPresenter. Its own code only sets
 * the raw port to "127" and builds the model from the context.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.model.V100PartitionManagerModel;
import com.ps.lib_lds_sweeper.v100.view.V100PartitionManagerView;

public class V100PartitionManagerPresenter extends BaseLdsPresenter<V100PartitionManagerModel, V100PartitionManagerView> {


    public V100PartitionManagerPresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public V100PartitionManagerModel initModel() {
        return new V100PartitionManagerModel(mContext);
    }
}
