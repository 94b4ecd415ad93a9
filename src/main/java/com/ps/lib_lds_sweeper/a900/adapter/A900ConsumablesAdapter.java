/*
 * Binds a list of consumable entities to rows that show an icon, a name, explanation text and a
 * usage percentage. A tapped row's entity goes to the listener registered through setCallBack. The
 * list is held by reference, so callers that change it must notify the adapter themselves. Taps
 * are dropped when ClickUtils reports a fast repeat.
 */
package com.ps.lib_lds_sweeper.a900.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.A900ConsumabEntity;

import java.util.List;

public class A900ConsumablesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<A900ConsumabEntity> mList;
    private boolean isAlpha;
    /**
     * Public and also settable via setCallBack; a null value simply turns off click delivery.
     */
    public OnItemClickListener clickListener;

    public A900ConsumablesAdapter(Context context, List<A900ConsumabEntity> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the item root's layout params come from the RecyclerView
        // rather than from the XML.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_a900_consumables, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        A900ConsumabEntity data = mList.get(i);
        holder.icon.setImageResource(data.getConsumabResource());
        holder.name.setText(data.getConsumabName());
        holder.time.setText(data.getConsumabExplain());
        // The usage rate is shown as-is with a percent sign, so 85 becomes "85%".
        holder.percent.setText(data.getUsageRate() + "%");
    }

    public void setCallBack(OnItemClickListener listener) {
        clickListener = listener;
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
            // Attached once when the holder is created, so rebinding does not stack listeners.
            itemView.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()){
                    return;
                }
                int position = getAdapterPosition();
                // The position is read at click time so the entity matches the current list; a
                // click during removal can yield NO_POSITION and is ignored.
                if (clickListener != null && position != RecyclerView.NO_POSITION) {
                    clickListener.OnItemClick(mList.get(position));
                }
            });
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(A900ConsumabEntity entity);
    }
}
