/*
 * Drives the main sweeper screen by registering a map-message listener on the shared
 * A900MapMsgUtil instance, caching the latest 20002 map and forwarding both map kinds to the view.
 * User actions are turned into command maps sent through publishDps. Each cleaning action builds
 * an ordered list of three sub-commands (21023 target, 21005 mode, 21024 path type). That list is
 * wrapped under "cmds" with an empty "mainCmds" and published as command 30000. Most actions read
 * mapId from the cached map, so initCloudConfig must have run and a 20002 message must have
 * arrived first.
 */
package com.ps.lib_lds_sweeper.a900.presenter;

import android.content.Context;

import com.ps.app.main.lib.api2.Api2Observer;
import com.ps.app.main.lib.bean.TrigLogNotReadBean;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.model.A900MainModel;
import com.ps.lib_lds_sweeper.a900.util.A900MapMsgUtil;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.OnMapMsgListener;
import com.ps.lib_lds_sweeper.a900.view.A900MainView;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class A900MainPresenter extends BaseLdsPresenter<A900MainModel, A900MainView> {

    /**
     * Latest map pushed by the listener registered in initCloudConfig. It stays null until the
     * first 20002 message, and the cleaning actions take their mapId from it.
     */
    private LdsMapTransferData mData20002;

    public A900MainPresenter(Context context) {
        super(context);
    }

    @Override
    public A900MainModel initModel() {
        return new A900MainModel(mContext);
    }

    /**
     * devId is not read. The listener is added to the singleton before initMap is called on it.
     */
    public void initCloudConfig(String devId) {
        A900MapMsgUtil.getInstance().addOnMapMsgListener(new OnMapMsgListener() {
            @Override
            public void onSweeperMapData20002(LdsMapTransferData data, boolean isfirst) {
                // Cached before the view check, so getData20002 and the cleaning commands see the
                // newest map even while no view is attached.
                mData20002 = data;
                if (mView != null) {
                    // Every incoming map hides the error layout before the map is handed on with
                    // the caller's isfirst flag.
                    mView.showErrorLayout(false);
                    mView.onSweeperMapData20002(mData20002, isfirst);
                }
            }
            @Override
            public void onSweeperMapData21011(TyTransferDataR21011 data) {
                if (mView != null) {
                    mView.onSweeperMapData21011(data);
                }
            }
        });
        A900MapMsgUtil.getInstance().initMap();
    }

    public void getNotReadNum() {
        // The unread count is requested under this presenter's uuid. Only success reaches the
        // view; error and finish are left empty.
        mModel.getNotReadNum(getUuid(), new Api2Observer<TrigLogNotReadBean>(mContext) {
            @Override
            public void onSuccess(int code, String msg, int time, TrigLogNotReadBean data) {
                if (mView != null) {
                    mView.getNotReadNumSuccess(data.getNotReadNum());
                }
            }

            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * 是否安装抹布
     */
    public boolean mopInstalled() {
        // Returns false when no view is attached, which sends the cleaning commands down the
        // sweepOnly branch.
        return mView != null ? mView.mopInstalled() : false;
    }

    public boolean isResume() {
        return mView != null ? mView.isResume() : false;
    }

    // 获取机器当前地图类型请求
    public void getSweeperCurrentPath(int type) {
        // Sent as command 21011, with type as startPos and mask fixed at 0.
        Map<String, Object> infoData = new HashMap<>();
        infoData.put("startPos", type);
        infoData.put("mask", 0);
        publishDps(21011, infoData);
    }

    /**
     * 继续清扫
     */
    public void continueCleaning() {
        // Continue and pause both use command 21017 and differ only in the cmd string.
        Map<String, Object> infoData = new HashMap<>();
        infoData.put("cmd", "continue");
        publishDps(21017, infoData);
    }

    /**
     * 暂停清扫
     */
    public void pauseCleaning() {
        Map<String, Object> infoData = new HashMap<>();
        infoData.put("cmd", "pause");
        publishDps(21017, infoData);
    }

    public void globalCleaning() {
        // Without a received map there is no mapId, so nothing is published.
        if (mData20002 == null) {
            return;
        }
        List<Object> infoDataList = new ArrayList<>();
        Map<String, Object> infoData = new HashMap<>();
        infoData.put("mapId", mData20002.getMapId());
        // The target command holds only mapId and cleanId [-3], with no segmentId or extraAreas.
        infoData.put("cleanId", new int[]{-3});
        infoDataList.add(createTyTransferDataBaseSendBean(21023, infoData));
        Map<String, Object> infoData2 = new HashMap<>();
        infoData2.put("mode", "reAppointClean");
        // With a mop installed, a wind value of "mop" gives mopOnly and any other value gives
        // sweepMop. Without a mop, or with no view, the mode is sweepOnly.
        if (mopInstalled()) {
            switch (mView.getWind()) {
                case "mop":
                    infoData2.put("cleanMode", "mopOnly");
                    break;
                default:
                    infoData2.put("cleanMode", "sweepMop");
                    break;
            }
        } else {
            infoData2.put("cleanMode", "sweepOnly");
        }
        infoData2.put("pathType", "normal");
        infoDataList.add(createTyTransferDataBaseSendBean(21005, infoData2));

        Map<String, Object> pathTypeSetting = new HashMap<>();
        pathTypeSetting.put("cmd", "setPathType");
        pathTypeSetting.put("value", 0);
        // The path-type command is fixed at value 0, matching pathType "normal" in the mode
        // command above.
        infoDataList.add(createTyTransferDataBaseSendBean(21024, pathTypeSetting));

        Map<String, Object> setClearData = new HashMap<>();
        // List order is insertion order: target, then mode, then path type.
        setClearData.put("cmds", infoDataList);
        setClearData.put("mainCmds", new ArrayList<String>());
        publishDps(30000, setClearData);
    }

    /**
     * 按语义分块清扫
     */
    public void smartSmartAreaCleaning(List<Integer> ids) {
        // Builds the same three commands as globalCleaning but also sends ids as segmentId, while
        // cleanId stays [-3]. mapId is read directly, so a 20002 map must already be cached.
        List<Object> infoDataList = new ArrayList<>();
        Map<String, Object> infoData = new HashMap<>();
        infoData.put("mapId", mData20002.getMapId());
        infoData.put("cleanId", new int[]{-3});
        infoData.put("segmentId", ids);
        infoDataList.add(createTyTransferDataBaseSendBean(21023, infoData));
        Map<String, Object> infoData2 = new HashMap<>();
        infoData2.put("mode", "reAppointClean");
        if (mopInstalled()) {
            switch (mView.getWind()) {
                case "mop":
                    infoData2.put("cleanMode", "mopOnly");
                    break;
                default:
                    infoData2.put("cleanMode", "sweepMop");
                    break;
            }
        } else {
            infoData2.put("cleanMode", "sweepOnly");
        }
        infoData2.put("pathType", "normal");
        infoDataList.add(createTyTransferDataBaseSendBean(21005, infoData2));

        Map<String, Object> pathTypeSetting = new HashMap<>();
        pathTypeSetting.put("cmd", "setPathType");
        pathTypeSetting.put("value", 0);
        infoDataList.add(createTyTransferDataBaseSendBean(21024, pathTypeSetting));

        Map<String, Object> setClearData = new HashMap<>();
        setClearData.put("cmds", infoDataList);
        setClearData.put("mainCmds", new ArrayList<String>());
        publishDps(30000, setClearData);
    }


    /**
     * 按语义分块清扫
     */
    public void smartAreaCleaning(List<Integer> ids) {
        // Differs from smartSmartAreaCleaning by sending the ids themselves as cleanId, with -3
        // appended, and no segmentId. For example, ids [2, 5] become cleanId [2, 5, -3]. A cached
        // map is required for mapId.
        List<Object> infoDataList = new ArrayList<>();
        Map<String, Object> infoData = new HashMap<>();
        infoData.put("mapId", mData20002.getMapId());
        // Appends to the caller's list, so that list must be modifiable and keeps the -3
        // afterwards. Calling again with the same list adds a second -3.
        ids.add(-3);
        infoData.put("cleanId", ids);
        infoDataList.add(createTyTransferDataBaseSendBean(21023, infoData));
        Map<String, Object> infoData2 = new HashMap<>();
        infoData2.put("mode", "reAppointClean");
        if (mopInstalled()) {
            switch (mView.getWind()) {
                case "mop":
                    infoData2.put("cleanMode", "mopOnly");
                    break;
                default:
                    infoData2.put("cleanMode", "sweepMop");
                    break;
            }
        } else {
            infoData2.put("cleanMode", "sweepOnly");
        }
        infoData2.put("pathType", "normal");
        infoDataList.add(createTyTransferDataBaseSendBean(21005, infoData2));

        Map<String, Object> pathTypeSetting = new HashMap<>();
        pathTypeSetting.put("cmd", "setPathType");
        pathTypeSetting.put("value", 0);
        infoDataList.add(createTyTransferDataBaseSendBean(21024, pathTypeSetting));

        Map<String, Object> setClearData = new HashMap<>();
        setClearData.put("cmds", infoDataList);
        setClearData.put("mainCmds", new ArrayList<String>());
        publishDps(30000, setClearData);
    }

    /**
     * @Description 拖布清扫
     */
    public void mopCleaning() {
        // Always uses mopOnly, whatever the mop state or wind. The target command is added only
        // when a map is cached; otherwise cmds holds just the mode and path-type commands.
        List<Object> infoDataList = new ArrayList<>();
        if (mData20002 != null) {
            Map<String, Object> infoData = new HashMap<>();
            infoData.put("mapId", mData20002.getMapId());
            infoData.put("cleanId", new int[]{-3});
            infoDataList.add(createTyTransferDataBaseSendBean(21023, infoData));
        }

        Map<String, Object> infoData2 = new HashMap<>();
        infoData2.put("mode", "reAppointClean");
        infoData2.put("cleanMode", "mopOnly");
        // When isSupportYWord is true, pathType is y_word and the 21024 value below is 1.
        // Otherwise they are normal and 0.
        infoData2.put("pathType", A900Utlis.isSupportYWord() ? "y_word" : "normal");
        infoDataList.add(createTyTransferDataBaseSendBean(21005, infoData2));

        Map<String, Object> pathTypeSetting = new HashMap<>();
        pathTypeSetting.put("cmd", "setPathType");
        pathTypeSetting.put("value", A900Utlis.isSupportYWord() ? 1 : 0);
        infoDataList.add(createTyTransferDataBaseSendBean(21024, pathTypeSetting));

        Map<String, Object> setClearData = new HashMap<>();
        setClearData.put("cmds", infoDataList);
        setClearData.put("mainCmds", new ArrayList<String>());
        publishDps(30000, setClearData);
    }

    /**
     * @Description 按点清扫
     */
    public void pointCleaning(AreaTransferData areaTransferData) {
        // Sends the single given area under extraAreas with cleanId [-3]. Unlike the other
        // actions, the mode command carries no pathType entry. mapId is read directly, so a cached
        // map is required.
        List<Object> infoDataList = new ArrayList<>();
        Map<String, Object> infoData = new HashMap<>();
        infoData.put("mapId", mData20002.getMapId());
        infoData.put("cleanId", new int[]{-3});
        List<AreaTransferData> list = new ArrayList<>();
        list.add(areaTransferData);
        infoData.put("extraAreas", list);
        infoDataList.add(createTyTransferDataBaseSendBean(21023, infoData));
        Map<String, Object> infoData2 = new HashMap<>();
        infoData2.put("mode", "reAppointClean");
        if (mopInstalled()) {
            switch (mView.getWind()) {
                case "mop":
                    infoData2.put("cleanMode", "mopOnly");
                    break;
                default:
                    infoData2.put("cleanMode", "sweepMop");
                    break;
            }
        } else {
            infoData2.put("cleanMode", "sweepOnly");
        }
        infoDataList.add(createTyTransferDataBaseSendBean(21005, infoData2));

        Map<String, Object> pathTypeSetting = new HashMap<>();
        pathTypeSetting.put("cmd", "setPathType");
        pathTypeSetting.put("value", 0);
        infoDataList.add(createTyTransferDataBaseSendBean(21024, pathTypeSetting));

        Map<String, Object> setClearData = new HashMap<>();
        setClearData.put("cmds", infoDataList);
        setClearData.put("mainCmds", new ArrayList<String>());
        publishDps(30000, setClearData);
    }


    /**
     * @Description 20002地图数据
     */
    public LdsMapTransferData getData20002() {
        return mData20002;
    }

    @Override
    public void detach() {
        super.detach();
        // Destroys the shared map-message instance rather than only removing a listener, unlike
        // the other presenters here.
        A900MapMsgUtil.getInstance().destroy();
    }

}
