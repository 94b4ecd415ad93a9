/*
 * Holds one cleaning appointment, moved between Android components through Parcel and built from
 * device callback data through the setters. A one-time entry is one whose period list is null or
 * empty. For such an entry, checkOnceTime clears unlock once the relevant time has passed. It then
 * turns the epoch-second times into seconds of the day in a given zone. getPeriodString turns the
 * period list into a display label built from string resources. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.zalrerix.control.javabean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.aliyun.iot.ilop.demo.R;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * 预约实体类
 */
public class SweepAppointment implements Parcelable {
    /**
     * Epoch seconds as received, since checkOnceTime compares it with the current time. After
     * checkOnceTime runs on a one-time entry, it holds seconds of the day in the chosen zone
     * instead.
     */
    private int startTime;
    private int endTime;

    private boolean active;
    /**
     * Only checkOnceTime clears this by itself, when a one-time entry's time has passed. Otherwise
     * it changes only through the setter or the parcel.
     */
    private boolean unlock;
    /**
     * Day numbers 0 to 6 that getPeriodString reads. A null or empty list marks a one-time
     * appointment both there and in checkOnceTime.
     */
    private ArrayList<Integer> period;
    private String workNoisy;
    private int waterPump;
    private ArrayList<String> tagIds;
    private ArrayList<SweepArea> sweepAreaArrayList;
    private ArrayList<String> segmentTagIds;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public ArrayList<Integer> getPeriod() {
        return period;
    }

    public void setPeriod(ArrayList<Integer> period) {
        this.period = period;
    }

    public String getWorkNoisy() {
        return workNoisy;
    }

    public void setWorkNoisy(String workNoisy) {
        this.workNoisy = workNoisy;
    }

    public int getWaterPump() {
        return waterPump;
    }

    public void setWaterPump(int waterPump) {
        this.waterPump = waterPump;
    }

    /**
     * 检查是否为一次性预约(在回调数据中，一次性预约数据中无方式条件)
     */
    public void checkOnceTime(String timeZone){
        // Repeating appointments are left untouched. Only one-time entries get the expiry check
        // and the conversion to time of day.
        if(period == null || period.size() == 0){
            // Current time in whole seconds since the epoch, cut down to an int so it can be
            // compared with startTime and endTime.
            int curTimeSecond = (int) (System.currentTimeMillis()/1000d);
            TimeZone zone = zoneOf(timeZone);
            // An active entry is judged by its start time, and only startTime is converted. An
            // inactive one is judged by its end time, and both ends are converted.
            if(active){
                if(startTime < curTimeSecond){
                    unlock = false;
                }
                //需转换预约为当前时区时间
                startTime += zone.getOffset(startTime * 1000L)/1000;
                // The zone offset was added just above, and the modulo keeps the time of day.
                // Example: startTime 90000 in a zone with offset 28800 becomes 118800, and 118800
                // % 86400 = 32400, which is 09:00.
                int day = 24*60*60;
                startTime = startTime%day;

            }else{
                // When endTime is already behind the current second, the entry is treated as
                // expired.
                if(endTime < curTimeSecond){
                    unlock = false;
                }
                //需转换预约为当前时区时间
                startTime += zone.getOffset(startTime * 1000L)/1000;
                // Each end gets the offset in effect at its own instant, so the span between them
                // is kept unless one end wraps past midnight or a daylight saving change lies between.
                endTime += zone.getOffset(endTime * 1000L)/1000;
                // Each end is reduced to a time of day on its own, so a span that crosses midnight
                // leaves endTime smaller than startTime.
                int day = 24*60*60;
                startTime = startTime%day;
                endTime = endTime%day;
            }
        }
    }

