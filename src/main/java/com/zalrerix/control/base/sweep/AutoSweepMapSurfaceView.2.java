package com.zalrerix.control.base.sweep;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import com.aliyun.iot.ilop.demo.util.CoordinateConversionUtil;
import com.aliyun.iot.ilop.demo.util.DensityUtil;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.util.MathUtils;
import com.zalrerix.control.javabean.StatisticBean;
import com.zalrerix.control.javabean.SweepArea;
import com.zalrerix.control.javabean.SweepMap;
import com.zalrerix.control.javabean.SweepStatus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import net.jpountz.lz4.LZ4Factory;
import net.jpountz.lz4.LZ4SafeDecompressor;

public class AutoSweepMapSurfaceView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {

    protected OnSweepMapSurfaceViewListener sweepMapListener;
    protected OnForbidAreaWithinOneMeterListener forbidAreaListener;

    private SweepMap mSweepMap;

    private SweepStatus mSweepStatus;
    private ArrayList<SweepArea> mSweepAreaArrayList;
    private ArrayList<Point> mSweepPointArrayList = new ArrayList<>();
    private ExecutorService mExecutorService;
    private Bitmap mMapBitmap;
    private int[] mMapColors_ori;
    private int[] mMapColors_select;
    private int[] mMapColors;
    private byte[] mBytes;
    private int[] mColor;
    private int mBoundColorTouch;
    private int mInMapColorTouch;
    private int mHeight, mWidth;
    private PointF mMapOriginPoint;
    private float mMapWidth, mMapHeight;
    private int mHasPathInfo;
    private float mMapScale = 1;
    private Matrix mMapMatrix;
    private Paint mPaintText;
    private boolean editForbidArea;
    private float firstScale, scaleFirst;
    private int MARGIN_RIGHT = 0;

    //id ； 是否是自动片区过，如果是自动片区过
    private HashMap<Integer, Boolean> autoAreaId = new HashMap<>();
    private boolean isAutoCleaning = false;
    private ArrayList<Integer> autoAreaNums = new ArrayList<>();
    private HashMap<Integer, StatisticBean> mStatisticBeans = new HashMap<>();
    private ArrayList<Integer> showAutoAreaIds = new ArrayList<>();
    private boolean isChangePause = false;
    private boolean showAutoAreaColor = true;
    private ArrayList<Integer> sortAutoIds;

