/*
 * Displays a list of food items as a label with an icon and keeps one selection in step between
 * the beans' select flags and selectPosition. Each tap passes a fast-click filter first. The last
 * row calls onMoreClick, and any other row toggles the selection and reports the selected bean, or
 * the default food, to the listener. setPreOrWarm dims items whose mode is "dfb10" and blocks
 * selecting them. repaintWithMode sets the selection from a mode string supplied from outside.
 */
package com.caldator.fryer.t21;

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
import com.caldator.fryer.utils.T21FoodListUtils;

import java.util.List;

public class T21HomeFoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, so the select flags written here change the caller's
     * beans too.
     */
    protected final List<FryerFoodBean> mList;

    protected final Context mContext;

    /**
     * Index of the item shown as selected, or -1 when nothing is selected; click and
     * repaintWithMode update it together with the beans' select flags.
     */
    protected int selectPosition = -1;

    /**
     * Set by setPreOrWarm; while true, items with mode "dfb10" are drawn at half alpha and click
     * ignores them.
     */
    protected boolean isPreOrWarm;

    /**
     * Taps are dropped while this is null; clickCustom and click call it without checking again.
     */
    public OnT21ItemClickListener clickListener;

    public T21HomeFoodAdapter(Context context, List<FryerFoodBean> dataList) {
        this.mList = dataList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_t21_home_food, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FryerFoodBean t21FoodBean = mList.get(position);
        ViewHolder holder1 = (ViewHolder) holder;
        // getResourceName holds a string resource id, resolved here through getString.
        holder1.mTextView.setText(mContext.getString(t21FoodBean.getResourceName()));
        int iconId;
        if (t21FoodBean.isSelect()) {
            iconId = t21FoodBean.getSelectIcon();
        } else {
            iconId = t21FoodBean.getDefaultIcon();
        }
        holder1.mTextView.setTextColor(mContext.getColor((t21FoodBean.isSelect()) ? R.color.lib_fryer_main_color : R.color.lib_fryer_text_high_color));
        Glide.with(mContext).load(iconId).into(holder1.mImageView);
        // Alpha is set in both branches because row views are recycled, so a dimmed view reused
        // for another item must go back to 1.
        if (isPreOrWarm && t21FoodBean.getMode().equals("dfb10")) {
            holder1.mImageView.setAlpha(0.5f);
            holder1.mTextView.setAlpha(0.5f);
        } else {
            holder1.mImageView.setAlpha(1f);
            holder1.mTextView.setAlpha(1f);
        }
        // The listener uses the position captured when this row was bound.
        holder1.itemView.setOnClickListener(v -> {
            // Taps rejected by FryerUtils.isFastClick are ignored entirely.
            if (FryerUtils.isFastClick()) {
                return;
            }
            if (clickListener != null) {
                clickCustom(position);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mTextView = (TextView) itemView.findViewById(R.id.item_t31_home_food_tv);
            this.mImageView = (ImageView) itemView.findViewById(R.id.item_t31_home_food_iv);
        }
    }

    /**
     * The last row acts as a "more" entry. With 9 items, position 8 calls onMoreClick and never
     * changes the selection, while positions 0 to 7 go to click.
     */
    protected void clickCustom(int position) {
        if (position == mList.size() - 1) {
            clickListener.onMoreClick();
        } else {
            click(position);
        }
    }

    /**
     * Toggles the selection. With nothing selected, tapping 2 selects 2. Tapping 2 again clears it
     * and reports the default food. Tapping 5 while 2 is selected deselects and redraws 2, then
     * selects 5. The listener always receives the current selection, or the default food when none
     * is left.
     */
    protected void click(int position) {
        FryerFoodBean t21FoodBean = mList.get(position);
        // A blocked item returns before any state change, so the listener is not called.
        if (t21FoodBean.getMode().equals("dfb10") && isPreOrWarm) {
            return;
        }
        if (selectPosition == -1) {
            t21FoodBean.setSelect(true);
            selectPosition = position;
        } else {
            if (position == selectPosition) {
                selectPosition = -1;
                t21FoodBean.setSelect(false);
                notifyItemChanged(position);
            } else {
                // The old item is cleared and redrawn before selectPosition is overwritten,
                // because its index is lost afterwards.
                FryerFoodBean selectFoodBean = mList.get(selectPosition);
                selectFoodBean.setSelect(false);
                notifyItemChanged(selectPosition);
                selectPosition = position;
                t21FoodBean.setSelect(true);
            }
        }
        // When the selection was just cleared this calls notifyItemChanged(-1), so the item just
        // deselected is redrawn in the branch above instead of here.
        notifyItemChanged(selectPosition);
        // With no selection left, the listener gets T21FoodListUtils.getDefaultFood() rather than
        // a list item.
        if (selectPosition == -1) {
            t21FoodBean = T21FoodListUtils.getDefaultFood();
        } else {
            t21FoodBean = mList.get(selectPosition);
        }
        clickListener.onItemClick(t21FoodBean);
    }

    /**
     * 预热/保温状态
     *
     * @param isPre
     * @param isWarm
     */
    public void setPreOrWarm(boolean isPre, boolean isWarm) {
        // Either flag alone enables dimming. Only "dfb10" rows are redrawn, since they are the
        // only rows whose look depends on this flag.
        isPreOrWarm = isPre || isWarm;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getMode().equals("dfb10")) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 根据模式更新布局
     */
    public void repaintWithMode(String mode) {
        // Reset first, so the index stays -1 when no bean matches the mode.
        selectPosition = -1;
        // "dbf1" and "dfb11" clear every selection. Any other mode must be non-null, because the
        // else branch calls mode.equals.
        if ("dbf1".equals(mode) || "dfb11".equals(mode)) {
            for (int i = 0; i < mList.size(); i++) {
                FryerFoodBean bean = mList.get(i);
                bean.setSelect(false);
            }
        } else {
            for (int i = 0; i < mList.size(); i++) {
                FryerFoodBean bean = mList.get(i);
                // If several beans share the mode, all of them are flagged, and selectPosition
                // ends on the last match.
                if (mode.equals(bean.getMode())) {
                    bean.setSelect(true);
                    selectPosition = i;
                } else {
                    bean.setSelect(false);
                }
            }
        }
        // A full refresh is used because any row's flag may have changed.
        notifyDataSetChanged();
    }

    public interface OnT21ItemClickListener {
        void onMoreClick();

        void onItemClick(FryerFoodBean foodBean);
    }

    public void setClickListener(OnT21ItemClickListener listener) {
        this.clickListener = listener;
    }
}
