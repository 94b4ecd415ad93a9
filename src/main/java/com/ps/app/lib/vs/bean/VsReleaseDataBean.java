/*
 * Holds one recipe being created or edited: a picture, a name, three tag choices each kept as an
 * id plus a display name, cooking time and temperature, ordered step and ingredient lists, and
 * draft markers. It is a plain data object with no logic beyond getters and setters. The first
 * create step fills the model list, picture, name and tag fields through these setters and later
 * reads them back to restore its screen.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes the modelList, steps and foods lists, so the objects in
 * them must be serializable as well or writing fails.
 */
public class VsReleaseDataBean implements Serializable {
    /**
     * The first create step stores a one-element list holding the device mode name; that step
     * keeps its next button dimmed while this list is null or empty.
     */
    private List<String> modelList;
    private String id;
    /**
     * Kept apart from the String id and stays 0 until a setter assigns it.
     */
    private long draftId;
    private String picture;              //图片路径
    private String name;                //名字
    private String difficultyTagId;      //难度星级ID 标签ID
    private String difficultyTagName;    //难度星级名称 标签名称
    private String areaTagId;           //所属地区Id
    private String foodTagId;           //食材分类ID
    private String areaTagName;             //所属地区名称
    private String foodTagName;             //食材分类名称
    /**
     * Starts at -1 instead of the int default of 0, so a reader that calls getIsPreheat before any
     * setter sees -1.
     */
    private int isPreheat = -1;
    /**
     * The create step sets this to the chosen star's adapter position plus one, so the first star
     * gives 1 and the third gives 3.
     */
    private int difficultyTagSort;        //难度排序字段
    private int time;                   //烹饪时间
    private int temperatureId;          //对应温度ID
    /**
     * Celsius and Fahrenheit are stored independently and no setter derives one from the other, so
     * code that changes one must set the other itself.
     */
    private int temperatureC;           //摄氏度
    private int temperatureF;           //华氏度
    private List<VsFoodStepBean> steps; //步骤
    private List<VsIngredientsBean> foods;       //食材
    private String createTime;       //创建日期
    private boolean isDraft;               //是否是草稿

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicture() {
        return picture;
    }

    public String getDifficultyTagName() {
        return difficultyTagName;
    }

    public void setDifficultyTagName(String difficultyTagName) {
        this.difficultyTagName = difficultyTagName;
    }

    public List<String> getModelList() {
        return modelList;
    }

    public void setModelList(List<String> modelList) {
        this.modelList = modelList;
    }

    public long getDraftId() {
        return draftId;
    }

    public void setDraftId(long draftId) {
        this.draftId = draftId;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDifficultyTagId() {
        return difficultyTagId;
    }

    public void setDifficultyTagId(String difficultyTagId) {
        this.difficultyTagId = difficultyTagId;
    }

    public String getAreaTagName() {
        return areaTagName;
    }

    public void setAreaTagName(String areaTagName) {
        this.areaTagName = areaTagName;
    }

    public String getFoodTagName() {
        return foodTagName;
    }

    public void setFoodTagName(String foodTagName) {
        this.foodTagName = foodTagName;
    }

    public String getAreaTagId() {
        return areaTagId;
    }

    public void setAreaTagId(String areaTagId) {
        this.areaTagId = areaTagId;
    }

    public String getFoodTagId() {
        return foodTagId;
    }

    public void setFoodTagId(String foodTagId) {
        this.foodTagId = foodTagId;
    }

    public int getIsPreheat() {
        return isPreheat;
    }

    public void setIsPreheat(int isPreheat) {
        this.isPreheat = isPreheat;
    }

    public int getDifficultyTagSort() {
        return difficultyTagSort;
    }

    public void setDifficultyTagSort(int difficultyTagSort) {
        this.difficultyTagSort = difficultyTagSort;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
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

    public List<VsFoodStepBean> getSteps() {
        return steps;
    }

    public void setSteps(List<VsFoodStepBean> steps) {
        this.steps = steps;
    }

    public List<VsIngredientsBean> getFoods() {
        return foods;
    }

    public void setFoods(List<VsIngredientsBean> foods) {
        this.foods = foods;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Follows the JavaBeans boolean pattern, so the accessors are isDraft and setDraft while the
     * field itself is named isDraft.
     */
    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }
}
