/*
 * Ties a V100AutoAreaManagerModel to a V100AutoAreaManagerView through the shared base presenter,
 * setting the raw port to "127" when it is built and creating the model from the stored context,
 * with no logic of its own.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.model.V100AutoAreaManagerModel;
import com.ps.lib_lds_sweeper.v100.view.V100AutoAreaManagerView;

public class V100AutoAreaManagerPresenter extends BaseLdsPresenter<V100AutoAreaManagerModel, V100AutoAreaManagerView>{
    public V100AutoAreaManagerPresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public V100AutoAreaManagerModel initModel() {
        return new V100AutoAreaManagerModel(mContext);
    }


}
