/*
 * Model of one map area: it holds the outline Path, its AraePoint list, area id, room name, tag,
 * fan level, water pump, clean order, AreaActive state and selection and edit flags. Whenever the
 * point list or the render view's operate mode is set, initPointType relabels every point with a
 * TypeOperate according to the edit mode and appModel. initModelBitmap turns the fan, water, order
 * and active settings into a bitmap from AreaModelBitmapUtil that getOrderAndModelBitmap returns,
 * and must be called again after those settings change.
 */
package com.ps.app.render.lib.a900.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.text.TextUtils;

import com.ps.app.render.lib.R;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.bean.AreaActive;
import com.ps.app.render.lib.utils.AreaModelBitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * a900区域框图
 *
 */
public class ViewArae implements AreaModelAndOrderInterface {

    /**
     * Labels that initPointType gives each point; EXTENSION is also the initial eventType and the
     * label for every point in the edit-model case.
     */
    public enum TypeOperate {
        MINUS,
        ADD,
        EXTENSION,
        STRETCH,
        REMOVE,
        NULL,
    }

    private AreaActive active;
    private Path path;
    private List<AraePoint> points = new ArrayList<>();    //点集合
    private TypeOperate eventType = TypeOperate.EXTENSION;
    private int areaPointId = -1;
    private int areaId;
    /**
     * Selects the labelling scheme in initPointType: "room", "line", or any other value, including
     * "default", for free-form areas. It must not be null while points exist, since a switch on a
     * null String throws NullPointerException.
     */
    private String appModel = "default";              //厂商模型划区
    /**
     * -1 is the initial value for fan level, water pump and clean order; initModelBitmap passes
     * them on unchanged when they are shown.
     */
    private int fanLevel = -1;
    private int waterPump = -1;
    private int cleanOrder = -1;
    /**
     * Starts as null; setOperate stores it and relabels the points at once.
     */
    private A900MapRenderView.TypeOperate mOperate;
    private boolean selectedState;
    private String araeType;                      //区域类型
    /**
     * 是否显示拖箭头区域框的次序号
     */
    protected boolean mIsShowAreaOrder;
    /**
     * 是否显示拖箭头区域框的吸力和水量
     */
    protected boolean mIsShowAreaFanWater;


    private Context mContext;

    public ViewArae(Context context) {
        // The context is used only by initModelBitmap, for colour lookups and bitmap creation.
        mContext = context;
    }

    private String roomName;
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public AreaActive getActive() {
        return active;
    }

    @Override
    public void setActive(AreaActive active) {
        this.active = active;
    }

    public TypeOperate getEventType() {
        return eventType;
    }

