// Stand-in for the Tuya cloud SDK (not served): the social-auth manager's failures.
package com.tuya.smart.social.auth.manager.failure

import com.tuya.smart.aac.clean.core.exception.Failure

class ExceptionFailure(message: String) : Failure(message)

class UseCaseCancelledFailure(message: String) : Failure(message)
