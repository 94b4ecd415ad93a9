/*
 * Renders a robot's grid map on a SurfaceView and lets the user pan, zoom, place a flag square,
 * select map regions and edit polygon areas on top of it. setSweepMap decodes a Base64,
 * LZ4-compressed byte grid on an executor thread, turns each cell value into a color, and sets
 * mMapScale and mMapOriginPoint, which map grid cells to view pixels. Overlays such as areas,
 * route, charger, robot and tags are placed from those two values inside the synchronized draw,
 * which locks and posts the surface canvas itself when passed null. onTouch hands events to the
 * flag, selection or edit handler chosen by mType, and pans or zooms only when no handler has
 * claimed the gesture. Areas keep map-space vertices and view-space points: pans, zooms and
 * relocations rebuild the points from the vertices, and edits write the points back to the
 * vertices.
 */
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
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import com.aliyun.iot.ilop.demo.util.DensityUtil;
import com.aliyun.iot.ilop.demo.util.MathUtils;
import com.aliyun.iot.ilop.demo.util.WriteLogUtil;
import com.hjq.toast.ToastUtils;
import java.util.Iterator;
import java.util.List;
import net.jpountz.lz4.LZ4Factory;
import net.jpountz.lz4.LZ4SafeDecompressor;

/**
 * The view is its own surface callback and touch listener, both registered in the constructor. Its
 * state is shared between the UI thread and the executor thread used by setSweepMap. That thread
 * rebuilds the map while holding this object's monitor, the same lock that draw and onTouch take.
 */
