/*
 * Lists consumable entries, each with an icon resource, a name, explanatory text and a usage
 * percentage, and passes a tapped entry to an OnItemClickListener set through setCallBack.
 */
package com.caldator.rg.sweeper.d5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d5.bean.D5ConsumabEntity;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;

public class D5ConsumablesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; the adapter shows whatever this list holds when it binds.
     */
    private final List<D5ConsumabEntity> mList;
    private final Context mContext;
    private boolean isAlpha;

    public OnItemClickListener clickListener;

    public D5ConsumablesAdapter(Context context, List<D5ConsumabEntity> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_d5_consumables, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        D5ConsumabEntity entity = mList.get(position);
        // The icon value is used as a drawable resource id, so it must name a valid resource.
        viewHolder.icon.setImageResource(entity.getConsumabResource());
        viewHolder.name.setText(entity.getConsumabName());
        // The entry's explanation text is shown in the time field.
        viewHolder.time.setText(entity.getConsumabExplain());
        // Usage is shown as the raw number followed by a percent sign, so a rate of 80 shows as
        // "80%"; no rounding or range check is done here.
        viewHolder.percent.setText(entity.getUsageRate()+"%");
    }


    public void setCallBack(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView time;
        TextView percent;

        public ViewHolder(View view) {
            super(view);

            // The views use d7_ ids inside item_d5_consumables, so that layout must define them.
            icon = view.findViewById(R.id.d7_item_consumables_icon);
            name = view.findViewById(R.id.d7_item_consumables_name);
            time = view.findViewById(R.id.d7_item_consumables_time);
            percent = view.findViewById(R.id.d7_item_consumables_percent);

            // Repeat taps within the fast-click window are dropped before the position lookup.
            view.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The clicked entry is looked up by its current adapter position; a click while it
                // is -1 is ignored.
                int position = getAdapterPosition();
                if (clickListener != null && position != RecyclerView.NO_POSITION)
                    clickListener.OnItemClick(mList.get(position));
            });
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(D5ConsumabEntity bean);
    }
}
