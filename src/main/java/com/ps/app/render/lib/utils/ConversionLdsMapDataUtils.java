/*
 * Converts robot map data for drawing. parseMapData turns the map string into one byte per grid
 * cell by base64-decoding and then LZ4-decompressing it. transferData and transferDataEz group
 * those cells by byte value into scaled point lists. The remaining methods convert between world
 * coordinates, which are divided by resolution × unit, and view coordinates with y flipped.
 * countWorldToViewCoordinatePath uses that conversion to split a world path into view polylines.
 * All methods are static and share only the public unit factor.
 */
package com.ps.app.render.lib.utils;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.EncodeUtils;
import com.ps.app.render.lib.bean.AutoAreaBean;
import com.ps.app.render.lib.bean.LdsMapTransferData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 坐标系转换工具类
 */
public class ConversionLdsMapDataUtils {

    private static String TAG = "UnitConversionUtil";

    /**
     * ldsMap与sLamMap转换单位
     */
    public static float unit = 1000f;


    /**
     * 将lds地图信息生成byte数据
     *
     * @param data
     * @return
     */
    public static byte[] parseMapData(LdsMapTransferData data) {
        String map = data.getMap();

        if (TextUtils.isEmpty(map)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Spaces are turned back into '+', a base64 alphabet character, so the decoder sees a
        // valid string.
        for (char c : map.toCharArray()) {
            if (' ' == c) {
                sb.append('+');
            } else {
                sb.append(c);
            }
        }
        // One byte per cell is expected, so width × height is passed as the decompressed size.
        int dataSize = data.getWidth() * data.getHeight();
        map = sb.toString();
        try {
            byte[] bytes = EncodeUtils.base64Decode(map);
            byte[] decompressedData = Lz4Util.decompressorByte(bytes, dataSize);
            return decompressedData;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 转换成 HashMap<paintValue,list(float1,float2,float1,float2...)>
     * 包含转换过程,就相当于一个repository
     *
     * @param ldsMapData
     * @return
     */
    public static Map<Integer, ArrayList<Float>> transferData(LdsMapTransferData ldsMapData, int mExtraWidth, int mExtraHeight, int level) {
        Map<Integer, ArrayList<Float>> mapData = new HashMap<>();

        byte[] data = ConversionLdsMapDataUtils.parseMapData(ldsMapData);
        if (data == null) {
            return mapData;
        }

        // 地图宽度
        int width = ldsMapData.getWidth();
        // 地图高度
        int height = ldsMapData.getHeight();
        // Cell index i becomes column i % width and flipped row height − i / width, so the first
        // data row lands at the top. Example: width 100, height 80, i = 250 gives w = 50, h = 78.
        // With extras 2 and 3 and level 4, that becomes x = 208, y = 324.
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];

            int w = i % width;
            int h = height - (i / width);

            float x = (w + mExtraWidth) * level;
            float y = (h + mExtraHeight) * level;

            // The byte is signed, so only values -1, 0 to 10 and 127 are kept; every other value
            // is dropped. Each list holds flattened x, y pairs.
            int paintValue = b;
            if (paintValue == 0) {
                if (!mapData.containsKey(0)) {
                    mapData.put(paintValue, new ArrayList<>());
                }
                mapData.get(paintValue).add(x);
                mapData.get(paintValue).add(y);
            } else if (paintValue == 127) {
                if (!mapData.containsKey(127)) {
                    mapData.put(paintValue, new ArrayList<>());
                }
                mapData.get(paintValue).add(x);
                mapData.get(paintValue).add(y);
            } else if (paintValue == -1) {
                if (!mapData.containsKey(-1)) {
                    mapData.put(paintValue, new ArrayList<>());
                }
                mapData.get(paintValue).add(x);
                mapData.get(paintValue).add(y);
            } else if (paintValue == 1) {
                if (!mapData.containsKey(1)) {
                    mapData.put(paintValue, new ArrayList<>());
                }
                mapData.get(paintValue).add(x);
                mapData.get(paintValue).add(y);
            } else if (paintValue == 2) {
                if (!mapData.containsKey(2)) {
                    mapData.put(paintValue, new ArrayList<>());
                }
                mapData.get(paintValue).add(x);
                mapData.get(paintValue).add(y);
            } else if (paintValue == 3) {
                if (!mapData.containsKey(3)) {
                    mapData.put(paintValue, new ArrayList<>());
                }
                mapData.get(paintValue).add(x);
                mapData.get(paintValue).add(y);
            } else if (paintValue == 4) {
                if (!mapData.containsKey(4)) {
                    mapData.put(paintValue, new ArrayList<>());
                }
                mapData.get(paintValue).add(x);
                mapData.get(paintValue).add(y);
            } else if (paintValue == 5) {
                if (!mapData.containsKey(5)) {
                    mapData.put(paintValue, new ArrayList<>());
                }
                mapData.get(paintValue).add(x);
                mapData.get(paintValue).add(y);
            } else if (paintValue == 6) {
                if (!mapData.containsKey(6)) {
                    mapData.put(paintValue, new ArrayList<>());
                }
                mapData.get(paintValue).add(x);
                mapData.get(paintValue).add(y);
            } else if (paintValue == 7) {
                if (!mapData.containsKey(7)) {
                    mapData.put(paintValue, new ArrayList<>());
                }
                mapData.get(paintValue).add(x);
                mapData.get(paintValue).add(y);
            } else if (paintValue == 8) {
                if (!mapData.containsKey(8)) {
                    mapData.put(paintValue, new ArrayList<>());
                }
                mapData.get(paintValue).add(x);
                mapData.get(paintValue).add(y);
            } else if (paintValue == 9) {
                if (!mapData.containsKey(9)) {
                    mapData.put(paintValue, new ArrayList<>());
                }
                mapData.get(paintValue).add(x);
                mapData.get(paintValue).add(y);
            } else if (paintValue == 10) {
                if (!mapData.containsKey(10)) {
                    mapData.put(paintValue, new ArrayList<>());
                }
                mapData.get(paintValue).add(x);
                mapData.get(paintValue).add(y);
            }
        }
        Log.d(TAG, "transfer: mapData size = " + mapData.size());
        return mapData;
    }

    /**
     * Skips value 127 and groups every other byte value, negatives included, into one AutoAreaBean
     * per value, in order of first appearance. Coordinates use the same mapping as transferData
     * but stay integers.
     */
    public static List<AutoAreaBean> transferDataEz(LdsMapTransferData ldsMapData, int mExtraWidth, int mExtraHeight, int level) {
        List<AutoAreaBean> list = new ArrayList<>();
        byte[] data = ConversionLdsMapDataUtils.parseMapData(ldsMapData);
        if (data == null) {
            return list;
        }

        // 地图宽度
        int width = ldsMapData.getWidth();
        // 地图高度
        int height = ldsMapData.getHeight();
        long time = System.currentTimeMillis();
        int cnt = 0;
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            if (b == 127) {  // 未知区域
                continue;
            }
            cnt++;
            int w = i % width;
            int h = height - (i / width);
            int x = (w + mExtraWidth) * level;
            int y = (h + mExtraHeight) * level;
            AutoAreaBean areaBean = null;
            // A linear search runs for each cell, so cost grows with cell count times the number
            // of distinct values.
            for (AutoAreaBean autoAreaBean : list) {
                if(autoAreaBean.mId == b){
                    areaBean = autoAreaBean;
                    break;
                }
            }
            if(areaBean==null){
                areaBean = new AutoAreaBean((int)b);
                list.add(areaBean);
            }
            areaBean.addPoint(x, y);
        }
        Log.d("ldkjlsdkf", "解析点个数:"+cnt+",地图width:"+width+",height:"+height+",耗时:"+(System.currentTimeMillis()-time));
        return list;
    }




