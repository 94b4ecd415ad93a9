/*
 * Turns single-finger touches on the map view into edits of user-drawn areas and of a movable
 * point square, using the operate mode and map data that MapDataInterface supplies. onTouchDown
 * converts the touch to map coordinates with countMoveScalePoint and hit-tests areas with
 * isClickArae, or tests the point square. It stores the offset between the finger and the grabbed
 * reference point. onTouchMove uses that offset to drag a whole area, stretch one handle or move
 * the point, and rechecks charger overlap through checkCharging. onTouchUp treats a small movement
 * as a tap and applies handle actions or selection, so a down must come before the moves and the
 * up that rely on its offsets and selection.
 */
package com.ps.app.render.lib.a900.view;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.blankj.utilcode.util.SizeUtils;
import com.ps.app.render.lib.a900.bean.AraePoint;
import com.ps.app.render.lib.a900.bean.ViewArae;
import com.ps.app.render.lib.bean.AreaActive;
import com.ps.app.render.lib.bean.MapDataParseBean;
import com.ps.app.render.lib.utils.ConversionLdsMapDataUtils;

import java.util.List;

/**
 * Keeps state across the callbacks of one gesture. downX/downY are raw screen coordinates, while
 * areaOddsetx/areaOddsety, pointLeft/pointTop and pointRect are in the map coordinates that
 * countMoveScalePoint returns. region is a scratch object that isClickArae and checkCharging
 * overwrite on every test, and pointRect only changes when getPointRect runs.
 */
public class AreaTouch implements OnMapTouchListener {
    /**
     * 默认区域宽度
     */
    protected float defaultAraeWidth = SizeUtils.dp2px(100);
    /**
     * 起始点触屏位置
     */
    protected float downX, downY;
    /**
     * 区域隐患点Region
     */
    protected Region region = new Region();
    /**
     * 区域偏移量
     */
    protected float areaOddsetx = 0, areaOddsety = 0;
    /**
     * 隐患点RectF
     */
    protected RectF pointRect = new RectF();
    /**
     * 指示隐患区域是否可移动
     */
    protected boolean isPointAreaMove;
    /**
     * Point所在位置
     */
    protected int pointLeft = 100, pointTop = 100;
    /**
     * Null until setMapDataInterface is called. onTouchDown, onTouchMove and onTouchUp return
     * early while it is null, but getPointRect reads it without a check.
     */
    private MapDataInterface mMapDataInterface;

