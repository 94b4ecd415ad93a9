/*
 * Runs named one-shot Android countdown timers and notifies a single listener when one finishes.
 * start() registers a timer under a key, and timerCancel() stops it and removes it.
 * getIsCountting() reports whether a key is still registered. destroy() clears the listener and
 * cancels every timer.
 */
package com.aliyun.iot.ilop.demo.util;

import android.os.CountDownTimer;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

public class CountdownUtil {

    private CountdownListener countdownListener;

    /**
     * The map is created lazily by start(), so it stays null until the first timer starts and
     * again after destroy().
     */
    private ConcurrentHashMap<String, CountDownTimer> timerHashMap;

    public static final String GO_START = "gostart";

    public static final String GO_CHARGE = "gocharge";

    public static final String GET_MAP = "getmap";

    public static final String GET_AREA = "getarea";

    public static final String GET_SWEEP_RECODE = "getrecord";

    public static final String GET_AUTO_AREA = "getautoarea";

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    /**
     * 开始计时
     */
    public void start(int second, final String key) {
        if (timerHashMap == null) {
            timerHashMap = new ConcurrentHashMap<>();
        }
        // Ticks are ignored; only onFinish matters. A second start with the same key cancels the
        // earlier timer and replaces the map entry.
        timerCancel(key);
        // The duration is computed as int milliseconds from the given seconds.
        CountDownTimer timer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // If no listener is set when the timer finishes, the entry is not removed, so
                // getIsCountting keeps returning true for that key.
                if (countdownListener != null) {
                    timerCancel(key);
                    countdownListener.onFinish(key);
                }
            }
        };
        timerHashMap.put(key, timer);
        timer.start();
    }

    /**
     * 根据标识,查看是否正在计时
     */
    public boolean getIsCountting(String key) {
        if (timerHashMap != null && timerHashMap.get(key) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据标识,停止计时
     */
    public void timerCancel(String key) {
        if (timerHashMap != null) {
            CountDownTimer timer = timerHashMap.get(key);
            if (timer != null) {
                timerHashMap.remove(key);
                timer.cancel();
            }
        }
    }

    public void destroy() {
        countdownListener = null;
        if (timerHashMap != null) {
            // ConcurrentHashMap's key iterator tolerates removal by timerCancel during the loop.
            for (String key : ((AbstractMap<String, CountDownTimer>) timerHashMap).keySet()) {
                timerCancel(key);
            }
        }
        // After this, getIsCountting returns false for every key until start() runs again.
        timerHashMap = null;
    }

    public interface CountdownListener {
        void onFinish(String key);
    }
}
