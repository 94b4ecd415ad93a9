/*
 * Shows a list of strings with one row marked as selected, and reports a tapped row's position to
 * an OnItemClickListener. The highlighted index is fixed at construction. Tapping only notifies
 * the listener, so moving the highlight is left to whoever owns the adapter.
 */
package com.ps.lib_lds_sweeper.a900.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.lib_lds_sweeper.R;

import java.util.List;

public class A900SelDialogAdapter extends RecyclerView.Adapter<A900SelDialogAdapter.MyViewHolder>  {

    private List<String> mData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Compared with each bound position; an index outside the list, such as -1, highlights
     * nothing.
     */
    private int mCurrSelIndex;

    public A900SelDialogAdapter(List<String> list, final int currSel, final OnItemClickListener onItemClickListener) {
        this.mData = list;
        this.mCurrSelIndex = currSel;
        this.mOnItemClickListener = onItemClickListener;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        View sel_0;
        TextView tv_0;

        public MyViewHolder(final View itemView) {
            super(itemView);

            sel_0 = itemView.findViewById(R.id.sel_0);
            tv_0 = itemView.findViewById(R.id.tv_0);
        }


    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView  = View.inflate(parent.getContext(), R.layout.item_a900_sel_dialog, null);
        MyViewHolder vh = new MyViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.sel_0.setSelected(mCurrSelIndex == position);
        holder.tv_0.setText(mData.get(position));

        // Only the sel_0 view is clickable, not the whole row. The reported position is the one
        // captured at bind time, which can differ from the current adapter position after inserts
        // or removals that happen without a rebind.
        holder.sel_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

}
