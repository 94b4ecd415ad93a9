package com.zalrerix.control.base.sweep;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.DensityUtil;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.hjq.toast.ToastUtils;
import com.zalrerix.control.javabean.SweepArea;
import com.zalrerix.control.javabean.SweepMap;
import java.util.ArrayList;

public class AutoSweepMapSurfaceView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {

    protected OnSweepMapSurfaceViewListener sweepMapListener;

    protected OnForbidAreaWithinOneMeterListener forbidAreaListener;

    private Context mContext;

    private boolean mIsSplitMap;

    private boolean editForbidArea;

    private Bitmap mMapBitmap;

    private PointF mMapOriginPoint;//左上角顶点

    private float mMapScale = 1;

    private SweepMap mSweepMap;

    private boolean mClickArea = false;//点击区域

    private float mTouchX;

    private float mTouchY;

    private long mTouchTime;

    private SweepArea mTouchSweepArea;

    private Point mTouchSweepAreaPoint;

    public int radius = 0;

    private boolean isAuto = false;

    private boolean isRename = false;

    private PointF mAutoLStartPoint;

    private PointF mAutoLEndPoint;

    private PointF mAutoLMovePoint;

    private ArrayList<SweepArea> mSweepAreaArrayList;

    private ArrayList<PointF> mPointList = new ArrayList<>();//切割线坐标

    private ArrayList<PointF> mOrignalPList = new ArrayList<>();

    private int tempPiexl;

    private ArrayList<Integer> autoAreaNums = new ArrayList<>();

    private RectF mRectF;

    private Region mRegion;

