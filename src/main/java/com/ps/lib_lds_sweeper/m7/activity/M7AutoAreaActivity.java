/*
 * Screen for editing the robot's automatic room areas. Each map that arrives as EVENT_RAW20002 is
 * drawn and kept in data20002. The bottom fragment's reset, clear, split and merge buttons each
 * post a 21030 command through EventBus. The command carries that map's id, its auto-area id (0
 * when missing) and the operation name. CommRawReceive.startPost runs before each request, and
 * endPost runs when a 21030 or 20002 reply arrives. cmdType chooses which panel the fragment
 * shows, and isClick controls whether a success reply produces a toast.
 */
package com.ps.lib_lds_sweeper.m7.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.app.render.lib.bean.ViewArae;
import com.ps.app.render.lib.view.LdsMapRenderView;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.fragment.M7AutoAreaBottomFragment;
import com.ps.lib_lds_sweeper.m7.ui.SelectRobotStopDialog;
import com.ps.lib_lds_sweeper.m7.util.CommRawReceive;
import com.ps.lib_lds_sweeper.m7.util.EventBusUtils;
import com.ps.lib_lds_sweeper.m7.util.M7Utlis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class M7AutoAreaActivity extends BaseActivity {
    private Handler handler = new Handler();
    /**
     * Latest map from EVENT_RAW20002, null until the first one arrives; it supplies mapId and
     * autoAreaId for every 21030 command.
     */
    private LdsMapTransferData data20002;
    /**
     * Panel mode passed to setFragmentGoneOrVisible. It is 0 when the map has no auto areas
     * (autoAreaId null or 0), 1 for normal display, 2 while splitting and 3 while merging.
     */
    private int cmdType;
    private M7AutoAreaBottomFragment areaBottomFragment;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    /**
     * Set by a confirmed reset, split or merge and cleared by a success reply or a timeout; the
     * success toast appears only while it is set.
     */
    private boolean isClick;
    private CustomDialog mCustomDialog;

    LdsMapRenderView mapView;
    Titlebar ll_act_clear_title;
    /**
     * Holds the autoAreaId from the last successful 21030 reply; it is read only within that
     * reply's handling.
     */
    private int eveyautoAreaId;

    @Override
    public int onBindLayout() {
        return R.layout.activity_autoarea_m7;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        mapView = findViewById(R.id.mapView);
        ll_act_clear_title = findViewById(R.id.ll_act_clear_title);
        ll_act_clear_title.setLeftTitleClickListener(view -> finish());
        // Starts the receive watch before asking for the current map with
        // EVENT_TY_SWEEPER_CURRENT; the resulting 20002 event ends it.
        CommRawReceive.startPost(M7AutoAreaActivity.this, handler);
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_TY_SWEEPER_CURRENT);

        // The callbacks do nothing here; the commit handlers read the selection directly from
        // mapView when a command is sent.
        mapView.setAddMapData(new LdsMapRenderView.MapDataChangeListener() {
            @Override
            public LdsMapTransferData setData20002() {
                return null;
            }

            @Override
            public void onChangeArea(ViewArae viewArae) {

            }

            @Override
            public void onAreaStatu(boolean isSelect) {

            }

            @Override
            public void onPointLowerLimit() {

            }

            @Override
            public void onPointLimit() {
            }
        });

        areaBottomFragment = new M7AutoAreaBottomFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_bottom_layou, areaBottomFragment);
        fragmentTransaction.commit();
        // Starts in normal mode 1 until a map with no auto areas switches it to 0.
        cmdType = 1;
        areaBottomFragment.setCmdtype(1);
        areaBottomFragment.setCmdCallBack(new M7AutoAreaBottomFragment.CmdCallBack() {
            @Override
            public void reset() {
                // The confirm handler reads data20002, so reset sends nothing until a 9003 map
                // has arrived.
                mCustomDialog = CustomDialog.show(M7AutoAreaActivity.this,
                        R.layout.dialog_universal_tip, view -> {
                            ((TextView) view.findViewById(R.id.title)).setText(R.string.lib_lds_sweeper_t0_a_02_09);
                            view.findViewById(R.id.bt_cance).setOnClickListener(view1 ->
                                    mCustomDialog.doDismiss());
                            view.findViewById(R.id.bt_confirm).setOnClickListener(view1 -> {
                                mCustomDialog.doDismiss();
                                if (data20002 == null) {
                                    return;
                                }
                                // Set before sending, so a code-0 reply to this reset shows the
                                // success toast.
                                isClick = true;
                                CommRawReceive.startPost(M7AutoAreaActivity.this, handler);
                                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND,
                                        M7Utlis.sendTransferData21030(
                                                data20002.getMapId(),
                                                data20002.getAutoAreaId() != null ?
                                                        data20002.getAutoAreaId() :
                                                        0,
                                                "reset",
                                                null));
                            });
                        });

            }
            @Override
            public void clear() {
                // Clear is confirmed in SelectRobotStopDialog and does not set isClick, so a
                // successful clear shows no success toast. A reply with autoAreaId 0 then switches
                // the panel to mode 0.
                SelectRobotStopDialog selectRobotStopDialog = new SelectRobotStopDialog(M7AutoAreaActivity.this, () -> {
                    if (data20002 == null) {
                        return;
                    }
                    CommRawReceive.startPost(M7AutoAreaActivity.this, handler);
                    EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND,
                            M7Utlis.sendTransferData21030(
                                    data20002.getMapId(),
                                    data20002.getAutoAreaId() != null ?
                                            data20002.getAutoAreaId() :
                                            0,
                                    "clear",
                                    null));
                });
                selectRobotStopDialog.show();
                selectRobotStopDialog.setMessgeinfo(getResources().getString(R.string.lib_lds_sweeper_t0_a_00_66));
            }

            @Override
            public void split() {
                // Caps the map at 10 auto areas: with 10 already present, split mode is refused
                // with a toast and cmdType is unchanged.
                if (mapView.getAutoAreaCount() >= 10) {
                    ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_00_67));
                    return;
                }
                // Mode 2 switches the bottom panel and lets the map accept a split selection.
                cmdType = 2;
                areaBottomFragment.setFragmentGoneOrVisible(cmdType);
                mapView.setOperate(LdsMapRenderView.TypeOperate.SPLIT);
            }
            @Override
            public void commitSplit() {
                // The same 10-area cap is checked again before the split is sent.
                if (mapView.getAutoAreaCount() >= 10) {
                    ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_00_67));
                    return;
                }
                // Only the first selected area's id is sent, as "pixel".
                List splitAreaId = mapView.getSplitOrMergeAreaId();
                if (splitAreaId.size() == 0) {
                    ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_00_68));
                    return;
                }
                // Index 0 and 1 are read below, so the split line needs two points; a shorter list
                // is refused here.
                List worldMapSplitPoints = mapView.getWorldMapSplitPoints();
                if (worldMapSplitPoints.size() < 2) {
                    ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_00_69));
                    return;
                }
                CommRawReceive.startPost(M7AutoAreaActivity.this, handler);
                // The payload looks like {"pixel": areaId, "p1": firstPoint, "p2": secondPoint};
                // points after the second are ignored.
                Map<String,Object> map = new HashMap<>();
                map.put("pixel", splitAreaId.get(0));
                map.put("p1", worldMapSplitPoints.get(0));
                map.put("p2", worldMapSplitPoints.get(1));
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND,
                        M7Utlis.sendTransferData21030(
                                data20002.getMapId(),
                                data20002.getAutoAreaId() != null ? 
                                        data20002.getAutoAreaId()
                                        : 0, 
                                "split", 
                                map));
                // The map's split drawing is cleared as soon as the command is posted, without
                // waiting for the reply.
                mapView.clearData();
                isClick = true;
            }

            @Override
            public void merge() {
                // Merge mode needs at least two areas on the map; with fewer, a toast is shown and
                // the mode stays as it was.
                java.util.Collection pointId = mapView.getMapPointsId();
                if (pointId.size() < 2) {
                    ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_00_70));
                    return;
                }
                cmdType = 3;
                areaBottomFragment.setFragmentGoneOrVisible(cmdType);
                mapView.setOperate(LdsMapRenderView.TypeOperate.MERGE);
            }
            @Override
            public void commitMerge() {
                List mergeAreaId = mapView.getSplitOrMergeAreaId();
                // Together with the next check, exactly two selected areas are accepted; selecting
                // 1 or 3 both give the same toast.
                if (mergeAreaId.size() < 2) {
                    ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_00_70));
                    return;
                }
                if (mergeAreaId.size() != 2) {
                    ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_00_70));
                    return;
                }
                CommRawReceive.startPost(M7AutoAreaActivity.this, handler);
                Map<String,Object> map = new HashMap<>();
                // Builds keys "pixel1" and "pixel2" in the order the map returns the selected ids.
                for (int i = 0; i < mergeAreaId.size(); i++) {
                    map.put("pixel" + (i + 1), mergeAreaId.get(i));
                }
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND,
                        M7Utlis.sendTransferData21030(
                                data20002.getMapId(),
                                data20002.getAutoAreaId() != null ?
                                        data20002.getAutoAreaId() :
                                        0,
                                "merge",
                                map));
                mapView.clearAera();
                isClick = true;
            }

            @Override
            public void onUndo() {

            }

            @Override
            public void backNext() {
                // Leaves split or merge mode by clearing the map's selection, returning to mode 1
                // and making the map display-only.
                mapView.clearData();
                cmdType = 1;
                areaBottomFragment.setFragmentGoneOrVisible(cmdType);
                mapView.setOperate(LdsMapRenderView.TypeOperate.ONLYSHOW);
            }
        });

    }

    @Override
    public void initData() {
        findViewById(R.id.rl_area_layout).setOnClickListener(v -> {
            // Tapping the area layout re-centres the map view.
            mapView.repositionMap();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // Ends any receive watch still running from this screen's requests.
        CommRawReceive.endPost(handler);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage msg) {
        // Reply to a 21030 command: the watch ends here, and the body is parsed as a JSON object
        // that should contain "code".
        if (msg.getTag() == EventBusUtils.EVENT_RAW21030) {
            Log.d("kldjlfs", ""+msg.getTag());
            CommRawReceive.endPost(handler);
            Map<String,Object> map = JSON.parseObject((String) msg.getModle(), Map.class);
            if(map.containsKey("code")){
                int code = (int) map.get("code");
                Log.d("kldjlfs", "code:"+code);
                // Code 0 means success; -1 through -5 each show their own message, any other code
                // shows a general failure, and a missing "code" shows another message.
                switch (code) {
                    case 0:
                        if (isClick) {
                            isClick = false;
                            ToastUtils.showShort(R.string.lib_lds_sweeper_t0_a_02_40);
                        }
                        // On success, "operate" and autoAreaId choose the mode. A clear with id 0
                        // gives mode 0 and a reset with a non-zero id gives mode 1, both
                        // display-only. Otherwise cmdType keeps its value, so after a split commit
                        // the panel is set to mode 2 again.
                        eveyautoAreaId = (int) map.get("autoAreaId");
                        String operate = (String) map.get("operate");
                        if ("clear".equals(operate) && eveyautoAreaId == 0) {
                            cmdType = 0;
                            mapView.clearData();
                            mapView.setOperate(LdsMapRenderView.TypeOperate.ONLYSHOW);
                        }
                        if ("reset".equals(operate) && eveyautoAreaId != 0) {
                            cmdType = 1;
                            mapView.clearData();
                            mapView.setOperate(LdsMapRenderView.TypeOperate.ONLYSHOW);
                        }
                        areaBottomFragment.setFragmentGoneOrVisible(cmdType);
                        break;
                    case -1:
                        ToastUtils.showShort(R.string.lib_lds_sweeper_t0_a_01_13);
                        break;
                    case -2:
                        ToastUtils.showShort(R.string.lib_lds_sweeper_t0_a_01_14);
                        break;
                    case -3:
                        ToastUtils.showShort(R.string.lib_lds_sweeper_t0_a_01_15);
                        break;
                    case -4:
                        ToastUtils.showShort(R.string.lib_lds_sweeper_t0_a_01_16);
                        break;
                    case -5:
                        ToastUtils.showShort(R.string.lib_lds_sweeper_t0_a_01_17);
                        break;
                    default:
                        ToastUtils.showShort(R.string.lib_lds_sweeper_t0_a_01_18);
                        break;
                }
            }else {
                ToastUtils.showShort(R.string.lib_lds_sweeper_t0_a_00_21);
            }

        }
        // A new map is stored and drawn. An autoAreaId of null or 0 forces mode 0, while a
        // non-zero id leaves the current mode unchanged.
        if (msg.getTag() == EventBusUtils.EVENT_RAW20002) {
            Log.d("kldjlfs", ""+msg.getTag());
            CommRawReceive.endPost(handler);
            data20002 = (LdsMapTransferData) msg.getModle();
            mapView.drawMap(data20002);
            Integer autoAreaId = data20002.getAutoAreaId();
            if (autoAreaId != null) {
                if (autoAreaId == 0) {
                    cmdType = 0;
                    areaBottomFragment.setFragmentGoneOrVisible(cmdType);
                }
            } else {
                cmdType = 0;
                areaBottomFragment.setFragmentGoneOrVisible(cmdType);
            }
        }
        // On timeout isClick is cleared, so a late success reply shows no success toast; endPost
        // is not called here.
        if (msg.getTag() == EventBusUtils.EVENT_RAWTIMEOUT) {
            isClick = false;
            Log.d("kldjlfs", ""+msg.getTag());
            ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_70));
        }
    }

    /**
     * Starts the class that ActivityReplaceManager returns for this activity, not this class
     * directly.
     */
    public static void skip(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityReplaceManager.get(M7AutoAreaActivity.class)));
    }

}
