/*
 * Starts the Alexa or Google account-linking flow for a screen, using services found through
 * MicroServiceManager. Each flow asks its service whether in-app linking applies. It then either
 * routes inside the app or opens the returned default URL through the shared web route. It reports
 * true for the in-app path and false for the web fallback, and service failures go straight to the
 * caller's onError.
 */
package com.tuya.smart.bind

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.bind.api.ITuyaSocialLoginBindManager
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.social.auth.manager.api.alexa.AmazonLinkService
import com.tuya.smart.social.auth.manager.api.alexa.ITuyaAlexaSupport
import com.tuya.smart.social.auth.manager.api.bean.AlexaBindResultBean
import com.tuya.smart.social.auth.manager.api.bean.GoogleDpLinkBean
import com.tuya.smart.social.auth.manager.api.google.GoogleFlipService
import com.tuya.smart.social.auth.manager.api.google.ITuyaGoogleFlipDpLink
import java.util.Locale

class TuyaSocialLoginBindManager : ITuyaSocialLoginBindManager {
    /**
     * Route name that openUrlWithWebActivity hands to UrlRouter.makeBuilder.
     */
    val ACTIVITY_TUYA_WEB = "tuyaweb"

    companion object {
        /**
         * One shared instance; the constructor stays public, so other instances can still be
         * created.
         */
        val instance = TuyaSocialLoginBindManager()
    }

    /**
     * alexa绑定
     */
    override fun alexaBind(mActivity: Activity, homeId: String, callback: ITuyaResultCallback<Boolean>) {
        // The service is looked up by its interface name. The !! on amazonService throws if no
        // AmazonLinkService is registered.
        val amazonService = MicroServiceManager.getInstance().findServiceByInterface<AmazonLinkService>(AmazonLinkService::class.java.getName())
        // When amazonLoginInstance is null the method returns without touching the callback, so
        // the caller gets neither success nor error.
        val amazonLogin = amazonService!!.amazonLoginInstance
        if (amazonLogin != null) {
            amazonLogin.supportAlexaFlip(mActivity, object : ITuyaAlexaSupport {
                override fun onSuccess(bindResult: AlexaBindResultBean) {
                    // isAppAccountLink selects the in-app alexaBind call with an empty third
                    // argument; otherwise defaultUrl is shown through the web route instead.
                    if (bindResult.isAppAccountLink) {
                        amazonLogin.alexaBind(mActivity, bindResult.defaultUrl, "")
                        callback.onSuccess(true)
                    } else {
                        openUrlWithWebActivity(mActivity, bindResult.defaultUrl)
                        callback.onSuccess(false)
                    }
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    callback.onError(errorCode, errorMsg)
                }
            })
        }

    }


    /**
     * google绑定
     */
    override fun googleBind(mActivity: Activity, homeId: String, callback: ITuyaResultCallback<Boolean>) {
        val googleService = MicroServiceManager.getInstance().findServiceByInterface<GoogleFlipService>(GoogleFlipService::class.java.getName())
        googleService!!.isSupportBindGoogleFlip(object : ITuyaGoogleFlipDpLink {
            override fun onSuccess(googleFlipAuthCodeBean: GoogleDpLinkBean) {

                // With deep-link support the route depends on isBind: bind_google also receives
                // the skill name, while unbind_google gets only the two links. Both branches
                // report true.
                if (googleFlipAuthCodeBean.isSupportDeepLink){
                    //deplink
                    val bundle: Bundle = Bundle()
                    if (googleFlipAuthCodeBean.isBind) {//已经绑定
                        bundle.putString("dp_link", googleFlipAuthCodeBean.linkUrl)
                        bundle.putString("other_link", googleFlipAuthCodeBean.defaultUrl)
                        bundle.putString("skill", googleFlipAuthCodeBean.skillName)
                        UrlRouter.execute(mActivity, "tuyaSmart://bind_google", bundle)

                    } else {//未绑定
                        bundle.putString("dp_link", googleFlipAuthCodeBean.linkUrl)
                        bundle.putString("other_link", googleFlipAuthCodeBean.defaultUrl)
                        UrlRouter.execute(mActivity, "tuyaSmart://unbind_google", bundle)
                    }

                    callback.onSuccess(true)

                } else {
                    //webView
                    openUrlWithWebActivity(mActivity, googleFlipAuthCodeBean.defaultUrl)
                    callback.onSuccess(false)
                }

            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                callback.onError(errorCode, errorMsg)
            }
        })
    }

    /**
     * Appends homeId and the default locale's language code as query parameters while keeping any
     * query already present; for example, a URL with query a=1 and home 7 ends in
     * a=1&homeId=7&lang=en on an English-language device. Null input yields an empty string.
     */
    private fun getNewUrl(url: String?, currentHomeId: String): String {
        var url = url
        if (url != null) {
            val builder = Uri.parse(url).buildUpon()
            builder.appendQueryParameter("homeId", currentHomeId)

            val localLanguage = Locale.getDefault()
            builder.appendQueryParameter("lang", localLanguage.language)

            val uri = builder.build()
            url = uri.toString()
        } else {
            url = ""
        }
        return url
    }

    /**
     * The URL travels under the "Uri" bundle key; a null URL is stored as null.
     */
    private fun openUrlWithWebActivity(activity: Activity, url: String?) {
        val bundle = Bundle()
        bundle.putString("Uri", url)
        UrlRouter.execute(UrlRouter.makeBuilder(activity, ACTIVITY_TUYA_WEB, bundle))
    }
}