    public void setEventType(TypeOperate eventType) {
        this.eventType = eventType;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getAreaPointId() {
        return areaPointId;
    }

    public void setAreaPointId(int areaPointId) {
        this.areaPointId = areaPointId;
    }

    /**
     * 点编辑状态刷新
     */
    public void notifyDataSetChanged() {
        // getPoints returns the live list, so call this after editing that list in place to
        // relabel the points.
        initPointType();
    }

    /**
     * 是否新添加的区域
     */
    private boolean mIsNew;

    public boolean isNew() {
        return mIsNew;
    }

    public void setNew(boolean anew) {
        mIsNew = anew;
    }

    /**
     * 设置初始点
     */
    private void initPointType() {
        List<AraePoint> points = getPoints();
        // A null or empty list returns with nothing relabelled.
        if (points == null || points.isEmpty()) {
            return;
        }
        // EDIT_MODEL_AREA takes precedence over appModel and labels every point EXTENSION.
        if (this.getOperate() == A900MapRenderView.TypeOperate.EDIT_MODEL_AREA) {
            // 编辑模式原始区域
            for (AraePoint araePoint : points) {
                araePoint.mType = TypeOperate.EXTENSION;
            }
        } else {
            //基于areaModel类型去设置不同的编辑类型
            switch (getAppModel()) {
                case "room":
                    // Only a four-point room is relabelled: indices 0 and 3 become NULL, 1 REMOVE
                    // and 2 STRETCH. Any other size keeps the labels the points already had.
                    if (points.size() == 4) {
                        for (AraePoint araePoint : points) {
                            araePoint.mType = TypeOperate.NULL;
                        }
                        AraePoint araePoint1 = points.get(1);
                        araePoint1.mType = TypeOperate.REMOVE;
                        AraePoint araePoint2 = points.get(2);
                        araePoint2.mType = TypeOperate.STRETCH;
                    }
                    break;
                case "line":
                    // For a four-point line, index 0 is REMOVE, 2 is STRETCH and indices 1 and 3
                    // are NULL.
                    if (points.size() == 4) {
                        for (AraePoint araePoint : points) {
                            araePoint.mType = TypeOperate.NULL;
                        }
                        AraePoint araePoint0 = points.get(0);
                        araePoint0.mType = TypeOperate.REMOVE;
                        AraePoint araePoint2 = points.get(2);
                        araePoint2.mType = TypeOperate.STRETCH;
                    }
                    break;
                default:
                    for (AraePoint araePoint : points) {
                        araePoint.mType = TypeOperate.EXTENSION;
                    }
                    //自由划区模型
                    if (points.size() >= 3) {
                        AraePoint araePoint1 = points.get(1);
                        araePoint1.mType = TypeOperate.REMOVE;
                        AraePoint araePoint2 = points.get(2);
                        araePoint2.mType = TypeOperate.MINUS;
                        //展示加号添加点
                        AraePoint araePoint = points.get(points.size() - 1);
                        araePoint.mType = TypeOperate.ADD;
                    }
                    break;
            }
        }
    }

    /**
     * 是否处于编辑状态
     */
    private boolean mEditAble = false;


    public boolean isEditAble() {
        return mEditAble;
    }

    public void setEditAble(boolean editAble) {
        this.mEditAble = editAble;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public String getAppModel() {
        return appModel;
    }

    public void setAppModel(String appModel) {
        this.appModel = appModel;
    }

    public List<AraePoint> getPoints() {
        return points;
    }

    public void setPoints(List<AraePoint> points) {
        // The given list itself is stored and relabelled at once with the current operate and
        // appModel. setAppModel does not relabel, so set appModel before this call or call
        // notifyDataSetChanged afterwards.
        this.points = points;
        initPointType();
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

    public A900MapRenderView.TypeOperate getOperate() {
        return mOperate;
    }

    @Override
    public void setOperate(A900MapRenderView.TypeOperate mOperate) {
        this.mOperate = mOperate;
        // Relabels the points so they match the new mode.
        notifyDataSetChanged();
    }

    @Override
    public void setCleanOrder(int cleanOrder) {
        this.cleanOrder = cleanOrder;
    }

    public String getAraeType() {
        return araeType;
    }

    public void setAraeType(String araeType) {
        this.araeType = araeType;
    }

    public boolean isSelectedState() {
        return selectedState;
    }

    @Override
    public void setSelectedState(boolean selectedState) {
        this.selectedState = selectedState;
    }


    /**
     * 判断是否需要设置区域次序号
     */
    public boolean isShowAreaOrder() {
        return mIsShowAreaOrder;
    }

    public void setShowAreaOrder(boolean mIsShowAreaOrder) {
        this.mIsShowAreaOrder = mIsShowAreaOrder;
    }


    public boolean isShowAreaFanWater() {
        return mIsShowAreaFanWater;
    }

    public void setShowAreaFanWater(boolean showAreaFanWater) {
        mIsShowAreaFanWater = showAreaFanWater;
    }


    @Override
    public void initModelBitmap() {
        // -2 is passed to AreaModelBitmapUtil for fan level and water pump when they are not
        // shown, and -1 for the order.
        int areaFanLevel = -2;
        int areaWaterPump = -2;
        // 区域id为999或没有tag时不显示吸力和水量
        if (isShowAreaFanWater()) {
            if (getAreaId() != 999) {
                if (!TextUtils.isEmpty(getTag())) {
                    areaFanLevel = fanLevel;
                    areaWaterPump = waterPump;
                }
            }
        }
        int ordinal = -1;
        if (isShowAreaOrder()) {
            ordinal = cleanOrder;
        }

        // Yellow remains the frame colour when active is null or a state not listed below.
        int frameColor = Color.YELLOW;
        // FORBID_ALL and FORBID_MOP return before the bitmap is touched, so any bitmap built
        // earlier is kept as it was.
        if (getActive() == AreaActive.FORBID_ALL) {
            return;
        } else if (getActive() == AreaActive.FORBID_MOP) {
            return;
        } else if (getActive() == AreaActive.NORMAL) {
            frameColor = mContext.getResources().getColor(R.color.map_lds_customize_area_normal_frame);
        } else if (getActive() == AreaActive.DEPTH) {
            frameColor = mContext.getResources().getColor(R.color.map_lds_customize_area_depth_frame);
        }
        Bitmap bitmap1 = mOrderAndModelBitmap;
        // The previous bitmap is recycled before it is replaced, so a reference obtained earlier
        // from getOrderAndModelBitmap must not be drawn after this call.
        if (bitmap1 != null) {
            bitmap1.recycle();
        }
        mOrderAndModelBitmap = AreaModelBitmapUtil.createOrderAndModelBitmap(mContext, frameColor,
                ordinal, areaWaterPump, areaFanLevel);
    }

    public Bitmap getOrderAndModelBitmap() {
        // Null until initModelBitmap has built a bitmap for a state other than the two forbid
        // states.
        return mOrderAndModelBitmap;
    }

    private Bitmap mOrderAndModelBitmap;
}