    /**
     * Turns the caller's zone id into a TimeZone for checkOnceTime. A null or empty id falls back
     * to the device's default zone.
     */
    private static TimeZone zoneOf(String timeZone) {
        if (timeZone == null || timeZone.length() == 0) {
            return TimeZone.getDefault();
        }
        // An id TimeZone does not know (such as "+08:00") comes back as GMT; the device's zone is
        // kept then, as before the argument was read.
        TimeZone zone = TimeZone.getTimeZone(timeZone);
        // A literal "GMT" request is honoured, while any other id that resolves to GMT is treated
        // as unknown. Example: "Asia/Shanghai" returns that zone, but "+08:00" returns the
        // default.
        return "GMT".equals(zone.getID()) && !"GMT".equals(timeZone) ? TimeZone.getDefault() : zone;
    }

    public SweepAppointment() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field in one
     * method without the other shifts every later read.
     */
    protected SweepAppointment(Parcel in) {
        startTime = in.readInt();
        endTime = in.readInt();
        active = in.readByte() != 0;
        unlock = in.readByte() != 0;
        // The flag byte written by writeToParcel lets a null period come back as null and an empty
        // one come back as empty. That difference matters little here, since both mean one-time.
        if (in.readByte() == 0x01) {
            period = new ArrayList<Integer>();
            in.readList(period, Integer.class.getClassLoader());
        } else {
            period = null;
        }
        workNoisy = in.readString();
        waterPump = in.readInt();
        // These lists carry no flag byte of their own, because Android's string-list and
        // typed-list helpers record a null list themselves.
        tagIds = in.createStringArrayList();
        // Each entry is rebuilt by SweepArea.CREATOR, so it must read back what writeTypedList
        // wrote for that type.
        sweepAreaArrayList = in.createTypedArrayList(SweepArea.CREATOR);
        segmentTagIds = in.createStringArrayList();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(startTime);
        dest.writeInt(endTime);
        dest.writeByte((byte) (active ? 0x01 : 0x00));
        dest.writeByte((byte) (unlock ? 0x01 : 0x00));
        // Presence flag for period, matched by the readByte check in the Parcel constructor.
        if (period == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(period);
        }
        dest.writeString(workNoisy);
        dest.writeInt(waterPump);
        dest.writeStringList(tagIds);
        dest.writeTypedList(sweepAreaArrayList);
        dest.writeStringList(segmentTagIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<SweepAppointment> CREATOR = new Creator<SweepAppointment>() {
        @Override
        public SweepAppointment createFromParcel(Parcel in) {
            return new SweepAppointment(in);
        }

        @Override
        public SweepAppointment[] newArray(int size) {
            return new SweepAppointment[size];
        }
    };

    public ArrayList<String> getTagIds() {
        return tagIds;
    }

    public void setTagIds(ArrayList<String> tagIds) {
        this.tagIds = tagIds;
    }

    public ArrayList<SweepArea> getSweepAreaArrayList() {
        return sweepAreaArrayList;
    }

    public void setSweepAreaArrayList(ArrayList<SweepArea> sweepAreaArrayList) {
        this.sweepAreaArrayList = sweepAreaArrayList;
    }

    public ArrayList<String> getSegmentTagIds() {
        return segmentTagIds;
    }

    public void setSegmentTagIds(ArrayList<String> segmentTagIds) {
        this.segmentTagIds = segmentTagIds;
    }
    /**
     * Builds a day label from period, joined with "、". It picks one of four layouts depending on
     * which days are present, and the trailing separator is removed at the end.
     */
    public String getPeriodString(Context mContext){
        if(period == null || period.size() == 0){
            //一次性预约
            return mContext.getResources().getText(R.string.appoint_one_time).toString();
        }else{
            StringBuilder stringBuilder = new StringBuilder();
            // All seven days present gives only the everyday label, with no individual days
            // listed.
            if(period.contains(1)&& period.contains(2)
                    && period.contains(3) && period.contains(4) && period.contains(5)
                    && period.contains(0)&&period.contains(6)){
                //每天
                stringBuilder.append(mContext.getResources().getText(R.string.appointment_sweep_period_everyday)+"、");
            }else if(period.contains(1)&& period.contains(2)
                    && period.contains(3) && period.contains(4) && period.contains(5)){

                // Days 1 to 5 are all present, but 0 and 6 are not both present. The result is the
                // weekday label followed by any 0 or 6 in list order. Example: [1,2,3,4,5,6] gives
                // the weekday label, then day 6.
                stringBuilder.append(mContext.getResources().getText(R.string.appointment_sweep_period_weekday)+"、");
                for(int i:period){
                    switch (i){
                        case 0:
                            stringBuilder.append(mContext.getResources().getText(R.string.appointment_sweep_period_0)+"、");

                            break;
                        case 6:
                            stringBuilder.append(mContext.getResources().getText(R.string.appointment_sweep_period_6)+"、");
                            break;
                    }
                }
            }else if(period.contains(0)&& period.contains(6)){

                // Both 0 and 6 are present. Any of days 1 to 5 come first in list order, then the
                // weekend label. Example: [3,0,6] gives day 3, then weekend.
                for(int i:period){
                    switch (i){
                        case 1:
                            stringBuilder.append(mContext.getResources().getText(R.string.appointment_sweep_period_1)+"、");
                            break;
                        case 2:
                            stringBuilder.append(mContext.getResources().getText(R.string.appointment_sweep_period_2)+"、");
                            break;
                        case 3:
                            stringBuilder.append(mContext.getResources().getText(R.string.appointment_sweep_period_3)+"、");
                            break;
                        case 4:
                            stringBuilder.append(mContext.getResources().getText(R.string.appointment_sweep_period_4)+"、");
                            break;
                        case 5:
                            stringBuilder.append(mContext.getResources().getText(R.string.appointment_sweep_period_5)+"、");
                            break;
                    }
                }

                stringBuilder.append(mContext.getResources().getText(R.string.appointment_sweep_period_weekend)+"、");

            }else{
                // Days 1 to 6 are listed in list order, and day 0 is always appended last,
                // wherever it sits. Example: [0,2] gives day 2, then day 0. Values outside 0 to 6
                // add nothing, so a list holding only such values yields an empty string.
                for(int i:period){
                    switch (i){
                        case 1:
                            stringBuilder.append(mContext.getResources().getText(R.string.appointment_sweep_period_1)+"、");
                            break;
                        case 2:
                            stringBuilder.append(mContext.getResources().getText(R.string.appointment_sweep_period_2)+"、");
                            break;
                        case 3:
                            stringBuilder.append(mContext.getResources().getText(R.string.appointment_sweep_period_3)+"、");
                            break;
                        case 4:
                            stringBuilder.append(mContext.getResources().getText(R.string.appointment_sweep_period_4)+"、");
                            break;
                        case 5:
                            stringBuilder.append(mContext.getResources().getText(R.string.appointment_sweep_period_5)+"、");
                            break;
                        case 6:
                            stringBuilder.append(mContext.getResources().getText(R.string.appointment_sweep_period_6)+"、");
                            break;
                    }
                }
                if(period.contains(0)){
                    stringBuilder.append(mContext.getResources().getText(R.string.appointment_sweep_period_0)+"、");
                }

            }

            // Each append ends with "、", so the last character is the dangling separator and is
            // dropped here.
            if(stringBuilder.length()>1){
                stringBuilder.deleteCharAt(stringBuilder.length()-1);
            }
            return stringBuilder.toString();
        }
    }

    @Override
    public String toString() {
        // Debug text that lists every field, nested lists included.
        return "SweepAppointment{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", active=" + active +
                ", unlock=" + unlock +
                ", period=" + period +
                ", tagIds=" + tagIds +
                ", sweepAreaArrayList=" + sweepAreaArrayList +
                ", workNoisy='" + workNoisy + '\'' +
                ", waterPump=" + waterPump +
                ", segmentTagIds=" + segmentTagIds +
                '}';
    }
}
