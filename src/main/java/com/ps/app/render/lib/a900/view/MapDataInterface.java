/*
 * Exposes the map view's state and services to the touch handlers. This covers the operate mode,
 * the selected areas and auto-area ids, screen-to-map conversion, redraw and scale. Because it
 * also extends MapDataChangeListener, a handler can report events such as onAutoAreaSelected
 * through the same object.
 */
package com.ps.app.render.lib.a900.view;

import android.content.Context;

import com.ps.app.render.lib.a900.bean.ViewArae;
import com.ps.app.render.lib.bean.AutoAreaBean;
import com.ps.app.render.lib.bean.MapDataParseBean;

import java.util.List;

public interface MapDataInterface extends MapDataChangeListener {

    /**
     * 返回区域选择的数据
     */
    List<ViewArae> getAraeList();

    /**
     * 获取当前触控状态
     */
    A900MapRenderView.TypeOperate getOperate();

    /**
     * 获取区域向外扩展的边长
     */
    int getAddButtonRadius();

    /**
     * 区域被选择回调
     */
    void setSelectedArea(ViewArae viewArae);

    /**
     * 使当前视图无效化，并且强制View层重绘
     */
    void viewFlush();

    /**
     * A mutable list owned by the view. AutoAreaTouch clears it and fills it with two map-space
     * points (line start and end) while splitting.
     */
    List<Float[]> getTouchPoints();

    /**
     * 计算视图内点转换成地图内点
     */
    Float[] countMoveScalePoint(float x, float y);

    /**
     * 获取当前被选中区域
     */
    ViewArae getSelectedArea();

    /**
     * 获取画矩形时的比例
     */
    int getScreenOrMapRatio();

    /**
     * 获取已经选择的自动区域
     */
    List<Integer> getAutoAreaId();

    /**
     * 获取自动区域模型
     */
    List<AutoAreaBean> getAutoAreaModel();

    /**
     * 获取缩放比例
     */
    float getScale();

    /**
     * 获取地图高度
     */
    int getRealityHeight();

    /**
     * 获取上下文
     */
    Context getContext();

    /**
     * 获取地图解析后的数据
     */
    MapDataParseBean getMapDataParseBean();
}
