/*
 * Lists a recipe's cooking steps, one row per VsFoodStepBean, showing a step number and the step
 * text. The list is held by reference and only read during binding, so step numbers follow list
 * order rather than any field of the bean.
 */
package com.ps.app.lib.vs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.bean.VsFoodStepBean;

import java.util.List;

public class VsBookStepAdapter extends RecyclerView.Adapter<VsBookStepAdapter.ViewHolder> {
    private final List<VsFoodStepBean> mList;
    private final Context mContext;
    public OnItemClickListener clickListener;

    public VsBookStepAdapter(Context context, List<VsFoodStepBean> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vs_step, null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VsFoodStepBean bean = mList.get(position);
        // Step numbers are 1-based: the bean at position 0 shows as step "1" and the one at
        // position 4 as "5". After the list is reordered or shortened, the numbers change only
        // once the rows are rebound.
        holder.item_text1.setText(String.valueOf(position + 1));
        holder.item_text2.setText(bean.getContent());
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_text1;
        TextView item_text2;

        public ViewHolder(View itemView) {
            super(itemView);
            item_text1 = itemView.findViewById(R.id.item_text1);
            item_text2 = itemView.findViewById(R.id.item_text2);
        }
    }
}
