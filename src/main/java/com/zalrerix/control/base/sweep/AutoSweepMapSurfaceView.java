package com.zalrerix.control.base.sweep;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.CoordinateConversionUtil;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.zalrerix.control.javabean.MapCutBean;
import com.zalrerix.control.javabean.StatisticBean;
import com.zalrerix.control.javabean.SweepArea;
import com.zalrerix.control.javabean.SweepMap;
import com.zalrerix.control.javabean.SweepStatus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import xpopup.util.XPopupUtils;

/**
 * Map view that paints a sweep map, robot state and area overlays onto a translucent SurfaceView.
 * It also acts as its own touch listener. Redraws go through draw(null), so state setters repaint
 * right away.
 */
public class AutoSweepMapSurfaceView extends SurfaceView
        implements SurfaceHolder.Callback, View.OnTouchListener {
    /**
     * Interaction modes held in mType; they are distinct from the AREA_TYPE_* values below, which
     * classify an area and reuse the numbers 1 and 2.
     */
    public static final int NONE = 0;
    public static final int FLAG = 1;
    public static final int AREA = 2;
    public static final int AREA_EDIT = 3;
    public static final int Y_MOP = 4;
    public static final int AREA_TYPE_FORBID = 1;
    public static final int AREA_TYPE_NORMOL = 2;
    private static final int MOVE = 1;
    private static final int ZOOM = 2;
    private static final int AREA_MAX = 25;
    private static final int INIT_FLAG_WIDTH = 7;
    private static final int INIT_ROBOT_WIDTH = 30;// 初始机器显示的宽度
    private static final int SINGLE_AREA_MAX = 10;
    private static final int INIT_LOCATE_WIDTH = 120;
    private static final int INIT_LENGTH = 50;
    public int radius = 0;
    private int MARGIN_RIGHT = 0, myTag;
    private int[] mMapColors, mMapColors_select, mMapColors_ori;
    private boolean isNeedCut = true;
    private boolean switch_chageback = false;        //是否切换过或者充电
    private boolean switch_control = false;          //是否发送过控制命令
    private boolean switch_area = false;             //是否自动清扫规划路径
    private boolean switch_area_inter = false;       //边刷是否有过途中中断
    private boolean switch_wall = false;             //是否模拟墙
    private boolean switch_error = false;            //是否有故障
    //如果都为false时 只显示当前划过区域
    private boolean[] mBooleans;
    private boolean[] mPathCanver;
    private int mPathHiding;
    private int tempPiexl;
    private Context mContext;
    private Matrix mMapMatrix;
    private SweepMap mSweepMap;
    private Bitmap mMapBitmap;
    private Bitmap mBitmap;
    private boolean mIsSplitMap;
    private int mMapMode = NONE;
    private int mType = NONE;
    private Point mSweepPoint;
    private ArrayList<Point> mSweepPointArrayList = new ArrayList<Point>();
    private float mMapScale = 1.0f;
    private float mZoomStartDistance;
    private PointF mMapOriginPoint;
    private float mMapWidth;
    private float mMapHeight;
    private float mMoveStartX;
    private float mMoveStartY;
    private PointF mZoomMidPoint = new PointF();
    private int mWidth;
    private int mHeight;
    private float mTouchX, mTouchY;
    private boolean mMoveFlag = false;
    private boolean mClickArea = false;
    private SweepArea mTouchSweepArea, mFlagArea;
    private Point mTouchSweepAreaPoint;
    private long mTouchTime;
    private ArrayList<SweepArea> mSweepAreaArrayList, autoSweepAreas;
    private float firstScale, scaleFirst;
    private SweepStatus mSweepStatus;
    private Path mSweepPath, mSweepPath1, mSweepPath2, mSweepPath3, mSweepPath4, mSweepPath5, mSweepPath6;
    private Region mRegion;
    private RectF mRectF;
    private int[] mColor;
    private byte[] mBytes;
    private int mHasPathInfo;
    private ArrayList<MapCutBean> mapCutBeans;
    private boolean isBacking;
    private Canvas mCanvas;
    private Paint mCanvasBgPaint;
    private Paint mPaintArea, mPaintPath, mPaintAreaSelected, mPaintTouchPoint, mPaintText, mPaintAreaColor,
            mPaintAreaEditForbid, mPaintAreaEditNormal, mPaintChargeCircle, mFlagAreaPaint;
    private Paint mPaintAreaEditForbidBg, mPaintAreaEditNormalBg, mPaintAreaEditDepth, mPaintAreaEditDepthBg;
    private Path mHandlePath = new Path(), mHandlePath2 = new Path();
    private Paint mPaintBg;
    private SurfaceHolder mSurfaceHolder;
    private Bitmap mRobotBitmap, mBatteryBitmap, mFlagBitmap, mAreaSelectedBitmap, deleteBitmap, scaleBitmap,
            mSleepBitmap;
    private String boundMapColor, inMapColor, canvasColor, pathColor;
    private int mBoundColorTouch, mInMapColorTouch;
    private RectF mRect;
    private boolean isAutoCleaning = false;
    private boolean isRename = false;
    private boolean editForbidArea;
    private boolean isAuto = false; // 是否处于自动清扫
    private boolean isEdit = false; // 是否处于编辑状态
    private ArrayList<SweepArea> sortSweepAreas;
    private ArrayList<Integer> sortAutoIds;
    private ArrayList<Integer> autoAreaNums = new ArrayList<>();
    private HashMap<Integer, Boolean> autoAreaId = new HashMap<>();
    private HashMap<Integer, StatisticBean> mStatisticBeans = new HashMap<>();
    private PointF mAutoLStartPoint, mAutoLEndPoint, mAutoLMovePoint;
    private ExecutorService mExecutorService;
    private ArrayList<Integer> showAutoAreaIds = new ArrayList<>();
    private ArrayList<PointF> mPointList = new ArrayList<>();
    private ArrayList<PointF> mOrignalPList = new ArrayList<>();
    private boolean isChangePause = false;
    private boolean isCanMove = true; // 是否可移动
    private boolean showAutoAreaColor = true;

    protected OnSweepMapSurfaceViewListener sweepMapListener;
    protected OnForbidAreaWithinOneMeterListener forbidAreaListener;
    public AutoSweepMapSurfaceView(Context context) {
        this(context, 1);
    }

    /**
     * mPathHiding chooses the path-layer switches in initSwitch. 0 shows only the swept area, and
     * any other value turns on every layer except the simulated wall. The one-argument constructor
     * passes 1.
     */
    public AutoSweepMapSurfaceView(Context context, int mPathHiding) {
        super(context);

        this.mContext = context;
        this.mPathHiding = mPathHiding;
        // The 8dp radius is converted to pixels once. A density change after construction is not
        // picked up.
        radius = XPopupUtils.dp2px(context, 8.f);
        mExecutorService = Executors.newCachedThreadPool();
        mMapMatrix = new Matrix();
        setAutoMapColor();
        initColors();
        mPaintBg = new Paint();
        mPaintBg.setColor(getResources().getColor(R.color.skin_color));
        mPaintBg.setStyle(Paint.Style.FILL);

        mRectF = new RectF();
        mRegion = new Region();

        mSweepPath = new Path();
        mSweepPath1 = new Path();
        mSweepPath2 = new Path();
        mSweepPath3 = new Path();
        mSweepPath4 = new Path();
        mSweepPath5 = new Path();
        mSweepPath6 = new Path();

        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        // TRANSLUCENT lets views behind the surface show through wherever nothing is painted.
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        setOnTouchListener(this);

        // These casts assume the drawables are bitmaps. A vector or shape resource would throw
        // ClassCastException here.
        mRobotBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.ali_device_icon)).getBitmap();
        mBatteryBitmap = ((BitmapDrawable) context.getResources()
                .getDrawable(R.drawable.view_map_battery_position)).getBitmap();
        mFlagBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.view_map_flag_position)).getBitmap();
        mAreaSelectedBitmap = ((BitmapDrawable) context.getResources()
                .getDrawable(R.drawable.view_map_area_selected)).getBitmap();
        mSleepBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.robot_sleep)).getBitmap();

        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.area_delete);
        scaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.area_drag);

        boundMapColor = this.mContext.getResources().getString(R.string.map_bound);
        inMapColor = this.mContext.getResources().getString(R.string.map_in);
        canvasColor = getResources().getString(R.string.map_canvas);
        pathColor = getResources().getString(R.string.map_paht);
        // Color.parseColor throws IllegalArgumentException if these resource strings are not valid
        // color strings, which would fail construction.
        mBoundColorTouch = Color.parseColor(boundMapColor);
        mInMapColorTouch = Color.parseColor(inMapColor);

        mRect = new RectF(0, 0, 0, 0);
        initPaint();
        sortSweepAreas = new ArrayList<SweepArea>();
        sortAutoIds = new ArrayList<>();
    }

    public void setAutoSweepAreas(ArrayList<SweepArea> autoSweepAreas) {
        this.autoSweepAreas = autoSweepAreas;
    }

    public ArrayList<SweepArea> getSortSweepAreas() {
        return sortSweepAreas;
    }

    public ArrayList<Integer> getSortAutoIds() {
        return sortAutoIds;
    }

    public boolean isEditForbidArea() {
        return editForbidArea;
    }

    public void setEditForbidArea(boolean editForbidArea) {
        this.editForbidArea = editForbidArea;
    }

    public ArrayList<Integer> getAutoAreaNums() {
        return autoAreaNums;
    }

    public boolean isMoveFlag() {
        return mMoveFlag;
    }

    public void setMoveFlag(boolean isMove) {
        this.mMoveFlag = isMove;
    }

    public void setNeedCut(boolean needCut) {
        this.isNeedCut = needCut;
    }

    public HashMap<Integer, StatisticBean> getStatisticBeans() {
        return mStatisticBeans;
    }

    public void setStatisticBeans(HashMap<Integer, StatisticBean> statisticBeans) {
        mStatisticBeans = statisticBeans;
        // Replaces the map reference rather than copying it, so later changes by the caller show
        // up on the next draw.
        draw(null);
    }

    /**
     * Cuts the map into areas at most once. isNeedCut is cleared before the cut, so a second call
     * does nothing until setNeedCut(true).
     */
    public void setAutoCutMap() {
        if (isNeedCut) {
            isNeedCut = false;
            cutMap2Area();
            draw(null);
        }

    }

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;

    }


    public void setAutoCleaning(boolean autoCleaning) {
        isAutoCleaning = autoCleaning;
    }

    public void setAreaChangePause(boolean pause) {
        isChangePause = pause;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        setEdit(edit, true);

    }

    public void setCanMove(boolean canMove) {
        isCanMove = canMove;
    }

    public void setRename(boolean rename) {
        isRename = rename;
    }

    public void setEdit(boolean edit, boolean isClear) {
        isEdit = edit;
        if (isClear) {
            draw(null);
        }
    }

    //返回autoAreaId中标记为选中的区域id
    public ArrayList<Integer> getAutoAreaId() {
        if (autoAreaId != null) {
            ArrayList<Integer> list = new ArrayList<>();
            Set<Map.Entry<Integer, Boolean>> entrys = autoAreaId.entrySet();
            for (Map.Entry<Integer, Boolean> entry : entrys) {
                if (entry.getValue()) {
                    list.add(entry.getKey());
                }
            }
            return list;
        }
        return null;
    }

    public void resetAutoAreaId() {
        if (autoAreaId != null) {
            autoAreaId.clear();
        }
    }

    public boolean isAutoMap() {
        // True as soon as any id is stored, even if all values are false. This differs from a
        // non-empty getAutoAreaId().
        return autoAreaId != null && autoAreaId.size() > 0;
    }

    /**
     * Leaving split mode throws away the half-drawn split line. Entering it keeps any earlier
     * points.
     */
    public void setSplit(boolean isSplit) {
        mIsSplitMap = isSplit;
        if (!mIsSplitMap) {
            mAutoLStartPoint = null;
            mAutoLMovePoint = null;
            mAutoLEndPoint = null;
            draw(null);
        }
    }

    public Point getStartPoint() {
        // A split line needs at least two points. With fewer, both endpoints are reported as null.
        // Screen pixels are converted to map coordinates with the current scale and origin, so the
        // result depends on the zoom at the time of the call.
        if (mOrignalPList.size() >= 2) {
            return CoordinateConversionUtil.pixelToPoint(new Point((int) mOrignalPList.get(0).x,
                    (int) mOrignalPList.get(0).y), mSweepMap, mMapScale, mMapOriginPoint);
        }
        return null;
    }


    public Point getEndPoint() {
        int end = mOrignalPList.size();
        if (end >= 2) {
            // Uses the last recorded point, not the second one, so intermediate drag points are
            // ignored.
            return CoordinateConversionUtil.pixelToPoint(new Point((int) mOrignalPList.get(end - 1).x,
                    (int) mOrignalPList.get(end - 1).y), mSweepMap, mMapScale, mMapOriginPoint);
        }
        return null;
    }

    public void clearPointList() {
        clearPointList(true);
    }

    public void clearPointList(boolean draw) {
        mPointList.clear();
        mOrignalPList.clear();
        if (draw) {
            draw(null);
        }
    }

    /**
     * resetColors rebuilds only mMapColors; the selected and original palettes stay as they are.
     */
    public void resetColors() {
        setAutoMapColor();
        autoAreaId.clear();
    }


    private void setAutoMapColor() {
        // Index 0 is NONE (transparent 0), so the area ids 1 to 15 map straight to colors and id 0
        // paints nothing. Ids above 15 would run past the array.
        mMapColors = new int[]{NONE,
                getResources().getColor(R.color.color_1),
                getResources().getColor(R.color.color_2),
                getResources().getColor(R.color.color_3),
                getResources().getColor(R.color.color_4),
                getResources().getColor(R.color.color_5),
                getResources().getColor(R.color.color_6),
                getResources().getColor(R.color.color_7),
                getResources().getColor(R.color.color_8),
                getResources().getColor(R.color.color_9),
                getResources().getColor(R.color.color_a),
                getResources().getColor(R.color.color_b),
                getResources().getColor(R.color.color_c),
                getResources().getColor(R.color.color_d),
                getResources().getColor(R.color.color_e),
                getResources().getColor(R.color.color_f)
        };
    }

    public void setOnSurfaceCreatedListener(OnSweepMapSurfaceViewListener listener) {
        sweepMapListener = listener;
    }

    public void setForbidAreaWithinOneMeterListener(OnForbidAreaWithinOneMeterListener forbidAreaWithinOneMeterListener) {
        this.forbidAreaListener = forbidAreaWithinOneMeterListener;
    }

    private void initColors() {
        mMapColors_select = new int[]{NONE,
                getResources().getColor(R.color.color_o1),
                getResources().getColor(R.color.color_o2),
                getResources().getColor(R.color.color_o3),
                getResources().getColor(R.color.color_o4),
                getResources().getColor(R.color.color_o5),
                getResources().getColor(R.color.color_o6),
                getResources().getColor(R.color.color_o7),
                getResources().getColor(R.color.color_o8),
                getResources().getColor(R.color.color_o9),
                getResources().getColor(R.color.color_oa),
                getResources().getColor(R.color.color_ob),
                getResources().getColor(R.color.color_oc),
                getResources().getColor(R.color.color_od),
                getResources().getColor(R.color.color_oe),
                getResources().getColor(R.color.color_of)};
        // Keeps an unmodified copy of the base palette so that highlighted entries in mMapColors
        // can be restored.
        mMapColors_ori = new int[]{NONE,
                getResources().getColor(R.color.color_1),
                getResources().getColor(R.color.color_2),
                getResources().getColor(R.color.color_3),
                getResources().getColor(R.color.color_4),
                getResources().getColor(R.color.color_5),
                getResources().getColor(R.color.color_6),
                getResources().getColor(R.color.color_7),
                getResources().getColor(R.color.color_8),
                getResources().getColor(R.color.color_9),
                getResources().getColor(R.color.color_a),
                getResources().getColor(R.color.color_b),
                getResources().getColor(R.color.color_c),
                getResources().getColor(R.color.color_d),
                getResources().getColor(R.color.color_e),
                getResources().getColor(R.color.color_f)
        };

    }

    /**
     * Only the touch colors are parsed here. An invalid string throws before any of the string
     * fields are kept, although canvasColor and the others are assigned first.
     */
    public void setMapColors(String mapColors, String boundMapColors, String inColor) {
        canvasColor = mapColors;
        boundMapColor = boundMapColors;
        inMapColor = inColor;
        mBoundColorTouch = Color.parseColor(boundMapColors);
        mInMapColorTouch = Color.parseColor(inColor);

    }

    public void setPathColor(String color) {
        pathColor = color;
    }


    public void setShowAutoAreaColors(boolean isShow) {
        showAutoAreaColor = isShow;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The switches are reset on every surface creation, so path-layer choices do not survive
        // the surface being recreated.
        initSwitch();
        if (sweepMapListener != null) {
            sweepMapListener.surfaceCreated();
        }

        draw(null);
    }

    private void initSwitch() {
        Logutils.e("mPathHiding===="+mPathHiding);
        switch (mPathHiding) {
            case 0:
                switch_chageback = false;        //是否切换过或者充电
                switch_control = false;          //是否发送过控制命令
                switch_area = false;             //是否自动清扫规划路径
                switch_area_inter = false;       //边刷是否有过途中中断
                switch_wall = false;             //是否模拟墙
                switch_error = false;            //是否有故障
                //如果都为false时 只显示当前划过区域
                break;
            default:
                switch_chageback = true;         //是否切换过或者充电
                switch_control = true;           //是否发送过控制命令
                switch_area = true;              //是否自动清扫规划路径
                switch_area_inter = true;        //边刷是否有过途中中断
                switch_wall = false;             //是否模拟墙
                switch_error = true;             //是否有故障
                break;
        }
        // Indexes 1 to 6 follow the order of the switch_* fields. Code that reads mBooleans by
        // position relies on this order.
        mBooleans = new boolean[7];                     //开关数组
        mBooleans[0] = true;                            //划过区域 默认true
        mBooleans[1] = switch_chageback;
        mBooleans[2] = switch_control;
        mBooleans[3] = switch_area;
        mBooleans[4] = switch_area_inter;
        mBooleans[5] = switch_wall;
        mBooleans[6] = switch_error;

        // Only the swept area is drawn at first. The other flags in mPathCanver start false,
        // whatever mBooleans holds.
        mPathCanver = new boolean[mBooleans.length];      //开关数组
        mPathCanver[0] = true;                            //划过区域 默认true 其他默认false;
    }

    /**
     * 测量View大小
     *
     * @param widthMeasureSpec  the horizontal space requirements as imposed
     *                          by the parent.
     * @param heightMeasureSpec the vertical space requirements as imposed
     *                          by the parent.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both onMeasure and onSizeChanged record the size, so mWidth and mHeight are valid before
        // the first layout draw.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Redraws on any format or size change, because the map has to be fitted to the new
        // surface.
        draw(null);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (sweepMapListener != null) {
            sweepMapListener.onSurfaceDestroy();
        }
    }

    public void clearSweepMap() {
        mMapBitmap = null;
        draw(null);
    }

    public void clearSweepMapNoDraw() {
        // Unlike clearSweepMap, this keeps the bitmap and does not redraw. The next draw sees a
        // null map and origin.
        mSweepMap = null;
        mMapOriginPoint = null;
    }

    public void clearSweepMap(int area) {
        mMapBitmap = null;
        myTag = area;
        draw(null);
    }

    public void setType(int type) {
        setType(type, true);
    }

    /**
     * FLAG builds the flag rectangle only once a map exists. Otherwise mFlagArea stays null, and
     * getFlagPoint would fail.
     */
    public void setType(int type, boolean isClear) {
        mType = type;
        switch (mType) {
            case FLAG:
                if (mSweepMap != null) {
                    initFlagArea();
                }
                break;
            case AREA:

                // Entering AREA mode clears the previous selection order.
                sortAutoIds.clear();
                break;
            case AREA_EDIT:
                // MARGIN_RIGHT is reset to 0 in AREA_EDIT mode.
                MARGIN_RIGHT = 0;
                break;
        }

        if (isClear) {
            draw(null);
        }

    }

    public void clearSortAutoIds() {
        if (sortAutoIds != null) {
            sortAutoIds.clear();
        }

    }

    public int getType() {
        return mType;
    }

    public PointF getMapOriginPoint() {
        return mMapOriginPoint;
    }


    public float getMapScale() {
        return mMapScale;
    }

    /**
     * Builds a square flag area centered on the view, sized to match 1500 map units converted at
     * the current scale. For example, if 1500 units come to 300 px on a 1080x1920 view, the
     * corners are (390,810) and (690,1110).
     */
    private void initFlagArea() {
        SweepArea area = new SweepArea();
        ArrayList<Point> arrayList = new ArrayList<>();
        Point leftUpPoint = CoordinateConversionUtil.pointToPixel(new Point(0, 0), mSweepMap,
                mMapScale, mMapOriginPoint);
        Point rightDownPoint = CoordinateConversionUtil.pointToPixel(new Point(1500,
                1500), mSweepMap, mMapScale, mMapOriginPoint);
        // abs keeps the size positive even when the map's y axis is flipped relative to the
        // screen.
        int width = Math.abs(rightDownPoint.x - leftUpPoint.x);
        int height = Math.abs(rightDownPoint.y - leftUpPoint.y);
        Point point = new Point();
        point.set(mWidth / 2 - width / 2, mHeight / 2 - height / 2);
        arrayList.add(point);
        point = new Point();
        point.set(mWidth / 2 + width / 2, mHeight / 2 - height / 2);
        arrayList.add(point);
        point = new Point();
        point.set(mWidth / 2 + width / 2, mHeight / 2 + height / 2);
        arrayList.add(point);
        point = new Point();
        point.set(mWidth / 2 - width / 2, mHeight / 2 + height / 2);
        arrayList.add(point);

        area.setPointArrayList(arrayList);
        // Vertex map coordinates are captured at the scale in force when the flag was built.
        // getFlagArea recomputes them later.
        area.pointArrayListToVertexs(mSweepMap, mMapScale, mMapOriginPoint);

        Path path = new Path();// 以视图中心为中心的矩形旗标区域
        for (int i = 0; i < arrayList.size(); i++) {
            Point tempPoint = arrayList.get(i);
            if (i == 0) {
                path.moveTo(tempPoint.x, tempPoint.y);

            } else {
                path.lineTo(tempPoint.x, tempPoint.y);
            }
        }
        path.close();

        area.setPath(path);
        mFlagArea = area;
    }

    /**
     * The flag center is computed from the pixel corners, then converted to map coordinates. It
     * throws if FLAG mode was never set up with a map.
     */
    public Point getFlagPoint() {
        Point point = CoordinateConversionUtil.getCenterPoint(mFlagArea.getPointArrayList());

        point = CoordinateConversionUtil.pixelToPoint(point, mSweepMap, mMapScale, mMapOriginPoint);

        return point;
    }

    public SweepArea getFlagArea() {
        if (mFlagArea != null) {
            // Refreshes the vertexes from the pixel corners using the current scale and origin,
            // since zooming or panning may have changed them.
            mFlagArea.pointArrayListToVertexs(mSweepMap, mMapScale, mMapOriginPoint);
        }
        return mFlagArea;
    }

    public void setSweepStatus(SweepStatus sweepStatus) {
        mSweepStatus = sweepStatus;
        draw(null);
    }

    public void setSweepMap(SweepMap sweepMap) {
        setSweepMap(sweepMap, null, false);
    }

    public void setSweepMap(SweepMap sweepMap, ArrayList<SweepArea> sweepAreaArrayList) {
        setSweepMap(sweepMap, sweepAreaArrayList, false);
    }

    /**
     * Same as setSweepMap, but with the third flag set to true.
     */
    public void setSweepMap1(SweepMap sweepMap) {
        setSweepMap(sweepMap, null, true);
    }
}
