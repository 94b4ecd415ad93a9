/*
 * Holds a total count and one page of ListBean recipes. Only temperatureF and collected have
 * setters, so those are the only recipe fields code can change after the object is built.
 */
package com.caldator.fryer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the smart cookbook (or of the favourites): the total count and the recipes.
 */
public class BookBean implements Serializable {
    /**
     * A primitive int, so a count that was never set reads as 0.
     */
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
        private String picture;
        private boolean preheat;
        private int cookTime;
        /**
         * Both units are stored, so showing the other unit needs no conversion.
         */
        private int temperatureC;
        private int temperatureF;
        private String food;
        private String step;
        private boolean collected;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public boolean isPreheat() {
            return preheat;
        }

        public int getCookTime() {
            return cookTime;
        }

        public int getTemperatureC() {
            return temperatureC;
        }

        public int getTemperatureF() {
            return temperatureF;
        }

        public void setTemperatureF(int temperatureF) {
            this.temperatureF = temperatureF;
        }

        public String getFood() {
            return food;
        }

        public String getStep() {
            return step;
        }

        public boolean isCollected() {
            return collected;
        }

        /**
         * Changing this affects only this object; nothing here sends the change anywhere.
         */
        public void setCollected(boolean collected) {
            this.collected = collected;
        }
    }
}