    public void setMapDataInterface(MapDataInterface mapDataInterface) {
        mMapDataInterface = mapDataInterface;
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        // Raw screen coordinates are kept, not map ones. onTouchUp compares them with the up
        // position to tell a tap from a drag.
        downX = event.getX();
        downY = event.getY();

        if (mMapDataInterface == null) return;
        // The operate mode picks the branch below; in any other mode a down only records its
        // position.
        A900MapRenderView.TypeOperate operate = mMapDataInterface.getOperate();
        //地图点击坐标
        Float[] floats = mMapDataInterface.countMoveScalePoint(downX, downY);
        //自定义房间点操作 普通点怎么移动
        if (operate == A900MapRenderView.TypeOperate.CUSTOMIZEAREA) {
            // A miss returns a fresh placeholder whose id is -1, not null, so the id check below
            // separates a hit from a miss. A hit in this mode also marks the area selected and
            // sets its handle index.
            ViewArae selectedArae = isClickArae(floats);
            if (selectedArae.getAreaId() != -1) {
                mMapDataInterface.setSelectedArea(selectedArae);
                mMapDataInterface.onChangeArea(selectedArae);
                // The offset is taken only when the body, not a handle, was grabbed (handle index
                // -1). Example: a finger at (120, 80) on an area whose first point is (100, 50)
                // gives offsets 20 and 30, which moveNormalArae subtracts on every move.
                if (selectedArae.isSelectedState() && selectedArae.getAreaPointId() == -1) {
                    areaOddsetx = floats[0] - selectedArae.getPoints().get(0).mPoint[0];
                    areaOddsety = floats[1] - selectedArae.getPoints().get(0).mPoint[1];
                }
            } else {
                mMapDataInterface.setSelectedArea(null);
            }
            mMapDataInterface.viewFlush();
        }
        //处理隐患区域 添加隐患点 移动
        else if (operate == A900MapRenderView.TypeOperate.APOINT) {
            // The hit test uses the rectangle that getPointRect last built and truncates the map
            // coordinates to ints. Only a hit enables point dragging in onTouchMove.
            isPointAreaMove = pointRect.contains(floats[0].intValue(), floats[1].intValue());
            // The offsets are recorded even on a miss; they only matter while isPointAreaMove is
            // true.
            areaOddsetx = floats[0] - pointLeft;
            areaOddsety = floats[1] - pointTop;
        }
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        if (mMapDataInterface == null) return false;
        int pointerCount = event.getPointerCount();
        // With two or more fingers the move is not handled here, and false is returned.
        if (pointerCount != 1) return false;
        A900MapRenderView.TypeOperate operate = mMapDataInterface.getOperate();
        float event_X = event.getX();
        float event_Y = event.getY();
        Float[] floats = mMapDataInterface.countMoveScalePoint(event_X, event_Y);

        if (operate == A900MapRenderView.TypeOperate.CUSTOMIZEAREA) {
            ViewArae selectedArae = mMapDataInterface.getSelectedArea();
            // Dragging needs an area that was selected on the down; otherwise nothing moves.
            if (selectedArae == null || !selectedArae.isSelectedState()) return false;
            // Handle index -1 means the body was grabbed and the whole area is translated. A
            // handle is stretched only when the event type is EXTENSION. Any other event type
            // moves nothing but still runs the charger check and redraw.
            if (selectedArae.getAreaPointId() == -1) {
                moveNormalArae(selectedArae, floats);
            } else if (selectedArae.getEventType() == ViewArae.TypeOperate.EXTENSION) {
                extensionArea(selectedArae, floats);
            }
            // Charger overlap is evaluated again after each drag step, so the tip reflects the
            // area's current position.
            mMapDataInterface.onChargingTip(checkCharging());
            mMapDataInterface.viewFlush();
            return true;
        } else if (operate == A900MapRenderView.TypeOperate.APOINT && isPointAreaMove) {
            movePointArae(floats);
            mMapDataInterface.viewFlush();
            return true;
        }

        return false;
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        if (mMapDataInterface == null) return;
        int pointerCount = event.getPointerCount();
        if (pointerCount != 1) return;
        final float upX = event.getX();
        final float upY = event.getY();
        A900MapRenderView.TypeOperate operate = mMapDataInterface.getOperate();

        if (operate == A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA) {
            // A gesture counts as a tap only when the finger moved at most 10 raw pixels on both
            // axes. A larger movement ends without any action.
            if (Math.abs(upX - downX) > 10 || Math.abs(upY - downY) > 10) return;
            Float[] fs = mMapDataInterface.countMoveScalePoint(upX, upY);
            // The call is made only for its side effect: in this mode isClickArae toggles the
            // selected state of the hit area, and the returned area is ignored.
            isClickArae(fs);
        } else if (operate == A900MapRenderView.TypeOperate.CUSTOMIZEAREA) {
            if (Math.abs(upX - downX) > 10 || Math.abs(upY - downY) > 10) return;
            //add remove minus
            ViewArae selectedArae = mMapDataInterface.getSelectedArea();
            if (selectedArae == null) return;
            List<AraePoint> aPoints = selectedArae.getPoints();
            int areaPointId = selectedArae.getAreaPointId();
            // Handle actions need the handle index set during the down; a tap on the body (-1)
            // ends here.
            if (areaPointId == -1) return;

            AraePoint araePoint = aPoints.get(areaPointId);
            if (araePoint == null) return;
            // The handle's mType picks the action. A type not listed in the switch does nothing.
            switch (araePoint.mType) {
                case ADD:
                    addAreaPointOperate(selectedArae);
                    break;
                case MINUS:
                    minusAreaPointOperate(selectedArae);
                    break;
                case REMOVE:
                    // REMOVE deletes the whole area from the list the interface returns. It then
                    // clears the selection, both as stored and as reported through
                    // onChangeArea(null).
                    List<ViewArae> araeList = mMapDataInterface.getAraeList();
                    araeList.remove(selectedArae);
                    mMapDataInterface.setSelectedArea(null);
                    mMapDataInterface.onChangeArea(null);
                    break;
            }
        } else if (operate == A900MapRenderView.TypeOperate.EDIT_MODEL_AREA) {
            if (Math.abs(upX - downX) > 10 || Math.abs(upY - downY) > 10) return;
            Float[] floats = mMapDataInterface.countMoveScalePoint(upX, upY);
            // In this mode selection happens on a tap at touch-up, not on the down. isClickArae
            // does not change the hit area's selected state here; it only returns the area.
            ViewArae selectedArae = isClickArae(floats);
            if (selectedArae.getAreaId() != -1) {
                mMapDataInterface.setSelectedArea(selectedArae);
                mMapDataInterface.onChangeArea(selectedArae);
            } else {
                mMapDataInterface.setSelectedArea(null);
            }
        }

    }

