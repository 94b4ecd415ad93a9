/*
 * Fetches the user's favorite cookbooks, optionally narrowed by a keyword, and removes a single
 * favorite, forwarding each outcome to the collection view. Only the delete shows a loader; the
 * list fetch runs without one, and its onFinish does nothing.
 */
package com.caldator.fryer.presenter;

import android.content.Context;

import com.caldator.fryer.bean.BookBean;
import com.caldator.fryer.model.T31MyCollectionModel;
import com.caldator.fryer.view.T31MyCollectionView;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.api.Result;
import com.ps.app.main.lib.presenter.BasePresenter;

public class T31MyCollectionPresenter extends BasePresenter<T31MyCollectionModel, T31MyCollectionView> {
    public T31MyCollectionPresenter(Context context) {
        super(context);
    }

    @Override
    public T31MyCollectionModel initModel() {
        return new T31MyCollectionModel(mContext);
    }


    /**
     * The keyword goes to the model unchanged; results and failures reach the view only while one
     * is attached.
     */
    public void getMyFavorite(String keyword){
        mModel.getMyFavorite(keyword, new ApiObserver<>(mContext, new ApiResultListener<BookBean>() {
            @Override
            public void onSuccess(int code, String message, BookBean result) {
                if (mView!=null){
                    mView.getMyFavoriteSuccess(result);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (mView!=null){
                    mView.getMyFavoriteFailed(message);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * Requires an attached view when called, because the loader is shown without a null check. The
     * loader is hidden on success, on error and again in onFinish, so whichever callback arrives
     * clears it.
     */
    public void deleteFavorite(long id){
        mView.showTransLoadingView();
        mModel.deleteFavorite(id, new ApiObserver<>(mContext, new ApiResultListener<Result>() {
            @Override
            public void onSuccess(int code, String message, Result result) {
                if (mView!=null){
                    mView.hideTransLoadingView();
                    mView.deleteSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (mView!=null){
                    mView.hideTransLoadingView();
                    mView.deleteFailed(message);
                }
            }

            @Override
            public void onFinish() {
                if (mView!=null){
                    mView.hideTransLoadingView();
                }
            }
        }));
    }
}
