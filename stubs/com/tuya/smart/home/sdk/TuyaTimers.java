// Stand-in for the Tuya cloud SDK (not served): device timers, grouped in tasks (categories).
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.api.ITuyaTimer;
import com.tuya.smart.home.sdk.api.ITuyaTimerManager;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IGetDeviceTimerStatusCallback;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TuyaTimers implements ITuyaTimer, ITuyaTimerManager {
    static final String NO_TIMER = "TIMER_NOT_EXIST";
    private final CloudState s = CloudState.get();

    /** The device when the signed-in account may use it, else null after answering the error. */
    private CloudState.Device device(String devId, ErrorSink error) {
        CloudState.Device device = s.device(devId);
        if (TuyaHomeSdk.signedIn() == null) {
            s.post(() -> error.onError(Errors.SESSION, Errors.SESSION_MSG));
        } else if (device == null) {
            s.post(() -> error.onError(Errors.NO_DEVICE, Errors.NO_DEVICE_MSG));
        } else if (!s.canUse(device, s.currentUid())) {
            s.post(() -> error.onError(Errors.PERMISSION, Errors.PERMISSION_MSG));
        } else {
            return device;
        }
        return null;
    }

    private interface ErrorSink {
        void onError(String code, String error);
    }

    private static boolean validLoops(String loops) {
        return loops != null && loops.matches("[01]{7}");
    }

    private static boolean validTime(String time) {
        return time != null && time.matches("([01]\\d|2[0-3]):[0-5]\\d");
    }

    private TimerTask task(CloudState.Device device, String taskName) {
        TimerTask task = device.tasks.get(taskName);
        if (task == null) {
            task = new TimerTask();
            task.setTimerTaskName(taskName);
            device.tasks.put(taskName, task);
        }
        return task;
    }

    private Timer find(CloudState.Device device, String timerId) {
        for (TimerTask task : device.tasks.values()) {
            for (Timer timer : task.getTimerList()) {
                if (timer.getTimerId().equals(timerId)) {
                    return timer;
                }
            }
        }
        return null;
    }

    private void setDps(Timer timer, Map<String, Object> dps) {
        timer.setValue(JSON.toJSONString(dps));
        timer.setDpId(dps.isEmpty() ? null : dps.keySet().iterator().next());
    }

    /** Adds a timer from the builder's actions, {"dps":{...},"time":"HH:mm"}; returns null when they are illegal. */
    private Timer fromActions(TuyaTimerBuilder builder, Timer timer) {
        JSONObject actions;
        try {
            actions = JSON.parseObject(builder.getActions());
        } catch (RuntimeException e) {
            return null;
        }
        if (actions == null || !(actions.get("dps") instanceof Map) || !validTime(actions.getString("time")) || !validLoops(builder.getLoops())) {
            return null;
        }
        setDps(timer, actions.getJSONObject("dps"));
        timer.setTime(actions.getString("time"));
        timer.setLoops(builder.getLoops());
        timer.setAliasName(builder.getAliasName());
        timer.setStatus(builder.getStatus());
        return timer;
    }

    @Override
    public void addTimer(TuyaTimerBuilder builder, IResultCallback callback) {
        CloudState.Device device = device(builder.getDevId(), callback::onError);
        if (device == null) {
            return;
        }
        Timer timer = new Timer();
        if (fromActions(builder, timer) == null) {
            s.post(() -> callback.onError(Errors.PARAM, Errors.PARAM_MSG));
            return;
        }
        timer.setTimerId(String.valueOf(s.newId()));
        task(device, builder.getTaskName()).getTimerList().add(timer);
        s.post(callback::onSuccess);
    }

    @Override
    public void updateTimer(TuyaTimerBuilder builder, IResultCallback callback) {
        CloudState.Device device = device(builder.getDevId(), callback::onError);
        if (device == null) {
            return;
        }
        Timer timer = find(device, String.valueOf(builder.getTimerId()));
        if (timer == null) {
            s.post(() -> callback.onError(NO_TIMER, "The timer does not exist"));
        } else if (fromActions(builder, new Timer()) == null) {
            s.post(() -> callback.onError(Errors.PARAM, Errors.PARAM_MSG));
        } else {
            fromActions(builder, timer);
            s.post(callback::onSuccess);
        }
    }

    @Override
    public void getTimerList(String taskName, String devId, TimerDeviceTypeEnum type, ITuyaDataCallback<TimerTask> callback) {
        // The TimerDeviceTypeEnum argument is ignored here, as in every method of this class, so
        // device and group timers are not told apart, whereas the Tuya SDK uses it to choose
        // between them.
        CloudState.Device device = device(devId, callback::onError);
        if (device != null) {
            TimerTask task = task(device, taskName);
            s.post(() -> callback.onSuccess(task));
        }
    }

    @Override
    public void getAllTimerList(String devId, TimerDeviceTypeEnum type, ITuyaDataCallback<List<TimerTask>> callback) {
        CloudState.Device device = device(devId, callback::onError);
        if (device != null) {
            List<TimerTask> tasks = new ArrayList<>(device.tasks.values());
            s.post(() -> callback.onSuccess(tasks));
        }
    }

    @Override
    public void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> timerIds, TimerUpdateEnum update, IResultCallback callback) {
        CloudState.Device device = device(devId, callback::onError);
        if (device == null) {
            return;
        }
        for (String timerId : timerIds) {
            if (find(device, timerId) == null) {
                s.post(() -> callback.onError(NO_TIMER, "The timer does not exist"));
                return;
            }
        }
        for (String timerId : timerIds) {
            Timer timer = find(device, timerId);
            if (update == TimerUpdateEnum.DELETE) {
                for (TimerTask task : device.tasks.values()) {
                    task.getTimerList().remove(timer);
                }
            } else {
                timer.setStatus(update == TimerUpdateEnum.OPEN ? 1 : 0);
            }
        }
        s.post(callback::onSuccess);
    }

    @Override
    public void addTimerWithTask(String taskName, String devId, String loops, Map<String, Object> dps, String time, IResultStatusCallback callback) {
        CloudState.Device device = device(devId, callback::onError);
        if (device == null) {
            return;
        }
        if (!validLoops(loops) || !validTime(time) || dps == null) {
            s.post(() -> callback.onError(Errors.PARAM, Errors.PARAM_MSG));
            return;
        }
        Timer timer = new Timer();
        timer.setTimerId(String.valueOf(s.newId()));
        timer.setLoops(loops);
        timer.setTime(time);
        timer.setStatus(1);
        setDps(timer, dps);
        task(device, taskName).getTimerList().add(timer);
        s.post(callback::onSuccess);
    }

    @Override
    public void getTimerWithTask(String taskName, String devId, IGetTimerWithTaskCallback callback) {
        CloudState.Device device = device(devId, callback::onError);
        if (device != null) {
            TimerTask task = task(device, taskName);
            s.post(() -> callback.onSuccess(task));
        }
    }

    @Override
    public void getAllTimerWithDeviceId(String devId, IGetAllTimerWithDevIdCallback callback) {
        CloudState.Device device = device(devId, callback::onError);
        if (device != null) {
            List<TimerTask> tasks = new ArrayList<>(device.tasks.values());
            s.post(() -> callback.onSuccess(tasks));
        }
    }

    @Override
    public void getTimerTaskStatusWithDeviceId(String devId, IGetDeviceTimerStatusCallback callback) {
        CloudState.Device device = device(devId, callback::onError);
        if (device != null) {
            List<TimerTask> tasks = new ArrayList<>(device.tasks.values());
            s.post(() -> callback.onSuccess(tasks));
        }
    }

    @Override
    public void updateTimerWithTask(String taskName, String loops, String devId, String timerId, String instruct, IResultStatusCallback callback) {
        CloudState.Device device = device(devId, callback::onError);
        if (device == null) {
            return;
        }
        Timer timer = find(device, timerId);
        JSONObject action;
        try {
            action = JSON.parseArray(instruct).getJSONObject(0);
        } catch (RuntimeException e) {
            action = null;
        }
        if (timer == null) {
            s.post(() -> callback.onError(NO_TIMER, "The timer does not exist"));
        } else if (action == null || !validLoops(loops) || !validTime(action.getString("time")) || !(action.get("dps") instanceof Map)) {
            s.post(() -> callback.onError(Errors.PARAM, Errors.PARAM_MSG));
        } else {
            timer.setLoops(loops);
            timer.setTime(action.getString("time"));
            setDps(timer, action.getJSONObject("dps"));
            s.post(callback::onSuccess);
        }
    }

    @Override
    public void updateTimerTaskStatusWithTask(String devId, String taskName, int status, IResultStatusCallback callback) {
        CloudState.Device device = device(devId, callback::onError);
        if (device == null) {
            return;
        }
        TimerTask task = device.tasks.get(taskName);
        if (task == null) {
            s.post(() -> callback.onError(NO_TIMER, "The timer task does not exist"));
        } else {
            task.setTimerTaskStatus(status);
            s.post(callback::onSuccess);
        }
    }

    @Override
    public void updateTimerStatusWithTask(String taskName, String devId, String timerId, boolean isOpen, IResultStatusCallback callback) {
        CloudState.Device device = device(devId, callback::onError);
        if (device == null) {
            return;
        }
        Timer timer = find(device, timerId);
        if (timer == null) {
            s.post(() -> callback.onError(NO_TIMER, "The timer does not exist"));
        } else {
            timer.setStatus(isOpen ? 1 : 0);
            s.post(callback::onSuccess);
        }
    }

    @Override
    public void removeTimerWithTask(String taskName, String devId, String timerId, IResultStatusCallback callback) {
        CloudState.Device device = device(devId, callback::onError);
        if (device == null) {
            return;
        }
        Timer timer = find(device, timerId);
        if (timer == null) {
            s.post(() -> callback.onError(NO_TIMER, "The timer does not exist"));
        } else {
            for (TimerTask task : device.tasks.values()) {
                task.getTimerList().remove(timer);
            }
            s.post(callback::onSuccess);
        }
    }
}
