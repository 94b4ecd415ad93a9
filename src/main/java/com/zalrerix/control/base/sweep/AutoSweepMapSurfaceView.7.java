package com.zalrerix.control.base.sweep;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.CoordinateConversionUtil;
import com.aliyun.iot.ilop.demo.util.DensityUtil;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.hjq.toast.ToastUtils;
import com.zalrerix.control.javabean.StatisticBean;
import com.zalrerix.control.javabean.SweepArea;
import com.zalrerix.control.javabean.SweepMap;
import com.zalrerix.control.javabean.SweepStatus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Map view for the robot's sweep map. It draws a per-pixel bitmap built from map bytes, pans and
 * zooms it with one or two fingers, and lets areas be selected by tapping their colour.
 * mMapOriginPoint, mMapScale, mMapWidth/mMapHeight and mMapMatrix describe the same transform and
 * must be updated together, or area outlines drift from the bitmap.
 */
public class AutoSweepMapSurfaceView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener{
    private Context mContext;
    /* 扫地机位置坐标 */
    private Point mSweepPoint;
    /* 扫地机地图 */
    private SweepMap mSweepMap;

    /* 自动清扫区域 - 起点 */
    private PointF mAutoLStartPoint;
    /* 自动清扫区域 - 终点 */
    private PointF mAutoLEndPoint;

    private boolean mIsSplitMap;
    /* 地图移动模式：0 无，1 单指移动，2 双指缩放 */
    private int mMapMode = 0;
    /*  移动手势 - 开始X坐标、开始Y坐标 */
    private float mMoveStartX, mMoveStartY;
    /* 双指缩放手势 - 开始距离 */
    private float mZoomStartDistance;
    private float firstScale;
    /*  双指缩放手势 - 中心点X坐标、中心点Y坐标 */
    private PointF mZoomMidPoint = new PointF();
    /*  区域的触控结果 */
    private SweepArea  mTouchSweepArea;
    private Point mTouchSweepAreaPoint;

    /* 宽度 */
    private int mWidth;
    /* 高度 */
    private int mHeight;
    /* 距离右侧的距离 */
    private int MARGIN_RIGHT = 0;

    private Matrix mMapMatrix;
    private PointF mMapOriginPoint;
    private float mMapWidth;
    private float mMapHeight;
    private float mMapScale = 1;

    private int mInMapColorTouch, mBoundColorTouch;

    /* 清扫标志区域 */
    private SweepArea mFlagArea;
    private SweepStatus mSweepStatus;

    private Bitmap mMapBitmap;
    private int[] mMapColors, mMapColors_ori,mMapColors_select;
    private int[] mColor;
    private byte[] mBytes;

    private HashMap<Integer, Boolean> autoAreaId = new HashMap<>();

    private boolean isAuto = false;

    private ArrayList<PointF> mPointList = new ArrayList<>();
    private ArrayList<PointF> mOrignalPList = new ArrayList<>();

    private ArrayList<Integer> autoAreaNums = new ArrayList<>();

    private int tempPiexl;

    private HashMap<Integer, StatisticBean> mStatisticBeans = new HashMap<>();


    /*
     * 区域列表
     */
    private ArrayList<SweepArea> mSweepAreaArrayList;

    protected OnSweepMapSurfaceViewListener sweepMapListener;

