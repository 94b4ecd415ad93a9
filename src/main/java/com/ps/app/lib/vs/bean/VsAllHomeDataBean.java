/*
 * Serializable row of the recipe home. layoutType selects which of the three lists the row
 * carries; the others may be null.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the recipe home: layoutType 1 holds the banner, 2 the recommended cookbooks and 0 a
 * cookbook series with its cookbooks.
 */
public class VsAllHomeDataBean implements Serializable {
    private String id;
    private String name;
    /**
     * Defaults to 0, the series layout, when the field is missing from the data.
     */
    private int layoutType;
    /**
     * Cookbooks of the series named by id and name. This is the list meaningful when layoutType is
     * 0.
     */
    private List<VsFoodBookBean> seriesList;
    /**
     * Banner entries, each with its own jump rule in VsBannerBean; meaningful for layoutType 1.
     */
    private List<VsBannerBean> bannerList;
    /**
     * Recommended cookbooks; meaningful for layoutType 2. Never defaulted, so it is null when
     * absent.
     */
    private List<VsFoodBookBean> maybeLikeList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public List<VsFoodBookBean> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<VsFoodBookBean> seriesList) {
        this.seriesList = seriesList;
    }

    public List<VsBannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<VsBannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<VsFoodBookBean> getMaybeLikeList() {
        return maybeLikeList;
    }

    public void setMaybeLikeList(List<VsFoodBookBean> maybeLikeList) {
        this.maybeLikeList = maybeLikeList;
    }
}
