/*
 * Shows food choices with a name and icon, and keeps at most one selected through selectPosition
 * and each bean's isSelect flag. The selected bean gets its select icon and the main color.
 * Tapping the last entry does not select it: it calls onChangeMoreClick or onChangeLessClick
 * depending on whether the list has 10 entries. Tapping any other entry selects, deselects or
 * moves the selection, updates the bean flags, rebinds the affected rows, and passes the chosen
 * bean with its index to the listener.
 */
package com.caldator.fryer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caldator.fryer.R;
import com.caldator.fryer.bean.FryerFoodBean;
import com.caldator.fryer.utils.FryerUtils;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;

public class T31HomeFoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<FryerFoodBean> mList;
    protected final Context mContext;

    /**
     * -1 means nothing is selected. Otherwise it is the index of the one tracked selected bean.
     */
    protected int selectPosition = -1;
    public OnT31ItemClickListener clickListener;

    public T31HomeFoodAdapter(Context context, List<FryerFoodBean> list) {
        this.mList = list;
        this.mContext = context;

        // Only the first bean flagged as selected is tracked. Any later flagged beans keep their
        // flag but are not cleared by later taps.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                selectPosition = i;
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_t31_home_food, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FryerFoodBean bean = mList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTextView.setText(mContext.getString(bean.getResourceName()));
        // Icon and text color come from the bean's own isSelect flag, not from selectPosition, so
        // the flags must be kept in step with it.
        final int resId = bean.isSelect() ? bean.getSelectIcon() : bean.getDefaultIcon();
        viewHolder.mTextView.setTextColor(mContext.getColor(bean.isSelect()
                ? R.color.lib_fryer_main_color : R.color.lib_fryer_text_high_color));
        Glide.with(mContext).load(resId).into(viewHolder.mImageView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView mImageView;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.item_t31_home_food_tv);
            mImageView = (ImageView) view.findViewById(R.id.item_t31_home_food_iv);

            view.setOnClickListener(view1 -> {

                if (ClickUtils.isFastClick()) {
                    return;
                }

                if (clickListener != null) {

                    final int position = getAdapterPosition();

                    // The last entry is the more/less toggle. With exactly 10 entries, tapping
                    // index 9 calls onChangeMoreClick; with any other size the same tap calls
                    // onChangeLessClick.
                    if (position == mList.size()-1) { // 更多
                        if (mList.size() == 10) {
                            clickListener.onChangeMoreClick();
                        } else {
                            clickListener.onChangeLessClick();
                        }
                    } else {

                        // Three cases follow. With no selection the tapped item becomes selected.
                        // Tapping the selected item clears the selection. Tapping a different item
                        // moves the selection there.
                        if (selectPosition == -1) {
                            mList.get(position).setSelect(true);
                            selectPosition = position;
                        } else {
                            if (position == selectPosition) {
                                selectPosition = -1;
                                mList.get(position).setSelect(false);
                            } else {

                                // 一页只有9个条目时 界面上select是唯一item
                                if (mList.size() == 10) {
                                    // With 10 entries the old flag is cleared only when
                                    // selectPosition is below 9. For example, selectPosition 3
                                    // clears bean 3 and rebinds row 3, while a tracked index of 9
                                    // is left untouched.
                                    if(selectPosition<9){
                                        mList.get(selectPosition).setSelect(false);
                                        notifyItemChanged(selectPosition);
                                    }
                                } else {
                                    //当空出来的position被选中前 置false
                                    mList.get(selectPosition).setSelect(false);
                                    notifyItemChanged(selectPosition);
                                }

                                selectPosition = position;
                                mList.get(position).setSelect(true);
                            }
                        }

                        // The tapped row is rebound in every case, so its icon and color follow
                        // the new flag.
                        notifyItemChanged(position);
                        // After a deselect, selectPosition is -1 and the listener gets
                        // FryerUtils.getDefaultFood() with -1 instead of a list entry.
                        FryerFoodBean target = selectPosition == -1 ? FryerUtils.getDefaultFood() : mList.get(selectPosition);
                        clickListener.onItemClick(target, selectPosition);
                    }
                }
            });
        }
    }

    public void setClickListener(OnT31ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnT31ItemClickListener {
        void onItemClick(FryerFoodBean fryerFoodBean, int selectPosition);

        void onChangeMoreClick();

        void onChangeLessClick();
    }


}
