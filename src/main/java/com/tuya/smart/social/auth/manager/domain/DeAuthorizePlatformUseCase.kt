/*
 * Runs a platform de-authorization through the repository, using the params string as the platform
 * type. Exceptions thrown during the call reach callers as a Result.Error instead of propagating.
 */
package com.tuya.smart.social.auth.manager.domain

import com.tuya.smart.aac.clean.core.exception.Failure
import com.tuya.smart.aac.clean.core.functional.Result
import com.tuya.smart.aac.clean.core.interactor.UseCase
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.social.auth.manager.data.repo.IAuthManagerRepository
import com.tuya.smart.social.auth.manager.failure.ExceptionFailure
import com.tuya.smart.social.auth.manager.failure.UseCaseCancelledFailure
import java.util.concurrent.CancellationException

class DeAuthorizePlatformUseCase(private val mRepo: IAuthManagerRepository) : UseCase<Boolean, String>() {

    companion object {
        private const val TAG = "DeAuthorizePlatformUsecase"
    }

    override suspend fun run(params: String): Result<Failure, Boolean> {
        return try {
             // The repository's Result passes through unchanged on success.
             mRepo.deAuthorizePlatform(params)
        } catch (e: CancellationException) {
            L.e(TAG, "Coroutine cancel.")
            Result.Error(UseCaseCancelledFailure("Coroutine cancelled."))
        } catch (e: Exception) {
            L.e(TAG, "Exception.")
            // Falls back to fixed text when the exception has no message.
            Result.Error(ExceptionFailure(e.message ?: "Exception."))
        } finally {
            // Runs on success and on both error paths.
            L.w(TAG, "Release self.")
        }
    }
}
