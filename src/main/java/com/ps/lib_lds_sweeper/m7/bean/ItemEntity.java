/*
 * Mutable bean for one list item: an icon, a name, a mark icon, an untyped right-side value, a
 * Type tag and two flags. Per the existing comments, the flags record whether the row may be
 * clicked and whether its left side is selected. The nested Builder writes into a single instance
 * and returns that instance from create().
 */
package com.ps.lib_lds_sweeper.m7.bean;

public class ItemEntity {
    private int item_icon;
    private boolean itemIsActiv;//是否被允许点击
    private boolean leftIsActiv;//是否选中了左侧
    private String name;
    private int markIco;
    /**
     * Held as Object, so readers must know which concrete type was stored for the row's Type and
     * cast it.
     */
    private Object rightType;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Declared after its accessors; it stays null until setType or Builder.setType is called.
     */
    private Type type;
    public boolean isItemIsActiv() {
        return itemIsActiv;
    }

    public int getItemIcon() {
        return item_icon;
    }

    public void setItemIcon(int item_icon) {
        this.item_icon = item_icon;
    }

    public void setItemIsActiv(boolean itemIsActiv) {
        this.itemIsActiv = itemIsActiv;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMarkIco() {
        return markIco;
    }

    public void setMarkIco(int markIco) {
        this.markIco = markIco;
    }

    public Object getRightType() {
        return rightType;
    }

    public void setRightType(Object rightType) {
        this.rightType = rightType;
    }

    public boolean isLeftIsActiv() {
        return leftIsActiv;
    }

    public void setLeftIsActiv(boolean leftIsActiv) {
        this.leftIsActiv = leftIsActiv;
    }

    public static class Builder {
        private ItemEntity entity = new ItemEntity();

        public Builder setMarkIco(int markIco) {
            entity.setMarkIco(markIco);
            return this;
        }

        public Builder setItemIsActiv(boolean IsActiv) {
            entity.setItemIsActiv(IsActiv);
            return this;
        }
        public Builder setLeftIsActiv(boolean IsActiv) {
            entity.setLeftIsActiv(IsActiv);
            return this;
        }


        public Builder setItemIcon(int item_icon) {
            entity.setItemIcon(item_icon);
            return this;
        }

        public Builder setName(String name) {
            entity.setName(name);
            return this;
        }

        public Builder setRightType(Object rightType) {
            entity.setRightType(rightType);
            return this;
        }

        public Builder setType(Type type) {
            entity.setType(type);
            return this;
        }

        /**
         * Returns the Builder's single instance, so calling setters after create() still changes
         * the returned row.
         */
        public ItemEntity create() {
            return entity;
        }
    }


    /**
     * Tags what a row stands for, so callers can switch on it instead of comparing names.
     */
    public  enum Type {
        DEVICE_NAME,
        RESET_MAP, VOLUME, SILENCE
        , LIGHT, COLLECTION, RESTART, UPDATE, SHARE, MANAGE, CONSUMAB
        , DELETE_SHARE, RESTART_DATA
        , CLEAN_HISTORY, CLEAN_HISTORY_USE, TIMER_RECORD, TIMER_NDN, AUTO_AREA, CUSTOMIZE_AREA
        ,DEVICE_MESSGE,DEVICE_INFO,DEVICE_FAQ,ALEXA
    }

}
