/*
 * Points MainModel at its base URL with a header-adding interceptor, and asks the OpenApp callback
 * to register push tokens. It also runs the rating flow: ratingCenter fetches a list of ScoreBean
 * entries, then shows the first entry and at once reports it back through ratingCenterCommit.
 * Errors and completion of both rating requests are ignored.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.OpenApp;
import com.ps.app.lib.bean.ScoreBean;
import com.ps.app.lib.model.MainModel;
import com.ps.app.lib.view.MainView;
import com.ps.app.main.lib.api2.Api2AddHeadersInterceptor;
import com.ps.app.main.lib.api2.Api2Observer;
import com.ps.app.main.lib.presenter.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter extends BasePresenter<MainModel, MainView> {
    public MainPresenter(Context context) {
        super(context);
    }

    @Override
    public MainModel initModel() {
        MainModel mainModel = new MainModel(mContext);
        // The model is set up again with its own base URL and Api2AddHeadersInterceptor, so its
        // requests go through that interceptor.
        mainModel.updateBaseUrl(mainModel.getBaseUrl(), new Api2AddHeadersInterceptor());
        return mainModel;
    }

    /**
     * 注册 友盟 TOKEN 到涂鸦
     */
    public void registerUmengToTuya() {
        // With no callback registered, this does nothing. The Firebase method below follows the
        // same rule.
        if (OpenApp.callback != null) {
            OpenApp.callback.registerUMengToTuya();
        }

    }

    /**
     * 注册 firebase token 到涂鸦
     */
    public void registerFirebaseToTuya() {
        if (OpenApp.callback != null) {
            OpenApp.callback.registerFirebaseToTuya();
        }
    }

    public void ratingCenter(){
        mModel.ratingCenter(new Api2Observer<List<ScoreBean>>(mContext) {
            @Override
            public void onSuccess(int code, String msg, int count, List<ScoreBean> object) {
                LogUtils.d("ratingCenter = " + JSON.toJSONString(object));
                // Only the first entry is used. A null or empty list leaves the view untouched and
                // commits nothing.
                if(object != null && object.size() > 0){
                    mView.getRatingCenterSuccess(object.get(0));
                    // Commits with type 1 straight after the entry is shown.
                    ratingCenterCommit(object.get(0).getId(), 1);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void ratingCenterCommit(String id, int type){
        // The pattern gives a 19-character, zero-padded, 24-hour timestamp in the device's default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The key is spelled trrigerTime as the request expects here; changing the spelling
        // changes what the server receives.
        params.put("trrigerTime", sdf.format(new Date()));
        params.put("type", type);
        mModel.ratingCenterCommit(params, new Api2Observer<Object>(mContext) {
            @Override
            public void onSuccess(int code, String msg, int count, Object object) {
                LogUtils.d("ratingCenter = " + JSON.toJSONString(object));
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
