/*
 * Renders an occupancy-style grid map, supplied as LdsMapTransferData, as coloured point layers
 * keyed by an integer, and draws the cleaning route, a charging-handle icon, a robot icon, user
 * polygons, a movable point-clean marker and a split line on top. drawMap fixes the cell-to-pixel
 * ratio and centring offsets, then turns the map into view-space point lists; every later
 * world/view conversion reuses those values together with data20002, so drawMap has to run after
 * the view is measured (init posts it for that reason). onTouchEvent maps each touch back through
 * the current pan and zoom and dispatches on the TypeOperate mode: panning, pinch zoom, picking or
 * merging auto areas, drawing a split line, dragging or reshaping custom polygons, or moving the
 * marker. Results go back out through MapDataChangeListener callbacks and through getters that
 * convert view points to integer world coordinates.
 */
package com.ps.app.render.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ps.app.render.lib.R;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.app.render.lib.bean.ViewArae;
import com.ps.app.render.lib.utils.ConversionLdsMapDataUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 绘制载入LDS地图视图
 */
public class LdsMapRenderView extends View {

    /**
     * Uses the runtime simple class name, so a subclass logs under its own name.
     */
    protected String tag = getClass().getSimpleName();

    //设备分辨率和二维数据点比例
    protected int screenOrMapRatio = 1;
    /**
     * 0 before any touch, 1 after ACTION_DOWN (single-finger pan or edit), 2 after a second finger
     * lands (pinch zoom); onDraw picks the order of translate and scale from it, and the value
     * stays 2 until the next ACTION_DOWN.
     */
    protected int moveType = 0;

    /**
     * Current zoom factor applied in onDraw; toScale2 keeps it near the minScale..maxScale range
     * below.
     */
    protected float scale = 1f;
    protected float maxScale = 5f;
    protected float minScale = 0.5f;

    //地图页面宽高
    protected int width;
    /**
     * View size in pixels, set by the posted runnable in init. If drawMap runs before that
     * runnable, both are still 0, the ratio falls back to 1 and the offsets come out negative.
     */
    protected int height;
    //地图宽高比例偏移像素
    protected int offsetw;
    /**
     * Centring offsets counted in map cells, not pixels. Example: width 1080, map width 200, ratio
     * 5 gives (1080 - 1000) / 10 = 8 cells.
     */
    protected int offseth;

    /**
     * Finger distance from the previous pinch step; toScale2 divides the new distance by it to get
     * the zoom step.
     */
    protected float spacing;
    /**
     * The shorter view side; within this class it is only logged.
     */
    protected float screenWidth;
    /**
     * Pivot of the zoom, the midpoint of the two fingers from getMySpacing; repositionMap resets
     * it to the origin.
     */
    protected float centerx = 0;
    protected float centery = 0;

    /**
     * Pan distance accumulated from raw screen deltas, so it is in screen pixels and independent
     * of the current zoom.
     */
    protected float transMeasureX;
    protected float transMeasureY;

    /**
     * Raw screen position of the previous pointer sample; each ACTION_MOVE pans by the difference
     * and then overwrites it.
     */
    protected float upX;
    protected float upY;

    /**
     * View-local position at ACTION_DOWN; in SPLIT mode the distance from here decides whether the
     * gesture was a drag or a tap.
     */
    protected float downX;
    protected float downY;

    /**
     * Side length of a new square area, and the horizontal step used when a vertex is added.
     */
    protected float defaultAraeWidth = 200;

    /**
     * Custom area most recently hit in CUSTOMIZEAREA mode; after a miss it holds a placeholder
     * whose id is -1.
     */
    protected ViewArae arae;

    /**
     * Top-left corner and size of the point-clean marker in map (pre-transform) pixels;
     * resetPointArea restores the corner to 100,100.
     */
    protected int ponitleft = 100;
    protected int ponitTop = 100;
    protected int ponitBitmaoWidth = 100;
    protected int ponitBitmaoHeight = 100;

    /**
     * Half of the square drawn for the charge and robot icons, giving a 50 px box before zoom
     * compensation.
     */
    protected int chargeBitmaoRadius = 25;

    protected int araeBoxPaintLineWidth = 6;
    protected float pathPaintLineWidth = 4;

    protected int splitPaintLineWidth = 2;

    /**
     * Custom polygons in drawing order; drawArea2 writes each one's Path back into it, and
     * isClickArae hit-tests against that Path.
     */
    protected List<ViewArae> araeList = new ArrayList<>();

    /**
     * New areas are laid out from the right edge inward. Example: width 1080 and an empty list
     * give left = 1080 - 100 - 200 = 780; the next area starts offsetarae further left, at 680.
     */
    protected float leftMargin_x = 100;
    protected float topMargin_y = 100;

    protected float offsetarae = 100;

    /**
     * Reused for every polygon hit test in isClickArae instead of allocating a Region per area.
     */
    protected Region region = new Region();
    protected Paint paint;
    protected Paint araeBackgroundPaint;
    protected Paint araeBoxPaint;
    protected Paint addButtonPaint;
    protected Paint addTextPaint;
    /**
     * Radius in pixels of the yellow vertex handles, converted from dp in init.
     */
    protected int addButtonRadius;
    protected int addLinetextSize;
    protected Paint pointPaint;
    protected Paint pathLinePaint;

    private Paint areaPaint;
    protected Paint splitPaint;

    /**
     * Offset from the grabbed point to the dragged object's anchor (first polygon vertex or marker
     * corner), taken at ACTION_DOWN so the object does not jump under the finger while it moves.
     */
    protected float areaOddsetx = 0;
    protected float areaOddsety = 0;

    /**
     * Keys that get a palette colour in onDraw, in palette order; apart from 0, 127 and -1, keys
     * of drawPoints that are not in this array are not drawn.
     */
    public int aeraIdList[] = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    /**
     * Selected auto-area keys, painted solid blue. SELECTAREA allows any number, MERGE keeps at
     * most two and SPLIT works on exactly one.
     */
    protected List<Integer> aeraId = new ArrayList<>();

    /**
     * Badge drawn on the first vertex of a selected area in SELECTCUSTOMIZEAREA mode; decoded once
     * here rather than on every frame.
     */
    protected Bitmap mSelectAreaBitmap;

    /**
     * Maps each layer key to a flat list x0, y0, x1, y1, ... of view-space cell positions, rebuilt
     * by each drawMap call.
     */
    protected Map<Integer, ArrayList<Float>> drawPoints = new HashMap<>();

    /**
     * True when the current gesture started inside the point-clean marker, so moves drag the
     * marker instead of panning.
     */
    protected boolean isPointAreaMove;

    protected TypeOperate operate = TypeOperate.ONLYSHOW;

    /**
     * Route in world coordinates; its last element positions the robot icon. Iteration of a
     * CopyOnWriteArrayList works on a snapshot, so a draw that walks it does not see a write made
     * halfway through.
     */
    protected CopyOnWriteArrayList<Integer[]> allPathPoints = new CopyOnWriteArrayList<>();

    /**
     * Last map given to drawMap. Its size, origin and resolution feed every world/view conversion,
     * and it stays null until the first map arrives.
     */
    protected LdsMapTransferData data20002;
    /**
     * Half-extent in world units of the square sent for point cleaning; getPointAreaCleanData
     * converts it to view pixels.
     */
    protected int pointAreaCleanRadius = 750;
    protected MapDataChangeListener addMapData;
    /**
     * Pre-incremented in createNewArea, so the first new area gets 1001; createOldArea raises it
     * to the largest loaded id so new ids never repeat a loaded one.
     */
    private int mCurrAreaId = 1000;//用户自定义区域ID起点

    /**
     * Split-line samples in map pixels; after the finger lifts, splitUp reduces them to the first
     * and last point.
     */
    protected List<Float[]> touchPoints = new ArrayList<>();
    /**
     * Charging-handle position in world coordinates; it is left empty unless the map reports the
     * state "find".
     */
    protected List<Integer> chargeHandlePos = new ArrayList<>();

