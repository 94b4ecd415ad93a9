/*
 * Static wrapper over the Tuya home SDK. init must run once with the Application before any other
 * method, because every other method reaches the SDK through TuyaHomeSdk's static instances. The
 * account methods (verification codes, phone and email registration, login, password reset,
 * logout) do nothing when their callback is null. Otherwise they pass their arguments on, and
 * results arrive asynchronously on the callback. The device, timer, API request and OTA methods
 * forward without checking their callbacks. The only state held here is the public COUNTRY_ABBR
 * field, which no method in this class reads or writes.
 */
package com.ps.app.main.lib.utils;

import android.app.Application;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IGetDeviceTimerStatusCallback;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.INeedLoginListener;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class TuyaUtils {
    /**
     * Log tag, used only by the info log in getDp.
     */
    private static final String TAG = "TuyaUtils";
    /**
     * Public mutable static that no method here reads or writes, so callers set and read it
     * directly.
     */
    public static String COUNTRY_ABBR;

    /**
     * Both SDKs are initialised from the same Application. Debug mode is switched on
     * unconditionally, so SDK debug logging is active in every build.
     */
    public static void init(Application application) {
        TuyaHomeSdk.init(application);
        TuyaOptimusSdk.init(application);
        TuyaHomeSdk.setDebugMode(true);  //打开debug
    }

    public static void onDestroy() {
    }

    /**
     * Calls the user instance's onDestroy directly and takes no callback, unlike logout below,
     * which goes through the SDK's callback-based logout.
     */
    public static void outLogin() {
        TuyaHomeSdk.getUserInstance().onDestroy();
    }

    /**
     * A null listener is ignored, so any listener registered earlier stays in place rather than
     * being cleared.
     */
    public static void setOnNeedLoginListener(INeedLoginListener needLoginListener) {
        if (needLoginListener == null) {
            return;
        }
        TuyaHomeSdk.setOnNeedLoginListener(needLoginListener);
    }

    /**
     * 获取重置密码  获取验证码
     *
     * @param countryCode 国家编码
     * @param userName    手机号
     *                    method 3 重置密码获取验证码
     */

    public static void getValidateCode(String countryCode, String userName, IResultCallback iResultCallback) {
        // With a null callback nothing is sent and no code is requested. The account methods below
        // use the same guard.
        if (iResultCallback == null) {
            return;
        }
        LogUtils.d("重置密码   发送验证码  手机获取验证码 userName = {},countryCode ={}", userName, countryCode);
        // Argument order differs from the other account calls: the user name comes first, an empty
        // string second and the country code third.
        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(userName, "", countryCode, 3, iResultCallback);
    }


    /**
     * 手机号注册
     *
     * @param countryCode 国家编码
     * @param phone       手机号
     * @param passwd      密码
     * @param varificode  验证码
     */
    public static void registerAccountWithPhone(String countryCode, String phone, String passwd, String varificode, IRegisterCallback iRegisterCallback) {
        if (iRegisterCallback == null) {
            return;
        }
        TuyaHomeSdk.getUserInstance().registerAccountWithPhone(countryCode, phone, passwd, varificode, iRegisterCallback);
    }

    /**
     * 手机号登录
     *
     * @param countryCode       国家编码
     * @param phone             手机号
     * @param passwd            密码
     */
    public static void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback iLoginResultLogin) {
        if (iLoginResultLogin == null) {
            return;
        }
        // Logs the country code and phone number at debug level, but never the password.
        LogUtils.d("调用涂鸦邮箱手机录接口 countryCode = {},phone = {}", countryCode, phone);
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, phone, passwd, iLoginResultLogin);
    }

    /**
     * 手机号重置密码
     *
     * @param countryCode 国家编码
     * @param phone       手机号
     * @param code        验证码
     * @param newPasswd   新密码
     */
    public static void resetPhonePassword(String countryCode, String phone, String code, String newPasswd, IResetPasswordCallback iResetPasswordCallback) {
        if (iResetPasswordCallback == null) {
            return;
        }
        LogUtils.d("重置密码   手机重置密码   phone = {},countryCode ={}", phone, countryCode);
        // The code argument is the one requested earlier through getValidateCode.
        TuyaHomeSdk.getUserInstance().resetPhonePassword(countryCode, phone, code, newPasswd, iResetPasswordCallback);
    }

    /**
     * 获取邮箱注册验证码
     *
     * @param countryId 国家编码
     * @param email     邮箱地址
     * @param iResult   回调
     */
    public static void getRegisterEmailValidateCode(String countryId, String email, IResultCallback iResult) {
        if (iResult == null) {
            return;
        }
        // Logs only the country id, not the email address.
        LogUtils.d("发送邮箱验证码 COUNTRY_CODE = {}", countryId);
        TuyaHomeSdk.getUserInstance().getRegisterEmailValidateCode(countryId, email, iResult);
    }

    /**
     * 邮箱注册
     *
     * @param countryCode   国家编码
     * @param registerEmail 邮箱地址
     * @param passwd        密码
     * @param emailCode     验证码
     */
    public static void registerAccountWithEmail(String countryCode, String registerEmail, String passwd, String emailCode, IRegisterCallback iRegisterCallback) {
        if (iRegisterCallback == null) {
            return;
        }
        // emailCode is the code requested through getRegisterEmailValidateCode.
        TuyaHomeSdk.getUserInstance().registerAccountWithEmail(countryCode, registerEmail, passwd, emailCode, iRegisterCallback);
    }

    /**
     * 邮箱登录
     *
     * @param countryCode  国家编码
     * @param email        邮箱地址
     * @param passwd       密码
     */
    public static void loginWithEmail(String countryCode, String email, String passwd, ILoginCallback iLoginResultLogin) {
        if (iLoginResultLogin == null) {
            // Only this method logs the null-callback case; the other guarded methods return
            // silently.
            LogUtils.d("callback == null");
            return;
        }
        LogUtils.d("调用涂鸦邮箱登录接口 countryCode = {},email = {}", countryCode, email);
        TuyaHomeSdk.getUserInstance().loginWithEmail(countryCode, email, passwd, iLoginResultLogin);
    }


    /**
     * 获取邮箱验证码
     *
     * @param countryCode  国家编码
     * @param emailaddress 邮箱地址
     */
    public static void getEmailValidateCode(String countryCode, String emailaddress, IValidateCallback iValidateCallback) {
        if (iValidateCallback == null) {
            return;
        }
        LogUtils.d("重置密码   发送验证码  邮箱获取验证码 userName = {},countryCode ={}", emailaddress, countryCode);
        TuyaHomeSdk.getUserInstance().getEmailValidateCode(countryCode, emailaddress, iValidateCallback);
    }

    /**
     * 邮箱重置密码
     *
     * @param countryCode  国家编码
     * @param email        邮箱地址
     * @param emailcode    验证码
     * @param newPassword  新密码
     */
    public static void resetEmailPassword(String countryCode, String email, String emailcode, String newPassword, IResetPasswordCallback iResetPasswordCallback) {
        if (iResetPasswordCallback == null) {
            return;
        }
        LogUtils.d("重置密码   邮箱重置密码   email = {},countryCode ={}", email, countryCode);
        // emailcode is the one requested through getEmailValidateCode.
        TuyaHomeSdk.getUserInstance().resetEmailPassword(countryCode, email, emailcode, newPassword, iResetPasswordCallback);
    }


    /**
     * 退出当前账号
     */
    public static void logout(ILogoutCallback iLogoutCallback) {
        // A null callback means the SDK logout is never called, so the session stays as it was.
        if (iLogoutCallback == null) {
            return;
        }
        TuyaHomeSdk.getUserInstance().logout(iLogoutCallback);
    }



    /**
     * 初始化配网对象
     */
    public static ITuyaActivator activator(ActivatorBuilder builder) {
        // Each call builds a new activator from the builder; nothing is cached here, so the caller
        // keeps the returned instance.
        return TuyaHomeSdk.getActivatorInstance().newActivator(builder);
    }

    /**
     * 通过设备 ID 获取设备
     */
    public static DeviceBean getDevice(String deviceId) {
        // The SDK's result is returned as is, without any check.
        return TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
    }

    public static void removeDevice(DeviceBean bean, IResultCallback callback) {
        // bean must be non-null, because getDevId is called on it before any SDK call. A fresh
        // device instance is created just for this removal.
        TuyaHomeSdk.newDeviceInstance(bean.getDevId()).removeDevice(callback);
    }

    public static ITuyaDevice getTuyaDevice(String devId) {
        // Creates a new device instance on every call; none is kept here.
        return TuyaHomeSdk.newDeviceInstance(devId);
    }

    /**
     * 获取设备所有功能点
     */
    public static Map<String, Object> getDp(String devId) {
        Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDps(devId);
        // The whole map is serialised to JSON with fastjson on every call, only for this log line.
        Log.i(TAG, "getDps-------" + JSON.toJSONString(dps));
        return dps;
    }

    /**
     * 查询设备所有定时列表
     */
    public static void getAllTimerWithDeviceId(String devId, IGetAllTimerWithDevIdCallback callback) {
        // All timer methods forward unchanged to the timer manager, and their callbacks are not
        // null-checked here.
        TuyaHomeSdk.getTimerManagerInstance().getAllTimerWithDeviceId(devId, callback);
    }

    /**
     * 查询定时列表
     */
    public static void getTimerWithTask(String devId, String taskId, IGetTimerWithTaskCallback callback) {
        TuyaHomeSdk.getTimerManagerInstance().getTimerWithTask(devId, taskId, callback);
    }

    /**
     * 添加定时
     */
    public static void addTimerWithTask(String devId, String taskId, String loops, Map<String, Object> timerDps, String aliasName, IResultStatusCallback callback) {
        // timerDps carries the function-point values for the timer. loops and aliasName are passed
        // through untouched.
        TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask(devId, taskId, loops, timerDps, aliasName, callback);
    }

    /**
     * 查询定时开关状态
     */
    public static void getTimerTaskStatusWithDeviceId(String devId, IGetDeviceTimerStatusCallback callback) {
        TuyaHomeSdk.getTimerManagerInstance().getTimerTaskStatusWithDeviceId(devId, callback);
    }

    /**
     * 更新定时
     */
    public static void updateTimerWithTask(String devId, String taskId, String timerId, String loops, String aliasName, IResultStatusCallback callback) {
        TuyaHomeSdk.getTimerManagerInstance().updateTimerWithTask(devId, taskId, timerId, loops, aliasName, callback);
    }

    /**
     * 更新定时任务状态
     */
    public static void updateTimerTaskStatusWithTask(String devId, String taskId, int status, IResultStatusCallback callback) {
        // status is an int here, while updateTimerStatusWithTask takes a boolean. Both are passed
        // on exactly as given.
        TuyaHomeSdk.getTimerManagerInstance().updateTimerTaskStatusWithTask(devId, taskId, status, callback);
    }

    /**
     * 更新定时开关状态
     */
    public static void updateTimerStatusWithTask(String devId, String taskId, String timerId, boolean status, IResultStatusCallback callback) {
        TuyaHomeSdk.getTimerManagerInstance().updateTimerStatusWithTask(devId, taskId, timerId, status, callback);
    }

    /**
     * 移除定时
     */
    public static void removeTimerWithTask(String devId, String taskId, String timerId, IResultStatusCallback callback) {
        TuyaHomeSdk.getTimerManagerInstance().removeTimerWithTask(devId, taskId, timerId, callback);
    }

    /**
     * 根据api命令发起请求
     */
    public static <T> void requestWithApiName(String apiName, String version, Map<String, Object> map, final Class<T> clz, final ITuyaDataCallback<T> callback) {
        // The response is parsed into clz and delivered to callback. This variant sends the
        // request with the logged-in session.
        TuyaHomeSdk.getRequestInstance().requestWithApiName(apiName, version, map, clz, callback);
    }

    /**
     * 根据api命令发起请求
     */
    public static <T> void requestWithApiNameWithoutSession(String apiName, String version, Map<String, Object> map, final Class<T> clz, final ITuyaDataCallback<T> callback) {
        // Same as requestWithApiName, but without a session, for calls that must work when no user
        // is logged in.
        TuyaHomeSdk.getRequestInstance().requestWithApiNameWithoutSession(apiName, version, map, clz, callback);
    }

    /**
     * 获取ota
     */
    public static void newOTAInstance(String devId, IGetOtaInfoCallback callback) {
        // The overload is picked by callback type. This one fetches OTA info from a freshly
        // created OTA instance.
        TuyaHomeSdk.newOTAInstance(devId).getOtaInfo(callback);
    }

    /**
     * 开启ota
     */
    public static void newOTAInstance(String devId, IOtaListener callback) {
        // This overload attaches the listener to a freshly created OTA instance instead of
        // fetching info.
        TuyaHomeSdk.newOTAInstance(devId).setOtaListener(callback);
    }

    public static void setLatAndLong(DeviceBean deviceBean) {
    }
}