    /**
     * Builds a square of side 2 * pointAreaCleanRadius centred on (pointLeft, pointTop) in the
     * shared pointRect, and returns that same object. Example: a point at (100, 100) with radius
     * 30 gives left 70, top 70, right 130, bottom 130.
     */
    public RectF getPointRect() {
        MapDataParseBean mapDataParseBean = mMapDataInterface.getMapDataParseBean();
        pointRect.left = pointLeft - mapDataParseBean.pointAreaCleanRadius;
        pointRect.top = pointTop - mapDataParseBean.pointAreaCleanRadius;
        pointRect.right = pointLeft + mapDataParseBean.pointAreaCleanRadius;
        pointRect.bottom = pointTop + mapDataParseBean.pointAreaCleanRadius;
        return pointRect;
    }

    /**
     * pointRect is not rebuilt here. The hit test in onTouchDown sees the new position only after
     * getPointRect runs again.
     */
    public void setPointLeft(int pointLeft) {
        this.pointLeft = pointLeft;
    }

    public void setPointTop(int pointTop) {
        this.pointTop = pointTop;
    }

    /**
     * Removes the tapped handle point from the area's list. notifyDataSetChanged then lets the
     * area rebuild from the shorter list.
     */
    private void minusAreaPointOperate(ViewArae viewArae) {
        //删除指定点
        List<AraePoint> aPoints = viewArae.getPoints();
        // The polygon keeps at least 4 points. At four the caller is told the lower limit is
        // reached and no point is removed.
        if (aPoints.size() == 4) {
            mMapDataInterface.onPointLowerLimit();
            return;
        }
        int areaPointId = viewArae.getAreaPointId();
        // An index at or past the end leaves the list unchanged instead of throwing.
        if (areaPointId >= aPoints.size()) return;
        aPoints.remove(areaPointId);
        viewArae.notifyDataSetChanged();
        mMapDataInterface.viewFlush();
    }

    /**
     * Inserts a new point right after the tapped handle, defaultAraeWidth to its left. It then
     * separates duplicate points, rebuilds the closed outline and rechecks charger overlap.
     */
    private void addAreaPointOperate(ViewArae viewArae) {
        //添加新的点
        List<AraePoint> aPoints = viewArae.getPoints();
        int areaPointId = viewArae.getAreaPointId();
        // Only the last point adds a point. Example: with 5 points only handle index 4 works, and
        // taps on indexes 0 to 3 return here.
        if (areaPointId != aPoints.size() - 1) return;
        // Point lists are capped at 10; at the cap the limit is reported and nothing is added.
        if (aPoints.size() >= 10) {
            mMapDataInterface.onPointLimit();
            return;
        }
        AraePoint araePoint = aPoints.get(areaPointId);
        Float[] floats = new Float[2];
        // Example: with the last point at (300, 200) and width w, the new point is (300 − w, 200).
        floats[0] = araePoint.mPoint[0] - defaultAraeWidth;
        floats[1] = araePoint.mPoint[1];
        AraePoint aAraePoint = new AraePoint(floats);
        aPoints.add(areaPointId + 1, aAraePoint);
        //判断点重叠
        for (int j = 0; j < aPoints.size(); j++) {
            // Pairwise scan for points whose coordinates match after truncation to int. The later
            // point of each matching pair is shifted right by defaultAraeWidth, so the new point
            // does not sit exactly on an existing one.
            for (int i = aPoints.size() - 1; i > j; i--)
                if (aPoints.get(j).mPoint[0].intValue() == aPoints.get(i).mPoint[0].intValue() &&
                        aPoints.get(j).mPoint[1].intValue() == aPoints.get(i).mPoint[1].intValue())
                    aPoints.get(i).mPoint[0] = aPoints.get(i).mPoint[0] + defaultAraeWidth;
        }

        // The closed path is rebuilt from the updated points and set on the area before
        // notifyDataSetChanged, so hit tests in isClickArae see the new outline.
        Path path = new Path();
        for (int i = 0; i < aPoints.size(); i++) {
            if (i == 0)
                path.moveTo(aPoints.get(i).mPoint[0], aPoints.get(i).mPoint[1]);
            else
                path.lineTo(aPoints.get(i).mPoint[0], aPoints.get(i).mPoint[1]);
        }
        path.close();
        viewArae.setPath(path);
        viewArae.notifyDataSetChanged();
        mMapDataInterface.onChargingTip(checkCharging());
        mMapDataInterface.viewFlush();
    }

