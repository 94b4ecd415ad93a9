/*
 * Lists consumable parts, each row showing an icon, a name, an explanatory text and a usage
 * percentage, and hands a tapped row's D5ConsumabEntity to OnItemClickListener. The adapter keeps
 * the caller's list itself, not a copy, so later changes to it show after a notify call.
 */
package com.caldator.rg.sweeper.sweeper830.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.sweeper830.bean.D5ConsumabEntity;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;

public class D5ConsumablesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private boolean isAlpha;
    private final List<D5ConsumabEntity> mList;
    private final Context mContext;

    public D5ConsumablesAdapter(Context context, List<D5ConsumabEntity> list) {
        mList = list;
        mContext = context;
     }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_d7_consumables,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder vh = (ViewHolder) viewHolder;
        D5ConsumabEntity bean = mList.get(position);
        // The entity supplies a drawable resource id for the icon.
        vh.icon.setImageResource(bean.getConsumabResource());
        vh.name.setText(bean.getConsumabName());
        vh.time.setText(bean.getConsumabExplain());
        // The usage rate is shown with a percent sign appended, so a rate of 80 reads as 80%.
        vh.percent.setText(bean.getUsageRate()+"%");

    }

    /**
     * Non-static so the click listener can read mList and clickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView time;
        TextView percent;
        public ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.d7_item_consumables_icon);
            name = (TextView) view.findViewById(R.id.d7_item_consumables_name);
            time = (TextView) view.findViewById(R.id.d7_item_consumables_time);
            percent = (TextView) view.findViewById(R.id.d7_item_consumables_percent);
            view.setOnClickListener(view1 -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The position is read at click time, not captured at bind time, so the entity
                // matches the row even after items move.
                int position = getAdapterPosition();
                if (clickListener != null && position != RecyclerView.NO_POSITION) {
                    clickListener.OnItemClick(mList.get(position));
                }
            });

        }
    }

    /**
     * May be null; taps are then ignored.
     */
    public OnItemClickListener clickListener;
    public void setCallBack(OnItemClickListener listener) {
        clickListener =listener;
    }


    public interface OnItemClickListener {
        void OnItemClick(D5ConsumabEntity bean);
    }

}
