/*
 * Groups packed three-byte map records (x, y, type) into per-type lists of screen pixel
 * coordinates, then drops type-1 points that share a coordinate with a type-2 point. The caller's
 * map is changed in place and returned, so calls that reuse one map add to the same lists.
 */
package com.ps.app.render.lib.utils;

import java.util.ArrayList;
import java.util.Map;

/**
 * @Description: 转换概率地图实体数据
 */

public class ConversionRgMapDataUtils {
    public static Map<Integer, ArrayList<Integer>> conversionMapData(Map<Integer, ArrayList<Integer>> drawPointsMap, byte[] mapByte, int offsetW, int offsetH, int mScreenOrMapRatio) {
        // The i + 2 bound skips a trailing partial record of one or two bytes.
        for (int i = 0; i + 2 < mapByte.length; i += 3) {
            int x = mapByte[i] & 0xFF;
            int y = mapByte[i + 1] & 0xFF;
            int t = mapByte[i + 2] & 0xFF;
            // Coordinates are unsigned bytes shifted by the offsets, then scaled; for example x =
            // 10, offsetW = 5 and ratio 3 give realX = 45.
            int realX = (x + offsetW) * mScreenOrMapRatio;
            int realY = (y + offsetH) * mScreenOrMapRatio;
            ArrayList<Integer> data;
            if (drawPointsMap.containsKey(t)) {
                data = drawPointsMap.get(t);
                // Because the map can be reused across calls, this clear also discards type-3
                // points from earlier calls.
                if (t == 3) {
                    //类型3只保留最新的一个点
                    data.clear();
                }
            } else {
                data = new ArrayList<>();
                drawPointsMap.put(t, data);
            }
            // Each list is flat, holding x then y, so pairs always start at even indexes.
            data.add(realX);
            data.add(realY);
        }

        //移除类型1中与类型2坐标重合的点
        if (drawPointsMap.containsKey(1) && drawPointsMap.containsKey(2)) {
            ArrayList<Integer> arrayListCleared = drawPointsMap.get(1);
            ArrayList<Integer> arrayListEmpty = drawPointsMap.get(2);
            for (int i = 0; i < arrayListCleared.size() - 1; i += 2) {
                int clearedRealX = arrayListCleared.get(i);
                int clearedRealY = arrayListCleared.get(i + 1);
                for (int j = 0; j < arrayListEmpty.size() - 1; j += 2) {
                    int emptyRealX = arrayListEmpty.get(j);
                    int emptyRealY = arrayListEmpty.get(j + 1);
                    if (clearedRealX == emptyRealX && clearedRealY == emptyRealY) {
                        // Removing index i twice drops x and then the y that shifted into its
                        // place; i -= 2 cancels the loop's i += 2 so the next pair, now at i, is
                        // checked.
                        arrayListCleared.remove(i);
                        arrayListCleared.remove(i);
                        i -= 2;
                        break;
                    }
                }
            }
        }

        return drawPointsMap;
    }

}
