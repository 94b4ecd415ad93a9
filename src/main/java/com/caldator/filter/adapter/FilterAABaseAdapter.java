/*
 * Generic adapter base where a subclass only builds an item view of type V, which this class wraps
 * in a FilterAAViewHolder; the row count is the size of itemM.
 */
package com.caldator.filter.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterAABaseAdapter<M,V extends View> extends RecyclerView.Adapter<FilterAAViewHolder<V>> {

    protected List<M> itemM=new ArrayList<>();

    public List<M> getItemM() {
        return itemM;
    }

    /**
     * Replaces the list reference without notifying, so rows change only after the caller triggers
     * a refresh.
     */
    public void setItemM(List<M> itemM) {
        this.itemM = itemM;
    }

    @Override
    public FilterAAViewHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterAAViewHolder<>(onCreateItemView(parent,viewType));
    }

    protected abstract V onCreateItemView(@NonNull ViewGroup parent, int viewType);


    @Override
    public int getItemCount() {
        return itemM.size();
    }
}