    /**
     * Toggles selection of the area under screen point (x, y) by matching the tapped pixel's RGB
     * against mMapColors. Screen to map pixel is (x - origin) / mMapScale. For example, with
     * origin x 40 and scale 2.5, screen x 140 is map column 40. Returns false only when the point
     * lies right of or below the bitmap. It returns true when the merge limit is hit, even though
     * nothing changes then.
     */
    private boolean  autoArea(float x, float y,boolean isMerge) {
        // Only the right and bottom edges are checked here. A point left of or above the origin
        // gives a negative coordinate, getPixel throws, and the catch leaves pixel at 0.
        if (!(x < mMapBitmap.getWidth() * mMapScale + mMapOriginPoint.x && y < mMapBitmap.getHeight() * mMapScale + mMapOriginPoint.y)){
            return false;
        }
        int pixel = 0;
        try {
            pixel = mMapBitmap.getPixel((int) ((x - mMapOriginPoint.x) / mMapScale), (int) ((y - mMapOriginPoint.y) / mMapScale));
        }catch (Exception e){

        }
        Logutils.e("as----pixel=====" + pixel);

        Log.i("mapcolors","pixel=="+pixel);
        getSelectColor(pixel);

        mPointList.clear();
        mOrignalPList.clear();
        // In split-map mode every area is deselected first, so a tap leaves at most one area
        // selected. Listeners are told about the deselection of the area matching the pixel.
        if (mIsSplitMap) {
            for (Integer i : autoAreaId.keySet()) {

                autoAreaId.put(i, false);
                if (((mMapColors[i]) & 0XFFFFFF) == (pixel & 0XFFFFFF)) {
                    if (sweepMapListener!=null){
                        sweepMapListener.autoClickSweepArea(i, autoAreaId.get(i));
                    }
                }
            }
            sortAutoIds.clear();
            resetColors();
        }

        // Index 0 is skipped, so colour slot 0 is never selectable. Alpha is masked off on both
        // sides, so only RGB has to match.
        for (int i = 1; i < mMapColors.length; i++) {
            int temp = mMapColors[i] & 0XFFFFFF;
            if (temp == (pixel & 0XFFFFFF)) {
                Logutils.e("as----target-------------i==" + i + "---temp---" + temp);
                if (autoAreaId.get(i) != null && autoAreaId.get(i)) {
                    autoAreaId.put(i, false);

                    sortDeleteAutoIds(i);

                    mMapColors[i] = mMapColors_ori[i];
                    tempPiexl = 0;
                } else {
                    Logutils.e("as----target-------------i==" + i + "---" + mMapColors[i]);

                    // With isMerge, at most two areas can be selected. A third tap shows a toast
                    // and returns before any redraw.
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

            // Extra handling for two specific ARGB values. A tap on those exact colours forces
            // area 1 or 2 back to its original colour and to unselected.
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

        // Map bytes are stored bottom row first, so row y1 reads source row height-1-y1 to flip
        // the image vertically. 0x00 is drawn as boundary, 0x7F as 0xFFFFFF, 0xFF as the in-map
        // colour. Every other value is an area id, coloured by id modulo the palette length. The
        // 0x7F colour has zero alpha in ARGB_8888, so those pixels are transparent.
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
                    // value is already 0..254 after the 0xFF mask, so Math.abs has no effect. The
                    // modulo lets ids beyond the palette reuse colours.
                    mColor[index] = mMapColors[Math.abs(value) % mMapColors.length];
                }
            }
        }
        // The bitmap is rebuilt from scratch on every selection change, because palette entries
        // changed and each pixel's colour must be looked up again.
        mMapBitmap = Bitmap.createBitmap(mColor, mSweepMap.getWidth(), mSweepMap.getHeight(), Bitmap.Config.ARGB_8888);
        draw(null);
        return true;
    }

