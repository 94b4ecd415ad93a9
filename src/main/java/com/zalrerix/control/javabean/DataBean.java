/*
 * Status-report data shaped as nested value holders, so each property maps to a small class with
 * one value field. A property missing from a report leaves its getter returning null.
 */
package com.zalrerix.control.javabean;

/**
 * The device properties a status report carries, each as {"value": ...}: nickname, battery,
 * work mode and sub mode. Also posted on EventBus when the nickname changes.
 */
public class DataBean {
    private NicknameBean nickname;
    private BatteryStateBean batteryState;
    private WorkModeBean workMode;
    private SubModeBean subMode;

    public NicknameBean getNickname() {
        return nickname;
    }

    public BatteryStateBean getBatteryState() {
        return batteryState;
    }

    public WorkModeBean getWorkMode() {
        return workMode;
    }

    public SubModeBean getSubMode() {
        return subMode;
    }

    /**
     * The no-argument constructor keeps an empty instance constructible, while the String one
     * builds a nickname holder directly, for example to post on EventBus.
     */
    public static class NicknameBean {
        private String value;

        public NicknameBean() {
        }

        public NicknameBean(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class BatteryStateBean {
        /**
         * Battery, work mode and sub mode are plain ints, so a holder that is present but has no
         * value reads as 0.
         */
        private int value;

        public int getValue() {
            return value;
        }
    }

    public static class WorkModeBean {
        private int value;

        public int getValue() {
            return value;
        }
    }

    public static class SubModeBean {
        private int value;

        public int getValue() {
            return value;
        }
    }
}
