package com.ps.app.lib.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One video group of the home tab (/api/app/proscenicvideo/page) and its videos.
 */
public class PsVideoBean {
    private String name;
    private List<PsVideoDetailsBean> caldatorVideoDetailAppRspList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PsVideoDetailsBean> getCaldatorVideoDetailAppRspList() {
        return caldatorVideoDetailAppRspList;
    }

    public void setCaldatorVideoDetailAppRspList(List<PsVideoDetailsBean> caldatorVideoDetailAppRspList) {
        this.caldatorVideoDetailAppRspList = caldatorVideoDetailAppRspList;
    }

    public static class PsVideoDetailsBean implements Serializable {
        private String name;
        private String coverUrl;
        private String videoLink;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getVideoLink() {
            return videoLink;
        }

        public void setVideoLink(String videoLink) {
            this.videoLink = videoLink;
        }
    }
}
