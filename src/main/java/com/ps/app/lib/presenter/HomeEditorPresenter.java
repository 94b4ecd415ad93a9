/*
 * Saves a new name for a home. goEditor shows the loading view and passes the home id and name to
 * HomeEditorModel. It then reports editorSuccess, or editorFailed with the error code and message,
 * and hides the loading view. The callbacks skip the view once it is detached, but the first call
 * needs an attached view.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.ps.app.lib.model.HomeEditorModel;
import com.ps.app.lib.view.HomeEditorView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.sdk.api.IResultCallback;

public class HomeEditorPresenter extends BasePresenter<HomeEditorModel, HomeEditorView> {
    public HomeEditorPresenter(Context context) {
        super(context);
    }

    @Override
    public HomeEditorModel initModel() {
        return new HomeEditorModel(mContext);
    }

    public void goEditor(long homeId, String name) {
        mView.showTransLoadingView();
        mModel.goEditor(homeId, name, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                if (mView == null) {
                    return;
                }
                mView.editorFailed(s, s1);
                mView.hideTransLoadingView();
            }

            @Override
            public void onSuccess() {
                if (mView == null) {
                    return;
                }
                mView.editorSuccess();
                mView.hideTransLoadingView();
            }
        });
    }
}
