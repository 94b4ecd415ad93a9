/*
 * Parcelable pair of a week label and an on/off timer state, so instances and arrays of them can
 * be written into and rebuilt from an Android Parcel.
 */
package com.caldator.filter.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterEverydayTimerStute implements Parcelable {

    /**
     * No-argument constructor for building an instance by hand; the Parcel constructor below is
     * the one CREATOR uses.
     */
    public FilterEverydayTimerStute(){
    }

    private String week;
    private boolean timerStute;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isTimerStute() {
        return timerStute;
    }

    public void setTimerStute(boolean timerStute) {
        this.timerStute = timerStute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor: week first, then the flag, or
        // values are read into the wrong fields.
        dest.writeString(week);
        // The flag is written as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.timerStute ? 1 : 0));
    }

    public FilterEverydayTimerStute(Parcel dest){
        this.week = dest.readString();
        // Any non-zero byte reads back as true.
        this.timerStute = dest.readByte() != 0;
    }

    /**
     * CREATOR is the static field that Parcelable requires for rebuilding single instances and
     * arrays from a Parcel.
     */
    public static final Creator<FilterEverydayTimerStute> CREATOR = new Creator<FilterEverydayTimerStute>() {
        @Override
        public FilterEverydayTimerStute createFromParcel(Parcel source) {
            return new FilterEverydayTimerStute(source);
        }

        @Override
        public FilterEverydayTimerStute[] newArray(int size) {
            return new FilterEverydayTimerStute[size];
        }
    };
}
