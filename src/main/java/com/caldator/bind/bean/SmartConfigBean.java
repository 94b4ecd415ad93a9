/*
 * Holds the pairing-flow content fetched from the server. The content is an ordered list of
 * FlowsBean pages, each with the texts, image, button labels and connection steps of one page,
 * plus one ErrorBean with the description and image for a failure. Every field is a string or a
 * list of strings set through setters. The class and both nested types are Serializable, so the
 * whole object can be passed to another screen in an intent.
 */
package com.caldator.bind.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 配网步骤（GET /api/v1/app/smartconfig）：每一步的页面文案与图片，以及失败时的提示
 */
public class SmartConfigBean implements Serializable {

    /**
     * Null until setFlows is called, so callers must check it before indexing.
     */
    private List<FlowsBean> flows;
    /**
     * One error for the whole flow, not one per page.
     */
    private ErrorBean error;

    public List<FlowsBean> getFlows() {
        return flows;
    }

    public void setFlows(List<FlowsBean> flows) {
        this.flows = flows;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public static class FlowsBean implements Serializable {
        private String title;
        private String subtitle;
        private String subtitleRemark;
        private String image;
        /**
         * steps is a single string, while connectSteps below holds the steps as a list of strings.
         */
        private String steps;
        private String button;
        private String sure;
        private String wifi;
        private List<String> connectSteps;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getSubtitleRemark() {
            return subtitleRemark;
        }

        public void setSubtitleRemark(String subtitleRemark) {
            this.subtitleRemark = subtitleRemark;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSteps() {
            return steps;
        }

        public void setSteps(String steps) {
            this.steps = steps;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getSure() {
            return sure;
        }

        public void setSure(String sure) {
            this.sure = sure;
        }

        public String getWifi() {
            return wifi;
        }

        public void setWifi(String wifi) {
            this.wifi = wifi;
        }

        public List<String> getConnectSteps() {
            return connectSteps;
        }

        public void setConnectSteps(List<String> connectSteps) {
            this.connectSteps = connectSteps;
        }
    }

    /**
     * Either field may be null, so a page that shows the error must cope with a missing
     * description or image.
     */
    public static class ErrorBean implements Serializable {
        private String description;
        private String image;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
