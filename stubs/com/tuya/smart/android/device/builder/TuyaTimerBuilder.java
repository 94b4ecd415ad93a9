// Stand-in for the Tuya cloud SDK (not served): a timer to add or update.
package com.tuya.smart.android.device.builder;

import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;

public class TuyaTimerBuilder {
    String taskName;
    String devId;
    TimerDeviceTypeEnum deviceType = TimerDeviceTypeEnum.DEVICE;
    String actions;
    String loops;
    String aliasName;
    int status = 1;
    boolean appPush;
    long timerId;

    public String getTaskName() {
        return taskName;
    }

    public String getDevId() {
        return devId;
    }

    public TimerDeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public String getActions() {
        return actions;
    }

    public String getLoops() {
        return loops;
    }

    public String getAliasName() {
        return aliasName;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAppPush() {
        return appPush;
    }

    public long getTimerId() {
        return timerId;
    }

    public static class Builder {
        private final TuyaTimerBuilder b = new TuyaTimerBuilder();

        public Builder taskName(String taskName) {
            b.taskName = taskName;
            return this;
        }

        public Builder devId(String devId) {
            b.devId = devId;
            return this;
        }

        public Builder deviceType(TimerDeviceTypeEnum deviceType) {
            b.deviceType = deviceType;
            return this;
        }

        public Builder actions(String actions) {
            b.actions = actions;
            return this;
        }

        public Builder loops(String loops) {
            b.loops = loops;
            return this;
        }

        public Builder aliasName(String aliasName) {
            b.aliasName = aliasName;
            return this;
        }

        public Builder status(int status) {
            b.status = status;
            return this;
        }

        public Builder appPush(boolean appPush) {
            b.appPush = appPush;
            return this;
        }

        public Builder timerId(long timerId) {
            b.timerId = timerId;
            return this;
        }

        public TuyaTimerBuilder build() {
            return b;
        }
    }
}
