/*
 * Pairs a point's Float array with the TypeOperate that ViewArae assigns to it.
 */
package com.ps.app.render.lib.a900.bean;

public class AraePoint {
    public AraePoint(Float[] point) {
        mPoint = point;
    }

    public Float[] mPoint;
    public ViewArae.TypeOperate mType;//操作类型
}
