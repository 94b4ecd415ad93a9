/*
 * Renders a robot cleaning map as an Android view and lets the user view, select and edit cleaning
 * areas on it. A map record given to drawMap or asyncDrawMap is parsed at the current view size,
 * and the result comes back through onMap. onMap stores the auto-area shapes, the charger
 * position, the pixel ratio and the offsets that every world-to-view conversion here then shares.
 * onDraw paints the auto areas, the charger, the user areas with the cleaning path and labels, a
 * mode overlay, and the robot last. The current TypeOperate picks the overlay and the edit
 * handles; results return in world coordinates through getAllArea, getWorldMapSplitPoints and
 * getPointAreaCleanData, and events are relayed to the listener set with setAddMapData.
 */
package com.ps.app.render.lib.a900.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ps.app.render.lib.R;
import com.ps.app.render.lib.a900.bean.AeraDrawInfo;
import com.ps.app.render.lib.a900.bean.AraePoint;
import com.ps.app.render.lib.a900.bean.CustomizAeraDrawInfo;
import com.ps.app.render.lib.a900.bean.ViewArae;
import com.ps.app.render.lib.bean.AreaActive;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.AutoAreaBean;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.app.render.lib.bean.MapDataParseBean;
import com.ps.app.render.lib.utils.ConversionLdsMapDataUtils;
import com.ps.app.render.lib.utils.MapDataParseListener;
import com.ps.app.render.lib.utils.MapDataParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps two kinds of area. Auto areas live in drawPoints with their paths in drawPointsPath, keyed
 * by integer id and colored from mAeraColorPool. User areas live in araeList as ViewArae objects,
 * colored by their AreaActive from mCustomizEreaColorPool. The view is the MapDataInterface its
 * two touch handlers read from, and it is a MapDataChangeListener whose callbacks are relayed to
 * the outer listener.
 */
public class A900MapRenderView extends MapMoveAndScale implements MapDataParseListener, MapDataInterface, MapDataChangeListener {

    /**
     * width and height are set in onSizeChanged and stay 0 until the first layout. offsetw and
     * offseth are copied from each parse result and passed, together with screenOrMapRatio, to
     * every coordinate conversion in this class.
     */
    protected int width, height, offsetw, offseth;
    protected String tag = getClass().getSimpleName();
    protected Paint paint, araeBoxPaint, addButtonPaint, addTextPaint, pathLinePaint, pointPaint, araeBackgroundPaint;
    private Paint areaPaint;
    protected MapDataParseUtil mMapDataParseUtil;

    /**
     * Outer listener that receives the relayed events. It may be null, so every relay checks it
     * first.
     */
    protected MapDataChangeListener addMapData;
    /**
     * Half-size in pixels of a vertex handle; drawArea divides it by the zoom scale so handles
     * keep the same size on screen.
     */
    protected int addButtonRadius; //添加按钮的绘制范围

    private Bitmap mChooseAreaBitmap; // 点清洁
    private Bitmap mAreaAddPoint, mAreaReducePoint, mAreaDelete, mAreaStretch; // 分区编辑

    private Bitmap mChargingPileBitmap; // 判断地图区域设置的时候 充电桩位置
    private Bitmap mRobotBitmap; // 机器人

    private Paint mChooseAreaPaint; // 点清洁编辑按钮
    protected Paint splitPaint; // 切割线

    /**
     * Stays 0 until the first parse result arrives. While it is 0, createOldArea and setPointsAll
     * only request a redraw, and onMap rebuilds both once the ratio is known.
     */
    protected int screenOrMapRatio = 0;// 屏幕像素与地图像素的放大比例

    protected float defaultAraeWidth = SizeUtils.dp2px(100);
    protected int chargeBitmaoRadius = SizeUtils.dp2px(12); // 充电桩和机器人绘制范围

    protected int mChooseAreaRadius = SizeUtils.dp2px(4); // 点清洁 区域的选择按钮的宽度

    protected int pathPaintLineWidth = SizeUtils.dp2px(1); // 地图清扫过的路径线
    protected int splitPaintLineWidth = SizeUtils.dp2px(2); // 切割线

    /**
     * With a 2dp width at a density of 3 (6 px), the dash pattern below is 12 px drawn, then 6 px
     * skipped. The effect is public and static, so a change to it applies to every instance, and
     * drawArea only applies it when it is non-null.
     */
    private static int mAreaLineWidth = SizeUtils.dp2px(2);
    public static PathEffect mAreaLinePathEffect = new DashPathEffect(new float[]{2 * mAreaLineWidth, mAreaLineWidth}, 0);

    /**
     * Last map record passed to drawMap or asyncDrawMap. While it is null, onDraw paints nothing;
     * otherwise its height, bounds and resolution feed each conversion.
     */
    protected LdsMapTransferData data20002;

    /**
     * User areas. drawArea2 replaces this list with a reordered copy on every draw, so a reference
     * kept across draws can point at an older list.
     */
    protected List<ViewArae> araeList = new ArrayList<>();
    protected Region region = new Region();

    /**
     * Ids of auto areas picked for split or merge. drawRendering paints these in their selected
     * color; setOperate, clearData and clearAera empty the list.
     */
    protected List<Integer> aeraId = new ArrayList<>();
    /**
     * Replaced by the parse result in onMap; user settings such as clean order, fan level and
     * water pump are carried over by id before the swap.
     */
    protected List<AutoAreaBean> drawPoints = new ArrayList<>();
    /**
     * Screen paths of the auto areas, keyed by the same id as drawPoints; an auto area without a
     * path here is not painted.
     */
    protected Map<Integer, Path> drawPointsPath = new HashMap<>(); // 自动分区的路径

    protected TypeOperate operate = TypeOperate.ONLYSHOW;
    protected ViewArae arae;

    /**
     * World coordinates of the cleaning track. The last entry doubles as the robot position when
     * the robot is not shown on the charger.
     */
    protected CopyOnWriteArrayList<Integer[]> allPathPoints = new CopyOnWriteArrayList<>();// 接口回调用于设置连续的所有路径
    /**
     * Built from allPathPoints by setPointsAll and only redrawn by onDraw, so it must be rebuilt
     * whenever the ratio or the offsets change.
     */
    protected Path mAllPath = new Path(); // 清扫路径绘制path

    /**
     * View coordinates of the split stroke in drawing order; only the first and the last point are
     * sent back by getWorldMapSplitPoints.
     */
    protected List<Float[]> touchPoints = new ArrayList<>(); // 分割模式下，路径点
    /**
     * Charger position in world coordinates as x then y. When empty, neither the charger nor the
     * charger-based robot position is drawn.
     */
    protected List<Integer> chargeHandlePos = new ArrayList<>(); // 包含充电桩、机器人位置

    /**
     * Names and tags of auto areas by id; onMap applies them again after each parse, so they
     * survive a re-parse.
     */
    protected List<AreaTransferData> mAutoAreaValue = new ArrayList<>(); // 自动区域值，
    /**
     * Counter for new user area ids. createNewArea pre-increments it, so the first new area gets
     * 101, and createOldArea raises it to the largest loaded id.
     */
    protected int mCurrAreaId = 100;

    // A900
    protected boolean mIsRotationMap = true; // 地图旋转点，默认为true
    /**
     * Fill colors of auto areas keyed by area id, with a default and a selected color for each.
     */
    protected Map<Integer, AeraDrawInfo> mAeraColorPool = new HashMap<>(); // 自动分区的颜色
    /**
     * Fill, edit, frame and handle colors keyed by the user area type.
     */
    protected Map<AreaActive, CustomizAeraDrawInfo> mCustomizEreaColorPool = new HashMap<>(); // 个性化分区颜色

    @Override
    public void onAreaStatu(boolean isAdd) {
        // Relayed unchanged; nothing is stored here.
        if (addMapData != null) {
            addMapData.onAreaStatu(isAdd);
        }
    }

    @Override
    public void onChangeArea(ViewArae arae) {
        // Stores the area before the listener is called, so the listener sees the new selection
        // through getSelectedArea.
        this.arae = arae;
        // A non-null area clears the selection of every other area, so at most that one stays
        // selected.
        if (arae != null) {
            resetOtherArea();
        }
        if (addMapData != null) {
            addMapData.onChangeArea(this.arae);
        }
    }

    @Override
    public void onChargingTip(boolean show) {
        if (addMapData != null) {
            addMapData.onChargingTip(show);
        }
    }

    @Override
    public void onPointLimit() {
        if (addMapData != null) {
            addMapData.onPointLimit();
        }
    }

    @Override
    public void onPointLowerLimit() {
        if (addMapData != null) {
            addMapData.onPointLowerLimit();
        }
    }

    @Override
    public void onAutoAreaSelected(AutoAreaBean bean) {
        if (addMapData != null) {
            addMapData.onAutoAreaSelected(bean);
        }
    }

    /**
     * Editing mode chosen through setOperate. onDraw, drawArea and setOperate branch on it to pick
     * the overlay, the handles and which areas are editable.
     */
    public enum TypeOperate {
        ONLYSHOW, // 仅 显示，不移动，不自动居中
        SELECTAREA, // 选择区域
        CUSTOMIZEAREA, // 个性化区域设置
        SELECTCUSTOMIZEAREA, // 选择 个性化区域
        APOINT, // A 点
        SPLIT, // 分割
        MERGE, // 合并
        EDITAUTOAREA, // 自动分区编辑
        EDIT_MODEL_AREA, // 区域模块识别编辑
        EDIT_MODEL_AUTO_AREA, // 自动分区模块识别编辑

    }

    public A900MapRenderView(Context context) {
        this(context, null);
    }

    public A900MapRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private AutoAreaTouch mAutoAreaTouch;
    private AreaTouch mAreaTouch;

    /**
     * Both touch handlers receive this view as their data source before they are registered. The
     * color pools and bitmaps are loaded before init builds the paints and the parser. The size is
     * still 0 here, so no map is parsed until drawMap or onSizeChanged.
     */
    public A900MapRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAutoAreaTouch = new AutoAreaTouch();
        mAutoAreaTouch.setMapDataInterface(this);
        addOnMapTouchListener(0, mAutoAreaTouch);

        mAreaTouch = new AreaTouch();
        mAreaTouch.setMapDataInterface(this);
        addOnMapTouchListener(0, mAreaTouch);

        setBackground(getResources().getDrawable(R.drawable.shape_a900_map_bg));

