package com.zalrerix.control.base.sweep;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.CoordinateConversionUtil;
import com.aliyun.iot.ilop.demo.util.DensityUtil;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.zalrerix.control.javabean.SweepArea;
import com.zalrerix.control.javabean.SweepMap;
import java.util.ArrayList;

import net.jpountz.lz4.LZ4Factory;
import net.jpountz.lz4.LZ4SafeDecompressor;

/**
 * Map view that decodes an LZ4-compressed, Base64-encoded occupancy grid into a bitmap sized to a
 * fixed canvas, then overlays areas, the cleaning path, the charger and the robot.
 */
public class AutoSweepMapSurfaceView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {

    private Paint mCanvasBgPaint;                      // 画布背景画笔
    private Paint mPaintArea;                         // 区域画笔
    private Paint mPaintAreaColor;                   // 区域色彩画笔
    private Paint mPaintAreaSelected;               // 区域遮罩画笔
    private Paint mPaintAreaEditNormal;            // 编辑普通区域画笔
    private Paint mPaintAreaEditNormalBg;         // 编辑普通区域色彩画笔
    private Paint mPaintAreaEditForbid;          // 编辑禁区画笔
    private Paint mPaintAreaEditForbidBg;       // 编辑禁区色彩画笔
    private Paint mPaintAreaEditDepth;         // 编辑拖地区域画笔
    private Paint mPaintAreaEditDepthBg;      // 编辑拖地区域色彩画笔
    private Paint mPaintTouchPoint;          // 触摸点画笔
    private Paint mPaintText;               // 文本画笔
    private Paint mPaintPath;              // 路径画笔
    private Paint mFlagAreaPaint;         // 扫地区域分区标线画笔
    private Paint mPaintChargeCircle;    // 充电位置覆盖物画笔

    private Matrix mMapMatrix;     // 地图适配画布的Matrix
    private float firstScale;      // 地图第一次适配缩放倍数
    private Path mSweepPath;      // 扫地地图清扫路径
    private PointF mMapOriginPoint;
    private Point mSweepPoint;                // 机器人位置点
    private SweepMap mSweepMap;              // 扫地区域地图

    private float mMapScale = 1.0f;   // 相对原始map数据的实际显示缩放
    private float mMapWidth;         // 地图宽
    private float mMapHeight;       // 地图高
    private int mWidth;            // 控件宽
    private int mHeight;          // 控件高

    private ArrayList<Integer> autoAreaNums = new ArrayList<>(); // 自动化提取的扫地区域编号

    private Bitmap mRobotBitmap;     // 机器人位置标记图
    private Bitmap mBatteryBitmap;  // 充电位置标记图

    private int[] mMapColors;               // 自动提取分区的色彩
    private ArrayList<SweepArea> mSweepAreaArrayList;    // 扫地区域列表
    private Bitmap mBitmap;

    private SweepArea mTouchSweepArea; // 触摸到的区域

    private String inMapColor, boundMapColor, canvasColor,pathColor;

    private void drawText(Canvas canvas, String text, float x, float y, Paint paint) {

        if (text == null) {
            return;
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, x, y + bounds.height() / 2, paint);
    }


    private void initPaint() {
        mCanvasBgPaint = new Paint();
        mCanvasBgPaint.setAntiAlias(true);
        mCanvasBgPaint.setDither(true);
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


        mPaintChargeCircle = new Paint();
        mPaintChargeCircle.setColor(getResources().getColor(R.color.color_80EB6100));
        mPaintChargeCircle.setStyle(Paint.Style.FILL);
        mPaintChargeCircle.setDither(true);
        mPaintChargeCircle.setAntiAlias(true);
        mPaintChargeCircle.setFilterBitmap(false);

    }

