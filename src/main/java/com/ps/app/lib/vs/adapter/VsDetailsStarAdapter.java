/*
 * Shows one identical star layout for each entry in an integer list. Only the list's size is used:
 * the values are never read, and a null list gives zero rows.
 */
package com.ps.app.lib.vs.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.vs.R;

import java.util.List;

public class VsDetailsStarAdapter extends RecyclerView.Adapter<VsDetailsStarAdapter.MyViewHolder> {

    private final List<Integer> starList;

    public VsDetailsStarAdapter(List<Integer> starList){
        this.starList = starList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from the parent's context with no parent view attached.
        return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_vs_details_star, null));
    }

    @Override
    public int getItemCount() {
        return starList == null ? 0 : starList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,  int position) {

    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
