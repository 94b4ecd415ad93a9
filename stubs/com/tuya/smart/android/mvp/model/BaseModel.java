// Stand-in for the Tuya cloud SDK (not served): the SDK's MVP model, which posts results to its presenter's handler.
package com.tuya.smart.android.mvp.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;

public abstract class BaseModel {
    protected final Context mContext;
    protected final SafeHandler mHandler;

    public BaseModel(Context context, SafeHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    public BaseModel(Context context) {
        this(context, null);
    }

    /** The result arrives as message {@code what} with a Result holding it; without a handler it is dropped. */
    protected void resultSuccess(int what, Object obj) {
        if (mHandler != null) {
            mHandler.obtainMessage(what, new Result(obj, null, null)).sendToTarget();
        }
    }

    protected void resultError(int what, String errorCode, String error) {
        if (mHandler != null) {
            mHandler.obtainMessage(what, new Result(null, errorCode, error)).sendToTarget();
        }
    }

    public abstract void onDestroy();
}