    /**
     * Turns the stroke in mPointList into a cut line, using only its first and last points. When
     * tempPiexl is 0 the stroke is discarded, both lists are cleared and the view is redrawn, so
     * nothing half-drawn remains.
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
            if (mPointList.size() < 2) return;

            PointF pf1 = mPointList.get(0);
            PointF pf2 = mPointList.get(mPointList.size() - 1);

            // The two endpoints define the line k*x + b1*y + b = 0, and later y is recovered as
            // -(k*x + b) / b1. For example, with pf1 (0,0) and pf2 (10,5): k=5, b1=-10, b=0, so at
            // x=4 the line gives y = -20 / -10 = 2.
            float k = pf2.y - pf1.y;
            float b1 = pf1.x - pf2.x;

            float b = pf2.x * pf1.y - pf1.x * pf2.y;

            int p1 = 0;
            int p2 = 0;

            if (b1 == 0.5) {
                Logutils.e("========================垂直的情况=====================");
                // Both endpoints must lie left of and above the scaled bitmap's right and bottom
                // edges before they are sampled. A screen point maps to a bitmap pixel as (screen
                // - mMapOriginPoint) / mMapScale.
                if (pf1.x < mMapBitmap.getWidth() * mMapScale + mMapOriginPoint.x && pf1.y < mMapBitmap.getHeight() * mMapScale + mMapOriginPoint.y && pf2.x < mMapBitmap.getWidth() * mMapScale + mMapOriginPoint.x && pf2.y < mMapBitmap.getHeight() * mMapScale + mMapOriginPoint.y) {
                    try {
                        p1 = mMapBitmap.getPixel((int) ((pf1.x - mMapOriginPoint.x) / mMapScale), (int) ((pf1.y - mMapOriginPoint.y) / mMapScale));
                        p2 = mMapBitmap.getPixel((int) ((pf2.x - mMapOriginPoint.x) / mMapScale), (int) ((pf2.y - mMapOriginPoint.y) / mMapScale));
                    } catch (Exception e) {
                        p1 = 0;
                        p2 = 0;
                    }

                    // Both ends already lie on a tempPiexl pixel, so the line is extended in both
                    // directions from pf1 until it leaves that colour.
                    if (tempPiexl == p1 && tempPiexl == p2) {//直接画一条切割线
                        mPointList.clear();

                        findPoint(pf1, k, 0, b);

                        draw(null);
                    } else if (tempPiexl != p1 && tempPiexl != p2) {
                        findSamePoint(pf1, k, 0, b, true);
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
                // This is the same endpoint test as above, applied to a sloped line. Here b1 is
                // passed through, so points are stepped along x and y is solved from the line.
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
                    // After the first match, pixels of this one colour count as tempPiexl, so the
                    // run can cross them without closing. Before the first match they do not start
                    // a run.
                    if (p == -7170918) {
                        if (isOk) {
                            p = tempPiexl;
                        }
                    }
                } catch (Exception e) {
                    // Off-bitmap samples count as 0 here, so they never start or extend a run.
                    p = 0;
                }
                if (p == tempPiexl) {
                    if (mPointList.size() == 0) {
                        mPointList.add(new PointF(mPoinX, mPoinY));

                        isOk = true;
                    }
                }

                // The run ends at the first pixel that no longer matches. A pixel of the excluded
                // colour in line 223 is skipped rather than taken as the end.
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
                // Solve the line equation for y at the current x. This needs b1 != 0, which this
                // branch guarantees.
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

        if (b1 == 0) {

            float tempX = point.x;
            float tempY = point.y;

            int pd = 0;
            do {
                tempY = tempY - 1;

                try {
                    pd = mMapBitmap.getPixel((int) ((tempX - mMapOriginPoint.x) / mMapScale), (int) ((tempY - mMapOriginPoint.y) / mMapScale));

                    if (pd == -7170918) pd = tempPiexl;

                } catch (Exception e) {
                    pd = tempPiexl;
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
                    pd = tempPiexl;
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

                // b1 is never 0 in this branch, so the check always takes the solved-y path.
                if (b1 == 0) tempY = point.y;
                else tempY = -(k * tempX + b) / b1;

                try {
                    pd = mMapBitmap.getPixel((int) ((tempX - mMapOriginPoint.x) / mMapScale), (int) ((tempY - mMapOriginPoint.y) / mMapScale));

                    if (pd == -7170918) pd = tempPiexl;

                } catch (Exception e) {
                    pd = tempPiexl;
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
                    pd = tempPiexl;
                }


            } while (tempPiexl == pd);

            mPointList.add(new PointF(tempX, tempY));


            draw(null);
        }
    }

    //寻找点的坐标
    private void findPoint(PointF point, float k, float b1, float b) {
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
                    p = tempPiexl;
                }
                if (tempPiexl != p && mPointList.size() == 0) {
                    // Store one step back so the endpoint stays on the last matching pixel.
                    mPointList.add(new PointF(mPoinX, mPoinY - 0.3f));
                    break;
                }
            }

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
        // Handles all touches while editing areas. In auto mode a stroke draws a cut line.
        // Otherwise a touch selects an area, drags it, or drags one of its vertices.
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN://按下
                if (isAuto) {
                    if (mIsSplitMap) {

                        // Once autoAreaNums holds 15 or more entries, no new cut can start. Any
                        // stroke in progress is cleared and a tip is shown.
                        if (autoAreaNums.size() >= 15) {
                            mOrignalPList.clear();
                            mPointList.clear();
                            ToastUtils.show(mContext.getString(R.string.auto_split_tip));
                            return;
                        }

                        // The same PointF object starts both lists. mPointList is later rebuilt by
                        // the line search, while mOrignalPList keeps the raw stroke.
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
                        // Region.setPath needs a clip region. The bounds of the path are used so
                        // the whole shape is kept for the contains test.
                        mRegion.setPath(path, new Region((int) mRectF.left, (int) mRectF.top, (int) mRectF.right, (int) mRectF.bottom));
                        if (mRegion.contains((int) x, (int) y)) {
                            mTouchX = x;
                            mTouchY = y;
                            // Pressing inside the area that is already selected keeps it selected
                            // and skips the search through the other areas.
                            break;
                        }
                    }
                }
                //执行选中区域
                if (mSweepAreaArrayList != null) {
                    for (SweepArea area : mSweepAreaArrayList) {
                        String active = area.getActive();
                        // When forbidden areas are being edited only areas marked "forbid" can be
                        // picked; otherwise those are skipped. The first area in list order that
                        // contains the touch wins.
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
                // A press outside every area clears the selection.
                mTouchSweepAreaPoint = null;
                mClickArea = false;
                draw(null);
                break;
            case android.view.MotionEvent.ACTION_MOVE://移动
                if (isAuto) {
                    if (mIsSplitMap) {
                        mAutoLMovePoint = new PointF(x, y);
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
                                // With no vertex grabbed, the whole area moves by the finger's
                                // change since the last event, and every Point is changed in
                                // place.
                                point.set((int) (point.x + distanceX), (int) (point.y + distanceY));
                            }
                        } else {
                            if ("room".equals(mTouchSweepArea.getAppModel())) {//改变区域

                                //获取当前点
                                int index = pointArrayList.indexOf(mTouchSweepAreaPoint);

                                // For "room" areas only the vertex at index 2 can be dragged, and
                                // indices 1 and 3 are moved with it so the shape keeps its
                                // axis-aligned sides. The move is refused if it would leave the
                                // width or height under 25 dp.
                                if (index == 2) {
                                    int pointX = (int) (mTouchSweepAreaPoint.x + distanceX);
                                    int pointY = (int) (mTouchSweepAreaPoint.y + distanceY);

                                    if (pointX - pointArrayList.get(3).x < DensityUtil.dip2px(25f) || pointY - pointArrayList.get(1).y < DensityUtil.dip2px(25f))
                                        return;

                                    mTouchSweepAreaPoint.set(pointX, pointY);
                                    pointArrayList.get(1).set((int) (pointArrayList.get(1).x + distanceX), pointArrayList.get(1).y);
                                    pointArrayList.get(3).set(pointArrayList.get(3).x, (int) (pointArrayList.get(3).y + distanceY));
                                }

                            } else {
                                int pointX = (int) (mTouchSweepAreaPoint.x + distanceX);
                                int pointY = (int) (mTouchSweepAreaPoint.y + distanceY);

                                mTouchSweepAreaPoint.set(pointX, pointY);
                            }
                        }

                        // The path is rebuilt from the vertices after every move so that drawing
                        // and the next hit test use the new shape.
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

                        // The reference point moves along with each event, so the next distance is
                        // measured from the latest position rather than from the press.
                        mTouchX = x;
                        mTouchY = y;
                    }
                }
                draw(null);
                break;
            case android.view.MotionEvent.ACTION_UP://结束
                //点击区域（或） 移动点
                if (isAuto) {
                    // A tap is an up event within 200 ms of the press and no more than 3 px away.
                    // In auto mode a tap goes to autoArea, and if that handles it the cut line is
                    // not processed.
                    if (System.currentTimeMillis() - mTouchTime < 200 && Math.abs(x - mTouchX) <= 3 && Math.abs(y - mTouchY) <= 3) {
                        if (autoArea(x, y, true)) {
                            return;
                        }
                    }

                    if (mIsSplitMap && !isRename) {
                        findCutLinePoint();
                    }
                } else {
                    if (mTouchSweepAreaPoint != null && System.currentTimeMillis() - mTouchTime < 200 && Math.abs(x - mTouchX) <= 3 && Math.abs(y - mTouchY) <= 3) {
                        addOrDelete();
                    }

                    // Any area still selected has its on-screen points turned back into map
                    // vertices. Forbidden-area rules are then checked, and the listeners are told
                    // the result.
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
        return mAutoLEndPoint != null && x > mAutoLEndPoint.x - radius && x < mAutoLEndPoint.x + radius
                && y > mAutoLEndPoint.y - radius && y < mAutoLEndPoint.y + radius;
    }

    //触点是否落在起点圆内
    private boolean isStartCircle(float x, float y) {
        return mAutoLStartPoint != null && x > mAutoLStartPoint.x - radius && x < mAutoLStartPoint.x + radius
                && y > mAutoLStartPoint.y - radius && y < mAutoLStartPoint.y + radius;
    }

}
