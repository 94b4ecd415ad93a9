/*
 * Turns a grid map into one filled Path per cell value and draws it scaled and centred in the
 * view, with charger and robot icons on top. drawMap stores the data and derives the pixels per
 * cell and the centring offsets. It then builds the grid through RgMapUtil, groups each cell's
 * pixel position by value in drawPoints, turns each group into a Path of squares and invalidates.
 * onDraw fills the paths for areaIdList[0..2] alternately in color1 and color0, then mAffixPath,
 * then the icons. onSizeChanged reruns drawMap on the last data, because the scale depends on the
 * view size.
 */
package com.ps.app.render.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.render.lib.R;
import com.ps.app.render.lib.a900.view.MapMoveAndScale;
import com.ps.app.render.lib.bean.RgMapTeansferData;
import com.ps.app.render.lib.utils.RgMapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RgMapRenderView extends MapMoveAndScale {

    private String TAG=getClass().getSimpleName();
    private Paint paint;
    private Paint pointPaint; //画笔
    private RgMapTeansferData mapData; //底图数据
    /**
     * Pixels per map cell; drawMap keeps it even and it can reach 0. Cells, icons and offsets are
     * all multiplied by it.
     */
    private int screenOrMapRatio = 1;
    /**
     * Smaller side of the view; drawMap uses only whether it is 0, meaning no size is known yet.
     */
    private float screenWidth;
    private int height;
    private int width;
    /**
     * Centring offsets in map cells, not pixels, because they are added before scaling.
     */
    private int offsetw;  //偏移值
    private int offseth; //偏移值
    private String color0 = "#FF4800";
    private String color1 = "#F6DBD0";
    /**
     * onDraw paints only the values at indices 0 to 2 of this array.
     */
    public int[] areaIdList = new int[]{0, 1, 2, 3, 4};
    /**
     * Key is a cell value; the list holds the pixel centres of those cells, flat as x, y, x, y.
     */
    private Map<Integer, ArrayList<Integer>> drawPoints = new HashMap<>();  //待绘制的点
    /**
     * Rebuilt with one Path per key of drawPoints on each drawMap.
     */
    protected Map<Integer, Path> drawPointsPath = new HashMap<>();  //path
    /**
     * Filled in color0 over the area paths; drawMap empties it.
     */
    protected List<Path> mAffixPath = new ArrayList<>();  //粘贴区域的path
    /**
     * Previous grid, handed back to RgMapUtil.case2Arr with each new frame; resetMap sets it to
     * null.
     */
    private byte[][] mOldMapData;
    /**
     * Map cell coordinates; kept from an earlier frame when new data carries no position.
     */
    private PointF mRobotLocation;
    private PointF mChargeLocation;
    private int chargeBitmapId = R.mipmap.pc_d7_charge;
    private int robotBitmapId = R.mipmap.pc_d7_robot;
    private Bitmap chargeBitmap;
    private Bitmap robotBitmap;
    /**
     * Half the side, in pixels, of the square each icon is scaled into (14 px charger, 10 px
     * robot), whatever the map scale.
     */
    private int chargeBitmapRadius = 7;
    private int robotBitmapRadius = 5;
    private boolean mIsCharge;

    public RgMapRenderView(Context context) {
        this(context, null);
    }

    public RgMapRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RgMapRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        chargeBitmap = BitmapFactory.decodeResource(getResources(), chargeBitmapId);
        robotBitmap = BitmapFactory.decodeResource(getResources(), robotBitmapId);
    }

    /**
     * A new size changes the ratio and offsets, so the stored data is turned into paths again.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        screenWidth = Math.min(width, height);  //瘦长型 扁平形
        repositionMap();
        if (mapData != null) {
            drawMap(mapData);
        }
    }

    /**
     * 根据底图数据生成各像素类型的绘制路径
     *
     * @param mapData
     */
    public void drawMap(RgMapTeansferData mapData) {
        this.mapData = mapData;
        // Before the first layout only the data is stored; onSizeChanged draws it once a size
        // exists.
        if (screenWidth == 0) return;
        int mapWidth = mapData.getWidth();
        int mapHeight = mapData.getHeight();
        // The integer division floors, so the map never exceeds the view on either side. For
        // example, a 300 px side and a 100-cell map give a ratio of 3, which the next step drops
        // to 2. A map wider than the screen gives 0.
        screenOrMapRatio = Math.min(width / mapWidth, height / mapHeight);
        // An even ratio lets ratio2 below be an exact half, so each square is centred on its
        // point.
        if (screenOrMapRatio % 2 != 0) {   //确保ratio是2的倍数
            screenOrMapRatio -= 1;
        }
        // Example: width 300, 100 cells, ratio 2 gives (300 - 200) / 4 = 25 cells, which is 50 px
        // of margin on each side.
        offsetw = screenOrMapRatio == 0 ? 0 : (width - mapWidth * screenOrMapRatio) / (2 * screenOrMapRatio);
        offseth = screenOrMapRatio == 0 ? 0 : (height - mapHeight * screenOrMapRatio) / (2 * screenOrMapRatio);
        Log.i(TAG, "mapWidth :" + mapWidth + "|| mapHeight ：" + mapHeight);
        Log.i(TAG, "offsetw :" + offsetw + "|| offseth ：" + offseth);
        Log.i(TAG, "width :" + width + "|| height ：" + height);
        mOldMapData = RgMapUtil.case2Arr(mOldMapData, mapData);
        // A null location leaves the previous one in place.
        PointF robotLocation = RgMapUtil.getRobotLocation(mapData);
        if (robotLocation != null) {
            mRobotLocation = robotLocation;
        }
        PointF chargeLocation = RgMapUtil.getChargeLocation(mapData);
        if (chargeLocation != null) {
            mChargeLocation = chargeLocation;
        }
        // The grid is indexed [x][y], with mapWidth by mapHeight entries.
        byte[][] map2D = RgMapUtil.optimization(mOldMapData, mapWidth, mapHeight);  // 2维数据

        drawPoints.clear();  // 重新绘制前先清空
        // bool is true when the two colours differ.
        boolean bool = !TextUtils.equals(color0, color1);
        for (int x = 0; x < mapWidth; x++) {
            for (int y = 0; y < mapHeight; y++) {
                byte onePixel = map2D[x][y];
                // Values 1 and 2 would then be filled in the same colour, so value 1 cells join
                // the value 2 path and one fewer path is built.
                if (!bool && onePixel == 1) {
                    onePixel = 2;  //颜色一致时合并为同一类型
                }
                ArrayList<Integer> pointsList;
                if (drawPoints.containsKey(Integer.valueOf(onePixel))) {
                    pointsList = drawPoints.get(Integer.valueOf(onePixel));
                } else {
                    pointsList = new ArrayList<>();
                    drawPoints.put(Integer.valueOf(onePixel), pointsList);
                }
                // Example: cell x 10 with offsetw 25 and ratio 2 gives pixel 70.
                pointsList.add((x + offsetw) * screenOrMapRatio);
                pointsList.add((y + offseth) * screenOrMapRatio);
            }
        }
        Log.i(TAG, "screenWidth :" + screenWidth + "|| screenOrMapRatio ：" + screenOrMapRatio);
        drawPointsPath.clear();
        int ratio2 = screenOrMapRatio / 2;
        for (Map.Entry<Integer, ArrayList<Integer>> integerArrayListEntry : drawPoints.entrySet()) {
            ArrayList<Integer> drawPoints = integerArrayListEntry.getValue();  //某像素类型下的所有像素点的x y 坐标集合
            Path entireMapPath = new Path();
            // Subtracting one keeps pointIndex + 1 inside the list while stepping over x, y pairs.
            int size2 = drawPoints.size() - 1;  //one x ,ont y
            for (int pointIndex = 0; pointIndex < size2; pointIndex += 2) {
                // Example: centre 70 with ratio 2 gives a square from 69 to 71.
                int x0 = drawPoints.get(pointIndex) - ratio2;
                int y0 = drawPoints.get(pointIndex + 1) - ratio2;
                int x1 = x0 + screenOrMapRatio;
                int y1 = y0 + screenOrMapRatio;
                entireMapPath.addRect(x0, y0, x1, y1, Path.Direction.CCW);  // 添加矩形到Path
            }
            drawPointsPath.put(integerArrayListEntry.getKey(), entireMapPath);
        }
        // Affix paths belong to the old map, so they are dropped; invalidate then schedules
        // onDraw.
        mAffixPath.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(screenOrMapRatio);
        // Later calls paint over earlier ones: value 0, then 1, then 2, then affix areas and
        // icons.
        drawRendering(canvas, areaIdList[0], color1);
        drawRendering(canvas, areaIdList[1], color0);
        drawRendering(canvas, areaIdList[2], color1);
        paint.setColor(Color.parseColor(color0));
        for (Path path : mAffixPath) {   //绘制粘贴区域 direct draw
            canvas.drawPath(path, paint);
        }
        if (mChargeLocation != null) {
            drawChargePos(canvas);
        }
        if (mRobotLocation != null) {
            drawRobot(canvas);
        }
    }

    /**
     * Neither setter redraws. The colour strings are parsed in onDraw, and the merge of value 1
     * into value 2 follows the colours set at the last drawMap.
     */
    public void setColors(String color0, String color1) {
        this.color0 = color0;
        this.color1 = color1;
    }

    public void setColors(int color0, int color1) {
        this.color0 = int2Hex(color0);
        this.color1 = int2Hex(color1);
        LogUtils.d("setColors : color0 = " + this.color0 + ",color1 = " + this.color1);
    }

    /**
     * Alpha is dropped: 0x80112233 gives "#112233".
     */
    public static String int2Hex(int r) {
        return String.format("#%06X", 0xFFFFFF & r);
    }


    /**
     * 绘制区域
     */
    private void drawRendering(Canvas canvas, int areaId, String color) {
        // drawPoints is checked too, because resetMap clears it but not the paths, which hides the
        // areas.
        if (drawPoints.containsKey(areaId) && drawPointsPath.containsKey(areaId)) {
            paint.setColor(Color.parseColor(color));
            canvas.drawPath(drawPointsPath.get(areaId), paint);
        }
    }

    private void drawChargePos(Canvas canvas) {
        int height = chargeBitmap.getHeight();
        int width = chargeBitmap.getWidth();
        Rect src = new Rect(0, 0, width, height);
        // Same mapping as the cells: offset in cells, then scaled, with the fraction truncated.
        int x = (int) ((mChargeLocation.x + offsetw) * screenOrMapRatio);
        int y = (int) ((mChargeLocation.y + offseth) * screenOrMapRatio);
        Rect dst = new Rect(x - chargeBitmapRadius, y - chargeBitmapRadius, x + chargeBitmapRadius, y + chargeBitmapRadius);
        canvas.drawBitmap(chargeBitmap, src, dst, pointPaint);
    }

    private void drawRobot(Canvas canvas) {
        int height = robotBitmap.getHeight();
        int width = robotBitmap.getWidth();
        Rect src = new Rect(0, 0, width, height);
        int x;
        int y;
        // While charging, the robot icon is drawn at the charger position, not at its own.
        if (mChargeLocation != null && isCharge()) {
            x = (int) ((mChargeLocation.x + offsetw) * screenOrMapRatio);
            y = (int) ((mChargeLocation.y + offseth) * screenOrMapRatio);
        } else {
            x = (int) ((mRobotLocation.x + offsetw) * screenOrMapRatio);
            y = (int) ((mRobotLocation.y + offseth) * screenOrMapRatio);
        }
        Rect dst = new Rect(x - robotBitmapRadius, y - robotBitmapRadius, x + robotBitmapRadius, y + robotBitmapRadius);
        LogUtils.d("RgMapRenderView = " + x + ", y = " + y);
        canvas.drawBitmap(robotBitmap, src, dst, pointPaint);
    }

    public boolean isCharge() {
        return mIsCharge;
    }

    public void setCharge(boolean charge) {
        mIsCharge = charge;
        invalidate();
    }

    /**
     * Forgets points, grid history and both locations, so the next drawMap starts from an empty
     * history.
     */
    public void resetMap() {
        drawPoints.clear();
        mOldMapData = null;
        mRobotLocation = null;
        mChargeLocation = null;
        repositionMap();
    }

    @Override
    public void repositionMap() {
        super.repositionMap();
        // Mirrors the inherited matrix vertically about the view centre after the superclass
        // resets it.
        mMatrix.postScale(1.0f, -1.0f, getWidth() / 2, getHeight() / 2);
        viewFlush();
    }

    /**
     * Returns the live map that the next drawMap clears and refills.
     */
    public Map<Integer, ArrayList<Integer>> getDrawPoints() {
        return drawPoints;
    }

    public Set<Integer> getMapPointsId() {
        return drawPoints.keySet();
    }

    /**
     * The icon is decoded at once but shown only on the next draw, as neither setter redraws.
     */
    public void setRobotBitmapId(int robotBitmapId) {
        this.robotBitmapId = robotBitmapId;
        robotBitmap = BitmapFactory.decodeResource(getResources(), robotBitmapId);
    }

    public void setChargeBitmapId(int chargeBitmapId) {
        this.chargeBitmapId = chargeBitmapId;
        chargeBitmap = BitmapFactory.decodeResource(getResources(), chargeBitmapId);
    }
}
