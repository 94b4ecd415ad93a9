/*
 * Screen for viewing and editing the robot's automatically generated map areas: reset, clear,
 * split and merge. Every command is sent as an EventBusUtils event 1080, with a payload built by
 * M7Utlis.sendTransferData21030 from the current map id and auto-area id. Replies come back
 * through onEventMainThread: tag 9003 carries a new map that is drawn and stored, tag 9002 carries
 * a JSON result code, and tag 9999 reports a long wait. The cmdType field is the shared state that
 * tells the bottom fragment which controls to show. CommRawReceive.startPost opens a wait before
 * each request, and endPost closes it on a reply or on destroy.
 */
package com.ps.lib_lds_sweeper.activity;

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
import com.ps.lib_lds_sweeper.fragment.M7AutoAreaBottomFragment;
import com.ps.lib_lds_sweeper.ui.SelectRobotStopDialog;
import com.ps.lib_lds_sweeper.util.CommRawReceive;
import com.ps.lib_lds_sweeper.util.EventBusUtils;
import com.ps.lib_lds_sweeper.util.M7Utlis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class M7AutoAreaActivity extends BaseActivity {

    /**
     * One handler is shared by every startPost and endPost call here, so a reply or onDestroy ends
     * the wait opened by the latest request.
     */
    private Handler handler = new Handler();
    LdsMapRenderView mapView;
    Titlebar ll_act_clear_title;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private M7AutoAreaBottomFragment areaBottomFragment;
    /**
     * The code sets 0 when the map has no auto-area id, 1 for plain display, 2 after split() and 3
     * after merge(). The value is passed to the fragment through setFragmentGoneOrVisible.
     */
    private int cmdType;
    /**
     * Latest map received under tag 9003, and null until the first one arrives. Reset and clear
     * check it and show a data-error toast while it is null.
     */
    private LdsMapTransferData data20002;
    /**
     * Auto-area id from the last successful 9002 reply; the tag handler compares it against 0 to
     * decide the mode after clear or reset.
     */
    private int eveyautoAreaId;
    private CustomDialog mCustomDialog;

    @Override
    public int onBindLayout() {
        return R.layout.activity_autoarea_m7;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initData() {
        // Tapping the area layout recenters the map view.
        findViewById(R.id.rl_area_layout).setOnClickListener(v->mapView.repositionMap());
    }

    @Override
    public void initView() {
        mapView = findViewById(R.id.mapView);
        ll_act_clear_title = findViewById(R.id.ll_act_clear_title);
        ll_act_clear_title.setLeftTitleClickListener(view -> finish());

        // The wait opens before event 1103 is sent; a 9003 event ends it and draws the map.
        CommRawReceive.startPost(this, handler);
        EventBusUtils.sendEventMsg(1103);

        // The listener returns null and ignores area changes, because map data reaches the view
        // only through drawMap in the 9003 handler.
        mapView.setAddMapData(new LdsMapRenderView.MapDataChangeListener() {
            @Override
            public LdsMapTransferData setData20002() {
                return null;
            }

            @Override
            public void onChangeArea(ViewArae viewArae) {

            }

            @Override
            public void onAreaStatu(boolean isMerge) {

            }
        });

        // The fragment starts in mode 1 before any map is known; the first 9003 event may drop it
        // to 0.
        areaBottomFragment = new M7AutoAreaBottomFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_bottom_layou, areaBottomFragment);
        fragmentTransaction.commit();
        cmdType = 1;
        areaBottomFragment.setCmdtype(cmdType);
        areaBottomFragment.setCmdCallBack(new M7AutoAreaBottomFragment.CmdCallBack() {
            @Override
            public void reset() {
                // Reset asks for confirmation first; cancel only dismisses the dialog and sends
                // nothing.
                mCustomDialog = CustomDialog.show(M7AutoAreaActivity.this, R.layout.dialog_universal_tip,
                        v -> {
                            TextView title = v.findViewById(R.id.title);
                            title.setText(R.string.pc_m7pro_autoarea_reset);
                            v.findViewById(R.id.bt_cance).setOnClickListener((view)->{
                                mCustomDialog.doDismiss();
                            });
                            v.findViewById(R.id.bt_confirm).setOnClickListener((view)->{
                                mCustomDialog.doDismiss();
                                // The null check runs on confirm, not when the dialog opens, so a
                                // map that arrives while the dialog is showing is still used.
                                if (data20002 == null) {
                                    ToastUtils.showShort(R.string.pc_m7_data_error);
                                    return;
                                }
                                CommRawReceive.startPost(M7AutoAreaActivity.this, handler);
                                // A null auto-area id is sent as 0; the outcome arrives as tag
                                // 9002.
                                EventBusUtils.sendEventMsg(1080,
                                        M7Utlis.sendTransferData21030(data20002.getMapId(), data20002.getAutoAreaId() != null ? data20002.getAutoAreaId() : 0, "reset", null));
                            });
                        });
            }

            @Override
            public void clear() {
                // Clear is confirmed through SelectRobotStopDialog, whose callback does the same
                // null check and send as reset, with operation "clear".
                SelectRobotStopDialog dialog = new SelectRobotStopDialog(M7AutoAreaActivity.this, () -> {
                    if (data20002 == null) {
                        ToastUtils.showShort(R.string.pc_m7_data_error);
                        return;
                    }
                    CommRawReceive.startPost(M7AutoAreaActivity.this, handler);
                    EventBusUtils.sendEventMsg(1080,
                            M7Utlis.sendTransferData21030(data20002.getMapId(), data20002.getAutoAreaId() != null ? data20002.getAutoAreaId() : 0, "clear", null));
                });
                dialog.show();
                dialog.setMessgeinfo(getResources().getString(R.string.pc_m7pro_autoarea_clear));
            }

            @Override
            public void split() {
                // Splitting is refused once the map holds 10 or more areas; for example, with 10
                // ids a toast appears and cmdType stays where it was.
                if (mapView.getMapPointsId().size() >= 10) {
                    ToastUtils.showShort(getString(R.string.pc_m7pro_splitlimit));
                    return;
                }

                // This only enters split mode; nothing is sent until commitSplit.
                cmdType = 2;
                areaBottomFragment.setFragmentGoneOrVisible(cmdType);
                mapView.setOperate(LdsMapRenderView.TypeOperate.SPLIT);
            }

            @Override
            public void commitSplit() {
                // Only the first selected area id is sent, as "pixel"; an empty selection shows a
                // toast instead.
                List splitOrMergeAreaId = mapView.getSplitOrMergeAreaId();
                if (splitOrMergeAreaId.size() == 0) {
                    ToastUtils.showShort(getString(R.string.pc_m7pro_areanull));
                    return;
                }
                // The first two points become p1 and p2, so any extra points are ignored; fewer
                // than two show a toast.
                List pointList = mapView.getWorldMapSplitPoints();
                if (pointList.size() < 2) {
                    ToastUtils.showShort(getString(R.string.pc_m7pro_notspile));
                    return;
                }
                // The wait opens only after both checks pass, so a rejected split never leaves one
                // pending.
                CommRawReceive.startPost(M7AutoAreaActivity.this, handler);

                Map<String, Object> modle = new HashMap<>();
                modle.put("pixel", splitOrMergeAreaId.get(0));
                modle.put("p1", pointList.get(0));
                modle.put("p2", pointList.get(1));
                EventBusUtils.sendEventMsg(1080,
                        M7Utlis.sendTransferData21030(data20002.getMapId(), data20002.getAutoAreaId() != null ? data20002.getAutoAreaId() : 0, "split", modle));
                // The split drawing is cleared but cmdType stays 2, so a successful reply keeps
                // the split controls until backNext.
                mapView.clearData();
            }

            @Override
            public void merge() {
                // Merge mode needs at least two areas on the map.
                List localMapInfos = mapView.getMapPointsId();
                if (localMapInfos.size() < 2) {
                    ToastUtils.showShort(getString(R.string.pc_m7pro_mergefloor));
                    return;
                }

                cmdType = 3;
                areaBottomFragment.setFragmentGoneOrVisible(cmdType);
                mapView.setOperate(LdsMapRenderView.TypeOperate.MERGE);
            }

            @Override
            public void commitMerge() {
                // Exactly two areas must be selected: fewer shows the mergefloor toast, and more
                // (for example three) shows the commitmergefloor toast.
                List ids = mapView.getSplitOrMergeAreaId();
                if (ids.size() < 2) {
                    ToastUtils.showShort(getString(R.string.pc_m7pro_mergefloor));
                    return;
                }
                if (ids.size() != 2) {
                    ToastUtils.showShort(getString(R.string.pc_m7pro_commitmergefloor));
                    return;
                }
                CommRawReceive.startPost(M7AutoAreaActivity.this, handler);

                Map<String, Object> modle = new HashMap<>();
                // The two ids are sent as "pixel1" and "pixel2", in selection order.
                for (int i = 0; i < ids.size(); i++) {
                    modle.put("pixel" + (i + 1), ids.get(i));
                }

                EventBusUtils.sendEventMsg(1080,
                        M7Utlis.sendTransferData21030(data20002.getMapId(), data20002.getAutoAreaId() != null ? data20002.getAutoAreaId() : 0, "merge", modle));
                mapView.clearAera();
            }

            @Override
            public void backNext() {
                // Leaves split or merge mode: clears drawn data, returns to mode 1 and makes the
                // map display-only.
                mapView.clearData();
                cmdType = 1;
                areaBottomFragment.setFragmentGoneOrVisible(cmdType);
                mapView.setOperate(LdsMapRenderView.TypeOperate.ONLYSHOW);
            }

            @Override
            public void onUndo() {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any wait still pending is closed so the handler does not outlive the screen.
        EventBusUtils.unregister(this);
        CommRawReceive.endPost(handler);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage event) {
        if (event.getTag() == 9002) {
            //答复处理结果
            Log.d("kldjlfs", event.getTag() + "");
            // The payload is a JSON string; a reply without "code" shows the data-error toast
            // instead.
            CommRawReceive.endPost(handler);
            Map<String, Object> root = JSON.parseObject((String) event.getModle(), Map.class);
            if (root.containsKey("code")) {
                int code = (int) root.get("code");
                Log.d("kldjlfs", "code:" + code);
                // Codes -1 to -5 each have their own toast, and any other non-zero code falls to
                // the default toast.
                switch (code) {
                    case -1:
                        ToastUtils.showShort(R.string.pc_m7pro_autofail01);
                        break;
                    case -2:
                        ToastUtils.showShort(R.string.pc_m7pro_autofail02);
                        break;
                    case -3:
                        ToastUtils.showShort(R.string.pc_m7pro_autofail03);
                        break;
                    case -4:
                        ToastUtils.showShort(R.string.pc_m7pro_autofail04);
                        break;
                    case -5:
                        ToastUtils.showShort(R.string.pc_m7pro_autofail05);
                        break;
                    case 0:
                        // On success the mode changes only in two cases: clear with id 0 gives 0,
                        // and reset with a non-zero id gives 1. Other replies re-apply the current
                        // cmdType, so a split reply leaves mode 2 in place.
                        eveyautoAreaId = (int) root.get("autoAreaId");
                        String operate = (String) root.get("operate");
                        if ("clear".equals(operate) && eveyautoAreaId == 0) {
                            cmdType = 0;
                        }
                        if ("reset".equals(operate) && eveyautoAreaId != 0) {
                            cmdType = 1;
                        }
                        areaBottomFragment.setFragmentGoneOrVisible(cmdType);
                        break;
                    default:
                        ToastUtils.showShort(R.string.pc_m7pro_autofail06);
                        break;
                }
            } else {
                ToastUtils.showShort(R.string.pc_m7_data_error);
            }

        }

        if (event.getTag() == 9003) {
            //答复处理后数据
            Log.d("kldjlfs", event.getTag() + "");
            CommRawReceive.endPost(handler);
            // Replacing data20002 means later commands use this map's id and auto-area id.
            data20002 = (LdsMapTransferData) event.getModle();
            mapView.drawMap(data20002);
            Integer autoAreaId = data20002.getAutoAreaId();
            // A null or zero id forces mode 0, but a non-zero id does not raise the mode here;
            // leaving 0 happens through a successful reset reply.
            if (autoAreaId == null || autoAreaId == 0) {
                cmdType = 0;
                areaBottomFragment.setFragmentGoneOrVisible(cmdType);
            }
        }


        // This only shows a toast; the wait is not ended here.
        if (event.getTag() == 9999) {
            Log.d("kldjlfs", event.getTag() + "");
            ToastUtils.showShort(getResources().getString(R.string.pc_lds_waiting_too_long));
        }

    }

    public static void skip(Activity activity) {
        // The target class is resolved through ActivityReplaceManager rather than used directly.
        Intent intent = new Intent(activity, ActivityReplaceManager.get(M7AutoAreaActivity.class));
        activity.startActivity(intent);
    }

}
