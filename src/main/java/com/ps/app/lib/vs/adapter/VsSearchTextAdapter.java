/*
 * Shows search text entries as single-text rows and reports the tapped row's position to a
 * listener. The whole item view of each row is clickable, and taps do nothing until
 * setClickListener has given a listener. The adapter keeps the caller's list by reference, so the
 * caller must notify it after changing that list.
 */
package com.ps.app.lib.vs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.bean.VsSearchTextBean;

import java.util.List;

public class VsSearchTextAdapter extends RecyclerView.Adapter<VsSearchTextAdapter.ViewHolder> {

    private final List<VsSearchTextBean> mList;
    private final Context mContext;

    public OnItemClickListener clickListener;

    public VsSearchTextAdapter(Context context, List<VsSearchTextBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vs_search_text, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VsSearchTextBean vsSearchTextBean = mList.get(position);

        holder.item_text.setText(vsSearchTextBean.getContent());

        // The position captured at bind time is what the listener receives, so it indexes the same
        // list the caller passed in.
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        });
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the single text view once per created row, so binding does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_text;

        public ViewHolder(View inflate) {
            super(inflate);
            item_text = inflate.findViewById(R.id.item_text);
        }
    }
}
