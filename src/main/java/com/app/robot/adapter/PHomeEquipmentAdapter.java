/*
 * Binds rows of home devices from the list held by the HomeEquipmentAdapter base class, reusing
 * its mList and clickListener, and treats every entry as a PHomeDeviceBean. A row is either a
 * text-only row (layout type 1) or a device row with name, icon, online state and a control
 * button, and type 2 also shows who shared the device. When a bean already has a device control
 * interface, the row registers a DeviceStateCallback and updates from its events; otherwise it
 * draws the online state once from the bean's stored flag. Loading events go to the ITransView
 * passed to the constructor.
 */
package com.app.robot.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.robot.R;
import com.app.robot.bean.PHomeDeviceBean;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.adapter.HomeEquipmentAdapter;
import com.ps.app.lib.bean.HomeDeviceBean;
import com.ps.app.lib.utils.GlideUtils;
import com.ps.app.main.lib.uiview.ITransView;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.DeviceStateCallback;

import java.util.List;

public class PHomeEquipmentAdapter extends HomeEquipmentAdapter {


    /**
     * May be null; both loading callbacks check it before showing or hiding the loading view.
     */
    private ITransView mITransView;
    private Context mContext;

    public PHomeEquipmentAdapter(Context context, List<HomeDeviceBean> data, ITransView iTransView) {
        super(context, data);
        mITransView = iTransView;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is ignored: every row, text or device, uses the same layout, and binding
            // switches between its text part and its device part.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_equipment2_ps, null);
            ViewHolder3 viewHolder = new ViewHolder3(view);
            return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast requires every entry in the inherited list to be a PHomeDeviceBean, or binding
        // throws ClassCastException.
        PHomeDeviceBean bean = (PHomeDeviceBean) mList.get(position);
            ViewHolder3 viewHolder = (ViewHolder3) holder;
            if (bean.getLayoutType() == 1) {
                viewHolder.item_text.setVisibility(View.VISIBLE);
                viewHolder.item_rel.setVisibility(View.GONE);
            } else {
                // A device row with no device bean returns here, leaving the holder's views and
                // listeners as they were.
                if (bean.getDeviceBean() == null) {
                    return;
                }
                boolean isOnline = bean.getDeviceBean().getIsOnline();
                bean.getDeviceBean().getDps();
                viewHolder.deviceName.setText(bean.getDeviceBean().getName());
                GlideUtils.setImage(mContext,bean.getDeviceBean().getIconUrl(),viewHolder.image);
                switch (bean.getLayoutType()) {
                    case 0://未共享设备
                        viewHolder.item_text.setVisibility(View.GONE);
                        viewHolder.shareName.setVisibility(View.GONE);
                        viewHolder.item_rel.setVisibility(View.VISIBLE);
                        break;
                    case 2://共享设备
                        viewHolder.item_text.setVisibility(View.GONE);
                        viewHolder.shareName.setVisibility(View.VISIBLE);
                        viewHolder.item_rel.setVisibility(View.VISIBLE);
                        // The shared user's remark name is formatted into the app_b_00_06 string,
                        // so type 2 rows need getSharedUserInfoBean to be non-null.
                        String strShareName = String.format(mContext.getResources().getString(R.string.app_b_00_06), bean.getSharedUserInfoBean().getRemarkName());
                        viewHolder.shareName.setText(strShareName);
                        break;
                }
                // position is captured at bind time, so the tap reports the entry at that index;
                // ClickUtils.isFastClick drops taps that come in quick succession.
                viewHolder.itemView.setOnClickListener(v -> {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (clickListener != null) {
                        clickListener.onItemClick(position, mList.get(position));
                    }
                });
                viewHolder.move.setOnClickListener(v -> {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (clickListener != null) {
                        clickListener.onMove(position, mList.get(position));
                    }
                });
                // The callback is passed to the bean's control interface again on each bind,
                // carrying this holder's views; the device events below are matched to this row by
                // comparing their devId with the bean's mDevId.
                if (bean.mDeviceCtrlInterface != null) {//初始化完成
                    bean.mDeviceCtrlInterface.setDeviceStateCallback(new DeviceStateCallback() {

                        @Override
                        public void startLoading(String devId) {
                            if (TextUtils.equals(devId, bean.mDevId) && mITransView != null) {
                                mITransView.showTransLoadingView();
                            }
                        }

                        @Override
                        public void stopLoading(String devId) {
                            if (TextUtils.equals(devId, bean.mDevId) && mITransView != null) {
                                mITransView.hideTransLoadingView();
                            }
                        }

                        @Override
                        public void onDeviceStateChange(String devId, String status, String tip) {
                            if (TextUtils.equals(devId, bean.mDevId)) {
                                setCleanState(viewHolder.img_smart, status);
                                // mIsShowTip is set by a tap on img_smart. For example, a tap
                                // followed by a working event with a tip shows the working toast
                                // and clears the flag, while an event with any other status leaves
                                // the flag set for the next one.
                                if (bean.mIsShowTip && !TextUtils.isEmpty(tip)) {//用户手动点击-显示toast
                                    boolean show = showTip(status);
                                    if (show) {
                                        bean.mIsShowTip = false;
                                    }
                                }
                                if (!TextUtils.isEmpty(tip)) {//底部tip显示
                                    viewHolder.online.setText(tip);
                                }
                            }
                        }

                        @Override
                        public void onStatusChanged(String devId, boolean online) {
                            setIsOnlineData1(viewHolder, online);
                        }
                    });
                } else {
                    //初始化未完成,直接操作云端数据自己设置数据
                    setIsOnlineData(viewHolder, isOnline);
                }
                // With no control interface the button is hidden even when setIsOnlineData has
                // just shown it for an online device; with an interface, a visible button stays
                // visible.
                if (viewHolder.img_smart.getVisibility() == View.VISIBLE) {
                    if (bean.mDeviceCtrlInterface != null) {
                        viewHolder.img_smart.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.img_smart.setVisibility(View.GONE);
                    }
                }
                viewHolder.img_smart.setOnClickListener(v -> {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // The flag is set before autoWork so that the next matching state event shows
                    // its toast once.
                    bean.mIsShowTip = true;
                    bean.mDeviceCtrlInterface.autoWork();//点击控制设备开关
                });
            }
    }

