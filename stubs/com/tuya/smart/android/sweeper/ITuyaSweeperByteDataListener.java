// Stand-in for the Tuya cloud SDK (not served): live map and path data that sweepers push.
package com.tuya.smart.android.sweeper;

import com.tuya.smart.android.sweeper.bean.SweeperByteData;

public interface ITuyaSweeperByteDataListener {
    void onSweeperByteData(SweeperByteData data);

    void onFailure(int code, String msg);
}
