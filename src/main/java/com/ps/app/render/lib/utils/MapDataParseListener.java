/*
 * Callback that receives the result of one map parse.
 */
package com.ps.app.render.lib.utils;

import com.ps.app.render.lib.bean.MapDataParseBean;

/**
 * @Description: 解析地图数据回调监听
 */

public interface MapDataParseListener {
    void onMap(MapDataParseBean data);
}