    /***
     * 设置栅格地图
     * @param sweepMap
     */
    public void setSweepMap(SweepMap sweepMap, ArrayList<SweepArea> sweepAreas, boolean updateTime) {
        // Decoding and pixel conversion run on the executor, off the caller's thread; any
        // exception is printed and the update is abandoned.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sweepMap == null || sweepMap.getMap() == null)
                        return;
                    // Three size checks guard the decode: the Base64 text length, the decoded LZ4
                    // length and the decompressed length must each match the header, otherwise the
                    // update is dropped and the previous map stays on screen.
                    if (sweepMap.getMap().length() != sweepMap.getBase64_len()) {
                        return;
                    }
                    byte[] byte_source = Base64.decode(sweepMap.getMap(), Base64.DEFAULT);
                    if (byte_source.length != sweepMap.getLz4_len()) {
                        return;
                    }
                    LZ4SafeDecompressor decompressor = LZ4Factory.fastestInstance().safeDecompressor();
                    // The output buffer is exactly width * height bytes, so a payload that
                    // decompresses to a different size fails the size check below instead of being
                    // drawn.
                    mBytes = new byte[sweepMap.getWidth() * sweepMap.getHeight()];
                    int size = decompressor.decompress(byte_source, 0, byte_source.length, mBytes, 0);
                    if (size != mBytes.length) {
                        return;
                    }
                    // These collections are rebuilt from scratch on every map, so statistics and
                    // auto-area ids never carry over between maps.
                    autoAreaNums.clear();
                    mColor = new int[mBytes.length];
                    mStatisticBeans.clear();
                    showAutoAreaIds.clear();
                    if (sweepMap.getArea() != null) {
                        for (SweepArea area : sweepMap.getArea()) {
                            if (area == null) {
                                continue;
                            }
                            if ("autolayer".equals(area.getMode())) {
                                showAutoAreaIds.add(area.getId());
                            }
                        }
                    }

                    for (int y = 0; y < sweepMap.getHeight(); ++y) {
                        for (int x = 0; x < sweepMap.getWidth(); ++x) {

                            // The byte grid is stored bottom row first, so row y of the bitmap
                            // reads source row (height - 1 - y); dropping the flip draws the map
                            // upside down.
                            int b = (mBytes[(sweepMap.getHeight() - 1 - y) * sweepMap.getWidth() + x] & 0xFF);
                            int num = y * sweepMap.getWidth() + x;
                            // Cell value 0 is drawn as the boundary colour, 127 as opaque-less
                            // white (0xFFFFFF has alpha 0 in ARGB_8888), 255 as the in-map colour,
                            // and every other value is treated as an area number.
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
                                // The area number picks its palette slot by modulo, so two area
                                // numbers that differ by a multiple of the palette length share
                                // one colour and one StatisticBean entry; b is already 0..255, so
                                // Math.abs never changes it.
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
                                // Each bean sums the x and y of every cell of its area, so sumX /
                                // num and sumY / num give the centroid in bitmap cells; for cells
                                // (2,3) and (4,5) that is num 2, sumX 6, sumY 8, centroid (3,4).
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
                    mMapBitmap = Bitmap.createBitmap(mColor, sweepMap.getWidth(), sweepMap.getHeight(), Bitmap.Config.ARGB_8888);

                    // Layout is recomputed only for the first map, after clearSweep nulls the
                    // origin, or when the grid size changes; otherwise the current scale and
                    // origin are kept.
                    if (mSweepMap != null) {
                        if (mMapOriginPoint == null || mMapScale == 0 || mSweepMap.getWidth() != sweepMap.getWidth() || mSweepMap.getHeight() != sweepMap.getHeight()) {
                            calcParams(sweepMap);
                        }
                    } else {
                        calcParams(sweepMap);
                    }
                    if (sweepMap.getArea() != null) {
                        for (SweepArea area : sweepMap.getArea()) {
                            // Area pixel points are derived from the new map's scale and origin,
                            // so this must run after calcParams.
                            area.vertexsToPointArrayList(sweepMap, mMapScale, mMapOriginPoint);
                        }
                    }
                    // The created callback fires only for the first map, since mSweepMap is still
                    // null at that point.
                    if (mSweepMap == null && sweepMapListener != null) {
                        sweepMapListener.sweepMapCreated();
                    }
                    sweepMap.setChargeHandlePoint();
                    // mSweepMap is assigned before setSweepArrayList because that method does
                    // nothing while mSweepMap is null.
                    mSweepMap = sweepMap;
                    if (sweepAreas != null) {
                        setSweepArrayList(sweepAreas, false);
                    }
                    if (sweepMap.getArea() != null) {
                        for (SweepArea area : sweepMap.getArea()) {
                            if (area == null) {
                                continue;
                            }
                            if ("autolayer".equals(area.getMode())) {
                                // Beans are keyed by palette index while this lookup uses the area
                                // id, so labels are attached only where the two coincide.
                                StatisticBean statisticBean = mStatisticBeans.get(area.getId());
                                if (statisticBean != null) {
                                    // While paused, existing auto-area selections are kept and not
                                    // appended again.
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fits the map to the view: a wide or square map fills the width minus MARGIN_RIGHT and is
     * centred vertically, a tall map fills the height and is centred horizontally. For a 200x100
     * grid on a 1000x800 view with zero margin the scale is 5, map height 500 and origin (0,150).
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
        // The matrix scales first and translates after, so the origin offset is in screen pixels
        // and is not itself scaled.
        mMapMatrix.reset();
        mMapMatrix.postScale(mMapScale, mMapScale);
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
        // An empty or null path is ignored, so the old path stays; use clearSweepPoint to remove
        // it.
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
        if (sweepPoints != null) {
            ArrayList<Point> sweepPointArrayList = new ArrayList<>();
            for (int i = 0; i < sweepPoints.length; i++) {
                Point point = new Point();
                point.x = sweepPoints[i][0];
                point.y = sweepPoints[i][1];
                sweepPointArrayList.add(point);
            }
            // Unlike the list overloads, this one appends to the existing path rather than
            // replacing it.
            if (sweepPointArrayList.size() > 0) {
                mSweepPointArrayList.addAll(sweepPointArrayList);
                draw(null);
            }
        }
    }

    //清除路径
    public void clearSweepPoint() {
        mSweepPointArrayList.clear();
        Logutils.e("draw path =====clear===");
        draw(null);
    }

    public void clearSweep() {
        mSweepStatus = null;
        // Nulling the origin forces the next setSweepMap to recompute the layout.
        mMapOriginPoint = null;
        mSweepPointArrayList.clear();
        draw(null);
    }

    private ArrayList<SweepArea> autoSweepAreas;

    public void setAutoAreaInfo(ArrayList<SweepArea> autoSweepAreas, boolean refresh) {
        Logutils.e("auto======setAutoAreaInfo");
        // Labels are copied only onto areas already counted from the map grid; ids without cells
        // are skipped.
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
        // With no areas loaded every forbid layout counts as legal.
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
        if (mSweepMap != null && mSweepMap.getChargeHandlePoint() != null) {
            Point centerPoint = mSweepMap.getChargeHandlePoint();
            if (centerPoint != null) {
                Point pixelPointCenter = CoordinateConversionUtil.pointToPixel(centerPoint, mSweepMap, mMapScale, mMapOriginPoint);


                // The radius is the pixel length of 500 map units along x, measured between the
                // converted points (0,0) and (500,500).
                Point pixelPoint500 = CoordinateConversionUtil.pointToPixel(new Point(0, 0), mSweepMap, mMapScale, mMapOriginPoint);
                Point pixelPoint0 = CoordinateConversionUtil.pointToPixel(new Point(500, 500), mSweepMap, mMapScale, mMapOriginPoint);
                int realRadius = Math.abs(pixelPoint0.x - pixelPoint500.x);
                //获取禁区的所有边
                ArrayList<Point> linePoint = area.getPointArrayList();
                if (linePoint != null) {
                    boolean legal = true;
                    Point pixelPointStart;
                    Point pixelPointEnd;

                    // Each vertex is paired with the next and the last with the first, so the
                    // polygon is treated as closed.
                    for (int i = 0; i < linePoint.size(); i++) {
                        pixelPointStart = linePoint.get(i);
                        if (i == linePoint.size() - 1) {
                            pixelPointEnd = linePoint.get(0);
                        } else {
                            pixelPointEnd = linePoint.get(i + 1);
                        }
                        boolean insideCircleStart = MathUtils.pointInsideCircle(pixelPointStart, pixelPointCenter, realRadius);
                        boolean insideCircleEnd = MathUtils.pointInsideCircle(pixelPointEnd, pixelPointCenter, realRadius);
                        // An edge with an endpoint inside the circle, or fully inside, makes the
                        // area illegal.
                        if (insideCircleStart && insideCircleEnd) {
                            Logutils.e("checkColorByCircle==都在内部" + i);
                        } else if (!insideCircleStart && !insideCircleEnd) {
                            Logutils.e("checkColorByCircle==都在外部" + i);
                            double distance = MathUtils.pointToLine(pixelPointStart.x, pixelPointStart.y, pixelPointEnd.x, pixelPointEnd.y, pixelPointCenter.x, pixelPointCenter.y);
                            double lineLen = Math.pow((((double) pixelPointEnd.x) - pixelPointStart.x), 2) + Math.pow(((double) pixelPointEnd.y) - pixelPointStart.y, 2);
                            double length1 = Math.pow((((double) pixelPointCenter.x) - pixelPointStart.x), 2) + Math.pow(((double) pixelPointCenter.y) - pixelPointStart.y, 2);
                            double length2 = Math.pow((((double) pixelPointCenter.x) - pixelPointEnd.x), 2) + Math.pow(((double) pixelPointCenter.y) - pixelPointEnd.y, 2);
                            int dot1 = (pixelPointEnd.x - pixelPointStart.x) * (pixelPointCenter.x - pixelPointStart.x) +
                                    (pixelPointEnd.y - pixelPointStart.y) * (pixelPointCenter.y - pixelPointStart.y);
                            int dot2 = (pixelPointStart.x - pixelPointEnd.x) * (pixelPointCenter.x - pixelPointEnd.x) +
                                    (pixelPointStart.y - pixelPointEnd.y) * (pixelPointCenter.y - pixelPointEnd.y);
                            // cros1 and cros2 are the cosines at each endpoint; both positive
                            // means the foot of the perpendicular from the centre lies within the
                            // segment, so the distance test applies to the segment itself rather
                            // than its extension.
                            double cros1 = dot1 / Math.sqrt(length1 * lineLen);
                            double cros2 = dot2 / Math.sqrt(length2 * lineLen);
                            // the edge is fine only if it does not pass through the circle and the center lies outside the area
                            if (!(cros1 > 0 && cros2 > 0 && (distance < realRadius)) && checkCenterInside(area, pixelPointCenter)) {
                                continue;
                            }
                        } else {
                            Logutils.e("checkColorByCircle==一个外，一个内" + i);
                        }
                        legal = false;
                    }
                    return legal;
                }
            }
        }
        return true;
    }

    /**
     * Ray casting to the right: an even count of crossings means the centre lies outside the
     * polygon, and that is what returns true.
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
                // Horizontal edges are skipped, and the half-open y range counts a shared vertex
                // only once.
                if (pixelPointStart.y == pixelPointEnd.y)
                    continue;
                if (pixelPointCenter.y < Math.min(pixelPointStart.y, pixelPointEnd.y))
                    continue;
                if (pixelPointCenter.y >= Math.max(pixelPointStart.y, pixelPointEnd.y))
                    continue;
                // 求交, 使用插值算法
                double x = (pixelPointCenter.y - pixelPointStart.y) * (pixelPointEnd.x - pixelPointStart.x) * 1.0F / (pixelPointEnd.y - pixelPointStart.y) + pixelPointStart.x;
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

    private ArrayList<SweepArea> sortSweepAreas;

    public void setSweepArrayList(ArrayList<SweepArea> sweepAreaArrayList) {
        setSweepArrayList(sweepAreaArrayList, true);
    }

    /***
     * 设置栅格地图片区信息
     * @param sweepAreaArrayList
     */
    public void setSweepArrayList(ArrayList<SweepArea> sweepAreaArrayList, boolean isDraw) {
        // Nothing is stored until a map exists, because area pixels depend on its scale and
        // origin.
        if (mSweepMap != null) {
            if (sortSweepAreas != null) {
                sortSweepAreas.clear();
            } else {
                sortSweepAreas = new ArrayList<>();
            }
            if (mSweepAreaArrayList != null && sweepAreaArrayList != null) {
                // Selection state is carried over from the previous list by matching ids.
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
                // If nothing is selected, the first area that is not a forbid area is selected by
                // default.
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
                    // Areas with only pixel points get map vertices first, then every area's
                    // pixels are rebuilt from its vertices for the current layout.
                    if (area.getVertexs() == null) {
                        area.pointArrayListToVertexs(mSweepMap, mMapScale, mMapOriginPoint);
                    }
                    area.vertexsToPointArrayList(mSweepMap, mMapScale, mMapOriginPoint);
                }
            }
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


}
