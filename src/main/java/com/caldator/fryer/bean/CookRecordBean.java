/*
 * Holds one cooking-history record. setValue unpacks a fixed-layout digit string into mode,
 * temperature, time and the Celsius flag; the other fields are plain accessors set independently.
 */
package com.caldator.fryer.bean;

public class CookRecordBean {

    private int timeStamp;
    private int dpId;
    private String timeStr;
    private String value;
    private String modeName;
    private int mode;
    private int temperature;
    private int time;
    private boolean isTemperatureC;

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isTemperatureC() {
        return isTemperatureC;
    }

    public void setTemperatureC(boolean temperatureC) {
        isTemperatureC = temperatureC;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getDpId() {
        return dpId;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // All four parses run before any setter, so a null, too-short or non-numeric value throws
        // and leaves every field unchanged. Example: a 17-character value with "180" at index 8,
        // "020" at 11, "05" at 14 and a final "1" yields temperature 180, time 20, mode 5 and
        // isTemperatureC true; any last digit other than 1 yields false.
        int temp = Integer.parseInt(value.substring(8, 11));
        int time = Integer.parseInt(value.substring(11, 14));
        int mode = Integer.parseInt(value.substring(14, 16));
        int type = Integer.parseInt(value.substring(value.length() - 1));
        setTemperature(temp);
        setTime(time);
        setMode(mode);
        setTemperatureC(type == 1);
        this.value = value;
    }

    @Override
    public String toString() {
        return "CookRecordBean{" +
                "timeStamp=" + timeStamp +
                ", dpId=" + dpId +
                ", timeStr='" + timeStr + '\'' +
                ", value='" + value + '\'' +
                ", modeName='" + modeName + '\'' +
                ", mode=" + mode +
                ", temperature=" + temperature +
                ", time=" + time +
                ", isTemperatureC=" + isTemperatureC +
                '}';
    }
}