    /*
     * 世界坐标系转view上的坐标
     * */
    public static Float[] worldToViewCoordinate(Integer[] point, int viewHeight, float xOffset, float yOffset, float resolution, int randWidth, float extraWidth, float extraHeight) {
        //分辨率
        float mapRatio = resolution * unit;
        // Subtracts the offset, divides by cells-per-unit, adds extraWidth and scales by
        // randWidth; y subtracts extraHeight and flips against viewHeight. Example: resolution
        // 0.05, zero offsets, point (1000, 500), extras 2 and 3, randWidth 4, viewHeight 800 gives
        // (88, 772).
        float mapX = point[0];
        float mapY = point[1];

        //算法
        float viewX = ((mapX - xOffset * unit) / mapRatio + extraWidth) * randWidth;

        float viewY = (viewHeight - ((mapY - yOffset * unit) / mapRatio - extraHeight) * randWidth);

        return new Float[]{viewX, viewY};
    }

    /**
     * 世界距离转地图上距离
     *
     * @param dimension  尺寸
     * @param resolution 分辨率
     * @param randWidth  图的宽度
     * @return 转换后地图上的距离
     */
    public static float worldSizeToViewSizeCoordinate(int dimension, float resolution, int randWidth) {
        // Example: 500 world units at resolution 0.05 and randWidth 4 give 500/50 × 4 = 40 px.
        return (dimension / (resolution * unit)) * randWidth;
    }

