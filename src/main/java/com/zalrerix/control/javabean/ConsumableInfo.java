/*
 * Carries four consumable counters as ints and implements Android Parcelable so instances can
 * travel inside a Parcel.
 */
package com.zalrerix.control.javabean;

import android.os.Parcel;
import android.os.Parcelable;

/*
 *
 * 耗材信息
 *
 * */
public class ConsumableInfo implements Parcelable {

    private int filter;
    private int sideBrush;
    private int mainBrush;
    private int sensors;  //传感器

    /**
     * Reads fields in exactly the order writeToParcel writes them: filter, sideBrush, mainBrush,
     * sensors. Reordering either side would shift values into the wrong fields.
     */
    protected ConsumableInfo(Parcel in) {
        filter = in.readInt();
        sideBrush = in.readInt();
        mainBrush = in.readInt();
        sensors = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<ConsumableInfo> CREATOR = new Creator<ConsumableInfo>() {
        @Override
        public ConsumableInfo createFromParcel(Parcel in) {
            return new ConsumableInfo(in);
        }

        @Override
        public ConsumableInfo[] newArray(int size) {
            return new ConsumableInfo[size];
        }
    };

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public int getSideBrush() {
        return sideBrush;
    }

    public void setSideBrush(int sideBrush) {
        this.sideBrush = sideBrush;
    }

    public int getMainBrush() {
        return mainBrush;
    }

    public void setMainBrush(int mainBrush) {
        this.mainBrush = mainBrush;
    }

    public int getSensors() {
        return sensors;
    }

    public void setSensors(int sensors) {
        this.sensors = sensors;
    }


    @Override
    public int describeContents() {
        // Zero declares no special contents, such as file descriptors, in the parcelled data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(filter);
        dest.writeInt(sideBrush);
        dest.writeInt(mainBrush);
        dest.writeInt(sensors);
    }
}
