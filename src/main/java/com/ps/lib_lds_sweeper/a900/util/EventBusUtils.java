/*
 * A thin wrapper over the default EventBus. It guards register and unregister against repeated
 * calls and posts EventMessage objects tagged with an int code, which may carry a model and, for
 * Bluetooth messages, a string type. The EVENT_RAW constants act as tags: A900MapMsgUtil compares
 * frames against EVENT_RAW21011 and CommRawReceive posts EVENT_RAWTIMEOUT. Every post has the same
 * EventMessage type, so a subscriber tells messages apart by getTag and, for Bluetooth ones, by
 * getType.
 */
package com.ps.lib_lds_sweeper.a900.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static final int EVENT_RAW20001 = 20001;
    public static final int EVENT_RAW30000 = 30000;
    public static final int EVENT_RAW21011 = 21011;
    public static final int EVENT_RAW21001 = 21001;
    public static final int EVENT_RAW21016 = 21016;
    public static final int EVENT_RAW21005 = 21005;
    public static final int EVENT_RAW21004 = 21004;
    public static final int EVENT_RAW21023 = 21023;
    public static final int EVENT_RAW21024 = 21024;
    public static final int EVENT_RAW21025 = 21025;
    public static final int EVENT_RAW21027 = 21027;
    public static final int EVENT_RAW21031 = 21031;
    public static final int EVENT_RAW21015 = 21015;
    public static final int EVENT_RAW21030 = 21030;
    public static final int EVENT_RAW21020 = 21020;
    public static final int EVENT_RAW21022 = 21022;
    public static final int EVENT_RAW21017 = 21017;
    public static final int EVENT_RAW21002 = 21002;
    public static final int EVENT_RAW21003 = 21003;
    public static final int EVENT_RAW21012 = 21012;
    public static final int EVENT_RAW21018 = 21018;
    /**
     * The timeout tag, posted by CommRawReceive with the timing-out handler as its model.
     */
    public static final int EVENT_RAWTIMEOUT = 9999;


    //蓝牙创建绑定
    public static final int EVENT_BLUETOOTH_CONNECT_AND_SENDING_DATA = 1007;
    /**
     * The TOOTHBRUSH strings are type names passed to sendBlueToothEventMsg and read back with
     * getType.
     */
    public static final String TOOTHBRUSH_BATTERY = "battery";
    public static final String TOOTHBRUSH_TIME = "time";
    public static final String TOOTHBRUSH_SYNTIME = "synTime";
    public static final String TOOTHBRUSH_GETBRUSHTIME = "getBrushTime";
    public static final String TOOTHBRUSH_READBRUSHTIME = "readBrushTime";
    public static final String TOOTHBRUSH_SETSPLASH = "setSplash";
    public static final String TOOTHBRUSH_READSPLASH = "readSplash";
    public static final String TOOTHBRUSH_RESET = "reset";
    public static final String TOOTHBRUSH_UNBIND = "unbind";
    public static final String TOOTHBRUSH_BATTERYCIRCLE = "batteryCircle";
    public static final String TOOTHBRUSH_SYNMODE = "synMode";
    public static final String TOOTHBRUSH_READVOICE = "readVoice";
    public static final String TOOTHBRUSH_SETMODEL = "setModel";
    public static final String TOOTHBRUSH_READMODEL = "readModel";
    public static final String TOOTHBRUSH_SETWAIT = "setWait";
    public static final String TOOTHBRUSH_READWAIT = "readWait";


    /**
     * The isRegistered check is needed because EventBus throws when the same subscriber is
     * registered twice.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().register(subscriber);
    }

    /**
     * Does nothing for a subscriber that is not registered.
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().unregister(subscriber);
    }

    /**
     * 传递对象信息时调用此方法
     *
     * @param eventTag
     * @param obj
     */
    public static <T> void sendEventMsg(int eventTag, T obj) {
        // Subscribers receive the model through getModle and must cast it to the type they expect.
        EventMessage eventMessage = new EventMessage();
        eventMessage.setTag(eventTag);
        eventMessage.setModle(obj);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 不传递对象信息时调用此方法
     *
     * @param eventTag
     */
    public static <T> void sendEventMsg(int eventTag) {
        // The model is left null, so a subscriber reading getModle gets null.
        EventMessage eventMessage = new EventMessage();
        eventMessage.setTag(eventTag);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * The tag is always the Bluetooth code 1007, and typeName identifies which Bluetooth action
     * the message is for.
     */
    public static <T> void sendBlueToothEventMsg(String typeName, T obj) {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(typeName);
        eventMessage.setTag(EventBusUtils.EVENT_BLUETOOTH_CONNECT_AND_SENDING_DATA);
        eventMessage.setModle(obj);
        EventBus.getDefault().post(eventMessage);
    }


    public static class EventMessage<T> {
        /**
         * Boxed so that an unset tag can be told apart from 0.
         */
        private Integer tag;
        // 蓝牙事件的类型区分
        private String type;
        private T modle;

        /**
         * Returns -1 when no tag was set, which matches none of the tag constants.
         */
        public int getTag() {
            return tag == null ? -1 : tag;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTag(Integer tag) {
            this.tag = tag;
        }

        public T getModle() {
            return modle;
        }

        public void setModle(T modle) {
            this.modle = modle;
        }
    }
}
