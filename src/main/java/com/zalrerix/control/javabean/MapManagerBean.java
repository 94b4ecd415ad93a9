/*
 * Describes one saved map record: id, sn, a backup MD5 string, a creation time string, two URL
 * strings, a SweepMap, a name, a favourite flag and an extend value kept as raw text. Every field
 * has a plain getter and setter, and toString prints all of them for logging a record.
 */
package com.zalrerix.control.javabean;

public class MapManagerBean {

    /**
     * machineMapId : 202203241934210001
     * sn : 1234567
     * backupMd5 : 988dfdd266508f27020c2db2cf4ffe63
     * createTime : 2022-03-24 19:34:21
     * extend : {"mapRotation":-13,"area":[{"roomMachineId":"4321","roomAreaType":"0","areaName":"batch","mapClippingPie":"#1#2#3#"},{"gong":"cheng"}]}
     * isFavored : 1
     */

    private String machineMapId;
    private String sn;
    private String backupMd5;
    private String createTime;
    private String url;
    private String cleanRecordUrl;

    /**
     * The only nested object field. toString prints it through its own toString, or as "null" when
     * unset.
     */
    private SweepMap sweeping;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null url prints as url='null'. A fresh
        // bean shows isFavored=0, since ints default to 0.
        return "MapManagerBean{" +
                "machineMapId='" + machineMapId + '\'' +
                ", sn='" + sn + '\'' +
                ", backupMd5='" + backupMd5 + '\'' +
                ", createTime='" + createTime + '\'' +
                ", url='" + url + '\'' +
                ", cleanRecordUrl='" + cleanRecordUrl + '\'' +
                ", sweeping=" + sweeping +
                ", machineMapName='" + machineMapName + '\'' +
                ", extend='" + extend + '\'' +
                ", isFavored=" + isFavored +
                '}';
    }

    /**
     * mapRotation : -13
     * area : [{"roomMachineId":"4321","roomAreaType":"0","areaName":"batch","mapClippingPie":"#1#2#3#"},{"gong":"cheng"}]
     */


    private String machineMapName;
    /**
     * Kept as text. The sample's extend content carries mapRotation and area, but nothing in this
     * class parses it, so a caller must parse the string separately to reach those values.
     */
    private String extend;
    /**
     * An int flag. The sample value is 1, and the field reads 0 when never set.
     */
    private int isFavored;

    public String getMachineMapId() {
        return machineMapId;
    }

    public void setMachineMapId(String machineMapId) {
        this.machineMapId = machineMapId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getBackupMd5() {
        return backupMd5;
    }

    public void setBackupMd5(String backupMd5) {
        this.backupMd5 = backupMd5;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCleanRecordUrl() {
        return cleanRecordUrl;
    }

    public void setCleanRecordUrl(String cleanRecordUrl) {
        this.cleanRecordUrl = cleanRecordUrl;
    }

    public SweepMap getSweeping() {
        return sweeping;
    }

    public void setSweeping(SweepMap sweeping) {
        this.sweeping = sweeping;
    }

    public String getMachineMapName() {
        return machineMapName;
    }

    public void setMachineMapName(String machineMapName) {
        this.machineMapName = machineMapName;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getIsFavored() {
        return isFavored;
    }

    public void setIsFavored(int isFavored) {
        this.isFavored = isFavored;
    }
}
