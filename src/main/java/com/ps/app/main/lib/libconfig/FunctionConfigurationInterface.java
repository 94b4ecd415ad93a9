/*
 * Feature switches with default answers. An implementor overrides only the switches that differ,
 * so each default here is the value in effect when nothing overrides it. Community, Alexa,
 * intercom, error upload, trigger log, the share functions and unbind are off by default; QR code
 * and account cancellation are on.
 */
package com.ps.app.main.lib.libconfig;

public interface FunctionConfigurationInterface {

    /**
     * 功能配置
     */

    default boolean isOpenCommunity() {
        return false;
    }

    default boolean isOpenQRCode(){
        return true;
    }

    default boolean isOpenDeviceAlexa() {
        return false;
    }


    default boolean isOpenIntercom() {
        return false;
    }

    default boolean isOpenAlexa() {
        return false;
    }

    default boolean isOpenUploadErrorList() {
        return false;
    }

    default boolean  isOpenTrigLog(){
        return false;
    }

    default boolean getLanguageIsEn(){
        return false;
    }

    default boolean isOpenF20ShareFun(){
        return false;
    }
    default boolean isOpenV100ShareFun(){
        return false;
    }

    default boolean isOpenGoogleAlexaUnbind() {
        return false;
    }

    default boolean isOpenCancelAccount(){
        return true;
    }

    /**
     * Builds a new array on every call, listing app store package names in a fixed order, so a
     * caller may change its copy.
     */
    default String[] getStorePackageName(){
        return new String[]{
                "com.android.vending",//Google play
                "com.huawei.appmarket",//华为应用商店
                "com.xiaomi.market",//小米应用商店
                "com.oppo.market",//OPPO应用商店
                "com.bbk.appstore"//VIVO应用商店
        };
    }
}
