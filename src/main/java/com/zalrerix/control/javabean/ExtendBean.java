/*
 * Holds a map's rotation as a float and its list of SweepArea entries, with a toString that prints
 * both. The sample shows a rotation of 0.0 with two areas.
 */
package com.zalrerix.control.javabean;

import java.util.ArrayList;

/**
 * @ClassName: ExtendBean.java
 * @Description: 历史地图的信息
 */

public class ExtendBean {

    /**
     * mapRotation : 0.0
     * area : [{"mapClippingPie":[4000,4000],"areaName":1,"roomAreaType":1,"roomMachineId":"20220505212900000001"},{"mapClippingPie":[2000,2000],"areaName":2,"roomAreaType":2,"roomMachineId":"20220505212900000003"}]
     */

    private float mapRotation;
    /**
     * Null until set. toString then prints area=null instead of failing, because string
     * concatenation renders null as "null".
     */
    private ArrayList<SweepArea> area;

    public float getMapRotation() {
        return mapRotation;
    }

    public void setMapRotation(float mapRotation) {
        this.mapRotation = mapRotation;
    }

    public ArrayList<SweepArea> getArea() {
        return area;
    }

    public void setArea(ArrayList<SweepArea> area) {
        this.area = area;
    }


    @Override
    public String toString() {
        return "ExtendBean{" +
                "mapRotation=" + mapRotation +
                ", area=" + area +
                '}';
    }
}