    /**
     * The arithmetic reduces to pointLeft = (int)(finger x − areaOddsetx), and the same for y,
     * which keeps the grab offset from the down. Example: a down at (130, 120) with the point at
     * (100, 100) gives offsets (30, 20). A move to (150, 160) then places the point at (120, 140).
     * The int cast drops fractions.
     */
    private void movePointArae(Float[] floats) {
        float lefGap = floats[0] - pointLeft;
        float topGap = floats[1] - pointTop;
        int tempLeft = pointLeft;
        int tempTop = pointTop;
        pointLeft = (int) (tempLeft + (lefGap - areaOddsetx));
        pointTop = (int) (tempTop + (topGap - areaOddsety));
    }

    /**
     * 检查可疑区域是否覆盖充电座 禁区
     *
     * @return 区域是否覆盖充电座
     */
    private boolean checkCharging() {
        MapDataParseBean mapDataParseBean = mMapDataInterface.getMapDataParseBean();
        // With no charger position the method returns false at once. Otherwise it returns true as
        // soon as one editable forbid area reaches the charger disc.
        if (!mapDataParseBean.chargeHandlePos.isEmpty()) {
            Integer[] integers = mapDataParseBean.chargeHandlePos.toArray(new Integer[2]);
            //充电座半径 视图坐标系下
            float radius = 0.5f / mapDataParseBean.resolution * mapDataParseBean.screenOrMapRatio;
            // Converts the stored charger position to view coordinates. The result gives the disc
            // centre used below as floats[0], floats[1].
            Float[] floats = ConversionLdsMapDataUtils.worldToViewCoordinate(integers, mapDataParseBean.mMapHeight * mapDataParseBean.screenOrMapRatio,
                    mapDataParseBean.x_min, mapDataParseBean.y_min, mapDataParseBean.resolution,
                    mapDataParseBean.screenOrMapRatio, mapDataParseBean.offsetWidth, mapDataParseBean.offsetHeight);
            //转矩 换算为正方形便于筛选
            Rect chargerRect = new Rect();
            // The square bounds the charger disc. The radius is 0.5 / resolution *
            // screenOrMapRatio: with resolution 0.05 and ratio 2 it is 20. For a centre (50, 40)
            // that gives left 30, top 20, right 70, bottom 60.
            chargerRect.left = (int) (floats[0] - radius);
            chargerRect.top = (int) (floats[1] - radius);
            chargerRect.right = (int) (chargerRect.left + 2 * radius);
            chargerRect.bottom = (int) (chargerRect.top + 2 * radius);
            List<ViewArae> areaList = mMapDataInterface.getAraeList();

            for (ViewArae viewArae : areaList) {
                //只检测可编辑的区域 非可编辑区域过滤
                if (!viewArae.isEditAble()) continue;
                // Only areas whose active value is FORBID_ALL or FORBID_MOP are tested; other
                // editable areas are skipped.
                if (viewArae.getActive() != AreaActive.FORBID_ALL && viewArae.getActive() != AreaActive.FORBID_MOP)
                    continue;
                //判断是否为直线
                if (TextUtils.equals(viewArae.getAppModel(), "line")) {
                    //获取两个点 判断点集合
                    List<AraePoint> mPoints = viewArae.getPoints();
                    //获取直线 长度 角度
                    float a = mPoints.get(0).mPoint[0] - mPoints.get(2).mPoint[0];
                    // For a line the segment runs between point 0 and point 2. a and b are its x
                    // and y extents, taken as point 0 minus point 2.
                    float b = mPoints.get(0).mPoint[1] - mPoints.get(2).mPoint[1];
                    // atan(a / b) is the segment's angle from the y axis. When b is 0 the division
                    // gives infinity or NaN, so the next line forces the angle to 0.
                    double tanx = Math.atan(a / b);
                    //y差为0时角度置0
                    if (b == 0) tanx = 0;
                    // |a / sin(angle)| is the segment length, used as a count of unit steps.
                    // Example: a = 30 and b = 40 give sin 0.6, so 50 steps. At angle 0 this
                    // division has no use, and the larger extent is taken instead.
                    int cycleCount = (int) Math.abs(a / Math.sin(tanx));
                    //水平y不变 处理直线长
                    if (tanx == 0) cycleCount = (int) Math.max(Math.abs(a), Math.abs(b));
                    // Walks from point 0 toward point 2 one unit at a time. The first step that
                    // lies within radius of the charger centre reports an overlap.
                    for (int i = 0; i <= cycleCount; i++) {
                        float addx, addy;
                        // In the axis-aligned case each step moves one unit against the sign of
                        // each extent, which also heads from point 0 toward point 2.
                        if (tanx == 0) {
                            addx = -Math.signum(a) * i;
                            addy = -Math.signum(b) * i;
                        } else {
                            addx = (float) (Math.sin(tanx) * i);
                            addy = (float) (Math.cos(tanx) * i);
                            // When b > 0 both components are negated. With a = 30 and b = 40 the
                            // step is (−0.6, −0.8), so after 50 steps it lands on point 2.
                            if (b > 0) {
                                addx *= -1;
                                addy *= -1;
                            }
                        }
                        float pointX = mPoints.get(0).mPoint[0] + addx;
                        float pointY = mPoints.get(0).mPoint[1] + addy;
                        float juli = (float) Math.sqrt((pointX - floats[0]) * (pointX - floats[0]) + (pointY - floats[1]) * (pointY - floats[1]));
                        if (juli < radius) return true;
                    }

                    //check end
                } else {
                    // For other models the area's path is filled into the shared region, clipped
                    // to the path's own integer bounds.
                    Path area = viewArae.getPath();
                    RectF rectTemp = new RectF();
                    area.computeBounds(rectTemp, true);
                    region.setPath(area,
                            new Region((int) rectTemp.left, (int) rectTemp.top,
                                    (int) rectTemp.right, (int) rectTemp.bottom));
                    // Tests every integer pixel of the charger square that lies within the disc.
                    // The first pixel that is also inside the region returns true, and the work
                    // grows with the square of the radius.
                    for (int i = chargerRect.left; i < chargerRect.right; i++) {
                        for (int j = chargerRect.top; j < chargerRect.bottom; j++) {
                            float x = Math.abs(i - floats[0]);
                            float y = Math.abs(j - floats[1]);
                            float distance = (float) Math.sqrt(x * x + y * y);
                            if (distance <= radius && region.contains(i, j)) {
                                return true;
                            }
                        }
                    }
                }

            }
        }
        return false;
    }

