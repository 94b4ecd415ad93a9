/*
 * Shows week days as selectable rows for a repeat setting. Tapping a row flips that day's select
 * flag on its bean and redraws the row. It then reports the whole selection to the listener as a
 * list of 1s and 0s in row order.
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
import com.caldator.rg.sweeper.sweeper830.bean.Sweeper830WeekBean;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class Sweeper830RepeatAdapter extends RecyclerView.Adapter<Sweeper830RepeatAdapter.ViewHolder> {
    private List<Sweeper830WeekBean> mList;
    private Context mContext;

    public Sweeper830RepeatAdapter(Context context, List<Sweeper830WeekBean> list) {
        mList = list;
        mContext = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sweeper830_appointment_mode_1,null));
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        Sweeper830WeekBean bean = mList.get(position);
        // The bean's name is a string resource id, resolved through the context.
        vh.mTextView.setText(mContext.getString(bean.getName()));
        vh.mImageView.setVisibility(bean.isSelect()?View.VISIBLE:View.GONE);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;
        ImageView mImageView;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.item_appointment_mode_tv);
            mImageView = (ImageView) view.findViewById(R.id.item_appointment_mode_iv);
            view.setOnClickListener(view1 -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                int adapterPosition = getAdapterPosition();
                Sweeper830WeekBean bean = mList.get(adapterPosition);
                // Selection state lives on the caller's beans, so it survives rebinding and is
                // what getLoopsList reads.
                bean.setSelect(!bean.isSelect());
                // Without this the check icon keeps showing the old state.
                notifyItemChanged(adapterPosition);
                if (listener != null) {
                    listener.onItemClick(getLoopsList());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * 获取重复Loops列表
     *
     * @return
     */
    private List<Integer> getLoopsList() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            Sweeper830WeekBean bean = mList.get(i);
            list.add(bean.isSelect() ? 1 : 0);
        }
        return list;
    }


    public interface OnItemClickListener {
        void onItemClick(List<Integer> loops);
    }

    /**
     * May be null; the selection still toggles but nothing is reported.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
