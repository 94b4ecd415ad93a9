/*
 * Holds the DEL_ERROR code and two listener interfaces of identical shape. m2pShareListener
 * carries ShareModel results to SharePresenter, and ShareListener carries them from the presenter
 * onward.
 */
package com.zalrerix.control.device.share.sharepackage.shareinterface;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.List;

public class ShareInterface {
    public static final String DEL_ERROR = "DEL_ERROR";
    public interface ShareListener{
        void onSuccess(List<SharedUserInfoBean> result);
        void onDelSuccess();
        void onError(String errorCode, String errorMessage);
    }
    public interface m2pShareListener{
        void onSuccess(List<SharedUserInfoBean> result);
        void onDelSuccess();
        void onError(String errorCode, String errorMessage);
    }
}
