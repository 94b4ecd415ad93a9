/*
 * Routes incoming transfer data to event-bus messages by info type. It also tracks one pending
 * request with a wait dialog and a 15-second timeout. startPost shows the dialog and schedules a
 * TimeOutRunnable on the caller's Handler. When the reply arrives, endPost with that same Handler
 * cancels the timeout and closes the dialog. If the timeout fires first, the runnable posts a
 * timeout event carrying the handler and clears the same static state. Because waitDialog and
 * timeOutRunnable are static, only one request is tracked at a time, and a new startPost replaces
 * the earlier references.
 */
package com.ps.lib_lds_sweeper.m7.util;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.DialogSettings;
import com.ps.lib_lds_sweeper.m7.view.SelectPromptDialog;

public class CommRawReceive {
    /**
     * Timeout in milliseconds, that is 15 seconds.
     */
    public final static int TIMEOUT = 15000;
    private static CustomDialog waitDialog = null;
    private static TimeOutRunnable timeOutRunnable = null;

    // Maps the transfer info type to the matching event code and posts it
    public static void receiveDataAndBroadcast(TyTransferData searchEntity) {
        // Info types not listed here are ignored. Where data is cast to String, a non-String
        // payload throws ClassCastException.
        switch (searchEntity.getInfoType()) {
            case 21015:
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_RAW21015, (String) searchEntity.getData());
                break;
            case 21016:
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_RAW21016, (String) searchEntity.getData());
                break;
            case 21019:
                // The JSON text is parsed into a DeviceInfoEntity with fastjson before posting, so
                // subscribers receive an object rather than a string.
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_RAW21019, JSON.parseObject((String) searchEntity.getData(), DeviceInfoEntity.class));
                break;
            case 21030:
                String requireWorkTimerOnStr = (String) searchEntity.getData();
                LogUtils.i("data21030" + requireWorkTimerOnStr);
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_RAW21030, requireWorkTimerOnStr);
                break;
            case 30000:
                // This check is case-sensitive, unlike type 21003, which uses equalsIgnoreCase.
                if ("ok".equals(searchEntity.getMessage())) {
                    EventBusUtils.sendEventMsg(EventBusUtils.EVENT_RAW30000_OK, (String) searchEntity.getData());
                } else {
                    // Reads the handler of the pending timeout; nothing is posted if no
                    // request is waiting.
                    TimeOutRunnable pending = timeOutRunnable;
                    if (pending != null) {
                        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_RAW30000_NO, pending.handler);
                    }
                }
                break;
            case 21024:
                // Only the success flag is posted, not the payload.
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_RAW21024, "ok".equals(searchEntity.getMessage()));
                break;
            case 21025:
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_RAW21025, searchEntity);
                break;
            case 21001:
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_RAW21001, "ok".equals(searchEntity.getMessage()));
                break;
            case 21002:
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_RAW21002, searchEntity);
                break;
            case 21003:
                String message = searchEntity.getMessage();
                LogUtils.i("message" + message);
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_RAW21003, "ok".equalsIgnoreCase(message));
                break;
            case 21004:
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_RAW21004, JSON.parseObject((String) searchEntity.getData(), TyTransferDataR21004.class));
                break;
        }
    }

    /**
     * The blur settings are global on DialogSettings and affect later dialogs too. The assignment
     * inside postDelayed stores the runnable in the shared field before scheduling, which is what
     * lets endPost match and cancel it.
     */
    public static void startPost(Context context, Handler handler) {
        DialogSettings.use_blur = true;
        DialogSettings.blur_alpha = 150;
        waitDialog = SelectPromptDialog.show(context);
        handler.postDelayed(timeOutRunnable = new TimeOutRunnable(handler), TIMEOUT);
    }

    /**
     * Only the Handler that started the pending request can end it. For example, if handler A
     * started it, endPost(B) returns false and leaves the dialog and timeout running. The return
     * value tells the caller whether the reply matched its request.
     */
    public static boolean endPost(Handler handler) {
        if (timeOutRunnable != null && handler == timeOutRunnable.handler) {
            handler.removeCallbacks(timeOutRunnable);
            timeOutRunnable = null;
            if (waitDialog != null) {
                waitDialog.doDismiss();
            }
            waitDialog = null;
            return true;
        }
        return false;
    }

    public static class TimeOutRunnable implements Runnable {
        private Handler handler;

        public TimeOutRunnable(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // The event carries the handler so subscribers can tell whose request timed out. The
            // steps after it clear the shared state just as endPost does, so a late endPost
            // returns false.
            EventBusUtils.sendEventMsg(EventBusUtils.EVENT_RAWTIMEOUT, handler);
            handler.removeCallbacks(this);
            timeOutRunnable = null;
            if (waitDialog != null) {
                waitDialog.doDismiss();
            }
            waitDialog = null;
        }
    }


}
