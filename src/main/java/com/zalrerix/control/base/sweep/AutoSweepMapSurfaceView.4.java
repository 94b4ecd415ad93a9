package com.zalrerix.control.base.sweep;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.CoordinateConversionUtil;
import com.aliyun.iot.ilop.demo.util.DensityUtil;
import com.aliyun.iot.ilop.demo.util.WriteLogUtil;
import com.zalrerix.control.javabean.StatisticBean;
import com.zalrerix.control.javabean.SweepArea;
import com.zalrerix.control.javabean.SweepMap;
import com.zalrerix.control.javabean.SweepStatus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

// This part of the class holds the drawing code for sweep areas,
// the robot and charge positions, and the sweep route on the map.
public class AutoSweepMapSurfaceView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener{
    private SweepStatus mSweepStatus;
    private SweepMap mSweepMap;
    private ArrayList<SweepArea> mSweepAreaArrayList;
    private Paint mFlagAreaPaint;
    private Paint mPaintBg,mPaintAreaEditNormal,mPaintAreaEditDepth,mPaintAreaEditForbid,mPaintText, mPaintPath, mPaintArea, mPaintAreaColor, mPaintAreaSelected,mPaintAreaEditForbidBg,mPaintAreaEditDepthBg,mPaintAreaEditNormalBg,mPaintChargeCircle;// 画笔
    private SweepArea mTouchSweepArea;
    private SweepArea mFlagArea;

    private String pathColor;// 路径颜色
    private Path mHandlePath = new Path();
    private Path mHandlePath2 = new Path();
    private ArrayList<PointF> mPointList = new ArrayList<>();
    private Path mSweepPath;// 路径
    private Point mSweepPoint;
    private ArrayList<Point> mSweepPointArrayList = new ArrayList<>();// 路径数据
    private float mMapScale = 1.0F;
    private int mBoundColorTouch;
    public int radius = 0;
    private Bitmap mFlagBitmap,mBatteryBitmap,mAreaSelectedBitmap,mSleepBitmap,mRobotBitmap,deleteBitmap,scaleBitmap;
    private PointF mMapOriginPoint;// 地图原点坐标
    private int mType = 0;
    private HashMap<Integer, Boolean> autoAreaId = new HashMap<>();