    /**
     * Set only by drawPoint, so it stays null until the marker has been drawn once in APOINT mode.
     */
    protected Rect pointRect;
    /**
     * True once one auto area is chosen and a second press in SPLIT mode starts drawing the cut
     * line.
     */
    protected boolean isSelectAera;

    /**
     * Interaction modes: each one selects which touch handlers and overlays are active.
     */
    public enum TypeOperate {
        ONLYSHOW, SELECTAREA, CUSTOMIZEAREA, SELECTCUSTOMIZEAREA, APOINT, SPLIT, MERGE
    }

    /**
     * setData20002 supplies the map on first layout; the other methods report area selection and
     * hitting the vertex-count limits.
     */
    public interface MapDataChangeListener {
        LdsMapTransferData setData20002();

        void onChangeArea(ViewArae arae);

        void onAreaStatu(boolean selcet);

        void onPointLimit();

        void onPointLowerLimit();
    }

    /**
     * Must be registered before the posted runnable in init runs for the initial map to be pulled
     * automatically.
     */
    public void setAddMapData(MapDataChangeListener addMapData) {
        this.addMapData = addMapData;
    }

    public LdsMapRenderView(Context context) {
        super(context);
        init();
    }

    public LdsMapRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LdsMapRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // The view's own Context is used, so the drawable resolves against the current theme; an
        // unsupported drawable type throws here and aborts construction.
        mSelectAreaBitmap = getBitmapFromDrawable(getContext(), R.drawable.svg_m7_selectarea);

        paint = new Paint();
        paint.setAntiAlias(true);
        araeBackgroundPaint = new Paint();
        araeBackgroundPaint.setAntiAlias(true);
        araeBackgroundPaint.setStyle(Paint.Style.FILL);
        araeBackgroundPaint.setStrokeWidth(5f);
        araeBoxPaint = new Paint();
        araeBoxPaint.setAntiAlias(true);
        araeBoxPaint.setStyle(Paint.Style.STROKE);
        araeBoxPaint.setColor(Color.BLACK);
        araeBoxPaint.setStrokeWidth(araeBoxPaintLineWidth);

        addButtonPaint = new Paint();
        addButtonPaint.setAntiAlias(true);
        addButtonPaint.setStyle(Paint.Style.FILL);
        addButtonPaint.setColor(Color.YELLOW);
        // Handle radius and label size are set in dp so they look the same on every screen
        // density.
        addButtonRadius = SizeUtils.dp2px(5);

        addTextPaint = new Paint();
        addTextPaint.setTextAlign(Paint.Align.CENTER);
        addTextPaint.setAntiAlias(true);
        addTextPaint.setStyle(Paint.Style.FILL);
        addTextPaint.setColor(Color.BLACK);
        addLinetextSize = SizeUtils.dp2px(14);
        addTextPaint.setTextSize(addLinetextSize);

