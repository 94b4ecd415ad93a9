// Stand-in for the Tuya cloud SDK (not served): where the social-auth manager gets the linked platforms from.
package com.tuya.smart.social.auth.manager.data.source

interface AuthManagerDataSource {
    suspend fun deAuthorizePlatform(clientType: String): Boolean

    suspend fun getSocialPlatformAuthStatus(clientType: String): Int
}
