/*
 * Plain holder for parsed map output: area point lists and their paths keyed by integer, display
 * size, coordinate offsets, resolution, charge-handle position and clean radius, all public fields
 * filled in by callers.
 */
package com.ps.app.render.lib.bean;

import android.graphics.Path;

import java.util.List;
import java.util.Map;

public class MapDataParseBean {
    public List<AutoAreaBean> drawPoints;
    public Map<Integer, Path> drawPointsPath;
    /*地图显示宽高*/
    public int mMapWidth;
    public int mMapHeight;

    /**
     * 地图坐标偏移量
     */
    public int offsetWidth;
    public int offsetHeight;
    /**
     * 分辨率
     */
    public float resolution;
    public int screenOrMapRatio;

    public float roomAreaMinWidth;

    public float x_min;
    public float y_min;

    public List<Integer> chargeHandlePos;
    public float pointAreaCleanRadius;
}
