/*
 * Shows one shared wait dialog while a command is outstanding, and closes it when a reply comes or
 * when a timeout fires. startPost dismisses any earlier dialog, cancels a pending timeout and
 * shows a new dialog; when fromUser is true it also schedules a TimeOutRunnable on the caller's
 * handler after TIMEOUT milliseconds. endPost closes the dialog and reports whether the caller's
 * handler owned the timeout, while the timeout itself shows a toast and posts EVENT_RAWTIMEOUT.
 * All of this state is held in static fields shared by every caller.
 */
package com.ps.lib_lds_sweeper.a900.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;

import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.DialogSettings;
import com.ps.app.main.lib.BaseApplication;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.view.SelectPromptDialog;

/**
 * 收到返回文件加载框关闭
 */
public class CommRawReceive {
    /**
     * Given in milliseconds; because it is public and not final, a change applies to timeouts
     * scheduled after it.
     */
    public static int TIMEOUT = 5 * 1000;//五秒
    private static CustomDialog waitDialog;
    private static TimeOutRunnable timeOutRunnable;

    /**
     * Toast text for the timeout, replaced on each startPost.
     */
    private static String mMsg;//显示的消息

    /**
     * 根據指令信息發送廣播
     * @param tyTransferData
     */
    public static void receiveDataAndBroadcast(TyTransferData tyTransferData){
        //发送数据
        EventBusUtils.sendEventMsg(tyTransferData.getInfoType(), (String) tyTransferData.getData());
    }

    /**
     * Uses the default tip and, through the overload chain, fromUser true and a cancelable dialog.
     */
    public static void startPost(Context context, Handler handler){
        startPost(context,handler,getDefaultTip());
    }

    /**
     * The flags arrive here as (dialongCanel, fromUser) but are passed on in the order (fromUser,
     * dialongCanel).
     */
    public static void startPost(Context context, Handler handler,boolean dialongCanel, boolean fromUser){
       startPost(context, handler,getDefaultTip(), fromUser,dialongCanel);
    }

    /**
     * Picks one string when the network is validated and another when it is not.
     */
    private static String getDefaultTip(){
        return isNetConnection(BaseApplication.getInstance())
                ? BaseApplication.getInstance().getResources().getString(R.string.lib_lds_sweeper_t3_a_00_62)
                : BaseApplication.getInstance().getResources().getString(R.string.lib_lds_sweeper_t3_a_00_76);
    }


    /**
     * 访问网络是否正常连接
     *
     * @return true 网络可 false 失败
     */
    public static boolean isNetConnection(Context context) {
        // On API 23 and later, no active network gives null capabilities and so false; below 23
        // the network is assumed to be connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean flag;
        if (Build.VERSION.SDK_INT >= 23) {
            NetworkCapabilities nic = cm.getNetworkCapabilities(cm.getActiveNetwork());
            flag = nic != null ? nic.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) : false;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 开始转圈
     * @param context
     * @param handler
     */
    public static void startPost(Context context, Handler handler, String msg) {
       startPost(context, handler,msg,true);
    }

    public static void startPost(Context context, Handler handler, String msg, boolean fromUser) {
        startPost(context, handler,msg,fromUser,true);
    }

    /**
     * The blur settings are global DialogSettings, so they also affect other dialogs of that
     * library.
     */
    public static void startPost(Context context, Handler handler, String msg, boolean fromUser, boolean dialongCanel) {
        mMsg = msg;
        DialogSettings.use_blur = true;
        DialogSettings.blur_alpha = 150;
        //关闭转圈按钮
        try {
            // Errors while dismissing are ignored, so a dialog that is already gone does not stop
            // a new one from showing.
            if (waitDialog != null) waitDialog.doDismiss();//关闭了底部消失的效果，主动调用消失
        } catch (Exception e) {
        }
        // The old timeout is cancelled so it cannot fire and close the dialog shown next.
        if (timeOutRunnable != null && timeOutRunnable.handler != null) {
            timeOutRunnable.handler.removeCallbacks(timeOutRunnable);
        }
        waitDialog = SelectPromptDialog.show(context, dialongCanel);
        if (fromUser) {
            // The new runnable is stored in the static field in the same expression that posts it.
            handler.postDelayed(timeOutRunnable = new TimeOutRunnable(handler), TIMEOUT);
        }
    }

    /**
     * 结束转圈
     * @param fromHandler
     * @return
     */
    public static boolean endPost(Handler fromHandler) {
        // Only the handler that owns the pending timeout gets true and cancels it; in every branch
        // the dialog is dismissed and the field cleared. For example, if startPost scheduled the
        // timeout on handler A, endPost(A) returns true and endPost(B) returns false.
        if (timeOutRunnable != null) {
            if (fromHandler == timeOutRunnable.handler) {
                fromHandler.removeCallbacks(timeOutRunnable);
                timeOutRunnable = null;
                try {
                    if (waitDialog != null) waitDialog.doDismiss();
                } catch (Exception e) {
                }
                waitDialog = null;
                return true;
            } else {
                try {
                    if (waitDialog != null) waitDialog.doDismiss();
                } catch (Exception e) {
                }
                waitDialog = null;
                return false;
            }
        } else {
            try {
                if (waitDialog != null) waitDialog.doDismiss();
            } catch (Exception e) {
            }
            waitDialog = null;
            return false;
        }
    }

    /**
     * Runs on the owning handler once TIMEOUT has passed without a matching endPost.
     */
    public static class TimeOutRunnable implements Runnable {
        public Handler handler;

        public TimeOutRunnable(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            ToastUtils.showShort(mMsg);
            // The handler is sent as the model so that subscribers can tell whether the timeout
            // belongs to them.
            EventBusUtils.sendEventMsg(EventBusUtils.EVENT_RAWTIMEOUT, handler);
            handler.removeCallbacks(this);
            // Clearing the field makes a later endPost on this handler return false.
            timeOutRunnable = null;
            try {
                if (waitDialog != null) waitDialog.doDismiss();
            } catch (Exception e) {
            }
            waitDialog = null;
        }
    }
}
