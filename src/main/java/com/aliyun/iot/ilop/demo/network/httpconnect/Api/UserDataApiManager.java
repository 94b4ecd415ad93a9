/*
 * Builds the HttpRequest objects for the account, message, app-version and machine-map calls of
 * the UserDataApi Retrofit interface. Every method follows one pattern. It tags the request with
 * one of the string constants as its identify value and collects the parameters in a HashMap. It
 * serializes the map with the shared Gson into a JSON string and hands that string, usually with
 * the current token, to the matching UserDataApi method. The returned call is stored as the
 * request's observable. Every value sent under "userId" goes through AES.encrypt first, and every
 * password goes through MD5.GetMD5Code twice.
 */
package com.aliyun.iot.ilop.demo.network.httpconnect.Api;

import com.aliyun.iot.ilop.demo.network.httpconnect.HttpRequest;
import com.aliyun.iot.ilop.demo.network.httpconnect.RetrofitUtil;
import com.aliyun.iot.ilop.demo.util.AES;
import com.aliyun.iot.ilop.demo.util.MD5;
import com.google.gson.Gson;
import com.zalrerix.control.base.MyApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserDataApiManager {
    /**
     * In this class these constants are used only as identify tags on the HttpRequest, so whatever
     * handles a response can tell which call produced it.
     */
    public static final String GET_GOODS_URL = "getGoodsUrl";
    public static final String GET_MESSAGE_LIST = "getMessageList";
    public static final String GET_UPDATA_APP_VERSION = "updateAppVersion";
    public static final String GET_PRODUCTION_INFO = "getProductionInfo";
    public static final String UPLOAD_AVATAR_FILE = "uploadAvatarFile";
    public static final String GET_USER_INFO = "getUserInfo";
    public static final String EDIT_USER_INFO = "editUserInfo";
    public static final String EDIT_USER_PHONE = "editUserPhone";
    public static final String EDIT_USER_EMAIL = "editUserEmail";
    public static final String CHECK_PHONE_VERIFY = "checkPhoneCode";
    public static final String CHECK_EMIAL_VERIFY = "checkEmailCode";
    public static final String ADD_USER_INFO = "addUserInfo";
    public static final String RESET_MACHINE_NET_STATUS = "resetMachineNetStatus";
    public static final String UNREGISTER_USER= "cancelUserInfo";
    public static final String GET_MACHINE_MAP_LIST = "getMachineMapList";
    public static final String FAVORED_MAP = "favoredMap";
    public static final String FORGET_PASSWORD = "forgetPassword";
    public static final String GET_USERINFO_BY_ALIIDENTITYIDS = "/api/getUserInfoByAliIdentityIds";


    private static Gson mGson = new Gson();
    private static RetrofitUtil mRetrofitUtil = RetrofitUtil.getInstance();
    /**
     * Static fields initialize top to bottom, so this line must stay below mRetrofitUtil; placed
     * above it, mRetrofitUtil would still be null and class initialization would fail.
     */
    private static UserDataApi mUserDataApi = mRetrofitUtil.getRetrofitApi(UserDataApi.class);


    /**
     * The token is read when the request is built, not when it is later run, so a request built
     * before a token change carries the old token; every method below except forgetPassword works
     * the same way.
     */
    public static HttpRequest getUserInfo(String userId) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(GET_USER_INFO);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AES.encrypt(userId));
        httpRequest.setObservable(mUserDataApi.getUserInfo(mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }

    /**
     * Only userId is encrypted; userName and sex go into the JSON exactly as passed.
     */
    public static HttpRequest editUserInfo(String userId, String userName, String sex) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(EDIT_USER_INFO);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AES.encrypt(userId));
        params.put("userName", userName);
        params.put("sex", sex);
        httpRequest.setObservable(mUserDataApi.editUserInfo(mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }

    /**
     * Uses the EDIT_USER_INFO tag and the editUserInfo endpoint, the same as editUserInfo, so the
     * fixed "type" value of 2 in the body is what sets it apart. Both passwords are hashed twice,
     * as in addUserInfo and forgetPassword, so the server receives and compares double hashes.
     */
    public static HttpRequest changePassword(String userId, String oldPassword, String newPassword) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(EDIT_USER_INFO);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AES.encrypt(userId));
        params.put("type", 2);
        params.put("oldPassword", MD5.GetMD5Code(MD5.GetMD5Code(oldPassword)));
        params.put("newPassword", MD5.GetMD5Code(MD5.GetMD5Code(newPassword)));
        httpRequest.setObservable(mUserDataApi.editUserInfo(mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }

    /**
     * The file travels as a multipart part named "avatarFile" under its own file name, and the
     * JSON parameters go as a separate argument. RequestBody.create over a File reads the file
     * when the body is written, so the file must still exist when the call runs.
     */
    public static HttpRequest uploadAvatarFile(String userId, File file) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(UPLOAD_AVATAR_FILE);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("avatarFile", file.getName(), requestFile);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AES.encrypt(userId));
        httpRequest.setObservable(mUserDataApi.uploadAvatarFile(filePart, mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }

    public static HttpRequest getProductionInfo(String userId) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(GET_PRODUCTION_INFO);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AES.encrypt(userId));
        httpRequest.setObservable(mUserDataApi.getProductionInfo(mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }

    /**
     * versionCode is sent as the string it arrives as, and appType is always 1. For example,
     * versionCode "35" gives a body with the encrypted userId, "versionCode":"35" and "appType":1.
     */
    public static HttpRequest getUpdateAppVersion(String userId, String versionCode) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(GET_UPDATA_APP_VERSION);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AES.encrypt(userId));
        params.put("versionCode", versionCode);
        params.put("appType", 1);
        httpRequest.setObservable(mUserDataApi.getUptataAppVersion(mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }

    /**
     * Same single-parameter shape as getUserInfo: only the encrypted user id is sent.
     */
    public static HttpRequest getMessageList(String userId) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(GET_MESSAGE_LIST);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AES.encrypt(userId));
        httpRequest.setObservable(mUserDataApi.getMessageList(mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }

    /**
     * Same shape as getMessageList, with its own tag and endpoint.
     */
    public static HttpRequest getGoodsUrl(String userId) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(GET_GOODS_URL);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AES.encrypt(userId));
        httpRequest.setObservable(mUserDataApi.getGoodsUrl(mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }

    /**
     * Unlike most methods here, userId comes last in the argument list. The email and its code are
     * sent unencrypted.
     */
    public static HttpRequest editEmailInfo(String email, String emailCode, String userId) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(EDIT_USER_EMAIL);
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("emailCode", emailCode);
        params.put("userId", AES.encrypt(userId));
        httpRequest.setObservable(mUserDataApi.editEmailInfo(mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }

    /**
     * The phonecode argument is sent under the key "phoneCode". Phone and area code are sent
     * unencrypted.
     */
    public static HttpRequest editPhoneInfo(String phone, String areaCode, String phonecode, String userId) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(EDIT_USER_PHONE);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("areaCode", areaCode);
        params.put("phoneCode", phonecode);
        params.put("userId", AES.encrypt(userId));
        httpRequest.setObservable(mUserDataApi.editPhoneInfo(mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }

    /**
     * Takes no userId. It reads the id from MyApplication's UserData, so UserData must already
     * hold the current user's id when this is called. checkEmailCode, resetMachineNetStatus,
     * unregisterUser, getMachineMapList and favoredMap depend on the same thing.
     */
    public static HttpRequest checkPhoneCode(String phone, String areaCode, String phonecode) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(CHECK_PHONE_VERIFY);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("areaCode", areaCode);
        params.put("phoneCode", phonecode);
        params.put("userId", AES.encrypt(MyApplication.getMyApplication().getUserData().getUserId()));
        httpRequest.setObservable(mUserDataApi.checkPhoneCode(mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }

    /**
     * Same as checkPhoneCode, but it sends an email address and its code.
     */
    public static HttpRequest checkEmailCode(String email, String emailcode) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(CHECK_EMIAL_VERIFY);
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("emailCode", emailcode);
        params.put("userId", AES.encrypt(MyApplication.getMyApplication().getUserData().getUserId()));
        httpRequest.setObservable(mUserDataApi.checkEmailCode(mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }

    /**
     * There is no userId parameter; the value sent under "userId" is the encrypted accountType
     * argument. The password is hashed twice before it is added.
     */
    public static HttpRequest addUserInfo(String phone, String areaCode, String phonecode, String password, String accountType) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(ADD_USER_INFO);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("areaCode", areaCode);
        params.put("phoneCode", phonecode);
        params.put("password", MD5.GetMD5Code(MD5.GetMD5Code(password)));
        params.put("userId", AES.encrypt(accountType));
        httpRequest.setObservable(mUserDataApi.addUserInfo(mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }


    /**
     * The body holds only the stored user id.
     */
    public static HttpRequest resetMachineNetStatus() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(RESET_MACHINE_NET_STATUS);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AES.encrypt(MyApplication.getMyApplication().getUserData().getUserId()));
        httpRequest.setObservable(mUserDataApi.resetMachineNetStatus(mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }

    /**
     * Tagged UNREGISTER_USER, whose value is "cancelUserInfo". The body holds only the stored user
     * id.
     */
    public static HttpRequest unregisterUser() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(UNREGISTER_USER);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AES.encrypt(MyApplication.getMyApplication().getUserData().getUserId()));
        httpRequest.setObservable(mUserDataApi.unregisterUser(mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }

    /**
     * page, size and isFavored are forwarded unchecked as JSON numbers. For example, page 1, size
     * 20, isFavored 1 gives "page":1,"size":20,"isFavored":1 next to sn and the encrypted user id.
     */
    public static HttpRequest getMachineMapList(String sn, int page, int size, int isFavored) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(GET_MACHINE_MAP_LIST);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AES.encrypt(MyApplication.getMyApplication().getUserData().getUserId()));
        params.put("sn", sn);
        params.put("page", page);
        params.put("size", size);
        params.put("isFavored", isFavored);
        httpRequest.setObservable(mUserDataApi.getMachineMapList(mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }

    /**
     * isFavored is sent as the int given, with sn and machineMapId as plain strings.
     */
    public static HttpRequest favoredMap(String sn, String machineMapId, int isFavored) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(FAVORED_MAP);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AES.encrypt(MyApplication.getMyApplication().getUserData().getUserId()));
        params.put("sn", sn);
        params.put("machineMapId", machineMapId);
        params.put("isFavored", isFavored);
        httpRequest.setObservable(mUserDataApi.favoredMap(mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }

    /**
     * The only call made without a token, and it sends no userId. The oldPassword argument is
     * hashed twice and sent under "password". number and numberCode go under "verificationNumber"
     * and "verificationCode", and type is sent as the string given.
     */
    public static HttpRequest forgetPassword(String areaCode, String oldPassword, String type, String number, String numberCode) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(FORGET_PASSWORD);
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", areaCode);
        params.put("password", MD5.GetMD5Code(MD5.GetMD5Code(oldPassword)));
        params.put("type", type);
        params.put("verificationNumber", number);
        params.put("verificationCode", numberCode);
        httpRequest.setObservable(mUserDataApi.forgetPassword(mGson.toJson(params)));
        return httpRequest;
    }

    /**
     * aliIdentityIds is passed through as one unchanged string, so any joining of several ids is
     * left to the caller.
     */
    public static HttpRequest getUserInfoByAliIdentityIds(String userId,String aliIdentityIds) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(GET_USERINFO_BY_ALIIDENTITYIDS);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AES.encrypt(userId));
        params.put("aliIdentityIds", aliIdentityIds);
        httpRequest.setObservable(mUserDataApi.getUserInfoByAliIdentityIds(mRetrofitUtil.getToken(), mGson.toJson(params)));
        return httpRequest;
    }
}
