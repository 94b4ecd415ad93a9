// Stand-in for the Tuya cloud SDK (not served): the clean-architecture kit's failure of a use case.
package com.tuya.smart.aac.clean.core.exception

abstract class Failure(val message: String)
