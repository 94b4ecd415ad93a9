/*
 * Holds three separate lists of VsTagBean behind plain getters and setters, with no logic linking
 * them. Any list is null until set. Because the class is Serializable, serializing it also
 * serializes the three lists and their elements.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;
import java.util.List;

public class VsTagAllBean implements Serializable {
    private List<VsTagBean> list1;
    private List<VsTagBean> list2;
    private List<VsTagBean> list3;

    public List<VsTagBean> getList1() {
        return list1;
    }

    public void setList1(List<VsTagBean> list1) {
        this.list1 = list1;
    }

    public List<VsTagBean> getList2() {
        return list2;
    }

    public void setList2(List<VsTagBean> list2) {
        this.list2 = list2;
    }

    public List<VsTagBean> getList3() {
        return list3;
    }

    public void setList3(List<VsTagBean> list3) {
        this.list3 = list3;
    }

}
