package com.ps.app.lib.bean;

import java.util.List;

/**
 * The cached country list (region.json): the country it was read for and its regions.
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
