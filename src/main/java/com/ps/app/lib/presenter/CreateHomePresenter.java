/*
 * Creates a home with the given name through the model, showing the initial loading view while the
 * request runs. On the result it passes the new HomeBean or the error to the view before hiding
 * the loader.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.model.CreateHomeModel;
import com.ps.app.lib.view.CreateHomeView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.ArrayList;

public class CreateHomePresenter extends BasePresenter<CreateHomeModel, CreateHomeView> {
    public CreateHomePresenter(Context context) {
        super(context);
    }

    @Override
    public CreateHomeModel initModel() {
        return new CreateHomeModel(mContext);
    }

    public void createHome(String name) {
        mView.showInitLoadView();
        // Only the name comes from the caller; both numeric arguments are 0.0, the string is empty
        // and the list is a new empty ArrayList.
        mModel.createHome(name, 0.0, 0.0, "", new ArrayList<String>(), new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (mView == null) {
                    return;
                }
                LogUtils.d(bean.toString());
                mView.createSuccess(bean);
                mView.hideInitLoadView();
            }

            @Override
            public void onError(String errorCode, String error) {
                // The error is logged before the view check, so it is recorded even after the view
                // has detached.
                LogUtils.d("errorCode = " + errorCode + ",error = " + error);
                if (mView == null) {
                    return;
                }
                mView.createFailed(errorCode,error);
                mView.hideInitLoadView();
            }
        });
    }
}
