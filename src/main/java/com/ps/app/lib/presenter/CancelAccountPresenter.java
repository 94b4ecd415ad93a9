/*
 * Cancels the account through the model's tuYaCancelAccount. It shows the transparent loading view
 * first, then on either outcome reports success or failure to the view before hiding the loader.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.ps.app.lib.model.CancelAccountModel;
import com.ps.app.lib.view.CancelAccountView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.sdk.api.IResultCallback;

public class CancelAccountPresenter extends BasePresenter<CancelAccountModel, CancelAccountView> {
    public CancelAccountPresenter(Context context) {
        super(context);
    }

    @Override
    public CancelAccountModel initModel() {
        return new CancelAccountModel(mContext);
    }

    public void tuYaCancelAccount(){
        // The view must be attached here, since this call has no null check; the callbacks check
        // again because the view may detach before the result arrives.
        mView.showTransLoadingView();
        mModel.tuYaCancelAccount(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView == null) {
                    return;
                }
                mView.tuYaCancelAccountFailed(code,error);
                mView.hideTransLoadingView();
            }

            @Override
            public void onSuccess() {
                if (mView == null) {
                    return;
                }
                mView.tuYaCancelAccountSuccess();
                mView.hideTransLoadingView();
            }
        });
    }
}
