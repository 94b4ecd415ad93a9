/*
 * Shows unit entries by their code and marks as selected the one whose code equals the string
 * passed to setSelectString. The selection lives in that string rather than in the beans, and
 * setSelectString redraws every row. A row tap passes its position to the listener, which can then
 * call setSelectString with that entry's code to move the mark.
 */
package com.ps.app.lib.vs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;

import java.util.List;

public class VsUnitAdapter extends RecyclerView.Adapter<VsUnitAdapter.ViewHolder> {

    private final List<VsUnitAndStarBean.VsUnitBean> mList;
    private final Context mContext;
    /**
     * This is null until setSelectString runs. TextUtils.equals treats two nulls as equal, so a
     * unit with a null code would then show as selected.
     */
    private String selectString;

    public VsUnitAdapter(Context context, List<VsUnitAndStarBean.VsUnitBean> tempList) {
        this.mList = tempList;
        this.mContext = context;

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public OnItemClickListener clickListener;

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vs_drop_text, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.item_describe.setText(mList.get(position).getCode());
        // Both branches set the state because a reused holder would otherwise keep the mark from
        // the row it showed earlier.
        if (TextUtils.equals(selectString, mList.get(position).getCode())) {
            holder.item_describe.setSelected(true);
        } else {
            holder.item_describe.setSelected(false);
        }
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_describe;


        public ViewHolder(View inflate) {
            super(inflate);
            item_describe = inflate.findViewById(R.id.item_text);
        }
    }

    public void setSelectString(String selectString) {
        this.selectString = selectString;
        // The whole list is redrawn so the previously marked row is cleared as well.
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }
}
