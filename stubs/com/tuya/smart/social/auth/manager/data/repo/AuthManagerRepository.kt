// Stand-in for the Tuya cloud SDK (not served): the social-auth manager's repository over a data source.
package com.tuya.smart.social.auth.manager.data.repo

import com.tuya.smart.aac.clean.core.exception.Failure
import com.tuya.smart.aac.clean.core.functional.Result
import com.tuya.smart.social.auth.manager.data.source.AuthManagerDataSource

interface IAuthManagerRepository {
    suspend fun deAuthorizePlatform(clientType: String): Result<Failure, Boolean>

    suspend fun getSocialPlatformAuthStatus(clientType: String): Result<Failure, Int>
}

/** A data source's exception passes on to the use case, which turns it into a failure. */
class AuthManagerRepository(private val source: AuthManagerDataSource) : IAuthManagerRepository {
    override suspend fun deAuthorizePlatform(clientType: String): Result<Failure, Boolean> =
        Result.Success(source.deAuthorizePlatform(clientType))

    override suspend fun getSocialPlatformAuthStatus(clientType: String): Result<Failure, Int> =
        Result.Success(source.getSocialPlatformAuthStatus(clientType))
}
