/*
 * Uploads a picture file and creates or edits a cookbook entry for the create-cookbook view, each
 * through the model with an ApiObserver that reports back to the view. All three requests show the
 * loader first and hide it when a success or error callback comes back. The picture argument of
 * createBook and modifyBook is a plain string, while the upload result arrives separately as an
 * ImageBean through uploadSuccess.
 */
package com.caldator.fryer.presenter;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.caldator.fryer.bean.ImageBean;
import com.caldator.fryer.model.T31CreateCookbookModel;
import com.caldator.fryer.view.T31CreateCookbookView;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.api.Result;
import com.ps.app.main.lib.presenter.BasePresenter;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class T31CreateCookbookPresenter extends BasePresenter<T31CreateCookbookModel,T31CreateCookbookView> {
    public T31CreateCookbookPresenter(Context context) {
        super(context);
    }

    @Override
    public T31CreateCookbookModel initModel() {
        return new T31CreateCookbookModel(mContext);
    }

    /**
     * Requires an attached view, since the loader is shown without a null check. The file is
     * wrapped as a multipart part under the form field "file" with its own name, and a text/plain
     * body carries the same name as the description.
     */
    public void uploadImage(String filePath){
        mView.showTransLoadingView();
        LogUtils.d("file = "+filePath);
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        mModel.uploadImage(description,body, new ApiObserver<>(mContext, new ApiResultListener<ImageBean>() {
            @Override
            public void onSuccess(int code, String message, ImageBean result) {
                LogUtils.d("onSuccess = "+result.toString());
                if (mView!=null){
                    mView.hideTransLoadingView();
                    mView.uploadSuccess(result);
                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.d("onError = "+message);
                if (mView!=null){
                    mView.hideTransLoadingView();
                    // Only the message reaches the view; the error code is dropped.
                    mView.uploadFailed(message);
                }
            }

            // Nothing happens here, so the loader is cleared only by the success and error
            // branches above.
            @Override
            public void onFinish() {
            }
        }));
    }

    /**
     * Arguments go to the model unchanged; type, cookTime and difficulty are plain ints whose
     * ranges are not checked here.
     */
    public void createBook(String title,String desc,String pic,int type,int cookTime,int difficulty){
        mView.showTransLoadingView();
        mModel.createBook(title, desc, pic,type,cookTime,difficulty, new ApiObserver<>(mContext, new ApiResultListener<Result>() {
            @Override
            public void onSuccess(int code, String message, Result result) {
                if (mView!=null){
                    mView.hideTransLoadingView();
                    mView.createSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (mView!=null){
                    mView.hideTransLoadingView();
                    mView.createFailed(message);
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

    /**
     * Same as createBook but targets the existing entry bookId. It reports through the same
     * createSuccess and createFailed callbacks, so the view sees no difference between a create
     * and an edit.
     */
    public void modifyBook(long bookId,String title,String desc,String pic,int type,int cookTime,int difficulty){
        mView.showTransLoadingView();
        mModel.modifyBook(bookId,title, desc, pic,type,cookTime,difficulty, new ApiObserver<>(mContext, new ApiResultListener<Result>() {
            @Override
            public void onSuccess(int code, String message, Result result) {
                if (mView!=null){
                    mView.hideTransLoadingView();
                    mView.createSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (mView!=null){
                    mView.hideTransLoadingView();
                    mView.createFailed(message);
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
