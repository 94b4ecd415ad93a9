/*
 * One automatic partition, held as view-coordinate points collected through addPoint, together
 * with its cleaning settings and lazily built badges. The centre point, the name bitmap and the
 * order/fan/water bitmap are all cached. addPoint clears the centre, a changed name clears the
 * name bitmap, and initModelBitmap rebuilds the model bitmap from the show flags. setContext and
 * setAeraDrawInfo should come before the bitmaps are built: without a context the model bitmap is
 * null, and without draw info the badges are gray.
 */
package com.ps.app.render.lib.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;

import com.ps.app.render.lib.a900.bean.AeraDrawInfo;
import com.ps.app.render.lib.a900.bean.AreaModelAndOrderInterface;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.utils.AreaModelBitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动分区：地图栅格中同一取值的格子（view 坐标），id 即格子的值
 * 两个对象 id 相同即视为同一分区
 */
public class AutoAreaBean implements AreaModelAndOrderInterface {

    public int mId;
    /**
     * Add points through addPoint, which clears the cached centre; editing this public list
     * directly does not.
     */
    public List<Point> mPoints = new ArrayList<>();

    private String name;
    private String tag;
    /**
     * Defaults are NORMAL mode and -1 for the fan, pump and order values.
     */
    private AreaActive active = AreaActive.NORMAL;
    private int fanLevel = -1;
    private int waterPump = -1;
    private int cleanOrder = -1;
    private boolean mIsShowAreaOrder;
    private boolean mIsShowAreaFanWater;
    private A900MapRenderView.TypeOperate mOperate;
    private boolean selectedState;

    private Context mContext;
    private AeraDrawInfo mAeraDrawInfo;
    private Bitmap mOrderAndModelBitmap;
    private Bitmap mAreaNameBitmap;
    /**
     * Cache for getAreaCenterPoint; null means it must be recomputed.
     */
    private Point mCenterPoint;

    public AutoAreaBean() {
    }

    public AutoAreaBean(int id) {
        mId = id;
    }

    public void addPoint(int x, int y) {
        mPoints.add(new Point(x, y));
        mCenterPoint = null;
    }

    /**
     * 分区中心：各点的平均位置；平均位置不落在分区内时取分区内离它最近的点
     */
    public Point getAreaCenterPoint() {
        if (mCenterPoint == null) {
            if (mPoints.isEmpty()) {
                // An empty area returns a new (0,0) each time without caching it.
                return new Point();
            }
            // The sums are kept in long so that many large coordinates cannot overflow, and the
            // mean is truncated by integer division.
            long sumX = 0, sumY = 0;
            for (Point p : mPoints) {
                sumX += p.x;
                sumY += p.y;
            }
            int cx = (int) (sumX / mPoints.size());
            int cy = (int) (sumY / mPoints.size());
            Point nearest = mPoints.get(0);
            long best = Long.MAX_VALUE;
            // The nearest real point by squared distance wins, and a tie keeps the earlier point.
            // E.g. for points (0,0), (2,0) and (10,0) the mean is (4,0); the squared distances are
            // 16, 4 and 36, so (2,0) is chosen.
            for (Point p : mPoints) {
                long d = (long) (p.x - cx) * (p.x - cx) + (long) (p.y - cy) * (p.y - cy);
                if (d < best) {
                    best = d;
                    nearest = p;
                }
            }
            // A copy is cached, so moving the returned point moves the cached centre but not the
            // point in mPoints.
            mCenterPoint = new Point(nearest);
        }
        return mCenterPoint;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setAeraDrawInfo(AeraDrawInfo aeraDrawInfo) {
        mAeraDrawInfo = aeraDrawInfo;
    }

    private int getBadgeColor() {
        // The badge colour is the draw info's selection colour, or gray when no draw info is set.
        // Setting draw info later does not clear bitmaps that are already cached.
        return mAeraDrawInfo != null ? mAeraDrawInfo.getSelColor() : Color.GRAY;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // TextUtils.equals handles null. The cached name bitmap is dropped only when the name
        // really changes, so setting the same name keeps it.
        if (!TextUtils.equals(this.name, name)) {
            mAreaNameBitmap = null;
        }
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 分区名称图标，没有名称时为 null
     */
    public Bitmap getAreaNameBitmap() {
        // Built on first request and then cached; a null or empty name gives null.
        if (mAreaNameBitmap == null && !TextUtils.isEmpty(name)) {
            mAreaNameBitmap = AreaModelBitmapUtil.getAutoAreaNameBitmap(getBadgeColor(), Color.WHITE, name);
        }
        return mAreaNameBitmap;
    }

    @Override
    public AreaActive getActive() {
        return active;
    }

    @Override
    public void setActive(AreaActive active) {
        this.active = active;
    }

    @Override
    public int getFanLevel() {
        return fanLevel;
    }

    @Override
    public void setFanLevel(int fanLevel) {
        this.fanLevel = fanLevel;
    }

    @Override
    public int getWaterPump() {
        return waterPump;
    }

    @Override
    public void setWaterPump(int waterPump) {
        this.waterPump = waterPump;
    }

    @Override
    public int getCleanOrder() {
        return cleanOrder;
    }

    @Override
    public void setCleanOrder(int cleanOrder) {
        this.cleanOrder = cleanOrder;
    }

    @Override
    public void setOperate(A900MapRenderView.TypeOperate operate) {
        mOperate = operate;
    }

    @Override
    public void setSelectedState(boolean selectedState) {
        this.selectedState = selectedState;
    }

    public boolean isShowAreaOrder() {
        return mIsShowAreaOrder;
    }

    public void setShowAreaOrder(boolean showAreaOrder) {
        mIsShowAreaOrder = showAreaOrder;
    }

    public boolean isShowAreaFanWater() {
        return mIsShowAreaFanWater;
    }

    public void setShowAreaFanWater(boolean showAreaFanWater) {
        mIsShowAreaFanWater = showAreaFanWater;
    }

    /**
     * 按是否显示次序、吸力水量重新生成图标；都不显示时为 null
     */
    @Override
    public void initModelBitmap() {
        // Hidden parts are passed as sentinels: -1 for the order and -2 for fan and pump. E.g.
        // with the order shown and fan/water hidden, the call gets cleanOrder, -2 and -2.
        int ordinal = mIsShowAreaOrder ? cleanOrder : -1;
        int areaFanLevel = mIsShowAreaFanWater ? fanLevel : -2;
        int areaWaterPump = mIsShowAreaFanWater ? waterPump : -2;
        // Without a context any old bitmap is dropped, so setContext must come first for a badge
        // to appear.
        if (mContext == null) {
            mOrderAndModelBitmap = null;
            return;
        }
        // Note the argument order: the pump value comes before the fan value.
        mOrderAndModelBitmap = AreaModelBitmapUtil.createOrderAndModelBitmap(mContext, getBadgeColor(),
                ordinal, areaWaterPump, areaFanLevel);
    }

    public Bitmap getOrderAndModelBitmap() {
        return mOrderAndModelBitmap;
    }

    public void setOrderAndModelBitmap(Bitmap orderAndModelBitmap) {
        mOrderAndModelBitmap = orderAndModelBitmap;
    }

    @Override
    public boolean equals(Object o) {
        // The same id means the same partition; points and settings are ignored.
        if (this == o) return true;
        if (!(o instanceof AutoAreaBean)) return false;
        return mId == ((AutoAreaBean) o).mId;
    }

    @Override
    public int hashCode() {
        return mId;
    }
}
