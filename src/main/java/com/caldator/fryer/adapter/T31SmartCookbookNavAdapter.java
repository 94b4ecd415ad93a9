/*
 * Renders a list of CategoryBean names as rows and keeps exactly one row highlighted. The selected
 * index lives in selectPosition, which both onBindViewHolder and the click handler in ViewHolder
 * use. onBindViewHolder styles each row from it, and the click handler moves the selection and
 * then reports the new position to an optional OnT31ItemClickListener. Callers can also move the
 * highlight from code with setSelectPosition.
 */
package com.caldator.fryer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldator.fryer.R;
import com.caldator.fryer.bean.CategoryBean;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;

public class T31SmartCookbookNavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list by reference, not a copy, so the caller's later changes appear only
     * after a notify call.
     */
    private final List<CategoryBean> mList;
    private final Context mContext;
    /**
     * Defaults to 0, so the first row is highlighted before any click or setSelectPosition call.
     */
    private int selectPosition;

    public T31SmartCookbookNavAdapter(Context context, List<CategoryBean> beans) {
        this.mList = beans;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_t31_smart_cookbook_nav, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryBean bean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTextView.setText(bean.getName());
        // The selected row shows its indicator view, bold text and the night highlight color. All
        // other rows hide the indicator with INVISIBLE, which keeps the space it takes, so row
        // layout does not shift when the selection moves.
        if (selectPosition == position) {
            viewHolder.mView.setVisibility(View.VISIBLE);
            viewHolder.mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.lib_fryer_text_high_night_color));

        } else {
            viewHolder.mView.setVisibility(View.INVISIBLE);
            viewHolder.mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.lib_fryer_text_high_color));
        }
    }

    /**
     * Rebinds every row, because this path does not know which row was highlighted before; the
     * click path refreshes only the two rows that change.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Declared as a non-static inner class so its click listener can read and write the adapter's
     * selectPosition and call the adapter's notify methods.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        View mView;

        public ViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.item_t31_cookbook_tv);
            mView = view.findViewById(R.id.item_t31_cookbook_line);

            view.setOnClickListener((v) -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Refreshes the old row before overwriting selectPosition and the new row after
                // it, so only those two rows rebind. The listener then receives a position that is
                // already highlighted.
                int position = getAdapterPosition();
                notifyItemChanged(selectPosition);
                selectPosition = position;
                notifyItemChanged(selectPosition);
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            });
        }
    }

    public OnT31ItemClickListener clickListener;

    public void setClickListener(OnT31ItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnT31ItemClickListener {
        void onItemClick(int position);
    }

}