    /**
     * Moves every point by the same delta, computed against point 0, so the offset captured on the
     * down stays constant. Example: with offset (20, 30), point 0 at (100, 50) and the finger at
     * (130, 90), the delta is (10, 10). Point 0 ends at (110, 60), again 20, 30 from the finger.
     */
    private void moveNormalArae(ViewArae selectedArae, Float[] floats) {
        List<AraePoint> mPoints = selectedArae.getPoints();
        // Point 0 is read before the loop because the loop moves it too; reading it inside would
        // change the delta partway through.
        Float aPoint = mPoints.get(0).mPoint[0];
        Float aPoint1 = mPoints.get(0).mPoint[1];
        float left = floats[0] - aPoint;
        float top = floats[1] - aPoint1;
        for (AraePoint araPoint : mPoints) {
            araPoint.mPoint[0] = araPoint.mPoint[0] + (left - areaOddsetx);
            araPoint.mPoint[1] = araPoint.mPoint[1] + (top - areaOddsety);
        }
    }

    /**
     * Drags handle areaPointId, and the rules depend on getAppModel. For "room" it stretches from
     * the fixed point 0 with a minimum width. For "line" it moves one end and keeps the segment at
     * least roomAreaMinWidth long. For any other model it puts the handle on the finger. An
     * IndexOutOfBoundsException stops the update silently, and assignments made before it stay in
     * place.
     */
    private void extensionArea(ViewArae viewArae, Float[] floats) {
        //处理 线性区域的线条拉伸
        try {
            List<AraePoint> mPoints = viewArae.getPoints();
            int areaPointId = viewArae.getAreaPointId();
            AraePoint araPoint = mPoints.get(areaPointId);
            // The finger's offset from the dragged handle is the step that the room case applies.
            float roomRawEventX = floats[0] - araPoint.mPoint[0];
            float roomRawEventY = floats[1] - araPoint.mPoint[1];
            float roomAreaMinWidth = mMapDataInterface.getMapDataParseBean().roomAreaMinWidth;
            switch (viewArae.getAppModel()) {
                //自定义房间的最小宽度 arae点是正方形
                case "room":
                    if (araPoint.mType == ViewArae.TypeOperate.REMOVE) {
                        //TODO 点击了移除事件
                    } else if (araPoint.mType == ViewArae.TypeOperate.STRETCH) {
                        //处理四个点
                        AraePoint titlePoint = mPoints.get(0);
                        // The handle, point 1 and point 3 each stay at least roomAreaMinWidth from
                        // point 0. Example: corner x 100, handle x 180, step −100 and minimum 40
                        // give 80 first, then 100 + max(−20, 40) = 140.
                        AraePoint aAraePoint = mPoints.get(areaPointId);
                        aAraePoint.mPoint[0] += roomRawEventX;
                        aAraePoint.mPoint[0] = titlePoint.mPoint[0] +
                                Math.max(aAraePoint.mPoint[0] - titlePoint.mPoint[0], roomAreaMinWidth);
                        aAraePoint.mPoint[1] += roomRawEventY;
                        aAraePoint.mPoint[1] = titlePoint.mPoint[1] +
                                Math.max(aAraePoint.mPoint[1] - titlePoint.mPoint[1], roomAreaMinWidth);
                        // Point 1 takes only the x step and point 3 only the y step, each clamped
                        // against point 0 in the same way.
                        AraePoint bAraePoint = mPoints.get(1);
                        bAraePoint.mPoint[0] += roomRawEventX;
                        bAraePoint.mPoint[0] = titlePoint.mPoint[0] +
                                Math.max(bAraePoint.mPoint[0] - titlePoint.mPoint[0], roomAreaMinWidth);
                        AraePoint cAraePoint = mPoints.get(3);
                        cAraePoint.mPoint[1] += roomRawEventY;
                        cAraePoint.mPoint[1] = titlePoint.mPoint[1] +
                                Math.max(cAraePoint.mPoint[1] - titlePoint.mPoint[1], roomAreaMinWidth);
                    }
                    break;
                //直线 对边点保持最小边长
                case "line":
                    // 延伸中的点
                    mPoints.get(areaPointId).mPoint[0] = floats[0];
                    // The handle jumps to the finger. The opposite point, at (areaPointId + 2) %
                    // 4, is the anchor: handle 0 pairs with 2, and handle 2 with 0.
                    mPoints.get(areaPointId).mPoint[1] = floats[1];
                    //  对边点
                    Float aPointX = mPoints.get((areaPointId + 2) % 4).mPoint[0];
                    Float aPointY = mPoints.get((areaPointId + 2) % 4).mPoint[1];
                    //  对边点与当前点距离
                    float x = aPointX - floats[0];
                    float y = aPointY - floats[1];
                    //  角度
                    double atan = (float) Math.atan(y / x);
                    // v is the handle-to-anchor distance. Example: x = 3 and y = 4 give sin 0.8,
                    // so v = 5. When y is 0 the expression is 0 / 0, NaN, so the comparison below
                    // is false and no clamp happens.
                    double v = Math.abs(y / Math.sin(atan));
                    //  小于多边形边长 边线延长为最短边长
                    if (v < roomAreaMinWidth) {
                        // A segment that is too short puts the handle exactly roomAreaMinWidth
                        // from the anchor along the same line. atan only returns angles between
                        // −90° and 90°, so the flip for x > 0 keeps the handle on the finger's
                        // side. Example: anchor (0, 0), finger (−3, −4) and minimum 10 give (−6,
                        // −8).
                        float dx = (float) (Math.cos(atan) * roomAreaMinWidth);
                        float dy = (float) (Math.sin(atan) * roomAreaMinWidth);
                        if (x > 0) {
                            dx *= -1;
                            dy *= -1;
                        }
                        mPoints.get(areaPointId).mPoint[0] = aPointX + dx;
                        mPoints.get(areaPointId).mPoint[1] = aPointY + dy;
                    }
                    // The point after the handle copies it. With the ends read from points 0 and
                    // 2, points 1 and 3 follow them.
                    mPoints.get(areaPointId + 1).mPoint[0] = mPoints.get(areaPointId).mPoint[0];
                    mPoints.get(areaPointId + 1).mPoint[1] = mPoints.get(areaPointId).mPoint[1];

                    break;
                default:
                    // Any other model moves just the dragged point to the finger, with no size
                    // limit.
                    araPoint.mPoint[0] = floats[0];
                    araPoint.mPoint[1] = floats[1];
                    break;
            }
        } catch (IndexOutOfBoundsException ignored) {
            //看门狗 意外情况捕获
        }
    }

