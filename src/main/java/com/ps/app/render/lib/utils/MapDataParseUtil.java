/*
 * Runs map parsing either on a dedicated background thread or inline on the calling thread, and
 * relays each result to one registered listener on the main thread. Both paths fill a
 * ParseMapDataRunnable with sizes and data and set this object as its listener. onMap then calls
 * the outer listener directly when already on the main thread, or posts the call to the main
 * handler. The constructor starts a background thread, so destroy must be called to stop it, and
 * after destroy queued parses and pending deliveries are dropped.
 */
package com.ps.app.render.lib.utils;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.app.render.lib.bean.MapDataParseBean;

/**
 * @Description: 地图数据解析
 */

public class MapDataParseUtil implements MapDataParseListener {

    /**
     * Replaced on every async request; it holds the most recently posted task so the next request
     * can remove it from the queue.
     */
    private ParseMapDataRunnable mParseMapDataAsyncRunnable = new ParseMapDataRunnable();
    /**
     * One instance is reused by every synchronous parse, with its fields overwritten on each call.
     */
    private ParseMapDataRunnable mParseMapDataRunnable = new ParseMapDataRunnable();
    private MapDataParseListener mMapDataParseListener;
    private HandlerThread mHandlerThread;
    private Handler mHandlerAsync;
    private Handler mMainHandler;//主线程队列

    public MapDataParseUtil() {
        mHandlerThread = new HandlerThread("MapDataParseUtil");
        mHandlerThread.start();
        // start must come first: getLooper waits until the thread has prepared its looper.
        mHandlerAsync = new Handler(mHandlerThread.getLooper());
        mMainHandler = new Handler(Looper.getMainLooper());

    }

    /**
     * Posts only the newest request: a queued, not-yet-run parse is removed first, so rapid
     * updates collapse into one. Each request gets a fresh runnable, so a parse that is already
     * running keeps its own fields.
     */
    public void asyncParseMapData(int viewWidth, int viewHeight, int screenWidth, int screenHeight, LdsMapTransferData data) {

        if (mParseMapDataAsyncRunnable != null) {
            mHandlerAsync.removeCallbacks(mParseMapDataAsyncRunnable); //移除尚未执行的解析任务
            mParseMapDataAsyncRunnable = new ParseMapDataRunnable();
            mParseMapDataAsyncRunnable.setViewWidth(viewWidth);

            mParseMapDataAsyncRunnable.setViewHeight(viewHeight);
            mParseMapDataAsyncRunnable.setData20002(data);

            mParseMapDataAsyncRunnable.setScreenWidth(screenWidth);
            mParseMapDataAsyncRunnable.setScreenHeight(screenHeight);

            mParseMapDataAsyncRunnable.setMapDataParseListener(this);

            mHandlerAsync.post(mParseMapDataAsyncRunnable);
        }
    }

    /**
     * Runs the parse on the calling thread; the result still reaches the listener on the main
     * thread, posted there by onMap when the caller is off it.
     */
    public void parseMapData(int viewWidth, int viewHeight, int screenWidth, int screenHeight, LdsMapTransferData data) {

        if (mParseMapDataRunnable != null) {
            mParseMapDataRunnable.setViewWidth(viewWidth);

            mParseMapDataRunnable.setViewHeight(viewHeight);
            mParseMapDataRunnable.setData20002(data);

            mParseMapDataRunnable.setScreenWidth(screenWidth);
            mParseMapDataRunnable.setScreenHeight(screenHeight);

            mParseMapDataRunnable.setMapDataParseListener(this);

            mParseMapDataRunnable.run();
        }
    }


    public void setMapDataParseListener(MapDataParseListener mapDataParseListener) {
        this.mMapDataParseListener = mapDataParseListener;
    }


    /**
     * The listener is cleared first so a parse already running delivers nothing, then queued tasks
     * are removed and the background looper is stopped.
     */
    public void destroy() {
        mMapDataParseListener = null;
        if (mParseMapDataAsyncRunnable != null) {
            mParseMapDataAsyncRunnable.setMapDataParseListener(null);
        }

        if (mHandlerAsync != null) {
            mHandlerAsync.removeCallbacksAndMessages(null);
        }

        if (mHandlerThread != null) {
            // HandlerThread.quit exists only from API level 18, so older releases quit the looper
            // directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mHandlerThread.getLooper().quit();
            } else {
                mHandlerThread.quit();
            }
        }
        // Removes result deliveries that were posted but have not yet run.
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }

    }


    /**
     * Called by the runnable on whichever thread ran it.
     */
    @Override
    public void onMap(MapDataParseBean data) {

        if (mMapDataParseListener != null) {
            if (isMainThread()) {
                mMapDataParseListener.onMap(data);
            } else {
                if (mMainHandler != null) {
                    // The listener field is read again when the posted task runs, so it is
                    // checked there as well in case destroy has nulled it.
                    mMainHandler.post(() -> {
                        MapDataParseListener listener = mMapDataParseListener;
                        if (listener != null) {
                            listener.onMap(data);
                        }
                    });
                }
            }

        }
    }

    //判断当前线程是否在主线程
    public boolean isMainThread() {
        // A thread without a looper gets null from myLooper, so it counts as not the main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
