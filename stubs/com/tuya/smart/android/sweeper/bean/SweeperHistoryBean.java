// Stand-in for the Tuya cloud SDK (not served): one record (cleaning log or saved map) with its cloud file.
package com.tuya.smart.android.sweeper.bean;

public class SweeperHistoryBean {
    private int id;
    /** Seconds since 1970. */
    private long time;
    private String bucket;
    private String file;
    private String extend;
    private String fileName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
