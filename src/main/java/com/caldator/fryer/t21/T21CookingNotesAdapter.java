/*
 * Shows cooking records as rows with a mode name, a time string, temperature text, cook time and a
 * start button. The adapter reads the caller's list directly, so the caller must notify it after
 * changes. Tapping start reports the row's adapter position through OnItemClickListener. One flag,
 * switched by setStartTextAlpha and setStopTextAlpha, dims and disables every start button at
 * once.
 */
package com.caldator.fryer.t21;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldator.fryer.R;
import com.caldator.fryer.utils.FryerUtils;
import com.caldator.fryer.utils.T21FoodListUtils;

import java.util.List;

public class T21CookingNotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T21CookRecordsBean.DpsBean> mList;
    private final Context mContext;
    public OnItemClickListener clickListener;

    /**
     * A single flag for all rows; it is not stored per record.
     */
    private boolean isAlpha;

    public T21CookingNotesAdapter(Context mContext, List<T21CookRecordsBean.DpsBean> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so no layout params from the RecyclerView are
        // applied.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_t31_cooking_notes, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T21CookRecordsBean.DpsBean dpsBean = mList.get(position);
        // Joins a resource label, a full-width colon, the record's time and a second resource
        // string.
        String timeText = mContext.getString(R.string.lib_fiyer_t0_a_00_56) + "："
                + dpsBean.getTime() + mContext.getString(R.string.lib_fiyer_t0_a_00_24);
        String temperatureText = mContext.getString(R.string.lib_fiyer_t0_a_00_55) + "："
                + T21FoodListUtils.getMixText(mContext, dpsBean.getTemperature());
        ViewHolder viewHolder = (ViewHolder) holder;
        // getModeName supplies a string resource id, which is resolved here.
        viewHolder.mTv1.setText(mContext.getString(dpsBean.getModeName()));
        viewHolder.mTv2.setText(dpsBean.getTimeStr());
        viewHolder.mTv3.setText(temperatureText);
        viewHolder.mTv4.setText(timeText);
        // Both branches set alpha and enabled, because recycled holders keep the state of the row
        // they last showed.
        if (isAlpha) {
            viewHolder.mTv5.setAlpha(0.3f);
            viewHolder.mTv5.setEnabled(false);
        } else {
            viewHolder.mTv5.setAlpha(1f);
            viewHolder.mTv5.setEnabled(true);
        }
    }

    public void setStartTextAlpha() {
        isAlpha = true;
        notifyDataSetChanged();
    }

    public void setStopTextAlpha() {
        isAlpha = false;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTv1;
        TextView mTv2;
        TextView mTv3;
        TextView mTv4;
        TextView mTv5;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv1 = itemView.findViewById(R.id.t31_item_cooking_notes_tv1);
            mTv2 = itemView.findViewById(R.id.t31_item_cooking_notes_tv2);
            mTv3 = itemView.findViewById(R.id.t31_item_cooking_notes_tv3);
            mTv4 = itemView.findViewById(R.id.t31_item_cooking_notes_tv4);
            mTv5 = itemView.findViewById(R.id.t31_item_cooking_notes_tv5);
            mTv5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps that FryerUtils.isFastClick rejects are ignored.
                    if (FryerUtils.isFastClick()) {
                        return;
                    }
                    if (clickListener != null) {
                        clickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