    /**
     * Draws the online state from the stored flag, including the status text; the smart button is
     * shown only when the device is online.
     */
    private void setIsOnlineData(ViewHolder3 holder, boolean isOnline) {
        if (isOnline) {
            holder.img_smart.setVisibility(View.VISIBLE);
            holder.view_online_image.setImageResource(R.drawable.svg_home_online);
            holder.online.setText(mContext.getString(R.string.app_p_v260_01_06_ps));
            holder.online.setTextColor(Color.parseColor("#53D769"));
        } else {
            holder.view_online_image.setImageResource(R.drawable.svg_home_offline);
            holder.online.setText(mContext.getString(R.string.app_p_v260_01_07_ps));
            holder.online.setTextColor(Color.parseColor("#999999"));
            holder.img_smart.setVisibility(View.GONE);
        }
    }

    /**
     * 当初始化成功时修改这个接口
     */
    private void setIsOnlineData1(ViewHolder3 holder, boolean isOnline) {
        // Follows the same icon, colour and button rules as setIsOnlineData but leaves the text
        // alone, since onDeviceStateChange writes the tip there.
        if (isOnline) {
            holder.img_smart.setVisibility(View.VISIBLE);
            holder.view_online_image.setImageResource(R.drawable.svg_home_online);
            holder.online.setTextColor(Color.parseColor("#53D769"));
        } else {
            holder.view_online_image.setImageResource(R.drawable.svg_home_offline);
            holder.online.setTextColor(Color.parseColor("#999999"));
            holder.img_smart.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the drawable level from the status: work_type_pause gives 1, work_type_working gives
     * 2, any other non-empty status gives 0, and a null or empty status leaves the level
     * unchanged.
     */
    private void setCleanState(ImageView imageView, String status) {
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "work_type_pause":
                    imageView.setImageLevel(1);
                    break;
                case "work_type_working":
                    imageView.setImageLevel(2);
                    break;
                default:
                    imageView.setImageLevel(0);
                    break;
            }
        }
    }

    /**
     * Returns true only when a toast was shown, which happens for the pause and working statuses;
     * the caller uses this to clear mIsShowTip.
     */
    private boolean showTip(String status) {
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "work_type_pause":
                    ToastUtils.getDefaultMaker().show(R.string.app_p_v260_01_20_ps);
                    return true;
                case "work_type_working":
                    ToastUtils.getDefaultMaker().show(R.string.app_p_v260_01_19_ps);
                    return true;
            }
        }
        return false;
    }

    /**
     * Holds the views for both row kinds: item_text for the text row, and item_rel wrapping the
     * device parts.
     */
    public static class ViewHolder3 extends RecyclerView.ViewHolder {
        View item_rel;
        TextView item_text;
        ImageView image;
        TextView deviceName;
        TextView shareName;
        ImageView move;
        TextView online;
        ImageView view_online_image;
        ImageView img_smart;

        public ViewHolder3(@NonNull View itemView) {
            super(itemView);
            item_rel = itemView.findViewById(R.id.item_rel);
            item_text = itemView.findViewById(R.id.item_text);
            image = itemView.findViewById(R.id.item_image);
            deviceName = itemView.findViewById(R.id.item_name_tv1);
            shareName = itemView.findViewById(R.id.item_name_tv2);
            move = itemView.findViewById(R.id.img_move);
            online = itemView.findViewById(R.id.view_online);
            view_online_image = itemView.findViewById(R.id.view_online_image);
            img_smart = itemView.findViewById(R.id.img_smart);
        }
    }

    /**
     * One view type per position means a holder is reused only for the same index, so the position
     * captured in its click listeners matches its row until the data changes.
     */
    @Override
    public int getItemViewType(int position) {
        //设置返回条目的类型viewType，
        return position;

    }
}
