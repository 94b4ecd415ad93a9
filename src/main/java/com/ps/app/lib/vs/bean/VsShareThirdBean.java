/*
 * Groups a share type with its channels. Each channel is an id and value pair, and the list keeps
 * the response order.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The share channels configured for one share type.
 */
public class VsShareThirdBean implements Serializable {
    private String type;
    private List<ChannelListBean> channelList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ChannelListBean> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ChannelListBean> channelList) {
        this.channelList = channelList;
    }

    /**
     * One channel entry. Its id and value stay the strings the service sends, and nothing here
     * parses them.
     */
    public static class ChannelListBean implements Serializable {
        private String id;
        private String value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
