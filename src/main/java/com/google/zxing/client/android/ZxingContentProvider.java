/*
 * Android creates content providers before the Application's onCreate, so this handler is
 * registered at app start. It opens the scanner class that ActivityReplaceManager returns.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;

import com.ps.app.main.lib.base.BaseContentProvider;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.DeviceOpenUtil;

/**
 * Registers the QR code scanner under lib_zxing; the scanned text goes back to the screen that
 * opened it, under request code 18.
 */
public class ZxingContentProvider extends BaseContentProvider {

    @Override
    public boolean onCreate() {
        DeviceOpenUtil.addCheckDeviceInterface("lib_zxing", bean -> {
            // bean.mContext must be an Activity, because the next line casts it to start the
            // scanner for a result.
            Intent intent = new Intent(bean.mContext, ActivityReplaceManager.get(CaptureActivity.class));
            ((Activity) bean.mContext).startActivityForResult(intent, 18);
            return true;
        });
        return false;
    }
}
