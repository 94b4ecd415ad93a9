/*
 * Renames a home through the model: createHome calls renameHome with the home id and the new name.
 * It wraps the request in the transparent loading view and reports success, or the error code and
 * message, to the view.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.model.EquipmentRenameModel;
import com.ps.app.lib.view.EquipmentRenameView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.sdk.api.IResultCallback;

public class EquipmentRenamePresenter extends BasePresenter<EquipmentRenameModel, EquipmentRenameView> {
    public EquipmentRenamePresenter(Context context) {
        super(context);
    }

    @Override
    public EquipmentRenameModel initModel() {
        return new EquipmentRenameModel(mContext);
    }

    public void createHome(String homeId,String name) {
        // This call assumes an attached view. The callbacks recheck mView because it can be
        // cleared before the rename finishes, and in that case the loader is left untouched.
        mView.showTransLoadingView();
        mModel.renameHome(homeId,name, new IResultCallback() {
            @Override
            public void onSuccess() {
                if (mView == null) {
                    return;
                }
                mView.renameSuccess();
                mView.hideTransLoadingView();
            }

            @Override
            public void onError(String errorCode, String error) {
                LogUtils.d("errorCode = " + errorCode + ",error = " + error);
                if (mView == null) {
                    return;
                }
                mView.renameFailed(errorCode,error);
                mView.hideTransLoadingView();
            }
        });
    }
}
