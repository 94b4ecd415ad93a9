/*
 * Starts the device-binding screens. Each public entry first checks its config model and returns
 * silently if it is null. It then calls openBindMode, which builds an Intent whose action is the
 * app's package name plus a fixed suffix. openBindMode attaches the model under
 * Config.CONFIG_MODE, saves the device name in shared preferences under bind_device_name, and
 * starts the activity.
 */
package com.ps.app.main.lib.bind;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;

public class BindConfig {

    public static void openBluMode(Context context, BlueConfigModel blueConfigModel) {
        if (null == blueConfigModel) {
            return;
        }
        // Only BLUE_FULLY_AUTO requires credentials. If ssid or pwd is null or empty, it returns
        // without starting anything. Every other mode passes straight through.
        if (blueConfigModel.getMode() == ConfigMode.BLUE_FULLY_AUTO) {
            if (TextUtils.isEmpty(blueConfigModel.getSsid()) || TextUtils.isEmpty(blueConfigModel.getPwd())) {
                return;
            }
        }
        openBindMode(context, blueConfigModel, ".bind.model.bluetooth");
    }

    private static void openBindMode(Context context, BaseConfigModel configModel, String end) {
        // For a package named a.b and suffix .bind.model.ap, the action is a.b.bind.model.ap. An
        // activity must declare that action, or startActivity throws ActivityNotFoundException.
        String name = context.getPackageName().concat(end);
        Intent intent = new Intent(name);
        intent.putExtra(Config.CONFIG_MODE, configModel);
        // Written before startActivity, so the name is saved even if launching the activity fails.
        SPStaticUtils.put("bind_device_name", configModel.getDeviceName());
        context.startActivity(intent);
    }

    public static void openApMode(Context context, ApConfigModel apConfigModel) {
        if (null == apConfigModel) {
            return;
        }

        openBindMode(context, apConfigModel, ".bind.model.ap");
    }

    public static void openSingerBluMode(Context context, BlueConfigModel blueConfigModel) {
        if (null == blueConfigModel) {
            return;
        }
        openBindMode(context, blueConfigModel, ".bind.model.singer_bind");
    }

}
