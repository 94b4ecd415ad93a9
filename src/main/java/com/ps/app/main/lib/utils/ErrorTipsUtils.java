/*
 * Buffers error reports in memory, saves them as a JSON array in SharedPreferences through
 * SPStaticUtils, and later uploads that array. Callers use addTempError to buffer an entry,
 * addErrorToSp to move the buffer into storage, and uploadErrorList to send what is stored; only a
 * successful response deletes the stored copy. A bean whose logType equals the last buffered one
 * replaces it and takes its logs, with duplicate codes removed. Every public method does nothing
 * while the function configuration has error upload switched off.
 */
package com.ps.app.main.lib.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.bean.ErrorTipsBean;
import com.ps.app.main.lib.model.ErrorTipsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class ErrorTipsUtils {
    public final static String ERROR_STORAGE = "SpErrorTipsUtils";

    /**
     * In-memory buffer shared by all callers; addErrorToSp and clearTempErrorList empty it.
     */
    public static List<ErrorTipsBean> tempErrorList = new ArrayList<>();

    /**
     * logType values; addTempError compares these with TextUtils.equals to decide whether to
     * merge.
     */
    public final static String ERROR_LOGIN = "login";
    public final static String ERROR_REGISTER = "register";
    public final static String ERROR_BIND = "bind";
    public final static String ERROR_UNBIND= "unbind";
    public final static String ERROR_SHARE= "share";

    public static void addTempError(ErrorTipsBean errorTipsBean) {
        if (!isOpen()) {
            return;
        }
        String logType = errorTipsBean.getLogType();

        // Only the most recent buffered entry is checked, so A, B, A stays three entries while A,
        // A collapses into one.
        if (tempErrorList.size() > 0) {
            ErrorTipsBean errorTipsBeanFromList = tempErrorList.get(tempErrorList.size() - 1);
            String logTypeFromList = errorTipsBeanFromList.getLogType();
            if (TextUtils.equals(logType, logTypeFromList)) {
                List<ErrorTipsBean.LogsBean> tempLogs = new ArrayList<>();
                List<ErrorTipsBean.LogsBean> logsBeanList = errorTipsBean.getLogs();
                List<ErrorTipsBean.LogsBean> logsBeanListFromList = errorTipsBeanFromList.getLogs();
                // Older logs go in first, so when codes repeat, the TreeSet below keeps the older
                // log and drops the new one.
                tempLogs.addAll(logsBeanListFromList);
                tempLogs.addAll(logsBeanList);
                List<ErrorTipsBean.LogsBean> uploadList = getNoRepeatListWithCode(tempLogs);
                errorTipsBean.setLogs(uploadList);
                // The previous bean is removed and the incoming one, now holding the merged logs,
                // is appended in its place, so its own header fields win.
                tempErrorList.remove(errorTipsBeanFromList);
            }
        }

        tempErrorList.add(errorTipsBean);

        LogUtils.d("uploadErrorList =" + JSON.toJSONString(tempErrorList));

    }

    /**
     * Example: old logs with codes X (t1) and Y (t2), plus a new X (t3), give X (t1) and Y (t2) in
     * timestamp order.
     */
    private static List<ErrorTipsBean.LogsBean> getNoRepeatListWithCode(List<ErrorTipsBean.LogsBean> tempLogs) {
        // keeps one entry per code, then orders by timestamp
        List<ErrorTipsBean.LogsBean> uploadList =
                tempLogs.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(ErrorTipsBean.LogsBean::getCode))),
                        ArrayList::new));

        Collections.sort(uploadList, (o1, o2) -> {
            return o1.getTimestamp().compareTo(o2.getTimestamp());
        });

        return uploadList;
    }

    /**
     * Fills the header from the app info and from SPStaticUtils keys (country, region, username,
     * uid), wraps the single log in a list, then goes through the merging overload.
     */
    public static void addTempError(String logType, String productName, ErrorTipsBean.LogsBean logs) {
        if (!isOpen()) {
            return;
        }
        ErrorTipsBean errorTipsBean = new ErrorTipsBean();
        errorTipsBean.setLogType(logType);
        errorTipsBean.setAppName(AppUtils.getAppName());
        errorTipsBean.setAppVersion(AppUtils.getAppVersionName());
        errorTipsBean.setCountryCode(SPStaticUtils.getString(MainConstant.COUNTRY_CODE));
        errorTipsBean.setCountryAbbr(SPStaticUtils.getString(MainConstant.COUNTRY_ABBR));
        errorTipsBean.setRegion(SPStaticUtils.getString("server"));
        errorTipsBean.setUsername(SPStaticUtils.getString(MainConstant.USERNAME));
        errorTipsBean.setUid(SPStaticUtils.getString("uid"));
        errorTipsBean.setProductName(productName);

        List<ErrorTipsBean.LogsBean> logsBeanList = new ArrayList<>();
        logsBeanList.add(logs);
        errorTipsBean.setLogs(logsBeanList);

        addTempError(errorTipsBean);
    }


    public static void addErrorToSp() {
        if (!isOpen()) {
            return;
        }
        if (tempErrorList.size() == 0) {
            return;
        }
        // Appends to any array already stored, so repeated calls before an upload add up instead
        // of overwriting each other.
        String errorListJsonString = SPStaticUtils.getString(ERROR_STORAGE);
        if (TextUtils.isEmpty(errorListJsonString)) {
            SPStaticUtils.put(ERROR_STORAGE, JSON.toJSONString(tempErrorList));
        } else {
            List<ErrorTipsBean> uploadBeanList = JSON.parseArray(errorListJsonString, ErrorTipsBean.class);
            uploadBeanList.addAll(tempErrorList);
            SPStaticUtils.put(ERROR_STORAGE, JSON.toJSONString(uploadBeanList));
        }

        // Cleared only after the write, so buffered entries are not dropped before they reach
        // storage.
        tempErrorList.clear();
    }

    public static void clearTempErrorList() {
        if (!isOpen()) {
            return;
        }
        tempErrorList.clear();
    }

    /**
     * Reads back the array written by addErrorToSp; the caller treats a null or empty result as
     * nothing to send.
     */
    private static List<ErrorTipsBean> getUploadErrorList() {
        String errorListJsonString = SPStaticUtils.getString(ERROR_STORAGE);
        List<ErrorTipsBean> errorListBean = JSON.parseArray(errorListJsonString, ErrorTipsBean.class);
        return errorListBean;
    }

    private static void clearErrorList() {
        SPStaticUtils.remove(ERROR_STORAGE);
    }

    public static ErrorTipsModel errorTipsModel;

    private static boolean isOpen() {
        return BaseApplication.getInstance().getFunctionConfiguration().isOpenUploadErrorList();
    }

    /**
     * Sends the whole stored array in a single request; the model is created lazily and reused
     * across calls.
     */
    public static void uploadErrorList() {
        if (!isOpen()) {
            return;
        }
        List<ErrorTipsBean> uploadBeanList = getUploadErrorList();
        LogUtils.d("uploadErrorList = " + JSON.toJSONString(uploadBeanList));
        if (uploadBeanList == null || uploadBeanList.size() == 0) {
            return;
        }
        if (errorTipsModel == null) {
            errorTipsModel = new ErrorTipsModel(BaseApplication.getInstance().getApplicationContext());
        }
        errorTipsModel.updateBaseUrl(errorTipsModel.getBaseUrl());
        errorTipsModel.uploadErrorList(uploadBeanList, new ApiObserver<Object>(BaseApplication.getInstance().getApplicationContext(), new ApiResultListener<Object>() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                LogUtils.i("getUploadErrorList onSuccess");
                // Storage is cleared only on success, so after onError the same entries are sent
                // again on the next call.
                clearErrorList();
            }

            @Override
            public void onError(int code, String Message) {
                LogUtils.i("getUploadErrorList" + Message);
            }

            @Override
            public void onFinish() {

            }
        }));
    }


}
