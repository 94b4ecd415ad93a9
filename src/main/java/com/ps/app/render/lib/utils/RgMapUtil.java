/*
 * Reads packed (x, y, type) byte triples from RgMapTeansferData: it fills a grid indexed [x][y]
 * with the highest type per cell, and finds the last cell of type 2 and of type 3. A native
 * library, loaded once when the class initializes, provides an optimization pass over such grids,
 * so using any method requires that library to load.
 */
package com.ps.app.render.lib.utils;

import android.graphics.PointF;

import com.ps.app.render.lib.bean.RgMapTeansferData;

import java.util.Arrays;

public class RgMapUtil {

    static {
        System.loadLibrary("rgmaputil");
    }

    public static native byte[][] optimization(byte[][] arr, int width, int height);

    /**
     * byte[] 转二维数组
     *
     * @param arr 二维数组
     */
    public static byte[][] case2Arr(byte[][] arr, RgMapTeansferData md) {


        // A grid is allocated only when none is passed, sized from the map and filled with -1; a
        // passed grid is updated in place.
        if (null == arr) {
            int width = md.getWidth();
            int height = md.getHeight();

            arr = new byte[width][height];

            int length = arr.length;
            for (int i = 0; i < length; i++) {
                Arrays.fill(arr[i], (byte) -1);
            }

        }

        byte[] mapByte = md.getMapBtye();
        for (int i = 0; i + 2 < mapByte.length; i += 3) {
            int x = mapByte[i] & 0xFF;
            int y = mapByte[i + 1] & 0xFF;
            int t = mapByte[i + 2] & 0xFF;
            // Triples outside the grid are skipped instead of failing.
            if (x >= arr.length || arr[x] == null || y >= arr[x].length) {
                continue;
            }
            // The -1 fill is below every type, so the first triple for a cell always writes and
            // later ones write only when their type exceeds the stored value.
            if (t > arr[x][y]) {
                arr[x][y] = (byte) t;
            }
        }
        return arr;
    }

    /**
     * Returns null when no type-2 triple exists; with several, the last one wins, and the point
     * stays in map cells.
     */
    public static PointF getRobotLocation(RgMapTeansferData mapData) {

        PointF pointF = null;

        byte[] mapByte = mapData.getMapBtye();
        for (int i = 0; i + 2 < mapByte.length; i += 3) {
            int x = mapByte[i] & 0xFF;
            int y = mapByte[i + 1] & 0xFF;
            int t = mapByte[i + 2] & 0xFF;
            if (t == 2) {
                if (pointF == null) {
                    pointF = new PointF();
                }

                pointF.x = x;
                pointF.y = y;
            }
        }

        return pointF;
    }

    /**
     * Same scan for type 3: null when absent, otherwise the last match in map cells.
     */
    public static PointF getChargeLocation(RgMapTeansferData mapData) {
        PointF pointF = null;

        byte[] mapByte = mapData.getMapBtye();
        for (int i = 0; i + 2 < mapByte.length; i += 3) {
            int x = mapByte[i] & 0xFF;
            int y = mapByte[i + 1] & 0xFF;
            int t = mapByte[i + 2] & 0xFF;
            if (t == 3) {
                if (pointF == null) {
                    pointF = new PointF();
                }

                pointF.x = x;
                pointF.y = y;
            }
        }

        return pointF;
    }


}
