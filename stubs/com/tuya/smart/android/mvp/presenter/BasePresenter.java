// Stand-in for the Tuya cloud SDK (not served): the SDK's MVP presenter, whose handler receives its models' results.
package com.tuya.smart.android.mvp.presenter;

import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;

public class BasePresenter {
    protected SafeHandler mHandler = new SafeHandler(this::handleMessage);

    public boolean handleMessage(Message msg) {
        return false;
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
