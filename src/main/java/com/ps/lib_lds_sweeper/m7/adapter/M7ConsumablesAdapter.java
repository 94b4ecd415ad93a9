/*
 * Plain RecyclerView adapter that lists M7ConsumabEntity items in item_m7_consumables rows and
 * reports row taps through OnItemClickListener. Taps are resolved to an entity at click time from
 * the holder's current adapter position.
 */
package com.ps.lib_lds_sweeper.m7.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.bean.M7ConsumabEntity;

import java.util.List;

public class M7ConsumablesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the caller rather than copied; getItemCount, binding and click lookup all read
     * it, so caller changes show after a notify call.
     */
    private final List<M7ConsumabEntity> mList;
    public OnItemClickListener clickListener;
    private final Context mContext;
    private boolean isAlpha;

    public M7ConsumablesAdapter(Context context, List<M7ConsumabEntity> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_m7_consumables, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final ViewHolder mHolder = (ViewHolder) holder;
        M7ConsumabEntity entity = mList.get(i);
        mHolder.icon.setImageResource(entity.getConsumabResource());
        mHolder.name.setText(entity.getConsumabName());
        mHolder.time.setText(entity.getConsumabExplain());
        // The usage rate gets a % suffix, so 35 shows as "35%".
        mHolder.percent.setText(entity.getUsageRate() + "%");
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name, time, percent;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.d7_item_consumables_icon);
            name = itemView.findViewById(R.id.d7_item_consumables_name);
            time = itemView.findViewById(R.id.d7_item_consumables_time);
            percent = itemView.findViewById(R.id.d7_item_consumables_percent);
            // Set once per holder, the listener looks the entity up at tap time, so it stays
            // correct after the holder is rebound to another row.
            itemView.setOnClickListener(view -> {
                // A tap for which ClickUtils.isFastClick returns true is dropped.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                int position = getAdapterPosition();
                // getAdapterPosition can be NO_POSITION while a layout change is pending; such
                // clicks are ignored.
                if (clickListener != null && position != RecyclerView.NO_POSITION) {
                    clickListener.OnItemClick(mList.get(position));
                }
            });
        }
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null turns tap
     * reporting off.
     */
    public void setCallBack(OnItemClickListener mClickListener) {
        this.clickListener = mClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(M7ConsumabEntity data);
    }

}
