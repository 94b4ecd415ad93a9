/*
 * Stateless helpers: one area conversion and two tests that compare a point with a circle or with
 * a segment.
 */
package com.aliyun.iot.ilop.demo.util;

import android.graphics.Point;

/**
 * Geometry and unit helpers of the map screens.
 */
public class MathUtils {

    /**
     * Square metres to square feet, rounded to a whole number.
     */
    public static int getM2Ft(float m2) {
        // 10 m² gives 107.639, which rounds to 108.
        return Math.round(m2 * 10.7639f);
    }

    public static boolean pointInsideCircle(Point point, Point center, float radius) {
        float dx = point.x - center.x;
        float dy = point.y - center.y;
        // Squared distances avoid a square root, and a point exactly on the rim counts as inside:
        // (3,4) against centre (0,0) and radius 5 gives 25 <= 25.
        return dx * dx + dy * dy <= radius * radius;
    }

    /**
     * Distance from (x0, y0) to the segment (x1, y1)-(x2, y2).
     */
    public static double pointToLine(int x1, int y1, int x2, int y2, int x0, int y0) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double len2 = dx * dx + dy * dy;
        // t is the point's projection onto the segment, clamped below to [0,1] so the nearest
        // point stays between the ends; a zero-length segment gives t 0, the distance to (x1,y1).
        // Segment (0,0)-(10,0) and point (15,4): t 1.5 becomes 1, distance sqrt(25+16) ≈ 6.4.
        double t = len2 == 0 ? 0 : ((x0 - x1) * dx + (y0 - y1) * dy) / len2;
        t = Math.max(0, Math.min(1, t));
        double px = x1 + t * dx - x0;
        double py = y1 + t * dy - y0;
        return Math.sqrt(px * px + py * py);
    }
}