public class AutoSweepMapSurfaceView extends SurfaceView
        implements SurfaceHolder.Callback, View.OnTouchListener {
    /**
     * Values of mType set through setType. NONE leaves touches to panning, FLAG drags the flag
     * square, AREA toggles area selection, and AREA_EDIT edits areas, or picks and splits auto
     * regions while isAuto is set. Y_MOP has no case in onTouch or drawSetArea, so it acts like
     * NONE there.
     */
    public static final int NONE = 0;
    public static final int FLAG = 1;
    public static final int AREA = 2;
    public static final int AREA_EDIT = 3;
    public static final int Y_MOP = 4;
    /**
     * These match the type argument of addSweepArea, where 1 creates a forbid area and 2 a normal
     * area; that method compares against the literal numbers, not these names.
     */
    public static final int AREA_TYPE_FORBID = 1;
    public static final int AREA_TYPE_NORMOL = 2;
    /**
     * Gesture modes of mapMove. mapMove stores the literals 1 and 2 in mMapMode with the same
     * meanings, and 0 when no gesture is running.
     */
    private static final int MOVE = 1;
    private static final int ZOOM = 2;
    /**
     * addSweepArea and getStringTag use the literals 25 and 10, and drawSetArea scales the flag
     * icon by a literal 7. Editing these fields alone therefore does not change those limits or
     * sizes.
     */
    private static final int AREA_MAX = 25;
    private static final int INIT_FLAG_WIDTH = 7;
    private static final int INIT_ROBOT_WIDTH = 30;// 初始机器显示的宽度
    private static final int SINGLE_AREA_MAX = 10;
    private static final int INIT_LOCATE_WIDTH = 120;
    private static final int INIT_LENGTH = 50;
    /**
     * 8 dp converted to pixels in the constructor. It is the half-size of the square hit boxes in
     * isStartCircle and isEndCircle, and the baseline offset of the minus glyph drawn on an edited
     * area's last vertex.
     */
    public int radius = 0;
    /**
     * MARGIN_RIGHT is a dp amount taken off the view width when calcParams or locate fits a wide
     * map; setType(AREA_EDIT) resets it to 0. myTag is set by clearSweepMap(int). When it is 1 and
     * no map bitmap exists, draw shows the robot icon centred in the view.
     */
    private int MARGIN_RIGHT = 0, myTag;
    /**
     * Sixteen-entry palettes indexed by cell value modulo 16, with entry 0 NONE, which as a color
     * is fully transparent. mMapColors is the working copy; selecting a region swaps its entry for
     * the one in mMapColors_select, and mMapColors_ori holds the originals used to undo the swap.
     */
    private int[] mMapColors, mMapColors_select, mMapColors_ori;
    /**
     * Guard for setAutoCutMap: the first call clears it, so the cut runs once until
     * setNeedCut(true) sets it again.
     */
    private boolean isNeedCut = true;
    private boolean switch_chageback = false;        //是否切换过或者充电
    private boolean switch_control = false;          //是否发送过控制命令
    private boolean switch_area = false;             //是否自动清扫规划路径
    private boolean switch_area_inter = false;       //边刷是否有过途中中断
    private boolean switch_wall = false;             //是否模拟墙
    private boolean switch_error = false;            //是否有故障
    //如果都为false时 只显示当前划过区域
    private boolean[] mBooleans;
    /**
     * mBooleans (index 1 to 6) says which route types drawSubRouteByOrder draws in the separate
     * sub-route color. mPathCanver marks the indices already drawn that way, so its second pass
     * draws the rest in pathColor; a mark stays true until initSwitch reallocates the array. Both
     * arrays are allocated in initSwitch, so route drawing depends on surfaceCreated having run.
     */
    private boolean[] mPathCanver;
    /**
     * Set by the constructor, 1 by default. initSwitch turns every sub-route switch off for 0, and
     * every switch except the wall one on for any other value.
     */
    private int mPathHiding;
    /**
     * Packed color of the auto region that autoArea last selected, or 0 after a deselect. The
     * cut-line helpers count pixels of this color as inside the region, and findCutLinePoint
     * refuses to run while it is 0.
     */
    private int tempPiexl;
    private Context mContext;
    /**
     * Transform of the map bitmap. draw rebuilds it from mMapScale and mMapOriginPoint on each
     * frame, so those two fields, not the matrix, hold the current pan and zoom.
     */
    private Matrix mMapMatrix;
    private SweepMap mSweepMap;
    private Bitmap mMapBitmap;
    private Bitmap mBitmap;
    private boolean mIsSplitMap;
    private int mMapMode = NONE;
    private int mType = NONE;
    private Point mSweepPoint;
    private ArrayList<Point> mSweepPointArrayList = new ArrayList<Point>();
    /**
     * View pixels per map grid cell. Together with mMapOriginPoint it places cell (x, y) at origin
     * + (x, y) * scale.
     */
    private float mMapScale = 1.0f;
    private float mZoomStartDistance;
    /**
     * View position of the map bitmap's top-left corner. It is null until calcParams runs, and
     * clearSweep and clearSweepMapNoDraw clear it so the next map is fitted again.
     */
    private PointF mMapOriginPoint;
    /**
     * On-screen size of the map in pixels. mapMove multiplies it by each pinch factor, and locate
     * by its zoom factor; both derive mMapScale from mMapWidth.
     */
    private float mMapWidth;
    private float mMapHeight;
    private float mMoveStartX;
    private float mMoveStartY;
    private PointF mZoomMidPoint = new PointF();
    private int mWidth;
    private int mHeight;
    private float mTouchX, mTouchY;
    /**
     * True while the flag square is being dragged; while it is set, onTouch does not pass events
     * to mapMove.
     */
    private boolean mMoveFlag = false;
    /**
     * True while an edited area is claimed by a touch. Like mMoveFlag, it keeps onTouch from
     * calling mapMove, so dragging an area does not pan the map.
     */
    private boolean mClickArea = false;
    private SweepArea mTouchSweepArea, mFlagArea;
    /**
     * The grabbed vertex of mTouchSweepArea. It is held by reference, so moving it edits the
     * area's point list in place; it is null when the area body, not a handle, was touched.
     */
    private Point mTouchSweepAreaPoint;
    /**
     * Time of the last ACTION_DOWN. An ACTION_UP within 200 ms and 3 pixels of the last recorded
     * touch position counts as a tap.
     */
    private long mTouchTime;
    private ArrayList<SweepArea> mSweepAreaArrayList, autoSweepAreas;
    /**
     * firstScale is the view width divided by the fitted map width and is the base of the
     * pinch-zoom limits in mapMove. scaleFirst is the fitted mMapScale and is the base of the
     * route stroke width.
     */
    private float firstScale, scaleFirst;
    private SweepStatus mSweepStatus;
    /**
     * Reused route paths. mSweepPath holds the main route, and mSweepPath1 to mSweepPath6 hold
     * route types 1 to 6 as sorted by drawRoute4.
     */
    private Path mSweepPath, mSweepPath1, mSweepPath2, mSweepPath3, mSweepPath4, mSweepPath5, mSweepPath6;
    private Region mRegion;
    private RectF mRectF;
    /**
     * ARGB pixels of the map bitmap, one per grid cell, with rows in the reverse order of mBytes.
     */
    private int[] mColor;
    /**
     * The decompressed grid of width times height bytes. It is kept so autoArea and
     * setSelectAutoIds can recolor the bitmap without decoding the map again.
     */
    private byte[] mBytes;
    /**
     * When 1, route drawers sort points by the type code held in the low bits of their
     * coordinates.
     */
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
    /**
     * Read by setSweepMap to decide region highlighting, and by draw to show labels of autolayer
     * regions.
     */
    private boolean isAutoCleaning = false;
    private boolean isRename = false;
    /**
     * Puts area editing into forbid mode: areaEdit then picks only forbid areas, drawChargePos
     * fills the charger circle, and legality results go to forbidAreaListener.
     */
    private boolean editForbidArea;
    /**
     * Also sends AREA and AREA_EDIT touches to auto-region handling, and makes draw label every
     * region.
     */
    private boolean isAuto = false; // 是否处于自动清扫
    private boolean isEdit = false; // 是否处于编辑状态
    /**
     * Selection order: sortSweepAreas holds areas in the order they were picked, and sortAutoIds
     * holds auto region indices in the order they were picked.
     */
    private ArrayList<SweepArea> sortSweepAreas;
    private ArrayList<Integer> sortAutoIds;
    /**
     * Distinct cell values other than 0, 127 and 255 found in the last decoded grid. areaEdit will
     * not start a cut line once it holds 15 or more.
     */
    private ArrayList<Integer> autoAreaNums = new ArrayList<>();
    /**
     * Selection state of auto regions, keyed by palette index; a false value means the region is
     * known but not selected.
     */
    private HashMap<Integer, Boolean> autoAreaId = new HashMap<>();
    /**
     * Per palette index: cell count and coordinate sums collected while decoding, used to place
     * labels at the mean cell. Each entry also carries tag, name and active state copied from the
     * matching area.
     */
    private HashMap<Integer, StatisticBean> mStatisticBeans = new HashMap<>();
    /**
     * View positions of the cut line's start, last moved and end points. While splitting, mapMove
     * shifts and scales the start and end points along with the map.
     */
    private PointF mAutoLStartPoint, mAutoLEndPoint, mAutoLMovePoint;
    private ExecutorService mExecutorService;
    /**
     * Ids of the areas whose mode is autolayer in the last map. Their labels are drawn during auto
     * cleaning, and their colors may be highlighted.
     */
    private ArrayList<Integer> showAutoAreaIds = new ArrayList<>();
    /**
     * Cut line points: the raw stroke while the user draws, replaced by the computed endpoints
     * once findCutLinePoint finds them.
     */
    private ArrayList<PointF> mPointList = new ArrayList<>();
    /**
     * Raw stroke points, left unchanged by findCutLinePoint, from which getStartPoint and
     * getEndPoint report map coordinates.
     */
    private ArrayList<PointF> mOrignalPList = new ArrayList<>();
    private boolean isChangePause = false;
    private boolean isCanMove = true; // 是否可移动
    private boolean showAutoAreaColor = true;

    /**
     * sweepMapListener receives map lifecycle and area click events. forbidAreaListener is called
     * only while editForbidArea is set, with forbid-area legality results.
     */
    protected OnSweepMapSurfaceViewListener sweepMapListener;
    protected OnForbidAreaWithinOneMeterListener forbidAreaListener;
    public AutoSweepMapSurfaceView(Context context) {
        this(context, 1);
    }

    /**
     * Loads icons and colors from resources and registers the view as its own surface callback and
     * touch listener. The color strings are read before initPaint because initPaint parses
     * pathColor and canvasColor. The cached thread pool created here runs the decoding in
     * setSweepMap.
     */
    public AutoSweepMapSurfaceView(Context context, int mPathHiding) {
        super(context);

        this.mContext = context;
        this.mPathHiding = mPathHiding;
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
        // A translucent surface lets draw clear frames to transparent, so whatever lies behind the
        // view shows through empty parts of the map.
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        setOnTouchListener(this);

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
        // These parsed colors paint cells with value 0 (bound color) and 255 (interior color)
        // whenever a map bitmap is built.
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
        // Replaces the label statistics and redraws at once; draw(null) runs on the calling thread
        // and takes this object's lock.
        mStatisticBeans = statisticBeans;
        draw(null);
    }

    public void setAutoCutMap() {
        // One-shot: the first call after construction or after setNeedCut(true) rebuilds
        // mSweepAreaArrayList from the cut beans and redraws; later calls do nothing.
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
        // Read by setSweepMap. While it is true, autolayer regions are not highlighted during auto
        // cleaning and are not added to the selection.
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
        // isClear controls whether to redraw now; passing false lets a caller make several changes
        // and redraw once.
        isEdit = edit;
        if (isClear) {
            draw(null);
        }
    }

    //返回autoAreaId中标记为选中的区域id
    public ArrayList<Integer> getAutoAreaId() {
        // Collects the keys whose value is true. The order follows HashMap iteration, not the
        // order of selection; sortAutoIds keeps that order.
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
        // True as soon as any region index is tracked, whether selected or not.
        return autoAreaId != null && autoAreaId.size() > 0;
    }

    public void setSplit(boolean isSplit) {
        // Leaving split mode drops the cut line endpoints and redraws. Entering it only sets the
        // flag; stroke capture starts with the next ACTION_DOWN in areaEdit.
        mIsSplitMap = isSplit;
        if (!mIsSplitMap) {
            mAutoLStartPoint = null;
            mAutoLMovePoint = null;
            mAutoLEndPoint = null;
            draw(null);
        }
    }

    public Point getStartPoint() {
        // Needs at least two stroke points. The first raw touch is turned back from view pixels
        // into map coordinates using the current scale and origin.
        if (mOrignalPList.size() >= 2) {
            return CoordinateConversionUtil.pixelToPoint(new Point((int) mOrignalPList.get(0).x,
                    (int) mOrignalPList.get(0).y), mSweepMap, mMapScale, mMapOriginPoint);
        }
        return null;
    }


    public Point getEndPoint() {
        int end = mOrignalPList.size();
        if (end >= 2) {
            return CoordinateConversionUtil.pixelToPoint(new Point((int) mOrignalPList.get(end - 1).x,
                    (int) mOrignalPList.get(end - 1).y), mSweepMap, mMapScale, mMapOriginPoint);
        }
        return null;
    }

    public void clearPointList() {
        clearPointList(true);
    }

    public void clearPointList(boolean draw) {
        // Drops both the computed and the raw cut-line points. Passing draw as false leaves the
        // redraw to the caller.
        mPointList.clear();
        mOrignalPList.clear();
        if (draw) {
            draw(null);
        }
    }

    public void resetColors() {
        // Restores the original palette and forgets every region selection. The bitmap keeps its
        // old colors until autoArea, setSelectAutoIds or setSweepMap rebuilds it.
        setAutoMapColor();
        autoAreaId.clear();
    }


    private void setAutoMapColor() {
        // Builds a new working palette, discarding highlight colors written by a selection. Entry
        // 0 is NONE, so region cells whose value is a multiple of 16, such as 16 or 32, come out
        // transparent.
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
        // Loads the highlight palette and the original palette. Both keep NONE at index 0 so their
        // indices line up with mMapColors.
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

    public void setMapColors(String mapColors, String boundMapColors, String inColor) {
        // Only the two parsed colors affect later bitmap builds in setSweepMap and autoArea. The
        // strings are read again by getSweepMapBitmap. Paints already built and the current bitmap
        // keep their old colors.
        canvasColor = mapColors;
        boundMapColor = boundMapColors;
        inMapColor = inColor;
        mBoundColorTouch = Color.parseColor(boundMapColors);
        mInMapColorTouch = Color.parseColor(inColor);

    }

    public void setPathColor(String color) {
        // Parsed again on each route draw, so a new value shows on the next frame. An unparsable
        // string throws inside draw, where the exception is caught and printed.
        pathColor = color;
    }


    public void setShowAutoAreaColors(boolean isShow) {
        // Read by setSweepMap. When false, region cells get the interior color instead of their
        // palette color.
        showAutoAreaColor = isShow;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // initSwitch runs before the first draw because route drawing reads the arrays it
        // allocates.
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
        // The array order fixes which route type each switch controls: index 1 is switch_chageback
        // and index 6 is switch_error, matching mSweepPath1 to mSweepPath6.
        mBooleans = new boolean[7];                     //开关数组
        mBooleans[0] = true;                            //划过区域 默认true
        mBooleans[1] = switch_chageback;
        mBooleans[2] = switch_control;
        mBooleans[3] = switch_area;
        mBooleans[4] = switch_area_inter;
        mBooleans[5] = switch_wall;
        mBooleans[6] = switch_error;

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
        // mWidth and mHeight feed calcParams, initFlagArea, addSweepArea and locate. If a map is
        // fitted before the first measure, its scale comes out 0; setSweepMap treats a zero scale
        // as a reason to fit again when the next map arrives.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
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
        draw(null);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (sweepMapListener != null) {
            sweepMapListener.onSurfaceDestroy();
        }
    }

    public void clearSweepMap() {
        // Drops only the bitmap, so draw takes its no-map branch. mSweepMap, scale and origin stay
        // in place for the next map.
        mMapBitmap = null;
        draw(null);
    }

    public void clearSweepMapNoDraw() {
        // Forgets the map and its origin without redrawing. The next setSweepMap then fits the map
        // again and fires sweepMapCreated again.
        mSweepMap = null;
        mMapOriginPoint = null;
    }

    public void clearSweepMap(int area) {
        // Same as clearSweepMap, and also stores the tag; a value of 1 shows the centred robot
        // icon in place of the map.
        mMapBitmap = null;
        myTag = area;
        draw(null);
    }

    public void setType(int type) {
        setType(type, true);
    }

    public void setType(int type, boolean isClear) {
        // FLAG rebuilds the flag square at the view centre, but only once a map exists, because
        // its size comes from map coordinates. AREA starts a new selection order. AREA_EDIT
        // removes the right margin from later fitting.
        mType = type;
        switch (mType) {
            case FLAG:
                if (mSweepMap != null) {
                    initFlagArea();
                }
                break;
            case AREA:

                sortAutoIds.clear();
                break;
            case AREA_EDIT:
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

    private void initFlagArea() {
        // Needs mSweepMap and mMapOriginPoint. The square's width and height are the view
        // distances between map points (0,0) and (1500,1500), so it covers the same map extent at
        // any zoom. For example, if those points are 60 pixels apart on each axis, the square
        // reaches 30 pixels either side of the view centre. Vertices run clockwise from the
        // top-left.
        SweepArea area = new SweepArea();
        ArrayList<Point> arrayList = new ArrayList<>();
        Point leftUpPoint = CoordinateConversionUtil.pointToPixel(new Point(0, 0), mSweepMap,
                mMapScale, mMapOriginPoint);
        Point rightDownPoint = CoordinateConversionUtil.pointToPixel(new Point(1500,
                1500), mSweepMap, mMapScale, mMapOriginPoint);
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
        // Map vertices are taken from the pixel points so that mapMove and locate can later
        // rebuild the square from map coordinates.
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

    public Point getFlagPoint() {
        // Centre of the flag square, converted back to map coordinates. It needs mFlagArea, which
        // exists once FLAG mode was entered with a map or calcParams has run.
        Point point = CoordinateConversionUtil.getCenterPoint(mFlagArea.getPointArrayList());

        point = CoordinateConversionUtil.pixelToPoint(point, mSweepMap, mMapScale, mMapOriginPoint);

        return point;
    }

    public SweepArea getFlagArea() {
        // Rewrites the map vertices from the current on-screen points before returning the area,
        // so an unfinished drag is included.
        if (mFlagArea != null) {
            mFlagArea.pointArrayListToVertexs(mSweepMap, mMapScale, mMapOriginPoint);
        }
        return mFlagArea;
    }

    public void setSweepStatus(SweepStatus sweepStatus) {
        // A status whose mode is charge or fullcharge makes drawRobotPos put the robot on the
        // charger and add the sleep icon.
        mSweepStatus = sweepStatus;
        draw(null);
    }

    public void setSweepMap(SweepMap sweepMap) {
        setSweepMap(sweepMap, null, false);
    }

    public void setSweepMap(SweepMap sweepMap, ArrayList<SweepArea> sweepAreaArrayList) {
        setSweepMap(sweepMap, sweepAreaArrayList, false);
    }

    public void setSweepMap1(SweepMap sweepMap) {
        setSweepMap(sweepMap, null, true);
    }


    /***
     * 设置栅格地图
     * @param sweepMap
     */
    public void setSweepMap(SweepMap sweepMap, ArrayList<SweepArea> sweepAreas, boolean updateTime) {
        // Returns at once; decoding runs on the executor. A Base64 text length different from
        // getBase64_len, or a decoded length different from getLz4_len, abandons the update before
        // any field changes. A decompressed size short of width times height returns after mBytes
        // has been reallocated, with the bitmap and map fields unchanged. Exceptions are printed
        // and swallowed, so a failed update shows only in the log.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sweepMap == null || sweepMap.getMap() == null)
                        return;
                    if (sweepMap.getMap().length() != sweepMap.getBase64_len()) {
                        return;
                    }
                    byte[] byte_source = Base64.decode(sweepMap.getMap(), Base64.DEFAULT);
                    if (byte_source.length != sweepMap.getLz4_len()) {
                        return;
                    }
                    LZ4SafeDecompressor decompressor = LZ4Factory.fastestInstance().safeDecompressor();
                    // The view's fields are rebuilt under its lock, the one that draw and onTouch
                    // hold, so the UI thread never reads them half rebuilt.
                    synchronized (AutoSweepMapSurfaceView.this) {
                        // Sized to exactly width times height. decompress returns how many bytes
                        // it wrote, and that count must fill the array.
                        mBytes = new byte[sweepMap.getWidth() * sweepMap.getHeight()];
                        int size = decompressor.decompress(byte_source, 0, byte_source.length, mBytes, 0);
                        if (size != mBytes.length) {
                            return;
                        }
                        // The per-map collections are reset here, so they describe only the map
                        // now being built.
                        autoAreaNums.clear();
                        mColor = new int[mBytes.length];
                        mStatisticBeans.clear();
                        showAutoAreaIds.clear();
                        if (sweepMap.getArea() != null) {
                            for (SweepArea area : sweepMap.getArea()) {
                                if (area == null) {
                                    continue;
                                }
                                // Areas whose mode is autolayer are the regions whose colors may
                                // be highlighted while cleaning.
                                if ("autolayer".equals(area.getMode())) {
                                    showAutoAreaIds.add(area.getId());
                                }
                            }
                        }

                        for (int y = 0; y < sweepMap.getHeight(); ++y) {
                            for (int x = 0; x < sweepMap.getWidth(); ++x) {

                                // Rows are read bottom-up: output row y takes source row
                                // height-1-y. With a height of 100, the top bitmap row comes from
                                // source row 99.
                                int b = (mBytes[(sweepMap.getHeight() - 1 - y) * sweepMap.getWidth() + x] & 0xFF);
                                int num = y * sweepMap.getWidth() + x;
                                // Value 0 gets the bound color and 255 the interior color. 127
                                // gets 0xFFFFFF, whose alpha byte is zero, so that cell is
                                // transparent. Every other value is treated as a region value.
                                if (b == 0) {
                                    mColor[num] = mBoundColorTouch;
                                } else if (b == 127) {
                                    mColor[num] = 0xFFFFFF;
                                } else if (b == 255) {
                                    mColor[num] = mInMapColorTouch;
                                } else {
                                    if (!autoAreaNums.contains(b)) {
                                        autoAreaNums.add(b);
                                    }
                                    // Region values wrap onto the 16-entry palette: value 17 uses
                                    // index 1, the same as value 1.
                                    final int index = Math.abs(b) % mMapColors.length;
                                    // 正在清扫，此区域在没有清扫完毕
                                    if (showAutoAreaIds != null && showAutoAreaIds.contains(index) && isAutoCleaning && !isChangePause) {
                                        mMapColors[index] = mMapColors_select[index];
                                    } else {
                                        mMapColors[index] = mMapColors_ori[index];
                                    }
                                    if (showAutoAreaColor) {
                                        mColor[num] = mMapColors[index];
                                    } else {
                                        mColor[num] = mInMapColorTouch;
                                    }
                                    // Collects count and coordinate sums per palette index so
                                    // calcAutoTagPos can put the label at the mean cell. For
                                    // example, cells (2,3) and (4,5) give num 2 and sums 6 and 8,
                                    // so the label sits at cell (3,4).
                                    StatisticBean statisticBean = mStatisticBeans.get(index);
                                    if (statisticBean == null) {
                                        statisticBean = new StatisticBean();
                                        statisticBean.setNum(1);
                                        statisticBean.setSumX(x);
                                        statisticBean.setSumY(y);
                                        mStatisticBeans.put(index, statisticBean);
                                    } else {
                                        statisticBean.setNum(statisticBean.getNum() + 1);
                                        statisticBean.setSumX(statisticBean.getSumX() + x);
                                        statisticBean.setSumY(statisticBean.getSumY() + y);
                                    }

                                }
                            }
                        }
                        // The bitmap is built from mColor, which stays in this view so autoArea
                        // and setSelectAutoIds can recolor it without decoding again.
                        mMapBitmap = Bitmap.createBitmap(mColor, sweepMap.getWidth(), sweepMap.getHeight(), Bitmap.Config.ARGB_8888);

                        // Scale and origin are recomputed for the first map, after the origin was
                        // cleared, when the scale is 0, or when the grid size changes. Any other
                        // update keeps the user's pan and zoom.
                        if (mSweepMap != null) {
                            if (mMapOriginPoint == null || mMapScale == 0 || mSweepMap.getWidth() != sweepMap.getWidth() || mSweepMap.getHeight() != sweepMap.getHeight()) {
                                calcParams(sweepMap);
                            }
                        } else {
                            calcParams(sweepMap);
                        }
                        // Area points are converted against the incoming map before mSweepMap is
                        // replaced.
                        if (sweepMap.getArea() != null) {
                            for (SweepArea area : sweepMap.getArea()) {
                                area.vertexsToPointArrayList(sweepMap, mMapScale, mMapOriginPoint);
                            }
                        }
                        // sweepMapCreated fires only when no map was held before: the first map,
                        // or the first one after clearSweepMapNoDraw.
                        if (mSweepMap == null && sweepMapListener != null) {
                            sweepMapListener.sweepMapCreated();
                        }
                        // drawChargePos, drawRobotPos and checkColorByCircle read
                        // getChargeHandlePoint after this call, so it runs before the map is
                        // published.
                        sweepMap.setChargeHandlePoint();
                        mSweepMap = sweepMap;
                        // Passing areas runs setSweepArrayList without a redraw; that method needs
                        // mSweepMap, which was just assigned.
                        if (sweepAreas != null) {
                            setSweepArrayList(sweepAreas, false);
                        }
                        if (sweepMap.getArea() != null) {
                            for (SweepArea area : sweepMap.getArea()) {
                                if (area == null) {
                                    continue;
                                }
                                if ("autolayer".equals(area.getMode())) {
                                    // Looked up by area id, so an area's id must equal the palette
                                    // index its cells fell into for its tag, active state and name
                                    // to attach. Unless paused, each such area is marked selected
                                    // and appended to sortAutoIds; sortAutoIds is not cleared
                                    // here, so a repeated map appends the same ids again.
                                    StatisticBean statisticBean = mStatisticBeans.get(area.getId());
                                    if (statisticBean != null) {
                                        if (!isChangePause) {
                                            autoAreaId.put(area.getId(), true);
                                            sortAutoIds.add(area.getId());
                                        }
                                        statisticBean.setTag(area.getTag());
                                        statisticBean.setActive(area.getActive());
                                        statisticBean.setName(area.getName());
                                    }
                                }
                            }
                        }
                        if (sweepMapListener != null) {
                            sweepMapListener.onSetMapCompelet();
                        }
                        draw(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fits the map to the view. A map at least as wide as tall spans the width minus MARGIN_RIGHT
     * and is centred vertically; a taller map spans the height and is centred horizontally.
     * Example: view 1080x1500, map 400x300 and margin 0 give scale 2.7, map height 810 and origin
     * (0, 345). It also resets firstScale and scaleFirst and rebuilds the flag square.
     */
    private void calcParams(SweepMap sweepMap) {
        mMapOriginPoint = new PointF();
        if (sweepMap.getWidth() >= sweepMap.getHeight()) {
            mMapScale = (mWidth - DensityUtil.dip2px(MARGIN_RIGHT)) / (float) sweepMap.getWidth();
            mMapWidth = mWidth - DensityUtil.dip2px(MARGIN_RIGHT);
            mMapHeight = mMapScale * sweepMap.getHeight();
            mMapOriginPoint.set(0, (mHeight - mMapHeight) / 2);
            Logutils.e("mMapOriginPoint=" + mMapOriginPoint);
        } else {
            mMapScale = mHeight / (float) sweepMap.getHeight();
            mMapHeight = mHeight;
            mMapWidth = mMapScale * sweepMap.getWidth();
            mMapOriginPoint.set((mWidth - mMapWidth) / 2, 0);
        }
        mMapMatrix.reset();
        mMapMatrix.postScale(mMapScale, mMapScale);
        // firstScale is 1 when the map fills the width, and above 1 when a tall map leaves side
        // margins.
        firstScale = mWidth / mMapWidth;
        scaleFirst = mMapScale;

        mMapMatrix.postTranslate(mMapOriginPoint.x, mMapOriginPoint.y);


        initFlagArea();
    }

    /***
     * 获取栅格地图数据
     */
    public SweepMap getSweepMap() {
        return mSweepMap;
    }

    /***
     * 设置清扫路径
     * @param sweepPointArrayList
     */
    public void setSweepPath(ArrayList<Point> sweepPointArrayList, int hasPathInfo) {
        // Replaces the route with a copy of the list; a null or empty list leaves the old route on
        // screen.
        if (sweepPointArrayList != null && sweepPointArrayList.size() > 0) {
            mSweepPointArrayList.clear();
            mSweepPointArrayList.addAll(sweepPointArrayList);
            mHasPathInfo = hasPathInfo;
            draw(null);
        }
    }

    /***
     * 设置清扫路径
     * @param sweepPointArrayList
     */
    public void setSweepPath(ArrayList<Point> sweepPointArrayList) {
        // Same replacement, leaving mHasPathInfo untouched, and logs the new size.
        if (sweepPointArrayList != null && sweepPointArrayList.size() > 0) {
            mSweepPointArrayList.clear();
            mSweepPointArrayList.addAll(sweepPointArrayList);
            Logutils.e("draw path =====" + mSweepPointArrayList.size());
            draw(null);
        }
    }

    /***
     * 设置清扫路径
     * @param sweepPoints
     */
    public void setSweepPath(int[][] sweepPoints) {
        // Appends rather than replaces. Each row gives x at index 0 and y at index 1, so a row
        // with fewer than two entries throws. A null or empty array changes nothing.
        if (sweepPoints != null) {
            ArrayList<Point> sweepPointArrayList = new ArrayList<>();
            for (int i = 0; i < sweepPoints.length; i++) {
                Point point = new Point();
                point.x = sweepPoints[i][0];
                point.y = sweepPoints[i][1];
                sweepPointArrayList.add(point);
            }
            if (sweepPointArrayList.size() > 0) {
                mSweepPointArrayList.addAll(sweepPointArrayList);
                draw(null);
            }
        }
    }

    //清除路径
    public void clearSweepPoint() {
        // Empties the route. drawRobotPos then keeps the last robot position it computed, because
        // mSweepPoint is not cleared.
        mSweepPointArrayList.clear();
        Logutils.e("draw path =====clear===");
        draw(null);
    }

    public void clearSweep() {
        // Also clears the origin, so the next setSweepMap fits the map again.
        mSweepStatus = null;
        mMapOriginPoint = null;
        mSweepPointArrayList.clear();
        draw(null);
    }

    public void setAutoAreaInfo(ArrayList<SweepArea> autoSweepAreas, boolean refresh) {
        // Copies tag, active state and name onto each statistic whose palette index equals an area
        // id; areas without a statistic are skipped.
        Logutils.e("auto======setAutoAreaInfo");
        if (mStatisticBeans == null || autoSweepAreas == null) {
            return;
        }
        this.autoSweepAreas = autoSweepAreas;
        for (SweepArea area : autoSweepAreas) {
            int id = area.getId();
            StatisticBean statisticBean = mStatisticBeans.get(id);
            if (statisticBean == null) {
                continue;
            }
            statisticBean.setTag(area.getTag());
            statisticBean.setActive(area.getActive());
            statisticBean.setName(area.getName());
        }
        if (refresh) {
            draw(null);
        }

    }

    /**
     * 清扫前绘制片区标签
     *
     * @param canvas
     */
    public void drawAutoAreaTag(Canvas canvas) {
        // Recomputes centroids, then draws the tag of every palette index seen in the map; null
        // tags are skipped by drawText.
        calcAutoTagPos();
        Set<Integer> keySet = mStatisticBeans.keySet();
        for (Integer key : keySet) {
            StatisticBean statisticBean = mStatisticBeans.get(key);
            if (statisticBean == null) {
                continue;
            }
            PointF pointF = statisticBean.getFinalPos();
            drawText(canvas, statisticBean.getTag(), pointF.x, pointF.y, mPaintText);
        }

    }

    /**
     * 清扫中绘制片区标签
     *
     * @param canvas
     */
    public void drawAutoAreaCleaningTag(Canvas canvas) {
        // Same as drawAutoAreaTag, but limited to the ids of autolayer areas.
        if (showAutoAreaIds != null) {
            calcAutoTagPos();
            for (Integer key : showAutoAreaIds) {
                StatisticBean statisticBean = mStatisticBeans.get(key);
                if (statisticBean != null) {
                    Log.i("1sss", "111 = " + statisticBean.getTag());
                    PointF pointF = statisticBean.getFinalPos();
                    drawText(canvas, statisticBean.getTag(), pointF.x, pointF.y, mPaintText);
                }
            }
        }
    }

    /**
     * 检测禁区的合法性
     */
    public boolean checkForbidLegality() {
        // True when every forbid area passes checkColorByCircle; also true when no area list
        // exists.
        if (mSweepAreaArrayList != null) {
            for (SweepArea area : mSweepAreaArrayList) {
                if ("forbid".equals(area.getActive())) {
                    boolean b = checkColorByCircle(area);
                    if (!b) {
                        return false;
                    }
                }
            }
            return true;
        }
        return true;
    }

    /**
     * 检测当前编辑的禁区的合法性
     */
    private boolean checkColorByCircle(SweepArea area) {
        // Tests whether a forbid polygon, in view pixels, stays clear of a circle around the
        // charger. The radius is the x distance between map points (0,0) and (500,500), the same
        // circle drawChargePos fills. Any edge with an end inside the circle makes the area
        // illegal. An edge with both ends outside is rejected when it passes closer than the
        // radius between its ends, or when the centre lies inside the polygon. Without a map or
        // charger point the method returns true.
        if (mSweepMap != null && mSweepMap.getChargeHandlePoint() != null) {
            Point centerPoint = mSweepMap.getChargeHandlePoint();
            if (centerPoint != null) {
                Point pixelPointCenter = CoordinateConversionUtil.pointToPixel(centerPoint, mSweepMap, mMapScale, mMapOriginPoint);


                Point pixelPoint500 = CoordinateConversionUtil.pointToPixel(new Point(0, 0), mSweepMap, mMapScale, mMapOriginPoint);
                Point pixelPoint0 = CoordinateConversionUtil.pointToPixel(new Point(500, 500), mSweepMap, mMapScale, mMapOriginPoint);
                int realRadius = Math.abs(pixelPoint0.x - pixelPoint500.x);
                //获取禁区的所有边
                ArrayList<Point> linePoint = area.getPointArrayList();
                if (linePoint != null) {
                    boolean legal = true;
                    Point pixelPointStart;
                    Point pixelPointEnd;

                    for (int i = 0; i < linePoint.size(); i++) {
                        pixelPointStart = linePoint.get(i);
                        if (i == linePoint.size() - 1) {
                            pixelPointEnd = linePoint.get(0);
                        } else {
                            pixelPointEnd = linePoint.get(i + 1);
                        }
                        boolean insideCircleStart = MathUtils.pointInsideCircle(pixelPointStart, pixelPointCenter, realRadius);
                        boolean insideCircleEnd = MathUtils.pointInsideCircle(pixelPointEnd, pixelPointCenter, realRadius);
                        if (insideCircleStart && insideCircleEnd) {
                            Logutils.e("checkColorByCircle==都在内部" + i);
                        } else if (!insideCircleStart && !insideCircleEnd) {
                            Logutils.e("checkColorByCircle==都在外部" + i);
                            double distance = MathUtils.pointToLine(pixelPointStart.x, pixelPointStart.y, pixelPointEnd.x, pixelPointEnd.y, pixelPointCenter.x, pixelPointCenter.y);
                            // lineLen, length1 and length2 are squared lengths, and dot1 and dot2
                            // project the centre onto the edge from each end. cros1 and cros2 are
                            // thus the cosines at the two ends, both positive when the
                            // perpendicular foot falls between the ends. Example: edge
                            // (0,0)-(10,0) and centre (5,3) give dot1 = dot2 = 50 and distance 3.
                            double lineLen = Math.pow((((double) pixelPointEnd.x) - pixelPointStart.x), 2) + Math.pow(((double) pixelPointEnd.y) - pixelPointStart.y, 2);
                            double length1 = Math.pow((((double) pixelPointCenter.x) - pixelPointStart.x), 2) + Math.pow(((double) pixelPointCenter.y) - pixelPointStart.y, 2);
                            double length2 = Math.pow((((double) pixelPointCenter.x) - pixelPointEnd.x), 2) + Math.pow(((double) pixelPointCenter.y) - pixelPointEnd.y, 2);
                            int dot1 = (pixelPointEnd.x - pixelPointStart.x) * (pixelPointCenter.x - pixelPointStart.x) +
                                    (pixelPointEnd.y - pixelPointStart.y) * (pixelPointCenter.y - pixelPointStart.y);
                            int dot2 = (pixelPointStart.x - pixelPointEnd.x) * (pixelPointCenter.x - pixelPointEnd.x) +
                                    (pixelPointStart.y - pixelPointEnd.y) * (pixelPointCenter.y - pixelPointEnd.y);
                            double cros1 = dot1 / Math.sqrt(length1 * lineLen);
                            double cros2 = dot2 / Math.sqrt(length2 * lineLen);
                            // the edge is fine only if it does not pass through the circle and the center lies outside the area
                            if (!(cros1 > 0 && cros2 > 0 && (distance < realRadius)) && checkCenterInside(area, pixelPointCenter)) {
                                continue;
                            }
                        } else {
                            Logutils.e("checkColorByCircle==一个外，一个内" + i);
                        }
                        // Reached for each rejected edge; the loop goes on checking, but the
                        // result is already false.
                        legal = false;
                    }
                    return legal;
                }
            }
        }
        return true;
    }

    /**
     * Even-odd ray cast to the right of the point. It returns true when the crossing count is
     * even, which means the point lies outside the polygon. Example: square
     * (0,0),(10,0),(10,10),(0,10) and point (5,5) give one crossing, on the right edge at x = 10,
     * so it returns false.
     */
    private boolean checkCenterInside(SweepArea area, Point pixelPointCenter) {
        int num = 0;
        ArrayList<Point> linePoint = area.getPointArrayList();
        if (linePoint != null) {
            Point pixelPointStart;
            Point pixelPointEnd;
            for (int i = 0; i < linePoint.size(); i++) {
                pixelPointStart = linePoint.get(i);
                if (i == linePoint.size() - 1) {
                    pixelPointEnd = linePoint.get(0);
                } else {
                    pixelPointEnd = linePoint.get(i + 1);
                }
                // Horizontal edges are skipped, and each edge covers y in [min, max), so a vertex
                // shared by two edges is counted only once.
                if (pixelPointStart.y == pixelPointEnd.y)
                    continue;
                if (pixelPointCenter.y < Math.min(pixelPointStart.y, pixelPointEnd.y))
                    continue;
                if (pixelPointCenter.y >= Math.max(pixelPointStart.y, pixelPointEnd.y))
                    continue;
                // 求交, 使用插值算法
                double x = (pixelPointCenter.y - pixelPointStart.y) * (pixelPointEnd.x - pixelPointStart.x) * 1.0F / (pixelPointEnd.y - pixelPointStart.y) + pixelPointStart.x;
                // x is where the edge meets the horizontal line through the point, found by linear
                // interpolation; only crossings right of the point are counted.
                if (x > pixelPointCenter.x) {
                    num++;
                }
            }
        }
        Logutils.e("num=======" + num);
        if (num % 2 == 0) {
            return true;
        }
        return false;

    }

    public void setSweepArrayList(ArrayList<SweepArea> sweepAreaArrayList) {
        setSweepArrayList(sweepAreaArrayList, true);
    }

    /***
     * 设置栅格地图片区信息
     * @param sweepAreaArrayList
     */
    public void setSweepArrayList(ArrayList<SweepArea> sweepAreaArrayList, boolean isDraw) {
        // Ignored entirely, not even stored, until a map is held. Selection carries over from the
        // previous list by id, and sortSweepAreas is rebuilt in the new list's order from those
        // carried selections. If nothing ends up selected, the first non-forbid area is selected.
        // Each area's view points are then rebuilt from its map vertices, with vertices first
        // created from the points when an area has none.
        if (mSweepMap != null) {
            if (sortSweepAreas != null) {
                sortSweepAreas.clear();
            } else {
                sortSweepAreas = new ArrayList<>();
            }
            if (mSweepAreaArrayList != null && sweepAreaArrayList != null) {
                for (SweepArea newArea : sweepAreaArrayList) {
                    for (SweepArea oldArea : mSweepAreaArrayList) {
                        if (newArea.getId() == oldArea.getId()) {
                            boolean selected = oldArea.isSelected();
                            newArea.setSelected(selected);
                            if (selected) {
                                sortSweepAreas.add(newArea);
                            }
                            break;
                        }
                    }
                }
            }
            mSweepAreaArrayList = sweepAreaArrayList;
            if (mSweepAreaArrayList != null && mSweepAreaArrayList.size() > 0) {
                boolean existSelected = false;
                for (SweepArea area : mSweepAreaArrayList) {
                    if (area.isSelected()) {
                        existSelected = true;
                        break;
                    }
                }
                if (!existSelected) {
                    for (SweepArea area : mSweepAreaArrayList) {
                        if ("forbid".equals(area.getActive())) {
                            continue;
                        }
                        area.setSelected(true);
                        sortSweepAreas.add(area);
                        break;
                    }
                }

                for (SweepArea area : mSweepAreaArrayList) {
                    if (area.getVertexs() == null) {
                        area.pointArrayListToVertexs(mSweepMap, mMapScale, mMapOriginPoint);
                    }
                    area.vertexsToPointArrayList(mSweepMap, mMapScale, mMapOriginPoint);
                }
            }
            // In forbid-editing mode the listener hears whether all forbid areas are legal after
            // each list change.
            if (editForbidArea && forbidAreaListener != null)
                forbidAreaListener.onAllForbidWithinOneMeter(checkForbidLegality());
            if (isDraw) {
                draw(null);
            }
        }
    }

    public ArrayList<SweepArea> getSweepArrayList() {
        return mSweepAreaArrayList;
    }

    /**
     * @param type 1-禁区  2-清扫片区
     */
    public ArrayList<SweepArea> getSweepbidArrayListByType(int type) {
        // Type 1 returns forbid areas, type 2 returns normal and depth areas, and any other type
        // returns an empty list.
        ArrayList<SweepArea> sb = new ArrayList<>();
        if (mSweepAreaArrayList != null) {
            for (SweepArea area : mSweepAreaArrayList) {
                if (type == 1 && "forbid".equals(area.getActive())) {
                    sb.add(area);
                }
                if (type == 2 && ("normal".equals(area.getActive()) || "depth".equals(area.getActive()))) {
                    sb.add(area);
                }
            }
        }
        return sb;
    }

    public void addSweepArea(String name) {
        addSweepArea(name, false);
    }

    public void addSweepArea(String name, boolean existSaved) {
        addSweepArea(name, existSaved, 0, "sweep");
    }

    /**
     * 添加扫地区域
     *
     * @param areaName
     * @param type     1：禁区，其他：普通区域
     */
    public void addSweepArea(String areaName, boolean mForbiddenAreaRotate, int type, String forbidType) {
        //可能进行区域添加
        if (mSweepAreaArrayList == null) {
            mSweepAreaArrayList = new ArrayList<>();
        }
        // Type 1 stops at 10 forbid areas, type 2 at 10 normal or depth areas, and any other type
        // at 25 areas in total, each with a toast.
        if (type == 1) {
            int size = 0;
            for (SweepArea area : mSweepAreaArrayList) {
                if ("forbid".equals(area.getActive())) {
                    size++;
                }
            }
            if (size == 10) {
                ToastUtils.show(mContext.getString(R.string.area_forbid_at_most_tips));
                return;
            }
        } else if (type == 2) {
            int size = 0;
            for (SweepArea area : mSweepAreaArrayList) {
                if ("normal".equals(area.getActive()) || "depth".equals(area.getActive())) {
                    size++;
                }
            }
            if (size == 10) {
                ToastUtils.show(mContext.getString(R.string.area_normal_at_most_tips));
                return;
            }
        } else {
            if (mSweepAreaArrayList.size() == 25) {
                ToastUtils.show(mContext.getString(R.string.area_normal_at_most_tips));
                return;
            }
        }
        // A new area appears centred in the view as a 100x100 dp square. Without
        // mForbiddenAreaRotate it gains a fifth point 30 dp right of its right edge. With that
        // flag it stays a four-point rectangle with app model room, which areaEdit resizes from
        // one corner.
        ArrayList<Point> points = new ArrayList<>();
        Point pointA = new Point(mWidth / 2 - DensityUtil.dip2px(50), mHeight / 2 - DensityUtil.dip2px(50));
        // Vertex order matters for room rectangles: index 1 is the top-right corner (delete
        // handle), index 2 the bottom-right corner (resize handle) and index 3 the bottom-left
        // corner.
        Point pointB = new Point(mWidth / 2 + DensityUtil.dip2px(50), mHeight / 2 - DensityUtil.dip2px(50));
        Point pointC = new Point(mWidth / 2 + DensityUtil.dip2px(50) + DensityUtil.dip2px(30), mHeight / 2);
        Point pointD = new Point(mWidth / 2 + DensityUtil.dip2px(50), mHeight / 2 + DensityUtil.dip2px(50));
        Point pointE = new Point(mWidth / 2 - DensityUtil.dip2px(50), mHeight / 2 + DensityUtil.dip2px(50));
        points.add(pointA);
        points.add(pointB);
        if (!mForbiddenAreaRotate) {
            points.add(pointC);
        }
        points.add(pointD);
        points.add(pointE);

        SweepArea sweepArea = new SweepArea();
        sweepArea.setPointArrayList(points);
        Path path = new Path();
        for (int j = 0; j < points.size(); j++) {
            Point point = points.get(j);
            if (j == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        path.close();
        sweepArea.setPath(path);
        switch (type) {
            default:
                sweepArea.setMode("area");
                sweepArea.setActive("normal");
                break;
            case 1:
                sweepArea.setMode("default");
                sweepArea.setActive("forbid");
                sweepArea.setForbidType(forbidType);
                break;
            case 2:
                sweepArea.setMode("area");
                sweepArea.setActive("normal");
                break;
        }
        if (mForbiddenAreaRotate) {
            sweepArea.setAppModel("room");
        } else {
            sweepArea.setAppModel("default");
        }
        // The id is one more than the last list element's id, or 101 for an empty list; it is not
        // compared with other ids in the list.
        if (mSweepAreaArrayList.size() > 0) {
            sweepArea.setId(mSweepAreaArrayList.get(mSweepAreaArrayList.size() - 1).getId() + 1);
        } else {
            sweepArea.setId(101);
        }
        sweepArea.setName(areaName);
        // getStringTag appends a number so the tag differs from tags already in the list.
        sweepArea.setTag(getStringTag(areaName));
        sweepArea.pointArrayListToVertexs(mSweepMap, mMapScale, mMapOriginPoint);

        mSweepAreaArrayList.add(sweepArea);
        mTouchSweepArea = sweepArea;
        mClickArea = true;
        // The new area becomes the touched one and claims touches. The listener is told about the
        // click and, in forbid-editing mode, about the legality of this area and of all forbid
        // areas.
        if (sweepMapListener != null) {
            sweepMapListener.clickSweepArea(sweepArea, true);
        }
        if (editForbidArea && "forbid".equals(mTouchSweepArea.getActive()) && forbidAreaListener != null) {
            forbidAreaListener.onSelectForbidWithinOneMeter(checkColorByCircle(mTouchSweepArea));
        }
        if (editForbidArea && forbidAreaListener != null) {
            forbidAreaListener.onAllForbidWithinOneMeter(checkForbidLegality());
        }
        draw(null);
    }

    /**
     * 自动区域添加生成Tag
     */
    public String getStringTag(String str) {
        // Tries the name first, then numbered variants made by replacing trailing digits. With
        // "Room" and "Room1" taken, i = 1 gives "Room1" and i = 2 replaces the last character to
        // give "Room2". At i = 10 one character becomes "10" ("Room9" to "Room10"), and later
        // steps replace two characters. The candidate made at i = 25 is returned without another
        // check.
        StringBuilder tag = new StringBuilder(str);
        for (int i = 1; i <= 25; i++) {
            if (isTagExist(tag.toString())) {
                if (i == 1) {
                    tag.append(i);
                } else if (i <= 10) {
                    tag.replace(tag.length() - 1, tag.length(), i + "");
                } else {
                    tag.replace(tag.length() - 2, tag.length(), i + "");
                }
            } else {
                break;
            }
        }
        return tag.toString();
    }

    /**
     * 自动区域tag是否存在
     */
    private boolean isTagExist(String tag) {
        // Compares with each area's tag; without an area list no tag counts as taken.
        if (mSweepAreaArrayList != null) {
            for (SweepArea area : mSweepAreaArrayList) {
                if (tag.equals(area.getTag())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 禁区返回 true，其他区域返回 false
     */
    public boolean isForbidAreaNearCharge(SweepArea sweepArea) {
        // Returns true for any forbid area and false for other areas; the area's shape is not
        // examined.
        if (!"forbid".equals(sweepArea.getActive())) {
            return false;
        }
        sweepArea.getPath();
        return true;
    }

    public void setTouchSweepArea(SweepArea sweepArea) {
        mTouchSweepArea = sweepArea;
        draw(null);
    }

    public SweepArea getTouchSweepArea() {
        return mTouchSweepArea;
    }

    public void deleteSweepArea(SweepArea sweepArea) {
        // Removes the first equal element and redraws, without telling the listener or clearing
        // the touched area; deleteTouchSweepArea does both.
        if (mSweepAreaArrayList != null && sweepArea != null && mSweepAreaArrayList.contains(sweepArea)) {
            mSweepAreaArrayList.remove(sweepArea);
            draw(null);
        }
    }

    public void clearSweepArea() {
        mSweepAreaArrayList = null;
        draw(null);
    }

    /**
     * With null, locks the surface canvas, draws, and posts it in finally; with a canvas, draws
     * into it without posting. Exceptions while drawing are printed, and a locked canvas is still
     * posted. Drawing order is map bitmap, map areas, route, charger, robot, mode overlays, then
     * tags, so later items cover earlier ones.
     */
    @Override
    public synchronized void draw(Canvas canvas) {
        boolean isLock = false;
        try {
            if (canvas == null) {
                //锁定画布
                canvas = mSurfaceHolder.lockCanvas();
                mCanvas = canvas;
                isLock = true;
            }

            //防空
            if (canvas == null) {
                return;
            }

            //绘制背景
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Clears the previous frame, then paints the background rectangle at the measured view
            // size.
            mRect.right = getMeasuredWidth();
            mRect.bottom = getMeasuredHeight();
            canvas.drawRect(mRect, mCanvasBgPaint);


            if (mMapBitmap != null) {
                // The matrix is rebuilt from scale and origin here, replacing whatever
                // translations mapMove or locate posted to it.
                mMapMatrix.reset();
                mMapMatrix.postScale(mMapScale, mMapScale);
                mMapMatrix.postTranslate(mMapOriginPoint.x, mMapOriginPoint.y);
                canvas.drawBitmap(mMapBitmap, mMapMatrix, mPaintArea);

                //绘制活跃的区域
                drawActiveArea(canvas);

                drawRoute4(canvas);

                drawChargePos(canvas);

                drawRobotPos(canvas);

                drawSetArea(canvas);
                if (isAutoCleaning) {
                    drawAutoAreaCleaningTag(canvas);
                }
                if (isAuto) {
                    drawAutoAreaTag(canvas);
                }

            } else {
                // Without a map bitmap, tag 1 shows the robot at 80% size centred in the view,
                // with the sleep icon above it when the mode is charge or fullcharge.
                if (myTag == 1) {
                    Matrix robotMatrix = new Matrix();
                    robotMatrix.postScale(0.8f, 0.8f, mRobotBitmap.getWidth() / 2, mRobotBitmap.getHeight() / 2);
                    int x = getMeasuredWidth() / 2;
                    int y = getMeasuredHeight() / 2;
                    robotMatrix.postTranslate(x - (mRobotBitmap.getWidth() / 2), y - (mRobotBitmap.getHeight() / 2));
                    canvas.drawBitmap(mRobotBitmap, robotMatrix, mPaintArea);

                    if (mSweepStatus != null && ("charge".equals(mSweepStatus.getMode()) || "fullcharge".equals(mSweepStatus.getMode()))) {
                        robotMatrix.reset();
                        robotMatrix.postTranslate(x, y - mSleepBitmap.getHeight());
                        canvas.drawBitmap(mSleepBitmap, robotMatrix, mPaintArea);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //释放画布并提交
            if (isLock && canvas != null) {
                mSurfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    private void testCode(Canvas canvas) {
        mPaintArea.setColor(mBoundColorTouch);
        mPaintArea.setStyle(Paint.Style.STROKE);
        mPaintArea.setStrokeWidth(20);

        canvas.drawCircle(mWidth / 2, mHeight / 2, 200, mPaintArea);
    }

    /**
     * 活动区域
     */
    private void drawActiveArea(Canvas canvas) {
        // Fills the areas delivered with the map at half alpha, colored by active state, with mop
        // forbid areas in their own color. It is skipped in AREA_EDIT, where drawSetArea draws the
        // editable list instead. A state matched by no case reuses the paint's last color.
        if (mSweepMap == null || mSweepMap.getArea() == null || mType == AREA_EDIT) {
            return;
        }
        for (SweepArea area : mSweepMap.getArea()) {
            // 默认规划区域颜色
            int defaultColor = getResources().getColor(R.color.map_normal);
            int depthColor = getResources().getColor(R.color.map_depth);
            int forbidColor = getResources().getColor(R.color.map_forbid);
            int forbidMopColor = getResources().getColor(R.color.map_forbid_bg);

            String colorByActiveArea = area.getActive();
            switch (colorByActiveArea) {
                case "forbid":
                    if ("mop".equals(area.getForbidType())) {
                        mPaintAreaColor.setColor(forbidMopColor);
                    } else {
                        mPaintAreaColor.setColor(forbidColor);
                    }
                    mPaintAreaColor.setAlpha(127);
                    break;
                case "normal":
                    mPaintAreaColor.setColor(defaultColor);
                    mPaintAreaColor.setAlpha(127);
                    break;
                case "depth":
                    mPaintAreaColor.setColor(depthColor);
                    mPaintAreaColor.setAlpha(127);
                    break;
                case "point":
                    mPaintAreaColor.setColor(defaultColor);
                    mPaintAreaColor.setAlpha(127);
                    break;
            }
            if (area.getPath() != null) {
                canvas.drawPath(area.getPath(), mPaintAreaColor);
            }
        }
    }


    /**
     * Draws the overlay for the current mType on top of the map, route and icons.
     */
    private void drawSetArea(Canvas canvas) {
        switch (mType) {
            case FLAG://标记区域
                // The flag square shows only while editing. The flag icon is scaled to a width of
                // seven map cells at the current scale and centred on the square.
                if (isEdit) {
                    if (mFlagArea != null) {
                        Point centerPoint = CoordinateConversionUtil.getCenterPoint(mFlagArea
                                .getPointArrayList());
                        if (mFlagArea.getPath() != null) {
                            mPaintArea.setColor(getResources().getColor(R.color.map_normal));
                            canvas.drawPath(mFlagArea.getPath(), mFlagAreaPaint);
                            canvas.drawPath(mFlagArea.getPath(), mPaintArea);
                        }
                        //图片放大缩小
                        Matrix matrix1 = new Matrix();
                        float sx = mMapScale * 7 / mFlagBitmap.getWidth();
                        int center_x = mFlagBitmap.getWidth() / 2;
                        int center_y = mFlagBitmap.getHeight() / 2;
                        matrix1.postScale(sx, sx, center_x, center_y);
                        matrix1.postTranslate(centerPoint.x - center_x, centerPoint.y - center_y);
                        canvas.drawBitmap(mFlagBitmap,matrix1, mPaintArea);
                    }
                }
                break;
            case AREA://批量编辑区域
                // Selection mode: each area is filled and outlined in its state color and
                // labelled. Selected areas also get a white overlay and the selected icon at their
                // centre.
                if (isEdit) {
                    if (null != mSweepAreaArrayList) {
                        for (SweepArea sweepArea : mSweepAreaArrayList) {
                            Point centerPoint = CoordinateConversionUtil
                                    .getCenterPoint(sweepArea.getPointArrayList());
                            switch (sweepArea.getActive()) {
                                case "normal":
                                    mPaintArea
                                            .setColor(getResources().getColor(R.color.map_normal));
                                    mPaintAreaColor.setColor(
                                            getResources().getColor(R.color.map_normal));
                                    mPaintAreaColor.setAlpha(127);
                                    break;
                                case "depth":
                                    mPaintArea.setColor(getResources().getColor(R.color.map_depth));
                                    mPaintAreaColor.setColor(
                                            getResources().getColor(R.color.map_depth));
                                    mPaintAreaColor.setAlpha(127);
                                    break;
                                case "forbid":
                                    mPaintArea
                                            .setColor(getResources().getColor(R.color.map_forbid_bg));
                                    mPaintAreaColor
                                            .setColor(getResources().getColor(R.color.map_forbid));
                                    mPaintAreaColor.setAlpha(127);
                                    break;
                                default:
                                    break;
                            }
                            if (sweepArea.getPath() != null && centerPoint != null) {
                                canvas.drawPath(sweepArea.getPath(), mPaintAreaColor);
                                canvas.drawPath(sweepArea.getPath(), mPaintArea);
                                mPaintText.setTextSize(DensityUtil.sp2px(15));
                                if (sweepArea.getTag() != null && !"".equals(sweepArea.getTag())) {
                                    drawText(canvas, sweepArea.getTag(), centerPoint.x,
                                            centerPoint.y,
                                            mPaintText);
                                }
                                if (sweepArea.isSelected()) {
                                    canvas.drawPath(sweepArea.getPath(), mPaintAreaSelected);
                                    int dX = 0;
                                    int dY = 0;
                                    dX = centerPoint.x - mAreaSelectedBitmap.getWidth() / 2;
                                    dY = centerPoint.y - mAreaSelectedBitmap.getHeight() / 2;
                                    canvas.drawBitmap(mAreaSelectedBitmap, dX, dY,
                                            mPaintArea);
                                }
                            }
                        }

                    }
                }
                break;
            case AREA_EDIT://编辑区域
                // Other areas are drawn first and the touched area last, so its fill and handles
                // sit on top.
                if (!isAuto) {
                    if (null != mSweepAreaArrayList) {
                        // 绘制区域
                        for (SweepArea sweepArea : mSweepAreaArrayList) {
                            if (sweepArea!=mTouchSweepArea){
                                if (sweepArea.getPath() != null) {
                                    switch (sweepArea.getActive()) {
                                        case "forbid":
                                            if ("mop".equals(sweepArea.getForbidType())){
                                                mPaintAreaEditForbidBg.setColor(getResources().getColor(R.color.map_forbid_bg));
                                                mPaintAreaEditForbidBg.setAlpha(127);
                                                canvas.drawPath(sweepArea.getPath(), mPaintAreaEditForbidBg);
                                                mPaintAreaEditForbid.setColor(getResources().getColor(R.color.map_forbid_bg));
                                                canvas.drawPath(sweepArea.getPath(), mPaintAreaEditForbid);
                                            }else {
                                                mPaintAreaEditForbidBg.setColor(getResources().getColor(R.color.map_forbid));
                                                mPaintAreaEditForbidBg.setAlpha(127);
                                                canvas.drawPath(sweepArea.getPath(), mPaintAreaEditForbidBg);
                                                mPaintAreaEditForbid.setColor(getResources().getColor(R.color.map_forbid));
                                                canvas.drawPath(sweepArea.getPath(), mPaintAreaEditForbid);
                                            }
                                            break;
                                        case "normal":
                                            canvas.drawPath(sweepArea.getPath(), mPaintAreaEditNormalBg);
                                            canvas.drawPath(sweepArea.getPath(), mPaintAreaEditNormal);
                                            break;
                                        case "depth":
                                            canvas.drawPath(sweepArea.getPath(), mPaintAreaEditDepthBg);
                                            canvas.drawPath(sweepArea.getPath(), mPaintAreaEditDepth);
                                            break;
                                    }
                                }
                                mPaintText.setTextSize(DensityUtil.sp2px(15));
                                Point centerPoint2 = CoordinateConversionUtil.getCenterPoint(sweepArea.getPointArrayList());
                                if (sweepArea.getTag() != null && !"".equals(sweepArea.getTag())) {
                                    drawText(canvas, sweepArea.getTag(), centerPoint2.x, centerPoint2.y, mPaintText);
                                }
                            }
                        }
                        // 绘制选中区域
                        if (null != mTouchSweepArea && null != mTouchSweepArea.getPointArrayList() ) {
                            String active = mTouchSweepArea.getActive();
                            if (mTouchSweepArea.getPath() != null){
                                switch (active) {
                                    case "forbid":
                                        if ("mop".equals(mTouchSweepArea.getForbidType())){
                                            mPaintAreaEditForbidBg.setColor(getResources().getColor(R.color.map_forbid_bg));
                                            mPaintAreaEditForbidBg.setAlpha(127);
                                            canvas.drawPath(mTouchSweepArea.getPath(), mPaintAreaEditForbidBg);
                                            mPaintAreaEditForbid.setColor(getResources().getColor(R.color.map_forbid_bg));
                                            canvas.drawPath(mTouchSweepArea.getPath(), mPaintAreaEditForbid);
                                            // mPaintBg takes the touched area's color here and
                                            // paints its handle circles and icons below.
                                            mPaintBg.setColor(getResources().getColor(R.color.map_forbid_bg));

                                        }else {
                                            mPaintAreaEditForbidBg.setColor(getResources().getColor(R.color.map_forbid));
                                            mPaintAreaEditForbidBg.setAlpha(127);
                                            canvas.drawPath(mTouchSweepArea.getPath(), mPaintAreaEditForbidBg);
                                            mPaintAreaEditForbid.setColor(getResources().getColor(R.color.map_forbid));
                                            canvas.drawPath(mTouchSweepArea.getPath(), mPaintAreaEditForbid);
                                            mPaintBg.setColor(getResources().getColor(R.color.map_forbid));

                                        }
                                        break;
                                    case "normal":
                                        canvas.drawPath(mTouchSweepArea.getPath(), mPaintAreaEditNormalBg);
                                        canvas.drawPath(mTouchSweepArea.getPath(), mPaintAreaEditNormal);
                                        mPaintBg.setColor(getResources().getColor(R.color.map_normal));
                                        break;
                                    case "depth":
                                        canvas.drawPath(mTouchSweepArea.getPath(), mPaintAreaEditDepthBg);
                                        canvas.drawPath(mTouchSweepArea.getPath(), mPaintAreaEditDepth);
                                        mPaintBg.setColor(getResources().getColor(R.color.map_depth));
                                        break;
                                }
                            }
                            mPaintText.setTextSize(DensityUtil.sp2px(15));
                            Point centerPoint = CoordinateConversionUtil
                                    .getCenterPoint(mTouchSweepArea.getPointArrayList());
                            if (mTouchSweepArea.getTag() != null && !"".equals(mTouchSweepArea.getTag())) {
                                drawText(canvas, mTouchSweepArea.getTag(), centerPoint.x,
                                        centerPoint.y,
                                        mPaintText);
                            }
                            // Handles: a room area shows the delete icon on vertex 1 and the
                            // resize icon on vertex 2. Other areas show a circle on each vertex.
                            // With more than three vertices the last shows "－" (remove), the one
                            // before "＋" (insert) and the third from last the digit 1 for normal
                            // or 2 for depth. With three or fewer, the last shows "+" and the one
                            // before it the digit.
                            int size = mTouchSweepArea.getPointArrayList().size();
                            for (int i = 0; i < size; i++) {
                                Point point = mTouchSweepArea.getPointArrayList().get(i);
                                if ("room".equals(mTouchSweepArea.getAppModel())) {
                                    float bitmapNum = DensityUtil.dip2px(15);
                                    RectF rect = new RectF(point.x - bitmapNum, point.y - bitmapNum, point.x + bitmapNum, point.y + bitmapNum);
                                    if (i == 1) {
                                        //删除
                                        canvas.drawBitmap(deleteBitmap, null, rect, mPaintBg);
                                    } else if (i == 2) {
                                        //缩放
                                        canvas.drawBitmap(scaleBitmap, null, rect, mPaintBg);
                                    }
                                } else {

                                    canvas.drawCircle(point.x, point.y, DensityUtil.dip2px(10), mPaintBg);

                                    if (size > 3) {
                                        if (i == size - 1) {
                                            mPaintText.setTextSize(DensityUtil.sp2px(18));
                                            canvas.drawText("－", point.x, point.y + radius, mPaintText);
                                        } else if (i == size - 2) {
                                            mPaintText.setTextSize(DensityUtil.sp2px(18));
                                            drawText(canvas, "＋", point.x, point.y, mPaintText);
                                        } else if (i == size - 3) {
                                            mPaintText.setTextSize(DensityUtil.sp2px(12));
                                            if ("normal".equals(active)) {
                                                drawText(canvas, "1", point.x, point.y, mPaintText);
                                            } else if ("depth".equals(active)) {
                                                drawText(canvas, "2", point.x, point.y, mPaintText);
                                            }
                                        }
                                    } else {

                                        if (i == size - 1) {
                                            mPaintText.setTextSize(DensityUtil.sp2px(16));
                                            drawText(canvas, "+", point.x, point.y, mPaintText);
                                        } else if (i == size - 2) {
                                            if ("normal".equals(active)) {
                                                drawText(canvas, "1", point.x, point.y, mPaintText);
                                            } else if ("depth".equals(active)) {
                                                drawText(canvas, "2", point.x, point.y, mPaintText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // In auto mode the cut stroke is drawn only while splitting, with no rename
                    // running and some region selected. quadTo with the previous point as control
                    // point gives straight segments between touch samples. The paint color is
                    // restored afterwards because mPaintPath is shared with the route.
                    if (mIsSplitMap && !isRename) {
                        boolean isSelect = false;
                        Set<Integer> keySet = autoAreaId.keySet();
                        for (Integer key : keySet) {
                            Boolean value = autoAreaId.get(key);
                            if (value != null) {
                                if (value) {
                                    isSelect = true;
                                    break;
                                }
                            }
                        }
                        if (mPointList != null && mPointList.size() > 0 && isSelect) {
                            Path path = new Path();
                            path.moveTo(mPointList.get(0).x, mPointList.get(0).y);
                            for (int i = 1; i < mPointList.size(); i++) {
                                //绘制一条二阶贝塞尔曲线
                                path.quadTo(mPointList.get(i - 1).x, mPointList.get(i - 1).y, mPointList.get(i).x, mPointList.get(i).y);
                            }
                            mPaintPath.setColor(mBoundColorTouch);
                            canvas.drawPath(path, mPaintPath);
                            mPaintPath.setColor(Color.parseColor(pathColor));
                        }
                    }
                }
                break;
        }
    }
    /**
     * Integer division gives the mean cell, which is then mapped to view pixels. Statistics built
     * by setSweepMap start with num 1, so their divisor is not zero.
     */
    private void calcAutoTagPos() {
        Set<Integer> keySet = mStatisticBeans.keySet();
        for (Integer key : keySet) {
            StatisticBean statisticBean = mStatisticBeans.get(key);
            if (statisticBean != null) {
                int avgX = statisticBean.getSumX() / statisticBean.getNum();
                int avgY = statisticBean.getSumY() / statisticBean.getNum();
                PointF finalPos = new PointF(avgX * mMapScale + mMapOriginPoint.x, avgY * mMapScale + mMapOriginPoint.y);
                statisticBean.setFinalPos(finalPos);
            }
        }
    }
    /**
     * While the mode is charge or fullcharge, the robot is drawn on the charger point, or on the
     * last route point when there is none; otherwise on the last route point. The chosen point
     * stays in mSweepPoint for locate, and with no source at all the previous mSweepPoint is
     * reused.
     */
    private void drawRobotPos(Canvas canvas) {
        if (mSweepMap != null) {
            if (mSweepStatus != null && ("charge".equals(mSweepStatus.getMode()) || "fullcharge".equals(mSweepStatus.getMode()))) {
                mSweepPoint = mSweepMap.getChargeHandlePoint();
                if (mSweepPoint == null) {
                    if (mSweepPointArrayList != null && mSweepPointArrayList.size() > 0) {
                        mSweepPoint = mSweepPointArrayList.get(mSweepPointArrayList.size() - 1);
                    }
                }
            } else {
                if (mSweepPointArrayList != null && mSweepPointArrayList.size() > 0) {
                    mSweepPoint = mSweepPointArrayList.get(mSweepPointArrayList.size() - 1);
                }
            }
            if (mSweepPoint != null) {
                Point point = CoordinateConversionUtil.pointToPixel(mSweepPoint, mSweepMap,
                        mMapScale, mMapOriginPoint);
                Matrix matrix2 = new Matrix();
                int center_x = mRobotBitmap.getWidth() / 2;
                int center_y = mRobotBitmap.getHeight() / 2;
                // Icon at 70% size centred on the point; while charging, the sleep icon sits above
                // and to the right of the centre.
                matrix2.postScale(0.7f, 0.7f, center_x, center_y);
                matrix2.postTranslate(point.x - center_x, point.y - center_y);
                canvas.drawBitmap(mRobotBitmap, matrix2, mPaintArea);
                if (mSweepStatus != null && ("charge".equals(mSweepStatus.getMode()) || "fullcharge".equals(mSweepStatus.getMode()))) {
                    matrix2.reset();
                    matrix2.postTranslate(point.x , point.y-mSleepBitmap.getHeight());
                    canvas.drawBitmap(mSleepBitmap, matrix2, mPaintArea);
                }
            }
        } 
    }

    /**
     * 绘制充电座
     *
     * @param canvas 画布
     */
    private void drawChargePos(Canvas canvas) {
        // The charger angle is divided by 1000 and treated as radians, and the icon is rotated by
        // 90 degrees minus that angle. An angle of 0 draws it turned 90 degrees, and 1571 draws it
        // almost unrotated. In forbid-editing mode the circle that checkColorByCircle tests is
        // filled around it.
        if (mSweepMap != null && mSweepMap.getChargeHandlePoint() != null) {
            Point base = mSweepMap.getChargeHandlePoint();
            if (base != null) {
                Point point = CoordinateConversionUtil.pointToPixel(base, mSweepMap,
                        mMapScale, mMapOriginPoint);
                Matrix matrix3 = new Matrix();
                int centerX = mBatteryBitmap.getWidth() / 2;
                int centerY = mBatteryBitmap.getHeight() / 2;
                matrix3.postRotate((float) Math.toDegrees(Math.PI / 2 - mSweepMap.getChargeHandlePhi() / 1000F), centerX, centerY);
                matrix3.postScale(0.8f, 0.8f, centerX, centerY);
                matrix3.postTranslate(point.x - centerX, point.y - centerY);
                canvas.drawBitmap(mBatteryBitmap, matrix3, mPaintArea);
                if (editForbidArea) {
                    final Point zero = CoordinateConversionUtil.pointToPixel(new Point(0, 0), mSweepMap,
                            mMapScale, mMapOriginPoint);
                    final Point point_50 = CoordinateConversionUtil.pointToPixel(new Point(500, 500), mSweepMap,
                            mMapScale, mMapOriginPoint);
                    int mapRadius = Math.abs(point_50.x - zero.x);
                    canvas.drawCircle(point.x, point.y, mapRadius, mPaintChargeCircle);
                }
            }
        }
    }


    /**
     * Draws the whole route as one path in mPaintPath's current color, logging jumps over 1000
     * units in x or y between neighbours. Stroke width is 5 times the current-to-fitted scale
     * ratio, clamped to 6 to 14 pixels; a 1.6x zoom gives 8.
     */
    private void drawRoute(Canvas canvas) {

        if (mSweepPointArrayList.size() > 0&&mType != AREA_EDIT) {
            mSweepPath.reset();
            mHandlePath2.reset();
            mHandlePath.reset();

            Point point = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(0), mSweepMap,
                    mMapScale, mMapOriginPoint);
            mSweepPath.moveTo(point.x, point.y);
            for (int i = 1; i < mSweepPointArrayList.size();i++ ) {
                int interval = Math.abs(mSweepPointArrayList.get(i).x - mSweepPointArrayList.get(i - 1).x);
                if (interval > 1000 || Math.abs(mSweepPointArrayList.get(i).y - mSweepPointArrayList.get(i - 1).y) > 1000) {
                    WriteLogUtil.getInstance().writeLogForObject("数据点异常 : " + mSweepPointArrayList.get(i) + "-" + mSweepPointArrayList.get(i - 1), 0);
                }

                Point before = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(i - 1), mSweepMap,
                        mMapScale, mMapOriginPoint);
                Point after = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(i), mSweepMap,
                        mMapScale, mMapOriginPoint);
                mSweepPath.quadTo(before.x, before.y, after.x, after.y);
            }

            if (scaleFirst != 0) {
                //路径宽度随缩放变化，限制在6到14之间
                float scale = mMapScale * 5f / scaleFirst;
                if (scale > 14) {
                    scale = 14;
                }
                if (scale < 6f) {
                    scale = 6f;
                }
                mPaintPath.setStrokeWidth(scale);
            }
            canvas.drawPath(mSweepPath, mPaintPath);
        }
    }

    /**
     * Like drawRoute, but sorts by the type code of each segment's end point. Code 1 adds the path
     * built so far to mHandlePath2, drawn first in a fixed color; other codes add it to
     * mHandlePath, drawn in pathColor.
     */
    private void drawRoute2(Canvas mCanvas) {
        if (mSweepPointArrayList.size() > 0) {
            if (mType == AREA_EDIT) {
                return;
            }
            mSweepPath.reset();
            mHandlePath2.reset();
            mHandlePath.reset();

            Point mPoint = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(0), mSweepMap,
                    mMapScale, mMapOriginPoint);
            mSweepPath.moveTo(mPoint.x, mPoint.y);
            for (int i = 1; i < mSweepPointArrayList.size(); i++) {
                if (Math.abs(mSweepPointArrayList.get(i).x - mSweepPointArrayList.get(i - 1).x) > 1000 ||
                        Math.abs(mSweepPointArrayList.get(i).y - mSweepPointArrayList.get(i - 1).y) > 1000) {
                    WriteLogUtil.getInstance().writeLogForObject("数据点异常 : " + mSweepPointArrayList.get(i) + "-" + mSweepPointArrayList.get(i - 1), 0);
                }
                Point p1 = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(i - 1),
                        mSweepMap, mMapScale, mMapOriginPoint);
                Point p2 = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(i), mSweepMap,
                        mMapScale, mMapOriginPoint);
                mSweepPath.quadTo(p1.x, p1.y, p2.x, p2.y);
                if (mHasPathInfo == 1) {
                    // Math.abs(x % 4) differs from the x & 3 used in drawRoute3 and drawRoute4 for
                    // negative coordinates: -3 % 4 is -3, giving 3, while -3 & 3 is 1.
                    switch ((Math.abs(mSweepPointArrayList.get(i).x % 4) << 2) | (Math.abs(mSweepPointArrayList.get(i).y % 4))) {
                        case 0:
                            mHandlePath.addPath(mSweepPath);
                            break;
                        case 1:
                            mHandlePath2.addPath(mSweepPath);
                            break;
                        default:
                            mHandlePath.addPath(mSweepPath);
                            break;

                    }
                } else {
                    mHandlePath.addPath(mSweepPath);
                }

            }


            if (scaleFirst != 0) {
                float scale = mMapScale * 5 / scaleFirst;
                if (scale > 14) {
                    scale = 14;
                }
                if (scale < 6) {
                    scale = 6;
                }
                mPaintPath.setStrokeWidth(scale);
            }
            mPaintPath.setColor(-10395278);
            mCanvas.drawPath(mHandlePath2, mPaintPath);
            mPaintPath.setColor(Color.parseColor(pathColor));
            mCanvas.drawPath(mHandlePath, mPaintPath);
        }
    }


    /**
     * Code 1 points build mSweepPath2 in a fixed color, and once one is seen, isBacking stays set
     * for the rest of the loop, so later points of other codes no longer extend the main path.
     */
    private void drawRoute3(Canvas mCanvas) {

        if (mSweepPointArrayList.size() > 0) {
            if (mType == AREA_EDIT) {
                return;
            }
            mSweepPath.reset();
            mSweepPath2.reset();
            isBacking = false;
            Point mPoint = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(0), mSweepMap,
                    mMapScale, mMapOriginPoint);
            mSweepPath.moveTo(mPoint.x, mPoint.y);
            for (int i = 1; i < mSweepPointArrayList.size(); i++) {
                if (Math.abs(mSweepPointArrayList.get(i).x - mSweepPointArrayList.get(i - 1).x) > 1000 ||
                        Math.abs(mSweepPointArrayList.get(i).y - mSweepPointArrayList.get(i - 1).y) > 1000) {
                    WriteLogUtil.getInstance().writeLogForObject("数据点异常 : " + mSweepPointArrayList.get(i) + "-" + mSweepPointArrayList.get(i - 1), 0);
                }
                Point p1 = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(i - 1),
                        mSweepMap, mMapScale, mMapOriginPoint);
                Point p2 = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(i), mSweepMap,
                        mMapScale, mMapOriginPoint);
                if (mHasPathInfo == 1) {

                    switch ((Math.abs(mSweepPointArrayList.get(i).x & 0x3) << 2) | (Math.abs(mSweepPointArrayList.get(i).y & 0x3))) {
                        case 0:
                            if (!isBacking) {
                                mSweepPath.quadTo(p1.x, p1.y, p2.x, p2.y);
                            }
                            Logutils.e("path====正常清扫弓字轨迹");
                            break;
                        case 1:
                            if (mSweepPath2.isEmpty()) {
                                mSweepPath2.moveTo(p2.x, p2.y);
                            } else {

                                mSweepPath2.quadTo(p1.x, p1.y, p2.x, p2.y);
                            }
                            // Set once and not cleared inside the loop, so everything after the
                            // first code-1 point is left out of mSweepPath.
                            isBacking = true;
                            Logutils.e("path====回充轨迹");
                            break;
                        case 2:
                            if (!isBacking) {
                                mSweepPath.quadTo(p1.x, p1.y, p2.x, p2.y);
                            }
                            Logutils.e("path====遥控轨迹");
                            break;
                        case 3:
                            if (!isBacking) {
                                mSweepPath.quadTo(p1.x, p1.y, p2.x, p2.y);
                            }
                            Logutils.e("path====区域转场");
                            break;
                        case 4:
                            if (!isBacking) {
                                mSweepPath.quadTo(p1.x, p1.y, p2.x, p2.y);
                            }
                            Logutils.e("path====清扫转场轨迹");
                            break;
                        case 5:
                            if (!isBacking) {
                                mSweepPath.quadTo(p1.x, p1.y, p2.x, p2.y);
                            }
                            Logutils.e("path====实体沿墙");
                            break;
                        default:
                            if (!isBacking) {
                                mSweepPath.quadTo(p1.x, p1.y, p2.x, p2.y);
                            }
                            Logutils.e("path====default");
                            break;
                    }

                } else {
                    mSweepPath.quadTo(p1.x, p1.y, p2.x, p2.y);
                }


            }


            if (scaleFirst != 0) {
                float scale = mMapScale * 5 / scaleFirst;
                if (scale > 14) {
                    scale = 14;
                }
                if (scale < 6) {
                    scale = 6;
                }
                mPaintPath.setStrokeWidth(scale);
            }

            mPaintPath.setColor(-10395278);
            mCanvas.drawPath(mSweepPath2, mPaintPath);
            mPaintPath.setColor(Color.parseColor(pathColor));
            mCanvas.drawPath(mSweepPath, mPaintPath);

        }
    }

    /**
     * The route drawer used by draw. The two low bits of a point's x and of its y form a code from
     * 0 to 15: point (5, 6) gives (1<<2)|2 = 6, and (4, 1) gives 1. Codes 0 to 6 pick mSweepPath
     * or mSweepPath1 to mSweepPath6, and each segment runs from the previous point to this one.
     * Codes 7 to 15 start a new piece of the main path for every segment.
     */
    private void drawRoute4(Canvas mCanvas) {
        int i;
        // Forced to 1, so the coded branch runs whatever value setSweepPath stored.
        mHasPathInfo = 1;
        if (mSweepPointArrayList.size() > 0) {
            if (mType == AREA_EDIT) {
                return;
            }
            mSweepPath.reset();
            mSweepPath1.reset();
            mSweepPath2.reset();
            mSweepPath3.reset();
            mSweepPath4.reset();
            mSweepPath5.reset();
            mSweepPath6.reset();
            Point mPoint = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(0), mSweepMap,
                    mMapScale, mMapOriginPoint);
            mSweepPath.moveTo(mPoint.x, mPoint.y);
            int type = -1;
            for (i = 1; i < mSweepPointArrayList.size(); i++) {
                Point p1 = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(i - 1),
                        mSweepMap, mMapScale, mMapOriginPoint);
                Point p2 = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(i), mSweepMap,
                        mMapScale, mMapOriginPoint);

                if (mHasPathInfo == 1) {
                    switch ((Math.abs(mSweepPointArrayList.get(i).x & 0x3) << 2) | (Math.abs(mSweepPointArrayList.get(i).y & 0x3))) {
                        case 0:
                            // A moveTo whenever the code changes keeps separate runs of one type
                            // from being joined. Segments are straight because the control point
                            // equals the start point.
                            if (type != 0) {
                                mSweepPath.moveTo(p1.x, p1.y);
                            }
                            mSweepPath.quadTo(p1.x, p1.y, p2.x, p2.y);
                            type = 0;
                            mPaintPath.setColor(Color.parseColor(pathColor));
                            Log.i("ldpath", "正常清扫弓字轨迹");
                            break;
                        case 1:
                            if (type != 1) {
                                mSweepPath1.moveTo(p1.x, p1.y);
                            }
                            mSweepPath1.quadTo(p1.x, p1.y, p2.x, p2.y);
                            type = 1;
                            Log.i("ldpath", "回充轨迹");
                            break;
                        case 2:
                            if (type != 2) {
                                mSweepPath2.moveTo(p1.x, p1.y);
                            }
                            mSweepPath2.quadTo(p1.x, p1.y, p2.x, p2.y);
                            type = 2;
                            Log.i("ldpath", "遥控轨迹");
                            break;
                        case 3:
                            if (type != 3) {
                                mSweepPath3.moveTo(p1.x, p1.y);
                            }
                            mSweepPath3.quadTo(p1.x, p1.y, p2.x, p2.y);
                            type = 3;
                            Log.i("ldpath", "区域转场");
                            break;
                        case 4:
                            if (type != 4) {
                                mSweepPath4.moveTo(p1.x, p1.y);
                            }
                            mSweepPath4.quadTo(p1.x, p1.y, p2.x, p2.y);
                            type = 4;
                            Log.i("ldpath", "清扫转场轨迹");
                            break;
                        case 5:
                            if (type != 5) {
                                mSweepPath5.moveTo(p1.x, p1.y);
                            }
                            mSweepPath5.quadTo(p1.x, p1.y, p2.x, p2.y);
                            type = 5;
                            Log.i("ldpath", "实体沿墙");
                            break;
                        case 6:
                            if (type != 6) {
                                mSweepPath6.moveTo(p1.x, p1.y);
                            }
                            mSweepPath6.quadTo(p1.x, p1.y, p2.x, p2.y);
                            type = 6;
                            Log.i("ldpath", "错误路径处理");
                            break;


                        // Codes 7 to 15 reset type to -1, so the next coded point also starts with
                        // a moveTo.
                        default:
                            mSweepPath.moveTo(p1.x, p1.y);

                            mSweepPath.quadTo(p1.x, p1.y, p2.x, p2.y);
                            // any type outside 0..6 counts as no known route type
                            type = -1;
                            Log.i("ldpath", "default");
                            break;
                    }

                } else {
                    mSweepPath.quadTo(p1.x, p1.y, p2.x, p2.y);
                }

            }

            // Width is the current-to-fitted scale ratio, clamped to 1 to 3 and converted from dp:
            // a 2x zoom gives 2 dp, and any zoom above 3x stays at 3 dp.
            if (scaleFirst != 0) {
                float scale = mMapScale * 1 / scaleFirst;
                if (scale > 3) {
                    scale = 3;
                }
                if (scale < 1) {
                    scale = 1;
                }
                mPaintPath.setStrokeWidth(DensityUtil.dip2px(scale));
            }
            drawSubRouteByOrder(mCanvas);
        }
    }

    /**
     * 绘制子路线，被路线根据路径顺序绘制
     */
    private void drawSubRouteByOrder(Canvas mCanvas) {
        // Sub-routes whose switch is on are drawn in the color_path_ff616172 resource color and
        // marked in mPathCanver. The unmarked ones are then drawn in pathColor, and the main route
        // goes last, on top. With mPathHiding 0 nothing is marked, so every route shares
        // pathColor.
        mPaintPath.setColor(getResources().getColor(R.color.color_path_ff616172));
        for (int i = 1; i < mBooleans.length; i++) { // 0 is default
            if (mBooleans[1]) {
                mPathCanver[1] = true;
                mCanvas.drawPath(mSweepPath1, mPaintPath);
            }
            if (mBooleans[2]) {
                mPathCanver[2] = true;
                mCanvas.drawPath(mSweepPath2, mPaintPath);
            }
            if (mBooleans[3]) {
                mPathCanver[3] = true;
                mCanvas.drawPath(mSweepPath3, mPaintPath);
            }
            if (mBooleans[4]) {
                mPathCanver[4] = true;
                mCanvas.drawPath(mSweepPath4, mPaintPath);
            }
            if (mBooleans[5]) {
                mPathCanver[5] = true;
                mCanvas.drawPath(mSweepPath5, mPaintPath);
            }
            if (mBooleans[6]) {
                mPathCanver[6] = true;
                mCanvas.drawPath(mSweepPath6, mPaintPath);
            }

        }
        mPaintPath.setColor(Color.parseColor(pathColor));
        // Only sub-routes never marked in mPathCanver are drawn here, in pathColor.
        for (int i = 1; i < mPathCanver.length; i++) {
            if (!mPathCanver[1]) {
                mCanvas.drawPath(mSweepPath1, mPaintPath);
            }
            if (!mPathCanver[2]) {
                mCanvas.drawPath(mSweepPath2, mPaintPath);
            }
            if (!mPathCanver[3]) {
                mCanvas.drawPath(mSweepPath3, mPaintPath);
            }
            if (!mPathCanver[4]) {
                mCanvas.drawPath(mSweepPath4, mPaintPath);
            }
            if (!mPathCanver[5]) {
                mCanvas.drawPath(mSweepPath5, mPaintPath);
            }
            if (!mPathCanver[6]) {
                mCanvas.drawPath(mSweepPath6, mPaintPath);
            }
        }
        // The main route is drawn last, so it covers any sub-route it overlaps.
        mCanvas.drawPath(mSweepPath, mPaintPath);
    } //0 default


    /**
     * Replaces the contents of mSweepAreaArrayList with one normal area per cut bean, using the
     * bean's id and its name as tag. Each vertex entry gives x at index 0 and y at index 1, and
     * view points are derived with the current scale and origin. Returns at once when no cut beans
     * are held.
     */
    private void cutMap2Area() {
        if (null == mapCutBeans) {
            return;
        }
        if (null == mSweepAreaArrayList) {
            mSweepAreaArrayList = new ArrayList<SweepArea>();
        }
        mSweepAreaArrayList.clear();
        for (MapCutBean mc : mapCutBeans) {
            SweepArea sa = new SweepArea();
            sa.setActive("normal");
            sa.setId(mc.getId());
            sa.setTag(mc.getName());
            List<List<Integer>> vertexsList = mc.getVertexs();
            int[][] vertexs = new int[vertexsList.size()][2];
            for (int i = 0; i < vertexsList.size(); i++) {
                vertexs[i][0] = vertexsList.get(i).get(0);
                vertexs[i][1] = vertexsList.get(i).get(1);
            }
            sa.setVertexs(vertexs);
            sa.vertexsToPointArrayList(mSweepMap, mMapScale, mMapOriginPoint);
            mSweepAreaArrayList.add(sa);
        }
    }


    /**
     * Adds one segment and draws it at once, colored by its type code: pathColor for 0 to 3, a
     * fixed color for other codes, or the color_path resource when no type info is present. It
     * then restarts the path at the segment end, so each call draws only its own segment.
     */
    private void hanldePath(Canvas mCanvas, int i, Point p1, Point p2) {
        if (mHasPathInfo == 1) {
            switch ((Math.abs(mSweepPointArrayList.get(i).x % 4) << 2) | (Math.abs(mSweepPointArrayList.get(i).y % 4))) {
                case 0:
                case 1:
                case 2:
                case 3:
                    mPaintPath.setColor(Color.parseColor(pathColor));
                    break;
                case 4:
                    mPaintPath.setColor(-10395278);
                    break;
                default:
                    mPaintPath.setColor(-10395278);
                    break;

            }
        } else {
            mPaintPath.setColor(getResources().getColor(R.color.color_path));
        }
        mSweepPath.quadTo(p1.x, p1.y, p2.x, p2.y);
        mCanvas.drawPath(mSweepPath, mPaintPath);
        mSweepPath.reset();
        mSweepPath.moveTo(p2.x, p2.y);
    }

    /**
     * With no map, or with movement turned off, events are consumed and ignored. Otherwise the
     * handler for mType runs first, and panning or zooming follows only when an origin exists and
     * no handler has claimed the gesture through mMoveFlag or mClickArea. Returning true keeps the
     * rest of the gesture coming to this view.
     */
    @Override
    public synchronized boolean onTouch(View v, MotionEvent event) {
        if (mSweepMap != null && isCanMove) {
            switch (mType) {
                case NONE:


                    break;
                case FLAG:
                    flagMove(event);

                    break;
                case AREA:
                    areaClick(event);

                    break;
                case AREA_EDIT:
                    areaEdit(event);
                    break;
            }
            if (mMapOriginPoint == null || mMoveFlag || mClickArea) {
                return true;
            }
            mapMove(event);
        }
        return true;
    }


    /**
     * 标记充电桩
     */
    private void flagMove(MotionEvent event) {
        // ACTION_DOWN inside the square starts a drag. ACTION_MOVE shifts the points by the finger
        // delta and rebuilds the path. ACTION_UP ends the drag and stores the new map vertices,
        // which mapMove uses to keep the square in place while panning.
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (mFlagArea != null) {
                    // checks whether the touch is out of the bounds of the item
                    Path path = mFlagArea.getPath();
                    if (path != null) {
                        // Clipping the region to the path's bounds makes Region.contains test the
                        // polygon's interior, not just its bounding box.
                        path.computeBounds(mRectF, true); // mRectF is global
                        // get the bounds of the item that has been touched
                        mRegion.setPath(path, new Region((int) mRectF.left, // mRegion
                                // is
                                // global
                                (int) mRectF.top, (int) mRectF.right,
                                (int) mRectF.bottom));
                        if (mRegion.contains((int) x, (int) y)) {
                            // the touch is inside the bounds of the item
                            mMoveFlag = true;
                            mTouchX = x;
                            mTouchY = y;

                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMoveFlag) {
                    float distanceX = x - mTouchX; // Calculate distance moved
                    float distanceY = y - mTouchY;
                    ArrayList<Point> pointArrayList = mFlagArea
                            .getPointArrayList();
                    for (Point p : pointArrayList) {
                        p.set((int) (p.x + distanceX),
                                (int) (p.y + distanceY));
                    }
                    Path p = new Path();
                    for (int i = 0; i < pointArrayList.size(); i++) {
                        Point point = pointArrayList.get(i);
                        if (i == 0) {
                            p.moveTo(point.x, point.y);
                        } else {
                            p.lineTo(point.x, point.y);
                        }
                    }
                    p.close();
                    mFlagArea.setPath(p);
                    mTouchX = x;
                    mTouchY = y;

                }
                draw(null);
                break;
            case MotionEvent.ACTION_UP:// 每次up过程中有多次move过程
                mMoveFlag = false;
                if (mFlagArea != null) {
                    mFlagArea.pointArrayListToVertexs(mSweepMap, mMapScale,
                            mMapOriginPoint);

                }

                break;
        }
    }

    /**
     * 区域选择
     */

    private void areaClick(MotionEvent event) {
        // Only ACTION_DOWN acts. In auto mode the touch goes to autoArea with merging unlimited.
        // Otherwise areas are tested from last to first, so the area drawn on top wins, forbid
        // areas are skipped, and the hit area's selection is toggled, with sortSweepAreas
        // recording the order.
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                if (isAuto) {
                    if (autoArea(x, y, false)) {
                        return;
                    }
                } else {
                    if (mSweepAreaArrayList != null) {
                        for (int i = mSweepAreaArrayList.size() - 1; i >= 0; i--) {
                            // checks whether the touch is out of the bounds of the item
                            SweepArea sa = mSweepAreaArrayList.get(i);
                            if ("forbid".equals(sa.getActive())) {
                                continue;
                            }

                            Path path = sa.getPath();
                            if (path != null) {
                                path.computeBounds(mRectF, true); // mRectF is global
                                // get the bounds of the item that has been touched
                                mRegion.setPath(path, new Region((int) mRectF.left, // mRegion
                                        // is
                                        // global
                                        (int) mRectF.top, (int) mRectF.right,
                                        (int) mRectF.bottom));
                                if (mRegion.contains((int) x, (int) y)) {
                                    // the touch is inside the bounds of the item

                                    if (sa.isSelected()) {
                                        sa.setSelected(false);
                                        // Removing and appending keep sortSweepAreas in the order
                                        // areas were selected; the listener hears about the change
                                        // before the redraw.
                                        sortSweepAreas.remove(sa);
                                    } else {
                                        sa.setSelected(true);
                                        sortSweepAreas.add(sa);
                                    }
                                    if (sweepMapListener != null) {
                                        sweepMapListener.changeSelectAreaState();
                                    }
                                    draw(null);
                                    return;
                                }

                            }
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:// 每次up过程中有多次move过程

                break;
        }
    }

    /**
     * Turns the drawn stroke into a cut across the selected region, using only its first and last
     * points. k, b1 and b describe the line k*x + b1*y + b = 0 through them, so y = -(k*x + b)/b1.
     * Example: (0,0) and (10,5) give k = 5, b1 = -10 and b = 0, and x = 4 gives y = 2. The region
     * color tempPiexl is then compared with the pixels under both ends.
     */
    private void findCutLinePoint() {
        if (mPointList != null) {
            if (tempPiexl == 0) {
                ToastUtils.show(mContext.getString(R.string.auto_tip));
                mPointList.clear();

                mOrignalPList.clear();

                draw(null);

                return;
            }
            // A bare tap leaves fewer than two points and produces no cut.
            if (mPointList.size() < 2) return;

            PointF pf1 = mPointList.get(0);
            PointF pf2 = mPointList.get(mPointList.size() - 1);

            float k = pf2.y - pf1.y;
            float b1 = pf1.x - pf2.x;

            float b = pf2.x * pf1.y - pf1.x * pf2.y;

            int p1 = 0;
            int p2 = 0;

            // When this test holds, the helpers receive 0 instead of b1, so they walk along y at
            // the first point's x.
            if (b1 == 0.5) {
                Logutils.e("========================垂直的情况=====================");
                // Both ends must lie left of and above the bitmap's far edges. Positions outside
                // the bitmap make getPixel throw, and such reads count as 0.
                if (pf1.x < mMapBitmap.getWidth() * mMapScale + mMapOriginPoint.x && pf1.y < mMapBitmap.getHeight() * mMapScale + mMapOriginPoint.y && pf2.x < mMapBitmap.getWidth() * mMapScale + mMapOriginPoint.x && pf2.y < mMapBitmap.getHeight() * mMapScale + mMapOriginPoint.y) {
                    try {
                        p1 = mMapBitmap.getPixel((int) ((pf1.x - mMapOriginPoint.x) / mMapScale), (int) ((pf1.y - mMapOriginPoint.y) / mMapScale));
                        p2 = mMapBitmap.getPixel((int) ((pf2.x - mMapOriginPoint.x) / mMapScale), (int) ((pf2.y - mMapOriginPoint.y) / mMapScale));
                    } catch (Exception e) {
                        p1 = 0;
                        p2 = 0;
                    }

                    // Both ends inside: findPoint extends the line outward to the region's edges.
                    // Both outside: findSamePoint looks for where the line enters and leaves. One
                    // inside: drawCrossLine runs from that end.
                    if (tempPiexl == p1 && tempPiexl == p2) {//直接画一条切割线
                        mPointList.clear();

                        findPoint(pf1, k, 0, b);

                        draw(null);
                    } else if (tempPiexl != p1 && tempPiexl != p2) {
                        findSamePoint(pf1, k, 0, b, true);
                        // Scans are retried from the other end and in the other direction until
                        // one finds the region.
                        if (mPointList.size() == 0) findSamePoint(pf1, k, 0, b, false);
                        if (mPointList.size() == 0) findSamePoint(pf2, k, 0, b, true);
                        if (mPointList.size() == 0) findSamePoint(pf2, k, 0, b, false);

                        draw(null);
                    } else {//画一条占满区域的横线
                        mPointList.clear();

                        if (tempPiexl == p1) drawCrossLine(pf1, k, 0, b);
                        else drawCrossLine(pf2, k, 0, b);
                    }
                } else {
                    //均不满足条件的找相关类似的点
                    findSamePoint(pf1, k, b1, b, true);
                    if (mPointList.size() == 0) findSamePoint(pf2, k, 0, b, true);
                    if (mPointList.size() == 0) findSamePoint(pf1, k, 0, b, false);
                    if (mPointList.size() == 0) findSamePoint(pf2, k, 0, b, false);

                    draw(null);
                }

            } else {
                if (pf1.x < mMapBitmap.getWidth() * mMapScale + mMapOriginPoint.x && pf1.y < mMapBitmap.getHeight() * mMapScale + mMapOriginPoint.y && pf2.x < mMapBitmap.getWidth() * mMapScale + mMapOriginPoint.x && pf2.y < mMapBitmap.getHeight() * mMapScale + mMapOriginPoint.y) {
                    try {
                        p1 = mMapBitmap.getPixel((int) ((pf1.x - mMapOriginPoint.x) / mMapScale), (int) ((pf1.y - mMapOriginPoint.y) / mMapScale));
                        p2 = mMapBitmap.getPixel((int) ((pf2.x - mMapOriginPoint.x) / mMapScale), (int) ((pf2.y - mMapOriginPoint.y) / mMapScale));
                    } catch (Exception e) {
                        p1 = 0;
                        p2 = 0;
                    }

                    if (tempPiexl == p1 && tempPiexl == p2) {//直接画一条切割线
                        mPointList.clear();

                        findPoint(pf1, k, b1, b);

                        draw(null);
                    } else if (tempPiexl != p1 && tempPiexl != p2) {
                        findSamePoint(pf1, k, b1, b, true);
                        if (mPointList.size() == 0) findSamePoint(pf1, k, b1, b, false);
                        if (mPointList.size() == 0) findSamePoint(pf2, k, b1, b, true);
                        if (mPointList.size() == 0) findSamePoint(pf2, k, b1, b, false);

                        draw(null);
                    } else {//画一条占满区域的横线
                        mPointList.clear();

                        if (tempPiexl == p1) drawCrossLine(pf1, k, b1, b);
                        else drawCrossLine(pf2, k, b1, b);
                    }
                } else {
                    //均不满足条件的找相关类似的点
                    findSamePoint(pf1, k, b1, b, true);
                    if (mPointList.size() == 0) findSamePoint(pf2, k, b1, b, true);
                    if (mPointList.size() == 0) findSamePoint(pf1, k, b1, b, false);
                    if (mPointList.size() == 0) findSamePoint(pf2, k, b1, b, false);

                    draw(null);
                }
            }
        }
    }

    //寻找相同的点 左 上
    private void findSamePoint(PointF point, float k, float b1, float b, boolean tag) {
        // Walks from the point in 0.3-pixel steps, along y when b1 is 0 and otherwise along x with
        // y taken from the line. It moves forward when tag is true and backward otherwise, until
        // two points are found or the walk leaves the screen. The list may end holding only the
        // entry point.
        mPointList.clear();

        float mPoinX = point.x;
        float mPoinY = point.y;

        boolean isOk = false;

        if (b1 == 0) {
            while (mPoinY <= DensityUtil.getScreenHeight() && mPoinY >= 0) {
                if (tag) mPoinY = mPoinY + 0.3f;
                else mPoinY = mPoinY - 0.3f;

                int p = 0;
                try {
                    p = mMapBitmap.getPixel((int) ((mPoinX - mMapOriginPoint.x) / mMapScale), (int) ((mPoinY - mMapOriginPoint.y) / mMapScale));
                    // Once inside the region, a pixel equal to this fixed value is counted as part
                    // of it.
                    if (p == -7170918) {
                        if (isOk) {
                            p = tempPiexl;
                        }
                    }
                } catch (Exception e) {
                    p = 0;
                }
                if (p == tempPiexl) {
                    if (mPointList.size() == 0) {
                        mPointList.add(new PointF(mPoinX, mPoinY));

                        isOk = true;
                    }
                }

                // The first sample after entry that is neither the region color nor a second fixed
                // value becomes the exit point.
                if (p != tempPiexl && mPointList.size() == 1) {
                    if (p != -10855830) {
                        mPointList.add(new PointF(mPoinX, mPoinY));
                    }
                }

                if (mPointList.size() == 2) return;
            }
        } else {
            while (mPoinX <= DensityUtil.getScreenWidth() && mPoinX >= 0) {
                if (tag) mPoinX = mPoinX + 0.3f;
                else mPoinX = mPoinX - 0.3f;

                int p = 0;
                float mPoinTempY = -(k * mPoinX + b) / b1;

                try {
                    p = mMapBitmap.getPixel((int) ((mPoinX - mMapOriginPoint.x) / mMapScale), (int) ((mPoinTempY - mMapOriginPoint.y) / mMapScale));
                    if (p == -7170918) {
                        if (isOk) {
                            p = tempPiexl;
                        }
                    }
                } catch (Exception e) {
                    p = 0;
                }
                if (p == tempPiexl) {
                    if (mPointList.size() == 0) {
                        mPointList.add(new PointF(mPoinX, mPoinTempY));
                        isOk = true;
                    }
                }

                if (p != tempPiexl && mPointList.size() == 1) {
                    if (p != -10855830) mPointList.add(new PointF(mPoinX, mPoinTempY));
                }

                if (mPointList.size() == 2) return;
            }
        }
    }

    //画横穿线
    private void drawCrossLine(PointF point, float k, float b1, float b) {

        // From a point inside the region, steps one pixel at a time in both directions (along y
        // when b1 is 0, otherwise along x on the line). It stops when a pixel is neither the
        // region color nor the fixed value counted as inside, and records the first such point on
        // each side before redrawing.
        if (b1 == 0) {

            float tempX = point.x;
            float tempY = point.y;

            int pd = 0;
            do {
                // A position outside the bitmap throws, and the read counts as 0, which ends this
                // walk.
                tempY = tempY - 1;

                try {
                    pd = mMapBitmap.getPixel((int) ((tempX - mMapOriginPoint.x) / mMapScale), (int) ((tempY - mMapOriginPoint.y) / mMapScale));

                    if (pd == -7170918) pd = tempPiexl;

                } catch (Exception e) {
                    pd = 0;
                }
            } while (tempPiexl == pd);


            mPointList.add(new PointF(tempX, tempY));


            tempX = point.x;
            tempY = point.y;

            pd = 0;

            do {
                tempY = tempY + 1;
                try {
                    pd = mMapBitmap.getPixel((int) ((tempX - mMapOriginPoint.x) / mMapScale), (int) ((tempY - mMapOriginPoint.y) / mMapScale));

                    if (pd == -7170918) pd = tempPiexl;
                } catch (Exception e) {
                    pd = 0;
                }
            } while (tempPiexl == pd);


            mPointList.add(new PointF(tempX, tempY));

            draw(null);
        } else {
            float tempX = point.x;
            float tempY;
            int pd = 0;
            do {


                tempX = tempX - 1;

                if (b1 == 0) tempY = point.y;
                else tempY = -(k * tempX + b) / b1;

                try {
                    pd = mMapBitmap.getPixel((int) ((tempX - mMapOriginPoint.x) / mMapScale), (int) ((tempY - mMapOriginPoint.y) / mMapScale));

                    if (pd == -7170918) pd = tempPiexl;

                } catch (Exception e) {
                    pd = 0;
                }
            } while (tempPiexl == pd);


            mPointList.add(new PointF(tempX, tempY));

            tempX = point.x;
            pd = 0;


            do {

                tempX = tempX + 1;

                if (b1 == 0) tempY = point.y;
                else tempY = -(k * tempX + b) / b1;

                try {
                    pd = mMapBitmap.getPixel((int) ((tempX - mMapOriginPoint.x) / mMapScale), (int) ((tempY - mMapOriginPoint.y) / mMapScale));

                    if (pd == -7170918) pd = tempPiexl;

                } catch (Exception e) {
                    pd = 0;
                }


            } while (tempPiexl == pd);

            mPointList.add(new PointF(tempX, tempY));


            draw(null);
        }
    }

    //寻找点的坐标
    private void findPoint(PointF point, float k, float b1, float b) {
        // Works like drawCrossLine but in 0.3-pixel steps bounded by the screen, keeping the last
        // inside sample, one step back, as each end.
        if (b1 == 0) {
            float mPoinX = point.x;
            float mPoinY = point.y;
            while (mPoinY <= DensityUtil.getScreenHeight() && mPoinY >= 0) {
                mPoinY = mPoinY + 0.3f;
                int p = 0;
                try {
                    p = mMapBitmap.getPixel((int) ((mPoinX - mMapOriginPoint.x) / mMapScale), (int) ((mPoinY - mMapOriginPoint.y) / mMapScale));
                    if (p == -7170918) p = tempPiexl;
                } catch (Exception e) {
                    // Here a position outside the bitmap counts as inside, so the walk goes on to
                    // the screen edge.
                    p = tempPiexl;
                }
                if (tempPiexl != p && mPointList.size() == 0) {
                    mPointList.add(new PointF(mPoinX, mPoinY - 0.3f));
                    break;
                }
            }

            // When the screen edge is reached without leaving the region, that edge position
            // becomes the end.
            if (mPointList.size() == 0) mPointList.add(new PointF(mPoinX, mPoinY));

            mPoinY = point.y;
            while (mPoinY <= DensityUtil.getScreenHeight() && mPoinY >= 0) {
                mPoinY = mPoinY - 0.3f;
                int p = 0;
                try {
                    p = mMapBitmap.getPixel((int) ((mPoinX - mMapOriginPoint.x) / mMapScale), (int) ((mPoinY - mMapOriginPoint.y) / mMapScale));
                    if (p == -7170918) p = tempPiexl;
                } catch (Exception e) {
                    p = tempPiexl;
                }
                if (tempPiexl != p && mPointList.size() == 1) {
                    mPointList.add(new PointF(mPoinX, mPoinY - 0.3f));
                    break;
                }
            }
            if (mPointList.size() == 1) mPointList.add(new PointF(mPoinX, mPoinY));
        } else {
            float mPoinX = point.x;
            float mPoinY;
            while (mPoinX <= DensityUtil.getScreenWidth() && mPoinX >= 0) {
                mPoinX = mPoinX + 0.3f;
                mPoinY = -(k * mPoinX + b) / b1;
                int p = 0;
                try {
                    p = mMapBitmap.getPixel((int) ((mPoinX - mMapOriginPoint.x) / mMapScale), (int) ((mPoinY - mMapOriginPoint.y) / mMapScale));
                    if (p == -7170918) p = tempPiexl;
                } catch (Exception e) {
                    p = tempPiexl;
                }
                if (tempPiexl != p && mPointList.size() == 0) {
                    mPointList.add(new PointF(mPoinX - 0.3f, -(k * (mPoinX - 0.3f) + b) / b1));
                    break;
                }
            }
            if (mPointList.size() == 0) mPointList.add(new PointF(mPoinX, -(k * mPoinX + b) / b1));

            mPoinX = point.x;
            while (mPoinX <= DensityUtil.getScreenWidth() && mPoinX >= 0) {
                mPoinX = mPoinX - 0.3f;
                mPoinY = -(k * mPoinX + b) / b1;
                int p = 0;
                try {
                    p = mMapBitmap.getPixel((int) ((mPoinX - mMapOriginPoint.x) / mMapScale), (int) ((mPoinY - mMapOriginPoint.y) / mMapScale));
                    if (p == -7170918) p = tempPiexl;
                } catch (Exception e) {
                    p = tempPiexl;
                }
                if (tempPiexl != p && mPointList.size() == 1) {
                    mPointList.add(new PointF(mPoinX - 0.3f, -(k * (mPoinX - 0.3f) + b) / b1));
                    break;
                }
            }
            if (mPointList.size() == 1) mPointList.add(new PointF(mPoinX, -(k * mPoinX + b) / b1));
        }
    }

    //区域编辑
    private void areaEdit(MotionEvent event) {
        // Outside auto mode, ACTION_DOWN grabs a handle of the touched area within 20 dp or picks
        // another area under the finger, ACTION_MOVE drags the area or the grabbed vertex, and
        // ACTION_UP turns a quick tap on a handle into addOrDelete and writes the points back to
        // map vertices. In auto mode it records a cut stroke, and on release either toggles a
        // region after a quick tap or computes the cut.
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN://按下
                if (isAuto) {
                    if (mIsSplitMap) {

                        // Splitting is refused with a toast once 15 or more region values exist.
                        if (autoAreaNums.size() >= 15) {
                            mOrignalPList.clear();
                            mPointList.clear();
                            ToastUtils.show(mContext.getString(R.string.auto_split_tip));
                            return;
                        }

                        // The same PointF goes into both lists, so mapMove, which shifts
                        // mAutoLStartPoint in place while panning, also shifts the first stroke
                        // point.
                        mAutoLStartPoint = new PointF(x, y);

                        mPointList.clear();
                        mPointList.add(mAutoLStartPoint);


                        mOrignalPList.clear();
                        mOrignalPList.add(mAutoLStartPoint);
                    }

                    mTouchX = x;
                    mTouchY = y;
                    mTouchTime = System.currentTimeMillis();
                    draw(null);
                    return;
                }
                // Handles of the current area are checked before the areas are hit-tested, so a
                // vertex just outside the polygon can still be grabbed.
                if (mTouchSweepArea != null) {//点击已经获取的某一块区域
                    for (Point point : mTouchSweepArea.getPointArrayList()) {
                        //点击区域上某个点
                        if (x >= point.x - DensityUtil.dip2px(20f) && x <= point.x + DensityUtil.dip2px(20f) && y >= point.y - DensityUtil.dip2px(20f) && y <= point.y + DensityUtil.dip2px(20f)) {
                            mTouchSweepAreaPoint = point;

                            mTouchX = x;
                            mTouchY = y;
                            mTouchTime = System.currentTimeMillis();
                            return;
                        }
                    }

                    Path path = mTouchSweepArea.getPath();
                    if (path != null) {//执行点击区域
                        path.computeBounds(mRectF, true);
                        mRegion.setPath(path, new Region((int) mRectF.left, (int) mRectF.top, (int) mRectF.right, (int) mRectF.bottom));
                        // A touch inside the current area keeps it selected and skips the search
                        // below, leaving mClickArea as it was.
                        if (mRegion.contains((int) x, (int) y)) {
                            mTouchX = x;
                            mTouchY = y;
                            break;
                        }
                    }
                }
                //执行选中区域
                if (mSweepAreaArrayList != null) {
                    for (SweepArea area : mSweepAreaArrayList) {
                        String active = area.getActive();
                        // In forbid-editing mode only forbid areas can be picked; otherwise forbid
                        // areas are skipped. Areas are tried in list order, so the earliest match
                        // wins.
                        if (editForbidArea ? !"forbid".equals(active) : "forbid".equals(active)) {
                            continue;
                        }
                        Path path = area.getPath();
                        if (path != null) {
                            path.computeBounds(mRectF, true);
                            mRegion.setPath(path, new Region((int) mRectF.left, (int) mRectF.top, (int) mRectF.right, (int) mRectF.bottom));
                            if (mRegion.contains((int) x, (int) y)) {
                                mTouchX = x;
                                mTouchY = y;

                                mTouchSweepArea = area;
                                mClickArea = true;
                                if (sweepMapListener != null) sweepMapListener.clickSweepArea(area, false);
                                draw(null);
                                return;
                            }
                        }
                    }
                }
                // A touch outside every candidate releases the handle and mClickArea so the map
                // can pan, while mTouchSweepArea stays set.
                mTouchSweepAreaPoint = null;
                mClickArea = false;
                draw(null);
                break;
            case android.view.MotionEvent.ACTION_MOVE://移动
                if (isAuto) {
                    if (mIsSplitMap) {
                        mAutoLMovePoint = new PointF(x, y);
                        // Each move sample is stored as one object shared by both lists.
                        mPointList.add(mAutoLMovePoint);
                        mOrignalPList.add(mAutoLMovePoint);

                    }
                    mTouchX = x;
                    mTouchY = y;
                } else {
                    if (mClickArea && mTouchSweepArea != null) {
                        float distanceX = x - mTouchX;
                        float distanceY = y - mTouchY;

                        ArrayList<Point> pointArrayList = mTouchSweepArea.getPointArrayList();
                        if (mTouchSweepAreaPoint == null) {//默认移动区域

                            for (Point point : pointArrayList) {
                                point.set((int) (point.x + distanceX), (int) (point.y + distanceY));
                            }
                        } else {
                            // For a room rectangle only vertex 2, the bottom-right corner,
                            // resizes. Vertex 1 follows in x and vertex 3 in y, so the shape stays
                            // a rectangle. Grabbing other room vertices changes nothing.
                            if ("room".equals(mTouchSweepArea.getAppModel())) {//改变区域

                                //获取当前点
                                int index = pointArrayList.indexOf(mTouchSweepAreaPoint);

                                if (index == 2) {
                                    int pointX = (int) (mTouchSweepAreaPoint.x + distanceX);
                                    int pointY = (int) (mTouchSweepAreaPoint.y + distanceY);

                                    // A move that would make it narrower or shorter than 25 dp is
                                    // ignored. Example: bottom-left x 100, new corner x 160 and 25
                                    // dp = 75 px reject the move.
                                    if (pointX - pointArrayList.get(3).x < DensityUtil.dip2px(25f) || pointY - pointArrayList.get(1).y < DensityUtil.dip2px(25f))
                                        return;

                                    mTouchSweepAreaPoint.set(pointX, pointY);
                                    pointArrayList.get(1).set((int) (pointArrayList.get(1).x + distanceX), pointArrayList.get(1).y);
                                    pointArrayList.get(3).set(pointArrayList.get(3).x, (int) (pointArrayList.get(3).y + distanceY));
                                }

                            } else {
                                // Other shapes move just the grabbed vertex, with the delta
                                // truncated to whole pixels.
                                int pointX = (int) (mTouchSweepAreaPoint.x + distanceX);
                                int pointY = (int) (mTouchSweepAreaPoint.y + distanceY);

                                mTouchSweepAreaPoint.set(pointX, pointY);
                            }
                        }

                        // The outline is rebuilt from the edited points; map vertices are updated
                        // only on ACTION_UP.
                        Path path = new Path();
                        for (int j = 0; j < pointArrayList.size(); j++) {
                            Point point = pointArrayList.get(j);
                            if (j == 0) {
                                path.moveTo(point.x, point.y);
                            } else {
                                path.lineTo(point.x, point.y);
                            }
                        }
                        path.close();
                        mTouchSweepArea.setPath(path);

                        mTouchX = x;
                        mTouchY = y;
                    }
                }
                draw(null);
                break;
            case android.view.MotionEvent.ACTION_UP://结束
                //点击区域（或） 移动点
                if (isAuto) {
                    // A tap is an ACTION_UP within 200 ms and 3 pixels of the last recorded
                    // position; when autoArea returns true, handling ends.
                    if (System.currentTimeMillis() - mTouchTime < 200 && Math.abs(x - mTouchX) <= 3 && Math.abs(y - mTouchY) <= 3) {
                        if (autoArea(x, y, true)) {
                            return;
                        }
                    }

                    if (mIsSplitMap && !isRename) {
                        // Any other release in split mode turns the stroke into a cut, unless a
                        // rename is running.
                        findCutLinePoint();
                    }
                } else {
                    if (mTouchSweepAreaPoint != null && System.currentTimeMillis() - mTouchTime < 200 && Math.abs(x - mTouchX) <= 3 && Math.abs(y - mTouchY) <= 3) {
                        addOrDelete();
                    }

                    // The selected area stays claimed after ACTION_UP, so panning stays off until
                    // a touch lands outside every candidate area.
                    mClickArea = mTouchSweepArea != null;

                    if (mClickArea) {
                        mTouchSweepArea.pointArrayListToVertexs(mSweepMap, mMapScale, mMapOriginPoint);

                        if (editForbidArea && "forbid".equals(mTouchSweepArea.getActive()) && forbidAreaListener != null)
                            forbidAreaListener.onSelectForbidWithinOneMeter(checkColorByCircle(mTouchSweepArea));

                        if (editForbidArea && forbidAreaListener != null)
                            forbidAreaListener.onAllForbidWithinOneMeter(checkForbidLegality());
                    }
                    mTouchSweepAreaPoint = null;
                }
                break;
        }
    }

    //触点是否落在终点圆内
    private boolean isEndCircle(float x, float y) {
        // Square hit test of half-size radius around the cut line's end point; false when no end
        // point exists.
        return mAutoLEndPoint != null && x > mAutoLEndPoint.x - radius && x < mAutoLEndPoint.x + radius
                && y > mAutoLEndPoint.y - radius && y < mAutoLEndPoint.y + radius;
    }

    //触点是否落在起点圆内
    private boolean isStartCircle(float x, float y) {
        // Same square test around the cut line's start point.
        return mAutoLStartPoint != null && x > mAutoLStartPoint.x - radius && x < mAutoLStartPoint.x + radius
                && y > mAutoLStartPoint.y - radius && y < mAutoLStartPoint.y + radius;
    }

    /**
     * Toggles the auto region under a touch and recolors the bitmap. Returns true without acting
     * when no bitmap exists, and false when the touch lies right of or below the bitmap. When
     * isMerge is set and two regions are already selected, a new selection is refused with a
     * toast. The listener hears about each toggle.
     */
    private boolean  autoArea(float x, float y,boolean isMerge) {
        if (mMapBitmap == null) {
            return true;
        }
        if (!(x < mMapBitmap.getWidth() * mMapScale + mMapOriginPoint.x && y < mMapBitmap.getHeight() * mMapScale + mMapOriginPoint.y)){
            return false;
        }
        int pixel = 0;
        try {
            // A position outside the bitmap throws here, leaving pixel 0.
            pixel = mMapBitmap.getPixel((int) ((x - mMapOriginPoint.x) / mMapScale), (int) ((y - mMapOriginPoint.y) / mMapScale));
        }catch (Exception e){

        }
        Logutils.e("as----pixel=====" + pixel);

        Log.i("mapcolors","pixel=="+pixel);
        getSelectColor(pixel);

        mPointList.clear();
        mOrignalPList.clear();
        // In split mode every tracked region is first deselected, with the listener told about the
        // one matching the pixel, and the palette is reset; so only regions of the touched color
        // can end up selected.
        if (mIsSplitMap) {
            for (Integer i : autoAreaId.keySet()) {

                autoAreaId.put(i, false);
                // Only RGB is compared; the alpha byte is masked off on both sides.
                if (((mMapColors[i]) & 0XFFFFFF) == (pixel & 0XFFFFFF)) {
                    if (sweepMapListener!=null){
                        sweepMapListener.autoClickSweepArea(i, autoAreaId.get(i));
                    }
                }
            }
            sortAutoIds.clear();
            resetColors();
        }

        for (int i = 1; i < mMapColors.length; i++) {
            int temp = mMapColors[i] & 0XFFFFFF;
            if (temp == (pixel & 0XFFFFFF)) {
                Logutils.e("as----target-------------i==" + i + "---temp---" + temp);
                // A selected index is deselected and tempPiexl cleared. An unselected one is
                // selected, gets its highlight color, and that color becomes tempPiexl for
                // cut-line searches.
                if (autoAreaId.get(i) != null && autoAreaId.get(i)) {
                    autoAreaId.put(i, false);

                    sortDeleteAutoIds(i);

                    mMapColors[i] = mMapColors_ori[i];
                    tempPiexl = 0;
                } else {
                    Logutils.e("as----target-------------i==" + i + "---" + mMapColors[i]);

                    if (sortAutoIds.size() >= 2 && isMerge) {
                        ToastUtils.show(mContext.getString(R.string.merge_max));
                        return true;
                    }
                    autoAreaId.put(i, true);

                    sortAutoIds.add(i);

                    mMapColors[i] = mMapColors_select[i];
                    tempPiexl = mMapColors_select[i];
                }
                if (sweepMapListener!=null){
                    sweepMapListener.autoClickSweepArea(i, autoAreaId.get(i));
                }
            }
        }

            // Two fixed pixel values force palette index 1 or 2 back to its original color and
            // unselected state, and make that original color tempPiexl.
            switch (pixel) {
                case -3872525:
                    mMapColors[1] = mMapColors_ori[1];
                    tempPiexl = mMapColors_ori[1];
                    autoAreaId.put(1, false);
                    sortDeleteAutoIds(1);
                    if (sweepMapListener!=null){
                        sweepMapListener.autoClickSweepArea(1, autoAreaId.get(1));
                    }
                    break;
                case -792124:
                    mMapColors[2] = mMapColors_ori[2];
                    tempPiexl = mMapColors_ori[2];
                    autoAreaId.put(2, false);
                    sortDeleteAutoIds(2);
                    if (sweepMapListener!=null){
                        sweepMapListener.autoClickSweepArea(2, autoAreaId.get(2));
                    }
                    break;
            }

        // Rebuilds the bitmap from the stored grid with the updated palette, using the same row
        // flip and value rules as setSweepMap.
        for (int y1 = 0; y1 < mSweepMap.getHeight(); y1++) {
            for (int x1 = 0; x1 < mSweepMap.getWidth(); x1++) {
                int value = 0xFF & mBytes[(mSweepMap.getHeight() - 1 - y1) * mSweepMap.getWidth() + x1];
                int index = mSweepMap.getWidth() * y1 + x1;
                if (value == 0x00) {
                    mColor[index] = mBoundColorTouch;
                } else if (value == 0x7F) {
                    mColor[index] = 0xFFFFFF;
                } else if (value == 0xFF) {
                    mColor[index] = mInMapColorTouch;
                } else {
                    if (!autoAreaNums.contains(value)) {
                        autoAreaNums.add(value);
                    }
                    mColor[index] = mMapColors[Math.abs(value) % mMapColors.length];
                }
            }
        }
        mMapBitmap = Bitmap.createBitmap(mColor, mSweepMap.getWidth(), mSweepMap.getHeight(), Bitmap.Config.ARGB_8888);
        draw(null);
        return true;
    }

    /**
     * Selects regions by tag: every statistic whose tag is listed adds its palette index. Nothing
     * happens when no tag matches.
     */
    public void setSelectAutoStringIds(List<String> ids) {
        List<Integer> tempList = new ArrayList<>();
        if (mStatisticBeans != null && ids != null && ids.size() > 0) {
            for (Integer i : mStatisticBeans.keySet()) {
                if (ids.contains(mStatisticBeans.get(i).getTag())) {
                    tempList.add(i);
                }
            }
        }
        if (tempList.size() > 0) {
            setSelectAutoIds(tempList);
        }
    }

    /**
     * Ids are reduced modulo 16 to palette indices, so 18 selects index 2. Selection is only
     * added, sortAutoIds is left unchanged, and the bitmap is rebuilt, so a map must already have
     * been decoded.
     */
    public void setSelectAutoIds(List<Integer> ids) {
        if (autoAreaId != null) {
            for (Integer i : ids) {
                i = i % mMapColors.length;
                autoAreaId.put(i, true);
                mMapColors[i] = mMapColors_select[i];
            }
            for (int y1 = 0; y1 < mSweepMap.getHeight(); y1++) {
                for (int x1 = 0; x1 < mSweepMap.getWidth(); x1++) {
                    int value = 0xFF & mBytes[(mSweepMap.getHeight() - 1 - y1) * mSweepMap.getWidth() + x1];
                    int index = mSweepMap.getWidth() * y1 + x1;
                    if (value == 0x00) {
                        mColor[index] = mBoundColorTouch;
                    } else if (value == 0x7F) {
                        mColor[index] = 0xFFFFFF;
                    } else if (value == 0xFF) {
                        mColor[index] = mInMapColorTouch;
                    } else {
                        if (!autoAreaNums.contains(value)) {
                            autoAreaNums.add(value);
                        }
                        mColor[index] = mMapColors[Math.abs(value) % mMapColors.length];
                    }
                }
            }
            mMapBitmap = Bitmap.createBitmap(mColor, mSweepMap.getWidth(), mSweepMap.getHeight(), Bitmap.Config.ARGB_8888);
            draw(null);
        }
    }

    /**
     * @description 删除id时, 从排序列表中移除
     */
    private void sortDeleteAutoIds(int id) {
        // Removes only the first occurrence of the index.
        try {
            Iterator<Integer> iterator = sortAutoIds.iterator();
            while (iterator.hasNext()) {
                int next = iterator.next();
                if (next == id) {
                    iterator.remove();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSelectColor(int pixel) {
        Logutils.e("as----pixel====autoArea==" + (pixel & 0XFFFFFF));
        for (int i = 0; i < mMapColors.length; i++) {
        }
    }

    /**
     * Handles a tap on the grabbed vertex; the map vertices are rewritten later on ACTION_UP. With
     * more than three vertices, a room area is deleted when vertex 1 is tapped. Other shapes gain
     * a vertex 30 dp down-right of the second-to-last one (refused at 10 or more) or lose the
     * tapped last vertex. Removal is offered only above three vertices, so a polygon keeps at
     * least three.
     */
    private void addOrDelete() {
        if (mTouchSweepArea != null) {
            ArrayList<Point> pointArrayList = mTouchSweepArea.getPointArrayList();
            if (pointArrayList.size() > 3) {
                if ("room".equals(mTouchSweepArea.getAppModel())) {
                    if (pointArrayList.indexOf(mTouchSweepAreaPoint) == 1) {
                        deleteTouchSweepArea(mTouchSweepArea);
                    }
                } else {
                    if (pointArrayList.indexOf(mTouchSweepAreaPoint) == pointArrayList.size() - 2) {
                        if (pointArrayList.size() >= 10) {
                            ToastUtils.show(mContext.getString(R.string.map_area_edit_add_point_too_much));
                            return;
                        }
                        Point point = new Point();
                        point.set(mTouchSweepAreaPoint.x + DensityUtil.dip2px(30), mTouchSweepAreaPoint.y + DensityUtil.dip2px(30));
                        // The new vertex goes before the last one, so the last vertex keeps its
                        // remove role and the inserted one takes the insert role.
                        pointArrayList.add(pointArrayList.size() - 1, point);
                        Path path = new Path();
                        for (int i = 0; i < pointArrayList.size(); i++) {
                            Point point1 = pointArrayList.get(i);
                            if (i == 0) {
                                path.moveTo(point1.x, point1.y);
                            } else {
                                path.lineTo(point1.x, point1.y);
                            }
                        }
                        path.close();
                        mTouchSweepArea.setPath(path);
                        draw(null);
                    } else if (pointArrayList.indexOf(mTouchSweepAreaPoint) == pointArrayList.size() - 1) {
                        pointArrayList.remove(mTouchSweepAreaPoint);
                        Path path = new Path();
                        for (int i = 0; i < pointArrayList.size(); i++) {
                            Point point = pointArrayList.get(i);
                            if (i == 0) {
                                path.moveTo(point.x, point.y);
                            } else {
                                path.lineTo(point.x, point.y);
                            }
                        }
                        path.close();
                        mTouchSweepArea.setPath(path);
                        draw(null);
                    }
                }
            } else if (pointArrayList.indexOf(mTouchSweepAreaPoint) == pointArrayList.size() - 1) {
                Point point = new Point();
                point.set(mTouchSweepAreaPoint.x + DensityUtil.dip2px(30), mTouchSweepAreaPoint.y);
                pointArrayList.add(pointArrayList.size(), point);
                Path path = new Path();
                for (int i = 0; i < pointArrayList.size(); i++) {
                    Point point1 = pointArrayList.get(i);
                    if (i == 0) {
                        path.moveTo(point1.x, point1.y);
                    } else {
                        path.lineTo(point1.x, point1.y);
                    }
                }
                path.close();
                mTouchSweepArea.setPath(path);
                draw(null);
            }
        }
    }

    /* 方法 - 删除触控区域 */
    public void deleteTouchSweepArea(SweepArea touchSweepArea) {
        // Removes every list element equal to the area, tells the listener and clears the touched
        // area; nothing happens when the area is not in the list.
        if (mSweepAreaArrayList != null) {
            if (touchSweepArea != null && mSweepAreaArrayList.contains(touchSweepArea)) {
                Iterator<SweepArea> iterator = mSweepAreaArrayList.iterator();
                while (iterator.hasNext()) {
                    SweepArea next = iterator.next();
                    if (touchSweepArea.equals(next)) {
                        iterator.remove();
                    }
                }
                if (sweepMapListener != null) {
                    sweepMapListener.onDeleteSweepArea();
                }
                mTouchSweepArea = null;
                draw(null);
            }
        }
    }

    /**
     * One finger pans: the origin moves by the finger delta since the last event. A second finger
     * switches to zoom about the midpoint recorded when it touched down. Lifting any finger ends
     * the gesture, so the remaining finger does not pan until it touches down again. After every
     * move, the view points of the flag and all areas are rebuilt from their map vertices.
     */
    private void mapMove(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mMapMode = 1;
                mMoveStartX = event.getX();
                mMoveStartY = event.getY();
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mMapMode = 0;
                break;
            case MotionEvent.ACTION_MOVE: {
                if (mMapMode == 1) {
                    float moveX = event.getX() - mMoveStartX;
                    float moveY = event.getY() - mMoveStartY;
                    mMoveStartX = event.getX();
                    mMoveStartY = event.getY();
                    float originToX = mMapOriginPoint.x + moveX;
                    float originToY = mMapOriginPoint.y + moveY;
                    mMapOriginPoint.x = originToX;
                    mMapOriginPoint.y = originToY;
                    mMapMatrix.postTranslate(moveX, moveY);
                    // 自动清扫手势移动
                    if (isAuto && mIsSplitMap) {
                        if (mAutoLStartPoint != null) {
                            mAutoLStartPoint.set(mAutoLStartPoint.x + moveX, mAutoLStartPoint.y + moveY);
                        }
                        if (mAutoLEndPoint != null) {
                            mAutoLEndPoint.set(mAutoLEndPoint.x + moveX, mAutoLEndPoint.y + moveY);
                        }
                    }
                } else if (mMapMode == 2) {
                    float zoomEndDistance = spacing(event);
                    // Each move applies the ratio to the previous spacing and then makes that
                    // spacing the new base, so the factors multiply. The map may range from half
                    // to five times the fitted width: with firstScale 1 and a 1080-pixel view,
                    // widths below 540 or above 5400 are refused.
                    float scale = zoomEndDistance / mZoomStartDistance;
                    float scaleToW = mMapWidth * scale;
                    float scaleToH = mMapHeight * scale;
                    // 超出缩放范围时不缩放
                    if (!(mWidth / scaleToW > 2 * firstScale) && !((mWidth / scaleToW) < firstScale / 5)) {
                        mZoomStartDistance = zoomEndDistance;
                        // Keeps the pinch midpoint fixed: new origin = mid + (origin - mid) *
                        // scale. Origin 0, mid 500 and scale 1.1 move the origin to -50.
                        float originToX = mMapOriginPoint.x - (mMapOriginPoint.x - mZoomMidPoint.x) * (1 - scale);
                        float originToY = mMapOriginPoint.y - (mMapOriginPoint.y - mZoomMidPoint.y) * (1 - scale);
                        mMapOriginPoint.x = originToX;
                        mMapOriginPoint.y = originToY;
                        mMapWidth = scaleToW;
                        mMapHeight = scaleToH;
                        // The scale is derived from the new width so it stays in step with
                        // mMapWidth.
                        mMapScale = mMapWidth / mSweepMap.getWidth();
                        mMapMatrix.postScale(scale, scale, mZoomMidPoint.x, mZoomMidPoint.y);
                        if (isAuto && mIsSplitMap) {
                            if (mAutoLStartPoint != null) {
                                mAutoLStartPoint = scalePoint(mAutoLStartPoint.x, mAutoLStartPoint.y, mZoomMidPoint.x, mZoomMidPoint.y, scale);
                            }
                            if (mAutoLEndPoint != null) {
                                mAutoLEndPoint = scalePoint(mAutoLEndPoint.x, mAutoLEndPoint.y, mZoomMidPoint.x, mZoomMidPoint.y, scale);
                            }
                        }
                    }
                }
                if (mFlagArea != null) {
                    mFlagArea.vertexsToPointArrayList(mSweepMap, mMapScale, mMapOriginPoint);
                }
                if (mSweepMap.getArea() != null) {
                    for (SweepArea sweepArea : mSweepMap.getArea()) {
                        sweepArea.vertexsToPointArrayList(mSweepMap, mMapScale, mMapOriginPoint);
                    }
                }
                if (mSweepAreaArrayList != null) {
                    for (SweepArea sweepArea : mSweepAreaArrayList) {
                        sweepArea.vertexsToPointArrayList(mSweepMap, mMapScale, mMapOriginPoint);
                    }
                }
                draw(null);
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Entering zoom records the starting spacing and the midpoint that later moves
                // scale around.
                mZoomStartDistance = spacing(event);
                mMapMode = 2;
                midPoint(mZoomMidPoint, event);
            }
            break;
        }
    }

    /* 方法 - 以指定中心缩放坐标 */
    protected PointF scalePoint(float sourceX, float sourceY, float scalePointX, float scalePointY, float scale) {
        // Returns pivot + (source - pivot) * scale; for example, source (100, 100), pivot (0, 0)
        // and scale 2 give (200, 200).
        Matrix matrix = new Matrix();
        matrix.preTranslate(sourceX, sourceY);
        matrix.postScale(scale, scale, scalePointX, scalePointY);
        float[] values = new float[9];
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    /* 方法 - 求出两点距离 */
    private float spacing(MotionEvent event) {
        // Needs two pointers; it is called only on pointer down and during zoom moves.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 中点坐标
     *
     * @param point 中点对象
     * @param event 触控事件
     */
    private void midPoint(PointF point, MotionEvent event) {
        // The midpoint of the first two pointers becomes the fixed point of the zoom.
        float x = (float) ((event.getX(0) + event.getX(1)) / 2.0);
        float y = (float) ((event.getY(0) + event.getY(1)) / 2.0);
        point.set(x, y);
    }

    /*
     * 方法 - 定位
     */
    public void locate() {
        // With a map, a status, a robot position and an origin, centres the view on the robot and
        // zooms so that 120 map cells span half the view width. The new scale is (mWidth / 2) /
        // 120, so a 1080-pixel view gets 4.5 pixels per cell. Without a status or robot position
        // it fits the whole map again as calcParams does. Both paths rebuild the view points of
        // the flag and areas.
        if (mSweepMap != null && mSweepStatus != null && mSweepPoint != null && mMapOriginPoint != null) {
            Point target = CoordinateConversionUtil.pointToPixel(mSweepPoint, mSweepMap, mMapScale, mMapOriginPoint);
            float moveX = mWidth / 2 - target.x;
            float moveY = mHeight / 2 - target.y;
            mMapOriginPoint.x += moveX;
            mMapOriginPoint.y += moveY;
            mMapMatrix.postTranslate(moveX, moveY);
            // mWidth / 2 is integer division, done before the float divide.
            float scale = (mWidth / 2) / (60 * 2 * mMapScale);
            float originToX = mMapOriginPoint.x - (mMapOriginPoint.x - mWidth / 2) * (1 - scale);
            float originToY = mMapOriginPoint.y - (mMapOriginPoint.y - mHeight / 2) * (1 - scale);
            mMapOriginPoint.x = originToX;
            mMapOriginPoint.y = originToY;
            mMapWidth *= scale;
            mMapHeight *= scale;
            mMapScale = mMapWidth / mSweepMap.getWidth();
            mMapMatrix.postScale(scale, scale, mWidth / 2, mHeight / 2);
            if (mFlagArea != null) {
                mFlagArea.vertexsToPointArrayList(mSweepMap, mMapScale, mMapOriginPoint);
            }
            if (mSweepMap.getArea() != null) {
                for (SweepArea sweepArea : mSweepMap.getArea()) {
                    sweepArea.vertexsToPointArrayList(mSweepMap, mMapScale, mMapOriginPoint);
                }
            }
            if (mSweepAreaArrayList != null) {
                for (SweepArea sweepArea : mSweepAreaArrayList) {
                    sweepArea.vertexsToPointArrayList(mSweepMap, mMapScale, mMapOriginPoint);
                }
            }
            draw(null);
        } else if (mSweepMap != null && mMapOriginPoint != null) {
            // Same fit as calcParams, but the flag square and the zoom bases firstScale and
            // scaleFirst are left unchanged.
            if (mSweepMap.getWidth() >= mSweepMap.getHeight()) {
                mMapWidth = mWidth - DensityUtil.dip2px(MARGIN_RIGHT);
                mMapScale = mMapWidth / mSweepMap.getWidth();
                mMapHeight = mSweepMap.getHeight() * mMapScale;
                mMapOriginPoint.x = 0;
                mMapOriginPoint.y = (mHeight - mMapHeight) / 2;
            } else {
                mMapHeight = mHeight;
                mMapScale = mMapHeight / mSweepMap.getHeight();
                mMapWidth = mSweepMap.getWidth() * mMapScale;
                mMapOriginPoint.x = (mWidth - mMapWidth) / 2;
                mMapOriginPoint.y = 0;
            }
            mMapMatrix.reset();
            mMapMatrix.postScale(mMapScale, mMapScale);
            mMapMatrix.postTranslate(mMapOriginPoint.x, mMapOriginPoint.y);
            if (mFlagArea != null) {
                mFlagArea.vertexsToPointArrayList(mSweepMap, mMapScale, mMapOriginPoint);
            }
            if (mSweepMap.getArea() != null) {
                for (SweepArea sweepArea : mSweepMap.getArea()) {
                    sweepArea.vertexsToPointArrayList(mSweepMap, mMapScale, mMapOriginPoint);
                }
            }
            if (mSweepAreaArrayList != null) {
                for (SweepArea sweepArea : mSweepAreaArrayList) {
                    sweepArea.vertexsToPointArrayList(mSweepMap, mMapScale, mMapOriginPoint);
                }
            }
            draw(null);
        }
    }

    /**
     * Centres text vertically by putting the baseline half the text height (integer half) below y,
     * using the paint's current size and alignment. Null text draws nothing.
     */
    private void drawText(Canvas canvas, String text, float x, float y, Paint paint) {

        if (text == null) {
            return;
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, x, y + bounds.height() / 2, paint);
    }


    /**
     * Builds the shared paints. Edit outlines are 1 dp strokes, fills are half-alpha
     * FILL_AND_STROKE, and text is centred horizontally. mPaintAreaColor's alpha is replaced per
     * area when drawing.
     */
    private void initPaint() {
        mCanvasBgPaint = new Paint();
        mCanvasBgPaint.setAntiAlias(true);
        mCanvasBgPaint.setDither(true);
        // Both ends of the gradient use canvasColor, so it paints one solid color whatever the
        // measured height is when the constructor runs.
        mCanvasBgPaint.setShader(new LinearGradient(0, 0, 0,
                getMeasuredHeight(), Color.parseColor(canvasColor), Color.parseColor(canvasColor), Shader.TileMode.CLAMP));

        // 区域画笔
        mPaintArea = new Paint();
        mPaintArea.setColor(getResources().getColor(R.color.white));
        mPaintArea.setStyle(Paint.Style.STROKE);
        mPaintArea.setStrokeWidth(DensityUtil.dip2px(1.0F));
        mPaintArea.setDither(true);
        mPaintArea.setAntiAlias(true);
        mPaintArea.setFilterBitmap(false);

        mPaintAreaColor = new Paint();
        mPaintAreaColor.setAlpha(64);
        mPaintAreaColor.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintAreaColor.setDither(true);
        mPaintAreaColor.setAntiAlias(true);

        mPaintAreaSelected = new Paint();
        mPaintAreaSelected.setColor(getResources().getColor(R.color.white));
        mPaintAreaSelected.setAlpha(127);
        mPaintAreaSelected.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintAreaSelected.setDither(true);
        mPaintAreaSelected.setAntiAlias(true);

        mPaintAreaSelected = new Paint();
        mPaintAreaSelected.setColor(getResources().getColor(R.color.white));
        mPaintAreaSelected.setAlpha(127);
        mPaintAreaSelected.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintAreaSelected.setDither(true);
        mPaintAreaSelected.setAntiAlias(true);

        // 编辑普通区域画笔
        mPaintAreaEditNormal = new Paint();
        mPaintAreaEditNormal.setColor(getResources().getColor(R.color.map_normal));
        mPaintAreaEditNormal.setStyle(Paint.Style.STROKE);
        mPaintAreaEditNormal.setStrokeWidth(DensityUtil.dip2px(1.0F));
        mPaintAreaEditNormal.setDither(true);
        mPaintAreaEditNormal.setAntiAlias(true);
        // 编辑普通区域色彩画笔
        mPaintAreaEditNormalBg = new Paint();
        mPaintAreaEditNormalBg.setColor(getResources().getColor(R.color.map_normal));
        mPaintAreaEditNormalBg.setAlpha(127);
        mPaintAreaEditNormalBg.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintAreaEditNormalBg.setDither(true);
        mPaintAreaEditNormalBg.setAntiAlias(true);
        // 编辑拖地区域画笔
        mPaintAreaEditDepth = new Paint();
        mPaintAreaEditDepth.setColor(getResources().getColor(R.color.map_depth));
        mPaintAreaEditDepth.setStyle(Paint.Style.STROKE);
        mPaintAreaEditDepth.setStrokeWidth(DensityUtil.dip2px(1.0F));
        mPaintAreaEditDepth.setDither(true);
        mPaintAreaEditDepth.setAntiAlias(true);
        // 编辑拖地区域色彩画笔
        mPaintAreaEditDepthBg = new Paint();
        mPaintAreaEditDepthBg.setColor(getResources().getColor(R.color.map_depth));
        mPaintAreaEditDepthBg.setAlpha(127);
        mPaintAreaEditDepthBg.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintAreaEditDepthBg.setDither(true);
        mPaintAreaEditDepthBg.setAntiAlias(true);
        // 编辑禁区画笔
        mPaintAreaEditForbid = new Paint();
        mPaintAreaEditForbid.setColor(getResources().getColor(R.color.map_forbid));
        mPaintAreaEditForbid.setStyle(Paint.Style.STROKE);
        mPaintAreaEditForbid.setStrokeWidth(DensityUtil.dip2px(1.0F));
        mPaintAreaEditForbid.setDither(true);
        mPaintAreaEditForbid.setAntiAlias(true);
        // 编辑禁区色彩画笔
        mPaintAreaEditForbidBg = new Paint();
        mPaintAreaEditForbidBg.setColor(getResources().getColor(R.color.map_forbid));
        mPaintAreaEditForbidBg.setAlpha(127);
        mPaintAreaEditForbidBg.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintAreaEditForbidBg.setDither(true);
        mPaintAreaEditForbidBg.setAntiAlias(true);

        mPaintTouchPoint = new Paint();
        mPaintTouchPoint.setColor(getResources().getColor(R.color.white));
        mPaintTouchPoint.setStyle(Paint.Style.STROKE);
        mPaintTouchPoint.setStrokeWidth(DensityUtil.dip2px(2.0F));
        mPaintTouchPoint.setDither(true);
        mPaintTouchPoint.setAntiAlias(true);
        mPaintTouchPoint.setTextSize(DensityUtil.sp2px(12.0F));
        mPaintTouchPoint.setTextAlign(Paint.Align.CENTER);

        mPaintText = new Paint();
        mPaintText.setColor(getResources().getColor(R.color.white));
        mPaintText.setTextSize(DensityUtil.sp2px(12.0F));
        mPaintText.setTextAlign(Paint.Align.CENTER);

        // 路径画笔
        mPaintPath = new Paint();
        // pathColor is parsed here once, and the route drawers parse it again whenever they
        // restore this paint's color.
        mPaintPath.setColor(Color.parseColor(pathColor));
        mPaintPath.setStyle(Paint.Style.STROKE);
        mPaintPath.setStrokeWidth(DensityUtil.dip2px(1.0F));
        mPaintPath.setDither(true);
        mPaintPath.setAntiAlias(true);
        mPaintPath.setStrokeJoin(Paint.Join.ROUND);

        mFlagAreaPaint = new Paint();
        mFlagAreaPaint.setColor(getResources().getColor(R.color.map_normal));
        mFlagAreaPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mFlagAreaPaint.setAlpha(127);
        mFlagAreaPaint.setDither(true);
        mFlagAreaPaint.setAntiAlias(true);


        // Fill for the charger circle that drawChargePos shows in forbid-editing mode.
        mPaintChargeCircle = new Paint();
        mPaintChargeCircle.setColor(getResources().getColor(R.color.color_80EB6100));
        mPaintChargeCircle.setStyle(Paint.Style.FILL);
        mPaintChargeCircle.setDither(true);
        mPaintChargeCircle.setAntiAlias(true);
        mPaintChargeCircle.setFilterBitmap(false);

    }

    /**
     * Renders a standalone snapshot of the given map into a new 1084x1458 RGB_565 bitmap: areas,
     * the route from getPosArray, the charger and the robot. The bitmap is passed to the listener
     * and returned. The parameter shadows the mSweepMap field, but the view's other state is
     * shared: calParams2 overwrites mWidth, mHeight, mMapScale, mMapOriginPoint and mMapMatrix,
     * and autoAreaNums, mSweepPath and mSweepPoint are replaced. Failures return the previous
     * mBitmap, null before the first success.
     */
    public synchronized Bitmap getSweepMapBitmap(SweepMap mSweepMap, int mMapBgColor, int odd, int i, BitmapLisenter lisenter) {

        Logutils.e("recyclerview=" + Thread.currentThread().toString());
        int inMapColorInt = Color.parseColor(inMapColor);
        int boundMapColorInt = Color.parseColor(boundMapColor);

        // 填入地图数据
        if (mSweepMap != null) {
            try {
                // The length check runs on the text as received, before spaces are replaced.
                if (mSweepMap.getMap().length() == mSweepMap.getBase64_len()) {
                    // 第一次解码的数据存在空格情况
                    mSweepMap.setMap(mSweepMap.getMap().replace(" ", "+"));

                    byte[] compressDataDestionationArray = Base64.decode(mSweepMap.getMap(), Base64.DEFAULT);
                    if (compressDataDestionationArray.length == mSweepMap.getLz4_len()) {
                        LZ4SafeDecompressor decompressor = LZ4Factory.fastestInstance().safeDecompressor();

                        byte[] decompressedDataDestination = new byte[mSweepMap.getWidth() * mSweepMap.getHeight()];
                        // decompress returns the number of bytes written; a count other than width
                        // times height falls through to the previous bitmap.
                        int decompressedLength = decompressor.decompress(compressDataDestionationArray, decompressedDataDestination);

                        if (decompressedLength == mSweepMap.getWidth() * mSweepMap.getHeight()) {
                            autoAreaNums.clear();
                            // write LZ4 decompressed data
                            int[] pixels = new int[mSweepMap.getWidth() * mSweepMap.getHeight()];
                            for (int y = 0; y < mSweepMap.getHeight(); y++) {
                                for (int x = 0; x < mSweepMap.getWidth(); x++) {
                                    int current_color = decompressedDataDestination[(mSweepMap.getHeight() - 1 - y) * mSweepMap.getWidth() + x] & 255;
                                    // 自下而上展示
                                    int real_y = y;
                                    if (current_color == 0) {
                                        pixels[real_y * mSweepMap.getWidth() + x] = boundMapColorInt;
                                    } else if (current_color == 127) {
                                        // Cells with value 127 take the caller's background color,
                                        // because RGB_565 has no alpha channel to make them
                                        // transparent.
                                        pixels[real_y * mSweepMap.getWidth() + x] = mMapBgColor;
                                    } else if (current_color == 255) {
                                        pixels[real_y * mSweepMap.getWidth() + x] = inMapColorInt;
                                    } else {
                                        //自动化区域
                                        if (!autoAreaNums.contains(current_color)) {
                                            autoAreaNums.add(current_color);
                                        }
                                        pixels[real_y * mSweepMap.getWidth() + x] = mMapColors[Math.abs(current_color) % mMapColors.length];
                                    }
                                }
                            }

                            // Region cells use the live working palette, so regions selected in
                            // the view show their highlight colors in the snapshot too.
                            Bitmap originalBitmap = Bitmap.createBitmap(pixels, mSweepMap.getWidth(), mSweepMap.getHeight(), Bitmap.Config.RGB_565);

                            // 计算mMapScale和mMapOriginPoint
                            calParams2(mSweepMap);


                            mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565).copy(Bitmap.Config.RGB_565, true);

                            if (mSweepMap.getArea() != null) {
                                for (SweepArea mSweepArea : mSweepMap.getArea()) {
                                    mSweepArea.vertexsToPointArrayList(mSweepMap, mMapScale, mMapOriginPoint);
                                    // 清扫区域初始化绘制用参数
                                    if ("display".equals(mSweepArea.getActive())) {
                                        mSweepArea.initFurnitureVertexs();
                                    }
                                }
                            }

                            mSweepMap.setChargeHandlePoint();

                            Canvas mCanvas = new Canvas(mBitmap);
                            mCanvas.drawColor(mMapBgColor);
                            // 描绘地图
                            mCanvas.drawBitmap(originalBitmap, mMapMatrix, mPaintArea);

                            // 描绘扫地区域
                            if (mSweepMap.getArea() != null) {
                                for (SweepArea mSweepArea : mSweepMap.getArea()) {
                                    // 绘制扫地区域
                                    switch (mSweepArea.getActive()) {
                                        case "normal":
                                            mPaintAreaColor.setColor(getResources()
                                                    .getColor(R.color.map_normal));
                                            mPaintAreaColor.setAlpha(127);
                                            break;
                                        case "depth":
                                            mPaintAreaColor.setColor(getResources()
                                                    .getColor(R.color.map_depth));
                                            mPaintAreaColor.setAlpha(127);
                                            break;
                                        case "forbid":
                                            mPaintAreaColor.setColor(getResources()
                                                    .getColor(R.color.map_forbid));
                                            mPaintAreaColor.setAlpha(127);
                                            break;
                                        case "point":
                                            mPaintAreaColor.setColor(getResources()
                                                    .getColor(R.color.map_normal));
                                            mPaintAreaColor.setAlpha(127);
                                            break;
                                        default:
                                            break;
                                    }
                                    // 只有存在路径时才绘制区域
                                    if (mSweepArea.getPath() != null) {
                                        mCanvas.drawPath(mSweepArea.getPath(), mPaintAreaColor);
                                    }
                                }
                            }

                            // 获取机器人路径点
                            ArrayList<Point> mSweepPointArrayList = new ArrayList<>();
                            // Each posArray row gives x at index 0 and y at index 1.
                            if (mSweepMap.getPosArray() != null) {
                                for (int[] point : mSweepMap.getPosArray()) {
                                    mSweepPointArrayList.add(new Point(point[0], point[1]));
                                }
                            }
                            // 描绘路径
                            if (mSweepPointArrayList.size() > 0) {
                                mSweepPath.reset();
                                Point stp = CoordinateConversionUtil
                                        .pointToPixel(mSweepPointArrayList.get(0), mSweepMap,
                                                mMapScale, mMapOriginPoint);
                                mSweepPath.moveTo(stp.x, stp.y);
                                for (int n = 1; n < mSweepPointArrayList.size(); n++) {
                                    Point sp = CoordinateConversionUtil.pointToPixel(
                                            mSweepPointArrayList.get(n - 1), mSweepMap, mMapScale,
                                            mMapOriginPoint);
                                    Point ep = CoordinateConversionUtil.pointToPixel(
                                            mSweepPointArrayList.get(n), mSweepMap, mMapScale,
                                            mMapOriginPoint);
                                    mSweepPath.quadTo(sp.x, sp.y, ep.x, ep.y);
                                }
                                mCanvas.drawPath(mSweepPath, mPaintPath);
                            }

                            // Same charger rotation as drawChargePos, at full size and without the
                            // forbid circle.
                            if (mSweepMap.getChargeHandlePoint() != null) {
                                Point chargePixelPoint = mSweepMap.getChargeHandlePoint();
                                if (chargePixelPoint != null) {

                                    Point toPoint =
                                            CoordinateConversionUtil.pointToPixel(chargePixelPoint, mSweepMap, mMapScale, mMapOriginPoint);
                                    // 描绘充电位置
                                    Matrix matrix = new Matrix();

                                    // 旋转角为充电位置朝向角(弧度)取反后加PI/2
                                    double degree = -mSweepMap.getChargeHandlePhi() / 1000F + Math.PI / 2;

                                    int j = mBatteryBitmap.getWidth() / 2;
                                    int k = mBatteryBitmap.getHeight() / 2;
                                    matrix.postRotate((float) Math.toDegrees(degree), j, k);
                                    matrix.postScale(1.0f, 1.0f, j, k);
                                    matrix.postTranslate(toPoint.x - j, toPoint.y - k);

                                    mCanvas.drawBitmap(mBatteryBitmap, matrix, mPaintArea);

                                }
                            }

                            // The robot is drawn at the last route point, turned a fixed 90
                            // degrees; that point also replaces mSweepPoint, which locate uses.
                            if (mSweepPointArrayList.size() > 0) {
                                mSweepPoint = mSweepPointArrayList.get(mSweepPointArrayList.size() - 1);
                                if (mSweepPoint != null) {

                                    Point toPoint =
                                            CoordinateConversionUtil.pointToPixel(mSweepPoint, mSweepMap, mMapScale, mMapOriginPoint);
                                    // 描绘机器人位置
                                    Matrix matrix = new Matrix();

                                    float scale = 1.0f;
                                    double degree = Math.PI / 2;

                                    int j = mRobotBitmap.getWidth() / 2;
                                    int k = mRobotBitmap.getHeight() / 2;

                                    matrix.postRotate((float) Math.toDegrees(degree), j, k);
                                    matrix.postScale(scale, scale, j, k);
                                    matrix.postTranslate(toPoint.x - j, toPoint.y - k);

                                    mCanvas.drawBitmap(mRobotBitmap, matrix, mPaintArea);
                                }
                            }

                            // The listener receives the same bitmap object that is returned.
                            if (lisenter != null) {
                                lisenter.onResultBitmap(mBitmap);
                            }

                            return mBitmap;


                        } else {
                            return mBitmap;
                        }
                    } else {
                        return mBitmap;
                    }
                } else {
                    return mBitmap;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return mBitmap;
            } catch (Throwable e) {
                return mBitmap;
            }
        } else {
            return mBitmap;
        }

    }


    /**
     * Same fit as calcParams for a fixed 1084x1458 canvas with no margin. It sets firstScale but
     * leaves scaleFirst and the flag square unchanged.
     */
    private void calParams2(SweepMap mSweepMap) {
        mWidth = 1084;
        mHeight = 1458;

        mMapOriginPoint = new PointF();

        if (mSweepMap.getWidth() >= mSweepMap.getHeight()) {
            mMapWidth = mWidth;
            mMapScale = mMapWidth / mSweepMap.getWidth();
            mMapHeight = mMapScale * mSweepMap.getHeight();

            mMapOriginPoint.x = 0;
            mMapOriginPoint.y = (mHeight - mMapHeight) / 2;
        } else {
            mMapHeight = mHeight;
            mMapScale = mMapHeight / mSweepMap.getHeight();
            mMapWidth = mMapScale * mSweepMap.getWidth();

            mMapOriginPoint.x = (mWidth - mMapWidth) / 2;
            mMapOriginPoint.y = 0;
        }


        mMapMatrix.reset();
        mMapMatrix.postScale(mMapScale, mMapScale);
        firstScale = mWidth / mMapWidth;
        mMapMatrix.postTranslate(mMapOriginPoint.x, mMapOriginPoint.y);
    }


    /**
     * Moves the touched forbid area sideways one pixel at a time until checkColorByCircle accepts
     * it. The direction is right when the charger lies in the left half of the view and left
     * otherwise, then switches to the side where the area reaches further from the charger.
     * Example: charger at x 300 and area points from 250 to 330 reach 50 left against 30 right, so
     * it moves left.
     */
    private void forbidAreaReset() {
        if (mTouchSweepArea != null && "forbid".equals(mTouchSweepArea.getActive())) {

            boolean bl = checkColorByCircle(mTouchSweepArea);

            boolean isLeft;
            if (!bl) {
                Point curCharPoint = mSweepMap.getChargeHandlePoint();

                if (curCharPoint != null) {

                    Point curCharPixPoint = CoordinateConversionUtil.pointToPixel(curCharPoint,
                            mSweepMap, mMapScale, mMapOriginPoint);

                    int j = 0; // 区域在充电器左侧的最大距离
                    int k = 0; // 区域在充电器右侧的最大距离

                    // 充电器在画布左半边时默认往右移动，否则往左
                    if (getWidth() > 0 && (getWidth() / 2 - curCharPixPoint.x) > 0) {
                        isLeft = false;
                    } else {
                        isLeft = true;
                    }

                    for (Point mSweepAreaPoint : mTouchSweepArea.getPointArrayList()) {
                        if (mSweepAreaPoint.x - curCharPixPoint.x > 0) {
                            // 图层 x 坐标大于充电器
                            if (k < (mSweepAreaPoint.x - curCharPixPoint.x)) {
                                k = mSweepAreaPoint.x - curCharPixPoint.x;
                            }

                        } else if (mSweepAreaPoint.x - curCharPixPoint.x < 0) {
                            // 图层 x 坐标小于充电器
                            if (j < (curCharPixPoint.x - mSweepAreaPoint.x)) {
                                j = (curCharPixPoint.x - mSweepAreaPoint.x);
                            }
                        }
                    }

                    // 往区域延伸更远的一侧移动
                    if (j > k) {
                        isLeft = true;
                    } else if (j < k) {
                        isLeft = false;
                    }

                } else {
                    isLeft = true;
                }
            } else {
                isLeft = true;
            }

            boolean isRe = false;

            // 逐像素平移区域，直到不再覆盖充电位置
            while (!bl) {

                ArrayList<Point> mSweepAreaPointArrayList = mTouchSweepArea.getPointArrayList();
                for (Point mSweepAreaPoint : mSweepAreaPointArrayList) {
                    if (isLeft) {
                        mSweepAreaPoint.set(mSweepAreaPoint.x - 1, mSweepAreaPoint.y);
                    } else {
                        mSweepAreaPoint.set(mSweepAreaPoint.x + 1, mSweepAreaPoint.y);
                    }

                }
                mTouchSweepArea.setPointArrayList(mSweepAreaPointArrayList);
                bl = checkColorByCircle(mTouchSweepArea);

                isRe = true;
            }

            // After a move, the path and map vertices are rebuilt, and the list entry with the
            // same id takes the new points, path and vertices before the redraw.
            if (isRe) {
                // 计算区域范围不和充电位置重叠，重置path
                ArrayList<Point> mSweepAreaPointArrayList = mTouchSweepArea.getPointArrayList();
                Path mSweepAreaPath = new Path();
                int index = 0;
                for (Point mSweepAreaPoint : mSweepAreaPointArrayList) {
                    if (index == 0) {
                        mSweepAreaPath.moveTo(mSweepAreaPoint.x, mSweepAreaPoint.y);
                    } else {
                        mSweepAreaPath.lineTo(mSweepAreaPoint.x, mSweepAreaPoint.y);
                    }
                    index++;
                }
                mSweepAreaPath.close();
                mTouchSweepArea.setPath(mSweepAreaPath);
                // 重置map_area 数据结构
                mTouchSweepArea.pointArrayListToVertexs(mSweepMap, mMapScale, mMapOriginPoint);

                // 更新原有mSweepArea
                if (mSweepAreaArrayList != null) {
                    for (SweepArea mSweepArea : mSweepAreaArrayList) {
                        if (mSweepArea.getId() == mTouchSweepArea.getId()) {
                            mSweepArea.setPointArrayList(mSweepAreaPointArrayList);
                            mSweepArea.setPath(mSweepAreaPath);
                            mSweepArea.pointArrayListToVertexs(mSweepMap, mMapScale, mMapOriginPoint);
                            break;
                        }
                    }
                }
                // 重绘画布
                draw(null);
            }
        }

    }
}