        initAeraColorPool();
        initCustomizEreaColorPool();
        initRobotBitmap();
        initChargingPileBitmap();
        initSelectAreaBitmap();
        init();
    }

    @Override
    public int getAddButtonRadius() {
        return addButtonRadius;
    }

    /**
     * 初始化颜色池
     */
    protected void initAeraColorPool() {
        // Ids 0 and -1 each get one color that is used both as the default and as the selected
        // fill, so picking them for split or merge does not change how they look;
        // drawAutoAreaModel and drawAutoAreaName skip both ids.
        Resources resources = getResources();
        // 区域 不扫除颜色
        mAeraColorPool.put(0, new AeraDrawInfo(resources.getColor(R.color.map_lds_auto_area_color_null_1), resources.getColor(R.color.map_lds_auto_area_color_null_1)));
        mAeraColorPool.put(-1, new AeraDrawInfo(resources.getColor(R.color.map_lds_auto_area_color_null_2), resources.getColor(R.color.map_lds_auto_area_color_null_2)));

        List<AeraDrawInfo> aeraColor = new ArrayList<>();
        aeraColor.add(new AeraDrawInfo(resources.getColor(R.color.map_lds_auto_area_color_1), resources.getColor(R.color.map_lds_auto_area_color_1_sel)));
        aeraColor.add(new AeraDrawInfo(resources.getColor(R.color.map_lds_auto_area_color_2), resources.getColor(R.color.map_lds_auto_area_color_2_sel)));
        aeraColor.add(new AeraDrawInfo(resources.getColor(R.color.map_lds_auto_area_color_3), resources.getColor(R.color.map_lds_auto_area_color_3_sel)));
        aeraColor.add(new AeraDrawInfo(resources.getColor(R.color.map_lds_auto_area_color_4), resources.getColor(R.color.map_lds_auto_area_color_4_sel)));
        aeraColor.add(new AeraDrawInfo(resources.getColor(R.color.map_lds_auto_area_color_5), resources.getColor(R.color.map_lds_auto_area_color_5_sel)));
        aeraColor.add(new AeraDrawInfo(resources.getColor(R.color.map_lds_auto_area_color_6), resources.getColor(R.color.map_lds_auto_area_color_6_sel)));
        aeraColor.add(new AeraDrawInfo(resources.getColor(R.color.map_lds_auto_area_color_7), resources.getColor(R.color.map_lds_auto_area_color_7_sel)));
        aeraColor.add(new AeraDrawInfo(resources.getColor(R.color.map_lds_auto_area_color_8), resources.getColor(R.color.map_lds_auto_area_color_8_sel)));
        aeraColor.add(new AeraDrawInfo(resources.getColor(R.color.map_lds_auto_area_color_9), resources.getColor(R.color.map_lds_auto_area_color_9_sel)));
        aeraColor.add(new AeraDrawInfo(resources.getColor(R.color.map_lds_auto_area_color_10), resources.getColor(R.color.map_lds_auto_area_color_10_sel)));
        aeraColor.add(new AeraDrawInfo(resources.getColor(R.color.map_lds_auto_area_color_11), resources.getColor(R.color.map_lds_auto_area_color_11_sel)));
        aeraColor.add(new AeraDrawInfo(resources.getColor(R.color.map_lds_auto_area_color_12), resources.getColor(R.color.map_lds_auto_area_color_12_sel)));
        aeraColor.add(new AeraDrawInfo(resources.getColor(R.color.map_lds_auto_area_color_13), resources.getColor(R.color.map_lds_auto_area_color_13_sel)));
        aeraColor.add(new AeraDrawInfo(resources.getColor(R.color.map_lds_auto_area_color_14), resources.getColor(R.color.map_lds_auto_area_color_14_sel)));
        aeraColor.add(new AeraDrawInfo(resources.getColor(R.color.map_lds_auto_area_color_15), resources.getColor(R.color.map_lds_auto_area_color_15_sel)));

        // Ids 1 to 15 and 16 to 30 share the same 15 entries: for example, id 17 takes
        // aeraColor.get(1), the same entry as id 2. Ids outside -1 to 30 get no entry, so onDraw
        // and drawArea2 skip them.
        for (int i = 1; i <= 15; i++) {
            AeraDrawInfo colorBean = aeraColor.get(i - 1);
            mAeraColorPool.put(i, colorBean);
            mAeraColorPool.put(i + 15, colorBean);
        }
    }

    /**
     * 个性化区域颜色池
     */
    protected void initCustomizEreaColorPool() {
        Resources resources = getResources();

        // Each of the four types gets a default fill, an edit fill, a frame color and a handle
        // color. drawArea picks the fill through isEditAble and skips any area whose type has no
        // entry in this map.
        CustomizAeraDrawInfo customizAeraDrawInfo = new CustomizAeraDrawInfo(resources.getColor(R.color.map_lds_customize_area_forbid_all_def)); // 禁止区域 全
        customizAeraDrawInfo.setEditColor(resources.getColor(R.color.map_lds_customize_area_forbid_all_edit));
        customizAeraDrawInfo.setFrameColor(resources.getColor(R.color.map_lds_customize_area_forbid_all_frame));
        customizAeraDrawInfo.setPointColor(resources.getColor(R.color.map_lds_customize_area_forbid_all_point));
        mCustomizEreaColorPool.put(AreaActive.FORBID_ALL, customizAeraDrawInfo);

        customizAeraDrawInfo = new CustomizAeraDrawInfo(resources.getColor(R.color.map_lds_customize_area_forbid_mop_def)); // 禁止区域 抹布
        customizAeraDrawInfo.setEditColor(resources.getColor(R.color.map_lds_customize_area_forbid_mop_edit));
        customizAeraDrawInfo.setFrameColor(resources.getColor(R.color.map_lds_customize_area_forbid_mop_frame));
        customizAeraDrawInfo.setPointColor(resources.getColor(R.color.map_lds_customize_area_forbid_mop_point));
        mCustomizEreaColorPool.put(AreaActive.FORBID_MOP, customizAeraDrawInfo);

        customizAeraDrawInfo = new CustomizAeraDrawInfo(resources.getColor(R.color.map_lds_customize_area_normal_def)); // 普通区域
        customizAeraDrawInfo.setEditColor(resources.getColor(R.color.map_lds_customize_area_normal_edit));
        customizAeraDrawInfo.setFrameColor(resources.getColor(R.color.map_lds_customize_area_normal_frame));
        customizAeraDrawInfo.setPointColor(resources.getColor(R.color.map_lds_customize_area_normal_point));
        mCustomizEreaColorPool.put(AreaActive.NORMAL, customizAeraDrawInfo);

        customizAeraDrawInfo = new CustomizAeraDrawInfo(resources.getColor(R.color.map_lds_customize_area_depth_def)); // 深度扫除
        customizAeraDrawInfo.setEditColor(resources.getColor(R.color.map_lds_customize_area_depth_edit));
        customizAeraDrawInfo.setFrameColor(resources.getColor(R.color.map_lds_customize_area_depth_frame));
        customizAeraDrawInfo.setPointColor(resources.getColor(R.color.map_lds_customize_area_depth_point));
        mCustomizEreaColorPool.put(AreaActive.DEPTH, customizAeraDrawInfo);
    }

    /**
     * 初始化机器人位图
     */
    protected void initRobotBitmap() {
        initRobotBitmap(R.drawable.a900_robot);
    }

    /**
     * 初始化机器人位图
     */
    protected void initRobotBitmap(int resid) {
        // The overload lets a subclass load another drawable; the bitmap is drawn in drawRobot
        // scaled into a box 2 * chargeBitmaoRadius wide.
        mRobotBitmap = getBitmapFromDrawable(getContext(), resid);
    }

    /**
     * 初始化充电座位图
     */
    protected void initChargingPileBitmap() {
        initChargingPileBitmap(R.drawable.a900_chargingpile);
    }

    /**
     * 初始化充电座位图
     */
    protected void initChargingPileBitmap(int resid) {
        // Drawn by drawChargingPile in a box of the same size as the robot.
        mChargingPileBitmap = getBitmapFromDrawable(getContext(), resid);
    }

    /**
     * Badge drawn on the first vertex of a selected area in SELECTCUSTOMIZEAREA mode.
     */
    protected Bitmap mSelectAreaBitmap; // 选择自定以区域 按钮的背景

    protected void initSelectAreaBitmap() {
        initSelectAreaBitmap(R.drawable.svg_a900_area_choose);
    }

    protected void initSelectAreaBitmap(int resid) {
        mSelectAreaBitmap = getBitmapFromDrawable(getContext(), resid);
    }

    private void init() {
        // Icons for point cleaning and for the four vertex handle types that drawArea picks from
        // AraePoint.mType.
        mChooseAreaBitmap = getBitmapFromDrawable(getContext(), R.drawable.a900_choosearea);
        mAreaAddPoint = getBitmapFromDrawable(getContext(), R.drawable.a900_area_addpoint);
        mAreaReducePoint = getBitmapFromDrawable(getContext(), R.drawable.a900_area_reducepoint);
        mAreaDelete = getBitmapFromDrawable(getContext(), R.drawable.a900_area_delete);
        mAreaStretch = getBitmapFromDrawable(getContext(), R.drawable.a900_area_stretch);

        paint = new Paint();
        paint.setAntiAlias(true);
        araeBackgroundPaint = new Paint();
        araeBackgroundPaint.setAntiAlias(true);
        araeBackgroundPaint.setStyle(Paint.Style.FILL);
        // A stroke width has no effect on a FILL-only paint; this paint only fills area shapes.
        araeBackgroundPaint.setStrokeWidth(5);
        araeBoxPaint = new Paint();
        araeBoxPaint.setAntiAlias(true);
        araeBoxPaint.setStyle(Paint.Style.STROKE);

        addButtonPaint = new Paint();
        addButtonPaint.setAntiAlias(true);
        // 12dp, i.e. 36 px at a density of 3; at zoom scale 2 a handle is drawn 36 px wide.
        addButtonRadius = SizeUtils.dp2px(12);
        addTextPaint = new Paint();
        addTextPaint.setAntiAlias(true);
        pathLinePaint = new Paint();
        pathLinePaint.setAntiAlias(true);
        pathLinePaint.setStyle(Paint.Style.STROKE);
        // The track stroke width starts at 1dp and is replaced by half the pixel ratio once onMap
        // knows the ratio.
        pathLinePaint.setColor(getResources().getColor(R.color.map_lds_map_path_color));
        pathLinePaint.setStrokeWidth(pathPaintLineWidth);
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        areaPaint = new Paint();
        areaPaint.setAntiAlias(true);
        splitPaint = new Paint();
        splitPaint.setAntiAlias(true);
        splitPaint.setStyle(Paint.Style.STROKE);
        splitPaint.setColor(Color.BLACK);
        splitPaint.setStrokeWidth(splitPaintLineWidth);
        mChooseAreaPaint = new Paint();
        mChooseAreaPaint.setStyle(Paint.Style.STROKE);
        mChooseAreaPaint.setColor(getResources().getColor(R.color.map_lds_customize_area_point_frame));
        // The parser is created last, so by the time any parse result arrives the paints it
        // updates already exist.
        initParseUtil();
    }

    public void initParseUtil() {
        // Creates the parser only when none exists and registers this view as its listener.
        // drawMap and asyncDrawMap call this again because onDetachedFromWindow drops the parser.
        if (mMapDataParseUtil == null) {
            mMapDataParseUtil = new MapDataParseUtil();
            mMapDataParseUtil.setMapDataParseListener(this);
        }
    }

    public void setAddMapData(MapDataChangeListener addMapData) {
        this.addMapData = addMapData;
        // A listener set after layout is told at once that the view is ready; before layout,
        // onSizeChanged sends the same signal instead.
        if (width > 0) {
            this.addMapData.onViewInitFinish();
        }
    }

    /**
     * 添加合并、分割的区域id
     */
    public void addAutoAreaId(int id) {
        // Appended without a duplicate check, so the same id can appear twice in the list sent
        // back by getAutoAreaId.
        aeraId.add(id);
    }

    /**
     * Copies fan level, water pump, clean order and type from the transfer data onto the matching
     * auto area by id; auto areas without a match keep their values.
     */
    public void setAutoAreaModel(List<AreaTransferData> autoAreaData) {

        Log.d("ldsjfds:", "setAutoAreaModel");

        for (AutoAreaBean drawPoint : drawPoints) {
            for (AreaTransferData areaData : autoAreaData) {
                if (drawPoint.mId == areaData.getId()) {
                    Log.d("ldsjfds:", "id:" + drawPoint.mId + ",order:" + areaData.getCleanOrder());
                    drawPoint.setFanLevel(areaData.getFanLevel());
                    drawPoint.setWaterPump(areaData.getWaterPump());
                    drawPoint.setCleanOrder(areaData.getCleanOrder());
                    drawPoint.setShowAreaFanWater(mIsShowAreaFanWater);
                    drawPoint.setShowAreaOrder(mIsShowAreaOrder);

                    // Only "depth" maps to DEPTH; any other value, null included, maps to NORMAL.
                    if (TextUtils.equals(areaData.getActive(), "depth")) {
                        drawPoint.setActive(AreaActive.DEPTH);
                    } else {
                        drawPoint.setActive(AreaActive.NORMAL);
                    }
                    // Clearing the label bitmap makes getOrderAndModelBitmap rebuild it on the
                    // next draw with the new values.
                    drawPoint.setOrderAndModelBitmap(null);
                    // Ids are taken as unique, so the inner search stops at the first match.
                    break;
                }
            }

        }

        invalidate();
    }


    @Override
    public List<AutoAreaBean> getAutoAreaModel() {
        return drawPoints;
    }

    @Override
    public List<Integer> getAutoAreaId() {
        return aeraId;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Re-parses at the new size, because the parse takes width and height as input and every
        // screen position depends on them.
        if (data20002 != null) {
            drawMap(data20002);
        }
        // Sent on every size change, not only the first one.
        if (addMapData != null) {
            addMapData.onViewInitFinish();
        }
    }

    /**
     * 绘制地图
     */
    public void drawMap(LdsMapTransferData data20002) {
        // The record is stored before the null check, so passing null clears the map and onDraw
        // then paints nothing.
        this.data20002 = data20002;
        if (data20002 == null) {
            invalidate();
            return;
        }
        initParseUtil();
        // Parses right away with the view size and the rotation-aware display size; the result
        // comes back through onMap.
        mMapDataParseUtil.parseMapData(width, height, getViewWidth(), getViewHeight(), data20002);
    }

    /**
     * 异步加载 地图
     *
     * @param data20002
     */
    public void asyncDrawMap(LdsMapTransferData data20002) {
        // Same as drawMap, except that the parser works asynchronously; the result still comes
        // back through onMap.
        this.data20002 = data20002;
        if (data20002 == null) {
            invalidate();
            return;
        }
        initParseUtil();
        mMapDataParseUtil.asyncParseMapData(width, height, getViewWidth(), getViewHeight(), data20002);
    }


    @Override
    public MapDataParseBean getMapDataParseBean() {
        return mMapDataParseBean;
    }

    /**
     * Latest parse result. It is null until the first onMap, and onMap uses that null to detect
     * the first parse.
     */
    private MapDataParseBean mMapDataParseBean; // 添加的分区和分区旧数据

    @Override
    public void onMap(MapDataParseBean dataParseBean) {
        // Offsets of the new parse; they must be in place before the track and the old areas below
        // are reprojected.
        offsetw = dataParseBean.offsetWidth;
        offseth = dataParseBean.offsetHeight;

        // Before the new auto areas replace the old ones, their clean order, fan level and water
        // pump are copied over by id, so user settings survive a re-parse.
        for (AutoAreaBean drawPoint : drawPoints) {
            for (AutoAreaBean mapBean : dataParseBean.drawPoints) {
                if (mapBean.mId == drawPoint.mId) {
                    mapBean.setCleanOrder(drawPoint.getCleanOrder());
                    mapBean.setFanLevel(drawPoint.getFanLevel());
                    mapBean.setWaterPump(drawPoint.getWaterPump());
                    break;
                }
            }
        }

        drawPoints = dataParseBean.drawPoints;

        // An id without a color pool entry gets a null draw info; such areas are also skipped in
        // onDraw.
        for (AutoAreaBean drawPoint : drawPoints) {
            drawPoint.setContext(getContext());
            drawPoint.setAeraDrawInfo(mAeraColorPool.get(drawPoint.mId));
        }

        // Names and tags from setAutoAreaValue are applied again, because the new beans do not
        // carry them.
        if (mAutoAreaValue != null) {
            for (AutoAreaBean drawPoint : drawPoints) {
                for (AreaTransferData autoArea : mAutoAreaValue) {
                    if (drawPoint.mId == autoArea.getId()) {
                        drawPoint.setName(autoArea.getName());
                        drawPoint.setTag(autoArea.getTag());
                    }
                }
            }
        }

        drawPointsPath = dataParseBean.drawPointsPath;
        chargeHandlePos = dataParseBean.chargeHandlePos;
        // Stroke widths follow the ratio only when it changes. For example, a ratio of 5 gives a
        // track width of 5 / 2 = 2 px by integer division, and an auto-area stroke of 5 px.
        if (screenOrMapRatio != dataParseBean.screenOrMapRatio) {
            screenOrMapRatio = dataParseBean.screenOrMapRatio;
            pathPaintLineWidth = screenOrMapRatio / 2;
            pathLinePaint.setStrokeWidth(pathPaintLineWidth);
            paint.setStrokeWidth(screenOrMapRatio);
        }
        // The track is stored in world coordinates, so it is rebuilt with the new ratio and
        // offsets.
        if (allPathPoints != null && !allPathPoints.isEmpty()) {
            setPointsAll(allPathPoints);// 比例变化后重新计算路径
        }

        // createOldArea leaves the list empty while the ratio is 0, so areas loaded before the
        // first parse are built here from the stored source list.
        if (mSrcAreaTransferData != null && !mSrcAreaTransferData.isEmpty() && araeList.isEmpty()) {
            createOldArea(mSrcAreaTransferData);
        }
        // 第一次计算时重置点清洁区域
        if (mMapDataParseBean == null) {
            resetPointArea();
        }
        mMapDataParseBean = dataParseBean;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minimumWidth = getSuggestedMinimumWidth();
        int minimumHeight = getSuggestedMinimumHeight();
        int width = getDefaultSize(minimumWidth, widthMeasureSpec);
        int height = getDefaultSize(minimumHeight, heightMeasureSpec);
        if (height > width) {
            setMeasuredDimension(height, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing of the map is drawn until a map record is set.
        if (data20002 == null) {
            return;
        }
        // 绘制自动分区
        for (AutoAreaBean drawPoint : drawPoints) {
            AeraDrawInfo aeraDrawInfo = mAeraColorPool.get(drawPoint.mId);
            if (aeraDrawInfo != null) {
                drawRendering(canvas, drawPoint.mId, aeraDrawInfo, aeraId);
            }
        }

        if (!chargeHandlePos.isEmpty()) {
            drawChargingPile(canvas); // 绘制充电桩
        }

        // User areas, the track and all labels; see drawArea2 for the order.
        drawArea2(canvas);

        // Only one overlay is drawn: the point-clean box in APOINT mode or the split stroke in
        // SPLIT mode.
        if (operate == TypeOperate.APOINT) {
            drawPoint(canvas);
        } else if (operate == TypeOperate.SPLIT) {
            drawSplitLine(canvas); // 绘制切割线
        }

        // The robot is drawn last, so it stays on top of every area and overlay.
        drawRobot(canvas); // 绘制机器人
    }

    /**
     * 绘制分割线
     *
     * @param canvas
     */
    private void drawSplitLine(Canvas canvas) {
        // Joins the stroke points in order, starting with moveTo at the first point; nothing is
        // drawn until there is at least one point.
        if (touchPoints.isEmpty()) return;

        Path screenPath = new Path();
        screenPath.close();
        for (int i = 0; i < touchPoints.size(); i++) {
            if (i == 0) {
                screenPath.moveTo(touchPoints.get(i)[0], touchPoints.get(i)[1]);
            } else {
                screenPath.lineTo(touchPoints.get(i)[0], touchPoints.get(i)[1]);
            }
        }
        canvas.drawPath(screenPath, splitPaint);
    }

    /**
     * 绘制区域
     *
     * @param canvas       画布
     * @param aeraId       自动分区id
     * @param aeraDrawInfo 分区颜色
     * @param areaIdList   选中分区的id 列表
     */
    private void drawRendering(Canvas canvas, int aeraId, AeraDrawInfo aeraDrawInfo, List<Integer> areaIdList) {
        // A reused probe bean with the id set is what drawPoints is searched with. Both the bean
        // and its path must exist; the color is the selected one when the id is in the split or
        // merge list.
        tmpBean.mId = aeraId;
        if (drawPoints.contains(tmpBean) && drawPointsPath.containsKey(aeraId)) {
            if (areaIdList.contains(aeraId)) {
                paint.setColor(aeraDrawInfo.getSelColor());
            } else {
                paint.setColor(aeraDrawInfo.getDefColor());
            }
            canvas.drawPath(drawPointsPath.get(aeraId), paint);
        }
    }

    /**
     * Reused probe for id lookups in drawPoints, so searching does not allocate a new bean on
     * every draw.
     */
    protected AutoAreaBean autoAreaBeanTmp = new AutoAreaBean();

    private Bitmap getOrderAndModelBitmap(AutoAreaBean autoAreaBean) {
        Bitmap bitmap;
        // The label bitmap is rebuilt when the view's fan/water or order flags differ from the
        // copy kept on the bean, or when the bean has no bitmap yet.
        if (isShowAutoAreaFanWater() != autoAreaBean.isShowAreaFanWater() || isShowAutoAreaOrder() != autoAreaBean.isShowAreaOrder()) {
            autoAreaBean.setShowAreaFanWater(isShowAutoAreaFanWater());
            autoAreaBean.setShowAreaOrder(isShowAutoAreaOrder());
            autoAreaBean.initModelBitmap();
        } else {
            if (autoAreaBean.getOrderAndModelBitmap() == null) {
                autoAreaBean.initModelBitmap();
            }
        }
        bitmap = autoAreaBean.getOrderAndModelBitmap();
        // Counter-rotating by the map rotation keeps the label upright on screen while the whole
        // view is rotated with setRotation.
        if (isRotationMap()) {
            bitmap = rotateBitmap(bitmap, getMapRotationValue() * -1);
        }
        return bitmap;
    }

    /**
     * Draws the order and mode label of one auto area, centered on the area's center point.
     */
    private void drawAutoAreaModel(Canvas canvas, int aeraId) {
        // Ids 0 and -1 never carry a label.
        if (aeraId == 0 || aeraId == -1) {
            return;
        }

        // Looks up the bean by id through a new probe bean; unknown ids are skipped.
        int index = drawPoints.indexOf(new AutoAreaBean(aeraId));
        if (index < 0) return;
        AutoAreaBean autoAreaBean = drawPoints.get(index);

        Bitmap bitmap = getOrderAndModelBitmap(autoAreaBean);
        if (bitmap == null) return;

        float bitmapWidth, bitmapHeight;
        // At 90 or 270 degrees the counter-rotated bitmap has its width and height swapped, so the
        // width is fixed instead of the height. For example, a 120 x 60 bitmap at 0 degrees gets a
        // height of 26dp (78 px at density 3) and a width of 156 px.
        if (isRotationMap() && getMapRotationValue() % 180 != 0) {
            bitmapWidth = SizeUtils.dp2px(26);
            bitmapHeight = bitmapWidth * 1.0f / bitmap.getWidth() * bitmap.getHeight();
        } else {
            bitmapHeight = SizeUtils.dp2px(26);
            bitmapWidth = bitmapHeight * 1.0f / bitmap.getHeight() * bitmap.getWidth();
        }
        // The canvas zoom would enlarge the label, so the size is divided by the scale to keep its
        // size on screen; scales below 1 are left alone, so the label shrinks with the map.
        if (getScale() > 1) {
            bitmapHeight = bitmapHeight / getScale();
            bitmapWidth = bitmapWidth / getScale();
        }

        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF();
        // The box is centered on the area center point from the parse.
        Point point = autoAreaBean.getAreaCenterPoint();
        rectF.left = point.x - bitmapWidth / 2;
        rectF.top = point.y - bitmapHeight / 2;
        rectF.right = rectF.left + bitmapWidth;
        rectF.bottom = rectF.top + bitmapHeight;
        canvas.drawBitmap(bitmap, rect, rectF, araeBoxPaint);
    }

    /**
     * Draws the name label of one auto area, centered like drawAutoAreaModel but 20dp high.
     */
    private void drawAutoAreaName(Canvas canvas, int aeraId) {
        if (aeraId == 0 || aeraId == -1) {
            return;
        }

        autoAreaBeanTmp.mId = aeraId;
        int index = drawPoints.indexOf(autoAreaBeanTmp);
        if (index < 0) return;

        AutoAreaBean autoAreaBean = drawPoints.get(index);
        Bitmap bitmap = autoAreaBean.getAreaNameBitmap();
        // rotateBitmap returns null for a null bitmap, so the null check after it also covers the
        // unrotated case.
        if (isRotationMap()) {
            bitmap = rotateBitmap(bitmap, getMapRotationValue() * -1);
        }
        if (bitmap == null) return;

        float bitmapWidth, bitmapHeight;
        if (isRotationMap() && getMapRotationValue() % 180 != 0) {
            bitmapWidth = SizeUtils.dp2px(20);
            bitmapHeight = bitmapWidth * 1.0f / bitmap.getWidth() * bitmap.getHeight();
        } else {
            bitmapHeight = SizeUtils.dp2px(20);
            bitmapWidth = bitmapHeight * 1.0f / bitmap.getHeight() * bitmap.getWidth();
        }
        if (getScale() > 1) {
            bitmapHeight = bitmapHeight / getScale();
            bitmapWidth = bitmapWidth / getScale();
        }

        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF();
        Point point = autoAreaBean.getAreaCenterPoint();
        rectF.left = point.x - bitmapWidth / 2;
        rectF.top = point.y - bitmapHeight / 2;
        rectF.right = rectF.left + bitmapWidth;
        rectF.bottom = rectF.top + bitmapHeight;
        canvas.drawBitmap(bitmap, rect, rectF, araeBoxPaint);
    }

    /**
     * 新建区域
     */
    public void createNewArea(String name) {
        createNewArea(name, AreaActive.NORMAL);
    }

    /**
     * 新建区域
     */
    public void createNewArea(String name, AreaActive active) {
        createNewArea(name, active, "default");
    }

    /**
     * 新建区域
     */
    public void createNewArea(String name, AreaActive active, String appModel) {
        // New areas start at the view center: with a 1080 x 1080 view and a 100dp width of 300 px
        // at density 3, the first corner is at 390, 390.
        float startx = (width - defaultAraeWidth) / 2, starty = (height - defaultAraeWidth) / 2; // 这里使用中间的位置
        ViewArae araes = new ViewArae(getContext());
        araes.setAppModel(appModel);
        // Pre-increment, so the id is never one already taken by createOldArea's maximum.
        araes.setAreaId(++mCurrAreaId);
        araes.setActive(active);
        araes.setEditAble(true);
        araes.setRoomName(name);
        araes.setSelectedState(true);
        // The tag is the id as text; drawArea2 treats an area with an empty tag as fixed, so the
        // tag is what keeps this area editable.
        araes.setTag(String.valueOf(mCurrAreaId));
        araes.setNew(true);
        List<AraePoint> points = new ArrayList<>();

        switch (appModel) {
            // A line is stored as four points, start twice then end twice: 390,390 twice and
            // 690,390 twice. drawArea and checkCharging use point 0 and point 2 as the two ends.
            case "line":
                Float[] line_left_top = new Float[]{startx, starty};
                Float[] line_left_bottom = new Float[]{line_left_top[0], line_left_top[1]};
                Float[] line_right_top = new Float[]{startx + defaultAraeWidth, starty};
                Float[] line_right_bottom = new Float[]{line_right_top[0], line_right_top[1]};
                points.add(new AraePoint(line_left_top));
                points.add(new AraePoint(line_left_bottom));
                points.add(new AraePoint(line_right_top));
                points.add(new AraePoint(line_right_bottom));
                // The "_line" suffix is how createOldArea recognizes a line when it is loaded
                // back.
                araes.setTag(araes.getTag() + "_line");
                break;
            case "room": // 房间
                Float[] room_left_top = new Float[]{startx, starty};
                Float[] room_right_top = new Float[]{(startx + defaultAraeWidth), starty};
                Float[] room_right_bottom = new Float[]{(startx + defaultAraeWidth), (starty + defaultAraeWidth)};
                Float[] room_left_bottom = new Float[]{startx, (starty + defaultAraeWidth)};

                points.add(new AraePoint(room_left_top));
                points.add(new AraePoint(room_right_top));
                points.add(new AraePoint(room_right_bottom));
                points.add(new AraePoint(room_left_bottom));
                break;
            default:
                Float[] left_top = new Float[]{startx, starty};
                Float[] right_top = new Float[]{(startx + defaultAraeWidth), starty};
                // The default shape is a pentagon with a fifth vertex half a width to the right of
                // the square's mid-height: 390,390, 690,390, 840,540, 690,690, 390,690 in the
                // example above.
                Float[] middle_right = new Float[]{(startx + defaultAraeWidth) + defaultAraeWidth / 2f, starty + defaultAraeWidth / 2f};
                Float[] right_bottom = new Float[]{(startx + defaultAraeWidth), (starty + defaultAraeWidth)};
                Float[] left_bottom = new Float[]{startx, (starty + defaultAraeWidth)};

                points.add(new AraePoint(left_top));
                points.add(new AraePoint(right_top));
                points.add(new AraePoint(middle_right));
                points.add(new AraePoint(right_bottom));
                points.add(new AraePoint(left_bottom));
                break;
        }

        araes.setPoints(points);
        // Only one area stays selected: the previous one is deselected before the new one takes
        // its place.
        if (this.arae != null) {
            this.arae.setSelectedState(false);
        }
        this.arae = araes;
        araeList.add(araes);
        // The area is created in code, not through onChangeArea, so the outer listener is told
        // here directly.
        if (addMapData != null) {
            addMapData.onAreaStatu(true); // 共用的是同一监听 所以这里要自己区域变化监听
            addMapData.onChangeArea(araes);
        }

        // A path is built now, because checkCharging below reads it before the next draw would
        // build one.
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).mPoint[0], points.get(i).mPoint[1]);
            } else {
                path.lineTo(points.get(i).mPoint[0], points.get(i).mPoint[1]);
            }
        }
        path.close();
        araes.setPath(path);

        if (addMapData != null) {
            // Tells the listener whether the charger now lies inside an editable forbidden area.
            addMapData.onChargingTip(checkCharging());
        }

        invalidate();
    }

    /**
     * 加载旧的区域
     */
    private List<AreaTransferData> mSrcAreaTransferData = null;

    /**
     * Rebuilds every user area from saved world data. The list is cleared first, so any unsaved
     * new area is dropped.
     */
    public void createOldArea(List<AreaTransferData> areaTransferDataList) {
        mSrcAreaTransferData = areaTransferDataList;
        araeList.clear();
        // Without a ratio no conversion is possible; the source is kept for onMap.
        if (areaTransferDataList == null || areaTransferDataList.isEmpty() || screenOrMapRatio == 0) {
            invalidate();
            return;
        }
        for (AreaTransferData areaSrc : areaTransferDataList) {
            // Entries without vertices are skipped, not added as empty areas.
            if (areaSrc == null || areaSrc.getVertexs() == null) {
                continue;
            }
            ViewArae viewArae = new ViewArae(getContext());
            List<AraePoint> points = new ArrayList<>();
            for (Integer[] worldPoint : areaSrc.getVertexs()) {
                // Converts each world vertex to view coordinates with the map height scaled by the
                // ratio, the map bounds, the resolution and the parse offsets.
                Float[] viewPoint = ConversionLdsMapDataUtils.worldToViewCoordinate(worldPoint,
                        data20002.getHeight() * screenOrMapRatio,
                        data20002.getX_min(),
                        data20002.getY_min(),
                        data20002.getResolution(),
                        screenOrMapRatio, offsetw, offseth);// data.resolution 分辨率
                points.add(new AraePoint(viewPoint));

            }
            viewArae.setAreaId(areaSrc.getId());
            // Keeps the id counter above every loaded id, so createNewArea cannot reuse one.
            mCurrAreaId = Math.max(mCurrAreaId, areaSrc.getId()); // 两者中获取最大值

            // An active value not listed here leaves the area type unset, and drawArea skips types
            // that have no color entry; a forbid area with an unknown forbid type counts as
            // FORBID_ALL.
            switch (areaSrc.getActive()) {
                case "depth":
                    viewArae.setActive(AreaActive.DEPTH);
                    break;
                case "forbid":
                    switch (areaSrc.getForbidType()) {
                        case "mop":
                            viewArae.setActive(AreaActive.FORBID_MOP);
                            break;
                        case "all":
                        default:
                            viewArae.setActive(AreaActive.FORBID_ALL);
                            break;
                    }
                    break;
                case "normal":
                    viewArae.setActive(AreaActive.NORMAL);
                    break;
            }
            viewArae.setCleanOrder(areaSrc.getCleanOrder());
            viewArae.setFanLevel(areaSrc.getFanLevel());
            viewArae.setWaterPump(areaSrc.getWaterPump());
            viewArae.setRoomName(areaSrc.getName());
            viewArae.setTag(areaSrc.getTag());

            // A saved line has two vertices; they are expanded to start, start, end, end, the
            // four-point layout createNewArea uses, so point 0 and point 2 stay its ends.
            if (viewArae.getTag().endsWith("_line")) {
                viewArae.setAppModel("line");
                if (points.size() == 2) {
                    AraePoint startPoint = points.get(0);
                    AraePoint endPoint = points.get(1);
                    points.clear();
                    points.add(new AraePoint(new Float[]{startPoint.mPoint[0], startPoint.mPoint[1]}));
                    points.add(new AraePoint(new Float[]{startPoint.mPoint[0], startPoint.mPoint[1]}));
                    points.add(new AraePoint(new Float[]{endPoint.mPoint[0], endPoint.mPoint[1]}));
                    points.add(new AraePoint(new Float[]{endPoint.mPoint[0], endPoint.mPoint[1]}));
                }
            } else {
                viewArae.setAppModel(areaSrc.getAppModel());
            }

            viewArae.setPoints(points);

            // Saved selections are only restored in SELECTCUSTOMIZEAREA mode.
            if (operate == TypeOperate.SELECTCUSTOMIZEAREA && areaSrc.isSelectStuta()) {
                viewArae.setSelectedState(true);
            }

            araeList.add(viewArae);
        }
        // Raises the counter to at least 100, so new ids start above 100 even when every loaded id
        // is lower.
        mCurrAreaId = Math.max(mCurrAreaId, 100); // 防止重复的情况
        invalidate();
    }

    /**
     * Builds a fresh transfer record for every user area in the current list order, mapping the
     * type back to the active and forbid strings that createOldArea reads.
     */
    public List<AreaTransferData> getAllArea() {
        List<AreaTransferData> autoAreaList = new ArrayList<>();
        for (ViewArae araes : getAraeList()) {
            AreaTransferData autoArea = new AreaTransferData();
            if (araes.getActive() == AreaActive.FORBID_ALL) {
                autoArea.setActive("forbid");
                autoArea.setForbidType("all");
            } else if (araes.getActive() == AreaActive.FORBID_MOP) {
                autoArea.setActive("forbid");
                autoArea.setForbidType("mop");
            } else if (araes.getActive() == AreaActive.NORMAL) {
                autoArea.setActive("normal");
            } else if (araes.getActive() == AreaActive.DEPTH) {
                autoArea.setActive("depth");
            }

            autoArea.setCleanOrder(araes.getCleanOrder());
            autoArea.setFanLevel(araes.getFanLevel());
            autoArea.setWaterPump(araes.getWaterPump());

            autoArea.setSelectStuta(araes.isSelectedState());
            autoArea.setId(araes.getAreaId());
            autoArea.setName(araes.getRoomName());
            // Mode is always "default" here; getPointAreaCleanData uses "point" for the
            // point-clean area instead.
            autoArea.setMode("default");
            autoArea.setAppModel(araes.getAppModel());
            autoArea.setTag(araes.getTag());
            // Every stored vertex is converted, so a line goes out with four vertices and not the
            // two createOldArea expands.
            autoArea.setVertexs(getWorldMapAreaPoints(araes));

            autoAreaList.add(autoArea);
        }
        return autoAreaList;
    }

    /**
     * 设置连续的所有路径
     *
     * @param allPathPoints 世界坐标点
     */
    public void setPointsAll(CopyOnWriteArrayList<Integer[]> allPathPoints) {
        // The list is stored even while the ratio is 0, so onMap can build the path once the ratio
        // is known.
        this.allPathPoints = allPathPoints;
        mAllPath.reset();
        mAllPath.close();
        if (allPathPoints == null || screenOrMapRatio == 0) {
            invalidate();
            return;
        }

        // The utility returns the track split into runs; each run starts with moveTo, so gaps
        // between runs are not joined by a line.
        List<List<Float[]>> goodPointsList = ConversionLdsMapDataUtils.countWorldToViewCoordinatePath(allPathPoints,
                data20002.getHeight() * screenOrMapRatio,
                data20002.getX_min(),
                data20002.getY_min(),
                data20002.getResolution(), screenOrMapRatio, offsetw, offseth, true);

        for (int i = 0; i < goodPointsList.size(); i++) {
            List<Float[]> goodPoints = goodPointsList.get(i);

            for (int j = 0; j < goodPoints.size(); j++) {
                if (j == 0) {
                    // Every x is shifted left by the track stroke width, e.g. by 2 px at a ratio
                    // of 5.
                    mAllPath.moveTo(goodPoints.get(j)[0] - pathPaintLineWidth, goodPoints.get(j)[1]);
                } else {
                    mAllPath.lineTo(goodPoints.get(j)[0] - pathPaintLineWidth, goodPoints.get(j)[1]);
                }
            }
        }

        invalidate();
    }

    private AutoAreaBean tmpBean = new AutoAreaBean();

    /**
     * 绘制点清洁区域
     */
    protected void drawPoint(Canvas canvas) {
        // The point-clean box is first drawn into a 300 x 300 bitmap, then scaled into the touch
        // handler's rectangle.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        int w = bitmap.getWidth(), h = bitmap.getHeight();

        Rect rect = new Rect(0, 0, w, h);
        Canvas canvas2 = new Canvas(bitmap);
        canvas2.drawColor(getResources().getColor(R.color.map_lds_customize_area_point_edit));

        mChooseAreaPaint.setStrokeWidth(mChooseAreaRadius);
        canvas2.drawRect(rect, mChooseAreaPaint);
        int center = rect.centerX();
        // The icon side is 0.36 of the bitmap: r = 108, so with center 150 the icon fills 96 to
        // 204 in both directions.
        int r = (int) (w * 0.36);
        // The icon is counter-rotated so it stays upright when the map is rotated.
        if (isRotationMap()) {
            canvas2.drawBitmap(rotateBitmap(mChooseAreaBitmap, getMapRotationValue() * -1),
                    new Rect(0, 0, mChooseAreaBitmap.getWidth(), mChooseAreaBitmap.getHeight()),
                    new Rect(center - r / 2, center - r / 2, center + r / 2, center + r / 2),
                    mChooseAreaPaint);
        } else {
            canvas2.drawBitmap(mChooseAreaBitmap,
                    new Rect(0, 0, mChooseAreaBitmap.getWidth(), mChooseAreaBitmap.getHeight()),
                    new Rect(center - r / 2, center - r / 2, center + r / 2, center + r / 2),
                    mChooseAreaPaint);
        }

        // Scaling into the touch rectangle means that the frame and icon grow and shrink with the
        // box.
        canvas.drawBitmap(bitmap, rect, mAreaTouch.getPointRect(), pointPaint);
    }

    private boolean mIsCharge;
    private boolean mIsDrawChargeArea;

    /**
     * 绘制充电桩数据
     *
     * @param canvas
     */
    private void drawChargingPile(Canvas canvas) {
        // Draws the charger, and its safety circle when enabled, at the converted charger
        // position.
        int h = mChargingPileBitmap.getHeight();
        int w = mChargingPileBitmap.getWidth();
        Rect rect = new Rect(0, 0, w, h);


        // toArray with a two-element array gives x and y in world units, converted like every
        // other point.
        Float[] chargeHandlePos = ConversionLdsMapDataUtils.worldToViewCoordinate(this.chargeHandlePos.toArray(new Integer[2]),
                data20002.getHeight() * screenOrMapRatio,
                data20002.getX_min(),
                data20002.getY_min(),
                data20002.getResolution(),
                screenOrMapRatio, offsetw, offseth);
        RectF rectF = new RectF(chargeHandlePos[0].intValue() - chargeBitmaoRadius,
                chargeHandlePos[1].intValue() - chargeBitmaoRadius,
                chargeHandlePos[0].intValue() + chargeBitmaoRadius,
                chargeHandlePos[1].intValue() + chargeBitmaoRadius);
        float rectWidth = rectF.right - rectF.left;
        float rectHeight = rectF.bottom - rectF.top;
        float drawWidth = rectWidth;
        float drawHeight = rectHeight;
        // The box is 2 * 12dp wide, 72 px at density 3. Above scale 1 it is divided by the scale,
        // capped at 2, and recentered: at scale 3 the box is 36 px, shifted 18 px in, so the icon
        // shrinks on screen only up to half its size.
        float scale = getScale();
        if (scale > 1) {
            scale = Math.min(scale, 2);
            drawWidth = rectWidth / scale;
            drawHeight = rectHeight / scale;
        }
        rectF.left += (rectWidth - drawWidth) / 2;
        rectF.top += (rectHeight - drawHeight) / 2;
        rectF.right = rectF.left + drawWidth;
        rectF.bottom = rectF.top + drawHeight;

        if (mIsDrawChargeArea) {
            pointPaint.setColor(getResources().getColor(R.color.map_lds_charge_area_color));
            // The circle radius is 0.5 / resolution * ratio; with a resolution of 0.05 and a ratio
            // of 4 that is 40 px. checkCharging uses the same radius.
            float chargeAreaRadius = 0.5f / data20002.getResolution() * screenOrMapRatio;
            canvas.drawCircle(chargeHandlePos[0], chargeHandlePos[1], chargeAreaRadius, pointPaint);
        }

        // Counter-rotated so the charger icon stays upright on a rotated map.
        if (isRotationMap()) {
            canvas.drawBitmap(rotateBitmap(mChargingPileBitmap, getMapRotationValue() * -1), rect, rectF, pointPaint);
        } else {
            canvas.drawBitmap(mChargingPileBitmap, rect, rectF, pointPaint);
        }
    }

    /**
     * 设置绘制充电桩 安全区域
     *
     * @param isDraw
     */
    public void setDrawChargeArea(boolean isDraw) {
        mIsDrawChargeArea = isDraw;
    }

    public boolean isCharge() {
        return mIsCharge;
    }

    /**
     * 是否将机器人绘制在充电桩位置
     *
     * @param charge
     */
    public void setCharge(boolean charge) {
        mIsCharge = charge;
    }

    private void drawRobot(Canvas canvas) {
        int h = mRobotBitmap.getHeight();
        int w = mRobotBitmap.getWidth();
        Rect rect = new Rect(0, 0, w, h);

        // The robot sits on the charger when isCharge is set and the charger is known, or else at
        // the last track point; with neither there is no robot to draw.
        Integer[] robotPos = null;
        if (isCharge() && !chargeHandlePos.isEmpty()) {
            robotPos = this.chargeHandlePos.toArray(new Integer[2]);
        } else if (allPathPoints != null && !allPathPoints.isEmpty()) { // 最后一个轨迹点作为机器人位置
            robotPos = allPathPoints.get(allPathPoints.size() - 1);
        }
        if (robotPos == null) return;

        Float[] chargeHandlePos = ConversionLdsMapDataUtils.worldToViewCoordinate(robotPos,
                data20002.getHeight() * screenOrMapRatio,
                data20002.getX_min(),
                data20002.getY_min(),
                data20002.getResolution(),
                screenOrMapRatio, offsetw, offseth);
        // Sized and shrunk with the zoom exactly like the charger icon in drawChargingPile.
        RectF rectF = new RectF(chargeHandlePos[0].intValue() - chargeBitmaoRadius,
                chargeHandlePos[1].intValue() - chargeBitmaoRadius,
                chargeHandlePos[0].intValue() + chargeBitmaoRadius,
                chargeHandlePos[1].intValue() + chargeBitmaoRadius);
        float rectWidth = rectF.right - rectF.left;
        float rectHeight = rectF.bottom - rectF.top;
        float drawWidth = rectWidth;
        float drawHeight = rectHeight;
        float scale = getScale();
        if (scale > 1) {
            scale = Math.min(scale, 2);
            drawWidth = rectWidth / scale;
            drawHeight = rectHeight / scale;
        }
        rectF.left += (rectWidth - drawWidth) / 2;
        rectF.top += (rectHeight - drawHeight) / 2;
        rectF.right = rectF.left + drawWidth;
        rectF.bottom = rectF.top + drawHeight;
        Log.d("sldfjlksdf", "scale:" + getScale() + ",right:" + rectF.right + ",bottom:" + rectF.bottom);
        if (isRotationMap()) {
            canvas.drawBitmap(rotateBitmap(mRobotBitmap, getMapRotationValue() * -1), rect, rectF, pointPaint);
        } else {
            canvas.drawBitmap(mRobotBitmap, rect, rectF, pointPaint);
        }
    }

    /**
     * 旋转图片
     *
     * @param bitmap
     * @param angle
     * @return
     */
    private Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        // Each call makes a new bitmap rotated by the given degrees; callers pass the negative map
        // rotation so icons end upright.
        if (bitmap == null) {
            return null;
        }
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapW, bitmapH, matrix, false);
        return newBitmap;
    }

    /**
     * 绘制区域
     *
     * @param canvas
     */
    protected void drawArea2(Canvas canvas) {
        // Splits the user areas into fixed and editable ones, rebuilds araeList in draw order,
        // then draws fixed areas, the track, the labels and finally editable areas on top.
        List<ViewArae> drawAutoList = new ArrayList<>(); // 绘制自动打扫区域的集合
        List<ViewArae> drawEditList = new ArrayList<>(); // 绘制待编辑区域集合

        List<ViewArae> tmpList;
        // 自己区域和固定区域
        tmpList = new ArrayList<>();
        for (ViewArae areae : araeList) {
            // Areas that are not editable, have id 999 (the point-clean id from
            // getPointAreaCleanData) or have an empty tag are fixed and forced non-editable.
            if (!areae.isEditAble() || areae.getAreaId() == 999 || TextUtils.isEmpty(areae.getTag())) { // 这里只判断区域ID 和 tag
                areae.setEditAble(false);
                tmpList.add(areae);
            } else {
                drawEditList.add(areae);
            }
        }

        List<ViewArae> tmpForbidList = new ArrayList<>(); // 禁区
        List<ViewArae> tmpList2 = new ArrayList<>();
        // Among the fixed areas, forbidden ones go first, so other fixed areas are drawn over
        // them.
        for (ViewArae araeae : tmpList) {
            AreaActive active = araeae.getActive();
            if (active == AreaActive.FORBID_ALL || active == AreaActive.FORBID_MOP) {
                tmpForbidList.add(araeae);
            } else {
                tmpList2.add(araeae);
            }
        }
        tmpList.clear();
        tmpList.addAll(tmpForbidList); // 禁区
        tmpList.addAll(tmpList2); // 其他自动打扫区域


        drawAutoList.addAll(tmpList);
        // araeList is replaced here: fixed areas, then editable ones; touch handling and
        // getAllArea see this order after the first draw.
        araeList = drawAutoList;

        // 集合排序，选中区域在未选中的待编辑区域之上。
        List<ViewArae> sortedEditList = new ArrayList<>();
        List<ViewArae> editAnList = new ArrayList<>();
        List<ViewArae> editList = new ArrayList<>();

        // Selected editable areas go last, so they are drawn above unselected ones and their
        // handles are not covered.
        for (ViewArae viewArae : drawEditList) {
            if (viewArae.isSelectedState()) {
                editAnList.add(viewArae);
            } else {
                editList.add(viewArae);
            }
        }

        sortedEditList.addAll(editList);
        sortedEditList.addAll(editAnList);
        drawEditList = sortedEditList;
        araeList.addAll(drawEditList);

        // 绘制自动打扫 区域
        drawArea(canvas, tmpList);
        // 绘制清扫路径
        drawPathLien(canvas);
        // Fixed areas get their labels after the track, so the labels stay readable over it.
        drawAreaModelBitmap(canvas, tmpList); // 绘制标记
        // Auto-area labels need the master flag plus at least one of fan/water or order; names
        // have a separate flag.
        boolean showAutoAreaModel = isShowAutoAreaModel() && (isShowAutoAreaFanWater() || isShowAutoAreaOrder());
        boolean showAutoAreaName = isShowAutoAreaName();

        // With both labels on, one call draws the mode label above the center and the name below
        // it, so they do not overlap.
        if (showAutoAreaModel && showAutoAreaName) {
            for (AutoAreaBean autoAreaBean : drawPoints) {
                AeraDrawInfo aeraDrawInfo = mAeraColorPool.get(autoAreaBean.mId);
                if (aeraDrawInfo == null) {
                    continue;
                }

                drawAutoAreaModelAndName(canvas, autoAreaBean.mId);
            }

        } else {
            // 绘制自动分区模块识别
            if (showAutoAreaModel) {
                for (AutoAreaBean autoAreaBean : drawPoints) {
                    AeraDrawInfo aeraDrawInfo = mAeraColorPool.get(autoAreaBean.mId);
                    if (aeraDrawInfo == null) {
                        continue;
                    }

                    drawAutoAreaModel(canvas, autoAreaBean.mId);
                }
            }

            // 绘制自动分区名称
            if (isShowAutoAreaName()) {
                for (AutoAreaBean autoAreaBean : drawPoints) {
                    AeraDrawInfo aeraDrawInfo = mAeraColorPool.get(autoAreaBean.mId);
                    if (aeraDrawInfo == null) {
                        continue;
                    }

                    drawAutoAreaName(canvas, autoAreaBean.mId);
                }
            }
        }

        // 绘制待编辑区域
        drawArea(canvas, drawEditList);
        drawAreaModelBitmap(canvas, drawEditList); // 绘制标记
    }

    /**
     * Draws the mode label and the name of one auto area on opposite sides of the area center
     * point.
     */
    private void drawAutoAreaModelAndName(Canvas canvas, int aeraId) {
        if (aeraId == 0 || aeraId == -1) {
            return;
        }

        autoAreaBeanTmp.mId = aeraId;
        int index = drawPoints.indexOf(autoAreaBeanTmp);
        if (index < 0) return;

        AutoAreaBean autoAreaBean = drawPoints.get(index);
        Bitmap orderAndModelBitmap = getOrderAndModelBitmap(autoAreaBean);
        Bitmap areaNameBitmap = autoAreaBean.getAreaNameBitmap();
        if (isRotationMap()) {
            areaNameBitmap = rotateBitmap(areaNameBitmap, getMapRotationValue() * -1);
        }

        if (orderAndModelBitmap != null) {
            float bitmapWidth, bitmapHeight;

            if (isRotationMap() && getMapRotationValue() % 180 != 0) {
                bitmapWidth = SizeUtils.dp2px(26);
                bitmapHeight = bitmapWidth * 1.0f / orderAndModelBitmap.getWidth() * orderAndModelBitmap.getHeight();
            } else {
                bitmapHeight = SizeUtils.dp2px(26);
                bitmapWidth = bitmapHeight * 1.0f / orderAndModelBitmap.getHeight() * orderAndModelBitmap.getWidth();
            }

            if (getScale() > 1) {
                bitmapHeight = bitmapHeight / getScale();
                bitmapWidth = bitmapWidth / getScale();
            }

            Rect rect = new Rect(0, 0, orderAndModelBitmap.getWidth(), orderAndModelBitmap.getHeight());
            RectF rectF = new RectF();
            Point point = autoAreaBean.getAreaCenterPoint();
            // At 0 degrees the mode label sits above the center with a 5% gap: with a center y of
            // 500 and a height of 78 px, its top is 500 - 81.9 = 418.1 and its bottom is 496.1.
            float left = -bitmapWidth / 2f;
            float top = -bitmapHeight * 1.05f;


            // For each quarter turn the offsets move so that, after the view rotation, the mode
            // label still appears above the name on screen.
            if (isRotationMap()) {
                if (getMapRotationValue() == 90) {
                    left = -bitmapWidth * 1.05f;
                    top = -bitmapHeight / 2f;
                } else if (getMapRotationValue() == 180) {
                    top = bitmapHeight * 0.05f;
                } else if (getMapRotationValue() == 270) {
                    left = bitmapWidth * 0.05f;
                    top = -bitmapHeight / 2f;
                }
            }


            rectF.left = point.x + left;
            rectF.top = point.y + top;
            rectF.right = rectF.left + bitmapWidth;
            rectF.bottom = rectF.top + bitmapHeight;
            canvas.drawBitmap(orderAndModelBitmap, rect, rectF, araeBoxPaint);
        }

        if (areaNameBitmap != null) {
            float bitmapWidth, bitmapHeight;

            if (isRotationMap() && getMapRotationValue() % 180 != 0) {
                bitmapWidth = SizeUtils.dp2px(20);
                bitmapHeight = bitmapWidth * 1.0f / areaNameBitmap.getWidth() * areaNameBitmap.getHeight();
            } else {
                bitmapHeight = SizeUtils.dp2px(20);
                bitmapWidth = bitmapHeight * 1.0f / areaNameBitmap.getHeight() * areaNameBitmap.getWidth();
            }

            if (getScale() > 1) {
                bitmapHeight = bitmapHeight / getScale();
                bitmapWidth = bitmapWidth / getScale();
            }

            Rect rect = new Rect(0, 0, areaNameBitmap.getWidth(), areaNameBitmap.getHeight());
            RectF rectF = new RectF();
            Point point = autoAreaBean.getAreaCenterPoint();
            float left = -bitmapWidth / 2f;
            // The name starts 5% of its height below the center, mirroring the mode label's gap
            // above it.
            float top = bitmapHeight * 0.05f;

            // Offsets mirror those of the mode label for each rotation, keeping the name on the
            // opposite side.
            if (isRotationMap()) {
                if (getMapRotationValue() == 90) {
                    left = bitmapWidth * 0.05f;
                    top = -bitmapHeight / 2f;
                } else if (getMapRotationValue() == 180) {
                    top = -bitmapHeight * 1.05f;
                } else if (getMapRotationValue() == 270) {
                    left = -bitmapWidth * 1.05f;
                    top = -bitmapHeight / 2f;
                }
            }


            rectF.left = point.x + left;
            rectF.top = point.y + top;
            rectF.right = rectF.left + bitmapWidth;
            rectF.bottom = rectF.top + bitmapHeight;
            canvas.drawBitmap(areaNameBitmap, rect, rectF, araeBoxPaint);
        }
    }

    /**
     * 绘制区域
     *
     * @param canvas 画布
     * @param list   区域集合
     */
    private void drawArea(Canvas canvas, List<ViewArae> list) {
        // Draws each area in list order: fill and frame, or a dashed line for lines, then the
        // handles when the area is selected.
        for (ViewArae areae : list) {
            // An area whose type has no entry in the color pool is skipped entirely, handles
            // included.
            CustomizAeraDrawInfo aeraDrawInfo = mCustomizEreaColorPool.get(areae.getActive());
            if (aeraDrawInfo == null) {
                continue;
            }
            // The point-clean area always uses its own fill and is never editable.
            if (areae.getAreaId() == 999) {
                araeBackgroundPaint.setColor(getResources().getColor(R.color.map_lds_customize_area_point_def));
                areae.setEditAble(false);
            } else {
                araeBackgroundPaint.setColor(areae.isEditAble() ? aeraDrawInfo.getEditColor() : aeraDrawInfo.getDefColor()); // 设置背景
            }
            List<AraePoint> points = areae.getPoints();

            // The path is rebuilt from the vertices on every draw and stored on the area;
            // checkCharging reads it from there.
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                if (i == 0) {
                    path.moveTo(points.get(i).mPoint[0], points.get(i).mPoint[1]);
                } else {
                    path.lineTo(points.get(i).mPoint[0], points.get(i).mPoint[1]);
                }
            }
            path.close();
            areae.setPath(path);

            // A line area draws only a dashed segment from point 0 to point 2, without fill or
            // frame.
            if (TextUtils.equals(areae.getAppModel(), "line")) {
                Paint linePaint = new Paint();
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setAntiAlias(true);
                linePaint.setStrokeWidth(mAreaLineWidth);
                linePaint.setColor(aeraDrawInfo.getFrameColor());
                if (mAreaLinePathEffect != null) {
                    linePaint.setPathEffect(mAreaLinePathEffect); // 虚线
                }

                canvas.drawLine(points.get(0).mPoint[0], points.get(0).mPoint[1],
                        points.get(2).mPoint[0], points.get(2).mPoint[1], linePaint);
            } else {
                canvas.drawPath(path, araeBackgroundPaint);

                // The frame is 1dp, or 3dp while editable, divided by the zoom above scale 1: a 9
                // px frame at scale 3 is drawn 3 px wide so it keeps its size on screen.
                float frameSize = SizeUtils.dp2px(1);
                if (areae.isEditAble()) {
                    frameSize = SizeUtils.dp2px(3);
                }
                float scale = getScale();
                if (scale > 1) {
                    frameSize = frameSize / scale;
                }
                araeBoxPaint.setStrokeWidth(frameSize);
                if (areae.getAreaId() == 999) { // 这里是点清洁 区域框线的颜色
                    araeBoxPaint.setColor(getResources().getColor(R.color.map_lds_customize_area_point_frame));
                } else {
                    araeBoxPaint.setColor(aeraDrawInfo.getFrameColor());
                }
                canvas.drawPath(path, araeBoxPaint);
            }

            if (areae.isSelectedState()) {

                // Handle half-size adjusted by zoom: 36 px at scale 2 gives 18, so each handle box
                // is 36 px wide in canvas units.
                float npr = addButtonRadius / getScale();
                RectF addPointRect = new RectF();

                // In the two area-editing modes every vertex gets the handle that matches its
                // type.
                if (operate == TypeOperate.CUSTOMIZEAREA || operate == TypeOperate.EDIT_MODEL_AREA) {
                    for (int i = 0; i < points.size(); i++) {
                        addPointRect.left = points.get(i).mPoint[0] - npr;
                        addPointRect.top = points.get(i).mPoint[1] - npr;

                        addPointRect.right = addPointRect.left + npr * 2;
                        addPointRect.bottom = addPointRect.top + npr * 2;

                        switch (points.get(i).mType) {
                            case ADD:
                                canvas.drawBitmap(mAreaAddPoint, new Rect(0, 0, mAreaAddPoint.getWidth(), mAreaAddPoint.getHeight()), addPointRect, addTextPaint);
                                break;
                            case MINUS:
                                canvas.drawBitmap(mAreaReducePoint, new Rect(0, 0, mAreaReducePoint.getWidth(), mAreaReducePoint.getHeight()), addPointRect, addTextPaint);
                                break;
                            case REMOVE:
                                canvas.drawBitmap(mAreaDelete, new Rect(0, 0, mAreaDelete.getWidth(), mAreaDelete.getHeight()), addPointRect, addTextPaint);
                                break;
                            case STRETCH:
                                canvas.drawBitmap(mAreaStretch, new Rect(0, 0, mAreaDelete.getWidth(), mAreaDelete.getHeight()), addPointRect, addTextPaint);
                                break;
                            case EXTENSION:
                                // Plain vertices get a filled circle of 0.9 of the handle size in
                                // the type's handle color.
                                addTextPaint.setColor(aeraDrawInfo.getPointColor());
                                canvas.drawCircle(points.get(i).mPoint[0], points.get(i).mPoint[1], 0.9f * npr, addTextPaint);
                                break;
                            default:
                        }
                    }
                } else if (operate == TypeOperate.SELECTCUSTOMIZEAREA) {
                    // In selection mode only the first vertex gets a badge, counter-rotated like
                    // the other icons.
                    if (points.size() > 0) {
                        addPointRect.left = points.get(0).mPoint[0] - npr;
                        addPointRect.top = points.get(0).mPoint[1] - npr;

                        addPointRect.right = addPointRect.left + npr * 2;
                        addPointRect.bottom = addPointRect.top + npr * 2;

                        if (isRotationMap()) {
                            canvas.drawBitmap(rotateBitmap(mSelectAreaBitmap, getMapRotationValue() * -1),
                                    new Rect(0, 0, mSelectAreaBitmap.getWidth(), mSelectAreaBitmap.getHeight()),
                                    addPointRect,
                                    addTextPaint);
                        } else {
                            canvas.drawBitmap(mSelectAreaBitmap,
                                    new Rect(0, 0, mSelectAreaBitmap.getWidth(), mSelectAreaBitmap.getHeight()),
                                    addPointRect,
                                    addTextPaint);
                        }
                    }

                }
            }
        }
    }

    private void drawAreaModelBitmap(Canvas canvas, List<ViewArae> list) {
        // Draws the order and mode label of each user area at the centroid of its vertices.
        for (ViewArae viewArae : list) {
            if (!isShowAreaModel()) {
                continue;
            }
            // When the view flags differ from the copy kept on the area, the copy is updated and
            // the bitmap rebuilt before drawing.
            if (isShowAreaFanWater() != viewArae.isShowAreaFanWater() || isShowAreaOrder() != viewArae.isShowAreaOrder()) {
                viewArae.setShowAreaFanWater(isShowAreaFanWater());
                viewArae.setShowAreaOrder(isShowAreaOrder());
                viewArae.initModelBitmap();
            }

            List<PointF> pfs = new ArrayList<>();
            for (AraePoint point : viewArae.getPoints()) {
                PointF pointF = new PointF(point.mPoint[0], point.mPoint[1]);
                pfs.add(pointF);
            }
            PointF centerOfGravityPoint = getCenterOfGravityPoint(pfs); // 重心

            Bitmap bitmap = viewArae.getOrderAndModelBitmap();
            if (isRotationMap()) {
                bitmap = rotateBitmap(bitmap, getMapRotationValue() * -1);
            }
            if (bitmap == null) continue;

            // Sized and zoom-adjusted like the auto-area labels, 26dp high, or 26dp wide at 90 or
            // 270 degrees.
            float bitmapWidth, bitmapHeight;
            if (isRotationMap() && getMapRotationValue() % 180 != 0) {
                bitmapWidth = SizeUtils.dp2px(26);
                bitmapHeight = bitmapWidth * 1.0f / bitmap.getWidth() * bitmap.getHeight();
            } else {
                bitmapHeight = SizeUtils.dp2px(26);
                bitmapWidth = bitmapHeight * 1.0f / bitmap.getHeight() * bitmap.getWidth();
            }
            if (getScale() > 1) {
                bitmapHeight = bitmapHeight / getScale();
                bitmapWidth = bitmapWidth / getScale();
            }

            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF();
            rectF.left = centerOfGravityPoint.x - bitmapWidth / 2;
            rectF.top = centerOfGravityPoint.y - bitmapHeight / 2;
            rectF.right = rectF.left + bitmapWidth;
            rectF.bottom = rectF.top + bitmapHeight;
            canvas.drawBitmap(bitmap, rect, rectF, araeBoxPaint);
        }
    }

    /**
     * 获取自动分区个数
     *
     * @return
     */
    public int getAutoAreaCount() {
        int count = 0;
        for (AutoAreaBean drawPoint : drawPoints) {
            // Ids 0, -1 and 127 are not counted as auto areas.
            if (drawPoint.mId == 0
                    || drawPoint.mId == -1
                    || drawPoint.mId == 127
            ) continue;

            count++;
        }
        return count;
    }

    //计算重心点
    public static PointF getCenterOfGravityPoint(List<PointF> mPointFs) {
        // Shoelace centroid: each edge adds its signed half cross product to the area and weights
        // the midpoint sum. For the square 0,0 2,0 2,2 0,2 the edges add 0, -2, -2 and 0, giving
        // an area of -4 and sums of -4, so the center is 1,1; the sign cancels, so vertex order
        // does not matter.
        Float area = 0f;//多边形面积
        Float Gx = 0f, Gy = 0f;// 重心的x、y
        // The loop runs from 1 to size, with i % size wrapping the last edge back to the first
        // vertex.
        for (int i = 1; i <= mPointFs.size(); i++) {
            float iLat = mPointFs.get(i % mPointFs.size()).x;
            float iLng = mPointFs.get(i % mPointFs.size()).y;
            float nextLat = mPointFs.get(i - 1).x;
            float nextLng = mPointFs.get(i - 1).y;
            float temp = (iLat * nextLng - iLng * nextLat) / 2;
            area += temp;
            Gx += temp * (iLat + nextLat) / 3;
            Gy += temp * (iLng + nextLng) / 3;
        }
        Gx = Gx / area;
        Gy = Gy / area;
        return new PointF(Gx, Gy);
    }


    private void drawPathLien(Canvas canvas) {
        if (data20002 == null) return;

        // The track path already holds view coordinates, so it is drawn as is.
        canvas.drawPath(mAllPath, pathLinePaint);
    }

    /**
     * 获取区域的顶点集合
     *
     * @param aera
     * @return
     */
    public List<Integer[]> getWorldMapAreaPoints(ViewArae aera) {
        List<Integer[]> points = new ArrayList<>();
        // Returns an empty list until a map is loaded, because the conversion needs its bounds and
        // resolution.
        if (data20002 == null) return points;
        List<AraePoint> viewPoints = aera.getPoints();
        for (AraePoint viewPoint : viewPoints) {
            Float[] p = viewPoint.mPoint;
            float[] point = ConversionLdsMapDataUtils.viewToWorldViewCoordinate(p,
                    data20002.getHeight() * screenOrMapRatio,
                    data20002.getX_min(),
                    data20002.getY_min(),
                    data20002.getResolution(), screenOrMapRatio, offsetw, offseth);
            Integer[] ps = new Integer[point.length];
            // World values are cut toward zero, not rounded, so a vertex can move by up to one
            // unit.
            ps[0] = (int) (point[0]);
            ps[1] = (int) (point[1]);
            points.add(ps);
        }

        return points;
    }

    /**
     * 分割模式，返回起始点
     *
     * @return
     */
    public List<Integer[]> getWorldMapSplitPoints() {
        List<Integer[]> points = new ArrayList<>();
        if (data20002 == null) return points;

        // Only the ends of the stroke are sent: the first and the last touch point, converted to
        // world units and cut to ints.
        if (touchPoints.size() < 2) return points;

        Float[] points1 = touchPoints.get(0);
        Float[] points2 = touchPoints.get(touchPoints.size() - 1);

        float[] point = ConversionLdsMapDataUtils.viewToWorldViewCoordinate(points1,
                data20002.getHeight() * screenOrMapRatio,
                data20002.getX_min(),
                data20002.getY_min(),
                data20002.getResolution(), screenOrMapRatio, offsetw, offseth);

        float[] point2 = ConversionLdsMapDataUtils.viewToWorldViewCoordinate(points2,
                data20002.getHeight() * screenOrMapRatio,
                data20002.getX_min(),
                data20002.getY_min(),
                data20002.getResolution(), screenOrMapRatio, offsetw, offseth);

        Integer[] worldPoint1 = new Integer[]{(int) point[0], (int) point[1]};
        Integer[] worldPoint2 = new Integer[]{(int) point2[0], (int) point2[1]};
        points.add(worldPoint1);
        points.add(worldPoint2);

        return points;
    }

    public List<Integer> getSplitOrMergeAreaId() {
        // Returns the same list as getAutoAreaId.
        return aeraId;
    }

    public AreaTransferData getPointAreaCleanData() {
        if (data20002 == null) {
            return null;
        }
        // Without a map or a point rectangle there is no point-clean data.
        RectF pointRect = mAreaTouch.getPointRect();
        if (pointRect == null) {
            return null;
        }
        AreaTransferData autoArea = new AreaTransferData();
        // Id 999 and mode "point" mark the point-clean area; drawArea and drawArea2 give id 999
        // its own look.
        autoArea.setId(999);
        autoArea.setName("point_clean");
        autoArea.setActive("normal");
        autoArea.setTag("point_clean");
        autoArea.setMode("point"); // 地图数据类型

        List<Integer[]> worldMapAreaPoints = new ArrayList<>();

        float[] leftTop = ConversionLdsMapDataUtils.viewToWorldViewCoordinate(new Float[]{pointRect.left, pointRect.top},
                data20002.getHeight() * screenOrMapRatio,
                data20002.getX_min(),
                data20002.getY_min(),
                data20002.getResolution(), screenOrMapRatio, offsetw, offseth);

        float[] rightBottom = ConversionLdsMapDataUtils.viewToWorldViewCoordinate(new Float[]{pointRect.right, pointRect.bottom},
                data20002.getHeight() * screenOrMapRatio,
                data20002.getX_min(),
                data20002.getY_min(),
                data20002.getResolution(), screenOrMapRatio, offsetw, offseth);

        // The two converted corners give four vertices in order left-top, right-top, right-bottom,
        // left-bottom. Corners 10.7,20.2 and 30.9,5.1 become 10,20 30,20 30,5 10,5.
        Integer[] leftTopPoint = new Integer[]{(int) leftTop[0], (int) leftTop[1]};
        Integer[] rightTopPoint = new Integer[]{(int) rightBottom[0], (int) leftTop[1]};
        Integer[] rightBottomPoint = new Integer[]{(int) rightBottom[0], (int) rightBottom[1]};
        Integer[] leftBottomPoint = new Integer[]{(int) leftTop[0], (int) rightBottom[1]};
        worldMapAreaPoints.add(leftTopPoint);
        worldMapAreaPoints.add(rightTopPoint);
        worldMapAreaPoints.add(rightBottomPoint);
        worldMapAreaPoints.add(leftBottomPoint);

        autoArea.setVertexs(worldMapAreaPoints);

        return autoArea;
    }

    @Override
    public Float[] countMoveScalePoint(float x, float y) {
        // The view rectangle is mapped through the current move and zoom matrix; subtracting its
        // left and top and dividing by the scale gives canvas units. For example, with a left of
        // -100 and scale 2, a touch at x 300 maps to 200.
        RectF rectF = new RectF();
        rectF.set(0, 0, getViewWidth(), getViewHeight());
        mMatrix.mapRect(rectF);
        Float[] points = new Float[2];
        float scale = getScale();
        points[0] = (x - rectF.left) / scale;
        points[1] = (y - rectF.top) / scale;
        return points;
    }

    /**
     * 重置其他区域
     */
    private void resetOtherArea() {
        // Only called with a non-null selected area; every area with another id is deselected,
        // loses its active vertex and returns to the plain vertex state.
        for (ViewArae arae1 : araeList) {
            Log.i(tag, "resetOtherAreae 选择的 arae:" + arae.getAreaId() + "集合里的   arae:" + arae1.getAreaId());

            if (arae.getAreaId() != arae1.getAreaId()) {
                arae1.setSelectedState(false);
                arae1.setAreaPointId(-1);
                arae1.setEventType(ViewArae.TypeOperate.EXTENSION);
            }
        }
    }

    /**
     * 设置自动区域的值
     */
    public void setAutoAreaValue(List<AreaTransferData> list) {
        // Applies names and tags at once but does not request a redraw; onMap applies them again
        // after each parse.
        mAutoAreaValue = list;

        if (mAutoAreaValue != null) {
            for (AutoAreaBean drawPoint : drawPoints) {
                for (AreaTransferData autoArea : mAutoAreaValue) {
                    if (drawPoint.mId == autoArea.getId()) {
                        drawPoint.setName(autoArea.getName());
                        drawPoint.setTag(autoArea.getTag());
                    }
                }
            }
        }
    }

    public void resetPointArea() {
        // Moves the point-clean box to the view center; with a size of 0 before layout it goes to
        // 0,0, which is why onMap calls this again after the first parse.
        mAreaTouch.setPointLeft(width / 2);
        mAreaTouch.setPointTop(height / 2);
        invalidate();
    }

    /**
     * 检测充电座是否处在可编辑的禁区内
     */
    private boolean checkCharging() {

        // Reports whether the charger's safety circle touches any editable forbidden area. The
        // circle uses the same radius as drawChargingPile.
        if (!chargeHandlePos.isEmpty()) {
            Integer[] worldPosition = this.chargeHandlePos.toArray(new Integer[2]);
            float chargeAreaRadius = 0.5f / data20002.getResolution() * screenOrMapRatio;
            Float[] chargeHandlePos = ConversionLdsMapDataUtils.worldToViewCoordinate(worldPosition,
                    data20002.getHeight() * screenOrMapRatio,
                    data20002.getX_min(),
                    data20002.getY_min(),
                    data20002.getResolution(), screenOrMapRatio, offsetw, offseth);
            // The square around the circle limits the pixel scan in the polygon case.
            Rect rect = new Rect();
            rect.left = (int) (chargeHandlePos[0] - chargeAreaRadius);
            rect.top = (int) (chargeHandlePos[1] - chargeAreaRadius);
            rect.right = (int) (rect.left + chargeAreaRadius * 2);
            rect.bottom = (int) (rect.top + chargeAreaRadius * 2);
            // Only editable forbid areas count; fixed ones and other types are ignored.
            for (ViewArae araes : araeList) {
                if (araes.isEditAble()) {
                    if (araes.getActive() == AreaActive.FORBID_ALL || araes.getActive() == AreaActive.FORBID_MOP) {
                        if (TextUtils.equals(araes.getAppModel(), "line")) {
                            // 这里进行直线公式计算
                            List<AraePoint> points = araes.getPoints();

                            // The line case walks from point 0 toward point 2 in 1 px steps. With
                            // ends 0,0 and 30,40, disX is -30 and disY is -40, the angle is
                            // atan(0.75) with a sine of 0.6, and l is 50; each step adds 0.6 i and
                            // 0.8 i, which reaches 30,40 at i = 50.
                            float disX = points.get(0).mPoint[0] - points.get(2).mPoint[0];
                            float disY = points.get(0).mPoint[1] - points.get(2).mPoint[1];


                            // When disY is 0, disX / disY becomes infinite or NaN, so the angle is
                            // then forced to 0 and the walk runs purely along x toward the end
                            // point, with a length equal to the larger delta.
                            double angle = Math.atan(disX / disY);

                            if (disY == 0) {
                                angle = 0;
                            }
                            int l = (int) Math.abs((disX) / Math.sin(angle));

                            if (angle == 0) {
                                l = (int) Math.max(Math.abs(disX), Math.abs(disY));
                            }
                            // 相对于起点的坐标点
                            float relativeX = 0;
                            float relativeY = 0;
                            // The walk stops at the first step that lies inside the circle; steps
                            // are flipped when disY is positive, so the walk always heads toward
                            // point 2.
                            for (int i = 0; i <= l; i++) {
                                if (disY == 0) {
                                    relativeX = -Math.signum(disX) * i;
                                    relativeY = 0;
                                } else {
                                    relativeX = (float) (Math.sin(angle) * i);
                                    relativeY = (float) (Math.cos(angle) * i);
                                    if (disY > 0) {
                                        relativeX *= -1;
                                        relativeY *= -1;
                                    }
                                }

                                float x = points.get(0).mPoint[0] + relativeX;
                                float y = points.get(0).mPoint[1] + relativeY;
                                float disX2 = x - chargeHandlePos[0];
                                float disY2 = y - chargeHandlePos[1];

                                float distance = (float) Math.sqrt(disX2 * disX2 + disY2 * disY2);
                                if (distance < chargeAreaRadius) {
                                    return true;
                                }
                            }
                        } else {
                            // The polygon case turns the stored path into a region clipped to its
                            // bounds, then tests every whole pixel of the square that lies within
                            // the radius; the first pixel inside the region returns true.
                            Path pathAll = araes.getPath();
                            RectF rectF = new RectF();
                            pathAll.computeBounds(rectF, true);
                            region.setPath(pathAll, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                            for (int i = rect.left; i < rect.right; i++) {
                                for (int j = rect.top; j < rect.bottom; j++) {
                                    float disX2 = Math.abs(i - chargeHandlePos[0]);
                                    float disY2 = Math.abs(j - chargeHandlePos[1]);
                                    float distance = (float) Math.sqrt(disX2 * disX2 + disY2 * disY2);
                                    if (distance <= chargeAreaRadius) {
                                        if (region.contains(i, j)) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Angle in degrees of the line from the second touch pointer to the first, in the range -180
     * to 180.
     */
    private float getDegree(MotionEvent event) {
        //atan2返回的结果是[-pai,pai]
        double delta_x = event.getX(0) - event.getX(1);
        double delta_y = event.getY(0) - event.getY(1);
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    //返回真实的高度
    @Override
    public int getRealityHeight() {
        // View height from onSizeChanged, not adjusted for map rotation as getViewHeight is.
        return height;
    }


    @Override
    public TypeOperate getOperate() {
        return operate;
    }

    public void setOperate(TypeOperate operate) {
        setOperate(operate, null);
    }

    private List<AreaActive> mEditType;

    public void setOperate(TypeOperate operate, List<AreaActive> editType) {
        // Setting a mode always clears the split stroke and the split or merge ids below.
        this.operate = operate;
        mEditType = editType;
        // Leaving area editing deselects the current area and resets its handles; the field itself
        // still refers to it.
        if (arae != null && operate != TypeOperate.CUSTOMIZEAREA) {
            arae.setAreaPointId(-1);
            arae.setSelectedState(false);
            arae.setEventType(ViewArae.TypeOperate.EXTENSION);
        }

        // 画区域的时候选择 可以编辑的区域
        if (editType != null && (this.operate == TypeOperate.CUSTOMIZEAREA
                || this.operate == TypeOperate.SELECTCUSTOMIZEAREA
                || this.operate == TypeOperate.EDIT_MODEL_AREA)) {
            // In the area modes, when a type list is given, only areas of those types are
            // editable; areas with a negative id keep their state.
            for (ViewArae araes : araeList) {
                if (araes.getAreaId() < 0) {
                    continue;
                }
                araes.setEditAble(editType.contains(araes.getActive()));
            }
        }


        touchPoints.clear();
        aeraId.clear();
        invalidate();
    }

    @Override
    public List<ViewArae> getAraeList() {
        return araeList;
    }

    @Override
    public ViewArae getSelectedArea() {
        return arae;
    }

    /**
     * 设置选中区域
     *
     * @param viewArae
     */
    @Override
    public void setSelectedArea(ViewArae viewArae) {
        // Unlike onChangeArea, other areas keep their selection and no listener is told.
        this.arae = viewArae;
    }

    public List<AutoAreaBean> getDrawPoints() {
        return drawPoints;
    }


    public boolean isRotationMap() {
        return mIsRotationMap;
    }

    private String mRobotKey;

    /**
     * The rotation is saved per device under a key built from the device info; until this is
     * called no key exists and the rotation reads as 0.
     */
    public void setRotationMap(String deviceInfo, boolean isRotationMap) {
        mRobotKey =  "RotationMap_" + deviceInfo;
        mIsRotationMap = isRotationMap;
        if (mIsRotationMap) {
            // Applies the saved rotation only when rotation is on; turning it off here does not
            // reset the view rotation.
            rotationMap(getMapRotationValue());
        }
    }

    public void rotationMap(int angle) {
        // The angle is reduced modulo 360, so 450 is stored and applied as 90; Java keeps the
        // sign, so -90 stays -90.
        int rotation = angle % 360;

        // 设置旋转点
        putMapRotationValue(rotation);
        Log.d("sdljflsdf", "rotationMap:" + angle);
        setRotation(rotation);
        // Re-parses because at 90 or 270 degrees getViewWidth and getViewHeight swap, which
        // changes the layout of the map.
        if (data20002 != null) {
            drawMap(data20002);
        }
    }

    public int getViewWidth() {
        // At 90 or 270 degrees the map spans the view height; otherwise the full display width in
        // pixels is used.
        if (isRotationMap() && getMapRotationValue() % 180 != 0) {
            return height;
        }
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取地图显示区域的高度，rotation 为 90 / 270 时取屏幕宽度。
     *
     * @return
     */
    protected int getViewHeight() {
        // Mirror of getViewWidth: at 90 or 270 degrees the display width becomes the height.
        if (isRotationMap() && getMapRotationValue() % 180 != 0) {
            return getResources().getDisplayMetrics().widthPixels;
        }
        return height;
    }

    public int getMapRotationValue() {
        // Reads the saved angle from shared preferences through SPUtils, with 0 when no key is
        // set.
        if (TextUtils.isEmpty(mRobotKey)) return 0;
        return SPUtils.getInstance().getInt(mRobotKey, 0);
    }

    protected void putMapRotationValue(int angle) {
        if (TextUtils.isEmpty(mRobotKey)) return;
        SPUtils.getInstance().put(mRobotKey, angle);
    }

    @Override
    public LdsMapTransferData setData20002() {
        return null;
    }

    /**
     * 清除滑线的路径点
     */
    public void clearData() {
        // Clears the split stroke and the picked ids; clearAera below keeps the stroke.
        touchPoints.clear();
        aeraId.clear();
        invalidate();
    }

    public void clearAera() {
        aeraId.clear();
        invalidate();
    }

    @Override
    public List<Float[]> getTouchPoints() {
        return touchPoints;
    }

    public boolean isShowAreaModel() {
        return mIsShowAreaModel;
    }

    public boolean isShowAutoAreaModel() {
        return mIsShowAutoAreaModel;
    }

    public void setShowAutoAreaModel(boolean show) {
        mIsShowAutoAreaModel = show;
    }

    public void setShowAreaModel(boolean show) {
        mIsShowAreaModel = show;
    }

    public boolean isShowAreaOrder() {
        return mIsShowAreaOrder;
    }

    public void setShowAreaOrder(boolean show) {
        mIsShowAreaOrder = show;
    }

    public boolean isShowAreaFanWater() {
        return mIsShowAreaFanWater;
    }

    public void setShowAreaFanWater(boolean show) {
        mIsShowAreaFanWater = show;
    }

    @Override
    public int getScreenOrMapRatio() {
        return screenOrMapRatio;
    }

    /**
     * Label flags for user areas. drawAreaModelBitmap compares them with each area's copy and
     * rebuilds when they differ; the setters do not request a redraw.
     */
    protected boolean mIsShowAreaFanWater;
    protected boolean mIsShowAreaOrder;
    protected boolean mIsShowAreaModel;

    /**
     * Label flags for auto areas, read by drawArea2 and getOrderAndModelBitmap on each draw.
     */
    protected boolean mIsShowAutoAreaFanWater;
    protected boolean mIsShowAutoAreaOrder;
    protected boolean mIsShowAutoAreaModel;
    protected boolean mIsShowAutoAreaName;

    public boolean isShowAutoAreaOrder() {
        return mIsShowAutoAreaOrder;
    }

    public boolean isShowAutoAreaFanWater() {
        return mIsShowAutoAreaFanWater;
    }

    public boolean isShowAutoAreaName() {
        return mIsShowAutoAreaName;
    }

    public void setShowAutoAreaName(boolean showAutoAreaName) {
        this.mIsShowAutoAreaName = showAutoAreaName;
    }

    public void setShowAutoAreaFanWater(boolean showAutoAreaFanWater) {
        this.mIsShowAutoAreaFanWater = showAutoAreaFanWater;
    }

    public void setShowAutoAreaOrder(boolean autoAreaOrder) {
        this.mIsShowAutoAreaOrder = autoAreaOrder;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mMapDataParseUtil != null) {
            // The parser is destroyed and dropped on detach; the next drawMap or asyncDrawMap
            // creates a new one through initParseUtil.
            mMapDataParseUtil.destroy();
            mMapDataParseUtil = null;
        }
    }
}
