package com.zalrerix.control.base.sweep;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.CoordinateConversionUtil;
import com.aliyun.iot.ilop.demo.util.DensityUtil;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.util.WriteLogUtil;
import com.zalrerix.control.javabean.MapCutBean;
import com.zalrerix.control.javabean.SweepArea;
import com.zalrerix.control.javabean.SweepMap;

import java.util.ArrayList;
import java.util.List;

public class AutoSweepMapSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback, View.OnTouchListener {

    private float scaleFirst;

    protected OnSweepMapSurfaceViewListener sweepMapListener;

    private SweepMap mSweepMap;
    private ArrayList<Point> mSweepPointArrayList = new ArrayList<Point>();

    private float mMapScale = 1;
    private PointF mMapOriginPoint;
    private Paint mPaintPath;

    private SweepArea mFlagArea;// 充电桩
    private boolean mMoveFlag = false;
    private float mTouchX;
    private float mTouchY;

    private ArrayList<SweepArea> mSweepAreaArrayList;
    private ArrayList<MapCutBean> mapCutBeans;
    private ArrayList<SweepArea> sortSweepAreas;

    private boolean mClickArea = false;//点击地图的区域

    private int mType = 0; //0普通，1是标记充电桩

    private Path mHandlePath = new Path();
    private Path mHandlePath2 = new Path();
    private RectF mRectF;
    private Region mRegion;
    private Path mSweepPath, mSweepPath1, mSweepPath2, mSweepPath3, mSweepPath4, mSweepPath5, mSweepPath6;
    private int mHasPathInfo;
    private boolean isBacking;
    private boolean isAuto = false;
    private boolean isCanMove = true;

    private String pathColor;

