/*
 * Carries one item for a smart-cookbook list: an int layoutType together with a category list and
 * a single BookBean.ListBean. Nothing initializes the two references, so either may be null until
 * set, and layoutType defaults to 0.
 */
package com.caldator.fryer.bean;

import java.io.Serializable;
import java.util.List;

public class T31SmartBean implements Serializable {
    private int layoutType;
    private List<CategoryBean> navList;
    private BookBean.ListBean bookBean;

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public List<CategoryBean> getNavList() {
        return navList;
    }

    public void setNavList(List<CategoryBean> navList) {
        this.navList = navList;
    }

    public BookBean.ListBean getBookBean() {
        return bookBean;
    }

    public void setBookBean(BookBean.ListBean bookBean) {
        this.bookBean = bookBean;
    }
}
