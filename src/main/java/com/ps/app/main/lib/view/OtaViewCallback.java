/*
 * Lets the upgrade page hand its activity and a view to whatever starts the upgrade.
 */
package com.ps.app.main.lib.view;

import android.app.Activity;
import android.view.View;

/**
 * 升级页点击“开始升级”时回调（由 OtaManager 开始升级并弹出进度窗）
 */
public interface OtaViewCallback {
    void startOtaAndShow(Activity activity, View view);
}
