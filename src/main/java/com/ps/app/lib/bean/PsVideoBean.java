/*
 * Holds one named video group with its videos, each a name, a cover image URL and a video link.
 */
package com.ps.app.lib.bean;

import java.util.List;

/**
 * 首页视频分组
 */
public class PsVideoBean {
    private String name;
    /**
     * The long name matches the key the reply uses, because bean mapping goes by getter and setter
     * names. Renaming it without a key mapping would leave the list null after parsing.
     */
    private List<PsVideoDetailsBean> caldatorVideoDetailAppRspList;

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

    public static class PsVideoDetailsBean {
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
