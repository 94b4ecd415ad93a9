/*
 * Loads pages of the user's own cookbooks and deletes one by id, passing the results to the
 * my-cookbook view. The list request never shows the loader but hides it when it finishes. The
 * delete shows the loader up front and hides it in every callback.
 */
package com.caldator.fryer.presenter;

import android.content.Context;

import com.caldator.fryer.bean.MyBookBean;
import com.caldator.fryer.model.T31MyCookbookModel;
import com.caldator.fryer.view.T31MyCookbookView;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.api.Result;
import com.ps.app.main.lib.presenter.BasePresenter;

public class T31MyCookbookPresenter extends BasePresenter<T31MyCookbookModel, T31MyCookbookView> {
    public T31MyCookbookPresenter(Context context) {
        super(context);
    }

    @Override
    public T31MyCookbookModel initModel() {
        return new T31MyCookbookModel(mContext);
    }


    /**
     * page and pageSize go to the model unchanged. Because onFinish hides the loader no matter who
     * showed it, a list request that ends first also clears a loader shown by deleteMyBookList.
     */
    public void getMyBookList(int page,int pageSize) {
        mModel.getMyBookList(page,pageSize, new ApiObserver<>(mContext, new ApiResultListener<MyBookBean>() {
            @Override
            public void onSuccess(int code, String message, MyBookBean result) {
                if (mView !=null) {
                    mView.getBookSuccess(result);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (mView !=null) {
                    mView.getBookFailed(message);
                }
            }

            @Override
            public void onFinish() {
                if (mView !=null) {
                    mView.hideTransLoadingView();
                }
            }
        }));
    }

    /**
     * Must be called with a view attached, since the loader is shown without a null check; the
     * callbacks check mView because the view may detach before the reply.
     */
    public void deleteMyBookList(long id){
        mView.showTransLoadingView();
        mModel.deleteMyBookList(id, new ApiObserver<>(mContext, new ApiResultListener<Result>() {
            @Override
            public void onSuccess(int code, String message, Result result) {
                if (mView !=null) {
                    mView.hideTransLoadingView();
                    mView.deleteSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (mView !=null) {
                    mView.hideTransLoadingView();
                    mView.deleteFailed(message);
                }
            }

            @Override
            public void onFinish() {
                if (mView !=null) {
                    mView.hideTransLoadingView();
                }
            }
        }));
    }

}
