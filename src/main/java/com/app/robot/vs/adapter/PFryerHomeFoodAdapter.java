/*
 * Shows fryer foods as a single-choice picker. Each row gets its text from the bean's string
 * resource and an icon and text colour that follow the bean's select flag, with the icon loaded
 * through Glide. A tap either selects, deselects or moves the choice, then redraws the affected
 * rows. It then reports the chosen bean and index to the inherited clickListener. The inherited
 * selectPosition field and each bean's select flag hold the same choice and are updated together.
 */
package com.app.robot.vs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.robot.R;
import com.bumptech.glide.Glide;
import com.caldator.fryer.adapter.T31HomeFoodAdapter;
import com.caldator.fryer.bean.FryerFoodBean;
import com.caldator.fryer.utils.FryerUtils;

import java.util.List;

public class PFryerHomeFoodAdapter extends T31HomeFoodAdapter {
    public PFryerHomeFoodAdapter(Context context, List<FryerFoodBean> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the RecyclerView does not supply layout params, so
        // the root's layout attributes in the XML are not applied.
        return new PFryerHomeFoodAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_t31_home_food, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FryerFoodBean bean = mList.get(position);
        PFryerHomeFoodAdapter.ViewHolder viewHolder = (PFryerHomeFoodAdapter.ViewHolder) holder;
        viewHolder.mTextView.setText(mContext.getString(bean.getResourceName()));
        int resId = bean.isSelect() ? bean.getSelectIcon() : bean.getDefaultIcon();
        viewHolder.mTextView.setTextColor(bean.isSelect() ? mContext.getColor(R.color.lib_fryer_main_color) : mContext.getColor(R.color.lib_fryer_text_high_color));
        Glide.with(mContext).load(resId).into(viewHolder.mImageView);
        // The lambda captures the index this row had when it was bound and uses it to read and
        // write mList.
        viewHolder.itemView.setOnClickListener(view -> {
            // -1 means nothing is selected. For example, with item 2 selected, tapping 5 clears 2
            // and redraws it, marks 5 and reports bean 5 with index 5. Tapping 5 again sets
            // selectPosition back to -1.
            if (selectPosition == -1) {
                mList.get(position).setSelect(true);
                selectPosition = position;
            } else if (position == selectPosition) {
                selectPosition = -1;
                mList.get(position).setSelect(false);
            } else {
                // With exactly ten items, a previous selection at any index, including the last
                // item at index 9, is cleared and redrawn when another item is picked.
                if (mList.size() == 10) {
                    if (selectPosition <= 9) {
                        mList.get(selectPosition).setSelect(false);
                        notifyItemChanged(selectPosition);
                    }
                } else {
                    mList.get(selectPosition).setSelect(false);
                    notifyItemChanged(selectPosition);
                }
                selectPosition = position;
                mList.get(position).setSelect(true);
            }
            // The tapped row is always redrawn. Rows that lost the selection are redrawn in the
            // branches above.
            notifyItemChanged(position);
            // With no selection the listener gets FryerUtils.getDefaultFood() and index -1 instead
            // of a list item.
            FryerFoodBean bean1 = selectPosition == -1 ? FryerUtils.getDefaultFood() : mList.get(selectPosition);
            clickListener.onItemClick(bean1, selectPosition);
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.item_t31_home_food_tv);
            mImageView = itemView.findViewById(R.id.item_t31_home_food_iv);
        }
    }
}
