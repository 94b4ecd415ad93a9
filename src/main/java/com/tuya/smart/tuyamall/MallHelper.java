/*
 * Holds the app's mall state: whether the mall entrance is shown, plus the mall home URL and the
 * user-center URL. init loads the entrance flag from preferences, blanks the URLs and starts three
 * asynchronous requests. Their callbacks write the results back into this enum's fields, and clear
 * resets those fields. Each request method also takes an optional callback, which init passes as
 * null, that receives the same outcome.
 */
package com.tuya.smart.tuyamall;

import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.tuyamall.api.IGetMallUrlCallback;
import com.tuya.smart.tuyamall.api.IRequestMallEntranceCallback;

enum MallHelper {
    instance;

    private static final String SHOW_MALL_ENTRANCE_KEY = "show_mall_entrance";

    boolean isSupportMall = false;
    String mallHomeUrl = "";
    String mallUserCenterUrl = "";

    MallBusiness mallBusiness = new MallBusiness();

    void init(Context context) {
        // Only the main process loads state; other processes keep the defaults of false and empty
        // URLs.
        if (!LauncherApplicationAgent.getInstance().isMainProcess())
            return;

        // The cached flag lets the entrance show its last known state before the network answers;
        // on first launch it defaults to false.
        isSupportMall = PreferencesUtil.getBoolean(SHOW_MALL_ENTRANCE_KEY, false);
        mallHomeUrl = "";
        mallUserCenterUrl = "";
        requestShowEntrance(null);
        requestHome(null);
        requestUserCenter(null);
    }

    void clear() {
        isSupportMall = false;
        mallHomeUrl = "";
        mallUserCenterUrl = "";
    }

    void requestShowEntrance(final IRequestMallEntranceCallback callback) {
        // With no logged-in user, or no user object, no request is made and the callback, if any,
        // is never called.
        if (!TuyaHomeSdk.getUserInstance().isLogin())
            return;

        if (TuyaHomeSdk.getUserInstance().getUser() == null)
            return;

        final String phoneCode = TuyaHomeSdk.getUserInstance().getUser().getPhoneCode();

        mallBusiness.showEntrance(phoneCode, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean mallApiBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean mallApiBean, String s) {
                // Both the live field and the stored preference are updated, so the next init
                // starts from this answer.
                instance.isSupportMall = mallApiBean;
                PreferencesUtil.set(SHOW_MALL_ENTRANCE_KEY, mallApiBean.booleanValue());
                if (callback != null) {
                    callback.onSuccess(mallApiBean);
                }
            }
        });
    }

    void requestHome(final IGetMallUrlCallback callback) {
        // Looks up the URL registered under biz code smart_mall and key home; only a successful
        // lookup stores it.
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey("smart_mall", "home",
                new IQurryDomainCallback() {
                    @Override
                    public void onSuccess(String mallHomeUrl) {
                        // instance and MallHelper.this are the same single enum constant, so the
                        // callback below reads back the value just stored.
                        instance.mallHomeUrl = mallHomeUrl;
                        if (null != callback) {
                            callback.onSuccess(MallHelper.this.mallHomeUrl);
                        }
                    }

                    @Override
                    public void onError(String s, String s1) {
                        if (null != callback) {
                            callback.onError(s, s1);
                        }
                    }
                });
    }

    void requestUserCenter(final IGetMallUrlCallback callback) {
        // Same lookup as requestHome, but for the key personalCenter.
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey("smart_mall", "personalCenter",
                new IQurryDomainCallback() {
                    @Override
                    public void onSuccess(String mallUserCenterUrl) {
                        instance.mallUserCenterUrl = mallUserCenterUrl;
                        if (null != callback) {
                            callback.onSuccess(mallUserCenterUrl);
                        }
                    }

                    @Override
                    public void onError(String s, String s1) {
                        if (null != callback) {
                            callback.onError(s, s1);
                        }
                    }
                });
    }
}
