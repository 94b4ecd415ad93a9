/*
 * Converts between map coordinates, given in thousandths, and screen pixels, and also computes
 * centres of point lists. The conversions use a SweepMap's origin (x_min, y_min), its resolution
 * and its height. They also take a display scale (radio) and a pixel offset (centerP). The y axis
 * is flipped so that grid rows count downward on screen. If any argument is null, a conversion
 * returns the input point unchanged.
 */
package com.aliyun.iot.ilop.demo.util;

import android.graphics.Point;
import android.graphics.PointF;

import com.zalrerix.control.javabean.SweepMap;

import java.util.ArrayList;

/**
 * @描述 :坐标转换算法
 */
public class CoordinateConversionUtil {

    /**
     * 点转像素
     */
    public static Point pointToPixel(Point point, SweepMap sweepMap, float radio, PointF centerP) {
        if (point == null || sweepMap == null || centerP == null) {
            return point;
        }
        // Example: point.x=1500, x_min=-2, resolution=0.05 gives (1.5+2)/0.05 = 70 cells, and with
        // radio 2 and centerP.x 10 the pixel x is 150.
        float x = (point.x / 1000.0f - sweepMap.getX_min()) / sweepMap.getResolution();
        float y = (point.y / 1000.0f - sweepMap.getY_min()) / sweepMap.getResolution();
        // The flip assumes height is measured in grid cells, the same unit as y here.
        y = sweepMap.getHeight() - y;
        x = Math.round(x * radio + centerP.x);
        y = Math.round(y * radio + centerP.y);
        return new Point(((int) x), ((int) y));
    }

    /**
     * 像素转点
     */
    public static Point pixelToPoint(Point point, SweepMap sweepMap, float radio, PointF centerP) {
        if (point == null || sweepMap == null || centerP == null) {
            return point;
        }
        // Rounding to whole cells after removing the scale means a round trip through pointToPixel
        // and back can shift the point by up to half a cell.
        float x = Math.round((point.x - centerP.x) / radio);
        float y = Math.round((point.y - centerP.y) / radio);
        y = sweepMap.getHeight() - y;
        x = (x * sweepMap.getResolution() + sweepMap.getX_min()) * 1000.0f;
        y = (y * sweepMap.getResolution() + sweepMap.getY_min()) * 1000.0f;
        return new Point(((int) x), ((int) y));
    }

    /**
     * 获取logo中心点
     */
    public static Point getCenterPoint(ArrayList<Point> mLogoList) {
        return getCenter(mLogoList);
    }

    /**
     * 通过面积重心法获取多边形中心点坐标
     */
    public static Point getGravityCenter(ArrayList<Point> mLogoList) {
        // All arithmetic is integer. Each edge forms a triangle with the origin, and its signed
        // area and its centroid weight are truncated at every step.
        int area = 0;
        int pos_x = 0;
        int pos_y = 0;
        for (int i = 0; i < mLogoList.size(); i++) {
            Point p1 = mLogoList.get(i);
            Point p2 = mLogoList.get((i + 1) % mLogoList.size());
            //先算向量叉乘法get每个三角形(Oo与Ox向量叉乘)的面积,再基于每个三角形形心算出面积加权平均中心
            int tri_area = (p2.x * p1.y - p2.y * p1.x) / 2;
            area += tri_area;
            pos_x += tri_area * (p1.x + p2.x) / 3;//形心*面积
            pos_y += tri_area * (p1.y + p2.y) / 3;
        }
        // If the summed area is zero, as with an empty list, a collinear list or one cancelled by
        // truncation, this integer division throws ArithmeticException.
        pos_x /= area;
        pos_y /= area;
        return new Point(pos_x, pos_y);
    }

    /**
     * 获取logo中心点
     */
    public static Point getCenter(ArrayList<Point> mLogoList) {
        // Returns the truncated mean of the points. For example, (0,0), (3,0) and (3,3) give
        // (2,1). A null or empty list gives (0,0).
        if (mLogoList == null) {
            return new Point(0, 0);
        }
        int k = mLogoList.size();

        if (k == 0) {
            return new Point(0, 0);
        }

        int x = 0, y = 0;

        for (Point p : mLogoList) {
            x += p.x;
            y += p.y;
        }

        return new Point(x / k, y / k);
    }

    /**
     * For example, phi=1000 gives about 0.5708, and phi=0 gives π/2.
     */
    public static double phiToRadian(float phi) {
        // 以π/2为基准减去phi/1000
        return Math.PI / 2 - phi / 1000.0f;
    }

}