    /*
     * view坐标系转 世界坐标系
     * */
    public static float[] viewToWorldViewCoordinate(Float[] point, int viewHeight, float xOffset, float yOffset, float resolution, int randWidth, float extraWidth,
                                                    float extraHeight) {
        //分辨率
        float mapRatio = resolution * unit;
        // Reverses worldToViewCoordinate step by step and returns primitive floats. Example: (88,
        // 772) with the same inputs gives 88/4 × 50 − 2 × 50 = 1000. For y, (800 − 772)/4 + 3 =
        // 10, times 50 gives 500.
        float mapX = point[0];
        float mapY = point[1];
        //算法
        float viewX = (mapX / randWidth * mapRatio + xOffset * unit) - (extraWidth * mapRatio);
        float viewY = (viewHeight - mapY) / randWidth;
        viewY = viewY + extraHeight;
        viewY = viewY * mapRatio + yOffset * unit;
        return new float[]{viewX, viewY};
    }

    /**
     * 路径世界转view坐标系
     *
     * @param points 路径点
     * @param filter 是否过滤
     * @return
     */
    public static List<List<Float[]>> countWorldToViewCoordinatePath(CopyOnWriteArrayList<Integer[]> points, int height, float xOffset, float yOffset, float
            resolution, int width, float extraWidth, float extraHeight, boolean filter) {
        // The result always starts with one empty polyline. Null items are skipped without
        // splitting the current polyline.
        List<List<Float[]>> paths = new ArrayList<>();
        paths.add(new ArrayList<>());
        boolean isNewPath = false;
        for (int i = 0; i < points.size(); i++) {
            Integer[] item = points.get(i);
            if (item != null) {
                int x = item[0];
                int y = item[1];
                if (filter) {
                    // Packs the low two bits of x (high half) and y (low half) into 4 bits. A
                    // point is kept only for value 0 (both end in 00) or 5 (both end in 01).
                    // Example: (8, 4) gives 0 and (5, 1) gives 5, both kept; (6, 0) gives 8 and
                    // starts a break.
                    int value = (x & 0x03) << 2 | y & 0x03;
                    if (value == 0 || value == 5) {
                        Float[] point = worldToViewCoordinate(item, height, xOffset, yOffset, resolution, width, extraWidth, extraHeight);
                        paths.get(paths.size() - 1).add(point);
                        isNewPath = false;
                    } else {
                        // Only the first rejected point in a run opens a new polyline. Kept,
                        // rejected, rejected, kept therefore yields [[p1], [p4]]. A trailing run
                        // of rejects leaves one empty polyline at the end.
                        if(isNewPath==false){
                            paths.add(new ArrayList<>());
                        }
                        isNewPath = true;
                    }
                } else {
                    // Without filtering, every non-null point goes into the single first polyline.
                    Float[] point = worldToViewCoordinate(item, height, xOffset, yOffset, resolution, width, extraWidth, extraHeight);
                    paths.get(paths.size() - 1).add(point);
                }
            }
        }
        return paths;
    }

}
