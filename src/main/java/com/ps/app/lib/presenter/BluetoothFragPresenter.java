/*
 * Drives the Bluetooth scan screen. startScan asks the model to scan, and for each device reported
 * it checks connectivity, then looks up the device's product info. It hands the view a
 * BluetoothBean built from that info and the scan result. stopScan stops the scan directly through
 * the TuyaHomeSdk BLE operator rather than through the model. Both product-info callbacks drop
 * their result when the view has detached.
 */
package com.ps.app.lib.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.bean.BluetoothBean;
import com.ps.app.lib.model.BluetoothFragModel;
import com.ps.app.lib.view.BluetoothFragView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.ConfigProductInfoBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public class BluetoothFragPresenter extends BasePresenter<BluetoothFragModel, BluetoothFragView> {
    public BluetoothFragPresenter(Context context) {
        super(context);
    }

    @Override
    public BluetoothFragModel initModel() {
        return new BluetoothFragModel(mContext);
    }

    public void startScan() {
        // The lambda runs once per reported device. Without a network the product lookup is
        // skipped and only a toast with a fixed code is shown, so that device never reaches the
        // view.
        mModel.startScan(deviceBean -> {
            LogUtils.d("ScanDeviceBean = " + deviceBean.toString());
            if (isNetworkAvailable(mContext)) {
                getProductInfo(deviceBean);
            } else {
                ToastUtils.getDefaultMaker().show("(10102)");
            }
        });
    }

    public void stopScan() {
        TuyaHomeSdk.getBleOperator().stopLeScan();
    }

    public void getProductInfo(ScanDeviceBean deviceBean) {
        mModel.getProductInfo(deviceBean.getProductId(), deviceBean.getUuid(), deviceBean.getMac(), new ITuyaDataCallback<ConfigProductInfoBean>() {
            @Override
            public void onSuccess(ConfigProductInfoBean result) {
                if (mView == null) {
                    return;
                }
                // The bean joins both sources: the name and icon come from the product info, while
                // the uuid and the whole ScanDeviceBean come from the scan, so the scanned device
                // travels with the bean.
                BluetoothBean _bluetoothBean = new BluetoothBean();
                _bluetoothBean.setName(result.getName());
                _bluetoothBean.setImgUrl(result.getIcon());
                _bluetoothBean.setUuid(deviceBean.getUuid());
                _bluetoothBean.setScanDeviceBean(deviceBean);
                mView.getProductInfoSuccess(_bluetoothBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView == null) {
                    return;
                }
                mView.getProductInfoFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false when the connectivity service is missing, when there is no active network,
        // or when the active network is not connected; the service is looked up through the
        // application context.
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
