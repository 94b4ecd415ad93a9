/*
 * Backs the user's profile screen. Each public method starts one request through the model and
 * forwards the result to the view: version info and user info through ApiObserver, new-message
 * status and account binding through Tuya SDK callbacks, and an APK download through
 * DownFileCallback. None of these methods keep state of their own. Each callback checks mView for
 * null before using it, because results can arrive after the view is detached.
 */
package com.ps.app.lib.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.ps.app.lib.bean.UserInfo;
import com.ps.app.lib.bean.VersionBean;
import com.ps.app.lib.download.DownFileCallback;
import com.ps.app.lib.download.DownloadInfo;
import com.ps.app.lib.model.MyFragModel;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.view.MyFragView;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.MessageHasNew;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public class MyFragPresenter extends BasePresenter<MyFragModel, MyFragView> {

    public MyFragPresenter(Context context) {
        super(context);
    }

    @Override
    public MyFragModel initModel() {
        return new MyFragModel(mContext);
    }

    /**
     * When showLoadingView is false, the overlay is neither shown nor hidden, so a silent
     * background check leaves the view untouched.
     */
    public void getVersion(boolean showLoadingView) {
        if (showLoadingView) {
            mView.showTransLoadingView();
        }
        mModel.getVersion(new ApiObserver<>(mContext, new ApiResultListener<VersionBean>() {
            @Override
            public void onSuccess(int code, String msg, VersionBean result) {
                LogUtils.d(result.toString());
                if (mView == null) {
                    return;
                }
                mView.versionSuccess(result);
                if (showLoadingView) {
                    mView.hideTransLoadingView();
                }
            }

            // Left empty, so for getVersion the overlay is hidden only in onSuccess or onError.
            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int code, String msg) {
                if (mView == null) {
                    return;
                }
                mView.versionFailed(code, msg);
                if (showLoadingView) {
                    mView.hideTransLoadingView();
                }
                LogUtils.d(code + ":" + msg);
            }
        }));
    }

    /**
     * Runs without a loading overlay. The result or the error code goes straight to the view.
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

    /**
     * Uses the Tuya callback, which reports its error code as a String, not an int.
     */
    public void getMessage() {
        mModel.getMessage(new ITuyaDataCallback<MessageHasNew>() {
            @Override
            public void onSuccess(MessageHasNew result) {
                if (mView == null) {
                    return;
                }
                mView.messageSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView == null) {
                    return;
                }
                mView.messageFailed(errorCode, errorMessage);
            }
        });
    }

    public void downloadApk(String url) {
        // The file is saved under the app cache path from AppUtils. The view receives the final
        // location from DownloadInfo.getSavepath().
        String savePath = AppUtils.getCachePath(mContext);
        LogUtils.d("cachePath = " + savePath);
        mModel.downloadPath(savePath, url, new DownFileCallback() {
            @Override
            public void onSuccess(DownloadInfo info) {
                LogUtils.d("下载完成");
                if (mView == null) {
                    return;
                }
                mView.downloadSuccess(info.getSavepath());
            }

            @Override
            public void onFail(String err) {
                LogUtils.d("下载失败");
                if (mView == null) {
                    return;
                }
                mView.downloadFailed(err);
            }

            @Override
            public void onProgress(long downloadSize, long totalSize) {
                // The progress callback is posted to the UI thread so that the view can update its
                // widgets.
                ThreadUtils.runOnUiThread(() -> {
                    // The multiplication comes before the division to keep precision in long
                    // arithmetic. For example, 512 bytes of 2048 gives 512*100/2048 = 25, whereas
                    // 512/2048*100 would give 0.
                    int progress = (int) (downloadSize * 100 / totalSize);
                    LogUtils.d("progress = " + progress + ",totalSize" + totalSize);
                    if (mView == null) {
                        return;
                    }
                    mView.downloadProgress(progress);
                });
            }
        });
    }

    public void alexaBind(Activity activity, String token) {
        mView.showTransLoadingView();
        mModel.alexaBind(activity, token, new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean getResult) {
                if (mView != null) {
                    // On success the overlay stays up 500 ms longer before it is hidden. The view
                    // is checked again inside the delayed task, because it may detach during the
                    // wait.
                    new Handler().postDelayed(() -> {
                        if (mView != null) {
                            mView.hideTransLoadingView();
                        }
                    }, 500);
                }
            }

            @Override
            public void onError(String code, String error) {
                // On failure the overlay is hidden at once, with no delay.
                if (mView != null) {
                    mView.hideTransLoadingView();
                }
            }
        });
    }

    /**
     * Same flow as alexaBind, but it goes through the model's googleBind.
     */
    public void googleBind(Activity activity, String token) {
        mView.showTransLoadingView();
        mModel.googleBind(activity, token, new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean getResult) {
                if (mView != null) {
                    new Handler().postDelayed(() -> {
                        if (mView != null) {
                            mView.hideTransLoadingView();
                        }
                    }, 500);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                }
            }
        });
    }
}
