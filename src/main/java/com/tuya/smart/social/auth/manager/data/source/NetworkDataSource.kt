/*
 * Implements AuthManagerDataSource by turning the callback-based social auth client into suspend
 * functions. Each call suspends in suspendCancellableCoroutine and hands the client an anonymous
 * ResultCallback. The callback resumes with the value, or with an Exception built from the error
 * code and message. Both methods share one client made at construction.
 */
package com.tuya.smart.social.auth.manager.data.source

import android.content.Context
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.social.auth.manager.api.IClient
import com.tuya.smart.social.auth.manager.api.ResultCallback
import com.tuya.smart.social.auth.manager.api.SocialAuthManagerClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class NetworkDataSource(private val context: Context) : AuthManagerDataSource {

    companion object {
        private const val TAG = "NetworkDataSource"
    }

    /**
     * Fetched once per data source from the given Context and reused by both calls.
     */
    private val clientInstance: IClient = SocialAuthManagerClient.getInstance(context)

    /**
     * Suspends until the client calls back. A non-null success value resumes with that Boolean; a
     * null one throws. A failure throws an Exception whose message holds the error code and message.
     */
    override suspend fun deAuthorizePlatform(clientType: String): Boolean = suspendCancellableCoroutine {
        clientInstance.deAuthorizePlatform(clientType, object : ResultCallback<Boolean> {
            override fun onSuccess(t: Boolean?) {
                L.d(TAG, "deAuthorizePlatform onSuccess.")
                // let yields Unit after resume, so the elvis branch runs only when t is null.
                t?.let { b -> it.resume(b) } ?: it.resumeWithException(Exception("deAuthorizePlatform returned null"))
            }

            override fun onFailure(errCode: String?, errMsg: String?) {
                L.e(TAG, "deAuthorizePlatform onFailure.")
                // Null parts print as the text null, e.g. errCode "500" with no message gives
                // "errorCode: 500, errorMsg: null".
                it.resumeWithException(Exception("errorCode: $errCode, errorMsg: $errMsg"))
            }
        })
    }

    /**
     * Same pattern with an Int status; no cancellation handler is registered, so cancelling the
     * caller does not stop the client request.
     */
    override suspend fun getSocialPlatformAuthStatus(clientType: String): Int = suspendCancellableCoroutine {
        clientInstance.getPlatformsAuthStatus(clientType, object : ResultCallback<Int> {
            override fun onSuccess(t: Int?) {
                L.d(TAG, "getSocialPlatformAuthStatus onSuccess.")
                t?.let { b -> it.resume(b) } ?: it.resumeWithException(Exception("getSocialPlatformAuthStatus returned null"))
            }

            override fun onFailure(errCode: String?, errMsg: String?) {
                L.e(TAG, "getSocialPlatformAuthStatus onFailure.")
                it.resumeWithException(Exception("errorCode: $errCode, errorMsg: $errMsg"))
            }
        })
    }

}
