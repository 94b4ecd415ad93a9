/*
 * Lists consumable parts, one row each, with the entity's icon resource, name, explanation text
 * and usage rate as a percent. Row taps, filtered for fast repeats, pass the tapped entity to the
 * listener set with setCallBack.
 */
package com.caldator.rg.sweeper.d7.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.bean.D7ConsumabEntity;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;

public class D7ConsumablesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<D7ConsumabEntity> mList;
    private boolean isAlpha;
    private final Context mContext;
    public OnItemClickListener clickListener;

    public D7ConsumablesAdapter(Context context, List<D7ConsumabEntity> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_d7_consumables, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The entity supplies every value shown, so the adapter does no calculation of its own.
        D7ConsumabEntity bean = mList.get(position);
        viewHolder.icon.setImageResource(bean.getConsumabResource());
        viewHolder.name.setText(bean.getConsumabName());
        viewHolder.time.setText(bean.getConsumabExplain());
        // For example, a usage rate of 80 is shown as "80%".
        viewHolder.percent.setText(bean.getUsageRate()+"%");

    }

    public void setCallBack(OnItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Receives the entity of the tapped row.
     */
    public interface OnItemClickListener {
        void OnItemClick(D7ConsumabEntity bean);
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
            itemView.setOnClickListener((v) -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // During layout changes the position is NO_POSITION, and the tap is ignored.
                int position = getAdapterPosition();
                if (null != clickListener && position != RecyclerView.NO_POSITION) {
                    clickListener.OnItemClick(mList.get(position));
                }
            });
        }
    }
}
