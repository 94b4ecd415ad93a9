/*
 * Holds a total count and one page of the user's recipes. Each entry has an id, name, picture
 * address, description, temperatures in both units and a time. Every field is read-only through
 * getters, and primitive fields read as 0 when they were never set.
 */
package com.caldator.fryer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's own recipes.
 */
public class MyBookBean implements Serializable {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private long id;
        private String name;
        private String pic;
        private String description;
        private int temperatureC;
        private int temperatureF;
        /**
         * Unlike BookBean.ListBean, the cooking time is named time here, not cookTime.
         */
        private int time;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getDescription() {
            return description;
        }

        public int getTemperatureC() {
            return temperatureC;
        }

        public int getTemperatureF() {
            return temperatureF;
        }

        public int getTime() {
            return time;
        }
    }
}
