// Stand-in for the Tuya cloud SDK (not served): whether each message category has unread messages.
package com.tuya.smart.home.sdk.bean;

public class MessageHasNew {
    private boolean alarm;
    private boolean family;
    private boolean notification;

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public boolean isFamily() {
        return family;
    }

    public void setFamily(boolean family) {
        this.family = family;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    @Override
    public String toString() {
        return "MessageHasNew{alarm=" + alarm + ", family=" + family + ", notification=" + notification + "}";
    }
}