    /**
     * 判断区域是否被点击
     *
     * @param floats 触屏点xy 地图坐标系
     * @return 是否在区域中 ViewArae 区域id
     */
    private ViewArae isClickArae(Float[] floats) {
        float upX = floats[0];
        float upY = floats[1];
        // The miss result is a new ViewArae with id -1, so callers test getAreaId() instead of
        // null.
        ViewArae viewArae = new ViewArae(mMapDataInterface.getContext());
        viewArae.setAreaId(-1);
        A900MapRenderView.TypeOperate operate = mMapDataInterface.getOperate();
        // In other operate modes no hit test runs, and the miss result is returned.
        if (operate == A900MapRenderView.TypeOperate.CUSTOMIZEAREA || operate == A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA ||
                operate == A900MapRenderView.TypeOperate.EDIT_MODEL_AREA) {
            List<ViewArae> araeList = mMapDataInterface.getAraeList();
            // The list is walked from the end, and the first match returns, so the later of two
            // overlapping areas wins.
            for (int j = araeList.size() - 1; j >= 0; j--) {
                ViewArae viewArae1 = araeList.get(j);
                if (viewArae1.isEditAble()) {
                    // Handles are tested only on an already selected area, and before its body. A
                    // tap within a handle box therefore counts as that handle even inside the
                    // outline.
                    if (viewArae1.isSelectedState()) {
                        List<AraePoint> points = viewArae1.getPoints();
                        // The add-button radius is divided by the view scale to turn it into map
                        // units. Example: radius 24 at scale 2 gives 12, a 24 by 24 box around
                        // each point.
                        int buttonRadius = (int) (mMapDataInterface.getAddButtonRadius() / mMapDataInterface.getScale());
                        RectF buttonRect = new RectF();
                        for (int i = 0, size = points.size(); i < size; i++) {
                            AraePoint araePoint = points.get(i);
                            // Points of type NULL carry no button and cannot be hit.
                            if (araePoint.mType == ViewArae.TypeOperate.NULL) continue;
                            float x = araePoint.mPoint[0];
                            float y = araePoint.mPoint[1];
                            buttonRect.left = x - buttonRadius;
                            buttonRect.top = y - buttonRadius;
                            buttonRect.right = x + buttonRadius;
                            buttonRect.bottom = y + buttonRadius;
                            if (buttonRect.contains(upX, upY)) {
                                // CUSTOMIZEAREA records which handle was hit, and
                                // SELECTCUSTOMIZEAREA toggles the selection. Other modes return
                                // the area unchanged.
                                if (operate == A900MapRenderView.TypeOperate.CUSTOMIZEAREA) {
                                    viewArae1.setSelectedState(true);
                                    viewArae1.setAreaPointId(i);
                                }
                                if (operate == A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA)
                                    viewArae1.setSelectedState(!viewArae1.isSelectedState());
                                return viewArae1;
                            }
                        }
                    }

                    Path path;
                    //自定义房间 特殊处理 直线转化为多边形
                    if (TextUtils.equals(viewArae1.getAppModel(), "line")) {
                        List<AraePoint> mPoints = viewArae1.getPoints();
                        AraePoint mAraePointA = mPoints.get(0);
                        AraePoint mAraePointB = mPoints.get(2);
                        float a = Math.abs(mAraePointA.mPoint[0] - mAraePointB.mPoint[0]);
                        float b = Math.abs(mAraePointA.mPoint[1] - mAraePointB.mPoint[1]);
                        double radianValue = Math.atan(b / a);

                        double radius = mMapDataInterface.getMapDataParseBean().pointAreaCleanRadius / 2.0f
                                / mMapDataInterface.getScale() / 2.0f;
                        // (heightX, heightY) is perpendicular to the segment. Example: a
                        // horizontal segment has angle 0, giving (0, radius), and the band spans
                        // ±radius in y.
                        float heightX = (float) (radius * Math.sin(radianValue));
                        float heightY = (float) (radius * Math.cos(radianValue));
                        PointF[] pointFS = new PointF[4];
                        // The four branches choose signs by the relative position of A and B, so
                        // each offset stays perpendicular to the segment's direction.
                        if (mAraePointA.mPoint[0] < mAraePointB.mPoint[0]) {
                            if (mAraePointA.mPoint[1] > mAraePointB.mPoint[1]) {
                                pointFS[0] = new PointF(mAraePointA.mPoint[0] - heightX, mAraePointA.mPoint[1] - heightY);
                                pointFS[1] = new PointF(mAraePointA.mPoint[0] + heightX, mAraePointA.mPoint[1] + heightY);
                                pointFS[2] = new PointF(mAraePointB.mPoint[0] + heightX, mAraePointB.mPoint[1] + heightY);
                                pointFS[3] = new PointF(mAraePointB.mPoint[0] - heightX, mAraePointB.mPoint[1] - heightY);
                            } else {
                                pointFS[0] = new PointF(mAraePointA.mPoint[0] + heightX, mAraePointA.mPoint[1] - heightY);
                                pointFS[1] = new PointF(mAraePointA.mPoint[0] - heightX, mAraePointA.mPoint[1] + heightY);
                                pointFS[2] = new PointF(mAraePointB.mPoint[0] - heightX, mAraePointB.mPoint[1] + heightY);
                                pointFS[3] = new PointF(mAraePointB.mPoint[0] + heightX, mAraePointB.mPoint[1] - heightY);
                            }
                        } else {
                            if (mAraePointA.mPoint[1] > mAraePointB.mPoint[1]) {
                                pointFS[0] = new PointF(mAraePointA.mPoint[0] + heightX, mAraePointA.mPoint[1] - heightY);
                                pointFS[1] = new PointF(mAraePointA.mPoint[0] - heightX, mAraePointA.mPoint[1] + heightY);
                                pointFS[2] = new PointF(mAraePointB.mPoint[0] - heightX, mAraePointB.mPoint[1] + heightY);
                                pointFS[3] = new PointF(mAraePointB.mPoint[0] + heightX, mAraePointB.mPoint[1] - heightY);
                            } else {
                                pointFS[0] = new PointF(mAraePointA.mPoint[0] - heightX, mAraePointA.mPoint[1] - heightY);
                                pointFS[1] = new PointF(mAraePointA.mPoint[0] + heightX, mAraePointA.mPoint[1] + heightY);
                                pointFS[2] = new PointF(mAraePointB.mPoint[0] + heightX, mAraePointB.mPoint[1] + heightY);
                                pointFS[3] = new PointF(mAraePointB.mPoint[0] - heightX, mAraePointB.mPoint[1] - heightY);
                            }
                        }
                        path = new Path();
                        // Corners are joined in the order A−, A+, B+, B− so the outline does not
                        // cross itself.
                        for (int h = 0; h < 4; h++) {
                            if (h == 0)
                                path.moveTo(pointFS[h].x, pointFS[h].y);
                            else
                                path.lineTo(pointFS[h].x, pointFS[h].y);
                        }
                    } else path = viewArae1.getPath();
                    // An area without a path is skipped.
                    if (path == null) continue;
                    RectF rectTemp = new RectF();
                    path.computeBounds(rectTemp, true);
                    // The path is filled into the shared region, clipped to its own integer
                    // bounds. contains then tests the finger position truncated to ints.
                    region.setPath(path, new Region((int) rectTemp.left, (int) rectTemp.top,
                            (int) rectTemp.right, (int) rectTemp.bottom));
                    // A body hit in CUSTOMIZEAREA selects the area and clears the handle index to
                    // -1, so moves drag the whole area. It also sets the EXTENSION event type that
                    // onTouchMove checks before calling extensionArea.
                    if (region.contains((int) upX, (int) upY)) {
                        if (operate == A900MapRenderView.TypeOperate.CUSTOMIZEAREA) {
                            viewArae1.setSelectedState(true);
                            viewArae1.setAreaPointId(-1);
                            viewArae1.setEventType(ViewArae.TypeOperate.EXTENSION);
                        } else if (operate == A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA) {
                            viewArae1.setSelectedState(!viewArae1.isSelectedState());
                        }
                        mMapDataInterface.viewFlush();
                        return viewArae1;
                    }
                }
            }
        }
        return viewArae;
    }

    /**
     * A second finger going down does nothing here. Moves and ups with more than one pointer
     * return early in the handlers above.
     */
    @Override
    public void onTouchPointerDown(MotionEvent event) {

    }
}
