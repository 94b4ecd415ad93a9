/*
 * Holds one cleaning history record, passed between Android components through Parcel.
 * getSweepModeStr turns the numeric sweepMode text into a display label. It does this by reading
 * three bit fields from the value: the low four bits pick the base mode, bits 13 to 10 add a type
 * suffix, and bits 16 to 14 can replace the whole label. The Parcel constructor and writeToParcel
 * must list the fields in the same order.
 */
package com.zalrerix.control.javabean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.StringUtil;

/**
 * 历史记录数据bean
 * sweepMode 清扫方式
 */
public class SweepRecord implements Parcelable {
    /**
     * Kept as text. Nothing in this class parses it.
     */
    private String startTime;
    private int timeLong;
    private float sweepArea;
    private float mopArea;
    private String fileName;
    private String bucket;
    private int id;
    private String backFileName;
    private int backId;
    private int isMap;
    private String backupMd5;
    private String url;
    private String extend;
    /**
     * Decimal integer text whose bits getSweepModeStr decodes.
     */
    private String sweepMode;

    public String getSweepMode() {
        return sweepMode;
    }

    public void setSweepMode(String sweepMode) {
        this.sweepMode = sweepMode;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public float getSweepArea() {
        return sweepArea;
    }

    public void setSweepArea(float sweepArea) {
        this.sweepArea = sweepArea;
    }

    public float getMopArea() {
        return mopArea;
    }

    public void setMopArea(float mopArea) {
        this.mopArea = mopArea;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(int timeLong) {
        this.timeLong = timeLong;
    }

    public int getIsMap() {
        return isMap;
    }

    public void setIsMap(int isMap) {
        this.isMap = isMap;
    }

    public String getBackupMd5() {
        return backupMd5;
    }

    public void setBackupMd5(String backupMd5) {
        this.backupMd5 = backupMd5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBackFileName() {
        return backFileName;
    }

    public void setBackFileName(String backFileName) {
        this.backFileName = backFileName;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getBackId() {
        return backId;
    }

    public void setBackId(int backId) {
        this.backId = backId;
    }

    public SweepRecord() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. A change to one method must be
     * mirrored in the other.
     */
    protected SweepRecord(Parcel in) {
        startTime = in.readString();
        timeLong = in.readInt();
        sweepArea = in.readFloat();
        mopArea = in.readFloat();
        fileName = in.readString();
        bucket = in.readString();
        id = in.readInt();
        backFileName = in.readString();
        backId = in.readInt();
        isMap = in.readInt();
        backupMd5 = in.readString();
        url = in.readString();
        extend = in.readString();
        sweepMode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeInt(timeLong);
        dest.writeFloat(sweepArea);
        dest.writeFloat(mopArea);
        dest.writeString(fileName);
        dest.writeString(bucket);
        dest.writeInt(id);
        dest.writeString(backFileName);
        dest.writeInt(backId);
        dest.writeInt(isMap);
        dest.writeString(backupMd5);
        dest.writeString(url);
        dest.writeString(extend);
        dest.writeString(sweepMode);
    }

    /**
     * Android looks up this static field to rebuild records and arrays from a Parcel.
     */
    public static final Creator<SweepRecord> CREATOR = new Creator<SweepRecord>() {
        @Override
        public SweepRecord createFromParcel(Parcel in) {
            return new SweepRecord(in);
        }

        @Override
        public SweepRecord[] newArray(int size) {
            return new SweepRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null only for an empty sweepMode. Otherwise it returns a label chosen from string
     * resources by bit fields of the parsed integer.
     */
    public String getSweepModeStr(Context mContext){
        if(StringUtil.isEmpty(sweepMode)){
            return null;
        }
        String mode = null;
        // Integer.parseInt throws NumberFormatException for text that is not a decimal int. A
        // negative value already gives 32 binary digits in two's complement.
        String mString = Integer.toBinaryString(Integer.parseInt(sweepMode));
        Log.i("recx",mString+"--"+mString.length()+"--"+sweepMode);
        // Left-padding to 32 characters makes character index i stand for bit 31 - i, so the
        // substrings below pick fixed bit fields.
        if(mString.length()<32){
            int diff = 32-mString.length();
            for(int i=0;i<diff;i++){
                mString = "0"+mString;
            }
        }
        Log.i("recx",mString+"--"+mString.length()+"--"+sweepMode);
        if(mString.length() ==32 ){
            // Characters 28 to 31 are bits 3 to 0. Example: sweepMode "1" pads to a string ending
            // in "0001" and selects mode_0001. Unlisted patterns fall back to mode_0000.
            switch (mString.substring(28,32)){
                case "0000":
                    mode = mContext.getString(R.string.sweep_record_mode_0000);
                    break;
                case "0001":
                    mode = mContext.getString(R.string.sweep_record_mode_0001);
                    break;
                case "0010":
                    mode = mContext.getString(R.string.sweep_record_mode_0010);
                    break;
                case "0011":
                    mode = mContext.getString(R.string.sweep_record_mode_0011);
                    break;
                case "0100":
                    mode = mContext.getString(R.string.sweep_record_mode_0100);
                    break;
                case "0101":
                    mode = mContext.getString(R.string.sweep_record_mode_0000);
                    break;
                case "0110":
                    mode = mContext.getString(R.string.sweep_record_mode_0110);
                    break;
                case "0111":
                    mode = mContext.getString(R.string.sweep_record_mode_0001);
                    break;
                case "1000":
                    mode = mContext.getString(R.string.sweep_record_mode_0111);
                    break;
                case "1001":
                    mode = mContext.getString(R.string.sweep_record_mode_1000);
                    break;
                case "1010":
                    mode = mContext.getString(R.string.sweep_record_mode_1001);
                    break;
                case "1011":
                    mode = mContext.getString(R.string.sweep_record_mode_1010);
                    break;
                case "1100":
                    mode = mContext.getString(R.string.sweep_record_mode_1011);
                    break;
                default:
                    mode = mContext.getString(R.string.sweep_record_mode_0000);
            }
            // Characters 18 to 21 are bits 13 to 10. Example: "1025" (1024 + 1) gives "0001" here
            // and appends type_0001 after a space. Patterns not listed append nothing.
            switch (mString.substring(18,22)){
                case "0000":
                    mode += " " + mContext.getString(R.string.sweep_record_type_0000);
                    break;
                case "0001":
                    mode += " " + mContext.getString(R.string.sweep_record_type_0001);
                    break;
                case "0010":
                    mode += " " + mContext.getString(R.string.sweep_record_type_0010);
                    break;
                case "0011":
                    mode += " " + mContext.getString(R.string.sweep_record_type_0011);
                    break;
                case "0100":
                    mode += " " + mContext.getString(R.string.sweep_record_type_0100);
                    break;
                case "0101":
                    mode += " " + mContext.getString(R.string.sweep_record_type_0101);
                    break;
                default:
                    break;
            }
            int power;
            // Characters 15 to 17 are bits 16 to 14. Example: "16384" (1 << 14) gives "001", so
            // power is 1.
            switch (mString.substring(15,18)){
                case "000":
                    power = 0;
                    break;
                case "001":
                    power = 1;
                    break;
                case "010":
                    power = 2;
                    break;
                case "011":
                    power = 3;
                    break;
                case "100":
                    power = 4;
                    break;
                default:
                    power = -1;
            }

            // Power 1 discards both the base mode and the type suffix and returns the mop label
            // alone. Every other power value leaves the label as built.
            if(power==1){
                mode = mContext.getString(R.string.ali_homepage_y_mop);
            }
        }
        return mode;
    }
}
