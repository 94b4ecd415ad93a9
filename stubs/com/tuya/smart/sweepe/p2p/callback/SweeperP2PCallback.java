// Stand-in for the Tuya cloud SDK (not served): result of a P2P step with a sweeper.
package com.tuya.smart.sweepe.p2p.callback;

public interface SweeperP2PCallback {
    void onSuccess();

    void onFailure(int errorCode);
}
