// Stand-in for the Tuya cloud SDK (not served): the transfer (long) connection that carries device data.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public interface ITuyaSingleTransfer {
    void startConnect();

    void stopConnect();

    void subscribeDevice(String devId);

    void unSubscribeDevice(String devId);

    void registerTransferCallback(ITuyaTransferCallback callback);

    void unRegisterTransferCallback(ITuyaTransferCallback callback);

    void registerTransferDataListener(ITuyaDataCallback<TransferDataBean> callback);

    void unRegisterTransferDataListener(ITuyaDataCallback<TransferDataBean> callback);
}
