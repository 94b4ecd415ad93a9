/*
 * Shows one numbered progress bar per record, with the bar value taken from the record's all field
 * and capped at 3600. The first bind of each record animates the bar through HandUtils. Later
 * binds set the value directly. Whether a record has been animated is kept in the record itself,
 * so it lasts while the same bean objects stay in the list.
 */
package com.ps.lib.hand.cleaner.p11.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.p11.bean.HandCleanBean;
import com.ps.lib.hand.cleaner.p11.utils.HandUtils;

import java.util.List;

public class HandCleanerMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<HandCleanBean.RecordsBean> mList;
    private final Context mContext;

    public HandCleanerMainAdapter(Context context, List<HandCleanBean.RecordsBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hand_cleaner_main, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HandCleanBean.RecordsBean bean = mList.get(position);
        viewHolder.mTextView.setText(getTextString(position + 1));
        // The view's tag may hold a ValueAnimator from an earlier bind. It is cancelled so that a
        // recycled holder does not keep animating toward another row's value.
        ValueAnimator animator = (ValueAnimator) viewHolder.mView.getTag();
        if (animator != null) {
            animator.cancel();
        }
        // isVisible is false on a bean's first bind, so the bar animates and the flag is then set.
        // After that the value is set directly, capped to the bar's max. For example, all = 5000
        // gives 3600, a full bar.
        if (bean.isVisible()) {
            viewHolder.mView.setProgress(Math.min(bean.getAll(), 3600));
        } else {
            HandUtils.setAnimation(viewHolder.mView, bean.getAll(), 3600);
            bean.setVisible(true);
        }
    }

    /**
     * 获得显示的数值
     */
    private String getTextString(int i) {
        // Labels come from position + 1 and are padded to two digits: position 6 gives "07" and
        // position 11 gives "12".
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ProgressBar mView;
        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The max of 3600 set here matches the cap used in onBindViewHolder.
            mView = itemView.findViewById(R.id.item_column);
            mTextView = itemView.findViewById(R.id.item_number);
            // 设置最大值
            mView.setMax(3600);
        }
    }
}
