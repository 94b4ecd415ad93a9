/*
 * Negative codes that SweeperP2P passes to failure callbacks when a precondition fails.
 */
package com.tuya.smart.sweepe.p2p.contact

/**
 * enum describing p2p's errorCode.
 */
enum class P2PErrorCode (val code: Int) {
    ErrorIsNoDevice(-9000),
    ErrorIsNoIPC(-9001),

    ErrorIsConnecting(-9002),

    ErrorIsOffline(-9003),

    ErrorIsNoFile(-9005)
}
