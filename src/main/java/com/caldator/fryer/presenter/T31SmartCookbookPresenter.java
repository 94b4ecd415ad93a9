/*
 * Drives the smart cookbook screen by fetching recipe categories, paging through the book list for
 * a category and keyword, and toggling favorites, handing each result to the view. getCategory and
 * getBookList share the isFirst flag, so one loader covers both the category request and the first
 * book list that follows. Category success does not hide the loader; it stays up until the first
 * book list reply or a category error.
 */
package com.caldator.fryer.presenter;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.bean.BookBean;
import com.caldator.fryer.bean.CategoryBean;
import com.caldator.fryer.model.T31SmartCookbookModel;
import com.caldator.fryer.view.T31SmartCookbookView;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.api.Result;
import com.ps.app.main.lib.presenter.BasePresenter;

import java.util.List;

public class T31SmartCookbookPresenter extends BasePresenter<T31SmartCookbookModel,T31SmartCookbookView> {
    public T31SmartCookbookPresenter(Context context) {
        super(context);
    }

    @Override
    public T31SmartCookbookModel initModel() {
        return new T31SmartCookbookModel(mContext);
    }


    /**
     * Marks the next book list response as the first, then shows the loader. Must be called with a
     * view attached, since the loader call is unguarded.
     */
    public void getCategory(){
        isFirst = true;
        mView.showTransLoadingView();
        mModel.getCategory(new ApiObserver<>(mContext, new ApiResultListener<List<CategoryBean>>() {
            @Override
            public void onSuccess(int code, String message, List<CategoryBean> result) {
                if (mView!=null){
                    LogUtils.d("onSuccess = "+result.toString());
                    mView.getCategorySuccess(result);
                }
            }

            @Override
            public void onError(int code, String message) {
                // A category failure hides the loader here, but isFirst stays true, so the next
                // book list response will also hide it and reset the flag.
                if (mView!=null){
                    LogUtils.d("onError= "+message);
                    mView.hideTransLoadingView();
                    mView.getCategoryFailed(message);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }


    /**
     * CheckDevice.MODE_NAME is sent with every request alongside the paging, category id and
     * keyword; this method never shows the loader itself.
     */
    public void getBookList(int page,int pageSize,long categoryId,String keyword){
        mModel.getBookList(page,pageSize,categoryId,keyword,CheckDevice.MODE_NAME, new ApiObserver<>(mContext, new ApiResultListener<BookBean>() {
            @Override
            public void onSuccess(int code, String message, BookBean result) {
                LogUtils.d("onSuccess = "+result.toString());
                if (mView!=null){
                    mView.getBookBeanSuccess(result);
                    // Only the first list response after getCategory hides the loader; later
                    // pages leave the loading state alone. A failed first list also hides it.
                    if (isFirst){
                        mView.hideTransLoadingView();
                        isFirst = false;
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (mView!=null){
                    LogUtils.d("onError= "+message);
                    // Only the message reaches the view; the code is dropped.
                    mView.getBookBeanFailed(message);
                    if (isFirst){
                        mView.hideTransLoadingView();
                        isFirst = false;
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * True between getCategory and the first book list response; it starts false, so lists
     * loaded before any category request never touch the loader.
     */
    private boolean isFirst;

    /**
     * Requires an attached view for the unguarded loader call. Unlike getBookList, it neither
     * reads nor changes isFirst, so toggling a favorite while the first list is still loading
     * hides the shared loader before that list arrives.
     */
    public void setFavorite(long id, boolean isFavorite){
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
                    mView.setFavoriteFailed(message);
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
