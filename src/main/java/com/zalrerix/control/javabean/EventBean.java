/*
 * Nested holder for a device event: the outer value object wraps the integer event code.
 */
package com.zalrerix.control.javabean;

/**
 * A device event; its value carries the event code (firmware update progress steps).
 */
public class EventBean {
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        /**
         * Reads 0 when absent, and getValue returns null when the event has no value object at
         * all.
         */
        private int eventCode;

        public int getEventCode() {
            return eventCode;
        }

        public void setEventCode(int eventCode) {
            this.eventCode = eventCode;
        }
    }
}
