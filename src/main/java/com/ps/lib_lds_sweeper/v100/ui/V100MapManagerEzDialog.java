/*
 * Bottom dialog of actions for a single map, given its id and name. show(isUse) adapts it. For the
 * map in use, it keeps full opacity, the local icon and working rows for restricted areas, auto
 * partitions, area editing and the mode switch. For any other map, it dims the content, shows the
 * cloud icon, unhooks those rows and makes the using row call downMap instead. Deleting asks for
 * confirmation before calling deleteMap, and while shown the dialog closes on info type 21031 from
 * dp 127 and mirrors dp 144 in the mode switch.
 */
package com.ps.lib_lds_sweeper.v100.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.ui.A900BottomBaseDialog;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.v100.activity.V100AreaManagerActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100AutoAreaManagerActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingRestrictedAreaActivity;
import com.ps.lib_lds_sweeper.v100.adapter.V100MultiMapInterface;
import com.ps.lib_lds_sweeper.v100.interfaces.MapDataListener;
import com.ps.lib_lds_sweeper.v100.util.V100MapMsgUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.other.SkinSwitchButton;

public class V100MapManagerEzDialog extends A900BottomBaseDialog implements View.OnClickListener, MapDataListener {
    private SkinSwitchButton mModel_switch;
    private View mInflate;
    private ViewGroup mRoot_view;
    private ImageView mIv_map_icon;
    private ImageView mIv_zairu;
    private TextView mTv_zairu;
    private View mLl_fenqu;
    private View mLl_quyu;
    private View mLl_jinqu;
    /**
     * Callback for mode switching, deleting and downloading; every call site checks it for null.
     */
    protected V100MultiMapInterface multiMapInterface;
    /**
     * Merged dp values, created on the first onDpUpdate.
     */
    public Map<String, Object> mRobotInfo;
    private Context mContext;
    private long mMapId;
    private boolean mIsUse;
    private View mLl_using;
    /**
     * Delete confirmation, kept in a field so that its own buttons can close it.
     */
    private CustomDialog mCustomDialog;

