/*
 * Shows a list of devices (DeviceBean) as rows with a name and an icon, and reports row taps by
 * position. The adapter keeps a reference to the caller's list, so the caller must use the usual
 * RecyclerView notify calls after changing it. Each bind sets the name text and passes the icon
 * URL to GlideUtils.setImage. Taps go to whichever OnEquipItemClickListener is set when the tap
 * happens.
 */
package com.ps.app.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.R;
import com.ps.app.lib.utils.GlideUtils;
import com.ps.app.main.lib.utils.ClickUtils;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class HomeEquipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<DeviceBean> mList;
    private final Context mContext;

    public HomeEquipAdapter(Context mContext, List<DeviceBean> list) {
        this.mList = list;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_equip, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceBean bean = mList.get(position);

        ((ViewHolder) holder).textView.setText(bean.getName());


        GlideUtils.setImage(mContext, bean.getIconUrl(), ((ViewHolder) holder).image);


    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView textView;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.equip_iv);
            textView = view.findViewById(R.id.equip_tv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ClickUtils.isFastClick() returns true, the tap is dropped before the
                    // listener is reached.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // The index is getAdapterPosition() at tap time, so it reflects later inserts
                    // or removals. It is passed on without a range check and can be -1 when the
                    // row has no adapter position.
                    if (clickListener != null)
                        clickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    public OnEquipItemClickListener clickListener;

    public void setClickListener(OnEquipItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnEquipItemClickListener {
        void onItemClick(int index);
    }
}
