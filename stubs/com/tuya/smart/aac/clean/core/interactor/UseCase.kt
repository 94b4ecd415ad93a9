// Stand-in for the Tuya cloud SDK (not served): the clean-architecture kit's use case, run in a coroutine.
package com.tuya.smart.aac.clean.core.interactor

import com.tuya.smart.aac.clean.core.exception.Failure
import com.tuya.smart.aac.clean.core.functional.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class UseCase<out Type, in Params> where Type : Any {

    abstract suspend fun run(params: Params): Result<Failure, Type>

    /** Runs on the caller's thread until it suspends; the result comes where the answer resumes it. */
    operator fun invoke(params: Params, scope: CoroutineScope = GlobalScope, onResult: (Result<Failure, Type>) -> Unit = {}) {
        scope.launch(Dispatchers.Unconfined) { onResult(run(params)) }
    }
}