    public V100MapManagerEzDialog(@NonNull Context context, V100MultiMapInterface multiMapInterface, long mapId, String name) {
        super(context);
        mInflate = View.inflate(context, R.layout.dialog_v100_map_manager_ez, null);
        mContext = context;
        mMapId = mapId;
        this.multiMapInterface = multiMapInterface;
        setContentView(mInflate);

        mRoot_view = (ViewGroup) mInflate.findViewById(R.id.root_view);
        mIv_map_icon = mInflate.findViewById(R.id.iv_map_icon);
        mIv_zairu = mInflate.findViewById(R.id.iv_zairu);
        mTv_zairu = mInflate.findViewById(R.id.tv_zairu);
        TextView tvMapName = mInflate.findViewById(R.id.tv_map_name);
        tvMapName.setText(name);
        mLl_jinqu = mInflate.findViewById(R.id.ll_jinqu);
        mLl_fenqu = mInflate.findViewById(R.id.ll_fenqu);
        mLl_quyu = mInflate.findViewById(R.id.ll_quyu);
        mLl_using = mInflate.findViewById(R.id.ll_using);
        mModel_switch = mInflate.findViewById(R.id.model_switch);


        // Only a change that differs from the button's current state, and is not a fast repeat
        // click, reaches switchModel.
        mModel_switch.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked == view.isChecked()) {
                return;
            }
            if (!ClickUtils.isFastClick()) {
                if (multiMapInterface != null) {
                    multiMapInterface.switchModel(isChecked);
                }
            }
        });


        // Every row reports to onClick; for a map not in use, show() removes the area listeners
        // again.
        mInflate.findViewById(R.id.rl_delete).setOnClickListener(this);
        mLl_jinqu.setOnClickListener(this);
        mLl_fenqu.setOnClickListener(this);
        mLl_quyu.setOnClickListener(this);


    }

    /**
     * Call this instead of show(), since the flag decides the look and which rows respond. For a
     * map not in use, mModel_switch is also set to null, so later dp 144 updates leave the switch
     * alone. The using row only responds in that case.
     */
    public void show(boolean isUse) {
        super.show();
        mIsUse = isUse;
        // Alpha is 1 for the map in use and 0.3 otherwise, applied down the whole view tree by
        // setAlpha.
        setAlpha(mRoot_view, isUse ? 1 : 0.3f);
        mIv_map_icon.setImageResource(mIsUse ? R.drawable.svg_v100_bendi : R.drawable.svg_v100_yunduan);
        // The using row is selected exactly when the map is not in use.
        mLl_using.setSelected(!mIsUse);
        if (mIsUse) {
            mTv_zairu.setText(R.string.lib_lds_sweeper_t4_a_01_43);

        } else {
            mLl_jinqu.setOnClickListener(null);
            mLl_fenqu.setOnClickListener(null);
            mLl_quyu.setOnClickListener(null);
            mModel_switch.setOnCheckedChangeListener(null);
            mModel_switch = null;
            mTv_zairu.setText(R.string.lib_lds_sweeper_t4_a_01_48);
            mLl_using.setOnClickListener(this);
        }
        // Listening starts here, on each show, and stops in dismiss.
        V100MapMsgUtil v100MapMsgUtil = V100MapMsgUtil.getInstance(getContext());
        v100MapMsgUtil.addMapDataListener(this);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        V100MapMsgUtil.getInstance(getContext()).removeMapDataListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fast repeated clicks are ignored for every row.
        if (ClickUtils.isFastClick())
            return;
        int id = v.getId();
        if (id == R.id.rl_delete) {
            // This dialog closes before the confirmation appears. Cancelling only closes the
            // confirmation; confirming calls deleteMap with the map id and whether the map is in
            // use.
            dismiss();
            mCustomDialog = CustomDialog.show(mContext, R.layout.dialog_a900universal_tip, v1 -> {
                    TextView title = v1.findViewById(R.id.title);
                    title.setText(R.string.lib_lds_sweeper_t4_a_06_06);

                    v1.findViewById(R.id.bt_cance).setOnClickListener(v4 -> {
                        mCustomDialog.doDismiss();
                    });
                    v1.findViewById(R.id.bt_confirm).setOnClickListener(v4 -> {
                        mCustomDialog.doDismiss();
                        if (multiMapInterface != null) {
                            multiMapInterface.deleteMap(mMapId, mIsUse);
                        }
                    });
                }
            );
        } else if (id == R.id.ll_using) {
            if (multiMapInterface != null) {
                multiMapInterface.downMap(mMapId);
            }
        } else if (id == R.id.ll_jinqu) {
            // Restricted areas cannot be edited while V100MapMsgUtil reports sweeping; a toast
            // appears instead and the dialog stays open.
            if (V100MapMsgUtil.getInstance(mContext).isSweep()) {
                ToastUtils.getDefaultMaker().show(com.ps.lib_lds_sweeper.R.string.lib_lds_sweeper_t4_a_01_80);
            } else {
                V100SettingRestrictedAreaActivity.skip(mContext);
                dismiss();
            }
        } else if (id == R.id.ll_fenqu) {
            V100AutoAreaManagerActivity.skip(mContext);
            dismiss();
        } else if (id == R.id.ll_quyu) {
            V100AreaManagerActivity.skip(mContext);
            dismiss();
        }
    }


    /**
     * Walks the tree depth first and sets alpha only on leaf views; container groups themselves
     * never change. A leaf with a non-empty content description keeps its alpha, so a value of 0.3
     * dims every undescribed icon and label under root_view.
     */
    private void setAlpha(ViewGroup viewGroup, float alpha) {
        if (viewGroup == null) {
            return;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setAlpha((ViewGroup) child, alpha);
            } else {
                if (TextUtils.isEmpty(child.getContentDescription())) {
                    child.setAlpha(alpha);
                }
            }
        }
    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData data) {

    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 data) {

    }

    @Override
    public void onDpUpdate(Map<String, Object> map) {
        // On the first update, dp 127 is removed from the caller's map before copying, so that
        // batch's 127 entry is not handled below; later updates keep it.
        if(mRobotInfo == null) {
            map.remove("127");
            mRobotInfo = new HashMap<>();
            mRobotInfo.putAll(map);
        }
        mRobotInfo.putAll(map);
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> item = iterator.next();
            String dpID = item.getKey();
            switch (dpID) {
                // Handled as in V100MapManagerDialog.onDpUpdate: 21031, sent directly or inside a
                // 30000 "cmds" batch, closes this dialog.
                case "127":
                    TyTransferData ldsData = A900Utlis.transferData(item.getValue().toString());
                    if (ldsData != null) {
                        switch (ldsData.getInfoType()) {
                            case 21031:
                                dismiss();
                                break;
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
                                    e.printStackTrace();
                                }


                            }
                            break;
                            default:
                                break;

                        }
                    }
                    break;
                // Dp 144 drives the mode switch, and its value must be a Boolean for the cast. For
                // a map not in use, mModel_switch is null and nothing changes.
                case "144":
                    if (mModel_switch != null) {
                        mModel_switch.setChecked((Boolean) item.getValue());
                    }
                    break;
                default:

                    break;
            }

        }
    }
}
