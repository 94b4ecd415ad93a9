/*
 * Takes map data through the MapDataListener callbacks and passes each map to the timer area-clean
 * view, together with a flag saying whether it is the first. The latest map is kept in mData20002.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;

import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.interfaces.MapDataListener;
import com.ps.lib_lds_sweeper.v100.model.V100TimerAreaCleanModel;
import com.ps.lib_lds_sweeper.v100.view.V100TimerAreaCleanView;

public class V100TimerAreaCleanPresenter extends BaseLdsPresenter<V100TimerAreaCleanModel, V100TimerAreaCleanView> implements MapDataListener {

    private LdsMapTransferData mData20002;
    private String flieBucket;
    private boolean isfirst;


    public V100TimerAreaCleanPresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public V100TimerAreaCleanModel initModel() {
        return new V100TimerAreaCleanModel(mContext);
    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData data) {
        if (mView != null) {
            // isFirst is true while nothing is cached, and a null map empties the cache, so the
            // next map counts as first again. Maps that arrive with no view are dropped without
            // being cached.
            boolean isFirst = mData20002 == null;
            mData20002 = data;

            if (mData20002 != null) {
                mView.onSweeperMapData20002(mData20002,isFirst);
            }
        }
    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 tyTransferDataR21011) {

    }

}
