/*
 * A single response holds every choice list the create screens need. The tag groups sit in a map
 * keyed by string, and get returns null for a key the response lacks, so callers must check before
 * iterating. The nested classes pair data from the service with local selection flags (select,
 * selected), which default to false.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * What a new cookbook may be made of: the tag groups by key ("1" difficulty stars, "2" areas,
 * "3" food kinds), the temperatures, the ingredient units and the device models.
 */
public class VsUnitAndStarBean implements Serializable {
    /**
     * Keys are strings such as "1", so get(1) with an int boxes to Integer and never matches.
     */
    private Map<String, List<VsStarBean>> appCookBookTagRspListMap;
    private List<VsTemperatureBean> temperatureConfigRspList;
    private List<VsUnitBean> cookbookUnitConfigList;
    private List<VsModeNameBean> productModelShortNameRspList;

    public Map<String, List<VsStarBean>> getAppCookBookTagRspListMap() {
        return appCookBookTagRspListMap;
    }

    public void setAppCookBookTagRspListMap(Map<String, List<VsStarBean>> appCookBookTagRspListMap) {
        this.appCookBookTagRspListMap = appCookBookTagRspListMap;
    }

    public List<VsTemperatureBean> getTemperatureConfigRspList() {
        return temperatureConfigRspList;
    }

    public void setTemperatureConfigRspList(List<VsTemperatureBean> temperatureConfigRspList) {
        this.temperatureConfigRspList = temperatureConfigRspList;
    }

    public List<VsUnitBean> getCookbookUnitConfigList() {
        return cookbookUnitConfigList;
    }

    public void setCookbookUnitConfigList(List<VsUnitBean> cookbookUnitConfigList) {
        this.cookbookUnitConfigList = cookbookUnitConfigList;
    }

    public List<VsModeNameBean> getProductModelShortNameRspList() {
        return productModelShortNameRspList;
    }

    public void setProductModelShortNameRspList(List<VsModeNameBean> productModelShortNameRspList) {
        this.productModelShortNameRspList = productModelShortNameRspList;
    }

    /**
     * One choice within a tag group; select is the screen's mark on the chosen entry and starts
     * false. Nothing here stops several entries being selected, so a single choice must be
     * enforced by the screen.
     */
    public static class VsStarBean implements Serializable {
        private String id;
        private String content;
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * Each entry gives both scales, so showing either needs no conversion. The underscore names
     * follow the response keys through their accessors, so renaming either breaks the mapping.
     */
    public static class VsTemperatureBean implements Serializable {
        private int id;
        private int temperature_c;
        private int temperature_f;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTemperature_c() {
            return temperature_c;
        }

        public void setTemperature_c(int temperature_c) {
            this.temperature_c = temperature_c;
        }

        public int getTemperature_f() {
            return temperature_f;
        }

        public void setTemperature_f(int temperature_f) {
            this.temperature_f = temperature_f;
        }
    }

    /**
     * One ingredient unit: a numeric id and a code string. The id is an int, as is unitId in
     * VsIngredientsBean, so the two compare directly.
     */
    public static class VsUnitBean implements Serializable {
        private int id;
        private String code;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * A device model's short name with a selection flag. Nothing here limits how many entries are
     * selected.
     */
    public static class VsModeNameBean implements Serializable {
        private String shortName;
        private boolean selected;

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
