/*
 * Mutable holder pairing a record file with its map file, each addressed by bucket, file and
 * extend strings; the id list is public and starts empty.
 */
package com.ps.lib_lds_sweeper.m7.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条清扫记录：记录文件（bucket/file/extend）和对应的地图文件（*_use）
 */
public class M7HistoryBean {
    /*记录及其地图文件在云端的 id，删除时一起删除*/
    public List<String> mIds = new ArrayList<>();
    private long id;
    /*清扫开始时间，秒*/
    private int time;
    /**
     * Kept as three separate strings; nothing here joins them into a path or URL.
     */
    private String bucket;
    private String file;
    private String extend;
    private String bucket_use;
    private String file_use;
    private String extend_use;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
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

    public String getBucket_use() {
        return bucket_use;
    }

    public void setBucket_use(String bucket_use) {
        this.bucket_use = bucket_use;
    }

    public String getFile_use() {
        return file_use;
    }

    public void setFile_use(String file_use) {
        this.file_use = file_use;
    }

    public String getExtend_use() {
        return extend_use;
    }

    public void setExtend_use(String extend_use) {
        this.extend_use = extend_use;
    }
}
