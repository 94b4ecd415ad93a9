/*
 * Lists home devices in row layouts chosen by each item's layoutType, and sends row taps and
 * move-icon taps, with the tapped item, to one OnItemClickListener. getItemViewType turns
 * layoutType into the view type, and onCreateViewHolder builds the matching holder.
 * onBindViewHolder then casts the holder back by switching on the same layoutType, so these
 * switches must agree. Type 2 rows add the sharer's name, while type 1 rows bind nothing.
 */
package com.ps.app.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.R;
import com.ps.app.lib.bean.HomeDeviceBean;
import com.ps.app.lib.utils.GlideUtils;
import com.ps.app.lib.utils.NoFastClickListener;

import java.util.List;

//首页-全部设备
//(我的)设备分享
public class HomeEquipmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference to the caller's list and protected for subclasses. Click handlers read it
     * at tap time, so edits need a notify call to keep the screen in step with it.
     */
    protected final List<HomeDeviceBean> mList;
    private final Context mContext;

    public HomeEquipmentAdapter(Context mContext, List<HomeDeviceBean> list) {
        this.mList = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type maps to its own layout and holder: 0 to item_home_equipment with
        // ViewHolder1, 1 to item_home_equipment3 with ViewHolder2, and 2 to item_home_equipment2
        // with ViewHolder3.
        switch (viewType) {
            case 0:
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_home_equipment, null);
                return new ViewHolder1(view1);
            case 1:
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_home_equipment3, null);
                return new ViewHolder2(view2);
            case 2:
                View view3 = LayoutInflater.from(mContext).inflate(R.layout.item_home_equipment2, null);
                return new ViewHolder3(view3);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeDeviceBean homeEquipmentBean = mList.get(position);
        // Items without a device bean are skipped before any cast or view update, because every
        // bound field is read from that bean.
        if (homeEquipmentBean.getDeviceBean() == null) return;

        // Casting by layoutType works because getItemViewType returned the same number, so a
        // layoutType 2 item always arrives in a ViewHolder3. Type 1 has no case and stays as
        // inflated.
        switch (homeEquipmentBean.getLayoutType()) {
            case 0: {
                ViewHolder1 viewHolder = (ViewHolder1) holder;
                viewHolder.deviceName.setText(homeEquipmentBean.getDeviceBean().getName());
                GlideUtils.setImage(mContext, homeEquipmentBean.getDeviceBean().getIconUrl(), viewHolder.image);
                viewHolder.online.setBackgroundResource(homeEquipmentBean.getDeviceBean().getIsOnline() ? R.drawable.shape_green_point : R.drawable.shape_gray_point);
                break;
            }
            case 2: {
                ViewHolder3 viewHolder = (ViewHolder3) holder;
                viewHolder.deviceName.setText(homeEquipmentBean.getDeviceBean().getName());
                GlideUtils.setImage(mContext, homeEquipmentBean.getDeviceBean().getIconUrl(), viewHolder.image);
                viewHolder.online.setBackgroundResource(homeEquipmentBean.getDeviceBean().getIsOnline() ? R.drawable.shape_green_point : R.drawable.shape_gray_point);
                // The sharer's remark name is the only argument to the app_b_00_06 format string.
                // This line reads getSharedUserInfoBean(), so type 2 items must carry that bean.
                viewHolder.shareName.setText(String.format(mContext.getResources().getString(R.string.app_b_00_06), homeEquipmentBean.getSharedUserInfoBean().getRemarkName()));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Layout types 0, 1 and 2 pass through unchanged. Any other value falls to the base
        // method, which returns 0, so that item gets a ViewHolder1 row that onBindViewHolder then
        // leaves unfilled.
        if (mList.get(position).getLayoutType() == 0) {
            return 0;
        } else if (mList.get(position).getLayoutType() == 1) {
            return 1;
        } else if (mList.get(position).getLayoutType() == 2) {
            return 2;
        }
        return super.getItemViewType(position);
    }


    public class ViewHolder3 extends RecyclerView.ViewHolder {
        ImageView image;
        TextView deviceName;
        TextView shareName;
        View online;
        ImageView move;

        public ViewHolder3(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            deviceName = view.findViewById(R.id.item_name_tv1);
            shareName = view.findViewById(R.id.item_name_tv2);
            move = view.findViewById(R.id.img_move);
            online = view.findViewById(R.id.view_online);

            view.setOnClickListener(new NoFastClickListener() {
                @Override
                public void onFastClick(View v) {
                    if (clickListener != null) {
                        int adapterPosition = getAdapterPosition();
                        // Out-of-range taps are ignored, as in ViewHolder1's row click.
                        if (adapterPosition < 0 || adapterPosition >= mList.size()) return;
                        clickListener.onItemClick(adapterPosition, mList.get(adapterPosition));

                    }
                }
            });
            // The move icon has a separate handler that reports through onMove instead of
            // onItemClick, with the same position check.
            move.setOnClickListener(new NoFastClickListener() {
                @Override
                public void onFastClick(View v) {
                    if (clickListener != null) {
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition < 0 || adapterPosition >= mList.size()) return;
                        clickListener.onMove(adapterPosition, mList.get(adapterPosition));
                    }
                }
            });
        }
    }

    public class ViewHolder1 extends RecyclerView.ViewHolder {
        ImageView image;
        TextView deviceName;
        ImageView move;
        View online;

        public ViewHolder1(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            deviceName = view.findViewById(R.id.item_name_tv);
            move = view.findViewById(R.id.img_move);
            online = view.findViewById(R.id.view_online);
            view.setOnClickListener(new NoFastClickListener() {
                @Override
                public void onFastClick(View v) {
                    if (clickListener != null) {
                        int adapterPosition = getAdapterPosition();
                        // getAdapterPosition() returns -1 when the row has no position, and a
                        // stale position can reach past the list size after items are removed.
                        // Both ends are therefore checked before mList.get.
                        if (adapterPosition < 0 || adapterPosition >= mList.size()) return;
                        clickListener.onItemClick(adapterPosition, mList.get(adapterPosition));
                    }
                }
            });
            move.setOnClickListener(new NoFastClickListener() {
                @Override
                public void onFastClick(View v) {
                    if (clickListener != null) {
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition < 0 || adapterPosition >= mList.size()) return;
                        clickListener.onMove(adapterPosition, mList.get(adapterPosition));
                    }
                }
            });
        }
    }

    /**
     * Holder for layoutType 1. It only wraps the inflated view and looks up no children, so
     * nothing in it is bound.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public ViewHolder2(View view) {
            super(view);
        }
    }

    public OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * onItemClick is for taps on the row and onMove for taps on its move icon. Both receive the
     * adapter position and the item at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(int index, HomeDeviceBean homeEquipmentBean);

        void onMove(int index, HomeDeviceBean homeEquipmentBean);
    }
}
