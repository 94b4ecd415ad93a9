/*
 * Fills a RecyclerView with consumable items, each row showing an icon, name, explanation text and
 * usage rate taken from an F20ConsumabEntity. The adapter keeps the caller's list object itself,
 * so later edits to that list show once the adapter is notified. Row taps pass a fast-click check
 * and go to the OnItemClickListener set by setCallBack, which receives the entity at the tapped
 * position.
 */
package com.ps.lib.hand.cleaner.f20.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.f20.bean.F20ConsumabEntity;

import java.util.List;

public class F20ConsumablesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<F20ConsumabEntity> mList;
    private final Context mContext;
    private boolean isAlpha;

    public F20ConsumablesAdapter(Context context, List<F20ConsumabEntity> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int i) {
        // Inflating with a null parent means the row root's layout attributes from the XML are not
        // applied against the RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_f20_consumables, null));
    }

    @Override
    public void onBindViewHolder(
             RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder viewHolder1 = (ViewHolder) viewHolder;
        F20ConsumabEntity f20ConsumabEntity = mList.get(i);
        viewHolder1.icon.setImageResource(f20ConsumabEntity.getConsumabResource());
        viewHolder1.name.setText(f20ConsumabEntity.getConsumabName());
        viewHolder1.time.setText(f20ConsumabEntity.getConsumabExplain());
        // The usage rate is joined with a percent sign, so a rate of 80 shows as "80%".
        viewHolder1.percent.setText(f20ConsumabEntity.getUsageRate() + "%");
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name, time, percent;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.d7_item_consumables_icon);
            name = view.findViewById(R.id.d7_item_consumables_name);
            time = view.findViewById(R.id.d7_item_consumables_time);
            percent = view.findViewById(R.id.d7_item_consumables_percent);

            // Taps are throttled, and a tap while the position is NO_POSITION is ignored.
            view.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) { return; }
                int position = getAdapterPosition();
                if (clickListener != null && position != RecyclerView.NO_POSITION) {
                    clickListener.OnItemClick(mList.get(position));
                }
            });
        }
    }

    public void setCallBack(OnItemClickListener OnItemClickListener) {
        this.clickListener = OnItemClickListener;
    }

    /**
     * Stays null until setCallBack is called; taps are dropped while it is null.
     */
    public OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void OnItemClick(F20ConsumabEntity f20ConsumabEntity);
    }


}