    /**
     * Builds the map bitmap from mSweepMap. Whenever a length check fails or an exception is
     * thrown, it returns the previous mBitmap, which may be null before the first successful
     * decode. The listener is notified only on success.
     */
    public synchronized Bitmap getSweepMapBitmap(SweepMap mSweepMap, int mMapBgColor, int odd, int i, BitmapLisenter lisenter) {

        Logutils.e("recyclerview=" + Thread.currentThread().toString());
        int inMapColorInt = Color.parseColor(inMapColor);
        int boundMapColorInt = Color.parseColor(boundMapColor);

        // 填入地图数据
        if (mSweepMap != null) {
            try {
                // The Base64 text must match the declared base64_len exactly, or decoding is
                // skipped and the old bitmap is kept.
                if (mSweepMap.getMap().length() == mSweepMap.getBase64_len()) {
                    // 第一次解码的数据存在空格情况
                    mSweepMap.setMap(mSweepMap.getMap().replace(" ", "+"));

                    // Spaces were turned back into '+' just before this, because a '+' carried
                    // through a URL-style transport arrives as a space and would corrupt the
                    // Base64 decode.
                    byte[] compressDataDestionationArray = Base64.decode(mSweepMap.getMap(), Base64.DEFAULT);
                    // The compressed payload must be exactly lz4_len bytes. The decompression
                    // target is sized width*height, one byte per grid cell.
                    if (compressDataDestionationArray.length == mSweepMap.getLz4_len()) {
                        LZ4SafeDecompressor decompressor = LZ4Factory.fastestInstance().safeDecompressor();

                        byte[] decompressedDataDestination = new byte[mSweepMap.getWidth() * mSweepMap.getHeight()];
                        int decompressedLength = decompressor.decompress(compressDataDestionationArray, decompressedDataDestination);

                        // A short decompression means a truncated or mismatched grid, so drawing
                        // only happens when every cell was filled.
                        if (decompressedLength == mSweepMap.getWidth() * mSweepMap.getHeight()) {
                            autoAreaNums.clear();
                            // write LZ4 decompressed data
                            int[] pixels = new int[mSweepMap.getWidth() * mSweepMap.getHeight()];
                            for (int y = 0; y < mSweepMap.getHeight(); y++) {
                                for (int x = 0; x < mSweepMap.getWidth(); x++) {
                                    // Rows are read from the bottom of the grid, so output row y
                                    // takes source row (height-1-y) and the map is flipped
                                    // vertically. For example, with height 100, output row 0 comes
                                    // from source row 99. The & 255 makes each cell 0..255 instead
                                    // of a signed byte.
                                    int current_color = decompressedDataDestination[(mSweepMap.getHeight() - 1 - y) * mSweepMap.getWidth() + x] & 255;
                                    // 自下而上展示
                                    int real_y = y;
                                    // Cell codes: 0 is the boundary, 127 is the background, 255 is
                                    // the inside. Any other value is an automatically extracted
                                    // room number, coloured by palette index.
                                    if (current_color == 0) {
                                        pixels[real_y * mSweepMap.getWidth() + x] = boundMapColorInt;
                                    } else if (current_color == 127) {
                                        pixels[real_y * mSweepMap.getWidth() + x] = mMapBgColor;
                                    } else if (current_color == 255) {
                                        pixels[real_y * mSweepMap.getWidth() + x] = inMapColorInt;
                                    } else {
                                        //自动化区域
                                        if (!autoAreaNums.contains(current_color)) {
                                            autoAreaNums.add(current_color);
                                        }
                                        // The room number picks a colour by wrapping around the
                                        // palette. For example, with 8 colours, room 10 uses
                                        // mMapColors[2]. current_color is already non-negative, so
                                        // the Math.abs has no effect here.
                                        pixels[real_y * mSweepMap.getWidth() + x] = mMapColors[Math.abs(current_color) % mMapColors.length];
                                    }
                                }
                            }

                            // RGB_565 has no alpha channel, so translucency in the map colours is
                            // dropped at this point.
                            Bitmap originalBitmap = Bitmap.createBitmap(pixels, mSweepMap.getWidth(), mSweepMap.getHeight(), Bitmap.Config.RGB_565);

                            // 计算mMapScale和mMapOriginPoint
                            calParams2(mSweepMap);


                            // calParams2 must run first, because it sets mWidth and mHeight as
                            // well as mMapScale and mMapOriginPoint. Those values are used for
                            // this bitmap and for every pointToPixel call below.
                            mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565).copy(Bitmap.Config.RGB_565, true);

                            if (mSweepMap.getArea() != null) {
                                for (SweepArea mSweepArea : mSweepMap.getArea()) {
                                    // Area vertices are converted to pixel coordinates with the
                                    // current scale and origin, so this has to follow calParams2.
                                    mSweepArea.vertexsToPointArrayList(mSweepMap, mMapScale, mMapOriginPoint);
                                    // 清扫区域初始化绘制用参数
                                    if ("display".equals(mSweepArea.getActive())) {
                                        mSweepArea.initFurnitureVertexs();
                                    }
                                }
                            }

                            // setChargeHandlePoint is called before drawing so that
                            // getChargeHandlePoint below reflects this map.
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
                            if (mSweepMap.getPosArray() != null) {
                                // Each position entry is read as {x, y}, so every element must
                                // have at least two values.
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
                                // Each segment is a quadratic curve whose control point is the
                                // previous position and whose end point is the current one. This
                                // makes the line pass straight through the points rather than
                                // smoothing between them.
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
                                    // The rotation happens around the icon's centre (j, k), and
                                    // then the icon is translated so that its centre sits on the
                                    // charger pixel.
                                    matrix.postRotate((float) Math.toDegrees(degree), j, k);
                                    matrix.postScale(1.0f, 1.0f, j, k);
                                    matrix.postTranslate(toPoint.x - j, toPoint.y - k);

                                    mCanvas.drawBitmap(mBatteryBitmap, matrix, mPaintArea);

                                }
                            }

                            if (mSweepPointArrayList.size() > 0) {
                                // The last position in the list is treated as the robot's current
                                // location.
                                mSweepPoint = mSweepPointArrayList.get(mSweepPointArrayList.size() - 1);
                                if (mSweepPoint != null) {

                                    Point toPoint =
                                            CoordinateConversionUtil.pointToPixel(mSweepPoint, mSweepMap, mMapScale, mMapOriginPoint);
                                    // 描绘机器人位置
                                    Matrix matrix = new Matrix();

                                    float scale = 1.0f;
                                    // The robot icon always gets a fixed 90° rotation. Unlike the
                                    // charger, no heading is applied to it.
                                    double degree = Math.PI / 2;

                                    int j = mRobotBitmap.getWidth() / 2;
                                    int k = mRobotBitmap.getHeight() / 2;

                                    matrix.postRotate((float) Math.toDegrees(degree), j, k);
                                    matrix.postScale(scale, scale, j, k);
                                    matrix.postTranslate(toPoint.x - j, toPoint.y - k);

                                    mCanvas.drawBitmap(mRobotBitmap, matrix, mPaintArea);
                                }
                            }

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
     * Fits the map into a fixed 1084x1458 canvas while keeping its aspect ratio. The longer map
     * side is scaled to the matching canvas side, and the shorter side is centred. For example, a
     * 400x200 map gives a scale of 2.71 and a height of 542, so originY = (1458-542)/2 = 458. A
     * map width or height of 0 would make the scale infinite.
     */
    private void calParams2(SweepMap mSweepMap) {
        mWidth = 1084;
        mHeight = 1458;

        mMapOriginPoint = new PointF();

        // This compares map width to map height rather than comparing aspect ratios. A nearly
        // square wide map can therefore end up taller than 1458 after scaling and be cropped.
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
        // Scaling is applied before translation, so the origin offset is in canvas pixels and is
        // not multiplied by the scale.
        mMapMatrix.postScale(mMapScale, mMapScale);
        firstScale = mWidth / mMapWidth;
        mMapMatrix.postTranslate(mMapOriginPoint.x, mMapOriginPoint.y);
    }


    /**
     * If the touched no-go area covers the charger, this shifts it horizontally one pixel at a
     * time until checkColorByCircle reports no overlap. It then rebuilds the area's path and
     * vertices and mirrors the change into the matching entry of mSweepAreaArrayList.
     */
    private void forbidAreaReset() {
        if (mTouchSweepArea != null && "forbid".equals(mTouchSweepArea.getActive())) {

            boolean bl = checkColorByCircle(mTouchSweepArea);

            boolean isLeft;
            // Only an overlapping area has its direction worked out. Otherwise the default
            // direction is left, and the loop below does not run.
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
                        // The points are changed in place, so the list returned by
                        // getPointArrayList is itself shifted. setPointArrayList afterwards passes
                        // back that same list.
                        mSweepAreaPoint.set((int) (mSweepAreaPoint.x - 1), mSweepAreaPoint.y);
                    } else {
                        mSweepAreaPoint.set((int) (mSweepAreaPoint.x + 1), mSweepAreaPoint.y);
                    }

                }
                mTouchSweepArea.setPointArrayList(mSweepAreaPointArrayList);
                bl = checkColorByCircle(mTouchSweepArea);

                isRe = true;
            }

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
                // The path is rebuilt as a closed polygon from the shifted points, in list order.
                mSweepAreaPath.close();
                mTouchSweepArea.setPath(mSweepAreaPath);
                // 重置map_area 数据结构
                mTouchSweepArea.pointArrayListToVertexs(mSweepMap, mMapScale, mMapOriginPoint);

                // 更新原有mSweepArea
                if (mSweepAreaArrayList != null) {
                    for (SweepArea mSweepArea : mSweepAreaArrayList) {
                        // The matching area is found by id, and only the first match is updated.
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
