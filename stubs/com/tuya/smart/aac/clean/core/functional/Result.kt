// Stand-in for the Tuya cloud SDK (not served): the clean-architecture kit's result, a failure or a value.
package com.tuya.smart.aac.clean.core.functional

sealed class Result<out L, out R> {
    data class Error<out L>(val error: L) : Result<L, Nothing>()

    data class Success<out R>(val data: R) : Result<Nothing, R>()
}
