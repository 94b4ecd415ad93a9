package com.zalrerix.control.base.sweep;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.DensityUtil;
import com.hjq.toast.ToastUtils;
import com.zalrerix.control.javabean.SweepArea;
import com.zalrerix.control.javabean.SweepMap;
import com.zalrerix.control.javabean.SweepStatus;
import java.util.ArrayList;

public class AutoSweepMapSurfaceView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
    protected OnSweepMapSurfaceViewListener sweepMapListener;
    protected OnForbidAreaWithinOneMeterListener forbidAreaListener;

    private SweepMap mSweepMap;
    private SweepStatus mSweepStatus;

    private Matrix mMapMatrix;

    private ArrayList<SweepArea> mSweepAreaArrayList;

    //触摸点
    private SweepArea mTouchSweepArea;
    private boolean editForbidArea;

    private PointF mMapOriginPoint;
    private float mMapScale = 1.0f;

    private SurfaceHolder mSurfaceHolder;
    private Canvas mCanvas;

    private boolean mClickArea = false;
    private Paint mPaintArea, mPaintAreaColor;

    private int mType = 0;
    private int mWidth, mHeight;

    private Paint mCanvasBgPaint;
    private RectF mRect;
    private int myTag;
    private Context mContext;

    private int mBoundColorTouch;

    private Bitmap mMapBitmap, mRobotBitmap, mSleepBitmap;

    private boolean isAuto = false;

    private boolean isAutoCleaning = false;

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
        if (type == 1) {
            int size = 0;
            for (SweepArea area : mSweepAreaArrayList) {
                if ("forbid".equals(area.getActive())) {
                    size++;
                }
            }
            // The cap is reached at exactly ten forbid areas; a new area is refused with a toast
            // and nothing is added or redrawn.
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
            // For any type other than 1 or 2 the limit is on the whole list, 25 areas of every
            // kind, not per kind.
            if (mSweepAreaArrayList.size() == 25) {
                ToastUtils.show(mContext.getString(R.string.area_normal_at_most_tips));
                return;
            }
        }
        ArrayList<Point> points = new ArrayList<>();
        // The default shape is centred on the view: a 100dp square, with a fifth vertex C 30dp
        // past the right edge at mid-height, so the shape reads as an arrow.
        Point pointA = new Point(mWidth / 2 - DensityUtil.dip2px(50), mHeight / 2 - DensityUtil.dip2px(50));
        Point pointB = new Point(mWidth / 2 + DensityUtil.dip2px(50), mHeight / 2 - DensityUtil.dip2px(50));
        Point pointC = new Point(mWidth / 2 + DensityUtil.dip2px(50) + DensityUtil.dip2px(30), mHeight / 2);
        Point pointD = new Point(mWidth / 2 + DensityUtil.dip2px(50), mHeight / 2 + DensityUtil.dip2px(50));
        Point pointE = new Point(mWidth / 2 - DensityUtil.dip2px(50), mHeight / 2 + DensityUtil.dip2px(50));
        points.add(pointA);
        points.add(pointB);
        // With rotation enabled the pointed vertex is left out and the area is a plain four-point
        // rectangle.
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
        // Ids follow the last list entry plus one, starting at 101 for an empty list. After
        // deletes in the middle an id can repeat one that was removed earlier, and this relies on
        // the list staying in insertion order.
        if (mSweepAreaArrayList.size() > 0) {
            sweepArea.setId(mSweepAreaArrayList.get(mSweepAreaArrayList.size() - 1).getId() + 1);
        } else {
            sweepArea.setId(101);
        }
        sweepArea.setName(areaName);
        sweepArea.setTag(getStringTag(areaName));
        // Converts the screen points into map vertices with the current scale and origin, so the
        // area must be built after the map is placed.
        sweepArea.pointArrayListToVertexs(mSweepMap, mMapScale, mMapOriginPoint);

        mSweepAreaArrayList.add(sweepArea);
        // The new area becomes the selected one, so the listeners below are told about it as if it
        // had been tapped.
        mTouchSweepArea = sweepArea;
        mClickArea = true;
        if (sweepMapListener != null) {
            sweepMapListener.clickSweepArea(sweepArea, true);
        }
        if (editForbidArea && "forbid".equals(mTouchSweepArea.getActive()) && forbidAreaListener != null) {
            forbidAreaListener.onSelectForbidWithinOneMeter(checkColorByCircle(mTouchSweepArea));
        }
        if (editForbidArea && forbidAreaListener != null) {
            forbidAreaListener.onAllForbidWithinOneMeter(checkForbidLegality());
        }
        // A null canvas makes draw lock and post the surface itself.
        draw(null);
    }

    /**
     * 自动区域添加生成Tag
     */
    public String getStringTag(String str) {
        // Appends a number until the tag is free: "A" becomes "A1", "A2"… then "A10", "A11". From
        // 11 on the last two characters are replaced, which only lines up because "A10" already
        // has a two-digit suffix. Ten is reached by replacing one character, leaving "A10". If all
        // 25 are taken the last one tried is returned, even if it is in use.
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
        // A null list means no areas, so no tag can clash.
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
        if (mSweepAreaArrayList != null && sweepArea != null && mSweepAreaArrayList.contains(sweepArea)) {
            mSweepAreaArrayList.remove(sweepArea);
            draw(null);
        }
    }

    public void clearSweepArea() {
        // Setting the list to null rather than clearing it; addSweepArea recreates it on the next
        // add.
        mSweepAreaArrayList = null;
        draw(null);
    }

    /**
     * Synchronized because both UI calls and surface callbacks can draw, and a SurfaceHolder
     * canvas may be locked by only one caller at a time.
     */
    @Override
    public synchronized void draw(Canvas canvas) {
        boolean isLock = false;
        try {
            if (canvas == null) {
                //锁定画布
                canvas = mSurfaceHolder.lockCanvas();
                mCanvas = canvas;
                // Only a canvas this method locked is posted back; a canvas passed in by the
                // caller is left to the caller.
                isLock = true;
            }

            //防空
            if (canvas == null) {
                // lockCanvas returns null while the surface is not ready; the finally block then
                // skips the unlock.
                return;
            }

            //绘制背景
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mRect.right = getMeasuredWidth();
            mRect.bottom = getMeasuredHeight();
            canvas.drawRect(mRect, mCanvasBgPaint);


            if (mMapBitmap != null) {
                // The map is scaled first and then moved to the origin, so the origin is in screen
                // pixels and is not scaled.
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
                if (myTag == 1) {
                    Matrix robotMatrix = new Matrix();
                    // With no map, the robot is scaled to 80% about its own centre and then
                    // shifted so that centre sits at the view centre.
                    robotMatrix.postScale(0.8f, 0.8f, mRobotBitmap.getWidth() / 2, mRobotBitmap.getHeight() / 2);
                    int x = getMeasuredWidth() / 2;
                    int y = getMeasuredHeight() / 2;
                    robotMatrix.postTranslate(x - (mRobotBitmap.getWidth() / 2), y - (mRobotBitmap.getHeight() / 2));
                    canvas.drawBitmap(mRobotBitmap, robotMatrix, mPaintArea);

                    if (mSweepStatus != null && ("charge".equals(mSweepStatus.getMode()) || "fullcharge".equals(mSweepStatus.getMode()))) {
                        robotMatrix.reset();
                        // The sleep icon sits with its bottom-left corner at the view centre, up
                        // and to the right of the robot.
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
        // Type 3 hides the active areas altogether.
        if (mSweepMap == null || mSweepMap.getArea() == null || mType == 3) {
            return;
        }
        for (SweepArea area : mSweepMap.getArea()) {
            // 默认规划区域颜色
            int defaultColor = getResources().getColor(R.color.map_normal);
            int depthColor = getResources().getColor(R.color.map_depth);
            int forbidColor = getResources().getColor(R.color.map_forbid);
            int forbidMopColor = getResources().getColor(R.color.map_forbid_bg);

            String colorByActiveArea = area.getActive();
            // The switch throws on a null active value; draw catches the exception, so the
            // remaining layers of that frame are skipped.
            switch (colorByActiveArea) {
                case "forbid":
                    if ("mop".equals(area.getForbidType())) {
                        mPaintAreaColor.setColor(forbidMopColor);
                    } else {
                        mPaintAreaColor.setColor(forbidColor);
                    }
                    // Each kind is drawn at alpha 127, about half opacity, so the map shows
                    // through. setAlpha comes after setColor because setColor also replaces the
                    // alpha.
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


}
