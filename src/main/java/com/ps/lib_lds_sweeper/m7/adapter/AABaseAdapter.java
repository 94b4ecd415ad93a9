/*
 * Generic RecyclerView adapter base that holds the item list and builds holders, leaving
 * subclasses to create and bind the item view. onCreateViewHolder wraps the subclass's view in an
 * AAViewHolder, and getItemCount reads the list size.
 */
package com.ps.lib_lds_sweeper.m7.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public  abstract class  AABaseAdapter<M,V extends View> extends RecyclerView.Adapter<AAViewHolder<V>> {
    protected List<M> itemM=new ArrayList<>();
    public List<M> getItemM() {
        return itemM;
    }
    public void setItemM(List<M> itemM) {
        // Replaces the list reference without notifying the adapter, so callers must trigger a
        // refresh themselves.
        this.itemM = itemM;
    }


    @NonNull
    @Override
    public AAViewHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        V iitemView=onCreateItemView(parent,viewType);

        return new AAViewHolder(iitemView);
    }

    protected abstract V onCreateItemView(@NonNull ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return itemM.size();
    }


}
