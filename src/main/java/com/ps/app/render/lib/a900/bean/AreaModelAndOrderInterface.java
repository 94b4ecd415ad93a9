/*
 * A shared view of a cleanable area's settings (active mode, fan level, water pump and clean
 * order), plus the render view's current operation and the area's selection. In AutoAreaBean the
 * setters only store values; the order and fan/water badge is rebuilt only by initModelBitmap.
 */
package com.ps.app.render.lib.a900.bean;

import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.bean.AreaActive;

/**
 * 区域（划区框或自动分区）的清扫模式与次序
 */
public interface AreaModelAndOrderInterface {

    AreaActive getActive();

    void setActive(AreaActive active);

    int getFanLevel();

    void setFanLevel(int fanLevel);

    int getWaterPump();

    void setWaterPump(int waterPump);

    int getCleanOrder();

    void setCleanOrder(int cleanOrder);

    void setOperate(A900MapRenderView.TypeOperate operate);

    void setSelectedState(boolean selectedState);

    /**
     * 重新生成次序和吸力水量图标
     */
    void initModelBitmap();
}
