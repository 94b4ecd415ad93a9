// Stand-in for Kongzue Dialog v2 (not served by Maven Central): the dialog life-cycle callbacks.
package com.kongzue.dialog.listener;

import android.app.Dialog;

public interface DialogLifeCycleListener {
    void onCreate(Dialog dialog);

    void onShow(Dialog dialog);

    void onDismiss();
}
