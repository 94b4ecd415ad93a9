/*
 * Static forwarders to the Tuya home SDK, grouped into account sign-up and login, network pairing,
 * homes, device timers, profile, sharing, sweeper data and device edits. Every static method picks
 * the matching SDK singleton or a per-device handle and passes its arguments on, changed only
 * where noted below. Apart from newActivator, each returns nothing, so results reach the caller
 * only through the supplied callback or listener. No state is kept between calls and no argument
 * is checked, so nulls and empty strings go straight to the SDK.
 */
package com.aliyun.iot.ilop.demo.network.tuya;

import android.content.Context;

import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IGetDeviceTimerStatusCallback;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 配网网络请求接口抽取
 */
public class TuyaHomeSdkApi {
    public static void getValidateCode(String countryCode, String phone, IValidateCallback callback){
        // Asks the SDK for a verification code for this country code and phone; since the method
        // is void, the outcome is seen only in the callback.
        TuyaHomeSdk.getUserInstance().getValidateCode(countryCode,phone, callback);
    }

    public static void registerAccountWithPhone(String countryCode, String phone, String psw, String code, IRegisterCallback iRegisterCallback){
        // Password and code are forwarded unchanged; nothing here checks their format, so all
        // validation errors come back through iRegisterCallback.
        TuyaHomeSdk.getUserInstance().registerAccountWithPhone(countryCode,phone,psw, code,iRegisterCallback);
    }

    public static void resetPhonePassword(String counttryCode, String account, String newPassword, String code, IResetPasswordCallback iResetPasswordCallback){
        // Same argument order as resetEmailPassword, but routed to the SDK's phone reset; the new
        // password is passed exactly as given.
        TuyaHomeSdk.getUserInstance().resetPhonePassword(counttryCode,account,newPassword, code,iResetPasswordCallback);
    }

    //邮箱
    public static void getRegisterEmailValidateCode(String countryCode, String userName, IResultCallback callback){
        // Uses the SDK's registration-code request with a plain IResultCallback, unlike
        // getEmailValidateCode below, which reports through IValidateCallback; the two are
        // separate SDK calls.
        TuyaHomeSdk.getUserInstance().getRegisterEmailValidateCode(countryCode,userName, callback);
    }

    public static void getEmailValidateCode(String countryCode,String email,IValidateCallback iValidateCallback){
        TuyaHomeSdk.getUserInstance().getEmailValidateCode(countryCode,email,iValidateCallback);
    }

    public static void registerAccountWithEmail(String countryCode, String username, String passwd, String code, IRegisterCallback iRegisterCallback){
        // Mirrors registerAccountWithPhone with an email user name in place of the phone number.
        TuyaHomeSdk.getUserInstance().registerAccountWithEmail(countryCode,username,passwd, code,iRegisterCallback);
    }

    public static void resetEmailPassword(String counttryCode, String account, String newPassword, String code, IResetPasswordCallback iResetPasswordCallback){
        // Email counterpart of resetPhonePassword, taking the same argument order.
        TuyaHomeSdk.getUserInstance().resetEmailPassword(counttryCode,account,newPassword, code,iResetPasswordCallback);
    }

