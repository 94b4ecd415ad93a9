/*
 * Shows one row per device with its name, battery level, work status and a start/pause button, all
 * read from the device's data-point map. When the device has no name, onBindViewHolder decodes one
 * from a hex-encoded data point. For an online device it hex-decodes a JSON status point, and that
 * point's data object sets the battery text, status text and button look. Binding also writes a
 * sweep status back into the row's bean. Tapping a row opens a device homepage, and tapping the
 * button reports the position to the registered listener. parseDatas, updateStates and
 * updateNickname fill the same views another way, from a status object parsed with Gson.
 */
package com.aliyun.iot.ilop.demo.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.main.multitype.DeviceListBean;
import com.aliyun.iot.ilop.demo.main.multitype.DeviceOutSizeBean;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.aliyun.iot.ilop.demo.util.TextViewUtils;
import com.aliyun.iot.ilop.demo.util.WriteLogUtil;
import com.google.gson.Gson;
import com.zalrerix.activity.HomepageActivity;
import com.zalrerix.control.javabean.DataBean;
import com.zalrerix.control.utils.DeviceStatusUtils;
import com.zalrerix.ldhelper.SdkHelper;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

/**
 * @ClassName DeviceListAdapter
 * @Description dksdk列表适配
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
    private Context mContext;
    /**
     * Null until setDatas is called; getItemCount treats null as zero rows.
     */
    private List<DeviceOutSizeBean> mDatas;
    /**
     * Optional; while it is null, button taps do nothing.
     */
    private OnClickListener onClickListener;

    public DeviceListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the given list reference as it is and redraws every row.
     */
    public void setDatas(List<DeviceOutSizeBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new DeviceViewHolder(
                layoutInflater.inflate(R.layout.item_main_robot_list, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        // A row whose bean has no DeviceBean gets no text and no click handlers set here.
        DeviceBean deviceBean = mDatas.get(position).getDeviceBean();
        if (deviceBean != null) {

            // With an empty name, the name comes from data point "108". If that key is missing or
            // its value is empty, no name is set.
            if (StringUtil.isEmpty(deviceBean.getName())) {
                Map<String, Object> Dps = deviceBean.getDps();
                if (Dps.containsKey("108")) {
                    String jsonString = (String) Dps.get("108");
                    if (!StringUtil.isEmpty(jsonString)) {
                        // 名称经过两次十六进制编码
                        jsonString = StringUtil.fromHex(jsonString);
                        holder.mRobotNameTv.setText(StringUtil.fromHex(jsonString));
                    }
                }

            } else {
                holder.mRobotNameTv.setText(deviceBean.getName());
            }
            // An online device reads data point "102", which is hex-decoded to JSON. Its "data"
            // object supplies "elecReal" and "mode". When any of these is missing, that part of
            // the row is not updated.
            if (deviceBean.getIsOnline()) {
                Map<String, Object> dps = deviceBean.getDps();
                if (dps.containsKey("102")) {
                    String jsonString = (String) dps.get("102");
                    if (!StringUtil.isEmpty(jsonString)) {
                        jsonString = StringUtil.fromHex(jsonString);
                        JSONObject jsonObject = JSONObject.parseObject(jsonString);
                        JSONObject kvBeans = null;
                        if (jsonObject.containsKey("data")) {
                            kvBeans = jsonObject.getJSONObject("data");
                        }
                        if (kvBeans != null) {
                            if (kvBeans.containsKey("elecReal")) {
                                // The cast needs fastjson to have parsed elecReal as an Integer.
                                // For example, 85 shows as the battery label followed by ":85%".
                                int electric = (int) kvBeans.get("elecReal");
                                holder.mRobotChagerTv.setText(mContext.getString(R.string.homepage_battery) + ":" + electric + "%");
                            }
                            if (kvBeans.containsKey("mode")) {
                                String modeString = kvBeans.getString("mode");
                                holder.totalSweepTv.setTextColor(mContext.getResources().getColor(R.color.white));
                                // The mode's display text is used by the shutdown branch and by
                                // the catch-all branch. The sweep branch shows the sub-mode text
                                // instead.
                                String statue = DeviceStatusUtils.getSubMode(modeString, mContext);
                                // Reset to 0 on every bind and set to 1 only for "sweep", so the
                                // bean reflects the mode from the most recent bind.
                                mDatas.get(position).setSweepStatus(0);
                                // In sweep mode the button offers pause. The status text is set
                                // only when "subMode" is present.
                                if ("sweep".equals(modeString)) {
                                    mDatas.get(position).setSweepStatus(1);
                                    holder.totalSweepTv.setText(mContext.getString(R.string.pause_sweep));
                                    holder.totalSweepTv.setBackgroundResource(R.drawable.button_pause_background_selector);
                                    TextViewUtils.setTextViewDrawable(mContext, holder.mRobotStatusTv, R.drawable.ali_homepage_sweeping, 0);
                                    if (kvBeans.containsKey("subMode")) {
                                        String subModeString = kvBeans.getString("subMode");
                                        subModeString = DeviceStatusUtils.getSubMode(subModeString, mContext);
                                        holder.mRobotStatusTv.setText(subModeString);
                                    }
                                } else if ("shutdown".equals(modeString)) {
                                    // On shutdown the battery shows "--" and the button gets the
                                    // offline look, while the button text keeps whatever was set
                                    // before.
                                    holder.mRobotStatusTv.setText(statue);
                                    holder.mRobotChagerTv.setText(mContext.getString(R.string.homepage_battery) + ":--");
                                    holder.totalSweepTv.setBackgroundResource(R.drawable.button_offline_background_selector);
                                    holder.totalSweepTv.setTextColor(mContext.getResources().getColor(R.color.color_d9d9da));
                                    TextViewUtils.setTextViewDrawable(mContext, holder.mRobotStatusTv, R.drawable.msg_charge_finish, 0);
                                } else {
                                    // Any other mode shows the mode's text and offers start on the
                                    // button.
                                    holder.mRobotStatusTv.setText(statue);
                                    holder.totalSweepTv.setText(R.string.start_sweep);
                                    holder.totalSweepTv.setBackgroundResource(R.drawable.button_background_selector);
                                    TextViewUtils.setTextViewDrawable(mContext, holder.mRobotStatusTv, R.drawable.msg_charge_finish, 0);
                                }
                            }
                        }
                    }
                }
            } else {
                // An offline device gets the same look as shutdown, and its status says offline.
                holder.mRobotStatusTv.setText(R.string.device_offline);
                holder.mRobotChagerTv.setText(mContext.getString(R.string.homepage_battery) + ":--");
                holder.totalSweepTv.setBackgroundResource(R.drawable.button_offline_background_selector);
                holder.totalSweepTv.setTextColor(mContext.getResources().getColor(R.color.color_d9d9da));
                TextViewUtils.setTextViewDrawable(mContext, holder.mRobotStatusTv, R.drawable.msg_charge_finish, 0);
            }

            // The listener captures this bind's deviceBean and opens HomepageActivity with the
            // converted bean under "device_info".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HomepageActivity.class);
                    intent.putExtra("device_info", SdkHelper.changeBean(deviceBean));
                    mContext.startActivity(intent);
                }
            });

            // Reports the position captured when the row was bound; the listener looks the row up
            // in its own data.
            holder.totalSweepTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(position);
                    }
                }

            });
        }
    }

    /**
     * The super method ignores payloads and calls the two-argument onBindViewHolder, so a partial
     * update rebinds the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Looks up the row's views once per inflated row so that binding does not search for them
     * again.
     */
    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView mRobotNameTv, mRobotStatusTv, mRobotChagerTv;
        public ImageView mRobotIconIV;
        public TextView totalSweepTv;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            mRobotIconIV = itemView.findViewById(R.id.robot_icon_iv);
            mRobotNameTv = itemView.findViewById(R.id.robot_name_tv);
            mRobotStatusTv = itemView.findViewById(R.id.tv_robot_status);
            mRobotChagerTv = itemView.findViewById(R.id.remain_charge_lv);
            totalSweepTv = itemView.findViewById(R.id.total_btn);
        }
    }

    /**
     * Receives the row position of a tapped start/pause button.
     */
    public interface OnClickListener {
        void onClick(int position);
    }

    /**
     * The string form of obj is parsed into a DataBean, then the name is updated, then the state,
     * and finally the bean is marked with setServer(true). A null obj becomes the text "null",
     * which Gson parses to null, so nothing changes. Any exception, including malformed JSON, is
     * printed and can leave the row partly updated.
     */
    private void parseDatas(Object obj, DeviceViewHolder holder, DeviceListBean listBean) {
        try {
            String dataStr = String.valueOf(obj);
            DataBean dataBean = new Gson().fromJson(dataStr, DataBean.class);
            if (dataBean != null) {
                DataBean.NicknameBean nicknameBean = dataBean.getNickname();
                updateNickname(holder, listBean, nicknameBean);
                // Each ternary passes its value through unchanged, null included.
                updateStates(holder, listBean, dataBean.getBatteryState() != null ? dataBean.getBatteryState() : null, dataBean.getWorkMode() != null ? dataBean.getWorkMode() : null, dataBean.getSubMode() != null ? dataBean.getSubMode() : null);

                listBean.setServer(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a status of 1 shows battery and mode; any other status gets the offline look. Mode 2
     * marks the bean as sweeping and offers pause. Mode 16 gets the shutdown look. Any other mode
     * offers start.
     */
    private void updateStates(DeviceViewHolder holder, DeviceListBean listBean, DataBean.BatteryStateBean batteryState, DataBean.WorkModeBean workMode, DataBean.SubModeBean subMode) {

        if (listBean.getStatus() == 1) {
            if (batteryState != null) {
                int electric = batteryState.getValue();
                //显示电量
                holder.mRobotChagerTv.setText(mContext.getString(R.string.homepage_battery) + ":" + electric + "%");
                listBean.setElecReal(electric);
            }

            if (workMode != null) {
                int mode = workMode.getValue();
                holder.totalSweepTv.setTextColor(mContext.getResources().getColor(R.color.white));

                if (mode == 2) {
                    listBean.setSweeping(true);
                    holder.totalSweepTv.setText(mContext.getString(R.string.pause_sweep));
                    holder.totalSweepTv.setBackgroundResource(R.drawable.button_pause_background_selector);
                    TextViewUtils.setTextViewDrawable(mContext, holder.mRobotStatusTv, R.drawable.ali_homepage_sweeping, 0);
                } else if (mode == 16) {
                    listBean.setSweeping(false);
                    holder.mRobotChagerTv.setText(mContext.getString(R.string.homepage_battery) + ":--");
                    holder.totalSweepTv.setBackgroundResource(R.drawable.button_offline_background_selector);
                    holder.totalSweepTv.setTextColor(mContext.getResources().getColor(R.color.color_d9d9da));
                    TextViewUtils.setTextViewDrawable(mContext, holder.mRobotStatusTv, R.drawable.msg_charge_finish, 0);
                } else {
                    listBean.setSweeping(false);
                    holder.totalSweepTv.setText(R.string.start_sweep);
                    holder.totalSweepTv.setBackgroundResource(R.drawable.button_background_selector);
                    TextViewUtils.setTextViewDrawable(mContext, holder.mRobotStatusTv, R.drawable.msg_charge_finish, 0);
                }
                // The status text depends on the mode and sub-mode together. Without a sub-mode,
                // the status text is not set.
                if (subMode != null) {
                    int statusNum = subMode.getValue();

                    String status = DeviceStatusUtils.getModeByStatusNum(mode, statusNum, mContext);
                    holder.mRobotStatusTv.setText(status);

                    listBean.setSubMode(statusNum);
                }
                // The mode is stored in the bean only after the views are updated, and only when
                // workMode is present.
                listBean.setMode(mode);
            }
        } else {
            holder.mRobotStatusTv.setText(R.string.device_offline);
            holder.mRobotChagerTv.setText(mContext.getString(R.string.homepage_battery) + ":--");
            holder.totalSweepTv.setBackgroundResource(R.drawable.button_offline_background_selector);
            holder.totalSweepTv.setTextColor(mContext.getResources().getColor(R.color.color_d9d9da));
            TextViewUtils.setTextViewDrawable(mContext, holder.mRobotStatusTv, R.drawable.msg_charge_finish, 0);
        }
    }

    /**
     * An empty nickname keeps showing the stored name. Any other value, null included, is shown
     * and stored. With no nickname bean at all, the device name is shown and stored as the
     * nickname.
     */
    private void updateNickname(DeviceViewHolder holder, DeviceListBean listBean, DataBean.NicknameBean nicknameBean) {
        if (nicknameBean != null) {
            String nickname = nicknameBean.getValue();
            String nicknameOld = listBean.getNickName();
            if ("".equals(nickname)) {
                holder.mRobotNameTv.setText(nicknameOld);
            } else {
                holder.mRobotNameTv.setText(nickname);
                listBean.setNickName(nickname);
            }
            // For a bean whose owned value is 1, a nickname that differs from a non-empty stored
            // one writes the stored name to the log.
            if (listBean.getOwned() == 1) {//自己的设备
                if (nickname != null && nicknameOld != null && !nickname.equals(nicknameOld)) {
                    if (!"".equals(nicknameOld)) {
                        WriteLogUtil.getInstance().writeLog("nickname===" + nicknameOld, 11);
                    }
                }
            } else {
                if (nickname != null && !nickname.equals(nicknameOld)) {
                    if (!"".equals(nickname)) {
                    }
                }
            }
        } else {
            String name = listBean.getDeviceName();
            holder.mRobotNameTv.setText(name);
            listBean.setNickName(name);
        }
    }


    /**
     * Uses the position as the item id, so ids follow row positions rather than devices.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
