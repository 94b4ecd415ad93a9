/*
 * Pairs a country string with a list whose element type the caller chooses, so one holder serves
 * any entry class.
 */
package com.ps.app.lib.bean;

import java.util.List;

/**
 * 缓存的地区列表（region.json）
 */
public class CountryRegionBean<T> {
    private String country;
    private List<T> regions;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<T> getRegions() {
        return regions;
    }

    public void setRegions(List<T> regions) {
        this.regions = regions;
    }

}