    /**
     * Maps string tags to area ids through mStatisticBeans and selects the matching areas. Unknown
     * tags are ignored. If nothing matches, the current selection is left unchanged.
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
     * Adds the ids to the selection without clearing earlier ones. Ids are reduced modulo the
     * palette length, the same way the bitmap colours them. Unlike a tap, this neither updates
     * sortAutoIds nor notifies the listener. It throws if the map or palette has not been set.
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


    private ArrayList<Integer> sortAutoIds;

    /**
     * Edits the touched area's vertex list according to which vertex was hit. For a "room" area
     * with more than three points, hitting vertex 1 deletes the whole area. For other areas, the
     * second-to-last vertex inserts a new point 30dp down and right before the last vertex, capped
     * below 10 points. The last vertex removes itself. With three or fewer points, hitting the
     * last vertex appends a point 30dp to its right. After each edit the closed path is rebuilt
     * from all vertices.
     */
    private void addOrDelete() {
        if (mTouchSweepArea != null) {
            ArrayList<Point> pointArrayList = mTouchSweepArea.getPointArrayList();
            if (pointArrayList.size() > 3) {
                if ("room".equals(mTouchSweepArea.getAppModel())) {
                    // indexOf uses Point.equals, so it matches by coordinates. Another vertex at
                    // the same coordinates shadows this one.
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
     * Mode 1 pans by the delta since the last move event. Mode 2 zooms about the midpoint recorded
     * at the second finger down. Lifting any finger ends both modes, so a pinch does not fall back
     * into a pan until a new down event.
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
                    // The ratio is taken against the distance of the previous accepted step, not
                    // the gesture start, so each step applies an incremental scale. For example,
                    // fingers going from 200px to 220px apart give a scale of 1.1.
                    float scale = zoomEndDistance / mZoomStartDistance;
                    float scaleToW = mMapWidth * scale;
                    float scaleToH = mMapHeight * scale;
                    // 超出缩放范围时不缩放
                    if (!(mWidth / scaleToW > 2 * firstScale) && !((mWidth / scaleToW) < firstScale / 5)) {
                        mZoomStartDistance = zoomEndDistance;
                        // Keeps the midpoint fixed on screen. The origin moves toward or away from
                        // it by the factor (1 - scale), which matches postScale about the same
                        // point below.
                        float originToX = mMapOriginPoint.x - (mMapOriginPoint.x - mZoomMidPoint.x) * (1 - scale);
                        float originToY = mMapOriginPoint.y - (mMapOriginPoint.y - mZoomMidPoint.y) * (1 - scale);
                        mMapOriginPoint.x = originToX;
                        mMapOriginPoint.y = originToY;
                        mMapWidth = scaleToW;
                        mMapHeight = scaleToH;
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
                // Area outlines are stored in screen pixels, so they are recomputed from map
                // vertices after every pan or zoom step.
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
                mZoomStartDistance = spacing(event);
                mMapMode = 2;
                midPoint(mZoomMidPoint, event);
            }
            break;
        }
    }

    /* 方法 - 以指定中心缩放坐标 */
    protected PointF scalePoint(float sourceX, float sourceY, float scalePointX, float scalePointY, float scale) {
        Matrix matrix = new Matrix();
        matrix.preTranslate(sourceX, sourceY);
        matrix.postScale(scale, scale, scalePointX, scalePointY);
        float[] values = new float[9];
        matrix.getValues(values);
        PointF pointF = new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
        return pointF;
    }

    /* 方法 - 求出两点距离 */
    private float spacing(MotionEvent event) {
        // Needs at least two pointers. Calling it with one pointer throws.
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
        float x = (float) ((event.getX(0) + event.getX(1)) / 2.0);
        float y = (float) ((event.getY(0) + event.getY(1)) / 2.0);
        point.set(x, y);
    }

    /*
     * 方法 - 定位
     */
    public void locate() {
        if (mSweepMap != null && mSweepStatus != null && mSweepPoint != null && mMapOriginPoint != null) {
            Point target = CoordinateConversionUtil.pointToPixel(mSweepPoint, mSweepMap, mMapScale, mMapOriginPoint);
            float moveX = mWidth / 2 - target.x;
            float moveY = mHeight / 2 - target.y;
            mMapOriginPoint.x += moveX;
            mMapOriginPoint.y += moveY;
            mMapMatrix.postTranslate(moveX, moveY);
            // mWidth / 2 is integer division before the float math, so odd widths lose half a
            // pixel.
            float scale = (float) ((mWidth / 2) / (60 * 2 * mMapScale));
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
            // The matrix is rebuilt as scale then translate, so a map pixel p lands at p*mMapScale
            // + origin. This is the same mapping that autoArea inverts.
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

}
