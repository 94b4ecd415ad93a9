/*
 * Handles profile edits: the avatar upload (to the app server and through the Tuya user API),
 * nickname changes, account cancellation and user info refresh. Each method passes its input to
 * PersonalDataModel with a callback. Most success paths only log, while failures are forwarded to
 * the view when it is still attached. Only accountCancel shows and hides the loading overlay.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.bean.UserInfo;
import com.ps.app.lib.model.PersonalDataModel;
import com.ps.app.lib.view.PersonalDataView;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.android.user.api.IBooleanCallback;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalDataPresenter extends BasePresenter<PersonalDataModel, PersonalDataView> {

    public PersonalDataPresenter(Context context) {
        super(context);
    }

    @Override
    public PersonalDataModel initModel() {
        return new PersonalDataModel(mContext);
    }

    public void uploadImage(String filePath) {

        LogUtils.d("file = " + filePath);
        // The file's name serves both as the form-data filename of the avatar part and as the text
        // of the description part.
        File file = new File(filePath);
        //创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        //MultipartBody.Part，partName 为 avatar
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);

        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        // Passes the file name as the description and the "avatar" part to the model.
        mModel.uploadImage(description, body, new ApiObserver<>(mContext, new ApiResultListener<Object>() {
            // Success is only logged. The view is not told, so it cannot react to a completed
            // upload.
            @Override
            public void onSuccess(int code, String msg, Object result) {
                LogUtils.d("onSuccess");
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.d("onError = " + msg);
                if (mView == null) {
                    return;
                }
                mView.imageFailed(code, msg);
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * Both outcomes are only logged, and the view never hears the result of the Tuya upload.
     */
    public void uploadTuYaImage(String filePath) {
        File file = new File(filePath);
        mModel.uploadTuYaImage(file, new IBooleanCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("uploadTuYaImage---------onSuccess");
            }

            @Override
            public void onError(String code, String error) {
                LogUtils.d("uploadTuYaImage---------onError  code = " + error);
            }
        });
    }

    public void modifyNickname(String nickName) {
        mModel.modifyNickname(nickName, new ApiObserver<>(mContext, new ApiResultListener<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                LogUtils.d("onSuccess");
            }

            @Override
            public void onFinish() {

            }

            // A failed nickname change is reported through the view's passwordFailed callback.
            @Override
            public void onError(int code, String msg) {
                LogUtils.d("onError");
                if (mView == null) {
                    return;
                }
                mView.passwordFailed(code, msg);
            }
        }));
    }

    /**
     * The overlay shown here is hidden only in onSuccess or onError, since onFinish is empty. The
     * view gets its success or failure callback before the overlay is hidden.
     */
    public void accountCancel(String password) {
        mView.showTransLoadingView();
        mModel.accountCancel(password, new ApiObserver<>(mContext, new ApiResultListener<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                if (mView != null) {
                    mView.cancelAccountSuccess();
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) {
                    mView.cancelAccountFailed(code, msg);
                    mView.hideTransLoadingView();
                }
            }

        }));
    }

    /**
     * Same flow as MyFragPresenter.getUserInfo: no overlay, and the result goes to userSuccess or
     * userFailed.
     */
    public void getUserInfo() {
        mModel.getUserInfo(new ApiObserver<>(mContext, new ApiResultListener<UserInfo>() {
            @Override
            public void onSuccess(int code, String msg, UserInfo result) {
                if (mView == null) {
                    return;
                }
                LogUtils.d(result.toString());
                mView.userSuccess(result);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int code, String msg) {
                if (mView == null) {
                    return;
                }
                LogUtils.d(code + ":" + msg);
                mView.userFailed(code, msg);
            }
        }));
    }
}
