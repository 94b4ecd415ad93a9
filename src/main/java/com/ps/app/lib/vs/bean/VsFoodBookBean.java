/*
 * The same type carries a cookbook from every list and from the detail response. Any field a
 * response omits keeps its Java default: null for strings and lists, 0 for numbers and false for
 * flags. A caller reading the tag, ingredient or step lists from a list response must therefore
 * allow for null.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A cookbook of the recipe service, as the recommended, series, search, favourite and detail
 * lists give it; the detail holds its tags, ingredients and steps.
 */
public class VsFoodBookBean implements Serializable {
    private String id;
    private String name;
    private String picture;
    /**
     * like and collectCount are independent fields, so setting like does not change collectCount.
     */
    private boolean like;
    private int collectCount;
    private int temperatureId;
    /**
     * Both scales are stored side by side, so the display unit is chosen by reading one field or
     * the other, with no conversion in this class.
     */
    private int temperatureC;
    private int temperatureF;
    private int time;
    private boolean preheat;
    private String difficultyTagName;
    private int difficultyTagSort;
    /**
     * The field names match the response keys, so renaming a field or its accessors stops it being
     * filled. The nested bean types also implement Serializable, which Java serialization of the
     * whole object needs.
     */
    private List<VsSearchTextBean> cookBookTagAppRspList;
    private List<VsIngredientsBean> cookbookNetworkFoodi18nAppRspList;
    private List<VsFoodStepBean> cookbookNetworkStepi18nAppRspList;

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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getTemperatureId() {
        return temperatureId;
    }

    public void setTemperatureId(int temperatureId) {
        this.temperatureId = temperatureId;
    }

    public int getTemperatureC() {
        return temperatureC;
    }

    public void setTemperatureC(int temperatureC) {
        this.temperatureC = temperatureC;
    }

    public int getTemperatureF() {
        return temperatureF;
    }

    public void setTemperatureF(int temperatureF) {
        this.temperatureF = temperatureF;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isPreheat() {
        return preheat;
    }

    public void setPreheat(boolean preheat) {
        this.preheat = preheat;
    }

    public String getDifficultyTagName() {
        return difficultyTagName;
    }

    public void setDifficultyTagName(String difficultyTagName) {
        this.difficultyTagName = difficultyTagName;
    }

    public int getDifficultyTagSort() {
        return difficultyTagSort;
    }

    public void setDifficultyTagSort(int difficultyTagSort) {
        this.difficultyTagSort = difficultyTagSort;
    }

    public List<VsSearchTextBean> getCookBookTagAppRspList() {
        return cookBookTagAppRspList;
    }

    public void setCookBookTagAppRspList(List<VsSearchTextBean> cookBookTagAppRspList) {
        this.cookBookTagAppRspList = cookBookTagAppRspList;
    }

    public List<VsIngredientsBean> getCookbookNetworkFoodi18nAppRspList() {
        return cookbookNetworkFoodi18nAppRspList;
    }

    public void setCookbookNetworkFoodi18nAppRspList(List<VsIngredientsBean> cookbookNetworkFoodi18nAppRspList) {
        this.cookbookNetworkFoodi18nAppRspList = cookbookNetworkFoodi18nAppRspList;
    }

    public List<VsFoodStepBean> getCookbookNetworkStepi18nAppRspList() {
        return cookbookNetworkStepi18nAppRspList;
    }

    public void setCookbookNetworkStepi18nAppRspList(List<VsFoodStepBean> cookbookNetworkStepi18nAppRspList) {
        this.cookbookNetworkStepi18nAppRspList = cookbookNetworkStepi18nAppRspList;
    }
}
