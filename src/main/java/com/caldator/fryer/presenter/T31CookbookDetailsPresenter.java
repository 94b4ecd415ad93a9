/*
 * Sends a favorite or unfavorite request for one cookbook through the model and reports the
 * outcome to the details view. The loader stays up from the moment the request starts until a
 * callback arrives.
 */
package com.caldator.fryer.presenter;

import android.content.Context;

import com.caldator.fryer.model.T31CookbookDetailsModel;
import com.caldator.fryer.view.T31CookbookDetailsView;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.api.Result;
import com.ps.app.main.lib.presenter.BasePresenter;

public class T31CookbookDetailsPresenter extends BasePresenter<T31CookbookDetailsModel,T31CookbookDetailsView> {
    public T31CookbookDetailsPresenter(Context context) {
        super(context);
    }

    @Override
    public T31CookbookDetailsModel initModel() {
        return new T31CookbookDetailsModel(mContext);
    }

    /**
     * Must be called while a view is attached, because the loader is shown without a null check;
     * the callbacks check mView because the view may be gone when the reply arrives.
     */
    public void setFavorite(long id,boolean isFavorite){
        mView.showTransLoadingView();
        mModel.setFavorite(id, isFavorite, new ApiObserver<>(mContext, new ApiResultListener<Result>() {
            @Override
            public void onSuccess(int code, String message, Result result) {
                if (mView!=null){
                    mView.hideTransLoadingView();
                    mView.setFavoriteSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (mView!=null){
                    mView.hideTransLoadingView();
                    // The failure text puts the code in parentheses after the message, so message
                    // "Timeout" with code 500 reaches the view as "Timeout(500)".
                    mView.setFavoriteFailed(message+"("+code+")");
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
