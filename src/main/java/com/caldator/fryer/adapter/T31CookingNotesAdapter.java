/*
 * Shows cooking record entries as rows with a mode name, a time string, a temperature line and a
 * duration line. Each row's fifth text view acts as a button that reports its adapter position to
 * the registered listener. One adapter-wide flag dims and disables that button on every row at
 * once. setStartTextAlpha and setStopTextAlpha set the flag and rebind all rows so the change
 * shows.
 */
package com.caldator.fryer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldator.fryer.R;
import com.caldator.fryer.bean.CookRecordsBean;
import com.caldator.fryer.utils.FryerUtils;

import java.util.List;

public class T31CookingNotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<CookRecordsBean.DpsBean> mList;
    private final Context mContext;
    public OnItemClickListener clickListener;

    /**
     * One flag for the whole adapter rather than one per item. It is read only in
     * onBindViewHolder, so a new value shows only after rows are rebound.
     */
    private boolean isAlpha;

    public T31CookingNotesAdapter(Context context, List<CookRecordsBean.DpsBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the inflater does not apply the item layout's root layout_* attributes
        // against the RecyclerView parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_t31_cooking_notes, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CookRecordsBean.DpsBean dpsBean = mList.get(position);

        // The duration line is the label string, a full-width colon, the raw getTime value and a
        // trailing suffix string. The temperature line is formatted by FryerUtils.getMixText from
        // the value and its Celsius flag.
        String timeStr = mContext.getString(R.string.lib_fiyer_t0_a_00_56) + "：" + dpsBean.getTime() + mContext.getString(R.string.lib_fiyer_t0_a_00_24);
        String strValue = mContext.getString(R.string.lib_fiyer_t0_a_00_55) + "：" + FryerUtils.getMixText(mContext,dpsBean.getTemperature(),dpsBean.isTemperatureC());

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTv1.setText(mContext.getString(dpsBean.getModeName()));
        viewHolder.mTv2.setText(dpsBean.getTimeStr());
        viewHolder.mTv3.setText(strValue);
        viewHolder.mTv4.setText(timeStr);
        // Holders are recycled, so both branches set alpha and enabled state. Otherwise a dimmed,
        // disabled button could carry over into a reused row.
        if (isAlpha) {
            viewHolder.mTv5.setAlpha(0.3f);
            viewHolder.mTv5.setEnabled(false);
        } else {
            viewHolder.mTv5.setAlpha(1.0f);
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
        TextView mTv1, mTv2, mTv3, mTv4, mTv5;

        public ViewHolder(View view) {
            super(view);
            mTv1 = (TextView) view.findViewById(R.id.t31_item_cooking_notes_tv1);
            mTv2 = (TextView) view.findViewById(R.id.t31_item_cooking_notes_tv2);
            mTv3 = (TextView) view.findViewById(R.id.t31_item_cooking_notes_tv3);
            mTv4 = (TextView) view.findViewById(R.id.t31_item_cooking_notes_tv4);
            mTv5 = (TextView) view.findViewById(R.id.t31_item_cooking_notes_tv5);

            mTv5.setOnClickListener(view1 -> {

                // Fast-click guard: rapid repeated taps are dropped before reaching the listener.
                if (FryerUtils.isFastClick()) {
                    return;
                }

                if (clickListener != null) {
                    // The listener gets getAdapterPosition as is. RecyclerView reports NO_POSITION
                    // (-1) while the holder's item is being removed.
                    clickListener.onItemClick(getAdapterPosition());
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