    /**
     * Draws the recorded route in two colours: points tagged with code 1 go into a separate path
     * drawn underneath. Nothing is drawn for an empty point list or for mode 3.
     */
    private void drawRoute2(Canvas mCanvas) {
        if (mSweepPointArrayList.size() > 0) {
            if (mType == 3) {
                return;
            }
            mSweepPath.reset();
            mHandlePath2.reset();
            mHandlePath.reset();

            Point mPoint = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(0), mSweepMap,
                    mMapScale, mMapOriginPoint);
            mSweepPath.moveTo(mPoint.x, mPoint.y);
            for (int i = 1; i < mSweepPointArrayList.size(); i++) {
                // A jump of more than 1000 map units between consecutive points is only logged.
                // The segment is still drawn, so an outlier shows up as a long stroke.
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
                    // Each point's low bits tag its route type: (|x % 4| << 2) | |y % 4| gives a
                    // code from 0 to 15, e.g. x=13, y=6 gives (1<<2)|2 = 6. Only code 1 goes to
                    // the grey path here; every other code joins the main path.
                    switch ((Math.abs(mSweepPointArrayList.get(i).x % 4) << 2) | (Math.abs(mSweepPointArrayList.get(i).y % 4))) {
                        case 0:
                            // The whole cumulative mSweepPath is appended on every step, so each
                            // segment gets copied into the handle paths once per later point. The
                            // cost grows quadratically with the point count.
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


            // Stroke width follows the zoom relative to the first scale and is clamped to 6..14
            // px. For example, with the map at twice its first scale, 2*5 = 10 px. A scaleFirst of
            // 0 keeps the previous width and avoids dividing by zero.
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
            // The packed ARGB int is drawn first, so the pathColor route lies on top of it where
            // the two overlap.
            mPaintPath.setColor(-10395278);
            mCanvas.drawPath(mHandlePath2, mPaintPath);
            // pathColor must be a string that Color.parseColor accepts; a null or malformed value
            // throws inside the draw call.
            mPaintPath.setColor(Color.parseColor(pathColor));
            mCanvas.drawPath(mHandlePath, mPaintPath);
        }
    }


    /**
     * Draws the route split at the first point tagged with code 1. From then on isBacking stays
     * true, so no later point of any other code extends mSweepPath, and only code-1 segments are
     * added after that.
     */
    private void drawRoute3(Canvas mCanvas) {

        if (mSweepPointArrayList.size() > 0) {
            if (mType == 3) {
                return;
            }
            mSweepPath.reset();
            mSweepPath2.reset();
            // isBacking must be reset for every frame; otherwise a return segment from an earlier
            // frame would hide the whole main route.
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

                    // & 0x3 takes the two low bits, which matches % 4 for non-negative values. For
                    // negative values the two differ: -1 & 3 is 3 while |-1 % 4| is 1. So this
                    // method and drawRoute2 can tag negative coordinates differently.
                    switch ((Math.abs(mSweepPointArrayList.get(i).x & 0x3) << 2) | (Math.abs(mSweepPointArrayList.get(i).y & 0x3))) {
                        case 0:
                            if (!isBacking) {
                                mSweepPath.quadTo(p1.x, p1.y, p2.x, p2.y);
                            }
                            Logutils.e("path====正常清扫弓字轨迹");
                            break;
                        case 1:
                            // The first code-1 point only sets the start of the return path, so no
                            // curve is drawn back from the origin point.
                            if (mSweepPath2.isEmpty()) {
                                mSweepPath2.moveTo(p2.x, p2.y);
                            } else {

                                mSweepPath2.quadTo(p1.x, p1.y, p2.x, p2.y);
                            }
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
     * Splits the route into one path per route code 0..6, each drawn by drawSubRouteByOrder. It
     * forces mHasPathInfo to 1, so the untagged else branch below is never reached after this
     * call.
     */
    private void drawRoute4(Canvas mCanvas) {
        int i;
        mHasPathInfo = 1;
        if (mSweepPointArrayList.size() > 0) {
            if (mType == 3) {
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
            // type holds the code of the previous segment. Whenever the code changes, the target
            // path is moved to p1 first, so a sub-path never joins up with its own earlier,
            // separate run.
            int type = -1;
            for (i = 1; i < mSweepPointArrayList.size(); i++) {
                Point p1 = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(i - 1),
                        mSweepMap, mMapScale, mMapOriginPoint);
                Point p2 = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(i), mSweepMap,
                        mMapScale, mMapOriginPoint);

                if (mHasPathInfo == 1) {
                    switch ((Math.abs(mSweepPointArrayList.get(i).x & 0x3) << 2) | (Math.abs(mSweepPointArrayList.get(i).y & 0x3))) {
                        case 0:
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


                        default:
                            // Unknown codes always start a new contour at p1, so each of these
                            // segments stands alone instead of linking to earlier main-path
                            // segments.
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

            if (scaleFirst != 0) {
                // This variant clamps the zoom ratio to 1..3 in dp before converting to pixels.
                // For example, a ratio of 2.5 becomes dip2px(2.5).
                float scale = mMapScale * 1 / scaleFirst;
                if (scale > 3) {
                    scale = 3;
                }
                if (scale < 1) {
                    scale = 1;
                }
                mPaintPath.setStrokeWidth(DensityUtil.dip2px(scale));
            }
            // mBooleans and mPathCanver must already be arrays of at least 7 entries; index 0 is
            // unused.
            drawSubRouteByOrder(mCanvas);
        }
    }

    /**
     * 绘制子路线，被路线根据路径顺序绘制
     */
    private void drawSubRouteByOrder(Canvas mCanvas) {
        mPaintPath.setColor(getResources().getColor(R.color.color_path_ff616172));
        // The body indexes 1..6 directly and ignores i, so the loop only repeats the same draws
        // (length - 1) times.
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
        mCanvas.drawPath(mSweepPath, mPaintPath);
    }

    private boolean[] mBooleans ; //0 default
    private boolean[] mPathCanver; //0 default


    /**
     * Rebuilds mSweepAreaArrayList from mapCutBeans, reusing the same list instance. Every area
     * starts out active "normal". Each vertex entry must hold at least two integers.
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
            // Pixel points are computed with the current scale and origin, so this must run again
            // after the view is zoomed or panned.
            sa.vertexsToPointArrayList(mSweepMap, mMapScale, mMapOriginPoint);
            mSweepAreaArrayList.add(sa);
        }
    }


    /**
     * Draws just one segment and then restarts mSweepPath at p2, so each segment can have its own
     * colour. Codes 0..3 use pathColor and all other codes use the grey ARGB value.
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
     * The mode handler runs first and may set mMoveFlag or mClickArea. Panning is skipped while
     * either flag is set or before an origin exists. The event is always consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mSweepMap != null && isCanMove) {
            switch (mType) {
                case 0:


                    break;
                case 1:
                    flagMove(event);

                    break;
                case 2:
                    areaClick(event);

                    break;
                case 3:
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
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (mFlagArea != null) {
                    // checks whether the touch is out of the bounds of the item
                    Path path = mFlagArea.getPath();
                    if (path != null) {
                        // mRectF and mRegion are shared scratch objects and must be allocated
                        // before any touch arrives. The bounds clip the region so that contains()
                        // tests the filled shape.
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
                    // Moves by the delta since the last event, not since the first press, so each
                    // move applies only its own increment.
                    float distanceX = x - mTouchX; // Calculate distance moved
                    float distanceY = y - mTouchY;
                    ArrayList<Point> pointArrayList = mFlagArea
                            .getPointArrayList();
                    for (Point p : pointArrayList) {
                        // Points are moved in place and truncated to int on every move, so
                        // sub-pixel motion is lost each step.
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
                // Redraws on every move, even when no marker is being dragged.
                draw(null);
                break;
            case MotionEvent.ACTION_UP:// 每次up过程中有多次move过程
                mMoveFlag = false;
                // Pixel points are turned back into map vertices only on release, using the scale
                // and origin at that moment.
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
                        // Goes from the last area to the first, so where areas overlap the most
                        // recently added one gets the touch. Forbidden areas never take a tap.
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
                                        // sortSweepAreas keeps the order in which areas were
                                        // selected, and a deselect removes the area. The list must
                                        // be non-null before a tap lands.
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


}