    //登录
    public static void loginWithPhonePassword(String countryCode, String phone, String psw, ILoginCallback iLoginCallback){
        // Phone and password go to the SDK as given; the login outcome reaches only
        // iLoginCallback.
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode,phone, psw,iLoginCallback);
    }

    public static void loginWithEmail(String countryCode, String email, String psw, ILoginCallback iLoginCallback){
        TuyaHomeSdk.getUserInstance().loginWithEmail(countryCode,email, psw,iLoginCallback);
    }

    //配网
    public static ITuyaActivator newActivator(String ssid, String pwd, ActivatorModelEnum activatorModelEnum, Context context, int timeOut, String token, ITuyaSmartActivatorListener iTuyaSmartActivatorListener) {
        // Every builder field is set from the parameters in one chain, including the listener the
        // SDK reports to; timeOut is passed through with no unit conversion.
        ActivatorBuilder builder = new ActivatorBuilder().setSsid(ssid)
                .setContext(context)
                .setPassword(pwd)
                .setActivatorModel(activatorModelEnum)
                .setTimeOut(timeOut)
                .setToken(token)
                .setListener(iTuyaSmartActivatorListener);
        // The SDK builds the activator from the finished builder, so all fields must already be
        // set before this call.
        ITuyaActivator mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newActivator(builder);

        // Only creates and returns the activator; nothing in this method starts it, so starting it
        // is left to the caller.
        return mTuyaActivator;

    }

    public void getActivatorToken(){
    }
    //创建家庭ID
    public static void creatHomeId(String homeName, List<String> list, final ITuyaHomeResultCallback iTuyaHomeResultCallback) {
        // Appends the fixed suffix "lds" to homeName, so "Home" is created as "Homelds" and a null
        // name becomes "nulllds". The two zero numbers and the empty string are the same for every
        // home, and list is forwarded unchanged.
        TuyaHomeSdk.getHomeManagerInstance().createHome(homeName+"lds",0,0,"",list,iTuyaHomeResultCallback);
    }

    public static void addTimerWithTask(String deviceId, String loops, String oclockValue, Map<String, Object> actions, String aliasName, IResultStatusCallback callback) {
        // loops and oclockValue are strings handed to the SDK without parsing, and the actions map
        // is passed by reference as given.
        TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask(deviceId, loops,oclockValue,actions,aliasName,callback);
    }

    public static void getTimerTaskStatusWithDeviceId(String deviceId, IGetDeviceTimerStatusCallback callback) {
        TuyaHomeSdk.getTimerManagerInstance().getTimerTaskStatusWithDeviceId(deviceId,callback);
    }

    public static void updateTimerTaskStatusWithTask(String deviceId,String taskId,int stata,IResultStatusCallback callback){
        // stata is forwarded as a raw int with no range check here, so only the SDK limits which
        // values are accepted.
        TuyaHomeSdk.getTimerManagerInstance().updateTimerTaskStatusWithTask(deviceId,taskId,stata,callback);
    }

    public static void getTimerWithTask(String devId,String taskId,IGetTimerWithTaskCallback iGetTimerWithTaskCallback){
        TuyaHomeSdk.getTimerManagerInstance().getTimerWithTask(devId,taskId,iGetTimerWithTaskCallback);
    }

    public static void uploadUserAvatar(File file,IBooleanCallback iBooleanCallback){
        // The file goes to the SDK as is; nothing here checks that it exists or what it contains.
        TuyaHomeSdk.getUserInstance().uploadUserAvatar(file,iBooleanCallback);
    }

    public static void reRickName(String nickName, IReNickNameCallback iResultCallback){
        // The new nick name is sent unchanged, and the outcome reaches the IReNickNameCallback.
        TuyaHomeSdk.getUserInstance().reRickName(nickName,iResultCallback);
    }

    public static void cancelAccount(IResultCallback iResultCallback){
        // Both cancelAccount and logout below use the user instance, but cancelAccount reports
        // through a generic IResultCallback while logout needs an ILogoutCallback.
        TuyaHomeSdk.getUserInstance().cancelAccount(iResultCallback);
    }

    public static void logout(ILogoutCallback iResultCallback){
        TuyaHomeSdk.getUserInstance().logout(iResultCallback);
    }

    /**
     * 获取某设备已分享用户列表
     * @param devId
     * @param resultCallback
     */
    public static void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> resultCallback){
        // Keyed by a device id string, unlike queryUserShareList below, which takes a numeric home
        // id.
        TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId,resultCallback);
    }

    /**
     * 查询已分享的用户列表
     * @param homeId
     * @param resultCallback
     */
    public static void queryUserShareList(long homeId, ITuyaResultCallback<List<SharedUserInfoBean>> resultCallback){
        TuyaHomeSdk.getDeviceShareInstance().queryUserShareList(homeId,resultCallback);
    }

    /**
     * 获取接收过的设备的分享人信息
     * @param resultCallback
     */
    public static void queryShareReceivedUserList(ITuyaResultCallback<List<SharedUserInfoBean>> resultCallback){
        TuyaHomeSdk.getDeviceShareInstance().queryShareReceivedUserList(resultCallback);
    }

    /**
     * 获取接收方的分享人信息
     * @param seartId
     * @param resultCallback
     */
    public static void queryShareDevFromInfo(String seartId ,ITuyaResultCallback<SharedUserInfoBean> resultCallback){
        // The id is forwarded unchanged, and a single SharedUserInfoBean comes back through the
        // callback rather than a list.
        TuyaHomeSdk.getDeviceShareInstance().queryShareDevFromInfo(seartId,resultCallback);
    }

    /**
     * 通过邮箱分享设备
     * @param homeId
     * @param countryCode
     * @param userAccount
     * @param devIds
     * @param resultCallback
     */
    public static void addShareWithHomeId(long homeId, String countryCode, String userAccount, List<String> devIds
            , ITuyaResultCallback<SharedUserInfoBean> resultCallback){
        // devIds is passed by reference without copying or removing duplicates, together with the
        // home id, country code and account to share with.
        TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(homeId,countryCode,userAccount,devIds,resultCallback);
    }

    /**
     * 通过账号/邮箱取消分享
     * @param userId
     * @param countryCode
     * @param resultCallback
     */
    public static void disableDevShare(String userId,long countryCode,IResultCallback resultCallback){
        // Both arguments, including the long second one, are forwarded unchanged to the share
        // instance.
        TuyaHomeSdk.getDeviceShareInstance().disableDevShare(userId,countryCode,resultCallback);
    }

    /**
     * 移除收到的共享设备
     * @param userAccount
     * @param resultCallback
     */
    public static void removeReceivedDevShare(String userAccount,IResultCallback resultCallback){
        // The account string is passed as given; success or failure arrives only on
        // resultCallback.
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(userAccount,resultCallback);
    }

    /**
     * 获取字节的dp点数据
     * @param devId
     * @param dpId
     * @param byteDataListener
     */
    public static void getSweeperByteData(String devId,String dpId,ITuyaByteDataListener byteDataListener){
        // Byte data for the given dpId is delivered to byteDataListener rather than returned.
        TuyaHomeSdk.getSweeperInstance().getSweeperByteData(devId,  dpId,byteDataListener);
    }

    /**
     * 删除设备
     * @param deviceId
     * @param resultCallback
     */
    public static void removeDevice(String deviceId, IResultCallback resultCallback){
        // Asks the SDK for a device handle by id on every call and removes through it; no handle
        // is cached in this class.
        TuyaHomeSdk.newDeviceInstance(deviceId).removeDevice(resultCallback);
    }

    /**
     * 修改设备名称
     * @param devId
     * @param name
     * @param resultCallback
     */
    public static void rename(String devId, String name, IResultCallback resultCallback){
        // Uses the same per-call device handle as removeDevice, here to send the new name
        // unchanged.
        TuyaHomeSdk.newDeviceInstance(devId).renameDevice(name, resultCallback);
    }

    /**
     * 修改接收方的家庭名称
     * @param homeId
     * @param homeName
     * @param resultCallback
     */
    public static void renameReceivedShareNickname(long homeId, String homeName, IResultCallback resultCallback){
        TuyaHomeSdk.getDeviceShareInstance().renameReceivedShareNickname(homeId,homeName,resultCallback);
    }

    /**
     * 修改分享方的设备别名
     * @param devId
     * @param nickName
     * @param resultCallback
     */
    public static void renameShareNickname(long devId, String nickName, IResultCallback resultCallback){
        // Takes the device id as a long, whereas removeDevice and rename take device ids as
        // strings, so callers must supply the numeric form here.
        TuyaHomeSdk.getDeviceShareInstance().renameShareNickname(devId,nickName,resultCallback);
    }


}
