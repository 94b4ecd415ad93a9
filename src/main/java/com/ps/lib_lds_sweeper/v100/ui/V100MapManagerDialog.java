/*
 * Bottom dialog that lists the robot's stored maps as horizontally paged cards with a page
 * indicator. show() requests multi-map history from the sweeper SDK. Both that answer and every
 * current-map message (20002) from V100MapMsgUtil rebuild the list through onMultiMapHistoryData,
 * which puts the map in use first. Dp updates are passed on to the adapter, and info type 21031
 * arriving on dp 127 closes the dialog. The dialog listens to V100MapMsgUtil from construction
 * until dismiss, and its header row opens the full map manager screen.
 */
package com.ps.lib_lds_sweeper.v100.ui;

import android.content.Context;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.ui.A900BottomBaseDialog;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.activity.V100MultiMapManagerActivity;
import com.ps.lib_lds_sweeper.v100.adapter.V100MainMapManagerAdapter;
import com.ps.lib_lds_sweeper.v100.bean.MultiMapListBean;
import com.ps.lib_lds_sweeper.v100.bean.V100SweeperHistoryBean;
import com.ps.lib_lds_sweeper.v100.interfaces.MapDataListener;
import com.ps.lib_lds_sweeper.v100.util.V100MapMsgUtil;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class V100MapManagerDialog extends A900BottomBaseDialog implements View.OnClickListener, MapDataListener {
    private final View mInflate;
    private final V100MainMapManagerAdapter mMainMapManagerAdapter;
    /**
     * Last history list from the SDK; it stays null until the first successful response.
     */
    private List<SweeperHistoryBean> mDatas;
    private final RecyclerView mRv;
    private final ViewFlipper mView_flipper;
    private List<MultiMapListBean> mMapList = new ArrayList<>();
    /**
     * Accumulates every dp value received in onDpUpdate.
     */
    private Map<String, Object> mRobotInfo = new HashMap<>();
    private BaseLdsPresenter mPresenter;
    /**
     * Latest current-map message. When A900Utlis.mapIsEmpty judges it empty, no used-map card is
     * built.
     */
    private LdsMapTransferData mData20002;
    private Context mContext;
    private final PointView mPoint_view;

    public V100MapManagerDialog(@NonNull Context context, BaseLdsPresenter presenter) {
        super(context);
        mInflate = View.inflate(context, R.layout.dialog_v100_map_manager, null);
        mContext = context;
        mPresenter = presenter;
        setContentView(mInflate);

        mView_flipper = (ViewFlipper) mInflate.findViewById(R.id.view_flipper);
        mPoint_view = (PointView) mInflate.findViewById(R.id.point_view);
        mInflate.findViewById(R.id.rl_map_manager).setOnClickListener(this);
        mRv = (RecyclerView) mInflate.findViewById(R.id.rv);
        // Horizontal list with a PagerSnapHelper, so a fling settles on one card at a time.
        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRv);
        mMainMapManagerAdapter = new V100MainMapManagerAdapter(this, mMapList);
        mMainMapManagerAdapter.setPresenter(mPresenter);
        mRv.setAdapter(mMainMapManagerAdapter);

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The first visible position becomes the indicator index after each scroll state
                // change. LinearLayoutManager reports -1 (RecyclerView.NO_POSITION) when nothing
                // is visible.
                int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                mPoint_view.setSelectedIndex(index);
            }
        });
        // Registered here and removed in dismiss, so map and dp callbacks reach this dialog until
        // it is dismissed.
        V100MapMsgUtil v100MapMsgUtil = V100MapMsgUtil.getInstance(mContext);
        v100MapMsgUtil.addMapDataListener(this);//地图相关消息处理类

    }


    /**
     * Shows the dialog, then asks for the first page of multi-map history (limit 20, offset 0). On
     * success the list is rebuilt; on error only a log line is written and the current list stays.
     */
    @Override
    public void show() {
        super.show();
        //请求地图manager信息
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance()
                .getSweeperMultiMapHistoryData(CheckDevice.DEVICE_ID, 20, 0, new ITuyaResultCallback<SweeperHistory>() {
            @Override
            public void onSuccess(SweeperHistory result) {
                mDatas = result.getDatas();
                onMultiMapHistoryData();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtils.d("getSweeperMultiMapHistoryData onError");
            }
        });

    }

    /**
     * Rebuilds the cards from mDatas and mData20002, and can run before either has arrived.
     * Example: history maps with robot ids 3, 5 and 7 and a current map id of 5 give 5, 3, 7, with
     * 5 marked used. With a current id of 9, a blank placeholder marked used goes first, giving
     * four cards. With no history and no current map, the empty page is shown.
     */
    private void onMultiMapHistoryData() {
        //用于显示的地图列表
        List<MultiMapListBean> multiMapListBeans = new ArrayList<>();
        // Without history, the only card possible is a placeholder for the map in use.
        if (mDatas == null || mDatas.isEmpty()) {
            //这里需要判断一下，当前正在使用的地图，如果存在则正在使用的地图只会有一个，添加ID 0的地图用于显示
            if (!A900Utlis.mapIsEmpty(mData20002)) {
                MultiMapListBean mapListBean = getUsedMapBean();
                multiMapListBeans.add(mapListBean);
            }
        } else {
            //查询所有地图数据
            List<? extends SweeperHistoryBean> historyBeans = mDatas;
            for (SweeperHistoryBean historyBean : historyBeans) {
                MultiMapListBean multiMapListBean = new MultiMapListBean();
                V100SweeperHistoryBean v100SweeperHistoryBean = V100SweeperHistoryBean.getV100SweeperHistoryBean(historyBean);
                multiMapListBean.mSweeperHistoryBean = v100SweeperHistoryBean;
                // A file value with exactly one comma is cut to the part after it, so "x,y"
                // becomes "y". Values with no comma or with several commas stay as they are.
                String[] split = multiMapListBean.mSweeperHistoryBean.getFile().split(",");
                if (split.length == 2)
                    multiMapListBean.mSweeperHistoryBean.setFile(split[1]);
                multiMapListBeans.add(multiMapListBean);
            }
            //这里需要判断一下，当前正在使用的地图，如果存在则正在使用的地图只会有一个，添加ID 0的地图用于显示
            if (!A900Utlis.mapIsEmpty(mData20002)) {
                boolean isUsed = false;
                for (int i = 0; i < multiMapListBeans.size(); i++) {
                    MultiMapListBean mapListBean = multiMapListBeans.get(i);
                    // Each card is flagged by comparing ids, and isUsed ends true when at least
                    // one of them matches.
                    mapListBean.mIsUsed = mapListBean.getMapIdForRobot() == mData20002.getMapId();
                    isUsed |= mapListBean.mIsUsed;
                }
                if (isUsed) {
                    // Only the first flagged card moves to the front; removing it and then
                    // inserting at 0 keeps the order of the rest.
                    for (int i = 0; i < multiMapListBeans.size(); i++) {
                        MultiMapListBean mapListBean = multiMapListBeans.get(i);
                        if (mapListBean.mIsUsed) {
                            multiMapListBeans.remove(i);
                            multiMapListBeans.add(0, mapListBean);
                            break;
                        }
                    }
                } else {
                    // No history entry matches the map in use, so a blank placeholder marked used
                    // stands for it at the front.
                    MultiMapListBean mapListBean = getUsedMapBean();
                    multiMapListBeans.add(0, mapListBean);
                }

            }
        }
        // ViewFlipper child 1 holds the list and child 0 the empty state. The indicator keeps one
        // point even when the list is empty.
        if (multiMapListBeans.size() > 0) {
            mMainMapManagerAdapter.setData(multiMapListBeans);
            mPoint_view.setPointCount(multiMapListBeans.size());
            mMainMapManagerAdapter.notifyDataSetChanged();
            mView_flipper.setDisplayedChild(1);
        } else {
            mView_flipper.setDisplayedChild(0);
            mPoint_view.setPointCount(1);
        }
    }

    /**
     * Placeholder card: a fresh V100SweeperHistoryBean with mIsUsed set, standing for the current
     * map when the history has no matching entry.
     */
    private MultiMapListBean getUsedMapBean() {
        MultiMapListBean mapListBean = new MultiMapListBean();
        mapListBean.mIsUsed = true;
        V100SweeperHistoryBean v100SweeperHistoryBean = new V100SweeperHistoryBean();
        mapListBean.mSweeperHistoryBean = v100SweeperHistoryBean;
        return mapListBean;
    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 data) {

    }

    @Override
    public void onClick(View v) {
        // The map manager row opens V100MultiMapManagerActivity and closes this dialog.
        if (v.getId() == R.id.rl_map_manager) {
            V100MultiMapManagerActivity.skip(mContext);
            dismiss();
        }
    }

    /**
     * Also runs when a 21031 message arrives in onDpUpdate, possibly several times for one batch.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        V100MapMsgUtil.getInstance(mContext).removeMapDataListener(this);
    }

    /**
     * Stores the current map and rebuilds the list, so the used-map card follows the robot even
     * after the history has loaded.
     */
    @Override
    public void onSweeperMapData20002(LdsMapTransferData data) {
        mData20002 = data;
        onMultiMapHistoryData();
    }

    /**
     * Only the incoming map, not the merged mRobotInfo, is handed to the adapter at the end.
     */
    @Override
    public void onDpUpdate(Map<String, Object> map) {
        // 更新当前dp数据
        mRobotInfo.putAll(map);
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> item = iterator.next();
            String dpID = item.getKey();
            switch (dpID) {
                // Dp 127 carries an info-typed payload decoded by A900Utlis.transferData; a null
                // result is skipped.
                case "127":
                    TyTransferData ldsData = A900Utlis.transferData(item.getValue().toString());
                    if (ldsData != null) {
                        switch (ldsData.getInfoType()) {
                            case 21031:
                                dismiss();

                                break;
                            // Type 30000 is a batch. Its data is JSON with a "cmds" array whose
                            // items each hold infoType and data, and any 21031 among them
                            // dismisses the dialog.
                            case 30000: {
                                String data1 = ldsData.getData().toString();
                                try {
                                    JSONObject paramJson = new JSONObject(data1);
                                    JSONArray optJSONArray = JSONArray.parseArray(paramJson.getString("cmds"));
                                    for (int i = 0; i < optJSONArray.size(); i++) {
                                        String s = optJSONArray.get(i).toString();
                                        TyTransferData ldsData1 = new TyTransferData();
                                        JSONObject paramJson1 = new JSONObject(s);
                                        int infoType = paramJson1.getInt("infoType");
                                        String data2 = paramJson1.getString("data");
                                        ldsData1.setData(data2);
                                        ldsData1.setInfoType(infoType);

                                        switch (ldsData1.getInfoType()) {
                                            case 21031:
                                                dismiss();
                                                break;
                                            default:
                                                break;

                                        }

                                    }
                                } catch (JSONException e) {
                                    // A malformed batch stops at the bad item. Earlier items were
                                    // already handled, and the adapter still gets the update.
                                    e.printStackTrace();
                                }
                            }
                            break;
                            default:
                                break;

                        }
                    }
                    break;
                default:
                    break;
            }

        }
        if (mMainMapManagerAdapter != null) {
            mMainMapManagerAdapter.setRobotInfo(map);
        }
    }
}