        pathLinePaint = new Paint();
        pathLinePaint.setAntiAlias(true);
        pathLinePaint.setStyle(Paint.Style.STROKE);
        pathLinePaint.setColor(Color.WHITE);
        pathLinePaint.setStrokeWidth(pathPaintLineWidth);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);

        areaPaint = new Paint();
        areaPaint.setAntiAlias(true);

        splitPaint = new Paint();
        splitPaint.setAntiAlias(true);
        splitPaint.setStyle(Paint.Style.STROKE);
        splitPaint.setColor(Color.RED);
        splitPaint.setStrokeWidth(splitPaintLineWidth);
        // Deferred with post because getMeasuredWidth/Height are still 0 inside the constructor;
        // the runnable runs after the view has been attached and measured.
        post(new Runnable() {
            @Override
            public void run() {
                // Sizes are taken before the map is requested, because drawMap divides by them to
                // compute the ratio and offsets.
                width = getMeasuredWidth();
                height = getMeasuredHeight();
                screenWidth = width < height ? width : height;
                if (addMapData != null) {
                    LdsMapTransferData ldsMapTransferData = addMapData.setData20002();
                    if (ldsMapTransferData != null) {
                        drawMap(ldsMapTransferData);
                    }
                }
            }
        });
    }

    public void drawMap(LdsMapTransferData ldsMapTransferData) {
        this.data20002 = ldsMapTransferData;
        int mapWidth = ldsMapTransferData.getWidth();
        int mapHeight = ldsMapTransferData.getHeight();
        // The ratio is a whole number of pixels per map cell, taken from whichever view side fits
        // the map more tightly. Example: a 1080 px side and a 200-cell map give 5, not 5.4. It is
        // never below 1, so the offset division below always has a non-zero divisor.
        screenOrMapRatio = Math.max(1, (int) Math.min(width / (float) mapWidth, height / (float) mapHeight));
        // Route stroke is half a cell wide. Example: ratio 5 gives 2.5 px.
        pathPaintLineWidth = screenOrMapRatio / 2f;
        pathLinePaint.setStrokeWidth(pathPaintLineWidth);

        // Division by ratio * 2 both halves the spare space and turns pixels into cells; the
        // conversion utility then multiplies back by the ratio.
        offsetw = (width - mapWidth * screenOrMapRatio) / (screenOrMapRatio * 2);
        offseth = (height - mapHeight * screenOrMapRatio) / (screenOrMapRatio * 2);
        Log.i(tag, "mapWidth :" + mapWidth + "|| mapHeight ：" + mapHeight);
        Log.i(tag, "offsetw :" + offsetw + "|| offseth ：" + offseth);
        Log.i(tag, "width :" + width + "|| height ：" + height);

        // Replaces the whole layer map, so previously selected keys in aeraId are kept but may no
        // longer exist.
        drawPoints = ConversionLdsMapDataUtils.transferData(ldsMapTransferData, offsetw, offseth, screenOrMapRatio);
        Log.i(tag, "screenWidth :" + screenWidth + "|| screenOrMapRatio ：" + screenOrMapRatio);

        // Any other state, including null, clears the icon; the string is the receiver of equals,
        // so a null state does not throw.
        if ("find".equals(ldsMapTransferData.getChargeHandleState())) {
            List<Integer> list = Arrays.asList(ldsMapTransferData.getChargeHandlePos());
            chargeHandlePos.clear();
            chargeHandlePos.addAll(list);
        } else {
            chargeHandlePos.clear();
        }

        // Redraw only; pan, zoom and selection are left unchanged by a new map.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Point stroke equals one cell, so each point in drawPoints renders as a square about one
        // cell wide.
        paint.setStrokeWidth(screenOrMapRatio);

        // Pan mode scales about the pivot, then translates by pan divided by scale, which makes
        // the pan move the map by exactly transMeasure screen pixels whatever the zoom;
        // countMoveScalePoint inverts this transform.
        if (moveType == 1) {
            //平移
            canvas.scale(scale, scale, centerx, centery);
            canvas.translate(transMeasureX / scale, transMeasureY / scale);
        } else if (moveType == 2) {
            //缩放

            if (scale < minScale) {
                scale = minScale;
                return;
            } else if (scale > maxScale) {
                scale = maxScale;
                return;
            }

            canvas.translate(transMeasureX, transMeasureY);
            canvas.scale(scale, scale, centerx, centery);
        }

        // Layers are painted bottom-up, so later ones cover earlier ones: key 0, then key 127 in
        // white at alpha 127, then key -1, then the palette areas.
        drawRendering(canvas, 0, 66, 134, 200, aeraId);//排除点
        drawRendering(canvas, 127, 0, 255, 255, 255, aeraId);//绘制未探索区域,alpha
        drawRendering(canvas, -1, 160, 194, 236, aeraId);///绘制路径

        drawRendering(canvas, aeraIdList[0], 145, 213, 255, aeraId);//蓝
        drawRendering(canvas, aeraIdList[1], 173, 198, 255, aeraId);//紫
        drawRendering(canvas, aeraIdList[2], 183, 235, 143, aeraId);//绿
        drawRendering(canvas, aeraIdList[3], 188, 204, 114, aeraId);//黄绿
        drawRendering(canvas, aeraIdList[4], 255, 213, 145, aeraId);//橙
        drawRendering(canvas, aeraIdList[5], 255, 173, 210, aeraId);///粉
        drawRendering(canvas, aeraIdList[6], 135, 232, 222, aeraId);//天蓝
        drawRendering(canvas, aeraIdList[7], 255, 187, 150, aeraId);//橙红
        drawRendering(canvas, aeraIdList[8], 255, 163, 158, aeraId);//肉色
        drawRendering(canvas, aeraIdList[9], 211, 173, 247, aeraId);//浅紫

        //禁区点先绘制  禁区区域在绘制
        if (operate == TypeOperate.SELECTCUSTOMIZEAREA) {
            // While custom areas are being selected, the route goes underneath the polygons; in
            // every other mode it is drawn over them.
            drawPathLien(canvas);
            drawArea2(canvas);
        } else {
            drawArea2(canvas);
            drawPathLien(canvas);
        }

        if (operate == TypeOperate.APOINT) {
            drawPoint(canvas);
        }

        if (operate == TypeOperate.SPLIT) {
            drawSplitLine(canvas);
        }

        // The charge icon conversion reads data20002, which is set whenever chargeHandlePos is
        // filled by drawMap.
        if (!chargeHandlePos.isEmpty()) {
            drawCharePos(canvas);
        }

        // The robot icon is placed on the last point of the route, so it is drawn only while that
        // route is not empty and a map is loaded.
        if (!allPathPoints.isEmpty() && data20002 != null) {
            drawRobot(canvas);
        }

    }

    //TODO 绘制分割线
    private void drawSplitLine(Canvas canvas) {

        // Draws an open polyline through the recorded samples in map pixels; with the canvas
        // transform already applied, it follows the map when panned.
        if (touchPoints.isEmpty()) {
            return;
        }
        //点线闭合
        Path path = new Path();
        path.close();

        for (int i = 0; i < touchPoints.size(); i++) {

            if (i == 0) {
                path.moveTo(touchPoints.get(i)[0], touchPoints.get(i)[1]);
            } else {
                path.lineTo(touchPoints.get(i)[0], touchPoints.get(i)[1]);
            }
        }

        canvas.drawPath(path, splitPaint);
    }

    //TODO 判断点击选择的自动分区
    synchronized private void selectAutoArea(Float[] touch, boolean isCompositeMode) {
        // Tapping an already selected key removes it. An Integer is unboxed against the int, so
        // the comparison is by value. A tap on no area (-99) changes nothing; otherwise, outside
        // composite mode the previous selection is replaced.
        int autoArea = selectAutoArea(touch);
        Iterator<Integer> iterator = aeraId.iterator();
        //组合
        if (aeraId.contains(autoArea)) {

            while (iterator.hasNext()) {
                if (iterator.next() == autoArea) {
                    iterator.remove();
                }
            }
        } else if (autoArea != -99) {
            if (!isCompositeMode) {  //非组合模式
                aeraId.clear();        //点分区模式
            }
            aeraId.add(autoArea);
        }
        invalidate();
    }

    //TODO 合并分区
    synchronized private void selectMergeArea(Float[] touch) {

        // Keeps at most two keys, dropping the oldest first. Example: with [3, 5] selected,
        // tapping key 7 gives [5, 7]; tapping 5 again gives [3].
        int autoArea = selectAutoArea(touch);
        Iterator<Integer> iterator = aeraId.iterator();
        if (aeraId.contains(autoArea)) {
            while (iterator.hasNext()) {
                if (iterator.next() == autoArea) {
                    iterator.remove();
                }
            }
        } else if (autoArea != -99) {
            if (aeraId.size() >= 2) {
                aeraId.remove(0);
            }
            aeraId.add(autoArea);
        }
        invalidate();
    }

    //TODO 分割分区
    synchronized private void selectSplitArea(Float[] touch) {

        // The first press chooses a single area and resets the drawing flag; a press while exactly
        // one area is chosen starts drawing the cut line instead.
        if (aeraId.size() != 1) {
            //第一次按下去 选择分区
            aeraId.clear();
            int autoArea = selectAutoArea(touch);
            if (autoArea != -99) {
                aeraId.add(autoArea);
            }
            isSelectAera = false;
        } else {
            isSelectAera = true;
        }
        invalidate();
    }

    //TODO 分割分区 绘制手指滑动的轨迹
    private void splitMove(float currentMoveX, float currentMoveY, Float[] currentMovetouch) {

        // Records a point only after the finger is more than 20 px from the press on either axis,
        // which filters jitter near the start.
        if (aeraId.size() != 1) {
            return;
        }
        if (currentMoveX > 20 || currentMoveY > 20) {
            touchPoints.add(currentMovetouch);
        }
    }

    //TODO 分割分区 绘制手指滑动的轨迹
    synchronized private void splitUp(float distanceX, float distanceY, Float[] touch) {

        // More than two samples are collapsed to the first and last point, since only the segment
        // between them is reported by getWorldMapSplitPoints.
        LogUtils.i("splitUp :" + touchPoints.size());
        if (touchPoints.size() > 2) {
            Float[] up = touchPoints.get(0);
            Float[] down = touchPoints.get(touchPoints.size() - 1);
            touchPoints.clear();
            touchPoints.add(up);
            touchPoints.add(down);
        }

        //未滑动，视为点击
        if (!(distanceX > 20) && !(distanceY > 20)) {
            // Movement of 20 px or less on both axes counts as a tap: the line is dropped and, if
            // the tapped area is the chosen one, the choice is cleared.
            touchPoints.clear();
            int autoArea = selectAutoArea(touch);
            if (autoArea == aeraId.get(0)) {//选中自动分区为被点击分区，取消选中
                isSelectAera = false;
                aeraId.clear();
            }
        }
    }

    //TODO 核心算法 获取当前点击点分区
    private int selectAutoArea(Float[] touch) {

        // Linear scan over every cell of every area layer, skipping layers 127, 0 and -1; it
        // returns the first key whose cell square contains the point, or -99 when none does. Cost
        // grows with cell count, and the order of keys is that of the HashMap.
        Iterator<Integer> iterator = drawPoints.keySet().iterator();
        while (iterator.hasNext()) {   //遍历地图的全部分区
            int key = iterator.next();
            if (key != 127 && key != 0 && key != -1) {
                ArrayList<Float> parr = drawPoints.get(key);
                for (int i = 0; i < parr.size(); i = i + 2) {
                    Float x = parr.get(i);
                    Float y = parr.get(i + 1);
                    RectF rectF = new RectF(x, y, x + screenOrMapRatio, y + screenOrMapRatio);
                    boolean contains = rectF.contains(touch[0], touch[1]);
                    if (contains) {
                        return key;
                    }
                }
            }
        }
        return -99;
    }

    /**
     * Shortcut for a fully opaque layer.
     */
    private void drawRendering(Canvas canvas, int key, int r, int g, int b, List<Integer> selectContains_id) {
        drawRendering(canvas, key, 255, r, g, b, selectContains_id);
    }

    /**
     * A key missing from drawPoints draws nothing. A selected key overrides its palette colour
     * with opaque blue, and the Float list is unboxed into a new float[] on each frame because
     * drawPoints needs a primitive array.
     */
    private void drawRendering(Canvas canvas, int key, int a, int r, int g, int b, List<Integer> selectContains_id) {
        //绘制地图动态

        if (drawPoints.containsKey(key)) {

            if (selectContains_id.contains(key)) {
                paint.setARGB(255, 0, 0, 255);
            } else {
                paint.setARGB(a, r, g, b);//透明度，r,g,b  数值区间 0-255
            }

            ArrayList<Float> list = drawPoints.get(key);

            Float[] floats = list.toArray(new Float[list.size()]);
            float[] values = new float[floats.length];
            for (int i = 0; i < floats.length; i++) {
                values[i] = floats[i];
            }
            canvas.drawPoints(values, paint);
        }
    }


    /**
     * Adds a square of defaultAraeWidth in view pixels, not yet converted to world units. Example:
     * width 1080 with two existing areas gives left = 1080 - 100 - 200 - 200 = 580, top 100,
     * giving corners 580..780 by 100..300.
     */
    public void createNewArea(String areaName) {
        float item_left = width - leftMargin_x - defaultAraeWidth - araeList.size() * offsetarae;
        float item_top = topMargin_y;

        ViewArae mArae = new ViewArae();
        List<Float[]> points = new ArrayList<>();

        Float[] point1 = new Float[]{item_left, item_top};
        Float[] point2 = new Float[]{item_left + defaultAraeWidth, item_top};
        Float[] point3 = new Float[]{item_left + defaultAraeWidth, item_top + defaultAraeWidth};
        Float[] point4 = new Float[]{item_left, item_top + defaultAraeWidth};

        points.add(point1);
        points.add(point2);
        points.add(point3);
        points.add(point4);

        mArae.setPoints(points);
        // The tag repeats the new id as text.
        mArae.setAreaId(++mCurrAreaId);
        mArae.setActive(ViewArae.AreaActive.NORMAL);
        mArae.setRoomName(areaName);
        mArae.setTag(String.valueOf(mCurrAreaId));

        araeList.add(mArae);
        invalidate();
    }

    /**
     * Converts loaded world vertices to view pixels with the current map, so drawMap must have run
     * first because data20002 is dereferenced for each vertex. An active value other than depth,
     * forbid or normal leaves that area's type unset.
     */
    public void createOldArea(List<AreaTransferData> areaList) {

        araeList.clear();
        if (!areaList.isEmpty()) {
            for (AreaTransferData data : areaList) {
                mCurrAreaId = Math.max(mCurrAreaId, data.getId());
                ViewArae arae = new ViewArae();
                List<Float[]> list = new ArrayList<>();
                for (Integer[] point : data.getVertexs()) {
                    //世界坐标系换算为视图坐标系
                    Float[] floats = ConversionLdsMapDataUtils.worldToViewCoordinate(point, screenOrMapRatio * data20002.getHeight(),
                            data20002.getX_min(), data20002.getY_min(),
                            data20002.getResolution(), screenOrMapRatio,
                            offsetw, offseth);
                    list.add(floats);
                }
                arae.setPoints(list);
                arae.setAreaId(data.getId());
                switch (data.getActive()) {
                    case "depth":
                        arae.setActive(ViewArae.AreaActive.DEPTH);
                        break;
                    case "forbid":
                        arae.setActive(ViewArae.AreaActive.FORBID);
                        break;
                    case "normal":
                        arae.setActive(ViewArae.AreaActive.NORMAL);
                        break;
                }
                arae.setRoomName(data.getName());
                arae.setTag(data.getTag());

                // Restoring a checked state happens only in SELECTCUSTOMIZEAREA mode; in any other
                // mode loaded areas start unselected.
                if (operate == TypeOperate.SELECTCUSTOMIZEAREA && data.selectStuta) {
                    arae.setSelectedState(true);
                }
                araeList.add(arae);
            }
        }
        // Keeps the counter at 1000 or above when only low ids were loaded.
        mCurrAreaId = Math.max(mCurrAreaId, 1000);
        invalidate();
    }

    /**
     * Matches by ViewArae.equals and redraws only when something was removed.
     */
    public void deleteArea(ViewArae delArae) {
        if (araeList.contains(delArae)) {
            araeList.remove(delArae);
            invalidate();
        }
    }

    /**
     * Keeps the caller's list itself, so later changes made through that reference show on the
     * next redraw.
     */
    public void setPointsAll(CopyOnWriteArrayList<Integer[]> allPathPoints) {
        this.allPathPoints = allPathPoints;
        LogUtils.i(tag, "allPathPoints  size:" + allPathPoints.size());
        invalidate();
    }

    /**
     * The bitmap is decoded on each frame. The resulting rectangle is stored in pointRect, which
     * APOINT touch handling and getPointAreaCleanData read later.
     */
    protected void drawPoint(Canvas canvas) {

        Bitmap chooseArea = getBitmapFromDrawable(getContext(), R.drawable.svg_m7_choosearea);

        int height = chooseArea.getHeight();
        int width = chooseArea.getWidth();
        Rect rectSrc = new Rect(0, 0, width, height);
        pointRect = new Rect(ponitleft, ponitTop, ponitleft + ponitBitmaoWidth, ponitTop + ponitBitmaoHeight);
        canvas.drawBitmap(chooseArea, rectSrc, pointRect, pointPaint);
    }

    /**
     * The world position is converted with the same ratio and offsets as the map, and the icon is
     * centred in a 50 px square around it.
     */
    private void drawCharePos(Canvas canvas) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pc_d7_charge);

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        Rect rectSrc = new Rect(0, 0, width, height);

        Float[] f = ConversionLdsMapDataUtils.worldToViewCoordinate(chargeHandlePos.toArray(new Integer[2]),
                screenOrMapRatio * data20002.getHeight(),
                data20002.getX_min(), data20002.getY_min(),
                data20002.getResolution(), screenOrMapRatio,
                offsetw, offseth);

        Rect pointRect = new Rect(f[0].intValue() - chargeBitmaoRadius,
                f[1].intValue() - chargeBitmaoRadius,
                f[0].intValue() + chargeBitmaoRadius,
                f[1].intValue() + chargeBitmaoRadius);
        canvas.drawBitmap(bitmap, rectSrc, pointRect, pointPaint);
    }

    /**
     * Same placement as the charge icon, but the box is shrunk by the zoom so the icon keeps its
     * on-screen size. Example: at scale 2, the 50 px box becomes 25 px inset by (50 - 25) / 2 =
     * 12, which the canvas doubles back to about 50 px.
     */
    private void drawRobot(Canvas canvas) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pc_robot);

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        Rect rectSrc = new Rect(0, 0, width, height);

        Float[] f = ConversionLdsMapDataUtils.worldToViewCoordinate(allPathPoints.get(allPathPoints.size() - 1),
                screenOrMapRatio * data20002.getHeight(),
                data20002.getX_min(), data20002.getY_min(),
                data20002.getResolution(), screenOrMapRatio,
                offsetw, offseth);

        Rect pointRect = new Rect(f[0].intValue() - chargeBitmaoRadius,
                f[1].intValue() - chargeBitmaoRadius,
                f[0].intValue() + chargeBitmaoRadius,
                f[1].intValue() + chargeBitmaoRadius);

        int rectWidth = pointRect.right - pointRect.left;
        int rectHeight = pointRect.bottom - pointRect.top;

        int newRectWidth = (int) (rectWidth / scale);
        int newRectHeight = (int) (rectHeight / scale);

        pointRect.left += (rectWidth - newRectWidth) / 2;
        pointRect.top += (rectHeight - newRectHeight) / 2;

        pointRect.right = pointRect.left + newRectWidth;
        pointRect.bottom = pointRect.top + newRectHeight;
        Log.d("sldfjlksdf", "scale:" + scale + ",right:" + pointRect.right + ",bottom:" + pointRect.bottom);
        canvas.drawBitmap(bitmap, rectSrc, pointRect, pointPaint);
    }


    /**
     * Fills and outlines each polygon with a colour by its type; an area of another type reuses
     * the colour last set on the paint. The Path is stored back on the area because isClickArae
     * hit-tests against it, so hit tests need at least one prior draw.
     */
    protected void drawArea2(Canvas canvas) {

        for (ViewArae viewArae : araeList) {
            //设置颜色
            if (viewArae.getActive() == ViewArae.AreaActive.FORBID) {  //禁区
                araeBackgroundPaint.setColor(Color.parseColor("#CCFF4800"));
            } else if (viewArae.getActive() == ViewArae.AreaActive.NORMAL) {//普通 真实分区
                araeBackgroundPaint.setColor(Color.parseColor("#CC00CD8F"));
            } else if (viewArae.getActive() == ViewArae.AreaActive.DEPTH) {
                araeBackgroundPaint.setColor(Color.parseColor("#CC394AFF"));
            }

            List<Float[]> points = viewArae.getPoints();

            //点线闭合
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                if (i == 0) {
                    path.moveTo(points.get(i)[0], points.get(i)[1]);
                } else {
                    path.lineTo(points.get(i)[0], points.get(i)[1]);
                }
            }
            path.close();
            viewArae.setPath(path);

            canvas.drawPath(path, araeBackgroundPaint);
            canvas.drawPath(path, araeBoxPaint);

            //选中点 绘制圆圈
            if (operate == TypeOperate.CUSTOMIZEAREA && viewArae.isSelectedState()) {

                // Draws a yellow handle on every vertex of the selected area while it is being
                // edited.
                for (int i = 0; i < points.size(); i++) {
                    canvas.drawCircle(points.get(i)[0], points.get(i)[1], addButtonRadius, addButtonPaint);

                    Paint.FontMetrics fontMetrics = addTextPaint.getFontMetrics();
                    // Baseline offset that vertically centres the label on the handle.
                    float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

                    // ADD labels only the last vertex, matching addAreaPointOperate, which only
                    // acts on the last one; MINUS labels every vertex because any of them can be
                    // removed.
                    if (viewArae.getEventType() == ViewArae.TypeOperate.ADD) {

                        if (i == points.size() - 1) {
                            canvas.drawText("+", points.get(i)[0], points.get(i)[1] + distance - araeBoxPaintLineWidth / 2, addTextPaint);
                        }

                    } else if (viewArae.getEventType() == ViewArae.TypeOperate.MINUS) {
                        canvas.drawText("-", points.get(i)[0], points.get(i)[1] + distance - araeBoxPaintLineWidth / 2, addTextPaint);
                    }
                }

            }

            //如果选中分区模式，需要绘制选中点
            if (operate == TypeOperate.SELECTCUSTOMIZEAREA && viewArae.isSelectedState()) {

                // Only the first vertex gets the badge, centred by half the bitmap width on both
                // axes.
                for (int i = 0; i < points.size(); i++) {
                    if (i == 0) {
                        int left = mSelectAreaBitmap.getWidth() / 2;
                        canvas.drawBitmap(mSelectAreaBitmap, points.get(i)[0] - left, points.get(i)[1] - left, addButtonPaint);
                    }
                }
            }

        }
    }

    /**
     * The utility splits the route into separate runs of view points; each run is stroked as its
     * own open path, so points are not joined between runs.
     */
    private void drawPathLien(Canvas canvas) {

        if (data20002 == null) {
            return;
        }

        CopyOnWriteArrayList<Integer[]> points = allPathPoints;
        List<List<Float[]>> lines = ConversionLdsMapDataUtils.countWorldToViewCoordinatePath(points,
                screenOrMapRatio * data20002.getHeight(),
                data20002.getX_min(), data20002.getY_min(),
                data20002.getResolution(), screenOrMapRatio,
                offsetw, offseth, true);

        for (int j = 0; j < lines.size(); j++) {

            Path path = new Path();
            path.close();
            List<Float[]> value = lines.get(j);
            for (int i = 0; i < value.size(); i++) {
                if (i == 0) {
                    path.moveTo(value.get(i)[0], value.get(i)[1]);
                } else {
                    path.lineTo(value.get(i)[0], value.get(i)[1]);
                }
            }

            canvas.drawPath(path, pathLinePaint);
        }
    }


    /**
     * Converts each vertex from view pixels back to world units and truncates toward zero; it
     * returns an empty list when no map is loaded.
     */
    public List<Integer[]> getWorldMapAreaPoints(ViewArae viewArae) {
        List<Integer[]> worldPoints = new ArrayList<>();
        if (data20002 == null) {
            return worldPoints;
        }
        List<Float[]> arr = viewArae.getPoints();
        for (Float[] point : arr) {
            float[] floats = ConversionLdsMapDataUtils.viewToWorldViewCoordinate(point, screenOrMapRatio * data20002.getHeight(),
                    data20002.getX_min(), data20002.getY_min(),
                    data20002.getResolution(), screenOrMapRatio,
                    offsetw, offseth);
            Integer[] ratio = new Integer[floats.length];
            ratio[0] = (int) floats[0];
            ratio[1] = (int) floats[1];
            worldPoints.add(ratio);
        }
        return worldPoints;
    }

    //TODO 获取分割线坐标
    public List<Integer[]> getWorldMapSplitPoints() {

        // Reports only the first and last sample as world points; with no map or fewer than two
        // samples it returns an empty list.
        List<Integer[]> worldPoints = new ArrayList<>();
        if (data20002 == null) {
            return worldPoints;
        }

        if (touchPoints.size() < 2) {
            return worldPoints;
        }

        Float[] up = touchPoints.get(0);
        Float[] down = touchPoints.get(touchPoints.size() - 1);


        float[] f1 = ConversionLdsMapDataUtils.viewToWorldViewCoordinate(up,
                screenOrMapRatio * data20002.getHeight(),
                data20002.getX_min(), data20002.getY_min(),
                data20002.getResolution(), screenOrMapRatio,
                offsetw, offseth);
        float[] f2 = ConversionLdsMapDataUtils.viewToWorldViewCoordinate(down,
                screenOrMapRatio * data20002.getHeight(),
                data20002.getX_min(), data20002.getY_min(),
                data20002.getResolution(), screenOrMapRatio,
                offsetw, offseth);

        Integer[] worldPointsUp = new Integer[2];
        Integer[] worldPointsDown = new Integer[2];

        worldPointsUp[0] = (int) f1[0];
        worldPointsUp[1] = (int) f1[1];
        worldPointsDown[0] = (int) f2[0];
        worldPointsDown[1] = (int) f2[1];
        worldPoints.add(worldPointsUp);
        worldPoints.add(worldPointsDown);
        return worldPoints;
    }

    /**
     * Returns the live selection list, so a caller's changes affect what is drawn next.
     */
    public List<Integer> getSplitOrMergeAreaId() {
        return aeraId;
    }

    /**
     * Builds a square centred horizontally on the marker and vertically on its bottom edge, with
     * half-side equal to pointAreaCleanRadius converted to view pixels, then converts the four
     * corners to world integers. Returns null until a map is loaded and the marker has been drawn.
     */
    public AreaTransferData getPointAreaCleanData() {
        if (data20002 == null) {
            return null;
        }
        if (pointRect == null) {
            return null;
        }

        float left = pointRect.centerX();
        // Top plus height is the marker's bottom edge, used as the vertical centre of the square.
        float top = pointRect.top + pointRect.height();


        //世界坐标和视图坐标的比例关系
        float ratio = ConversionLdsMapDataUtils.worldSizeToViewSizeCoordinate(pointAreaCleanRadius, data20002.getResolution(), screenOrMapRatio);

        // From here on, ratio is a view-pixel half-side, not the cell ratio field.
        LogUtils.i("getPointAreaCleanData :" + ratio);

        AreaTransferData transferData = new AreaTransferData();
        // A fixed id and tag mark this as the point-clean request rather than a user area.
        transferData.setId(999);
        transferData.setName("point_clean");
        transferData.setActive("normal");
        transferData.setTag("point_clean");
        transferData.setMode("point");
        List<Integer[]> pointIntegers = new ArrayList<>();

        Float[] f1 = new Float[]{left - ratio * 1f, top - ratio};
        Float[] f2 = new Float[]{left + ratio * 1f, top - ratio};
        Float[] f3 = new Float[]{left + ratio * 1f, top + ratio};
        Float[] f4 = new Float[]{left - ratio * 1f, top + ratio};

        //视图坐标转换世界坐标
        float[] floats1 = ConversionLdsMapDataUtils.viewToWorldViewCoordinate(f1, screenOrMapRatio * data20002.getHeight(),
                data20002.getX_min(), data20002.getY_min(),
                data20002.getResolution(), screenOrMapRatio,
                offsetw, offseth);

        float[] floats2 = ConversionLdsMapDataUtils.viewToWorldViewCoordinate(f2, screenOrMapRatio * data20002.getHeight(),
                data20002.getX_min(), data20002.getY_min(),
                data20002.getResolution(), screenOrMapRatio,
                offsetw, offseth);

        float[] floats3 = ConversionLdsMapDataUtils.viewToWorldViewCoordinate(f3, screenOrMapRatio * data20002.getHeight(),
                data20002.getX_min(), data20002.getY_min(),
                data20002.getResolution(), screenOrMapRatio,
                offsetw, offseth);

        float[] floats4 = ConversionLdsMapDataUtils.viewToWorldViewCoordinate(f4, screenOrMapRatio * data20002.getHeight(),
                data20002.getX_min(), data20002.getY_min(),
                data20002.getResolution(), screenOrMapRatio,
                offsetw, offseth);

        Integer[] ratio1 = new Integer[]{(int) floats1[0], (int) floats1[1]};
        Integer[] ratio2 = new Integer[]{(int) floats2[0], (int) floats2[1]};
        Integer[] ratio3 = new Integer[]{(int) floats3[0], (int) floats3[1]};
        Integer[] ratio4 = new Integer[]{(int) floats4[0], (int) floats4[1]};


        pointIntegers.add(ratio1);
        pointIntegers.add(ratio2);
        pointIntegers.add(ratio3);
        pointIntegers.add(ratio4);

        transferData.setVertexs(pointIntegers);
        return transferData;
    }


    /**
     * Inverts the pan-mode canvas transform: screen = s * p + t + c - s * c, so p = (screen - c) /
     * s + c - t / s. Example: scale 2, pivot 0, pan 100, touch 300 gives 150 - 50 = 100.
     */
    private Float[] countMoveScalePoint(float touchX, float touchy) {

        Float[] parmsf = new Float[2];
        float x = ((touchX - centerx) / scale + centerx) - transMeasureX / scale;
        float y = ((touchy - centery) / scale + centery) - transMeasureY / scale;
        parmsf[0] = x;
        parmsf[1] = y;
        return parmsf;
    }


    /**
     * Outside the two custom-area modes it returns a placeholder with id -1. Otherwise it checks
     * vertex handle rectangles before polygon interiors, so a handle on an overlapping area wins;
     * CUSTOMIZEAREA selects the hit, SELECTCUSTOMIZEAREA toggles it.
     */
    private ViewArae isClickArae(Float[] parm) {

        ViewArae viewArae = new ViewArae();
        viewArae.setAreaId(-1);

        if (operate != TypeOperate.CUSTOMIZEAREA && operate != TypeOperate.SELECTCUSTOMIZEAREA) {
            return viewArae;
        }

        for (int i = 0; i < araeList.size(); i++) {  //优先判断分区内的加点和减点

            ViewArae mViewArae = araeList.get(i);
            List<RectF> rectsPointList = mViewArae.getRectsPoints();

            for (int j = 0; j < rectsPointList.size(); j++) {

                //判断点击的点是否在区域内
                boolean isContains = rectsPointList.get(j).contains(parm[0].intValue(), parm[1].intValue());
                // A handle hit in edit mode records the vertex index, which ADD, MINUS and
                // EXTENSION then act on.
                Log.i(tag, "--判断点是否则范围内  拉升点----：" + j + "   contains :" + isContains);
                if (isContains) {
                    if (operate == TypeOperate.CUSTOMIZEAREA) {
                        mViewArae.setSelectedState(true);
                        mViewArae.setAreaPointId(j);
                    }

                    //如果是选择自定义区域模式，且点击的是自定义区域 则看成勾选模式
                    if (operate == TypeOperate.SELECTCUSTOMIZEAREA) {
                        mViewArae.setSelectedState(!mViewArae.isSelectedState());
                    }

                    return mViewArae;
                }
            }

            // Only reached when no handle of this area was hit.
            Path path = mViewArae.getPath();

            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            // The Path is rasterised into the Region clipped to its own bounds, so contains tests
            // the filled shape and not just its bounding box.
            region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
            boolean isContains = region.contains(parm[0].intValue(), parm[1].intValue());
            Log.i(tag, "--判断点是否则范围内----" + isContains + "   第 " + i + " 区域");

            //点在区域内
            if (isContains) {
                if (operate == TypeOperate.CUSTOMIZEAREA) {
                    mViewArae.setSelectedState(true);
                    mViewArae.setAreaPointId(-1);
                    mViewArae.setEventType(ViewArae.TypeOperate.EXTENSION);  //默认点击代表选中
                }

                //如果是选择自定义区域模式，且点击的是自定义区域 则看成勾选模式
                if (operate == TypeOperate.SELECTCUSTOMIZEAREA) {
                    mViewArae.setSelectedState(!mViewArae.isSelectedState());
                }

                invalidate();
                return mViewArae;
            }
        }

        return viewArae;
    }


    /**
     * Clears selection, handle and operation on every area whose id differs from arae, so only one
     * area stays editable at a time.
     */
    private void resetOtherArea() {

        for (ViewArae viewArae : araeList) {
            Log.i(tag, "resetOtherAreae 选择的 arae:" + arae.getAreaId() + "集合里的   arae:" + viewArae.getAreaId());
            if (arae.getAreaId() != viewArae.getAreaId()) {
                viewArae.setSelectedState(false);
                viewArae.setAreaPointId(-1);
                viewArae.setEventType(ViewArae.TypeOperate.EXTENSION);
            }
        }
    }


    /**
     * Moves every vertex by the same delta so the first vertex lands at touch minus the grab
     * offset. Example: first vertex (780,100), offset (20,10), touch (820,150) moves all vertices
     * by (20,40). Handle rectangles are rebuilt to follow.
     */
    private void moveNormalArae(Float[] touch) {
        List<Float[]> points = arae.getPoints();
        float item_left = touch[0] - points.get(0)[0];
        float item_top = touch[1] - points.get(0)[1];
        arae.clearRectsPoints();
        for (Float[] point : points) {
            point[0] = point[0] + (item_left - areaOddsetx);
            point[1] = point[1] + (item_top - areaOddsety);
            arae.countRectsPoints(point);
        }
    }

    /**
     * Equivalent to setting the corner to touch minus the grab offset, truncated to int.
     */
    private void movePointArae(Float[] touch) {
        ponitleft = (int) (ponitleft + (touch[0] - ponitleft - areaOddsetx));
        ponitTop = (int) (ponitTop + (touch[1] - ponitTop - areaOddsety));
    }

    private Float[] moveSplitPoint(Float[] point, float touch_x, float touch_y) {
        float item_left = point[0] - touch_x;
        float item_top = point[1] - touch_y;
        return new Float[]{touch_x + item_left, touch_y + item_top};
    }


    /**
     * Returns the marker to its initial corner without changing its size.
     */
    public void resetPointArea() {
        ponitleft = 100;
        ponitTop = 100;
        invalidate();
    }


    /**
     * Moves the selected vertex onto the touch point. An out-of-range index, such as one left over
     * after a removal, is caught and logged instead of crashing the gesture.
     */
    private void extensionArea(Float[] touch) {
        try {
            List<Float[]> points = arae.getPoints();
            int areaPointId = arae.getAreaPointId();
            Float[] point = points.get(areaPointId);
            float item_left = touch[0] - point[0];
            float item_top = touch[1] - point[1];
            point[0] = point[0] + item_left;
            point[1] = point[1] + item_top;
            arae.countMoveRectsPoints(areaPointId, point);
        } catch (IndexOutOfBoundsException e) {
            Log.e(tag, "extensionArea:" + e.getMessage());
        }
    }


    /**
     * Acts only when the tapped handle is the last vertex, and stops at six vertices with
     * onPointLimit.
     */
    synchronized private void addAreaPointOperate() {

        List<Float[]> points = arae.getPoints();
        int areaPointId = arae.getAreaPointId();
        if (areaPointId != points.size() - 1) {
            return;
        }

        if (points.size() >= 6) {
            if (addMapData != null) {
                addMapData.onPointLimit();
            }
            return;
        }

        Float[] point = points.get(areaPointId);
        // Inserts the new vertex defaultAraeWidth to the left of the last one. Example: last
        // (780,300) gives (580,300).
        points.add(areaPointId + 1, new Float[]{point[0] - defaultAraeWidth, point[1]});

        // Any later vertex whose truncated coordinates equal an earlier one is pushed
        // defaultAraeWidth to the right, so the new vertex does not sit exactly on an existing
        // one.
        for (int i = 0; i < points.size(); i++) {
            for (int j = points.size() - 1; j > i; j--) {
                if (points.get(i)[0].intValue() == points.get(j)[0].intValue() && points.get(i)[1].intValue() == points.get(j)[1].intValue()) {//坐标相等
                    Float[] f = points.get(j);
                    f[0] = f[0] + defaultAraeWidth;
                }
            }
        }

        arae.notifyDataSetChanged();
        invalidate();
    }

    /**
     * Never goes below three vertices, reporting onPointLowerLimit instead, and ignores an index
     * past the end of the list.
     */
    synchronized private void minusAreaPointOperate() {

        List<Float[]> points = arae.getPoints();
        if (points.size() <= 3) {
            if (addMapData != null) {
                addMapData.onPointLowerLimit();
            }
            return;
        }
        int areaPointId = arae.getAreaPointId();
        if (areaPointId >= points.size()) {
            return;
        }
        points.remove(areaPointId);
        arae.notifyDataSetChanged();
        invalidate();
    }

    /**
     * Raw coordinates drive panning because they do not shift when the view itself moves;
     * view-local coordinates drive hit tests after countMoveScalePoint. The locals downX and
     * operate shadow fields, so the fields are reached through this.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float moveX = event.getRawX();
        float moveY = event.getRawY();

        float downX = event.getX();
        float downY = event.getY();

        // This local holds the MotionEvent action code, not the TypeOperate mode.
        int operate = event.getAction();
        switch (operate & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                moveType = 1;
                // Converted once here into map pixels for every hit test of this press.
                Float[] touch = countMoveScalePoint(downX, downY);
                if (this.operate == TypeOperate.CUSTOMIZEAREA) {

                    // Compares the new hit with the previous area and reports onAreaStatu only
                    // when the selection really changes; when no area was held yet, it reports the
                    // hit's own state.
                    ViewArae viewArae_new = isClickArae(touch);
                    if (arae != null) {
                        if (viewArae_new.getAreaId() == -1) {
                            if (viewArae_new.getAreaId() != arae.getAreaId()) {
                                addMapData.onAreaStatu(false);
                                LogUtils.i("clickArae.getAreaId() == -1");
                            } else {
                                LogUtils.i("clickArae.getAreaId() != -1");
                            }
                        } else {
                            if (viewArae_new.getAreaId() != arae.getAreaId()) {
                                addMapData.onAreaStatu(true);
                                LogUtils.i("clickArae.getAreaId() != arae.getAreaId()");
                            } else {
                                LogUtils.i("clickArae.getAreaId() == arae.getAreaId()");
                            }
                        }
                    } else {
                        addMapData.onAreaStatu(viewArae_new.isSelectedState());
                    }

                    // The new hit, or the placeholder with id -1, becomes the current area and is
                    // always reported through onChangeArea.
                    arae = viewArae_new;

                    addMapData.onChangeArea(arae);

                    // Runs after arae is replaced, because it keeps only the area matching arae.
                    resetOtherArea();
                    // Adding or removing a vertex happens on the press itself when a handle is
                    // tapped with ADD or MINUS active.
                    if (arae.isSelectedState()) {
                        if (arae.getAreaPointId() != -1) {
                            if (arae.getEventType() == ViewArae.TypeOperate.ADD) {
                                addAreaPointOperate();
                            } else if (arae.getEventType() == ViewArae.TypeOperate.MINUS) {
                                minusAreaPointOperate();
                            }
                        }
                    }

                    // A hit on the body rather than a handle records the grab offset for
                    // moveNormalArae.
                    if (arae.isSelectedState() && arae.getAreaPointId() == -1) {
                        areaOddsetx = touch[0] - arae.getPoints().get(0)[0];
                        areaOddsety = touch[1] - arae.getPoints().get(0)[1];
                        Log.i(tag, "onTouchEvent areaOddsetx:" + areaOddsetx + "   areaOddsety:" + areaOddsety);
                    }

                    invalidate();
                }

                if (this.operate == TypeOperate.SELECTCUSTOMIZEAREA) {
                    isClickArae(touch);
                }

                if (this.operate == TypeOperate.APOINT) {
                    // Relies on pointRect from an earlier APOINT draw.
                    isPointAreaMove = pointRect.contains(touch[0].intValue(), touch[1].intValue());
                    areaOddsetx = touch[0] - ponitleft;
                    areaOddsety = touch[1] - ponitTop;
                }
                if (this.operate == TypeOperate.SELECTAREA) {
                    selectAutoArea(touch, true);  //选区 可以多选
                }

                if (this.operate == TypeOperate.MERGE) {
                    selectMergeArea(touch);
                }

                if (this.operate == TypeOperate.SPLIT) {

                    // Each press in SPLIT mode starts a new line.
                    touchPoints.clear();
                    selectSplitArea(touch);
                }

                // Seeds the pan delta and the tap/drag distance for the moves that follow.
                this.upX = moveX;
                this.upY = moveY;

                this.downX = downX;
                this.downY = downY;
                break;

            case MotionEvent.ACTION_MOVE:
                if (moveType == 1) {

                    if (this.operate == TypeOperate.CUSTOMIZEAREA) {
                        if (arae.isSelectedState()) {
                            // Uses this move's view-local position, while the press position is
                            // still kept in this.downX.
                            Float[] touchMatrix = countMoveScalePoint(downX, downY);
                            if (arae.getAreaPointId() == -1) {
                                moveNormalArae(touchMatrix);
                            } else if (arae.getEventType() == ViewArae.TypeOperate.EXTENSION) {
                                extensionArea(touchMatrix);
                            }
                        } else {
                            // A press that hit no area pans the map instead.
                            transMeasureX += moveX - upX;
                            transMeasureY += moveY - upY;
                        }
                    }

                    if (this.operate == TypeOperate.APOINT) {

                        if (isPointAreaMove) {
                            Float[] touchMatrix = countMoveScalePoint(downX, downY);
                            movePointArae(touchMatrix);
                        } else {
                            transMeasureX += moveX - upX;
                            transMeasureY += moveY - upY;
                        }

                    }

                    // Modes with no draggable overlay always pan.
                    if (this.operate == TypeOperate.SELECTAREA || this.operate == TypeOperate.ONLYSHOW || this.operate == TypeOperate.SELECTCUSTOMIZEAREA ||
                            this.operate == TypeOperate.MERGE) {
                        transMeasureX += moveX - upX;
                        transMeasureY += moveY - upY;
                    }

                    // Points are recorded only while drawing is active; panning happens only when
                    // no area is chosen.
                    if (this.operate == TypeOperate.SPLIT) {
                        if (isSelectAera) {
                            Float[] currentTouch = countMoveScalePoint(downX, downY);
                            currentTouch = moveSplitPoint(currentTouch, downX, downY);
                            splitMove(Math.abs(this.downX - downX), Math.abs(this.downY - downY), currentTouch);
                        }

                        if (aeraId.size() == 0) {
                            transMeasureX += moveX - upX;
                            transMeasureY += moveY - upY;
                        }
                    }

                    invalidate();
                    // Updated after every move, so the pan adds only the delta since the previous
                    // sample.
                    upX = moveX;
                    upY = moveY;
                } else if (moveType == 2) {
                    //两指缩放
                    toScale2(event);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Both the last finger and a secondary finger lifting end a cut-line stroke.
                if (this.operate == TypeOperate.SPLIT && isSelectAera) {//分割点弹起   闭合
                    Float[] currentTouch = countMoveScalePoint(downX, downY);
                    splitUp(Math.abs(this.downX - downX), Math.abs(this.downY - downY), currentTouch);
                    invalidate();
                }

                break;

            //另一根手指放在屏幕上
            case MotionEvent.ACTION_POINTER_DOWN:
                // Takes the pivot first, then the baseline spacing that the next pinch step
                // divides by.
                moveType = 2;
                getMySpacing(event);
                spacing = getSpacing(event);
                break;
        }
        return true;   //消费触摸事件
    }


    /**
     * Clears pan, zoom and pivot; moveType is kept, so the next frame uses the previous transform
     * order with identity values.
     */
    public void repositionMap() {
        scale = 1f;
        transMeasureX = 0;
        transMeasureY = 0;
        centerx = 0;
        centery = 0;
        invalidate();
    }


    /**
     * 双指缩放2
     *
     * @param motionevent
     */
    private void toScale2(MotionEvent motionevent) {
        // An out-of-range scale is only clamped. Otherwise the zoom step is the new finger
        // distance over the old: 200 px to 220 px multiplies scale by 1.1. A jump of more than 300
        // px or a ratio under 0.1 is ignored, and the baseline does not advance.
        if (scale < minScale || scale > maxScale) {

            if (scale > maxScale) {
                scale = maxScale;
            } else if (scale < minScale) {
                scale = minScale;
            }
        } else {
            float space = getSpacing(motionevent);
            if (Math.abs(spacing - space) > 300) {
                return;
            }
            float s = space / spacing;
            if (s < 0.1) {
                return;
            }
            scale = scale * s;
            spacing = space;
        }
        Log.i(tag, "scale :" + scale);

        // At or beyond a bound the value is kept but no redraw is requested.
        if (scale <= minScale || scale >= maxScale) {
            return;
        }
        invalidate();
    }

    /**
     * 计算两指的中心点
     *
     * @param event
     */
    private void getMySpacing(MotionEvent event) {

        // Both branches reduce to the average of the two coordinates. Example: x1 = 100, x2 = 300
        // gives 200. Without a second pointer the exception is swallowed and the previous pivot
        // stays.
        try {
            float touchX1 = event.getX(0);
            float touchY1 = event.getY(0);

            float touchX2 = event.getX(1);
            float touchY2 = event.getY(1);

            Log.i(tag, "scale center point touchX1 :" + touchX1 + "  touchX2:" + touchX2);
            Log.i(tag, "scale center point touchY1 :" + touchY1 + "  touchY2:" + touchY2);

            if (touchX1 < touchX2) {
                centerx = touchX1 + (Math.abs(touchX1 - touchX2) / 2);
            } else {
                centerx = touchX1 - (Math.abs(touchX1 - touchX2) / 2);
            }

            //y
            if (touchY1 < touchY2) {
                centery = touchY1 + (Math.abs(touchY1 - touchY2) / 2);
            } else {
                centery = touchY1 - (Math.abs(touchY1 - touchY2) / 2);
            }
        } catch (IllegalArgumentException e) {

        }
        Log.i(tag, "scale center point centerx :" + centerx + "  centery:" + centery);
        Log.i(tag, "scale center----------------------------------------------------------------");
    }

    /**
     * 获取两指之间的距离
     *
     * @param event
     * @return
     */
    private float getSpacing(MotionEvent event) {

        // If the second pointer index is invalid, the exception is swallowed and x and y stay 1,
        // giving a distance of about 1.414 instead of failing.
        float x = 1;
        float y = 1;
        try {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        } catch (IllegalArgumentException e) {

        }
        float spacing = (float) Math.sqrt(x * x + y * y);
        Log.i(tag, "spacing :" + spacing);
        return spacing;
    }

    /**
     * 获取两指之间的角度
     *
     * @param event
     * @return
     */
    private float getDegree(MotionEvent event) {
        double delta_x = event.getX(0) - event.getX(1);
        double delta_y = event.getY(0) - event.getY(1);
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }


    /**
     * Applies only to a selected area, so choosing ADD or MINUS before selecting one has no
     * effect.
     */
    public void setEventType(ViewArae.TypeOperate typeOperate) {
        if (arae != null && arae.isSelectedState()) {
            arae.setEventType(typeOperate);
            invalidate();
        }
    }

    public TypeOperate getOperate() {
        return operate;
    }

    public void setOperate(TypeOperate operate) {
        this.operate = operate;
        // Leaving edit mode drops the current area's selection, handle and operation so they do
        // not carry into other modes.
        if (arae != null && operate != TypeOperate.CUSTOMIZEAREA) {
            arae.setAreaPointId(-1);
            arae.setSelectedState(false);
            arae.setEventType(ViewArae.TypeOperate.EXTENSION);
        }
        invalidate();
    }

    /**
     * Sets the current area directly without touching selection flags on any area.
     */
    public void operateArea(ViewArae viewArae) {
        this.arae = viewArae;
        invalidate();
    }

    public List<ViewArae> getAraeList() {
        return araeList;
    }

    /**
     * Replaces the list reference without a redraw; the next frame draws the new list.
     */
    public void setAraeList(List<ViewArae> araeList) {
        this.araeList = araeList;
    }

    /**
     * Returns the live map, so changes made by the caller show on the next draw.
     */
    public Map<Integer, ArrayList<Float>> getDrawPoints() {
        return drawPoints;
    }

    //获取地图的全部分区ID
    public Set<Integer> getMapPointsId() {
        // Live key view of the layer map; it includes the special keys 0, 127 and -1.
        return drawPoints.keySet();
    }

    //地图的自动分区总数  排除掉排除点「0」 未探索区域「127」和「-1」路径
    public int getAutoAreaCount() {
        // Keys are counted whether or not aeraIdList assigns them a colour.
        Iterator<Integer> iterator = drawPoints.keySet().iterator();
        int count = 0;
        while (iterator.hasNext()) {
            int key = iterator.next();
            if (key != 0 && key != -1 && key != 127) {
                count++;
            }
        }
        return count;
    }

    //清除分割线
    public void clearTouchPoints() {
        // Removes only the cut line and keeps the chosen area.
        touchPoints.clear();
        invalidate();
    }

    //释放数据
    public void clearData() {
        // Clears both the cut line and every selected auto area.
        touchPoints.clear();
        aeraId.clear();
        invalidate();
    }

    //释放选择分区
    public void clearAera() {
        aeraId.clear();
        invalidate();
    }

    public static Bitmap getBitmapFromDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // 两种draw的提取方式
        if (drawable instanceof BitmapDrawable) {
            // A bitmap drawable returns its own bitmap, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        } else if ((drawable instanceof VectorDrawableCompat)
                || (drawable instanceof VectorDrawable)) {
            // Vector drawables are rasterised once at their intrinsic pixel size.
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            // Any other drawable type throws, which propagates to the caller.
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }
}
