// Stand-in for the Tuya cloud SDK (not served): receives the files a sweeper sends over P2P.
package com.tuya.smart.sweepe.p2p.callback;

import com.tuya.smart.sweepe.p2p.bean.SweeperP2PBean;

public interface SweeperP2PDataCallback {
    void receiveData(int type, SweeperP2PBean data);

    void onFailure(int errorCode);
}
