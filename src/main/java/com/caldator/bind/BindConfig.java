/*
 * Starts the two device-binding screens. One method packs the access-point pairing inputs into an
 * Intent for ApBindActivity; the other checks a Bluetooth configuration model and hands it to
 * BluetoothBindActivity. Both use Config's key strings, so the receiving activities must read with
 * the same constants.
 */
package com.caldator.bind;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caldator.bind.activity.ApBindActivity;
import com.caldator.bind.activity.BluetoothBindActivity;
import com.ps.app.main.lib.bind.BlueConfigModel;
import com.ps.app.main.lib.bind.ConfigMode;
import com.caldator.bind.utils.Config;

public class BindConfig {

    public static void openApMode(Context context, String hostUrl, String product, long homeId, String deviceName) {
        Intent intent = new Intent(context, ApBindActivity.class);
        intent.putExtra(Config.HOST_URL, hostUrl);
        intent.putExtra(Config.DEVICE_PRODUCT, product);
        intent.putExtra(Config.HOME_ID, homeId);
        intent.putExtra(Config.DEVICE_NAME, deviceName);
        context.startActivity(intent);
    }

    /**
     * Starts nothing when model is null, or when its mode is BLUE_FULLY_AUTO and the SSID or
     * password is null or empty. The other modes skip the credential check.
     */
    public static void openBluMode(Context context, long homeId, BlueConfigModel model) {
        if (model == null) {
            return;
        }
        if (model.getMode() == ConfigMode.BLUE_FULLY_AUTO) {
            if (TextUtils.isEmpty(model.getSsid()) || TextUtils.isEmpty(model.getPwd())) {
                return;
            }
        }
        Intent intent = new Intent(context, BluetoothBindActivity.class);
        // homeId is written into the model before the model is attached, so the target screen gets
        // it both inside the model and as the separate HOME_ID extra.
        model.setHomeId(homeId);
        intent.putExtra(Config.CONFIG_MODE, model);
        intent.putExtra(Config.HOME_ID, homeId);
        context.startActivity(intent);
    }

}
