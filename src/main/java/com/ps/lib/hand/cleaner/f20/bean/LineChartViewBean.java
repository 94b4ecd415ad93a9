/*
 * Mutable holder for one chart point; date is milliseconds since the epoch, as java.util.Date
 * expects.
 */
package com.ps.lib.hand.cleaner.f20.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One day point of the cleaning-time chart: its date, the cleaning time and whether the day has
 * no record.
 */
public class LineChartViewBean {
    private boolean empty;
    private int count;
    private long date;

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * The x-axis label: the day of the month.
     */
    public String getDrawText() {
        // A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; it
        // uses the default locale and time zone, and days below ten are zero-padded, for example
        // 05.
        return new SimpleDateFormat("dd").format(new Date(date));
    }
}