    private void drawSetArea(Canvas canvas) {
        switch (mType) {
            case 1://标记区域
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
                        // The flag bitmap is scaled so its drawn width is mMapScale*7 pixels,
                        // which keeps it in step with map zoom. For example, at scale 4 a
                        // 56-px-wide bitmap gets sx = 28/56 = 0.5, giving 28 px.
                        float sx = mMapScale * 7 / mFlagBitmap.getWidth();
                        int center_x = mFlagBitmap.getWidth() / 2;
                        int center_y = mFlagBitmap.getHeight() / 2;
                        matrix1.postScale(sx, sx, center_x, center_y);
                        // Scale is applied about the bitmap centre first, then the centre is moved
                        // onto the area centre. This keeps the flag centred at any scale.
                        matrix1.postTranslate(centerPoint.x - center_x, centerPoint.y - center_y);
                        canvas.drawBitmap(mFlagBitmap,matrix1, mPaintArea);
                    }
                }
                break;
            case 2://批量编辑区域
                if (isEdit) {
                    if (null != mSweepAreaArrayList) {
                        for (SweepArea sweepArea : mSweepAreaArrayList) {
                            Point centerPoint = CoordinateConversionUtil
                                    .getCenterPoint(sweepArea.getPointArrayList());
                            // Only the stroke paint changes per type. The fill paint is set to
                            // half alpha so the map shows through. An unknown type keeps the
                            // colours left by the previous area.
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
                            // Areas without a path or centre are skipped entirely, including their
                            // tag and selection mark.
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
            case 3://编辑区域
                if (!isAuto) {
                    if (null != mSweepAreaArrayList) {
                        // 绘制区域
                        for (SweepArea sweepArea : mSweepAreaArrayList) {
                            // The touched area is skipped here and drawn after the loop, so it
                            // ends up above all other areas.
                            if (sweepArea!=mTouchSweepArea){
                                if (sweepArea.getPath() != null) {
                                    switch (sweepArea.getActive()) {
                                        case "forbid":
                                            // Forbid areas whose forbid type is "mop" use the
                                            // forbid background colour for both fill and stroke.
                                            // Other forbid areas use the plain forbid colour. The
                                            // fill gets half alpha each time because setColor
                                            // resets alpha.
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
                                // The centre is taken from the point list even when the path is
                                // null. A null centre here would throw.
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
                                            // mPaintBg takes the area colour so the corner handles
                                            // drawn below match the selected area.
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
                            // For "room" areas, only handle 1 (delete) and handle 2 (scale) get
                            // icons, each in a square of side 30 dp around the point. Other areas
                            // get a 10 dp circle on every vertex, and the last vertices carry the
                            // controls.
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

                                    // With more than three points, the last three vertices are,
                                    // from last to earlier: "－", "＋" and the type number (1
                                    // normal, 2 depth). With three or fewer points, only "+" and
                                    // the type number are shown on the last two.
                                    if (size > 3) {
                                        if (i == size - 1) {
                                            mPaintText.setTextSize(DensityUtil.sp2px(18));
                                            // This uses canvas.drawText with radius as a downward
                                            // offset instead of drawText. It relies on radius
                                            // being set elsewhere for vertical centring.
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
                    // The split line is drawn only in split mode, outside rename, and only when at
                    // least one auto area id is marked true. Null values count as not selected.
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
                            // The touch colour is only borrowed for this stroke. The route colour
                            // is restored so drawRoute keeps its colour. pathColor must parse as a
                            // colour, or parseColor throws.
                            mPaintPath.setColor(Color.parseColor(pathColor));
                        }
                    }
                }
                break;
        }
    }
    private boolean isEdit;
    private boolean isAuto = false;
    private boolean editForbidArea;

    private boolean isRename = false;
    private float scaleFirst;
    private boolean mIsSplitMap;

    protected OnForbidAreaWithinOneMeterListener forbidAreaListener;
    private HashMap<Integer, StatisticBean> mStatisticBeans = new HashMap<>();
    private void calcAutoTagPos() {
        Set<Integer> keySet = mStatisticBeans.keySet();
        for (Integer key : keySet) {
            StatisticBean statisticBean = mStatisticBeans.get(key);
            if (statisticBean != null) {
                // Tag position is the mean of the summed map coordinates, then scaled and shifted
                // by the map origin into view pixels. For example, sums (300,600) over num 3 give
                // (100,200), which maps to (100*s+ox, 200*s+oy). Integer division drops the
                // remainder. A num of 0 would throw.
                int avgX = statisticBean.getSumX() / statisticBean.getNum();
                int avgY = statisticBean.getSumY() / statisticBean.getNum();
                PointF finalPos = new PointF(avgX * mMapScale + mMapOriginPoint.x, avgY * mMapScale + mMapOriginPoint.y);
                statisticBean.setFinalPos(finalPos);
            }
        }
    }
    private void drawRobotPos(Canvas canvas) {
        if (mSweepMap != null) {
            // While charging or fully charged, the robot is drawn on the dock point. If the map
            // has no dock point, it falls back to the last route sample. In any other mode the
            // last route sample is always used. If the list is empty, mSweepPoint keeps its
            // earlier value.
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
                // The robot icon is scaled to 70% about its centre, then moved so that centre
                // lands on the robot pixel.
                matrix2.postScale(0.7f, 0.7f, center_x, center_y);
                matrix2.postTranslate(point.x - center_x, point.y - center_y);
                canvas.drawBitmap(mRobotBitmap, matrix2, mPaintArea);
                if (mSweepStatus != null && ("charge".equals(mSweepStatus.getMode()) || "fullcharge".equals(mSweepStatus.getMode()))) {
                    matrix2.reset();
                    // The sleep badge sits with its bottom-left corner on the robot centre, so it
                    // shows above and to the right of the robot.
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
        // The dock icon is drawn only when the map carries a charge point. The editForbidArea ring
        // around it marks a fixed 500-unit radius.
        if (mSweepMap != null && mSweepMap.getChargeHandlePoint() != null) {
            Point base = mSweepMap.getChargeHandlePoint();
            if (base != null) {
                Point point = CoordinateConversionUtil.pointToPixel(base, mSweepMap,
                        mMapScale, mMapOriginPoint);
                Matrix matrix3 = new Matrix();
                int centerX = mBatteryBitmap.getWidth() / 2;
                int centerY = mBatteryBitmap.getHeight() / 2;
                // The dock heading comes in thousandths of a radian, so it is divided by 1000
                // before use. PI/2 minus it turns the angle into the bitmap's screen rotation.
                // Rotation is applied first, then scale about the same centre, then the move that
                // puts the centre on the dock pixel. Changing this order moves the icon.
                matrix3.postRotate((float) Math.toDegrees(Math.PI / 2 - mSweepMap.getChargeHandlePhi() / 1000F), centerX, centerY);
                matrix3.postScale(0.8f, 0.8f, centerX, centerY);
                matrix3.postTranslate(point.x - centerX, point.y - centerY);
                canvas.drawBitmap(mBatteryBitmap, matrix3, mPaintArea);
                if (editForbidArea) {
                    // The circle radius is the pixel length of 500 map units along x, found by
                    // mapping (0,0) and (500,500) and taking the x difference. Both ends go
                    // through the same conversion, so the radius follows zoom and origin shifts.
                    // abs keeps it positive if the x axis is flipped.
                    final Point zero = CoordinateConversionUtil.pointToPixel(new Point(0, 0), mSweepMap,
                            mMapScale, mMapOriginPoint);
                    final Point point_50 = CoordinateConversionUtil.pointToPixel(new Point(500, 500), mSweepMap,
                            mMapScale, mMapOriginPoint);
                    int mapRadius = (int) Math.abs(point_50.x - zero.x);
                    canvas.drawCircle(point.x, point.y, mapRadius, mPaintChargeCircle);
                }
            }
        }
    }


    private void drawRoute(Canvas canvas) {

        // The route is hidden in area edit mode (type 3). An empty list draws nothing, and the
        // shared paths are reset before each rebuild so earlier frames do not pile up.
        if (mSweepPointArrayList.size() > 0&&mType != 3) {
            mSweepPath.reset();
            mHandlePath2.reset();
            mHandlePath.reset();

            Point point = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(0), mSweepMap,
                    mMapScale, mMapOriginPoint);
            mSweepPath.moveTo(point.x, point.y);
            for (int i = 1; i < mSweepPointArrayList.size();i++ ) {
                // Jumps larger than 1000 map units on either axis between neighbouring samples are
                // only logged. The point is still joined into the path, so a bad sample shows as a
                // long stroke.
                int interval = Math.abs(mSweepPointArrayList.get(i).x - mSweepPointArrayList.get(i - 1).x);
                if (interval > 1000 || Math.abs(mSweepPointArrayList.get(i).y - mSweepPointArrayList.get(i - 1).y) > 1000) {
                    WriteLogUtil.getInstance().writeLogForObject("数据点异常 : " + mSweepPointArrayList.get(i) + "-" + mSweepPointArrayList.get(i - 1), 0);
                }

                Point before = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(i - 1), mSweepMap,
                        mMapScale, mMapOriginPoint);
                Point after = CoordinateConversionUtil.pointToPixel(mSweepPointArrayList.get(i), mSweepMap,
                        mMapScale, mMapOriginPoint);
                // Each segment is a quadratic curve whose control point is the previous point and
                // whose end is the current one. It is the same as the curve used for the split
                // line in drawSetArea.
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

}
