/*
 * Turns one LdsMapTransferData snapshot into drawing data: it picks a whole-number pixel scale per
 * map cell, centers the map in the view, builds one Path of cell-sized squares per area, and hands
 * everything with derived sizes to the listener in a MapDataParseBean. All inputs arrive through
 * the setters and must be set before run, and data20002 must be non-null. When no scale of at
 * least 1 fits, run returns without calling the listener.
 */
package com.ps.app.render.lib.utils;

import android.graphics.Path;
import android.graphics.Point;
import android.util.Log;

import com.ps.app.render.lib.bean.AutoAreaBean;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.app.render.lib.bean.MapDataParseBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 解析地图数据线程
 */

public class ParseMapDataRunnable implements Runnable {
    public static final String TAG = "ParseMapDataRunnable";
    private MapDataParseListener mMapDataParseListener;
    protected LdsMapTransferData data20002;
    private int mViewWidth;
    private int mViewHeight;
    private int mScreenWidth;
    private int mScreenHeight;

    public void setMapDataParseListener(MapDataParseListener mapDataParseListener) {
        this.mMapDataParseListener = mapDataParseListener;
    }


    public void setViewWidth(int viewWidth) {
        this.mViewWidth = viewWidth;
    }

    public void setViewHeight(int viewHeight) {
        this.mViewHeight = viewHeight;
    }

    public void setData20002(LdsMapTransferData data20002) {
        this.data20002 = data20002;
    }

    public void setScreenWidth(int screenWidth) {
        this.mScreenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.mScreenHeight = screenHeight;
    }

    @Override
    public void run() {
        int mapWidth = this.data20002.getWidth();
        int mapHeight = this.data20002.getHeight();
        // A width or height of 5 or less is treated as 100 for scaling only; the bean still
        // reports the original size.
        if (mapWidth <= 5) {
            mapWidth = 100;
        }

        if (mapHeight <= 5) {
            mapHeight = 100;
        }

        int mScreenOrMapRatio;
        // The scale is fitted to the shorter screen side, then reduced if the other side would
        // overflow; screen 1080x1920 and map 200x400 give 1080/200 = 5, then 5 * 400 = 2000 >
        // 1920, so the ratio becomes 1920/400 = 4.
        if (mScreenWidth < mScreenHeight) {
            mScreenOrMapRatio = mScreenWidth / mapWidth;
            if (mScreenOrMapRatio * mapHeight > mScreenHeight) {
                mScreenOrMapRatio = (mScreenHeight / mapHeight);
            }
        } else {
            mScreenOrMapRatio = mScreenHeight / mapHeight;
            if (mScreenOrMapRatio * mapWidth > mScreenWidth) {
                mScreenOrMapRatio = (mScreenWidth / mapWidth);
            }
        }


        // Integer division gives 0 when the map has more cells than the screen has pixels in a
        // dimension.
        if (mScreenOrMapRatio == 0) {
            Log.i(TAG, "screenOrMapRatio == 0");
            Log.i(TAG, "mScreenWidth :" + mScreenWidth + ",mScreenHeight:" + mScreenHeight);
            return;
        }

        // The offset is in map cells, not pixels: half the free view space divided by the ratio,
        // so view width 1080, map width 200 and ratio 4 give (1080 - 800) / 8 = 35.
        int offsetW = (mViewWidth - mapWidth * mScreenOrMapRatio) / (2 * mScreenOrMapRatio);
        int offseth = (mViewHeight - mapHeight * mScreenOrMapRatio) / (2 * mScreenOrMapRatio);
        Log.i(TAG, "mapWidth :" + mapWidth + "|| mapHeight ：" + mapHeight);
        Log.i(TAG, "offsetw :" + offsetW + "|| offseth ：" + offseth);
        Log.i(TAG, "width :" + mViewWidth + "|| height ：" + mViewHeight);
        Log.i(TAG, "mScreenWidth :" + mScreenWidth + "|| mScreenHeight ：" + mScreenHeight);

        List<AutoAreaBean> drawPoints = ConversionLdsMapDataUtils.transferDataEz(data20002, offsetW, offseth, mScreenOrMapRatio);
        Map<Integer, Path> drawPointsPath = new HashMap<>();

        // Each point is taken as a cell center, so its square spans half a ratio on each side,
        // with side length equal to the ratio.
        float offset = (float) mScreenOrMapRatio / 2;
        for (AutoAreaBean bean : drawPoints) {
            Path path = new Path();
            for (Point point : bean.mPoints) {
                float x = point.x - offset;
                float y = point.y - offset;

                float right = x + mScreenOrMapRatio;
                float bottom = y + mScreenOrMapRatio;
                path.addRect(x, y, right, bottom, Path.Direction.CCW);
            }

            // Areas with the same id overwrite each other, so the last one's path is kept.
            drawPointsPath.put(bean.mId, path);
        }

        Log.i(TAG, "screenWidth :" + mViewWidth + "|| screenOrMapRatio ：" + mScreenOrMapRatio + ",data20002.getResolution():" + data20002.getResolution());

        // Raw list that is left empty rather than null when the state is not "find".
        List chargeHandlePointList = new ArrayList<>();
        if ("find".equals(data20002.getChargeHandleState())) {
            //找到充电桩,保存扫码位置
            chargeHandlePointList.addAll(Arrays.asList(data20002.getChargeHandlePos()));
        }

        // Read once into a local so the null check and the call use the same listener.
        MapDataParseListener listener = mMapDataParseListener;
        if (listener != null) {
            MapDataParseBean data = new MapDataParseBean();
            data.screenOrMapRatio = mScreenOrMapRatio;
            data.offsetWidth = offsetW;
            data.offsetHeight = offseth;

            data.mMapWidth = data20002.getWidth();
            data.mMapHeight = data20002.getHeight();

            data.chargeHandlePos = chargeHandlePointList;
            data.drawPoints = drawPoints;
            data.drawPointsPath = drawPointsPath;

            // Fixed world sizes are converted to view sizes through the map resolution and the
            // pixel ratio.
            data.pointAreaCleanRadius = ConversionLdsMapDataUtils.worldSizeToViewSizeCoordinate(750, data20002.getResolution(), mScreenOrMapRatio);
            data.roomAreaMinWidth = ConversionLdsMapDataUtils.worldSizeToViewSizeCoordinate(500, data20002.getResolution(), mScreenOrMapRatio);
            data.x_min = data20002.getX_min();
            data.y_min = data20002.getY_min();
            data.resolution = data20002.getResolution();
            listener.onMap(data);
        }
    }

}
