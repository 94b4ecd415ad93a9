/*
 * Pairs an int version with a list of open-screen entries and a list of banner entries in one
 * holder with plain getters and setters. Nothing here reads or compares the version, and either
 * list stays null until set.
 */
package com.ps.app.lib.vs.bean;

import java.util.List;

public class VsScreenAndBannerBean {
    private int version;
    private List<VsScreenBean> openScreen;
    private List<VsBannerBean> banner;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<VsScreenBean> getOpenScreen() {
        return openScreen;
    }

    public void setOpenScreen(List<VsScreenBean> openScreen) {
        this.openScreen = openScreen;
    }

    public List<VsBannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<VsBannerBean> banner) {
        this.banner = banner;
    }

}
