/*
 * Parcelable holder for a time zone, an optional time zone in seconds and a list of maps, which
 * lets the data travel inside a Parcel. writeToParcel and the Parcel constructor must keep the
 * same field order: timeZone, then the list, then a flag byte and an optional int.
 */
package com.ps.lib_lds_sweeper.m7.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

public class LDTransport21001Or21002 implements Parcelable {


    private int timeZone;
    private List<Map> value;


    /**
     * Nullable. The parcel marks it with a 0 or 1 byte so that null survives the round trip, while
     * timeZone is a primitive and reads back as 0 when it was never set.
     */
    private Integer timeZoneSec;

    public LDTransport21001Or21002() {
    }

    protected LDTransport21001Or21002(Parcel in) {
        this.timeZone = in.readInt();
        this.value = in.readArrayList(List.class.getClassLoader());
        if (in.readByte() == 0) {
            this.timeZoneSec = null;
        } else {
            this.timeZoneSec = in.readInt();
        }
    }


    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public Integer getTimeZoneSec() {
        return timeZoneSec;
    }

    public void setTimeZoneSec(Integer timeZoneSec) {
        this.timeZoneSec = timeZoneSec;
    }

    public List<Map> getValue() {
        return value;
    }

    public void setValue(List<Map> value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.timeZone);
        // A null list is written as a null array, which readArrayList in the constructor reads
        // back as null rather than as an empty list.
        dest.writeArray(this.value == null ? null : this.value.toArray());
        if (this.timeZoneSec == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.timeZoneSec);
        }
    }

    public static final Creator<LDTransport21001Or21002> CREATOR = new Creator<LDTransport21001Or21002>() {
        @Override
        public LDTransport21001Or21002 createFromParcel(Parcel source) {
            return new LDTransport21001Or21002(source);
        }

        @Override
        public LDTransport21001Or21002[] newArray(int size) {
            return new LDTransport21001Or21002[size];
        }
    };
}
